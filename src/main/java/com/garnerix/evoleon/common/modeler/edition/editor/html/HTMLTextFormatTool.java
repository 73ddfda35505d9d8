package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

import javax.swing.text.StyledDocument;

/**
 * Base of the HTML format palette tools. They are always selectable, never keep a persistent
 * selection, and have a checked state derived from the current selection.
 */
public abstract class HTMLTextFormatTool extends DefaultMutableImplementation implements PaletteItem {

	protected HTMLController controller;
	private boolean checked;
	
	public HTMLTextFormatTool(HTMLController controller) {
		this.controller = controller;
		this.checked = false;
	}
	
	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#deselectedInPalette()
	 */
	public void deselectedInPalette() {
		// Rien
	}

	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#getSelectable()
	 */
	public boolean getSelectable() {
		return true;
	}

	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#makeSelectionPersistent()
	 */
	public void makeSelectionPersistent() {
		// Rien
	}

	/*
	 * @see com.garnerix.evoleon.common.palette.PaletteItem#getPersistentSelection()
	 */
	public boolean getPersistentSelection() {
		return false;
	}
	
	/**
	 * Recomputes the checked state from the modeler's selection. A mutation fires only when the
	 * state flips.
	 */
	public void updateCheckedState() {
		HTMLTextModeler textModeler = this.controller.getModeler();
	
		int start = textModeler.getSelectionStart();
		int end = textModeler.getSelectionEnd();

		boolean oldState = this.checked;
		// An empty selection passes start equal to end.
		this.checked = this.shouldBeChecked(textModeler.getStyledDocument(), start, end);
		if (this.checked != oldState)
			this.fireMutationOccured(null);
	}

	/** 
	 * Permet de déterminer si l'outil doit apparaître comme sélectionné (si outil de style, alors ce style est appliqué)
	 * 
	 * @param document Le document à examiner
	 * @param start Les positions de début de sélection
	 * @param end Les positions de fin de sélection
	 */
	protected abstract boolean shouldBeChecked(StyledDocument document, int start, int end);

	public boolean getChecked() {
		return this.checked;
	}
}
