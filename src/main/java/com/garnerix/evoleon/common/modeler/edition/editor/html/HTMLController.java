/*
 * Gives format tools the text modeler, an undo-aggregation switch, palette selection by index, and
 * toggles for text and key listener registration.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

public interface HTMLController {

	public HTMLTextModeler getModeler();
	public void setAggregateUndoableEdits(boolean newState);
	public void activatePaletteSelection(int paletteIndex);
	public void unregisterAsTextListener();
	public void unregisterAsKeyListener();
	public void registerAsTextListener();
	public void registerAsKeyListener();
}
