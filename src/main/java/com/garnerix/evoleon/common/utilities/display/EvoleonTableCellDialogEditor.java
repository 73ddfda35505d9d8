package com.garnerix.evoleon.common.utilities.display;

import com.garnerix.evoleon.common.MoreButton;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.TableCellDialogEditor;

import javax.swing.JLabel;

/**
 * Editeur de cellule utilisant un MoreButton pour déclencher une procédure de 
 * modification de valeur de cellule plus complexe que le simple remplacement.
 */
public abstract class EvoleonTableCellDialogEditor 
    extends TableCellDialogEditor
{
	
    protected void createPanelComponent()
    {
        // area and button are inherited fields; this method must set both.
        area = new JLabel();
        // Top alignment keeps the cell text at the top when the row is taller than one line.
        area.setVerticalAlignment( JLabel.TOP );
        area.setBackground( UbloGUIDesign.EVOLEONTABLECELLEDITOR_INITIAL_BACKGROUND_COLOR );
        
        button = new MoreButton();
    }
    
}
