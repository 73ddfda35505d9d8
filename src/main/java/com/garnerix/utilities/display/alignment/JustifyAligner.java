package com.garnerix.utilities.display.alignment;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Lines fill the inner width by widening the spaces between words. The last line of each
 * paragraph (before a forced break or at the end) and a line of a single word stay left aligned.
 */
public class JustifyAligner extends Aligner {

	public JustifyAligner(String text, int x, int y, int width, int height, int border) {
		super(text, x, y, width, height, border);
	}

	@Override
	protected void renderLine(Graphics g, FontMetrics metrics, String line, int baseLine, boolean paragraphEnd) {
		String[] words = line.split(" ", -1);
		if (paragraphEnd || (words.length < 2)) {
			g.drawString(line, getInnerX(), baseLine);
			return;
		}
		int wordsWidth = 0;
		for (String word : words) {
			wordsWidth += metrics.stringWidth(word);
		}
		// The spare width is shared between the gaps; the first gaps get the remaining pixels.
		int gapCount = words.length - 1;
		int spareWidth = getInnerWidth() - wordsWidth;
		int wordX = getInnerX();
		for (int i = 0; i < words.length; i++) {
			g.drawString(words[i], wordX, baseLine);
			wordX += metrics.stringWidth(words[i]) + (spareWidth / gapCount) + (i < (spareWidth % gapCount) ? 1 : 0);
		}
	}
}
