/*
 * Palette tool for text or background color that hands the work to an action in the HTML text
 * modeler's action map. The constructor chooses the action key, "foreground-color" or
 * "background-color", from the tool name, and getIcon and getToolTipText switch on that same name.
 * shouldBeChecked always returns false, so the tool never shows as checked.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.StyledDocument;

public class ColorTool extends HTMLTextFormatTool {

	private String colorToolName;
	private String colorToolIndentifier;

	public static String getForegroundColorToolName() {
		return "FOREGROUND COLOR";
	}

	public static String getBackgroundColorToolName() {
		return "BACKGROUND COLOR";
	}
	
	public ColorTool(HTMLController controller, String colorToolName) {
		
		super(controller);
		
		this.colorToolName = colorToolName;
		
		if (colorToolName.equals(getBackgroundColorToolName())) {
			this.colorToolIndentifier = "background-color";
		}
		else if (colorToolName.equals(getForegroundColorToolName())) {
			this.colorToolIndentifier = "foreground-color";
		}
	}
	
	
	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#getIcon()
	 */
	public ImageHolder getIcon() {
		if (this.colorToolName.equals(getForegroundColorToolName()))
			return HTMLTextGUIDesign.getForegroundColorIcon();
		else if (this.colorToolName.equals(getBackgroundColorToolName()))
			return HTMLTextGUIDesign.getBackgroundColorIcon();
		else
			return null;
	}

	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#getToolTipText()
	 */
	public String getToolTipText() {
		if (this.colorToolName.equals(getForegroundColorToolName()))
			return "Couleur de police";
		else if (this.colorToolName.equals(getBackgroundColorToolName()))
			return "Couleur de fond";
		else
			return "";
	}


	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#selectedInPalette()
	 */
	public void selectedInPalette() {
		HTMLTextModeler textModeler = this.controller.getModeler();
		
		// The modeler must have an action bound to this key; ActionMap.get returns null otherwise,
		// and the next line would then throw a NullPointerException.
		Action colorAction = textModeler.getActionMap().get(this.colorToolIndentifier);
		// The event is built with the modeler as its source, ACTION_FIRST as its id and no command
		// string.
		colorAction.actionPerformed(new ActionEvent(textModeler, ActionEvent.ACTION_FIRST, null));
		
		// As in AlignmentTool, -1 is passed once the action has run.
		this.controller.activatePaletteSelection(-1);
	}


	/*
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLTextFormatTool#shouldBeChecked(javax.swing.text.StyledDocument, int, int)
	 */
	protected boolean shouldBeChecked(StyledDocument document, int start, int end) {
		// Pas de sélection de type radio bouton ou check box ici
		return false;
	}
}
