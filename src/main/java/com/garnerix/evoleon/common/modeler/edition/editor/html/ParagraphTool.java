/*
 * Turns the paragraphs in the editor selection into P paragraphs that carry a class attribute
 * typed by the user. When picked in the palette, it uses the class of the paragraph at the
 * selection start as the dialog's default and asks until the entry is valid or cancelled. It then
 * clears list markup over the range and replaces the paragraph attributes with P plus that class.
 * shouldBeChecked tells whether every paragraph in a range is such a classed P.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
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

public class ParagraphTool extends HTMLTextFormatTool {

	public ParagraphTool(HTMLController inputController) {
		super(inputController);
	}

	@Override
	public ImageHolder getIcon() {
		return HTMLTextGUIDesign.getPersonnalizedParagraphIcon();
	}

	@Override
	public String getToolTipText() {
		return "Paragraphe personnalisé";
	}

	@Override
	public void selectedInPalette() {
	    HTMLTextModeler inputModeler = this.controller.getModeler();
	    int start = inputModeler.getSelectionStart();
		int end = inputModeler.getSelectionEnd();
		String paragraphClassValue = null; 
		
		HTMLDocument styledDocu = (HTMLDocument)inputModeler.getStyledDocument();
		// Only the paragraph at the selection start supplies the default class, even when the
		// selection spans several paragraphs. The default stays null if that paragraph has no
		// class.
		Element paragraphElement = styledDocu.getParagraphElement(start);
		if( paragraphElement.getAttributes().getAttribute(HTML.Attribute.CLASS)!=null
			&&paragraphElement.getAttributes().getAttribute(HTML.Attribute.CLASS).toString()!=null) {
			paragraphClassValue = paragraphElement.getAttributes().getAttribute(HTML.Attribute.CLASS).toString();
		}
	    
	    String newClassValue = null;
	    // The loop runs while entryStandby is true; closeDialog records that the dialog was
	    // cancelled, which is signalled by a null return.
	    boolean entryStandby = true;
	    boolean closeDialog = false;
	    
	    // the dialog always proposes the current class of the paragraph as default value
	    while (entryStandby==true) {
		    newClassValue = EvoleonDialogHelper.showInputTextDialog("Paragraphe personnalisé", "Cette zone de texte vous permet de renseigner la valeur de la 'class' du paragraphe que vous allez créer.\nRègle de nommage pour l'attribut 'class':\n- Doit commencer par une lettre A-Z ou a-z\n- Peut être suivie par : des lettres(A-Za-z), chiffres(0-9), tirets(-), tiret bas(_)\n", "Nom de la 'class' du paragraphe", paragraphClassValue, true);
		    
	    	if (newClassValue==null) {
	    		entryStandby=false;
	    		closeDialog=true;
	    	}
	    	else if(newClassValue!=null&&!newClassValue.matches("[a-zA-Z]+[a-zA-Z0-9-_]*")) {
	    		EvoleonDialogHelper.showErrorDialog("Erreur saisie", "Valeur incorrecte pour l'attribut 'class'", "Règle de nommage pour l'attribut 'class':\n- Doit commencer par une lettre A-Z ou a-z\n- Peut être suivie par : des lettres(A-Za-z), chiffres(0-9), tirets(-), tiret bas(_)\n\nMerci de bien vouloir choisir une nouvelle valeur.");
	    	}
	    	else entryStandby=false;
	    		    	
	    }
	    
	    // On cancel the document is left unchanged. Aggregation is only switched off and the
	    // palette selection reset to -1.
	    if(closeDialog==true) {
	    	this.controller.setAggregateUndoableEdits(false);
			this.controller.activatePaletteSelection(-1);
	    	return ;
	    }
	    
		
		MutableAttributeSet attribs = new SimpleAttributeSet(); 
        attribs.addAttribute(StyleConstants.NameAttribute, HTML.Tag.P);
        attribs.addAttribute(HTML.Attribute.CLASS, newClassValue);
   
	
		// Aggregation starts only after a valid entry, so the list removal and attribute change
		// below fall inside it, and a cancel never switches it on.
		this.controller.setAggregateUndoableEdits(true);
		HTMLTextHelper.removeListTags((HTMLEditorKit)inputModeler.getEditorKit(), styledDocu, start, end);
	    
		// Replacing the whole set keeps only the P tag and the class, dropping any heading tag the
		// paragraph had.
		styledDocu.setParagraphAttributes(start, end - start, attribs, true);
		
		inputModeler.select(start, end);
		
		
		this.controller.setAggregateUndoableEdits(false);
		this.controller.activatePaletteSelection(-1);
	}

	@Override
	protected boolean shouldBeChecked(StyledDocument inputDocument, int start, int end) {
		Element[] paragraphElements = HTMLTextHelper.getParagraphElements(inputDocument,start,end);
		HTML.Tag paragraphTag = null;
		boolean returnValue = false;
		paragraphTag = HTML.Tag.P;
		
		// This requires a non-null class, the reverse of HeadingTool's level-0 check, so both
		// tools are never checked for the same non-empty range. An empty range returns false.
		for (int i=0;i<paragraphElements.length;i++) {
			if(   HTMLTextHelper.isElementWithTag(paragraphElements[i], paragraphTag)
				&&paragraphElements[i].getAttributes().getAttribute(HTML.Attribute.CLASS)!=null) {
				returnValue = true;
			}
			else
				return false;
		}
		
		return returnValue;
	}
	

}
