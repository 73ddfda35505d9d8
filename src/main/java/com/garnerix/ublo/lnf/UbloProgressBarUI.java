/*
 * Paints progress bars as rounded rectangles. The area inside the insets is first filled with the
 * background color, then the same rounded shape is repainted in the track color. For determinate
 * bars that repaint is clipped to the completed part, and for indeterminate bars it is limited to
 * Swing's animated box. The optional string is drawn on top. Both paint paths draw the bar only
 * while border painting is on, and installDefaults switches it off, so the bar appears only if a
 * caller turns border painting back on after the UI is installed.
 */
package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class UbloProgressBarUI extends BasicProgressBarUI {
	/**
	 * Each bar gets its own delegate, because BasicProgressBarUI keeps per-bar state such as the
	 * progressBar field.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new UbloProgressBarUI();
	}
	
	public void paintDeterminate(Graphics g, JComponent c) {
		// Without a Graphics2D nothing is drawn, not even the string.
		if (!(g instanceof Graphics2D)) {
			return;
		}
		
		Graphics2D g2 = (Graphics2D)g;
		DisplayHelper.setHighQuality(g2);
		
		// For example, a 210x20 bar with 5-pixel insets on every side gives a 200x10 area at
		// (5,5).
		Insets b = c.getInsets(); // area for border
		int barRectX = b.left;
		int barRectY = b.top;
		int barRectWidth = c.getWidth() - (b.left + b.right);
		int barRectHeight = c.getHeight() - (b.top + b.bottom);
		Rectangle barRect = new Rectangle(barRectX, barRectY, barRectWidth, barRectHeight);
		
		// amount of progress to draw
		int amountFull = getAmountFull(b, barRectWidth, barRectHeight);
		
		g2.setColor(UbloGUIDesign.PROGRESSBAR_BACKGROUND_COLOR);
		CompoundBorder border = null;
		if (progressBar.isBorderPainted()) {
			if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
				DisplayHelper.fillRoundedRectangle(g, barRect, 5);
				
				g2.setColor(UbloGUIDesign.PROGRESSBAR_TRACK_COLOR);
		        
				// the full rounded bar is clipped to the filled part
				int filledWidth = (int)(barRectWidth * progressBar.getPercentComplete());
				// The width comes from getPercentComplete. A width of 200 at 25% gives 50, so the
				// clip keeps x from 5 to 54. The left rounded end shows, while the right edge of
				// the fill is cut straight.
				Rectangle filledRect = new Rectangle(barRectX, barRectY, filledWidth, barRectHeight);
		        Shape oldClip = g2.getClip();
		        g2.clipRect(filledRect.x, filledRect.y, filledRect.width, filledRect.height);
		        DisplayHelper.fillRoundedRectangle(g, barRect, 5);
		        // Restoring the saved clip is required, or the string and any later painting with
		        // this Graphics would be confined to the filled part.
		        g2.setClip(oldClip);
			}else{
				DisplayHelper.fillRoundedRectangle(g, barRect, 5);
				g2.setColor(UbloGUIDesign.PROGRESSBAR_TRACK_COLOR);
				Shape oldClip = g2.getClip();
				// Vertical bars fill upward. A height of 100 with amountFull 40 clips to the
				// bottom 40 pixels, starting at barRectY + 60.
				g2.clipRect(barRectX, barRectY + barRectHeight - amountFull, barRectWidth, amountFull);
				DisplayHelper.fillRoundedRectangle(g, barRect, 5);
				g2.setClip(oldClip);
			}
		}
		
		if (progressBar.isStringPainted()) {
		    // The string is painted whether or not the bar was. amountFull tells Basic where the
		    // filled part ends, so the text can change color at that point.
		    paintString(g, barRectX, barRectY, barRectWidth, barRectHeight, amountFull, b);	
		}
		
		DisplayHelper.setDefaultQuality(g2);
	}
	
	public void paintIndeterminate(Graphics g, JComponent c) {
		// With border painting off the method returns at once, so nothing is drawn, including the
		// string.
		if (!progressBar.isBorderPainted()) {
			return;
		}
		
		if (!(g instanceof Graphics2D)) {
			return;
		}
		
		Graphics2D g2 = (Graphics2D)g;
		DisplayHelper.setHighQuality(g2);
		
		Insets b = c.getInsets(); // area for border
		int barRectX = b.left;
		int barRectY = b.top;
		int barRectWidth = c.getWidth() - (b.left + b.right);
		int barRectHeight = c.getHeight() - (b.top + b.bottom);
		Rectangle barRect = new Rectangle(barRectX, barRectY, barRectWidth, barRectHeight);
			
		// amount of progress to draw
		int amountFull = getAmountFull(b, barRectWidth, barRectHeight);
		
		Rectangle boxRect = null;
		CompoundBorder border = null;
		g2.setColor(UbloGUIDesign.PROGRESSBAR_BACKGROUND_COLOR);
		if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
			DisplayHelper.fillRoundedRectangle(g, barRect, 5);
			
			g2.setColor(UbloGUIDesign.PROGRESSBAR_TRACK_COLOR);
			int theta = barRectHeight + (int)((barRectWidth - barRectHeight) * ((double)progressBar.getValue() / progressBar.getMaximum()));
			// getBox gives the current position of Basic's animated box, or null. When it is null
			// only the background track is painted.
			boxRect = getBox( barRect );
			if (boxRect != null) {
				DisplayHelper.fillRoundedRectangle(g, boxRect, 5);
			}
			
		}else{
			DisplayHelper.fillRoundedRectangle(g, barRect, 5);
			
			g2.setColor(UbloGUIDesign.PROGRESSBAR_TRACK_COLOR);
			boxRect = getBox( barRect );
			if (boxRect != null) {
				DisplayHelper.fillRoundedRectangle(g, boxRect, 5);
			}
		}
		
		if (progressBar.isStringPainted()) {
		    paintString(g, barRectX, barRectY, barRectWidth, barRectHeight, amountFull, b);
		}
		
		DisplayHelper.setDefaultQuality(g2);
	}
	
	protected void installDefaults() {
		super.installDefaults();
		
		// These two calls run after super.installDefaults so Basic's values do not overwrite them.
		// Because the bar is non-opaque, the area outside the rounded shape shows the parent.
		progressBar.setOpaque( false );
        progressBar.setBorderPainted( false );
	}
}
