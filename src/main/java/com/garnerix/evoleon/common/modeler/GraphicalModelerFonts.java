/*
 * Shared Helvetica fonts in three sizes (9, 11 and 13 points), each stored with FontMetrics that
 * DisplayHelper computes once when the class is initialised. Code that measures text can use these
 * metrics without needing a Graphics object. The class is abstract and has only static constants,
 * so it is used only through its fields.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Font;
import java.awt.FontMetrics;

public abstract class GraphicalModelerFonts
{
	private static final int TINY_FONT_SIZE = 9;
	public static final Font TINY_FONT = new Font("Helvetica", Font.PLAIN, TINY_FONT_SIZE);
	/**
	 * Each metrics constant is declared after its font, because static initialisers run in textual
	 * order and the font must already exist when it is measured.
	 */
	public static final FontMetrics TINY_FONT_METRICS = DisplayHelper.getFontMetrics(TINY_FONT);
	public static final Font TINY_ITALIC_FONT = new Font("Helvetica", Font.ITALIC, TINY_FONT_SIZE);
	public static final FontMetrics TINY_ITALIC_FONT_METRICS = DisplayHelper.getFontMetrics(TINY_ITALIC_FONT);
	private static final int NORMAL_FONT_SIZE = 11;
	public static final Font NORMAL_FONT = new Font("Helvetica", Font.PLAIN, NORMAL_FONT_SIZE);
	public static final FontMetrics NORMAL_FONT_METRICS = DisplayHelper.getFontMetrics(NORMAL_FONT);
	public static final Font BOLD_NORMAL_FONT = new Font("Helvetica", Font.BOLD, NORMAL_FONT_SIZE);
	public static final FontMetrics BOLD_NORMAL_FONT_METRICS = DisplayHelper.getFontMetrics(BOLD_NORMAL_FONT);
	private static final int BIG_FONT_SIZE = 13;
	public static final Font BIG_FONT = new Font("Helvetica", Font.PLAIN, BIG_FONT_SIZE);
	public static final FontMetrics BIG_FONT_METRICS = DisplayHelper.getFontMetrics(BIG_FONT);
	public static final Font BOLD_BIG_FONT = new Font("Helvetica", Font.BOLD, BIG_FONT_SIZE);
	public static final FontMetrics BOLD_BIG_FONT_METRICS = DisplayHelper.getFontMetrics(BOLD_BIG_FONT);
}
