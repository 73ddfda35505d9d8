package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Generic interface of an object which is able to provide CommandFactory
 * objects for creating and initializing components within models. 
 * 
 * This object will be generally used : <ul>
 * <li>by a CommandTarget which can to perform interactively a creation command.</li>
 * <li>by a CommandProvider needed by the Controller for building a specific 
 * command. The CommandFactory provided will create a 
 * {@link com.garnerix.utilities.command.CommandConstructor CommandConstructor}
 * object to build the {@link com.garnerix.utilities.command.Command Command}
 * object to execute for the task effective.</li>
 * </ul>
 */
public interface CommandFactoryProvider
{
        /**
         * Returns a new generated CommandFactory for the execution of a command to do an
         * interactive creation for a CommandTarget of a certain kind (defined by a source entry)
         * on a GraphicalModelController. This Command is interactive
         * so it needs the Gui environment as the entry (to know at which place
         * the entity must be created, or via which interface control it
         * has to be dropped).
         * @param entry the source entry.
         * @param provider the target provider.
         * @param controller the current ModelController.
         * @return the CommandFactory corresponding to this exact situation. 
         * @throws CommandException in case of a problem on the InfoEntry.
         */
        public CommandFactory getCommandFactory(InfoEntry entry, CommandTargetProvider provider, ModelController controller)
                throws CommandException;
}
