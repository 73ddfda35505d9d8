package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.MoreButton;
import com.garnerix.evoleon.common.infoarea.SimpleInfoEntry;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.execution.WaitCursorManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ToolTipManager;

/**
 * Represents a multiple lines text input entry.
 */
public class MultiLineInputInfoEntry extends SimpleInfoEntry {

	/**
	 * Component representing the input area.
	 */
	protected EntryTextArea textArea;

	/**
	 * The value of the field. Is null when default is used.
	 */
	protected String value;

	/**
	 * The default value
	 */
	protected String defaultValue;

	/**
	 * Defines whether line wrapping is active or not.
	 */
	protected boolean lineWrap;

	/**
	 * The number of rows. 0 to use default behaviour.
	 */
	protected int rowCount;

	/**
	 * Listener for displayed editor pane able to simulate edit mode.
	 */
	protected MouseListener textAreaMouseListener;

	/**
	 * Listener for textAreaKey.
	 */
	protected KeyListener textAreaKeyListener;

	/**
	 * Listener for textAreaFocus.
	 */
	protected FocusListener textAreaFocusListener;
	
	/**
	 * Set by the "..." button before activation. activateEditionImplementation reads it to choose
	 * between the dialog and in-place editing.
	 */
	private boolean dialogEditMode;

	/**
	 * Intercept enter action.
	 */
	private class EntryTextArea extends JTextArea {

		/**
		 * Super-constructor. Connect ctrl+enter to well inserting new lines in the
		 * text instead of triggering the action that corresponds to the action map
		 * entry.
		 * 
		 * @see JTextArea#JTextArea(String)
		 */
		public EntryTextArea(String text) {
			super(text);
			this.inhibitEnterAndConnectCtrlEnter();
		}

