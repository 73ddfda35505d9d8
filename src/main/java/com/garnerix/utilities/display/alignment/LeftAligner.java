package com.garnerix.utilities.display.alignment;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Lines start at the left edge of the box, inside the border.
 */
public class LeftAligner extends Aligner {

	public LeftAligner(String text, int x, int y, int width, int height, int border) {
		super(text, x, y, width, height, border);
	}

	@Override
	protected void renderLine(Graphics g, FontMetrics metrics, String line, int baseLine, boolean paragraphEnd) {
		g.drawString(line, getInnerX(), baseLine);
	}
}
