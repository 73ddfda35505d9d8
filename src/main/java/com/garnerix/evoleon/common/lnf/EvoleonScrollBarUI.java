package com.garnerix.evoleon.common.lnf;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * EvoleonScrollBarUI represents the Look and Feel delegate for the scrollbar components that follow the Evoleon style. 
 */
public class EvoleonScrollBarUI extends BasicScrollBarUI
{
	// STATIC VARIABLES
	/** Static variables that hold the colors of the track and thumb. */
	public static Color trackInnerColor = EvoleonGUIDesign.WHITE;
	public static Color trackOuterColor = EvoleonGUIDesign.LIGHT_ORANGE;
	public static Color thumbInnerColor = EvoleonGUIDesign.LIGHT_BLUE;
	public static Color thumbOuterColor = EvoleonGUIDesign.LIGHT_BLUE;
	
	/** Defines the smallest width or height that the thumb can take on. */
	private static int MINIMUM_THUMB_WIDTH = 6;
	
	// FACTORY
	/**
	 * Creates an EvoleonScrollBarUI object.
	 * @param c The scroll bar component.
	 * @return A new EvoleonScrollBarUI.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new EvoleonScrollBarUI();
	}
	
	// METHODS
	/**
	 * Overrides paintTrack to change the track of the scroll bar into a pill shape.
	 */
	@Override
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		Rectangle r = new Rectangle(trackBounds.x,
				trackBounds.y,
				trackBounds.width,
				trackBounds.height
		);
		// The cast requires a Graphics2D context.
		DisplayHelper.setHighQuality((Graphics2D)g);

		// Paint the background
		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL)
		{
			// The whole rectangle is filled first so the corners behind the rounded pill are not
			// left unpainted.
			g.setColor(EvoleonScrollBarUI.trackOuterColor);
			g.fillRect(trackBounds.x, trackBounds.y,trackBounds.width,trackBounds.height);
			g.fillRect(trackBounds.x, trackBounds.y + 3,trackBounds.width,trackBounds.height - 6);
		}
		else // Vertical scroll bar
		{
			g.setColor(EvoleonScrollBarUI.trackOuterColor);
			g.fillRect(trackBounds.x, trackBounds.y,trackBounds.width,trackBounds.height);
			g.fillRect(trackBounds.x + 3, trackBounds.y,trackBounds.width - 6,trackBounds.height);
		}

		if (EvoleonScrollBarUI.trackOuterColor != null)
		{
			g.setColor(EvoleonScrollBarUI.trackOuterColor);
			if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {//Horizontal pill-shaped track
				DisplayHelper.fillHorizontalPillShape(g, r);
			}
			else {//Vertical pill-shaped track
				DisplayHelper.fillVerticalPillShape(g, r);
			}
		}
		g.setColor(EvoleonScrollBarUI.trackInnerColor);
		// The inner colour is drawn over the outer pill within the rectangle cropped by 3, so the
		// outer colour stays visible as a rim.
		r = DisplayHelper.cropRectangle(r, 3);
		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {//Horizontal pill-shaped track
			DisplayHelper.fillHorizontalPillShape(g, r);
		}
		else {//Vertical pill-shaped track
			DisplayHelper.fillVerticalPillShape(g, r);
		}
	}
	
	/**
	 * Overrides paintThumb to change the thumb of the scroll bar into a pill shape.
	 */
	@Override
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		// A disabled scroll bar shows only its track.
		if (!c.isEnabled()) {
        	return;
        }

		Rectangle r = new Rectangle(thumbBounds.x,
				thumbBounds.y,
				thumbBounds.width,
				thumbBounds.height
		);
		// Insets the thumb by 3 on every side. For example, a 20x50 thumb becomes 14x44 at (x+3,
		// y+3).
		int padding = 3;
		r.x +=padding;
		r.y +=padding;
		r.width -= padding*2;
		r.height -= padding*2;
		
		DisplayHelper.setHighQuality((Graphics2D)g);

		if (EvoleonScrollBarUI.thumbOuterColor != null)
		{
			g.setColor(EvoleonScrollBarUI.thumbOuterColor);
			if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {//Horizontal pill-shaped thumb
				// setSize keeps x and y, so a thumb below the minimum grows right or down from its
				// padded origin.
				if(r.getWidth() < MINIMUM_THUMB_WIDTH) {
					r.setSize(MINIMUM_THUMB_WIDTH, (int)r.getHeight());
				}
				DisplayHelper.fillHorizontalPillShape(g, r);
			}
			else {//Vertical pill-shaped thumb
				if(r.getHeight() < MINIMUM_THUMB_WIDTH) {
					r.setSize((int)r.getWidth(), MINIMUM_THUMB_WIDTH);
				}
				DisplayHelper.fillVerticalPillShape(g, r);
			}
		}
		g.setColor(EvoleonScrollBarUI.thumbInnerColor);
		r = DisplayHelper.cropRectangle(r, 3);
		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {//Horizontal pill-shaped thumb
			DisplayHelper.fillHorizontalPillShape(g, r);
		}
		else {//Vertical pill-shaped thumb
			DisplayHelper.fillVerticalPillShape(g, r);
		}
	}
	
	/**
	 * Overrides createDecreaseButton with the Evoleon version of scroll button.
	 */
    @Override
	protected JButton createDecreaseButton(int orientation) {
		// Both buttons use the same class. The orientation passed in decides which way the arrow
		// points.
		return new EvoleonScrollButton(orientation);
    }

    /**
	 * Overrides createIncreaseButton with the Evoleon version of scroll button.
	 */
    @Override
	protected JButton createIncreaseButton(int orientation) {
		return new EvoleonScrollButton(orientation);
    }
}
