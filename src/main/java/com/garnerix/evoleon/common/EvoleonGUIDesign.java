/*
 * Central table of colors, sizes and fonts, shared as public constants, plus helpers that use
 * them. applyColorsToHTML fills named placeholders of a ParameteredText with HTML strings for the
 * orange, blue and gray palette. buildHTMLTooltipTable relies on it to colour the title row of a
 * two-column HTML tooltip. createLookAndFeel installs the shared look-and-feel instance only when
 * it is not already the current one.
 */
package com.garnerix.evoleon.common;

import com.garnerix.evoleon.common.lnf.EvoleonLookAndFeel;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * This class include the definition of default colors, fonts, sizes, etc for
 * all Evoleon related applications.<br>
 * 
 */
public class EvoleonGUIDesign {

	/**
	 * Alpha 0 makes the colour fully transparent, so its RGB values never show when painted.
	 */
	public static final Color TRANSPARENT = new Color(255, 255, 255, 0);

	public static final Color WHITE = Color.white;

	public static final Color BLACK = Color.BLACK;

	public static final Color DARK_GRAY = new Color(99, 99, 99);

	public static final Color GRAY = new Color(155, 155, 155);

	public static final Color LIGHT_GRAY = new Color(205, 205, 205);

	public static final Color EXTRA_LIGHT_GRAY = new Color(239, 239, 239);

	public static final Color ORANGE = new Color(242, 216, 121);

	public static final Color LIGHT_ORANGE = new Color(255, 235, 166);

	public static final Color EXTRA_LIGHT_ORANGE = new Color(255, 247, 222);

	public static final Color DARK_BLUE = new Color(84, 94, 168);

	public static final Color BLUE = new Color(126, 144, 229);

	public static final Color LIGHT_BLUE = new Color(195, 199, 247);

	public static final Color EXTRA_LIGHT_BLUE = new Color(230, 232, 247);

	public static final Color PALE_BLUE = new Color(171, 174, 194);

	public static final Color POST_IT_YELLOW = new Color(254, 253, 190);

	public static final Color DETECTION_OUTLINE_COLOR = new Color(178, 0, 0);

	/**
	 * Alpha 60 out of 255 lets the selected content show through the fill.
	 */
	public static final Color SELECTION_FILL_COLOR = new Color(200, 180, 255,
			60);

	public static final Color SELECTION_OUTLINE_COLOR = new Color(80, 80, 80);

	public static final int ROUNDED_BORDER_DEFAULT_THICKNESS = 3;

	public static final int ROUNDED_BORDER_DEFAULT_RADIUS = 30;

	public static final int MENU_ITEM_TEXT_INSET = 3;

	public static final int MENU_ITEM_SHORTCUP_GAP = 5;

	public static final int MAIN_MENU_ICON_INSET = 3;

	public static final int MAIN_MENU_TOP_OFFSET = 15;

	public static final int MAIN_MENU_LEFT_OFFSET = 32;

	public static final int TITLE_BAR_BUTTON_GAP = 5;

	public static final int MAIN_PANEL_TITLE_GAP = 5;

	public static final int MAIN_PANEL_MENU_GAP = 20;

	public static final int PALETTE_SELECTION_RADIUS = 18;

	public static final int ACTIVATOR_LEFT_SPACE_SIZE = 15;

	public static final int ACTIVATOR_RING_SIZE = 40;

	/**
	 * The bold, italic and menu fonts below derive from this Tahoma 11 base or reuse it.
	 */
	public static final Font DEFAULT_FONT = new Font("Tahoma", Font.PLAIN, 11);

	/**
	 * deriveFont(int) keeps the family and size and changes only the style, giving Tahoma bold 11.
	 */
	public static final Font DEFAULT_BOLD_FONT = DEFAULT_FONT
			.deriveFont(Font.BOLD);

	public static final Font PALETTE_ITEM_SET_NAME_FONT = new Font("Tahoma",
			Font.PLAIN, 9);

	public static final Font MENU_FONT = DEFAULT_BOLD_FONT;

	public static final Font MENU_SHORTCUT_FONT = new Font("Tahoma",
			Font.PLAIN, 11);

