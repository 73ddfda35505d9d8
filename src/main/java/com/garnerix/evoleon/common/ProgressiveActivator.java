/*
 * Draws a fixed-size square button that cross-fades from an inactive look to an active look as the
 * progression rate passed to manageProgression rises, then paints an icon centered on top. The
 * constructor loads the icon and draws the fully inactive state at rate 0. Hovering temporarily
 * changes the shared Swing tooltip delays, and mouseExited puts back the values saved on entry, so
 * the two handlers work as a pair.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.OffscreenGraphics;
import com.garnerix.utilities.display.TimerActivator;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

public class ProgressiveActivator extends TimerActivator
{
	protected ImageHolder icon;
	/**
	 * Used as the alpha in draw: 0 shows only the inactive colours and 1 only the active ones.
	 * AlphaComposite rejects values outside 0 to 1.
	 */
	protected float progressionRate;
	/**
	 * These hold the shared ToolTipManager delays saved by mouseEntered, so that mouseExited can
	 * restore them.
	 */
	protected int toolTipDefaultInitialDelay;
	protected int toolTipDefaultDismissDelay;

	public ProgressiveActivator(String iconFilePath, String toolTipText)
	{
		icon = new ImageLoader.SystemResource().load(iconFilePath);
		manageProgression(0f);
		setToolTipText(toolTipText);
		toolTipDefaultInitialDelay = 0;
		toolTipDefaultDismissDelay = 0;
	}

	@Override
	public Dimension getMinimumSize() {
		return new Dimension(EvoleonGUIDesign.ACTIVATOR_RING_SIZE, EvoleonGUIDesign.ACTIVATOR_RING_SIZE);
	}

	@Override
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	@Override
	public void draw(OffscreenGraphics g) {
		final int size = EvoleonGUIDesign.ACTIVATOR_RING_SIZE;
		final int innerGap = 1;

		g.setColor(UbloGUIDesign.EVOLEONRIGHTPANEL_RING_MAIN_BACKGROUND_COLOR);
		g.fillRect(0, 0, getSize().width, getSize().height);
		DisplayHelper.setHighQuality(g);

		// Draw the initial version of the button
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1-progressionRate));
		// The inactive layer is painted at alpha 1 - rate and the active layer over it at alpha
		// rate. For rate 0.25, the inactive square shows at 75% and the active one at 25%.
		g.setColor(UbloGUIDesign.EVOLEONRIGHTPANEL_RING_INACTIVE_BORDER_COLOR);
		g.fillRect(0, 0, size, size);
		g.setColor(UbloGUIDesign.EVOLEONRIGHTPANEL_RING_INACTIVE_BACKGROUND_COLOR);
		g.fillRect(innerGap, innerGap, size-innerGap*2, size-innerGap*2);

		// Draw the final version of the button
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, progressionRate));
		g.setColor(UbloGUIDesign.EVOLEONRIGHTPANEL_RING_ACTIVE_BORDER_COLOR);
		g.fillRect(0, 0, size, size);
		g.setColor(UbloGUIDesign.EVOLEONRIGHTPANEL_RING_ACTIVE_ITEM_BACKGROUND_COLOR);
		g.fillRect(innerGap, innerGap, size-innerGap*2, size-innerGap*2);

		// Opacity is reset so the icon is drawn opaque whatever the rate.
		g.setComposite(AlphaComposite.SrcOver);
		DisplayHelper.setDefaultQuality(g);
		// The icon is centered in the square; with a ring size of 24 and a 16-pixel icon, it lands
		// at offset 4.
		if (icon != null)
			g.drawImage(icon.getImage(), (size-icon.getWidth())/2, (size-icon.getHeight())/2, this);
	}
	@Override
	public void manageProgression(float progressionRate)
	{
		// The rate is stored before the immediate redraw so that draw uses the new value.
		this.progressionRate = progressionRate;
		drawNowAndPaintNow();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		toolTipDefaultInitialDelay = ToolTipManager.sharedInstance().getInitialDelay();
		toolTipDefaultDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
		// An initial delay of 0 shows the tooltip at once, and a dismiss delay of 30000 ms keeps
		// it up for 30 seconds while the pointer is inside.
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(30000);
		drawWhenPossibleAndPaintWhenPossible();
		super.mouseEntered(e);
	}
	@Override
	public void mouseExited(MouseEvent e) {
		ToolTipManager.sharedInstance().setInitialDelay(toolTipDefaultInitialDelay);
		ToolTipManager.sharedInstance().setDismissDelay(toolTipDefaultDismissDelay);
		drawWhenPossibleAndPaintWhenPossible();
		super.mouseExited(e);
	}

	@Override
	public Point getToolTipLocation(MouseEvent event) {
		Font toolTipFont=null;
		int x, y;

		// The tooltip is placed just under the component and centered on the tooltip text,
		// measured in a font 2 points smaller, with 3 more pixels to the left. With a width of 40
		// and text 60 wide, x = 20 - 30 - 3 = -13, and y is the height plus 1.
		x = getWidth()/2;
		y = getHeight();

		toolTipFont = getFont().deriveFont((float)(getFont().getSize()-2));
		x = x-getFontMetrics(toolTipFont).stringWidth(getToolTipText())/2-3;
		y = y+1;
		return new Point(x, y);
	}
}
