package com.garnerix.evoleon.common.lnf;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * EvoleonProgressBarUI represents the Look and Feel delegate for the progress bar components that follow the Evoleon
 * style. 
 */
public class EvoleonProgressBarUI extends BasicProgressBarUI
{
	//CONSTANTS
	private static Color TRACK_COLOR = EvoleonGUIDesign.BLUE;
	private static Color BACKGROUND_COLOR = EvoleonGUIDesign.LIGHT_BLUE;
	
	// FACTORY
	public static ComponentUI createUI(JComponent c) {
		return new EvoleonProgressBarUI();
	}
	
	// METHODS
	/**
	 * Overriding the paintDeterminate method to represent a pill background with a filling representing the value
	 * as a fraction out of the total range.
	 */
	@Override
	public void paintDeterminate(Graphics g, JComponent c) {
		// A context that is not a Graphics2D paints nothing at all, not even the string.
		if(!(g instanceof Graphics2D))
			return;
		
		Graphics2D g2 = (Graphics2D) g;
        DisplayHelper.setHighQuality(g2);

        Insets b = c.getInsets(); // area for border
        // barRectX holds the left inset and barRectY the top inset.
        int barRectX = b.left;
        int barRectY = b.top;
        int barRectWidth = c.getWidth()-(b.left+b.right);
        int barRectHeight = c.getHeight()-(b.top+b.bottom);

        Rectangle r = new Rectangle(barRectX, barRectY, barRectWidth,barRectHeight);        
                              
        // amount of progress to draw
        int amountFull = getAmountFull(b, barRectWidth, barRectHeight);
        
        // Paint the background
        g2.setColor(EvoleonProgressBarUI.BACKGROUND_COLOR);
        Shape barShape = null;
        // installDefaults turns border painting off, so the pill is drawn only if the application
        // turns it back on.
        if (progressBar.isBorderPainted())
        {
         // Paint the track
            if (progressBar.getOrientation() == JProgressBar.HORIZONTAL)
            {
				DisplayHelper.fillHorizontalPillShape(g2, r);

				// Paint the progress, clipped to the filled fraction
				g2.setColor(EvoleonProgressBarUI.TRACK_COLOR);
				// Uses the fraction of the range from minimum to maximum. For example, a width of 200
				// with value 30, minimum 0 and maximum 100 gives 60 pixels.
				int filledWidth = (int) (barRectWidth * progressBar.getPercentComplete());
				Rectangle progressRect = new Rectangle(barRectX, barRectY, filledWidth, barRectHeight);
				// The full pill is painted through a clip limited to the filled part, so the fill
				// keeps the rounded left end. The old clip is restored so the string is not cut
				// off.
				Shape clipShape = g2.getClip();
				g2.clipRect(progressRect.x, progressRect.y, progressRect.width, progressRect.height);
				DisplayHelper.fillHorizontalPillShape(g2, r);
				g2.setClip(clipShape);
            }
            else // Vertical progress bar
            {
            	DisplayHelper.fillVerticalPillShape(g2, r);
            	// Paint the progress from the bottom, clipped to the filled fraction
            	g2.setColor(EvoleonProgressBarUI.TRACK_COLOR);
            	Shape clipShape = g2.getClip();
            	g2.clipRect(r.x, r.y + r.height - amountFull, r.width, amountFull);
            	DisplayHelper.fillVerticalPillShape(g2, r);
            	g2.setClip(clipShape);
            }
        }

        // Deal with possible text painting
        if (progressBar.isStringPainted())
            paintString(g, barRectX, barRectY, barRectWidth, barRectHeight, amountFull, b);

        // Restores the rendering hints so later painting with the same Graphics is unaffected.
        DisplayHelper.setDefaultQuality(g2);
    }
	
	/**
	 * Overriding the paintIndeterminate method to represent a pill background with a filling following the value
	 * as it iterates through its range.
	 */
	@Override
	public void paintIndeterminate(Graphics g, JComponent c)
	{		
		// Nothing is painted, not even the string, unless border painting is on and the context is
		// a Graphics2D.
		if (progressBar.isBorderPainted() && (g instanceof Graphics2D))
		{
			Graphics2D g2 = (Graphics2D) g;
			DisplayHelper.setHighQuality(g2);

			Insets b = c.getInsets(); // area for border
			int barRectX = b.left;
			int barRectY = b.top;
			int barRectWidth = c.getWidth()-(b.left+b.right);
			int barRectHeight = c.getHeight()-(b.top+b.bottom);

			Rectangle r = new Rectangle(barRectX, barRectY, barRectWidth,barRectHeight);

			// amount of progress to draw
			int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

			// Paint the background
			Shape barShape = null;
			g2.setColor(EvoleonProgressBarUI.BACKGROUND_COLOR);

			// Paint the track
			if (progressBar.getOrientation() == JProgressBar.HORIZONTAL)
			{
				DisplayHelper.fillHorizontalPillShape(g2, r);

				// Paint the bouncing box
				g2.setColor(EvoleonProgressBarUI.TRACK_COLOR);
				int start = barRectHeight + (int) ((barRectWidth-barRectHeight)*(((double) progressBar.getValue())/progressBar.getMaximum()));
				DisplayHelper.fillHorizontalPillShape(g2, getBox(r));
			}

			else // Vertical progress bar
			{
				DisplayHelper.fillVerticalPillShape(g, r);
				g2.setColor(EvoleonProgressBarUI.TRACK_COLOR);
				DisplayHelper.fillVerticalPillShape(g2, getBox(r));
			}

			// Deal with possible text painting
			if (progressBar.isStringPainted()) {
				paintString(g, barRectX, barRectY, barRectWidth, barRectHeight, amountFull, b);
			}

			DisplayHelper.setDefaultQuality(g2);
		}
	}
	
	/**
	 * Overriding the method to install the defaults.
	 */
	@Override
	protected void installDefaults() {
		super.installDefaults();

		// Made non-opaque so the parent shows through around the rounded pill ends.
		progressBar.setOpaque(false);
		progressBar.setBorderPainted(false);
	}
}
