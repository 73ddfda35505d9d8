package com.garnerix.utilities.command.exception;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.text.ParameteredText;

/**
 * {@link CommandException} indicating that {@link CommandTargetProvider} in
 * {@link CommandFactory} is null.
 * 
 */
public class CommandTargetProviderIsNull
    extends
    CommandException {

    /**
     * Standard constructor.
     */
    public CommandTargetProviderIsNull() {
        // The localized text goes through ParameteredText.buildParameteredString before reaching
        // setMessage; no parameters are set.
        super(new ParameteredText(
                UtilitiesLocalization.getUniqueInstance().COMMAND_TARGET_PROVIDER_CANT_BE_NULL.getDefaultLocaleString()).
                buildParameteredString());
    }
}
