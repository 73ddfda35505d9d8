package com.garnerix.evoleon.common.utilities.collection.named.command;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;

/**
 * Permet de modifier une valeur ou un nom d'une NamedValueList.
 * 
 * Si la liste est multiple, c'est la valeur de la NamedValue de la ligne spécifiée,
 * dont le nom est celui de la colonne, qui est changée.
 * 
 * Sinon, si la colonne est 0, c'est le nom de la NamedValue de la ligne qui est changé ;
 * si la colonne est 2, c'est sa valeur.
 */
public class ModifyNamedValueCommand extends Command
{
    ModelController controller;
    NamedValueList list;
    int column;
    int line;
    String newValue;
    String oldValue;
    
    public ModifyNamedValueCommand( ModelController controller, 
                                      NamedValueList list, 
                                      int column, 
                                      int line, 
                                      String newValue )
    {
        this.controller = controller;
        this.list = list;
        this.column = column;
        this.line = line;
        this.newValue = newValue;
        oldValue = "";
    }
    
    public void doAction()
    {
        // For a multiple list, column is an index into the list whose entry's name is the column
        // name. The edited value is the one with that name in the given row.
        if ( list.getIsMultiple() )
        {
            String linkedColumnName = 
                list.getNamedValueByIndex( column ).getName();
            oldValue = list.getNamedValueByNameInRow( 
                            linkedColumnName, 
                            line ).getValue();
            list.getNamedValueByNameInRow( 
                            linkedColumnName, 
                            line ).setValue( newValue );
        }
        else
        {
            // For a simple list, line indexes the entry directly. Column 0 edits its name and
            // column 2 its value. Any other column changes nothing and leaves oldValue at "".
            NamedValue value = list.getNamedValueByIndex(line);
            switch ( column )
            {
                case 0:
                    oldValue = value.getName();
                    value.setName( newValue );
                    break;
                    
                case 2:
                    oldValue = value.getValue();
                    value.setValue( newValue );
            }
        }
    }    
    
    public void undoAction()
    {
        if ( list.getIsMultiple() )
        {
            // Undo resolves the column name again from the index, so that index must still give
            // the same name when undo runs.
            String linkedColumnName = 
                list.getNamedValueByIndex( column ).getName();
            list.getNamedValueByNameInRow( 
                            linkedColumnName, 
                            line ).setValue( oldValue );
        }
        else
        {
            NamedValue value = list.getNamedValueByIndex( line );
            switch ( column )
            {
                case 0:
                    value.setName( oldValue );
                    break;
                case 2:
                    value.setValue( oldValue );
            }
        }
    }
    
    /**
     * Not mergeable
     */
    public boolean tryToMergeWith(Command cmd)
    {
        return false; 
    }
    
}
