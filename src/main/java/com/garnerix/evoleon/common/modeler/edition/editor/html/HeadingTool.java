/*
 * Turns the paragraphs in the editor selection into H1 to H4 headings or plain P paragraphs,
 * chosen by the level given at construction. When picked in the palette, it removes list markup
 * over the selection, replaces the paragraph attributes with the level's tag, reselects the range
 * and passes -1 to the controller's palette selection. Edit aggregation is switched on around the
 * two document changes. shouldBeChecked tells whether a range already has this tool's formatting.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.text.html.HTMLTextHelper;

import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class HeadingTool extends HTMLTextFormatTool {

	/**
	 * Highest level that has a heading tag in getTagForLevel; getIcon returns null for any level
	 * above it.
	 */
	public final static int MAXIMUM_HEADING_LEVEL = 4;
	
	
	/**
	 * Level 0 means a plain paragraph, and 1 to 4 map to H1 to H4. Any other value falls back to
	 * P.
	 */
	private int headingLevel;
	
	public HeadingTool(HTMLController inputController, int inputHeadingLevel) {
		super(inputController);
		this.headingLevel=inputHeadingLevel;
	}
	
	@Override
	public ImageHolder getIcon() {
		if(headingLevel<=MAXIMUM_HEADING_LEVEL) {
			return HTMLTextGUIDesign.getHeadingLevelIcon(headingLevel);
		}
		else
			return null;
	}

	@Override
	public String getToolTipText() {
		if (headingLevel==0)
			return "Paragraphe";
		else
			return "Titre de niveau "+headingLevel;
	}

	@Override
	public void selectedInPalette() {
	    HTMLTextModeler inputModeler = this.controller.getModeler();
		int start = inputModeler.getSelectionStart();
		int end = inputModeler.getSelectionEnd();
		
		HTMLDocument styledDocu = (HTMLDocument)inputModeler.getStyledDocument();
	    MutableAttributeSet attribs;	
	    
		/* the paragraph tag matching the heading level replaces the current paragraph tags */	    
	    attribs = new SimpleAttributeSet(); 
	    HTML.Tag masterTag = getTagForLevel(headingLevel);
	    attribs.addAttribute(StyleConstants.NameAttribute, masterTag);
	    this.controller.setAggregateUndoableEdits(true);
	    HTMLTextHelper.removeListTags((HTMLEditorKit)inputModeler.getEditorKit(), styledDocu, start, end);
	    // The true flag replaces the whole attribute set, so a class set by ParagraphTool is
	    // dropped. For example, level 2 applied to a classed P leaves a bare H2.
	    styledDocu.setParagraphAttributes(start, end - start, attribs, true);
	    inputModeler.select(start, end);

	    this.controller.setAggregateUndoableEdits(false);
		this.controller.activatePaletteSelection(-1);
		
		
	}
	
	private HTML.Tag getTagForLevel(int inputLevel) {
		HTML.Tag returnTag = null;
		
		switch (inputLevel) {
		
			case 1:
				returnTag = HTML.Tag.H1;
				break;
				
			case 2:
				returnTag = HTML.Tag.H2;
				break;
	
			case 3:
				returnTag = HTML.Tag.H3;
				break;

			case 4:
				returnTag = HTML.Tag.H4;
				break;

			default:
				returnTag = HTML.Tag.P;
				break;

		}
		return returnTag;
		
	}

	@Override
	protected boolean shouldBeChecked(StyledDocument inputDocument, int start, int end) {
		Element[] paragraphElements = HTMLTextHelper.getParagraphElements(inputDocument,start,end);
		HTML.Tag paragraphTag = null;
		boolean returnValue = false;
		paragraphTag = this.getTagForLevel(this.headingLevel);
		
		// Every paragraph must carry the level's tag with no class. The first one that fails
		// returns false, and an empty range also returns false. For example, level 2 over H2, H2,
		// P stops at the P.
		for (int i=0;i<paragraphElements.length;i++) {
			if(   HTMLTextHelper.isElementWithTag(paragraphElements[i], paragraphTag)
				&&paragraphElements[i].getAttributes().getAttribute(HTML.Attribute.CLASS)==null) {
				returnValue = true;
			}
			else
				return false;
		}
		
		return returnValue;
	}
	
	
}
