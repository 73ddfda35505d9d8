/*
 * Mutable in-memory text kept in a StringBuffer; every edit notifies mutation listeners with a
 * null descriptor. For replace, the range from the editor's data is applied to a copy of the text,
 * and the result is submitted as a command through the text model controller, not written here
 * directly.
 */
package com.garnerix.evoleon.modules.modeling.text;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.text.modeler.TextModelController;
import com.garnerix.evoleon.modules.modeling.text.project.TextEditorContext;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.util.HashMap;

public class TextFileContent extends DefaultMutableImplementation implements Cloneable, Selectable, Replaceable {
	
	private StringBuffer text;
	
	public TextFileContent() {
		this("");
	}
	
	public TextFileContent(String text) {
		this.text = new StringBuffer(text);
	}
	
	public void setText(String text) {
		this.text = new StringBuffer(text);
		fireMutationOccured(null);
	}
	
	public String getText() {
		return text.toString();
	}
	
	public void removeRange(int begin, int numberOfCharacters) {
		if (text != null) {
			// The end index is begin plus the count: begin 3 with count 2 removes the characters
			// at 3 and 4. A negative begin, or a begin past the length, throws
			// StringIndexOutOfBoundsException.
			text.delete(begin, begin + numberOfCharacters);
			fireMutationOccured(null);
		}
	}
	
	public void insertAt(int index, String string) {
		if (text != null) {
			text.insert(index, string);
			fireMutationOccured(null);
		}
	}

	public String getRange(int begin, int numberOfCharacters) {
		if (text != null) {
			// Uses the same arithmetic as removeRange, but an end past the length throws instead
			// of being clamped.
			return text.substring(begin, begin + numberOfCharacters);
		} else {
			return null;
		}		
	}
	
	public String[] getTextLines() {
		return TextHelper.splitIntoLines(getText());
	}
	
	@Override
	public Object clone() {
		// Builds a new instance from the current text, so it shares no buffer with this one.
		return new TextFileContent(getText());
	}
	
	public void select(EditorContext editorContext) {
		
	}

	public void replace(EditorContext editorContext, HashMap<String, String> initializationData, String textToReplace) {
		TextModelController modelController = (TextModelController) ((TextEditorContext) editorContext).getModelController();
		// The "Range" entry holds two integers joined by a hyphen: "12-5" gives 12 and 5, which
		// are passed in that order to TextHelper.replaceAt.
		String replacementPositionString = initializationData.get("Range");
		String[] replacementPositionComponents = replacementPositionString.split("-");
		StringBuffer textStringBuffer = new StringBuffer(getText());
		TextHelper.replaceAt(textStringBuffer, Integer.valueOf(replacementPositionComponents[0]), Integer.valueOf(replacementPositionComponents[1]), textToReplace);
		try {
			// A CommandException goes to D.debug and is not thrown, so the caller cannot tell that
			// the replacement failed.
			modelController.executeNewCommand(modelController.getTextReplaceCommandFactory(textStringBuffer.toString()));
		} catch (CommandException e) {
			D.debug(e);
		}
	}
}
