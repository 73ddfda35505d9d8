/*
 * Paints a Swing scroll bar as layered fills: the track and the thumb are each drawn in an outer
 * colour, then in an inner colour inset by the rounded border thickness. That thickness is read
 * from the single UbloLookAndFeel instance on every use. BasicScrollBarUI drives the painting by
 * calling paintTrack and then paintThumb, so the thumb lands on top of the finished track. Both
 * arrow buttons are UbloScrollButton instances.
 */
package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class UbloScrollBarUI extends BasicScrollBarUI {
	/**
	 * Smallest extent in pixels along the scroll direction, applied to the thumb after its border
	 * inset has been removed.
	 */
	private static int MINIMUM_THUMB_WIDTH = 6;

	/**
	 * Returns a new delegate per call, because BasicScrollBarUI keeps per-bar state such as the
	 * scrollbar field.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new UbloScrollBarUI();
	}

	/**
	 * Fills trackBounds with the outer colour, then a rounded outer shape, then a rounded inner
	 * shape cropped by the border thickness.
	 */
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		// On paint d'abord le background extérieur du scrollbar.
		Rectangle outer =
			new Rectangle(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
		// The cast assumes Swing handed in a Graphics2D; quality is set before any fill so every
		// shape below uses it.
		DisplayHelper.setHighQuality((Graphics2D) g);

		// Horizontal bars inset the second fill top and bottom, vertical bars inset it left and
		// right. For example, a vertical track at x=0 that is 15 wide, with thickness 2, gets a
		// second fill from x=2 that is 11 wide.
		if (this.scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
			g.setColor(UbloGUIDesign.SCROLLBAR_TRACK_OUTER_COLOR);
			g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
			g.fillRect(
				trackBounds.x,
				trackBounds.y + UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness(),
				trackBounds.width,
				trackBounds.height - (2 * UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness()));
		}
		else {
			g.setColor(UbloGUIDesign.SCROLLBAR_TRACK_OUTER_COLOR);
			g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
			g.fillRect(
				trackBounds.x + UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness(),
				trackBounds.y,
				trackBounds.width - (2 * UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness()),
				trackBounds.height);
		}

		if (UbloGUIDesign.SCROLLBAR_TRACK_OUTER_COLOR != null) {
			g.setColor(UbloGUIDesign.SCROLLBAR_TRACK_OUTER_COLOR);
			if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
				DisplayHelper.fillRoundedRectangle(g, outer, 5);
			}
			else {
				DisplayHelper.fillRoundedRectangle(g, outer, 5);
			}
		}

		// Ensuite l'arrière-plan interne du scrollbar.
		g.setColor(UbloGUIDesign.SCROLLBAR_TRACK_INNER_COLOR);
		// The inner shape is derived from outer, not from trackBounds, so both layers stay
		// aligned.
		Rectangle inner =
			DisplayHelper.cropRectangle(outer, UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness());

		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
			DisplayHelper.fillRoundedRectangle(g, inner, 5);
		}
		else {
			DisplayHelper.fillRoundedRectangle(g, inner, 5);
		}
	}

	/**
	 * Disabled bars skip the thumb entirely and show only the track.
	 */
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {

		if (!c.isEnabled()) {
			return;
		}

		int x = thumbBounds.x;
		int y = thumbBounds.y;
		int w = thumbBounds.width;
		int h = thumbBounds.height;

		// Insets the thumb by the border thickness on every side so it sits inside the track's
		// border. For example, bounds (0,40,15,30) with thickness 2 become (2,42,11,26).
		x += UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness();
		y += UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness();
		w -= 2 * UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness();
		h -= 2 * UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness();

		Rectangle outer = new Rectangle(x, y, w, h);
		DisplayHelper.setHighQuality((Graphics2D) g);

		if (UbloGUIDesign.SCROLLBAR_THUMB_OUTER_COLOR != null) {
			g.setColor(UbloGUIDesign.SCROLLBAR_THUMB_OUTER_COLOR);

			if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {

				// Only the size changes, not x, so a tiny thumb grows to the right from its inset
				// position.
				if (outer.getWidth() < UbloScrollBarUI.MINIMUM_THUMB_WIDTH) {
					outer.setSize(UbloScrollBarUI.MINIMUM_THUMB_WIDTH, (int) outer.getHeight());
				}

				DisplayHelper.fillRoundedRectangle(g, outer, 5);
			}
			else {

				// The vertical thumb is tested on its height, the extent that shrinks as content
				// grows.
				if (outer.getHeight() < UbloScrollBarUI.MINIMUM_THUMB_WIDTH) {
					outer.setSize((int) outer.getWidth(), UbloScrollBarUI.MINIMUM_THUMB_WIDTH - 1);
				}

				DisplayHelper.fillRoundedRectangle(g, outer, 5);
			}
		}

		// The inner fill runs even when the outer colour is null, and it uses the outer rectangle
		// after the minimum-size clamp.
		g.setColor(UbloGUIDesign.SCROLLBAR_THUMB_INNER_COLOR);
		Rectangle inner =
			DisplayHelper.cropRectangle(outer, UbloLookAndFeel.getUniqueUbloLookAndFeel().getRoundedBorderThinkness());

		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
			DisplayHelper.fillRoundedRectangle(g, inner, 5);
		}
		else {
			DisplayHelper.fillRoundedRectangle(g, inner, 5);
		}
	}

	/**
	 * BasicScrollBarUI passes NORTH/SOUTH for vertical bars and WEST/EAST for horizontal ones;
	 * that value selects the arrow direction.
	 */
	protected JButton createDecreaseButton(int orientation) {
		return new UbloScrollButton(orientation);
	}

	protected JButton createIncreaseButton(int orientation) {
		return new UbloScrollButton(orientation);
	}
}
