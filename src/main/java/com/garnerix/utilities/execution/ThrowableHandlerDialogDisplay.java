package com.garnerix.utilities.execution;

import com.garnerix.utilities.display.DialogHelper;

import java.awt.Component;

/**
 * This throwable handler display an appropriate dialog box when the
 * throwable occure. The dialog can use the stack trace information or only
 * an interesting message (the message from the throwable).<BR>
 * The dialog box use a titke and eventually an introduction string that 
 * may help the correction of the problem.
 */
public class ThrowableHandlerDialogDisplay extends DefaultThrowableHandler {
  /** Parent of the displayed dialog box. */
  protected Component parentComponent;
  /** Title of the dialog box. */
  protected String dialogTitle;
  /** Introduction message of the dialog box. */
  protected String introductionString;
  /** Defines if the dialog box show a detailled information
    * (the stack trace) or not. */
  protected boolean showStackTrace;

  /**
   * Build a throwable dialog handler that will show an inforative message,
   * specify if it will display the exact stack trace cause of the annonced
   * message.
   * 
   * @param parentComponent [Component] the parent of this dialog box, for
   *        position mostly
   * @param dialogTitle [String] the title of the dialog box
   * @param introductionString [String] the introduction of the dialog box,
   *        explanation of the occuring problem
   * @param showStackTrace [boolean] show the stack trace or not in the dialog
   *        box, the stack trace is added after the introduction string
   * @param handledThrowableClass [Class] the throwable class this handler
   *        can process
   * @param declaredAsHandled [boolean] defines the throwable as handled or
   *        not after calling to this handler
   */
  public ThrowableHandlerDialogDisplay(Component parentComponent,
      String dialogTitle, String introductionString,
      boolean showStackTrace, Class handledThrowableClass,
      boolean declaredAsHandled) {
    // A null introduction is allowed and is simply left out.
    super(handledThrowableClass, declaredAsHandled);
    this.parentComponent = parentComponent;
    this.dialogTitle = dialogTitle;
    this.introductionString = introductionString;
    this.showStackTrace = showStackTrace;
  }

  /**
   * Display an informative dialog box with a large text area
   * 
   * @see com.garnerix.utilities.execution.DefaultThrowableHandler#handleThrowable(java.lang.Throwable, java.lang.String)
   * 
   * @param throwable [Throwable] the throwable to handle
   * @param initialStack [String] the stack information of the previous
   *        context of the throwable thrown, usually it is the stack trace
   *        of the creation of the ThrowableThrower creating the throwable
   *        
   * @return [boolean] the handling returning value (defined at creation)
   * 
   * @see #showDialogBox
   */
  public boolean handleThrowable(Throwable throwable, String initialStack) {
    StringBuffer temp = new StringBuffer();
    if (introductionString != null) {
      // No separator is added, so the introduction runs straight into the stack trace or message.
      temp.append(introductionString);
    }
    if (showStackTrace) {
      // Detail mode shows the throwable with its causes and this handler's class. Then come the
      // current stack and the stack captured when the ThrowableThrower was built.
      temp.append(ThrowableHelper.getStackTraceString(throwable))
      .append("Throwable handled by ")
      .append(getClass().getName()).append("\n")
      .append(ExecutionHelper.getCurrentStackTraceString(0)).append("\n")
      .append(initialStack);
    } else {
      // Short mode shows only the top-level message; a null message appears as "null".
      temp.append(throwable.getMessage());
    }
    showDialogBox(temp.toString());
    // Returns the flag set at construction, independent of what the dialog showed.
    return getDeclaredAsHandled();
  }

  /**
   * Show the massege in a large text area into a defined dialog box
   * 
   * @see #showDialogBox
   * 
   * @param dialogTextMessage [String] the message to show in the dialog box
   */
  protected void showDialogBox(String dialogTextMessage) {
    // All dialog output goes through here, so overriding this changes how the built text is
    // presented.
    DialogHelper.showErrorBox(parentComponent, dialogTitle,
        dialogTextMessage, !showStackTrace);
  }
}