		/**
		 * Wrap the actions of action map in an EntryTextAreaActionWrapper to inhibit
		 * default behaviour.
		 */
		private void inhibitEnterAndConnectCtrlEnter() {
			// allKeys also returns keys from parent maps. Putting the wrapper into this map
			// shadows those inherited actions too.
			ActionMap actionMap = this.getActionMap();
			Object actionKeys[] = actionMap.allKeys();
			for (int i = 0; i < actionKeys.length; i++) {
				Action actionToEncapsulate = actionMap.get(actionKeys[i]);
				actionMap.remove(actionKeys[i]);
				actionMap.put(actionKeys[i], new EntryTextAreaActionWrapper(actionToEncapsulate));
			}

			this.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent keyEvent) {
					// Acts only while the area is enabled and editable, so an inactive entry
					// ignores Enter.
					if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER && EntryTextArea.this.isEnabled() && EntryTextArea.this.isEditable()) {
						if ((keyEvent.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
							// the insertion offset is the current selected position
							// and the substitution length is the length of selected text.
							EntryTextArea.this.treatInsertEnter();
						}

						// Plain Enter is consumed as well. It never inserts a line break; only
						// Ctrl+Enter does, through treatInsertEnter.
						keyEvent.consume();
					}
				}
			});
		}

		/**
		 * Treat insertion of new line on Ctrl+Enter key press.
		 */
		private void treatInsertEnter() {
			try {
				int selectionBeginPosition = this.getSelectionStart();
				int selectionEndPosition = this.getSelectionEnd();
				// With "abcd" and selection 1..3, "bc" is removed, the caret ends at 1, and the
				// result is "a\nd" with the caret at 2.
				if (selectionEndPosition != selectionBeginPosition) {
					// in this case, select but replace nothing. So this remove the selected text
					this.getDocument().remove(Math.min(selectionEndPosition, selectionBeginPosition),
									Math.abs(selectionEndPosition - selectionBeginPosition));
				}

				int insertionPosition = this.getCaretPosition();

				// setText replaces the whole document and moves the caret, so the caret is
				// restored just after the inserted line break.
				this.setText(new StringBuffer(this.getText()).insert(insertionPosition, '\n').toString());
				this.setCaretPosition(insertionPosition + 1);
			}
			catch (Exception e) {
			}
		}

		/**
		 * Return the same value as {@code JTextArea.getRowHeight()} but this
		 * method is public.
		 */
		public int getPublicRowHeight() {
			// getRowHeight is protected in JTextArea, so the enclosing entry cannot call it on
			// this component directly.
			return super.getRowHeight();
		}
	}

	/**
	 * Wrapper used to inhibit enter key action in Text Area, then allow exit of
	 * the component with it.
	 */
	public class EntryTextAreaActionWrapper extends AbstractAction {

		private Action wrappedAction;

		/**
		 * Constructor. Wraps the parameter action.
		 */
		public EntryTextAreaActionWrapper(Action wrappedAction) {
			this.wrappedAction = wrappedAction;
		}

		/**
		 * Really execute the action excepted for enter key press.
		 */
		public void actionPerformed(ActionEvent e) {
			// Actions fired with the command "\n" are dropped, so Enter cannot edit the text and
			// stays free to validate. Every other action runs unchanged.
			if (!"\n".equals(e.getActionCommand())) {
				this.wrappedAction.actionPerformed(e);
			}
		}
	}

	/**
	 * Create a new instance with a specified name, an optional description, an
	 * optional editor value and an optional default value.
	 * 
	 * @param descriptionText
	 *          Descriptive text, can be null.
	 * 
	 * @param value
	 *          The value of the entry. Can be null.
	 * 
	 * @param defaultValue
	 *          The default value of the entry. Can be null (if not, value can be
	 *          null).
	 * 
	 * @param lineWrap
	 *          Whether lineWrapping is active or not.
	 */
	public MultiLineInputInfoEntry(String name, String descriptionText, String value, String defaultValue, boolean lineWrap) {
		// A row count of 0 falls back to the 4-row minimum applied in getPreferredHeight.
		this(name, descriptionText, value, defaultValue, lineWrap, 0);
	}

	/**
	 * Create a new instance with a specified name, an optional description, an
	 * optional editor value and an optional default value and optionnaly force
	 * the number of rows.
	 * 
	 * @param descriptionText
	 *          Descriptive text, can be null.
	 * 
	 * @param value
	 *          The value of the entry. Can be null.
	 * 
	 * @param defaultValue
	 *          The default value of the entry. Can be null (if not, value can be
	 *          null).
	 * 
	 * @param lineWrap
	 *          Whether lineWrapping is active or not.
	 * 
	 * @param forcedRowCount
	 *          Number of rows to force (if lower than 4, 4 rows are used).
	 */
	public MultiLineInputInfoEntry(String name, String descriptionText, String value, String defaultValue, boolean lineWrap, int forcedRowCount) {
		super(name, descriptionText);
		this.value = value;
		this.defaultValue = defaultValue;
		this.lineWrap = lineWrap;
		// Stored as given; values below 4 are only raised when the height is computed.
		this.rowCount = forcedRowCount;

		this.textAreaMouseListener = null;
		this.textAreaFocusListener = null;
		this.dialogEditMode = false;
	}

	/**
	 * Return the value as a String. The value null means the default value is
	 * used.
	 * 
	 * @return The value.
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Property. The value to display but not necessarily just the value.
	 */
	private String getValueToDisplay() {
		// A null value shows the default. If both are null, the area is given null text.
		return value == null ? defaultValue : value;
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#getEditionInformation
	 */
	public String getEditionInformation() {

		String base = "Pour éditer, cliquer dans le champ. Pour valider, taper [entrée] ou"
			+ " quittez le champ. Pour annuler, taper [Echap]. Pour insérer un retour-charriot, taper [CTRL]+[entrée]. ";

		if (this.defaultValue != null) {
			base += "Pour rétablir la valeur par défaut, taper [CTRL]+D. ";
		}

		base += "Vous pouvez aussi utiliser le bouton \"...\" qui vous donne accès à une boite de dialogue.";

		return base;
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#activateEditionImplementation
	 */
	protected void activateEditionImplementation() {
		// Dialog path, reached through the "..." button. A null result means the dialog was
		// cancelled, and the text is left as it was.
		if (this.dialogEditMode) {
			WaitCursorManager waitCursorManager = new WaitCursorManager();
			waitCursorManager.notifyOfTaskStart();
			String returnedValue = EvoleonDialogHelper.showMultiLineInputTextDialog("Edition d'une propriété",
							"Cette interface vous permet d'éditer la valeur de la propriété \""
									+ this.getDescriptionText() + "\".", this.getDescriptionText(), this
									.getValueToDisplay(), false);
			
			if (returnedValue != null) {
				this.textArea.setText(returnedValue);
			}
			
			// Reset so a later click in the text edits in place unless the button sets the flag
			// again.
			this.dialogEditMode = false;
			
			waitCursorManager.notifyOfTaskEnd();
			
			this.requestEditionDeactivation();
		} else {
			// The area is enabled before it asks for focus, because a disabled component cannot
			// take focus. The whole text is selected so typing replaces it.
			this.textArea.setOpaque(true);
			this.textArea.setEnabled(true);
			this.textArea.requestFocus();
			this.textArea.setSelectionStart(0);
			this.textArea.setSelectionEnd(this.textArea.getText().length());
			this.registerActiveListeners();
		}
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#deactivateEditionImplementation
	 */
	protected void deactivateEditionImplementation() {
		// Listeners are swapped before the area is disabled, so any focus loss caused by disabling
		// does not re-enter validation.
		this.registerInactiveListeners();
		this.textArea.setOpaque(false);
		this.textArea.setEnabled(false);
		// Discards unvalidated text. The value only changes in treatValidateImplementation.
		this.textArea.setText(this.getValueToDisplay());
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#treatValidateImplementation
	 */
	protected void treatValidateImplementation() {

		String newValue = null;

		// Text equal to the default is stored as null, meaning "use the default". With default
		// "x", typing "x" sets the value to null.
		if (this.textArea.getText().equals(this.defaultValue)) {
			newValue = null;
		}
		else {
			if (this.textArea.getText() == null) {
				newValue = "";
			}
			else {
				newValue = this.textArea.getText();
			}
		}

		// Stores and notifies only when the value actually changes, so a no-op edit fires no
		// mutation.
		if (this.checkNewValueValidity(newValue)) {
			this.value = newValue;
			this.fireMutationOccuredSafely();
		}
	}

	/**
	 * Determines whether proposed value is valid.
	 */
	protected boolean checkNewValueValidity(String proposedValue) {
		// A null proposal counts only if a value is currently set; a non-null proposal counts only
		// if it differs from the current value.
		return (proposedValue == null && this.value != null)
				|| (proposedValue != null && !proposedValue.equals(this.value));
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#getPreferredHeight
	 */
	public int getPreferredHeight() {

		// The text area must exist for its row height. With rowCount 0 and a row height of 16, the
		// height is 16 * 5 + 2 = 82.
		this.ensureOfUserInterfaceCreation();

		// a multiple-line component must have an height of at least 4 rows
		int usedRowCount = Math.max(4, this.rowCount);

		// one more row of space plus the border size
		return this.textArea.getPublicRowHeight() * (usedRowCount + 1) + 2;
	}

	/**
	 * Treat insertion of new line on Ctrl+Enter key press.
	 */
	private void treatInsertEnter() {

		int insertionPosition = this.textArea.getCaretPosition();

		this.textArea.setText(new StringBuffer(this.textArea.getText()).insert(insertionPosition, '\n').toString());
		this.textArea.setCaretPosition(insertionPosition + 1);
	}

	/**
	 * Treat cancel edition.
	 */
	protected void treatCancel() {
		// Restores the stored value (or the default) before leaving edition.
		this.textArea.setText(this.getValueToDisplay());
		this.requestEditionDeactivation();
	}

	/**
	 * Treat set by default the entry.
	 */
	private void treatSetDefault() {
		// Only puts the default in the area; it is stored on validation. The help text lists
		// Ctrl+D only when a default exists.
		this.textArea.setText(this.defaultValue);
	}

	/**
	 * Implementation, see description in super class.
	 * 
	 * @see SimpleInfoEntry#createUserInterface
	 */
	protected JComponent createUserInterface() {

		JScrollPane scrollPane = new JScrollPane();

		scrollPane.setBorder(null);
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		// Both scroll bars are always shown so the lower trailing corner exists to host the "..."
		// button.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		this.textArea = new EntryTextArea(this.value);
		ToolTipManager.sharedInstance().registerComponent(this.textArea);
		this.textArea.setLineWrap(this.lineWrap);
		this.textArea.setWrapStyleWord(true);
		this.textArea.setFont(UbloGUIDesign.INFO_AREA_CONTENT_FONT);
		this.textArea.setBorder(null);
		this.textArea.setDisabledTextColor(UbloGUIDesign.MULTIPLELINETEXT_DISABLED_FOREGROUND_COLOR);
		// Starts disabled and transparent, which is the inactive look; activation enables it.
		this.textArea.setEnabled(false);
		this.textArea.setOpaque(false);
		this.textArea.setText(this.getValueToDisplay());

		scrollPane.setViewportView(this.textArea);

		final JButton dialogButton = new MoreButton();

		scrollPane.setCorner(JScrollPane.LOWER_TRAILING_CORNER, dialogButton);

		// to simulate modification but authorize selection
		this.textAreaFocusListener = new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Focus moving to the "..." button validates the typed text and leaves the
				// in-place state without quitting edition. The button's action then opens the
				// dialog.
				if (e.getOppositeComponent() == dialogButton) {
					// it means that the action is generated by the more-button
					// in this case, we do the inter-validation and open dialog,
					// not quit
					MultiLineInputInfoEntry.this.treatValidateImplementation();
					MultiLineInputInfoEntry.this.deactivateEditionImplementation();
				}
				else {
					// else, it means we lost focus but want to quit, not open dialog
					MultiLineInputInfoEntry.this.treatValidate();
				}
			}
		};

		this.textAreaMouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// A click on the inactive area always means in-place editing, even if the button
				// set dialog mode earlier.
				MultiLineInputInfoEntry.this.dialogEditMode = false;
				MultiLineInputInfoEntry.this.requestEditionActivation();
			}
		};
		
		dialogButton.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				// if more button pressing ends outside of the button, Edition has to
				// be canceled
				if (getEditionStatus() && !dialogButton.contains(evt.getX(), evt.getY())) {
					requestEditionDeactivation();
				}
			}
		});
		
		dialogButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Set before activation is requested. If edition is already active, the dialog is
				// opened directly.
				MultiLineInputInfoEntry.this.dialogEditMode = true;
				if (MultiLineInputInfoEntry.this.getEditionStatus()) {
					activateEditionImplementation();
				}
				else {
					requestEditionActivation();
				}
			}
		});

		this.textAreaKeyListener = new KeyAdapter() {
			public void keyReleased(KeyEvent keyEvent) {
				if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
					// Only Enter without modifiers validates. Ctrl+Enter is left to the text area,
					// and all Enter releases are consumed.
					if (keyEvent.getModifiersEx() == 0) {
						// enter triggers validation without requiring focus lost
						MultiLineInputInfoEntry.this.treatValidate();
					}

					keyEvent.consume();
				}
				else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
					MultiLineInputInfoEntry.this.treatCancel();
					keyEvent.consume();
				}
				else if (keyEvent.getKeyCode() == KeyEvent.VK_D) {
					if ((keyEvent.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
						MultiLineInputInfoEntry.this.treatSetDefault();
					}
				}
			}
		};

		// The entry starts inactive, with only the click listener attached.
		this.registerInactiveListeners();

		return scrollPane;
	}

	/**
	 * Registers listener thats handles activated state interraction with
	 * textArea, in order to permit use of the textArea.
	 */
	private void registerActiveListeners() {
		// AWT does not skip duplicate listeners, so each state change must register its set
		// exactly once.
		this.textArea.removeMouseListener(this.textAreaMouseListener);
		this.textArea.addKeyListener(this.textAreaKeyListener);
		this.textArea.addFocusListener(this.textAreaFocusListener);
	}

	/**
	 * Registers listener thats handles inactive state interraction with
	 * textArea, in order to avoid user takes focus on the textArea.
	 */
	private void registerInactiveListeners() {
		this.textArea.removeMouseListener(this.textAreaMouseListener);
		this.textArea.addMouseListener(this.textAreaMouseListener);
		this.textArea.removeKeyListener(this.textAreaKeyListener);
		this.textArea.removeFocusListener(this.textAreaFocusListener);
	}
}
