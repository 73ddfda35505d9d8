package com.garnerix.utilities.display.alignment;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Each line is centred in the box, inside the border. An odd pixel left over goes to the right.
 */
public class CenterAligner extends Aligner {

	public CenterAligner(String text, int x, int y, int width, int height, int border) {
		super(text, x, y, width, height, border);
	}

	@Override
	protected void renderLine(Graphics g, FontMetrics metrics, String line, int baseLine, boolean paragraphEnd) {
		g.drawString(line, getInnerX() + ((getInnerWidth() - metrics.stringWidth(line)) / 2), baseLine);
	}
}
