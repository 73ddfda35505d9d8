/*
 * Contract a right-panel tab fulfils: an activator icon resource and label, plus either an editor
 * with palette contents or, when canDisplayEditor is false, an HTML description; as a Mutable it
 * reports changes to its panel.
 */
package com.garnerix.evoleon.common;

import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.utilities.mutation.Mutable;

import javax.swing.JComponent;

public interface EvoleonRightPanelTab extends Mutable{

	public void setRightPanel(EvoleonRightPanel rightPanel);
	
	public EvoleonRightPanel getRightPanel();
	
	public void definePalette(Palette p);
	
	public void activate();
	
	
	public String getActivatorIconResourceName();
	
	public String getActivatorName();
	
	
	public JComponent getEditor();
	
	
	public boolean canDisplayEditor();
	
	
	public String getDescriptionMessage();
	
	
	
}
