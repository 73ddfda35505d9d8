package com.garnerix.utilities.command;

import com.garnerix.utilities.execution.ParameteredException;
import com.garnerix.utilities.text.ParameteredTextException;

/**
 * Class for exceptions related to {@link Command} actions.
 * 
 */
public abstract class CommandException
    extends
    ParameteredException {

    /**
     * The unique safe constructor for all subclasses. Subclasses should show parameters
     * necessary to build command message text; for other things, they should use
     * methods of {@link CommandException} to build a well-formatted, localized message.
     * @param systemMessageText The system message text to build
     */
    public CommandException(String systemMessageText) {

        // setMessage throws the checked ParameteredTextException; rethrowing it unchecked keeps
        // subclass constructors free of it and fails construction instead of leaving no message.
        try {
            setMessage(systemMessageText);
        } catch(ParameteredTextException e) {
            throw new RuntimeException(e);
        }
    }

}
