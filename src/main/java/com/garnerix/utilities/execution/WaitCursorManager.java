package com.garnerix.utilities.execution;

import com.garnerix.utilities.display.ComponentHelper;

import java.awt.Component;
import java.awt.Cursor;

/**
 * This application wait task manager shows the main window glass pane with a
 * wait cursor while a task is running.
 */
public class WaitCursorManager
  extends ApplicationWaitTaskManager {
  private Component waitComponent;
  private boolean isGlassPane;
  private Cursor initialCursor;
  
  /**
   * Needs an application with a main window at construction. The cursor saved here is the one
   * restored after every task.
   */
  public WaitCursorManager() {
    waitComponent = ComponentHelper.findGlassPane(Application.getUniqueApplication().getMainWindow());
    isGlassPane = true;
    initialCursor = waitComponent.getCursor();
  }
  
  /**
   * @see com.garnerix.utilities.execution.ApplicationWaitTaskManager#manageTaskStart()
   */
  protected void manageTaskStart() {
    if (isGlassPane) {
      waitComponent.setVisible(true);
    }
    // Set after the pane is shown, and restored before it is hidden.
    waitComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /**
   * @see com.garnerix.utilities.execution.ApplicationWaitTaskManager#manageTaskEnd()
   */
  protected void manageTaskEnd() {
    waitComponent.setCursor(initialCursor);
    if (isGlassPane) {
      waitComponent.setVisible(false);
    }
  }

}
