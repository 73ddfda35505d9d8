package com.garnerix.evoleon.common.lnf;

import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.TreeViewRules;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * An alternative to the Swing JComboBox that allows to fetch selection in a tree. The component is a fake combo button
 * that pops up a tree view whenever it is pressed.
 */
public class EvoleonTreeComboBox extends JComponent {

	/**
	 * A validator of the selection. If a SeletionValidator is associated with the tree combo, its method
	 * checkSelectionCandidateValidity() is called before the actual selection is fetched. If it returns true, then the
	 * selection is applied and selection candidate's related informations are given back. Otherwise, the candidate
	 * selection is thrown away and old selection stays beside.
	 */
	public static interface SelectionValidator {

		/**
		 * Called when a new selection candidate is available.
		 * 
		 * @param candidateSelected
		 *            The supposed new selected object.
		 * @return True if the selection candidate is legit and false if the it has to be rejected.
		 */
		public boolean checkSelectionCandidateValidity(Object candidateSelected);

	}

	/**
	 * An object that is used to fill an array of Objects representing the candidate's path with data. When the caller
	 * wants a specific format for displaying the selection path in button, he has to implement an object of this type
	 * and to provide it to the caller of EvoleonTreeComboBox.
	 */
	public static interface SelectionDisplay {

		/**
		 * When selection changes, the button is informed by setSelectedPath() that tree selection path is new. If a non
		 * null selection display is used, it builds the button label using the array of selected objects. Note that this
		 * array contains all elements of the path while button label should not necessarily show all of them.
		 * 
		 * @param selectionPath
		 *            The current path of selection. It does not necessarily mean that a only a single leaf object is
		 *            selected.
		 * @return A label for button text.
		 */
		public String buildDisplayString(Object[] selectionPath);

	}

	// The reference to the fake combo button, which is a simple JButton whose text is supposed to most
	// of the time represent a selected path when treat as a combobox would.
	private JButton button;
	// A scroll pane that holds tree view in order to make it scrollable.
	protected JScrollPane pane;
	// The tree view that is popped when combo is supposed to be expanded.
	protected TreeView view;
	// The rules for handling data in view.
	protected TreeViewRules rules;
	// A direct reference to popup object.
	protected JPopupMenu popup;
	// The validator of selection potential path candidates.
	protected SelectionValidator validator;
	// The display strategy for selected path
	protected SelectionDisplay display;
	// The actual selection path
	protected Object[] selectedPath;

	/**
	 * Builds a new tree combo with a fake combo button (a JButton with a special icon) and a popup that can appear
	 * whenever user clicks on the button to select a tree path.
	 * 
	 * @param rules
	 *            The rules for handling tree data.
	 * @param validator
	 *            A validator of selection candidate (null is allowed and means no validation should be performed).
	 * @param display
	 *            An object that build a button text for a given selection path (null is allowed and means that button
	 *            text should just be the label of last selected object).
	 * @param rootVisible
	 *            Should the root element be displayed
	 */
	public EvoleonTreeComboBox(TreeViewRules rules, SelectionValidator validator, SelectionDisplay display,
			boolean rootVisible) {

		// Stores reference to rules and display.
		this.rules = rules;
		// A null display is allowed; setSelectedPath then labels the button with
		// rules.getNodeText() of the last path element.
		this.display = display;
		// Null means no selection; setSelectedPath and showPopup treat a null path and an empty
		// array the same way.
		this.selectedPath = null;

		// This component is simply a holder that draws a toggle button. Hence it has a grid
		// layout.
		setLayout(new GridLayout(1, 1));

		// Then, creates its fake button.
		createButton();

		// Then, creates the poppedup tree view.
		createPopup(rules, rootVisible);

		// And initialize each fonts in children components.
		updateComponentsFont();

		// Validator can stay null.
		this.validator = validator;

		// Add a property change listener on "font" property in order to apply font change to children.
		addPropertyChangeListener("font", new PropertyChangeListener() {
			// Registered only after createButton and createPopup, because updateComponentsFont
			// dereferences both the view and the button.
			public void propertyChange(PropertyChangeEvent evt) {
				updateComponentsFont();
			}
		});

	}

