package com.garnerix.evoleon.common.utilities.execution;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.execution.ThrowableHandlerDialogDisplay;

/**
 * Same as the default
 * {@link com.garnerix.utilities.execution.ThrowableHandlerDialogDisplay}
 * except that the message explaining the problem is given as a constructor
 * argument. This handler shows a dialog box explaining to the user what to
 * do if such an exception is thrown.
 * 
 * 
 */
public class EvoleonThrowableHandlerDialogDisplay extends ThrowableHandlerDialogDisplay {

    private String description;

    public EvoleonThrowableHandlerDialogDisplay(String dialogTitle, String description,
            String message, boolean showStackTrace, Class exceptionClass, boolean closeOnDisplay) {
        // The description is not passed to the parent. It is kept here so showDialogBox can give
        // it to the Evoleon error dialog.
        super(null, dialogTitle, message, showStackTrace, exceptionClass, closeOnDisplay);
        this.description = description;
    }

    /**
     * Title and stack trace flag come from the parent's fields.
     */
    @Override
    protected void showDialogBox(String details) {
        EvoleonDialogHelper.showErrorDialog(dialogTitle, description, details, showStackTrace);
    }
}
