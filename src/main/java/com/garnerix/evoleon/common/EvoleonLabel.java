/*
 * Paints a single line of text inside a white pill shape on a light-orange field. The text is
 * trimmed with a trailing ellipsis until it fits between the two rounded ends. setText stores the
 * string and repaints. paintComponent draws the shape, clips to the text area and asks
 * getRedesignedString for the trimmed text.
 */
package com.garnerix.evoleon.common;

import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.swing.JComponent;

/**
  * Evoleon label displays a single line of text on a rounded background,
  * shortened with an ellipsis when it does not fit.
*/

public class EvoleonLabel extends JComponent
{
	private String	text = "";
	private Font	font;


	public EvoleonLabel()
	{
	  super();
		this.font = new Font("Helvetica", Font.BOLD, 11);
	}


	public void setText(String text)
	{
	  if (text == null)
	  	this.text = "";
	  else
			this.text = text;
		repaint();
	}


	public String getText()
	{
	  return text;
	}


	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int width = getWidth();
		int height = getHeight();
		// The text area runs between the centres of the two end circles: for a 100x20 label it
		// starts at x=10 and is 80 wide.
		int textWidth = width - height;
		Graphics2D	g2 = (Graphics2D)g;

		// Border
		g2.setColor(EvoleonGUIDesign.LIGHT_ORANGE);
		g2.fillRect(0, 0, width, height);

		DisplayHelper.setHighQuality(g2);

		// Fill background
		g2.setColor(EvoleonGUIDesign.EXTRA_LIGHT_ORANGE);
		g2.setColor(EvoleonGUIDesign.WHITE);
		g2.fillOval(0, 0, height, height);
		g2.fillOval(width - height, 0, height, height);
		g2.fillRect(height / 2, 0, textWidth, height);

		DisplayHelper.setDefaultQuality(g2);

		Shape oldClip = g2.getClip();

		// Draw item text
		g2.setColor(EvoleonGUIDesign.DARK_BLUE);
		g2.setFont(font);
		// The clip is intersected with the incoming one so glyphs wider than the area are cut at
		// the rounded ends; it is restored afterwards so later drawing with this Graphics is not
		// clipped.
		g2.clipRect(height / 2, 0, textWidth, height);
		String redesignedText = getRedesignedString(g2, textWidth);
		g2.drawString(redesignedText, height / 2, DisplayHelper.getStandardStringBaseLinePosition(g2, redesignedText, height));

		g2.setClip(oldClip);
	}


	protected String getRedesignedString(Graphics2D g2, int width)
	{
		StringBuffer	text;
		boolean				firstTime = true;

		text = new StringBuffer(getText());
		while (DisplayHelper.getRealStringWidth(g2, text.toString()) > width)
		{
			if (firstTime)
			{
				firstTime = false;
				text.append("...");
			}
			// Only the ellipsis is left: nothing more can be removed
			if (text.length() < 4)
				break;
			// This removes the character just before the ellipsis: "Hello" becomes "Hello...",
			// then "Hell...", then "Hel...", until the width fits; text that already fits is
			// returned unchanged.
			text.deleteCharAt(text.toString().length()- 4);
		}

	  return text.toString();
	}
}
