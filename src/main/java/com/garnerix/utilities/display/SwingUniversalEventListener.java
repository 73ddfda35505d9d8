package com.garnerix.utilities.display;

import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableManager;
import com.garnerix.utilities.execution.ThrowableThrower;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * This class is responsible for providing a global dispatcher for all actions
 * which arise.
 * 
 */
public class SwingUniversalEventListener implements MouseListener,
		MouseMotionListener, KeyListener {

	/**
	 * Le gestionnaire de Throwable utilisé pour traiter les événements.
	 */
	private ThrowableManager manager;
	
	/**
	 * This constructor initializes this new instance.
	 */
	public SwingUniversalEventListener() {
		// A null manager selects the default manager in the other constructor.
		this(null);
	}
	
	/**
	 * This constructor initializes this new instance.
	 * @param p_manager The ThrowableManager associated to this controller.
	 */
	public SwingUniversalEventListener(ThrowableManager p_manager) {
		if (p_manager != null) {
			manager = p_manager;
		}
		else {
			// Application.getUniqueApplication() must already be usable when a listener is built
			// without a manager, and each such listener gets its own default manager.
			manager = Application.getUniqueApplication().createDefaultThrowableManager();
		}
	}

	/**
	 * Invoked when a key has been pressed.
	 * 
	 */
	@Override
	public final void keyPressed(final KeyEvent e) {

		// Every listener method is final and runs its protected hook through a ThrowableThrower
		// with this manager. The hooks may declare Exception, but these listener methods declare
		// none, so executeUsingManager cannot let checked exceptions out. Subclasses override only
		// the hooks, whose default bodies are empty.
		new ThrowableThrower() {

			@Override
			public void doThrowingTask() throws Exception {
				keyPressedImplementation(e);
			}
		}.executeUsingManager(manager);
	}

	/**
	 * Invoked when a key has been pressed.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void keyPressedImplementation(KeyEvent event) throws Exception {

	}

	/**
	 * Invoked when a key has been released.
	 * 
	 */
	@Override
	public final void keyReleased(final KeyEvent e) {

		new ThrowableThrower() {

			@Override
			public void doThrowingTask() throws Exception {
				keyReleasedImplementation(e);
			}
		}.executeUsingManager(manager);

	}

	/**
	 * Invoked when a key has been released.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void keyReleasedImplementation(KeyEvent event) throws Exception {

	}

	/**
	 * Invoked when a key has been typed.
	 * This event occurs when a key press is followed by a key release.
	 * 
	 */
	@Override
	public final void keyTyped(final KeyEvent e) {

		// For key-typed events the character comes from getKeyChar(), and getKeyCode() is
		// VK_UNDEFINED.
		new ThrowableThrower() {

			@Override
			public void doThrowingTask() throws Exception {
				keyTypedImplementation(e);
			}
		}.executeUsingManager(manager);

	}

	/**
	 * Invoked when a key has been typed.
	 * This event occurs when a key press is followed by a key release.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void keyTypedImplementation(KeyEvent event) throws Exception {

	}

	/**
	 * Invoked when the mouse button has been clicked (pressed and released) on a component.
	 * 
	 */
	@Override
	public final void mouseClicked(final MouseEvent e) {

		// A click is reported only when press and release happen at the same location, and it
		// comes after mouseReleased.
		new ThrowableThrower() {

			@Override
			public void doThrowingTask() throws Exception {
				mouseClickedImplementation(e);
			}
		}.executeUsingManager(manager);
	}

	/**
	 * Invoked when the mouse button has been clicked (pressed and released) on a component.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void mouseClickedImplementation(MouseEvent event)
			throws Exception {

	}

	/**
	 * Invoked when a mouse button is pressed on a component and then dragged.
	 * Mouse drag events will continue to be delivered even if the mouse cursor
	 * moves outside the bounds of the component. For this event to be delivered,
	 * the mouse press event must have occurred on the component.
	 * 
	 */
	@Override
	public final void mouseDragged(final MouseEvent e) {

		new ThrowableThrower() {

			@Override
			public void doThrowingTask() throws Exception {
				mouseDraggedImplementation(e);
			}
		}.executeUsingManager(manager);
	}

	/**
	 * Invoked when a mouse button is pressed on a component and then dragged.
	 * Mouse drag events will continue to be delivered even if the mouse cursor
	 * moves outside the bounds of the component. For this event to be delivered,
	 * the mouse press event must have occurred on the component.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void mouseDraggedImplementation(MouseEvent event)
			throws Exception {

	}

	/**
	 * Invoked when the mouse enters a component.
	 * 
	 */
	@Override
	public final void mouseEntered(final MouseEvent e) {

		new ThrowableThrower() {

			@Override
			public void doThrowingTask() throws Exception {
				mouseEnteredImplementation(e);
			}
		}.executeUsingManager(manager);
	}

	/**
	 * Invoked when the mouse enters a component.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void mouseEnteredImplementation(MouseEvent event) throws Exception {

	}

	/**
	 * Invoked when the mouse exits a component.
	 * 
	 */
	@Override
	public final void mouseExited(final MouseEvent e) {

		new ThrowableThrower() {

			@Override
			public void doThrowingTask() throws Exception {
				mouseExitedImplementation(e);
			}
		}.executeUsingManager(manager);
	}

	/**
	 * Invoked when the mouse exits a component.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void mouseExitedImplementation(MouseEvent event)
			throws Exception {

	}

	/**
	 * Invoked when the mouse cursor has been moved onto a component but no buttons have been pushed.
	 * 
	 */
	@Override
	public final void mouseMoved(final MouseEvent e) {

		// Move events are frequent, and each one allocates a new ThrowableThrower.
		new ThrowableThrower() {

			@Override
			public void doThrowingTask() throws Exception {
				mouseMovedImplementation(e);
			}
		}.executeUsingManager(manager);
	}

	/**
	 * Invoked when the mouse cursor has been moved onto a component but no buttons have been pushed.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void mouseMovedImplementation(MouseEvent event) throws Exception {

	}

	/**
	 * Invoked on the mouse button has been pushed on a component.
	 * 
	 */
	@Override
	public final void mousePressed(final MouseEvent e) {

		new ThrowableThrower() {

			@Override
			public void doThrowingTask() throws Exception {
				mousePressedImplementation(e);
			}
		}.executeUsingManager(manager);
	}

	/**
	 * Invoked on the mouse button has been pushed on a component.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void mousePressedImplementation(MouseEvent event)
			throws Exception {

	}

	/**
	 * Invoked on the mouse button has been released on a component.
	 * 
	 */
	@Override
	public final void mouseReleased(final MouseEvent e) {

		new ThrowableThrower() {
			
			@Override
			public void doThrowingTask() throws Exception {
				mouseReleasedImplementation(e);
			}
		}.executeUsingManager(manager);
	}

	/**
	 * Invoked on the mouse button has been released on a component.
	 * 
	 * @param event
	 *            The attached event.
	 */
	protected void mouseReleasedImplementation(MouseEvent event)
			throws Exception {

	}

}
