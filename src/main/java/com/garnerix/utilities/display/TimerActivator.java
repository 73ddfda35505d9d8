package com.garnerix.utilities.display;

import com.garnerix.utilities.execution.LimitedTaskRepetition;
import com.garnerix.utilities.execution.Task;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Activator which will be activated after the mouse has stayed over it during a certain time, or when the mouse is released on it. The display of the progression is managed by the inheriting class.
 */
public abstract class TimerActivator extends Activator implements MouseListener, ComponentTreeEventUser {

    /** Task that progressively leads to the activation */
    protected LimitedTaskRepetition			delayedActivationTask									= null;

    /** The manager of the GUI */
    private ComponentTreeEventManager		treeEventManager										= null;

    /**
     * The activator listens to its own mouse events.
     */
    public TimerActivator() {
        super();
        this.addMouseListener(this);
    }

    public void setComponentTreeEventManager(final ComponentTreeEventManager treeEventManager) {
        this.treeEventManager = treeEventManager;
    }

    /**
     * Set the activation task
     * 
     * @param activationTask
     *            The task to plan for the next activation attempt
     */
    private void setCurrentActivationTask(final LimitedTaskRepetition activationTask) {
        this.delayedActivationTask = activationTask;
    }

    /**
     * Disable the current task
     */
    private void killCurrentActivationTask() {
        // Kill any pending activation task
        if (this.delayedActivationTask != null) {
            this.delayedActivationTask.kill();
            this.delayedActivationTask = null;
        }
    }

    public void mouseClicked(final MouseEvent event) {
    }

    /**
     * The timer starts only when the pointer enters with no button held. Dragging in with a
     * pressed button relies on release instead.
     */
    public void mouseEntered(final MouseEvent event) {

        // if no button is held
        if ((event.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK)) == 0) {

            /**
             * delegate the progression of the buttonactivation to the manageProgression method of the containing class
             */
            class ProgressionManager implements Task {

                /**
                 * doAfterTask activates only if callCount reaches maxCallCount exactly. The 10
                 * given here must therefore match the number of doTask calls the repetition makes.
                 */
                int	maxCallCount;
                int	callCount;

                /**
                 * initialize count
                 * 
                 * @param maxCallCount
                 *            number of calls this task will receive
                 */
                public ProgressionManager(final int maxCallCount) {
                    this.maxCallCount = maxCallCount;
                }

                /**
                 * place count to 0
                 */
                public void doBeforeTask() {
                    this.callCount = 0;
                }

                /**
                 * call the inner managing function
                 */
                public boolean doTask() {
                    // Progress is the fraction of calls so far; for example, the 3rd of 10 calls
                    // reports 0.3. Once activated elsewhere, no more progress is reported.
                    this.callCount++;

                    // first check that the activation didn't occur elsewhere
                    if (!TimerActivator.this.getActivated()) {
                        manageProgression((float) callCount / maxCallCount);
                        return false;
                    } else
                        return true;
                }

                /**
                 * Activate once all calls are done
                 */
                public void doAfterTask() {
                    // finish the progression, only if the end of the buttonactivation task occured && button not
                    // activated
                    if (this.callCount == this.maxCallCount && !TimerActivator.this.getActivated())
                        TimerActivator.this.activate();
                }
            }

            // plan the progression task
            setCurrentActivationTask(new LimitedTaskRepetition(new ProgressionManager(10), "TimerActivator mouseEntered", new LimitedTaskRepetition.Parameter(50L, 10)));
        }
    }

    public void mouseExited(final MouseEvent event) {
        // The task is killed before the reset so a pending call can't redraw progress after it.
        killCurrentActivationTask();

        // if not activated : reset the progression
        resetIfNotActivated();
    }

    public void mousePressed(final MouseEvent event) {
    }

    public void mouseReleased(final MouseEvent event) {
        // activate immediately on release
        if (!this.getActivated()) {
            // The pending task is killed first so its doAfterTask does not activate a second time.
            killCurrentActivationTask();
            activate();
        }
    }

    public void resetActivated() {
        super.resetActivated();
        // Progress returns to 0 together with the activated state.
        manageProgression(0.0f);
    }

    public void activate() {
        // Progress is drawn full before the activation itself runs.
        manageProgression(1.f);
        super.activate();
    }

    /**
     * Return to default if not activated
     */
    protected void resetIfNotActivated() {

        if (!getActivated())
            manageProgression(0.0f);
    }

    /**
     * manage progression tasks
     */
    public abstract void manageProgression(float normalizedProgression);
}
