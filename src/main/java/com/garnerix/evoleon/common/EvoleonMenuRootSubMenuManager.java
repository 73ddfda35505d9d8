/*
 * Draws the opened root menu: a background square shifted 30 pixels right and down, with the root
 * icon tile drawn over its top-left corner. The icon tile uses the same square size formula as the
 * root item, so the opened menu's corner matches it. The anchor, the insets and the area test are
 * all worked out from that tile size and the 30-pixel offset, so the sub items sit inside the
 * square and the two empty corners do not count as menu.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.NullImageObserver;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Menu root sub menu manager
 * <p>
 * Root menu has a specific style : its icon sits at the top left corner, over the offset square
 */
public class EvoleonMenuRootSubMenuManager extends EvoleonDefaultSubMenuManager
{
    public EvoleonMenuRootSubMenuManager()
    {
        super("com/garnerix/evoleon/common/logo-menu.png");
    }

    @Override
    public void drawSubMenu(Graphics i_g, int i_X, int i_Y, int i_WIDTH, int i_HEIGHT)
    {
        // Default background cleared
        i_g.setColor(new Color(0, 0, 0, 0));
        i_g.fillRect(i_X, i_Y, i_WIDTH, i_HEIGHT);

        int implicitBorderWidth = 1;
        // The square starts 30 pixels right and down and shrinks by the same amount, so it still
        // ends at the area's right and bottom edges.
        drawSquareBackground(i_g, i_X+30, i_Y+30, i_WIDTH-30, i_HEIGHT-30);
        
        
        Dimension iconSize = getIconSize();
        Rectangle rect = new Rectangle(i_X, i_Y, iconSize.width, iconSize.height);

        DisplayHelper.setHighQuality((Graphics2D) i_g);
        
        i_g.setColor(UbloGUIDesign.MENUROOTITEM_SELECTED_BORDER_COLOR);
        i_g.fillRect(rect.x, rect.y, rect.width, rect.height);
        i_g.setColor(UbloGUIDesign.MENUROOTITEM_SELECTED_BACKGROUND_COLOR);
        // The tile is filled with the border colour and then cropped by one pixel for the
        // background, which leaves a one-pixel frame.
        Rectangle borderClearZone = DisplayHelper.cropRectangle(rect, implicitBorderWidth);
        i_g.fillRect(borderClearZone.x, borderClearZone.y,
                borderClearZone.width, borderClearZone.height);
        
        
        DisplayHelper.setDefaultQuality((Graphics2D) i_g);
        
        i_g.drawImage(icon.getImage(), borderClearZone.x + ((borderClearZone.width - icon.getWidth()) / 2),
                borderClearZone.y + ((borderClearZone.height - icon.getHeight()) / 2),
                new NullImageObserver());
    }
    
    @Override
    public Point getRelativeAnchor()
    {
        Dimension iconSize = getIconSize();
        // Moves the anchor up and left by one icon tile.
        return new Point(-iconSize.width, -iconSize.height);
    }

    @Override
    public Insets getInsets()
    {
        // Left margin leaves room for the icon, top margin for the square offset, plus space for the border
        Dimension iconSize = getIconSize();
        // The right margin grows with the sub items' height. For a height of 100 it is 50 + 3 =
        // 53.
        int bottomRightMargin= getManaged().getActualSubItemsSize().height/2;
        int implicitBorderSize = 1;
        int otherMargins = 3;
        
        // Insets order is top, left, bottom, right. With a 20-pixel tile this gives 34, 23, 4 and
        // 53 for the height above.
        return new Insets(
            30+implicitBorderSize+otherMargins,
            iconSize.width+otherMargins,
            implicitBorderSize+otherMargins,
            bottomRightMargin+otherMargins);
    }

    protected Dimension getIconSize()
    {
        // Largest icon side plus 4, so a 16 by 16 icon gives a 20 by 20 tile.
        int maxSize = Math.max(icon.getWidth(), icon.getHeight())+3+1;
        return new Dimension(maxSize, maxSize);
    }
    
    // Drawn area is the icon + part of the square behind !
    @Override
    public boolean isInsideDrawnArea(int i_X, int i_Y)
    {
        Dimension iconSize = getIconSize();
        
        // Rejects the two empty corners: right of the tile above y 30, and below the tile left of
        // x 30. With a 20-pixel tile, points (25, 10) and (10, 25) are outside, while (10, 10) and
        // (40, 40) are inside.
        if(i_X > iconSize.width && i_Y < 30 || i_Y > iconSize.height && i_X < 30)
        {
            return false;
        }
        return true;
    }
    
}
