/*
 * Static helpers shared by the named-value tables: the cell border used by the renderer and the
 * type editor, per-row heights, and a default name that does not clash with names already in a
 * list.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.display.TableView;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class NamedValueHelper
{

    public static void setRendererBorder(JPanel panel, int row, int column, boolean isMultiple)
    {
        // Every cell gets a one-pixel bottom line separator combined with a one-pixel left column
        // separator.
        MatteBorder edgeBorder = BorderFactory.createMatteBorder(0, 0, 
                1, 0, 
                UbloGUIDesign.CARD_LINESEPARATOR_COLOR);

        CompoundBorder border = null;

        if(column == 0 || !isMultiple)
        {
            border = BorderFactory.createCompoundBorder(edgeBorder, BorderFactory.createMatteBorder(0, 1, 0, 0, 
                    UbloGUIDesign.CARD_COLUMNSEPARATOR_COLOR));
        }
        else
        {
            border = BorderFactory.createCompoundBorder(edgeBorder, 
                    BorderFactory.createMatteBorder(0, 1, 0, 0, UbloGUIDesign.CARD_COLUMNSEPARATOR_COLOR));
        }

        panel.setBorder(border);
    }

    public static void setRowHeight(TableView tableView, int row)
    {
        // Rows are 21 pixels high, except the first, which is 22.
        int normalSize = 21;
        if(row == 0){
            normalSize++;
        }
        tableView.setRowHeight(row, normalSize);
    }

    /**
     * Tries "Nom", then "Nom 1", "Nom 2" and so on, and returns the first name the list does not
     * contain. For example, with "Nom" and "Nom 1" taken it returns "Nom 2".
     */
    public static String createValidNewName(NamedValueList reference)
    {
        String validatedName = "Nom";
        int i = 1;
        while (reference.getNamedValueByNameInList(validatedName) != null)
        {
            validatedName = "Nom " + i;
            i++;
        }

        return validatedName;
    }
}
