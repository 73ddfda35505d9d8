/*
 * Renders a text menu item as a rounded panel, with colours chosen by whether the item is active
 * and whether the pointer is over it. On the panel it draws the label in the menu font, an
 * underline beneath the accelerator letter and a right-aligned shortcut text. Font metrics for
 * both fonts are read once in the constructor and feed getTextInsets, getMinimumSize and drawText,
 * so layout and drawing use the same insets. enter and exit only toggle mouseOver and request a
 * redraw through the managed item, and the next drawItem picks its colours from that flag.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.KeyStroke;

/**     The manager is associated to a menu item and is in charge of rendering it. An item has no indication of it's parent, only the one it contains.
 *
 *	@see EvoleonMenuItem
 */

public class EvoleonMenuItemTextManager extends EvoleonMenuItemManager
{
	protected boolean		mouseOver;
	private FontMetrics	fontMetrics;
	private int					textHeight;
	private int					textAscent;
	private String			text;
	private char		acceleratorKey;
	private KeyStroke       shortcutKey;
	private FontMetrics	shortcutFontMetrics;
	private int         shortcutTextHeight;
	private int					shortcutTextAscent;


	public EvoleonMenuItemTextManager(String text)
	{
		this(text, null);
	}


	public EvoleonMenuItemTextManager(String text, KeyStroke shortcutKey)
	{
		this(text, (char)0, shortcutKey);
	}


	public EvoleonMenuItemTextManager(String text, char acceleratorKey)
	{
		this(text, acceleratorKey, null);
	}


	/**
	 * All shorter constructors end here: (char)0 means no accelerator, and a null KeyStroke means
	 * no shortcut.
	 */
	public EvoleonMenuItemTextManager(String text, char acceleratorKey, KeyStroke shortcutKey)
	{
	  setText(text);
		this.acceleratorKey = acceleratorKey;
		this.shortcutKey = shortcutKey;
		mouseOver = false;

		fontMetrics = DisplayHelper.getFontMetrics(UbloGUIDesign.MENU_FONT);
		textAscent = fontMetrics.getMaxAscent();
		// Line height uses the font's maximum ascent and descent, so it does not depend on the
		// text.
		textHeight = textAscent + fontMetrics.getMaxDescent();

		shortcutFontMetrics = DisplayHelper.getFontMetrics(UbloGUIDesign.MENU_SHORTCUT_FONT);
		shortcutTextAscent = shortcutFontMetrics.getMaxAscent();
		shortcutTextHeight = shortcutTextAscent + shortcutFontMetrics.getMaxDescent();
	}


	public void drawItem(Graphics g, int x, int y, int panelWidth, int panelHeight)
	{
		Color			itemTextColor = null;
		Color			itemBackgroundColor = null;
		Color			itemBorderColor = null;
		Rectangle	panelRectangle;

		if (managed.isActive() == false)
		{
			itemBackgroundColor = UbloGUIDesign.MENUITEM_NONCLICKABLE_BACKGROUND_COLOR;
			itemBorderColor = UbloGUIDesign.MENUITEM_NONCLICKABLE_BORDER_COLOR;
			itemTextColor = UbloGUIDesign.MENUITEM_NONCLICKABLE_TEXT_COLOR;
		}
		else
		{
			if (mouseOver == true)
			{
				itemBorderColor = UbloGUIDesign.MENUITEM_MOUSEOVER_BORDER_COLOR;
				itemBackgroundColor = UbloGUIDesign.MENUITEM_MOUSEOVER_BACKGROUND_COLOR;
				itemTextColor = UbloGUIDesign.MENUITEM_MOUSEOVER_TEXT_COLOR;
			}
			else
			{
				itemBackgroundColor = UbloGUIDesign.MENUITEM_CLICKABLE_BACKGROUND_COLOR;
				itemBorderColor = UbloGUIDesign.MENUITEM_CLICKABLE_BORDER_COLOR;
				itemTextColor = UbloGUIDesign.MENUITEM_DEFAULT_TEXT_COLOR;
			}
		}

		panelRectangle = new Rectangle(x, y, panelWidth, panelHeight);
		DisplayHelper.setHighQuality((Graphics2D)g);

		// Draw outer border
		if (itemBorderColor != null)
		{
			g.setColor(itemBorderColor);
			DisplayHelper.fillRoundedRectangle(g, panelRectangle, 5);
		}

		// Fill inside
		g.setColor(itemBackgroundColor);
		DisplayHelper.fillRoundedRectangle(g, DisplayHelper.cropRectangle(panelRectangle, 1), 5);

		// Draw item text
		g.setColor(itemTextColor);
		drawText(g, x, y, panelWidth, panelHeight);

		DisplayHelper.setDefaultQuality((Graphics2D)g);
	}


