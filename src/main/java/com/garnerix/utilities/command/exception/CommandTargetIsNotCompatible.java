package com.garnerix.utilities.command.exception;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.command.CommandException;

/**
 * {@link CommandException} indicating that {@link CommandTarget} is not compatible
 * with {@link Command} to build.
 * 
 */
public class CommandTargetIsNotCompatible
    extends
        CommandException {

    /**
     * Constructor.
     */
    public CommandTargetIsNotCompatible() {
        // The message text is taken from the default locale.
        super(UtilitiesLocalization.getUniqueInstance().COMMAND_TARGET_NOT_COMPATIBLE.getDefaultLocaleString());
    }
    
    /**
     * Constructor through elements.
     * @param target The target for command
     * @param reason The reason why target is not compatible
     */
    public CommandTargetIsNotCompatible(Object target, String reason) {
        // The base message is set first, then the parameters "target" and "reason" are filled into
        // it.
        this();
        
        setCommandTarget(target);
        setReason(reason);
    }
    
    /**
     * Sets the command target.
     * @param target The {@link CommandTarget}
     */
    public void setCommandTarget(Object target) {
        setSafeParameterValue("target", target);
    }

    /**
     * Sets the reason why target is not compatible.
     * @param reason The reason
     */
    public void setReason(String reason) {
        setSafeParameterValue("reason", reason);
    }
}
