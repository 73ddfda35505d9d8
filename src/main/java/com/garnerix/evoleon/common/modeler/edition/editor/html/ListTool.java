/*
 * Converts the paragraphs in the editor selection into an ordered or unordered list, the kind
 * being set by the name passed to the constructor. When picked in the palette, it clears list
 * markup over the selection, builds new lists, merges lists over the same range, reselects it and
 * passes -1 to the palette selection. All of this runs with edit aggregation switched on.
 * shouldBeChecked reports whether every paragraph of a range sits in a list of this kind.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.text.html.HTMLListHelper;
import com.garnerix.utilities.text.html.HTMLTextHelper;

import javax.swing.text.Element;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class ListTool extends HTMLTextFormatTool {

	/**
	 * These names double as tag names: lower-cased, 'ol' and 'ul' resolve through HTML.getTag to
	 * the OL and UL tags.
	 */
	public static String getOrderedListToolName() { return "OL"; }
	public static String getUnorderedListToolName() { return "UL"; }

	// cette variable est initialisée mais n'est pas utilisée
	private String listToolIndentifier ;
	
	/**
	 * Compared with the two names above for the icon and tooltip; any other name gives a null icon
	 * and an empty tooltip. A null name throws in the constructor.
	 */
	private String listToolName;
	
	public ListTool(HTMLController inputController, String inputListTool) {
		super(inputController);
		
		this.listToolName = inputListTool;
		
		if (this.listToolName.equals(getOrderedListToolName())) {
			this.listToolIndentifier = ""; 
		}
		else if(this.listToolName.equals(getUnorderedListToolName())) {
			this.listToolIndentifier = "";
		}
	}

	@Override
	public ImageHolder getIcon() {
		
		if (this.listToolName.equals(getOrderedListToolName())) {
			return HTMLTextGUIDesign.getOrderedListIcon();
		}
		else if(this.listToolName.equals(getUnorderedListToolName())) {
			return HTMLTextGUIDesign.getUnorderedListIcon();
		}
		else
			return null;
	}

	@Override
	public String getToolTipText() {
		if (this.listToolName.equals(getOrderedListToolName())) {
			return "Liste numérotée";
		}
		else if(this.listToolName.equals(getUnorderedListToolName())) {
			return "Liste à puces";
		}
		else
			return "";
	}

	
	@Override
	public void selectedInPalette() {
		HTMLTextModeler inputModeler = this.controller.getModeler();
	    HTMLEditorKit ek = (HTMLEditorKit) this.controller.getModeler().getEditorKit();

		this.controller.setAggregateUndoableEdits(true);
	
		int start = inputModeler.getSelectionStart();
		int end = inputModeler.getSelectionEnd();
		HTMLDocument hdoc = (HTMLDocument) inputModeler.getStyledDocument();

		// Existing list markup is cleared first, then lists are built and merged, all over the
		// same start and end offsets read before any change.
		HTMLTextHelper.removeListTags(ek, hdoc, start, end);
		// The ordered flag is true only when the lower-cased name resolves to OL, so 'UL' builds
		// unordered lists.
		HTMLListHelper.makeLists(ek, hdoc, start, end, HTML.getTag(this.listToolName.toLowerCase()) == HTML.Tag.OL);
		HTMLListHelper.mergeLists(ek, hdoc, start, end);

		inputModeler.select(start, end);

		
		this.controller.setAggregateUndoableEdits(false);
		this.controller.activatePaletteSelection(-1);
		
	
		
	}

	@Override
	protected boolean shouldBeChecked(StyledDocument inputDocument, int start, int end) {
		Element[] paragraphElements = HTMLTextHelper.getParagraphElements(inputDocument,start,end);
		HTML.Tag tagToCheck = null;
		boolean returnValue = false;
		tagToCheck = HTML.getTag(this.listToolName.toLowerCase());
		
		// All-or-nothing: one paragraph outside a list of this kind returns false, and so does an
		// empty range.
		for (int i=0;i<paragraphElements.length;i++) {
			if(HTMLTextHelper.isInsideOfTypedList(paragraphElements[i], tagToCheck)) {
				returnValue = true;
			}
			else
				return false;
		}
		
		return returnValue;
	}
	
}