	public static final Font INFO_AREA_TITLE_FONT = new Font("Tahoma",
			Font.BOLD, 13);

	public static final Font INFO_AREA_DESCRIPTION_FONT = DEFAULT_BOLD_FONT;

	public static final Font INFO_AREA_CONTENT_FONT = DEFAULT_FONT;

	/**
	 * Same Tahoma 11 base, in italic.
	 */
	public static final Font INFO_AREA_INACTIVE_CONTENT_FONT = DEFAULT_FONT
			.deriveFont(Font.ITALIC);

	public static final Font ACTIVATOR_FONT = new Font("Tahoma", Font.PLAIN, 10);

	public static final Font DIALOG_FONT = new Font("Tahoma", Font.PLAIN, 12);

	/**
	 * Only the eleven palette names set here are available as placeholders to templates.
	 * TRANSPARENT, WHITE, BLACK, PALE_BLUE, POST_IT_YELLOW and the selection and detection colours
	 * have no placeholder.
	 */
	public static void applyColorsToHTML(final ParameteredText text) {

		text.setParameterValue("orange", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.ORANGE));

		text.setParameterValue("lightOrange", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.LIGHT_ORANGE));

		text.setParameterValue("extraLightOrange", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.EXTRA_LIGHT_ORANGE));

		text.setParameterValue("darkBlue", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.DARK_BLUE));

		text.setParameterValue("blue", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.BLUE));

		text.setParameterValue("lightBlue", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.LIGHT_BLUE));

		text.setParameterValue("extraLightBlue", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.EXTRA_LIGHT_BLUE));

		text.setParameterValue("darkGray", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.DARK_GRAY));

		text.setParameterValue("gray", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.GRAY));

		text.setParameterValue("lightGray", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.LIGHT_GRAY));

		text.setParameterValue("extraLightGray", DisplayHelper
				.getHTMLColorString(EvoleonGUIDesign.EXTRA_LIGHT_GRAY));

	}

	/**
	 * Each row of tooltipTexts is read as [label, value]: index 0 goes in a bold left cell and
	 * index 1 in the right cell. A row shorter than two throws ArrayIndexOutOfBoundsException.
	 * Strings are inserted as given, so any HTML in them is rendered. Example: name "Size" with
	 * {{"Width","10"}} gives the title row, then <tr><td
	 * valign="top"><b>Width</b></td><td>10</td></tr>. An empty array gives only the title row.
	 */
	public static String buildHTMLTooltipTable(final String tooltipName,
			final String[][] tooltipTexts) {

		String beginning = "<html><head></head><body><table>";

		String end = "</table></body></html>";

		// The %lightBlue% placeholder is filled by the applyColorsToHTML call before the string is
		// built.
		ParameteredText title = new ParameteredText(
				"<tr><td colspan=\"2\" align=\"center\" bgcolor=\"%lightBlue%\" nowrap><b>",
				true);

		String endOfTitle = "</b></td></tr>";

		String line = "<tr><td valign=\"top\"><b>";

		String betweenCells = "</b></td><td>";

		String endOfLine = "</td></tr>";

		// Must run before buildParameteredString so the title cell gets the LIGHT_BLUE value.
		applyColorsToHTML(title);

		StringBuffer tooltipText = new StringBuffer(beginning);

		tooltipText.append(title.buildParameteredString()).append(tooltipName)
				.append(endOfTitle);

		for (int i = 0; i < tooltipTexts.length; i++) {

			tooltipText.append(line).append(tooltipTexts[i][0]).append(
					betweenCells).append(tooltipTexts[i][1]).append(endOfLine);
		}

		tooltipText.append(end);

		return tooltipText.toString();
	}

	public static void createLookAndFeel()
			throws UnsupportedLookAndFeelException {

		// Compares by reference and skips setLookAndFeel when the shared instance is already
		// installed.
		if (UIManager.getLookAndFeel() != EvoleonLookAndFeel
				.getUniqueEvoleonLookAndFeel()) {
			UIManager.setLookAndFeel(EvoleonLookAndFeel
					.getUniqueEvoleonLookAndFeel());
		}

	}

}
