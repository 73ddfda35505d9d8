package com.garnerix.utilities.display.alignment;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * Texte disposé dans une boîte (x, y, width, height) diminuée d'une bordure sur chaque côté.
 * Le texte est coupé aux espaces pour tenir dans la largeur utile ; un '\n' force un retour à la
 * ligne, mais un '\n' final n'ajoute pas de ligne. Les lignes sont dessinées depuis le haut de la
 * boîte, chaque sous-classe choisissant leur position horizontale.
 */
public abstract class Aligner {
	private String text;
	private int x;
	private int y;
	private int width;
	private int height;
	private int border;

	public Aligner(String text, int x, int y, int width, int height, int border) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.border = border;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Measured with the current font of the Graphics.
	 */
	public int getPreferredHeight(Graphics g) {
		return getPreferredHeight(g.getFontMetrics());
	}

	/**
	 * Height of all the wrapped lines plus the top and bottom borders. It does not depend on the
	 * height of the box.
	 */
	public int getPreferredHeight(FontMetrics metrics) {
		return (buildLines(metrics).size() * metrics.getHeight()) + (2 * border);
	}

	/**
	 * Width of the widest wrapped line plus the borders, never more than the width of the box.
	 */
	public int getUsefulWidth(FontMetrics metrics) {
		int widestLine = 0;
		for (Line line : buildLines(metrics)) {
			widestLine = Math.max(widestLine, metrics.stringWidth(line.text));
		}
		return Math.min(width, widestLine + (2 * border));
	}

	/**
	 * Draws with the current font and colour of the Graphics.
	 */
	public void renderString(Graphics g) {
		renderString(g, g.getFontMetrics());
	}

	/**
	 * The metrics must be those of the font set on the Graphics. A line is drawn only if its top
	 * lies above the bottom border of the box.
	 */
	public void renderString(Graphics g, FontMetrics metrics) {
		List<Line> lines = buildLines(metrics);
		int lineTop = y + border;
		for (Line line : lines) {
			if (lineTop >= y + height - border) {
				break;
			}
			renderLine(g, metrics, line.text, lineTop + metrics.getAscent(), line.paragraphEnd);
			lineTop += metrics.getHeight();
		}
	}

	/**
	 * Draws one wrapped line with its baseline at baseLine. paragraphEnd is true for the last line
	 * before a forced break or the end of the text.
	 */
	protected abstract void renderLine(Graphics g, FontMetrics metrics, String line, int baseLine, boolean paragraphEnd);

	/**
	 * Left edge of the box inside the border.
	 */
	protected int getInnerX() {
		return x + border;
	}

	/**
	 * Width of the box inside the borders.
	 */
	protected int getInnerWidth() {
		return width - (2 * border);
	}

	/**
	 * Cuts the text into the lines that fit in the inner width. An empty or null text gives no
	 * line.
	 */
	private List<Line> buildLines(FontMetrics metrics) {
		List<Line> lines = new ArrayList<Line>();
		if (text == null) {
			return lines;
		}
		String[] paragraphs = text.split("\n", -1);
		// The last piece is empty when the text ends with '\n' (or is empty): it gives no line.
		int paragraphCount = paragraphs[paragraphs.length - 1].length() == 0 ? paragraphs.length - 1 : paragraphs.length;
		for (int i = 0; i < paragraphCount; i++) {
			wrapParagraph(paragraphs[i], metrics, lines);
			lines.get(lines.size() - 1).paragraphEnd = true;
		}
		return lines;
	}

	/**
	 * Greedy wrapping at spaces; the space where a line is cut is dropped. A word wider than the
	 * inner width is cut between characters, keeping at least one character per line.
	 */
	private void wrapParagraph(String paragraph, FontMetrics metrics, List<Line> lines) {
		int innerWidth = getInnerWidth();
		String[] words = paragraph.split(" ", -1);
		String current = null;
		for (String word : words) {
			if (current == null) {
				current = word;
			} else if (metrics.stringWidth(current + " " + word) <= innerWidth) {
				current = current + " " + word;
			} else {
				lines.add(new Line(current));
				current = word;
			}
			// A word alone too wide for the box is cut until the rest fits.
			while ((current.length() > 1) && (metrics.stringWidth(current) > innerWidth)) {
				int end = current.length() - 1;
				while ((end > 1) && (metrics.stringWidth(current.substring(0, end)) > innerWidth)) {
					end--;
				}
				lines.add(new Line(current.substring(0, end)));
				current = current.substring(end);
			}
		}
		lines.add(new Line(current));
	}

	private static class Line {
		private String text;
		private boolean paragraphEnd;

		private Line(String text) {
			this.text = text;
			this.paragraphEnd = false;
		}
	}
}
