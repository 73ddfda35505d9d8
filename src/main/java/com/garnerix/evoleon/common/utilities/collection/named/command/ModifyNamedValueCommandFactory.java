/*
 * Captures every argument of one cell edit on a NamedValueList when it is constructed, and hands
 * them unchanged to a new ModifyNamedValueCommand each time the command framework asks for a
 * command. The target passed to createCommand is ignored, so the list, column, line and new value
 * are fixed when the factory is built.
 */
package com.garnerix.evoleon.common.utilities.collection.named.command;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.DefaultCommandTargetProvider;

/**
 * Crée une commande ModifyNamedValueCommand.
 */
public class ModifyNamedValueCommandFactory extends CommandFactory
{
    ModelController controller;
    NamedValueList list;
    int column;
    int line;
    String newValue;
    
    /**
     * @param controller le controleur 
     * @param list la liste concernée
     * @param column la colonne concernée
     * @param line la ligne concernée.
     * @param newValue la nouvelle valeur
     * @throws CommandException
     */
    public ModifyNamedValueCommandFactory(  ModelController controller, 
                                            NamedValueList list,
                                            int column,
                                            int line,
                                            String newValue )
        throws CommandException
    {
        // The provider is built on null because createCommand never reads its target; the command
        // works only on the list held in this factory.
        super( new DefaultCommandTargetProvider( null ) );
        this.controller = controller;
        this.list = list;
        this.column = column;
        this.line = line;
        this.newValue = newValue;
    }
    
    protected Command createCommand(Object target) 
        throws CommandException
    {
        // Each call builds a fresh command from the same fields; the command records the old value
        // only when its doAction runs, not here.
        return new ModifyNamedValueCommand( controller,
                                            list,
                                            column,
                                            line,
                                            newValue );    
}

    public boolean isRepeatable()
    {
        return false;
    }
}
