/*
 * Paints filled rectangles in one color behind the text for a settable list of offset ranges, and
 * forwards all normal highlight handling to a wrapped highlighter. Callers add or remove tags
 * through the wrapped highlighter as usual. setIndices swaps the ranges, and paint draws them
 * before painting the wrapped highlights.
 */
package com.garnerix.utilities.display;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.View;

public class TextComponentIndicesHighlighter extends DefaultHighlighter{
	
	private Highlighter embedded;
	
	private Color highlightColor;

	private JTextComponent textComponent;
	
	/**
	 * Each entry is a pair of document offsets, start then end; it starts empty, so paint fills
	 * nothing until setIndices is called.
	 */
	private int indices[][];
	
	public TextComponentIndicesHighlighter(Highlighter embedded, Color highlightColor, JTextComponent textComponent)
	{
		this.embedded = embedded;
		this.highlightColor = highlightColor;
		this.textComponent = textComponent;
		this.indices = new int[0][0];
	}
		
	public void setIndices(int[][] indices)
	{
		this.indices = indices;
	}
	
	public Object addHighlight(int start, int end, HighlightPainter painter) throws BadLocationException {
		return embedded.addHighlight(start, end, painter);
	}

	public void changeHighlight(Object tag, int start, int end) throws BadLocationException {
		embedded.changeHighlight(tag, start, end);
	}

	public void deinstall(JTextComponent component) {
		embedded.deinstall(component);
	}

	public Highlight[] getHighlights() {
		return embedded.getHighlights();
	}

	public void install(JTextComponent component) {
		embedded.install(component);
	}

	public void paint(Graphics g) {
		try
		{
			this.textComponent.getDocument().getText(0, this.textComponent.getDocument().getLength());
			
			g.setColor(this.highlightColor);
	
			
			// A range that spans lines is filled in up to three parts. For example, start at x=40
			// on a line at y=0 with height 16, and end at x=20 on a line at y=32, give three
			// rectangles. The first runs from x=40 to the right inset, the second fills y=16 to 32
			// between the insets, and the third runs from the left inset to x=20.
			for(int i = 0; i < indices.length; i++){
				Rectangle start = this.textComponent.modelToView(indices[i][0]);
				Rectangle end = this.textComponent.modelToView(indices[i][1]);
		
				if (start.y == end.y)
				{
					g.fillRect(start.x, start.y, end.x - start.x, start.height);
				}
				else
				{
	            	g.fillRect(start.x, start.y, this.textComponent.getSize().width
	            			- this.textComponent.getInsets().right - start.x, start.height);
	            	// The middle band is drawn only when a full line lies between the start and
	            	// end lines.
	            	if(start.y + start.height < end.y)
	            			g.fillRect(this.textComponent.getInsets().left
	                        ,start.y+start.height
	                        ,this.textComponent.getSize().width
	                        - this.textComponent.getInsets().right - this.textComponent.getInsets().left
	                        ,end.y-start.y-start.height);
	            	g.fillRect(this.textComponent.getInsets().left, end.y
	            			, end.x - this.textComponent.getInsets().left, end.height);
				}
			}
		}
		catch (BadLocationException e)
		{
		}
		
		// The wrapped highlights are painted after the ranges, so they draw on top of them.
		this.embedded.paint(g);
	}

	public void paintLayeredHighlights(Graphics g, int start, int end, Shape shape, JTextComponent component,
			View view) {
		// Only a wrapped LayeredHighlighter receives this call; otherwise nothing is painted here.
		if (this.embedded instanceof LayeredHighlighter)
			((LayeredHighlighter)this.embedded).paintLayeredHighlights(g, start, end, shape, component, view);
	}

	public void removeAllHighlights() {
		embedded.removeAllHighlights();
	}

	public void removeHighlight(Object tag) {
		embedded.removeHighlight(tag);
	}
}
