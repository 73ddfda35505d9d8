/*
 * Sends keyboard focus from an info area back to the modeler whenever the area gains focus.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.infoarea.InfoArea;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

public class ModelerAndInfoAreaEventBridge
{
	private Component modeler;
	
	
	public ModelerAndInfoAreaEventBridge(InfoArea area, Modeler modeler)
	{
		// The Modeler must also be an AWT Component, or this cast throws ClassCastException.
		this.modeler = (Component)modeler;
		area.addFocusListener(new FocusAdapter()
							{
								public void focusGained(FocusEvent e)
								{
									ModelerAndInfoAreaEventBridge.this.modeler.requestFocus();
								}
							});
	}
	
	private void resendKeyEventToModeler(KeyEvent e)
	{
		int code = e.getKeyCode();
		if(code != KeyEvent.VK_TAB && code != KeyEvent.VK_ENTER && modeler.isVisible())
		{
			modeler.requestFocus();
			modeler.dispatchEvent(new KeyEvent(modeler, e.getID(), System.currentTimeMillis(), e.getModifiersEx(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation()));
		}
	}
}