	/**
	 * Creates the fake combo button that is drawn so that it looks like a combo and add it as the sole child.
	 */
	private void createButton() {

		// Creates a button with a special combo icon.
		button = new EvoleonArrowButton();

		// Button text is aligned on the left.
		button.setHorizontalAlignment(SwingConstants.LEFT);

		// Add the button to the current holder.
		add(button);

		// The button shows or hides the popup when pressed.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				togglePopup();
			}
		});

		// Initiates its font.
		button.setFont(getFont());

		// Makes it impossible to focus it.
		DisplayHelper.setTreeFocusable(button, false);

	}

	/**
	 * Creates the popup for the tree, which is simply a JPopupMenu having a single JScrollPane as a child, that holds
	 * the tree view itself.
	 * 
	 * @param rules
	 *            The rules for handling tree data.
	 * @param rootVisible
	 *            Should the root element be displayed
	 */
	protected void createPopup(TreeViewRules rules, boolean rootVisible) {

		// Creates the popup and its scroll pane.
		popup = new JPopupMenu();
		pane = new JScrollPane();

		// Make the pane a popup's child.
		popup.add(pane);

		// No border.
		pane.setBorder(null);

		// Not opaque (will draw its own background).
		pane.setOpaque(false);

		// Now creates the tree view handled by the provided rules.
		view = new TreeView(rules) {
			@Override
			protected void paintComponent(Graphics g) {

				// Maintain the tree's background.
				g.setColor(getBackground());
				// The view is made non-opaque, so Swing does not clear it; this fill is what
				// paints the tree background.
				g.fillRect(0, 0, getWidth(), getHeight());

				// Add the selection current selection row.
				int rows[] = getSelectionRows();
				// getSelectionRows returns null when nothing is selected.
				if (rows != null) {
					for (int i = 0; i < rows.length; i++) {
						// The highlight spans the full view width from x = 0, not just the node's
						// label bounds.
						Rectangle r = getPathBounds(getPathForRow(rows[i]));
						// The colour is read from UIManager on every paint, so a look-and-feel
						// change applies at the next repaint.
						g.setColor(UIManager.getColor("Tree.selectionBackground"));
						g.fillRect(0, r.y, getWidth(), r.height);
					}
				}

				// Draws texts after background in order to prevent it to be cropped by background.
				super.paintComponent(g);

			}
		};

		// Root node is visible if the provider asked for it.
		view.setRootVisible(rootVisible);

		// Not opaque (will draw its own background).
		view.setOpaque(false);

		// Put the tree into the scroll pane.
		pane.setViewportView(view);

		// When mouse is over a tree tile, this tile is considered the current selection.
		view.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// Hovering moves the tree selection, so a later click applies whichever row is
				// under the pointer. Below the last row the closest row is still chosen.
				view.setSelectionRow(view.getClosestRowForLocation(e.getX(), e.getY()));
			}
		});

		// When mouse clicks on a tile tile, the selected object is fetched as the node's
		// selection that is to be affected to combo button text (for non special renderers).
		view.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Applies the hovered selection. The validator may reject it, and the popup then
				// stays open.
				treatApplyTreeSelection();
			}
		});

		// Makes the popup impossible to focus.
		DisplayHelper.setTreeFocusable(popup, false);

	}

	/**
	 * Adds an action listener to this combo tree, which action is fired when the selection has ended.
	 * 
	 * @param alist
	 *            The actions to be listened.
	 */
	public void addActionListener(ActionListener alist)	{
		// listenerList is the EventListenerList inherited from JComponent.
		listenerList.add(ActionListener.class, alist);
	}
	
	/**
	 * Removes an action listener registered to this combo tree.
	 * 
	 * @param aList
	 *            The actions to be removed.
	 */
	public void removeActionListener(ActionListener aList) {
		listenerList.remove(ActionListener.class, aList);
	}

	/**
	 * Gets the action listeners registered on this combo tree.
	 * 
	 * @return An array of ActionListener objects
	 */
	public ActionListener[] getActionListeners() {
		return listenerList.getListeners(ActionListener.class);
	}

	/**
	 * Notifies ActionListener whenever the selection ended.
	 * 
	 * @param e
	 *            The action event which is described to the listeners.
	 */
	protected void fireActionPerformed(ActionEvent e)	{
		
		// Guaranteed to return a non-null array.
	    Object[] listeners = listenerList.getListenerList();
	    // Event reused for every checked listener (created lazily on the first match).
	    ActionEvent modifiedEvent = null;
	    
	    // Processes the listeners last to first, notifying those that are interested in this
	    // event (this is done in reverse order to that they are notified in reverse order of 
	    // their registration).
        for (int i = listeners.length-2; i>=0; i-=2) {
            // The raw list alternates class and listener. Stepping by 2 from the last pair visits
            // classes only: with 3 listeners the length is 6 and i = 4, 2, 0.
            if (listeners[i]==ActionListener.class) {
                if (modifiedEvent == null) {
                	// Get the current action command.
                    String actionCommand = e.getActionCommand();
                    // One event is built lazily and shared by all listeners. Its source is always
                    // this combo and its id is ACTION_PERFORMED, whatever the incoming event
                    // carried.
                    modifiedEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand, e.getWhen(),
                    		e.getModifiers());
                }
                ((ActionListener)listeners[i+1]).actionPerformed(modifiedEvent);
            }        
        }
		
	}

	/**
	 * Sets the selection path, which means that all given objects in selectionPath array are now the new selected path.
	 * This method is public for the caller to decide at any moment what should be the selection (that is to say he wants
	 * to force a path to be the selection, bypassing SelectionValidator). This method is also called when tree view
	 * applies the new selection by itself.
	 * 
	 * @param selectionPath
	 *            The new selection path.
	 */
	public void setSelectedPath(Object[] selectionPath) {

		// Stores the new path for valid selection path.
		this.selectedPath = selectionPath;

		// Sets button text to be the label of the new last element in selection path.
		button.setText("");
		// With a null or empty path the button text stays empty.
		if (this.selectedPath != null && this.selectedPath.length > 0) {
			if (display == null) {
				// For a path {root, a, b} the button shows the node text of b.
				button.setText(rules.getNodeText(this.selectedPath[this.selectedPath.length-1]));
			} else {
				// The display strategy receives the whole path, root included, and chooses which
				// parts to show.
				button.setText(display.buildDisplayString(this.selectedPath));
			}
		}

	}

	/**
	 * Gets the current selected path. Possibly null if no current selection is active.
	 * 
	 * @return The current selected path.
	 */
	public Object[] getSelectedPath() {
		// The stored array itself is returned, so changing its elements does not refresh the
		// button text.
		return selectedPath;
	}

	/**
	 * When popup is already visible, it gets invisible and vice versa.
	 */
	public void togglePopup() {
		if (popup.isVisible()) {
			hidePopup();
		} else {
			showPopup();
		}
	}

	/**
	 * Displays the popup under the fake combo button.
	 */
	public void showPopup() {

		// The guard ensures a second call while the popup is shown neither resizes nor moves it.
		if (!popup.isVisible()) {

			// Computes an adapted pane size each time the popup is shown, so that it follows
			// the current width of this component.
			Insets buttonInsets = getInsets();
			Insets popupInsets = popup.getInsets();
			// Width example: a component 200 wide with insets 2+2 and popup insets 1+1 gives a
			// pane 194 wide. The height is always 150.
			Dimension d = new Dimension(getWidth() - buttonInsets.left - buttonInsets.right - popupInsets.left
					- popupInsets.right, 150);

			// Applies this size to the pane.
			pane.setMinimumSize(d);
			// Minimum, maximum and preferred sizes are set equal so the popup lays the pane out at
			// exactly this size.
			pane.setMaximumSize(d);
			pane.setPreferredSize(d);

			// If there is a selection to show up, this is the point where this has to be done.
			if (selectedPath != null && selectedPath.length > 0) {
				// The stored objects become the path elements, so they must match the nodes the
				// view's model provides.
				TreePath path = new TreePath(selectedPath);
				// Expanding, then scrolling, then selecting leaves the stored selection visible
				// and highlighted when the popup opens.
				view.expandPath(path);
				view.scrollPathToVisible(path);
				view.setSelectionPath(path);
			}

			// Drop the popup onto the screen right under the button. It is drawn horizontally
			// with this component without its insets.
			popup.show(this, buttonInsets.left, getHeight() - buttonInsets.bottom);

		}

	}

	/**
	 * Hides the popup.
	 */
	public void hidePopup() {
		// The guard means hiding an already hidden popup does nothing.
		if (popup.isVisible()) {
			popup.setVisible(false);
		}
	}

	/**
	 * As a selection event as occurred in the tree, its selection path must be fetched and applied as the new selected
	 * path, in case it can be a legit selection.
	 */
	private void treatApplyTreeSelection() {

		// Gets tree's selected object.
		Object selectionCandidate = view.getSelectedObject();

		// If a selection candidate exists (can be null, this is allowed) and, if there is a validator,
		// if this selection is legit to be applied.
		if (selectionCandidate != null) {
			// A null candidate is ignored. On rejection the old selection and button text stay,
			// and no action event is fired.
			if (validator == null || validator.checkSelectionCandidateValidity(selectionCandidate)) {
				
				// Sets the tree view's selection as the current selected node and then, hides it.
				setSelectedPath(view.getSelectionPath().getPath());
				// The popup is hidden before listeners are notified, so they run with it closed
				// and the new path already stored.
				hidePopup();
				
				// Notifies all listeners that the action ended with success.
				fireActionPerformed(new ActionEvent(this, 0, ""));
				
			}
		}

	}

	/**
	 * Changes the children's font when the font is changed for all Tree Combo.
	 */
	private void updateComponentsFont() {
		view.setFont(getFont());
		button.setFont(getFont());
	}

}
