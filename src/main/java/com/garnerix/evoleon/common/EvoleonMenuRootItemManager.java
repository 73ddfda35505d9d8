/*
 * Draws the root menu's clickable item: a bordered square with a centred icon, which cross-fades
 * to a second look while hovered or to a hint text while idle. Two factors set from outside, both
 * meant to range from 0 to 1, drive these fades. EvoleonMenuRoot's tasks write them and then ask
 * for a repaint, and drawItem reads them on each paint. Its minimum size keeps the item square and
 * large enough for the icon plus a border.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.alignment.Aligner;
import com.garnerix.utilities.display.alignment.CenterAligner;
import com.garnerix.utilities.display.image.NullImageObserver;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Graphical manager for root menu item
 * <p>
 * Serves to improve icon's possibilities in terms of designing item's drawing
 */
public class EvoleonMenuRootItemManager extends EvoleonMenuItemIconManager
{
    /**
     * Hover cross-fade weight; 0 shows only the first hover look, 1 only the second.
     */
    private float m_mouseOverProgressionFactor;
    /**
     * Hint fade weight; exactly 0 is the check that draws the plain icon without any text.
     */
    private float m_hintMessageFactor;

    public EvoleonMenuRootItemManager()
    {
        super("com/garnerix/evoleon/common/logo-menu.png", "com/garnerix/evoleon/common/logo-menu.png");

        m_mouseOverProgressionFactor = 0f;
        m_hintMessageFactor = 0f;
    }

    @Override
    public void drawItem(Graphics i_g, int i_X, int i_Y, int i_WIDTH, int i_HEIGHT)
    {
        // A border is made by filling the whole rectangle with the border colour, then filling a
        // rectangle cropped by one pixel with the background colour.
        Rectangle rect = new Rectangle(i_X, i_Y, i_WIDTH, i_HEIGHT);
        Graphics2D g2D = (Graphics2D) i_g;

        // Default background cleared
        i_g.setColor(new Color(0, 0, 0, 0));
        i_g.fillRect(rect.x, rect.y, rect.width, rect.height);

        // Under mouse mouvement ?
        if (mouseOver)
        {
            DisplayHelper.setHighQuality((Graphics2D) i_g);
            
            // As button stays under mouse, fades apparition of 'under mouse' aspect
            g2D.setComposite(AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 1f-m_mouseOverProgressionFactor));
            
            i_g.setColor(UbloGUIDesign.MENUROOTITEM_APPARITION_EFFECT_FIRST_BORDER_COLOR);
            i_g.fillRect(rect.x, rect.y, rect.width, rect.height);
            i_g.setColor(UbloGUIDesign.MENUROOTITEM_APPARITION_EFFECT_BACKGROUND_FIRST_COLOR);
            Rectangle borderClearZone = DisplayHelper.cropRectangle(rect, 1);
            i_g.fillRect(borderClearZone.x, borderClearZone.y,
                borderClearZone.width, borderClearZone.height);
            
            // As button stays under mouse, fades apparition of 'under mouse' aspect
            Rectangle newRect = new Rectangle(i_X, i_Y, i_WIDTH, i_HEIGHT);
            g2D.setComposite(AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, m_mouseOverProgressionFactor));
            
            i_g.setColor(UbloGUIDesign.MENUROOTITEM_APPARITION_EFFECT_SECOND_BORDER_COLOR);
            i_g.fillRect(newRect.x, newRect.y, newRect.width, newRect.height);
            i_g.setColor(UbloGUIDesign.MENUROOTITEM_APPARITION_EFFECT_SECOND_BACKGROUND_COLOR);
            Rectangle borderClearZone2 = DisplayHelper.cropRectangle(newRect, 1);
            i_g.fillRect(borderClearZone2.x, borderClearZone2.y,
                borderClearZone2.width, borderClearZone2.height);

