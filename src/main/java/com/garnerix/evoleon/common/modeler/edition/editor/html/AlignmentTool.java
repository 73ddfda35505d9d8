/*
 * Palette tool that sets the alignment of the paragraphs covered by the selection in the HTML text
 * modeler. It reports itself checked when all those paragraphs share its alignment. The
 * constructor maps one of the four names from the static getters to a StyleConstants alignment,
 * and getIcon and getToolTipText switch on the same name. selectedInPalette turns undo aggregation
 * on, removes list tags over the selection and replaces the paragraph attributes with a P tag that
 * carries the alignment. It then re-selects the range, turns aggregation off and calls
 * activatePaletteSelection(-1).
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.text.html.HTMLTextHelper;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class AlignmentTool extends HTMLTextFormatTool {

	private String alignmentToolName;
	private String alignmentToolIndentifier;
	private int alignmentToolIndentifierNumber;

	public static String getLeftToolName() {
		return "LEFT";
	}
	
	public static String getCenterToolName() {
		return "CENTER";
	}
	
	public static String getRightToolName() {
		return "RIGHT";
	}
	
	public static String getJustifiedToolName() {
		return "JUSTIFY";
	}
	
	public AlignmentTool(HTMLController controller, String alignmentToolName) {
		
		super(controller);
		
		this.alignmentToolName = alignmentToolName;
		
		// A name matching none of the four leaves both identifier fields at their defaults, and
		// makes getIcon return null and getToolTipText an empty string.
		if (this.alignmentToolName.equals(getLeftToolName())) {
			this.alignmentToolIndentifier = "left-justify";
			// The numbers are the StyleConstants alignments. Both selectedInPalette and
			// shouldBeChecked compare against them.
			this.alignmentToolIndentifierNumber = StyleConstants.ALIGN_LEFT;
		}
		else if (this.alignmentToolName.equals(getCenterToolName())) {
			this.alignmentToolIndentifier = "center-justify";
			this.alignmentToolIndentifierNumber = StyleConstants.ALIGN_CENTER;
		}
		else if (this.alignmentToolName.equals(getRightToolName())) {
			this.alignmentToolIndentifier = "right-justify";
			this.alignmentToolIndentifierNumber = StyleConstants.ALIGN_RIGHT;
		}
		else if (this.alignmentToolName.equals(getJustifiedToolName())) {
			this.alignmentToolIndentifier = "center-justify";
			this.alignmentToolIndentifierNumber = StyleConstants.ALIGN_JUSTIFIED;
		}
	}
	
	
	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#getIcon()
	 */
	public ImageHolder getIcon() {
		if (this.alignmentToolName.equals(getLeftToolName()))
			return HTMLTextGUIDesign.getAlignLeftIcon();
		else if (this.alignmentToolName.equals(getCenterToolName()))
			return HTMLTextGUIDesign.getAlignCenterIcon();
		else if (this.alignmentToolName.equals(getRightToolName()))
			return HTMLTextGUIDesign.getAlignRightIcon();
		else if (this.alignmentToolName.equals(getJustifiedToolName()))
			return HTMLTextGUIDesign.getJustifiedIcon();
		else
			return null;
	}

	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#getToolTipText()
	 */
	public String getToolTipText() {
		if (this.alignmentToolName.equals(getLeftToolName()))
			return "Aligné à gauche";
		else if (this.alignmentToolName.equals(getCenterToolName()))
			return "Centré";
		else if (this.alignmentToolName.equals(getRightToolName()))
			return "Aligné à droite";
		else if (this.alignmentToolName.equals(getJustifiedToolName()))
			return "Justifié";
		else
			return "";
	}


	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#selectedInPalette()
	 */
	public void selectedInPalette() {
		HTMLTextModeler textModeler = this.controller.getModeler();
	
		int start = textModeler.getSelectionStart();
		int end = textModeler.getSelectionEnd();
		
		/*----- Obtention du document -----*/
		
		HTMLDocument document = (HTMLDocument)textModeler.getStyledDocument();

		/*----- Définit l'attribut d'alignement -----*/
		
		MutableAttributeSet mutablesa = new SimpleAttributeSet();

		StyleConstants.setAlignment(mutablesa, this.alignmentToolIndentifierNumber);
		mutablesa.addAttribute(StyleConstants.NameAttribute, HTML.Tag.P);
		
		/*----- Ficelage de l'opération, application de la mise en forme et défaicelage -----*/
		
		this.controller.setAggregateUndoableEdits(true);
		
		/*--- Suppression des tags de liste ---*/
		
		HTMLTextHelper.removeListTags((HTMLEditorKit)textModeler.getEditorKit(), document, start, end);
		
		/*--- Changement d'alignement ---*/
		
		mutablesa.addAttribute(StyleConstants.NameAttribute, HTML.Tag.P);
		// With replace set to true the old paragraph attributes are cleared before this set is
		// added, so a heading in the range becomes a plain P. A caret with no selection gives
		// length 0, which still updates the paragraph that holds the caret.
		document.setParagraphAttributes(start, end - start, mutablesa, true);
		
		/*--- Re-sélection afin de réinitialisation visuellement les attributs courants ---*/

		textModeler.select(start, end);
		
		// Aggregation is switched off only after the re-select, so the list-tag removal and the
		// alignment change both happen while it is on.
		this.controller.setAggregateUndoableEdits(false);
		
		this.controller.activatePaletteSelection(-1);
	}

	/*
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLTextFormatTool#shouldBeChecked(javax.swing.text.StyledDocument, int, int)
	 */
	protected boolean shouldBeChecked(StyledDocument document, int start, int end) {
		// The tool counts as checked only when there is at least one paragraph and every paragraph
		// has this alignment. For a selection over a centered and a left-aligned paragraph, the
		// center tool returns false at the second paragraph. An empty paragraph array gives false.
		Element[] paragraphs = HTMLTextHelper.getParagraphElements(document, start, end);
		boolean haveParagraphs = false;
		for (int i = 0 ; i < paragraphs.length ; i++) {
			AttributeSet paragraphAttributes = paragraphs[i].getAttributes();
			if (StyleConstants.getAlignment(paragraphAttributes) == this.alignmentToolIndentifierNumber)
				haveParagraphs = true;
			else
				return false;
					
		}
		return haveParagraphs;
	}
}
