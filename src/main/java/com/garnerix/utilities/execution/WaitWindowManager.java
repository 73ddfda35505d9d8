/*
 * Shows a small window owned by the application's main window, centered on screen, holding a
 * progression panel with a title. While it shows, the main window's glass pane is made visible
 * with a wait cursor. Ending the task hides the glass pane, restores its earlier cursor and
 * disposes of the window. Starting first ends any wait still open.
 */
package com.garnerix.utilities.execution;

import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.SimpleProgressionPanel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;

import javax.swing.JWindow;

/**
 * This application wait task manager displays a small progression window
 * centered on screen and a wait cursor until execution is done, then the
 * window is removed.
 */
public class WaitWindowManager
  extends ApplicationWaitTaskManager {
  /**
   * Null when no wait is shown; manageTaskEnd tests it to know whether there is anything to undo.
   */
  private JWindow waitWindow;
  /**
   * Kept after a wait ends but null until the first start, so setProgressionMessage needs a prior
   * start.
   */
  private SimpleProgressionPanel progressionPanel;

  private String title;
  private Cursor initialCursor;
  
  /**
   * Wait defining tasks manager.
   * 
   * @param title [String] the wait mode title
   */
  public WaitWindowManager(String title) {
    this.title = title;
  }

  /**
   * @see com.garnerix.utilities.execution.ApplicationWaitTaskManager#manageTaskStart()
   */
  protected void manageTaskStart() {
    // Closes any wait still open, which also restores the glass pane cursor before it is saved
    // again below, so the saved cursor is never this manager's wait cursor.
    manageTaskEnd();
    waitWindow = new JWindow(Application.getUniqueApplication().getMainWindow());
    // A one-cell grid lets the panel fill the window, and pack then sizes the window to the panel,
    // which centering relies on.
    waitWindow.getContentPane().setLayout(new GridLayout(1, 1));
    progressionPanel = createProgressionPanel();
    waitWindow.getContentPane().add(progressionPanel);
    waitWindow.pack();
    ComponentHelper.centerFrameOnScreen(waitWindow);
    waitWindow.setVisible(true);
    Component glassPane =
      ComponentHelper.findGlassPane(
          Application.getUniqueApplication().getMainWindow());
    glassPane.setVisible(true);
    initialCursor = glassPane.getCursor();
    glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /**
   * May be overridden to supply another panel; this one shows the title and a fixed initial
   * progression text.
   */
  protected SimpleProgressionPanel createProgressionPanel() {
    SimpleProgressionPanel progressionPanel =
      new SimpleProgressionPanel();
    progressionPanel.getTitleArea().setText(title);
    progressionPanel.setProgression("En cours...");
    return progressionPanel;
  }

  /**
   * @see com.garnerix.utilities.execution.ApplicationWaitTaskManager#manageTaskEnd()
   */
  protected void manageTaskEnd() {
    // Doing nothing when no window is open makes repeated end calls, including the one from
    // manageTaskStart, harmless.
    if (waitWindow != null) {
      Component glassPane =
        ComponentHelper.findGlassPane(
            Application.getUniqueApplication().getMainWindow());
      glassPane.setVisible(false);
      glassPane.setCursor(initialCursor);
      waitWindow.dispose();
      waitWindow = null;
    }
  }
  
  /**
   * Updates the most recent panel, which is still referenced after the wait ends.
   */
  public void setProgressionMessage(String progressionMessage) {
    progressionPanel.setProgression(progressionMessage);
  }
}