	protected void drawText(Graphics g, int x, int y, int panelWidth, int panelHeight)
	{
		Insets	insets;

		insets = getTextInsets();
		g.setFont(UbloGUIDesign.MENU_FONT);
		// The +1 on each axis matches the 2 that getMinimumSize adds per axis, one pixel per side,
		// and the baseline sits textAscent below the top inset.
		g.drawString(text, x + insets.left + 1, y + insets.top + 1 + textAscent);
		if (acceleratorKey != (char)0)
		{
			int	index;

			// The match is case-insensitive and takes the first occurrence: for "Open" with
			// accelerator 'p', index is 1 and the underline spans the width of "p", starting after
			// the width of "O". A letter not in the text gets no underline.
			index = text.toUpperCase().indexOf(Character.toUpperCase(acceleratorKey));
			if (index != -1)
			{
				int	x2;
				int	acceleratorCharWidth;
				int	y2;

				x2= x + insets.left + 1 + DisplayHelper.getRealStringWidth((Graphics2D)g, text.substring(0, index));
				acceleratorCharWidth = DisplayHelper.getRealStringWidth((Graphics2D)g, text.substring(index, index + 1));
				y2 = y + insets.top + 1 + textAscent + 2;
				g.drawLine(x2, y2, x2 + acceleratorCharWidth - 1, y2);
			}
		}

		if (shortcutKey != null)
		{
			String	shortcutText;

			shortcutText = ComponentHelper.buildShortcutText(shortcutKey);
			g.setFont(UbloGUIDesign.MENU_SHORTCUT_FONT);
			// The shortcut is right-aligned against the right inset and shares the label's
			// baseline, since both use textAscent.
			g.drawString(shortcutText, x + panelWidth - shortcutFontMetrics.stringWidth(shortcutText) - insets.right - 1, y + insets.top + 1 + textAscent);
		}
	}


	public Dimension getMinimumSize()
	{
		Insets	insets;
		int			panelHeight;
		int			panelWidth;

		insets = getTextInsets();
		// The 2 leaves one pixel on each side around the insets. A shortcut widens the item by the
		// gap plus its text width, and raises the height if its font is taller.
		panelHeight = 2 + insets.top + insets.bottom + textHeight;
		panelWidth = 2 + insets.left + insets.right + fontMetrics.stringWidth(text);
		if (shortcutKey != null)
		{
			panelHeight = Math.max(panelHeight, 2 + insets.top + insets.bottom + shortcutTextHeight);
			panelWidth += EvoleonGUIDesign.MENU_ITEM_SHORTCUP_GAP + shortcutFontMetrics.stringWidth(ComponentHelper.buildShortcutText(shortcutKey));
		}

	  return new Dimension(panelWidth, panelHeight);
	}


	protected Insets getTextInsets()
	{
		double	textAngle = Math.cos(Math.PI / 4);
		int			topBottomInset;
		int			rightLeftInset;

		// cos(π/4) is about 0.707, so for a line height h the vertical inset adds about 0.146·h
		// and the horizontal one about 0.354·h; for h=14 that is +2 and +4 after truncation. h is
		// the taller of the two fonts even when there is no shortcut.
		topBottomInset = EvoleonGUIDesign.MENU_ITEM_TEXT_INSET + (int)(Math.max(textHeight, shortcutTextHeight) * 0.5 * (1 - textAngle));
		rightLeftInset = EvoleonGUIDesign.MENU_ITEM_TEXT_INSET + (int)(Math.max(textHeight, shortcutTextHeight) * 0.5 * textAngle);
		return new Insets(topBottomInset, rightLeftInset, topBottomInset, rightLeftInset);
	}


	public void enter()
	{
		mouseOver = true;
		getManaged().askForRendererRedraw();
	}


	public void exit()
	{
		mouseOver = false;
		getManaged().askForRendererRedraw();
	}


	public String toString()
	{
		return getClass().getName() + "[" + text + "]";
	}


	public char getAcceleratorKey()
	{
		return acceleratorKey;
	}


	public KeyStroke getShortcutKey()
	{
		return shortcutKey;
	}

	/**
	 * Changing the text changes getMinimumSize, but nothing here requests a redraw or resize.
	 */
	public void setText(String newValue)
	{
		text = newValue;
	}
}
