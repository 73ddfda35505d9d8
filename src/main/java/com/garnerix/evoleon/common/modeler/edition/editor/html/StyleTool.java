/*
 * A palette tool for one text style, bold, italic or underline, picked by the name given to the
 * constructor and compared against the three name constants in every method. Selecting it runs the
 * modeler action stored under the key derived from that name, then clears the palette selection,
 * so it acts as a push button. shouldBeChecked reports whether the whole selection carries the
 * style.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.text.html.HTMLTextHelper;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class StyleTool extends HTMLTextFormatTool {
	
	
	// String Constants
	
	private static final String BOLD_TOOL_NAME = "BOLD";
	
	
	private static final String ITALIC_TOOL_NAME = "ITALIC";
	
	
private static final String UNDERLINE_TOOL_NAME = "UNDERLINE";



// Attributs

private String styleToolName = null;

/**
 * ActionMap key read by selectedInPalette; it stays null when the name matches none of the three
 * constants.
 */
private String styleToolIndentifier = null;


	// GETTERS

	public static String getBoldToolName(){ return BOLD_TOOL_NAME; }
	
	
	public static String getItalicToolName(){ return ITALIC_TOOL_NAME; }
	
	
	public static String getUnderlineToolName(){ return UNDERLINE_TOOL_NAME; }
	
	
	
	
	// Constructeur
	
	public StyleTool(HTMLController controller, String styleToolName){
		
		super(controller);
		
		this.styleToolName = styleToolName;
		
		if (styleToolName.equals(getBoldToolName())){
			
			styleToolIndentifier = "font-bold";
			
		}
		
		else
			
			if (styleToolName.equals(getItalicToolName())){
				
					styleToolIndentifier = "font-italic";
			}
			
			else
				
				if (styleToolName.equals(getUnderlineToolName())){
				
					styleToolIndentifier = "font-underline";
				}
		
	}
	
	
	
	

	// Icône

	public ImageHolder getIcon(){
		
		if (styleToolName.equals(getBoldToolName())){ return HTMLTextGUIDesign.getBoldIcon(); }
		
		else
			
			if (styleToolName.equals(getItalicToolName())){ return HTMLTextGUIDesign.getItalicIcon(); }
			
			else
				
				if (styleToolName.equals(getUnderlineToolName())){ return HTMLTextGUIDesign.getUnderlineIcon(); }
		
		// Reached only when the name matches none of the three constants.
		return null;
	}

	
	// ToolTipText
	
	public String getToolTipText(){
		
		if (styleToolName.equals(getBoldToolName())){ return "Gras ("+ComponentHelper.buildShortcutText(KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.CTRL_DOWN_MASK))+")"; }
		
		else
			
			if (styleToolName.equals(getItalicToolName())){ return "Italique ("+ComponentHelper.buildShortcutText(KeyStroke.getKeyStroke(KeyEvent.VK_I,InputEvent.CTRL_DOWN_MASK))+")"; }
			
			else
				
				if (styleToolName.equals(getUnderlineToolName())){ return "Souligné ("+ComponentHelper.buildShortcutText(KeyStroke.getKeyStroke(KeyEvent.VK_U,InputEvent.CTRL_DOWN_MASK))+")"; }
		
		// Unknown names get an empty tooltip, not null.
		return "";
	}
	
	
	
	
	// Palette Selection
	
	public void selectedInPalette(){
		
		HTMLTextModeler textModeler = controller.getModeler();
		
		// The fired event has the modeler as source and a null command string, and the action is
		// looked up again on each selection rather than kept.
		textModeler.getActionMap().get(styleToolIndentifier).actionPerformed(new ActionEvent(textModeler,ActionEvent.ACTION_PERFORMED,null));
		
		// Désactivation de la palette
		controller.activatePaletteSelection(-1);
	}
	
	
	
	// Modification du statut "checked" en fonction de la sélection
	
	protected boolean shouldBeChecked(StyledDocument document, int selectionStart, int selectionEnd){
		
		// Starts false, so when no character elements are returned the loop never runs and the
		// tool shows unchecked.
		boolean result = false;
		
		Element[] characters = HTMLTextHelper.getCharacterElements(document,selectionStart,selectionEnd);
		
		Object styleConstant = null;
		
		if (styleToolName.equals(getBoldToolName())){
			
			styleConstant = StyleConstants.Bold;
		}
		
		else if (styleToolName.equals(getItalicToolName())){
			
			styleConstant = StyleConstants.Italic;
		}
		
		else if (styleToolName.equals(getUnderlineToolName())){
			
			styleConstant = StyleConstants.Underline;
		}
		
		// True only if every element holds a Boolean true for the attribute: one missing or false
		// value returns false at once, e.g. runs bold, bold, plain give false.
		for(int i=0; i<characters.length; i++){
			
			Object attribute = characters[i].getAttributes().getAttribute(styleConstant);
			
			if ((attribute != null) && (attribute instanceof Boolean)){
	
				if (((Boolean)attribute).booleanValue() == false){
					
					return false;
				}
				
				else {
					
					result = true;
				}
			}

			else {
				
				return false;
			}
		}
		
		return result;
		
	}
}