            DisplayHelper.setDefaultQuality((Graphics2D) i_g);
            // Full opacity is restored before the icon, so it does not fade with the two layers.
            g2D.setComposite(AlphaComposite.SrcOver);
            // Centres the icon in the inner area. With an inner width of 20 and an icon width of
            // 16, it starts 2 pixels in.
            i_g.drawImage(activeIcon.getImage(), borderClearZone2.x + ((borderClearZone2.width - activeIcon.getWidth()) / 2),
                    borderClearZone2.y + ((borderClearZone2.height - activeIcon.getHeight()) / 2),
                    new NullImageObserver());
        }
        else
        {
            DisplayHelper.setHighQuality((Graphics2D) i_g);
            
            // Draws inside, over background area
            i_g.setColor(UbloGUIDesign.MENUROOTITEM_DEFAULT_BORDER_COLOR);
            i_g.fillRect(i_X, i_Y, i_WIDTH, i_HEIGHT);
            i_g.setColor(UbloGUIDesign.MENUROOTITEM_DEFAULT_BACKGROUND_COLOR);
            Rectangle borderClearZone = DisplayHelper.cropRectangle(rect, 1);
            i_g.fillRect(borderClearZone.x, borderClearZone.y,
                borderClearZone.width, borderClearZone.height);
            
            
            // Only an exact 0 skips the hint. killHintMessageTask sets that value, and so does the
            // wave's lowest point.
            if(m_hintMessageFactor == 0f)
            {
                DisplayHelper.setDefaultQuality((Graphics2D) i_g);
                
                i_g.drawImage(activeIcon.getImage(), borderClearZone.x + ((borderClearZone.width - activeIcon.getWidth()) / 2),
                        borderClearZone.y + ((borderClearZone.height - activeIcon.getHeight()) / 2),
                        new NullImageObserver());
            }
            else
            {
                // Fades the hint message in while the icon fades out
                Rectangle newRect = new Rectangle(i_X, i_Y, i_WIDTH, i_HEIGHT);
                g2D.setComposite(AlphaComposite.getInstance(
                        AlphaComposite.SRC_OVER, m_hintMessageFactor));
                
                i_g.setFont(new Font("Tahoma", Font.BOLD, 10));
                String hintMessage = "cliquez ici pour démarrer";
                Aligner aligner = new CenterAligner(hintMessage, i_X, i_Y, i_WIDTH, i_HEIGHT, 0);
                // Centres the text vertically as well as horizontally, using its preferred height
                // for the current font.
                aligner.setY(i_Y+((i_HEIGHT-aligner.getPreferredHeight(i_g))/2));
                
                i_g.setColor(UbloGUIDesign.MENUROOTITEM_BEGINNINGTEXT_COLOR);
                // The text is drawn twice, first moved one pixel right and down and then at its
                // own place, so the two colours form an offset pair.
                aligner.setX(aligner.getX()+1);
                aligner.setY(aligner.getY()+1);
                aligner.renderString(i_g);
                
                
                aligner.setX(aligner.getX()-1);
                aligner.setY(aligner.getY()-1);
                i_g.setColor(UbloGUIDesign.MENUROOTITEM_BEGINNINGTEXT_SHADOW_COLOR);
                aligner.renderString(i_g);
                
                
                // The icon fades out as the hint fades in. At a factor of 0.8, the text is drawn
                // at 0.8 and the icon at 0.2.
                g2D.setComposite(AlphaComposite.getInstance(
                        AlphaComposite.SRC_OVER, 1f-m_hintMessageFactor));
                
                DisplayHelper.setDefaultQuality((Graphics2D) i_g);
                i_g.drawImage(activeIcon.getImage(), newRect.x + ((newRect.width - activeIcon.getWidth()) / 2),
                        newRect.y + ((newRect.height - activeIcon.getHeight()) / 2),
                        new NullImageObserver());
                
                // Resets the composite so later painting with this Graphics is not left partly
                // transparent.
                g2D.setComposite(AlphaComposite.SrcOver);
            }
        }
    }

    // Stays square
    @Override
    public Dimension getMinimumSize()
    {
        // Takes the largest width or height of either icon and adds 4. Icons of 16 by 12 give a 20
        // by 20 item.
        int maxSize = Math.max(
            Math.max(inactiveIcon.getWidth(), activeIcon.getWidth()),
            Math.max(inactiveIcon.getHeight(), activeIcon.getHeight()))+3+1;
        
        return new Dimension(maxSize, maxSize);
    }
    
    /**
     * Serves to enhance apparition graphical effect when 'moving' at activation time
     * 
     * @param i_progression
     *            Factor ranging between 0 and 1
     */
    public void setMouseOverProgressionFactor(float i_progression)
    {
        m_mouseOverProgressionFactor = i_progression;
    }
    
    /**
     * Serves to transition between normal aspect and aspect
     * which serves to make user able to guess how to enter menu
     * 
     * @param i_progression
     *            Factor ranging between 0 and 1
     */
    public void setHintFactor(float i_progression)
    {
        m_hintMessageFactor = i_progression;
    }

    @Override
    public void enter()
    {
        // Starts each hover fade from the first look before the inherited enter runs.
        setMouseOverProgressionFactor(0f);
        
        super.enter();
    }
}
