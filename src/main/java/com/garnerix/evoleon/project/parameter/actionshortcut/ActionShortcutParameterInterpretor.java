/*
 * Maps a fixed set of shortcut keys, F9 to F12 pressed alone or with Ctrl or Shift, between string
 * names and KeyStroke objects, and reads or writes the action name bound to each key as a
 * sub-parameter of the project parameter. Whichever static method is called first builds the two
 * static tables, which are inverses of each other. The instance methods turn a key stroke into its
 * string name, and that name is the sub-parameter name.
 */
package com.garnerix.evoleon.project.parameter.actionshortcut;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.parameter.ProjectParameterInterpretor;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.KeyStroke;

public class ActionShortcutParameterInterpretor extends ProjectParameterInterpretor {
	
	private static Hashtable<String,KeyStroke> keyStrokeTable = null;
	private static Hashtable<KeyStroke,String> keyStringTable = null;
	
	/**
	 * Both tables are filled together, so one null check is enough. The 3 modifiers times 4 keys
	 * give 12 entries, each named modifier then key, e.g. CTRL with F10 becomes "CTRL_F10".
	 */
	private static void initializeTables() {
		if (keyStrokeTable == null && keyStringTable == null) {
			keyStrokeTable = new Hashtable<String,KeyStroke>();
			keyStringTable = new Hashtable<KeyStroke,String>();
			Object[][] modifiers = new Object[][] {{"NONE",new Integer(0)}, {"CTRL",new Integer(KeyEvent.CTRL_DOWN_MASK)}, {"SHIFT",new Integer(KeyEvent.SHIFT_DOWN_MASK)}};
			Object[][] keys = new Object[][] {{"F9", new Integer(KeyEvent.VK_F9)}, {"F10", new Integer(KeyEvent.VK_F10)}, {"F11", new Integer(KeyEvent.VK_F11)}, {"F12",new Integer(KeyEvent.VK_F12)}}; 
			String keyString;
			KeyStroke keyStroke;
			for (int i = 0 ; i < modifiers.length ; i++) {
				for (int j = 0 ; j < keys.length ; j++) {
					keyString = "" + modifiers[i][0] + "_" + keys[j][0];
					keyStroke = KeyStroke.getKeyStroke(((Integer)keys[j][1]).intValue(), ((Integer)modifiers[i][1]).intValue());
					keyStrokeTable.put(keyString, keyStroke);
					keyStringTable.put(keyStroke, keyString);
				}
			}
		}
	}
	
	public static String[] getKeyStrings() {
		initializeTables();
		String[] listeResults = keyStrokeTable.keySet().toArray(new String[0]);
		Arrays.sort(listeResults, new Comparator<String>() {
			public boolean equals(Object obj) {
				return false;
			}
			// Orders by modifier value first, then by key code; the values are small, so the
			// subtraction cannot overflow. The shift mask is below the control mask and F9 to F12
			// have consecutive codes, so the list runs NONE_F9 to NONE_F12, then the SHIFT keys,
			// then the CTRL keys.
			public int compare(String a, String b) {
				KeyStroke keyStrokeA = ActionShortcutParameterInterpretor.getKeyStrokeByKeyString(a);
				KeyStroke keyStrokeB = ActionShortcutParameterInterpretor.getKeyStrokeByKeyString(b);
				if (keyStrokeB.getModifiers() != keyStrokeA.getModifiers())
					return keyStrokeA.getModifiers() - keyStrokeB.getModifiers();
				return keyStrokeA.getKeyCode() - keyStrokeB.getKeyCode();
			}
		});

		return listeResults;
	}
	
	public static String getKeyStringByKeyStroke(KeyStroke keyStroke) {
		initializeTables();
		return keyStringTable.get(keyStroke);
	}
	
	public static KeyStroke getKeyStrokeByKeyString(String keyString) {
		initializeTables();
		return keyStrokeTable.get(keyString);
	}
	
	public ActionShortcutParameterInterpretor(ProjectParameter parameter, EvoleonProject projectInstance) {
		super(parameter, projectInstance);
	}
	
	public String getActionNameByKeyStroke(KeyStroke keyStroke) {
		String keyString = ActionShortcutParameterInterpretor.getKeyStringByKeyStroke(keyStroke);
		ProjectParameter parameter = getParameter().getSubParameterByName(keyString);
		if (parameter != null) return parameter.getValue();
		else return null;
	}
	
	public void setActionNameForKeyStroke(KeyStroke keyStroke, String actionName) {
		String keyString = ActionShortcutParameterInterpretor.getKeyStringByKeyStroke(keyStroke);
		ProjectParameter parameter = null;
		// Removing in a loop clears every sub-parameter with this name, so even duplicates leave
		// exactly one binding after the add below.
		while ((parameter = getParameter().getSubParameterByName(keyString)) != null) {
			getParameter().removeSubParameter(parameter);
		}
		getParameter().addSubParameter(new ProjectParameter(keyString, actionName));
	}

}
