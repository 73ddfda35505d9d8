package com.garnerix.utilities.command;

import com.garnerix.utilities.command.exception.CommandTargetIsNotCompatible;
import com.garnerix.utilities.command.exception.CommandTargetProviderIsNull;

/**
 * This class defines a factory to {@link Command} instances. This factory is
 * necessary because some commands differ from others only by the source of data used
 * in some way by {@link Command} actions.
 * 
 */
public abstract class CommandFactory {
    
    /**
     * The target provider corresponding to the {@link CommandFactory}.
     */
    private CommandTargetProvider targetProvider;
    
    /**
     * Creates a new {@link CommandFactory} with the given {@link CommandTargetProvider}.
     * @param targetProvider The given target provider
     * @throws CommandException If problem occurs while finding target
     */
    public CommandFactory(CommandTargetProvider targetProvider)
        throws CommandException {
        // Fails here rather than later in getNewCommand, so targetProvider is never null after
        // construction.
        if(targetProvider == null) {
            throw new CommandTargetProviderIsNull();
        }
        
        this.targetProvider = targetProvider;
    }

    /**
     * Creates a new {@link Command} which will be applied on currently selected data
     * source which must be set.
     * @return the new {@link Command}
     * @throws CommandException if problem occurs for creating {@link Command}.
     */
    public Command getNewCommand()
      throws CommandException {
        
        // The target is fetched on every call, so a repeated command acts on whatever is current
        // at that moment. A null target is passed on to createCommand as is. A null result from
        // createCommand makes CommandHistory record nothing.
        return createCommand(targetProvider.getCurrentCommandTarget());
        
    }

        
    /**
     * Indicates that command is repeatable (an example of non repeatable command would
     * be if {@link Command} action has to prompt a modal dialog to work properly).<br>
     * @return true if is repeatable
     */
    public abstract boolean isRepeatable();

    
    /**
     * Creates a new {@link Command} corresponding to caller's associated
     * {@link Command} and params.<br>
     * Note that specific exceptions will be returned in cases of incorrect conditions.
     * @param target The target on which command should act
     * @return the new {@link Command}, may be null to prevent command creation.
     * @throws CommandException if problem occurs for creating {@link Command}.
     */
    protected abstract Command createCommand(Object target)
        throws CommandException;

    /**
     * Creates a {@link CommandException} related to the target and the reason.
     * @param target The target for command
     * @param reason The reason why target is not suitable
     * @return The exception for target
     */
    protected CommandException createTargetException(Object target, String reason) {
        // Only builds the exception; createCommand implementations decide whether to throw it.
        return new CommandTargetIsNotCompatible(target, reason);
    }
    
}
