package com.garnerix.utilities.display.alignment;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Lines end at the right edge of the box, inside the border.
 */
public class RightAligner extends Aligner {

	public RightAligner(String text, int x, int y, int width, int height, int border) {
		super(text, x, y, width, height, border);
	}

	@Override
	protected void renderLine(Graphics g, FontMetrics metrics, String line, int baseLine, boolean paragraphEnd) {
		g.drawString(line, getInnerX() + getInnerWidth() - metrics.stringWidth(line), baseLine);
	}
}
