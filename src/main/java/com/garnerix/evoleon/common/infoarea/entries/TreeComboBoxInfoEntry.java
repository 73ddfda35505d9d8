package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.infoarea.SimpleInfoEntry;
import com.garnerix.evoleon.common.lnf.EvoleonTreeComboBox;
import com.garnerix.utilities.display.LabelVisibilityTooltipManager;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.TreeViewRules;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The TreeComboBoxInfoEntry is a viewer for tree combos.
 */
public class TreeComboBoxInfoEntry extends SimpleInfoEntry
{

	/** The combo box itself. */
	protected EvoleonTreeComboBox combo;

	/** The label. */
	protected JLabel label;

	/** The rules used to display the tree. */
	protected TreeViewRules rules;

	/**
	 * Indicates whether the root node should be displayed in the combo box tree
	 * or not.
	 */
	protected boolean showRoot;

	/** The validator used by the tree model. */
	protected EvoleonTreeComboBox.SelectionValidator validator;

	/** The display interface used by the path. */
	protected EvoleonTreeComboBox.SelectionDisplay display;

	/** The selected path. */
	protected Object[] path;

	/* Listeners */
	protected MouseListener labelMouseListener;

	protected FocusListener comboFocusListener;

	protected ActionListener comboActionListener;

	protected KeyListener comboKeyListener;

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            The property name.
	 * @param comment
	 *            the property comment.
	 * @param path
	 *            The selectable path.
	 * @param rules
	 *            The rules associated with the tree.
	 * @param validator
	 *            The new path validator.
	 * @param display
	 *            The display interface used to build the path text.
	 * @param showRoot
	 *            indicates whether the root should be shown in the tree.
	 */
	public TreeComboBoxInfoEntry(String name, String comment, Object[] path,
			TreeViewRules rules, EvoleonTreeComboBox.SelectionValidator validator,
			EvoleonTreeComboBox.SelectionDisplay display, boolean showRoot)
	{
		super(name, comment);
		this.path = path;
		this.rules = rules;
		this.validator = validator;
		this.display = display;
		this.showRoot = showRoot;
	}

	/**
	 * Returns the selected path.
	 * 
	 * @return the selected path.
	 */
	public Object[] getPath()
	{
		return this.path;
	}

	/*
	 * @see SimpleInfoEntry#getEditionInformation()
	 */
	public String getEditionInformation()
	{
		return "Pour éditer ce champ, cliquer dessus et "
				+ "sélectionner une valeur dans la liste qui apparaît. "
				+ "Pour annuler, taper [Echap].";
	}

	/*
	 * @see SimpleInfoEntry#activateEditionImplementation()
	 */
	protected void activateEditionImplementation()
	{
		// The combo is created on the first activation and reused afterwards; createUserInterface
		// resets it to null.
		if (combo == null)
			combo = createCombo();
		// Fill the value
		applyValueToCombo();
		// Change graphics component
		userInterface.remove(label);
		// Swaps the label for the combo; revalidate makes the layout pick up the change.
		userInterface.add(combo);

		userInterface.revalidate();

		// Set focus into the combo.
		combo.requestFocus();

		// post combo invoker to show popup
		new SwingInvoker(3) {

			public void doAction()
			{
				combo.showPopup();
			}

		};

		// Set listeners
		registerActiveListeners();

	}

	/**
	 * Creates the combo when necessary
	 *  
	 */
	protected EvoleonTreeComboBox createCombo()
	{
		EvoleonTreeComboBox combo = new EvoleonTreeComboBox(this.rules,
				this.validator, this.display, this.showRoot);
		combo.setFont(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT);
		combo.setBackground(Color.white);
		return combo;
	}

	/**
	 * Applies the value to the combo.
	 */
	protected void applyValueToCombo()
	{
		this.combo.setSelectedPath(path);
	}

	/*
	 * @see SimpleInfoEntry#deactivateEditionImplementation()
	 */
	protected void deactivateEditionImplementation()
	{
		// The listeners are swapped before the combo is removed, so events caused by the removal
		// no longer reach treatValidate.
		registerInactiveListeners();
		// Re-build the visualization interface
		userInterface.remove(combo);
		// The label text is rebuilt from path, which treatValidate may have just replaced.
		label.setText(getValueToDisplay());
		// Resets the combo to the stored path, so a discarded selection does not linger in the
		// reused combo.
		applyValueToCombo();
		userInterface.add(label);
		userInterface.revalidate();
	}

	/*
	 * @see SimpleInfoEntry#treatValidateImplementation()
	 */
	protected void treatValidateImplementation()
	{
		// A null or empty selection is ignored: path is kept and no mutation is fired.
		Object[] newPath = this.combo.getSelectedPath();
		// don't change anything if the path is empty.
		if (newPath == null || newPath.length <= 0)
			return;
		// validates the path
		if (checkNewPathValidity(newPath))
		{
			// A mutation is fired only when checkNewPathValidity finds a difference, so repeated
			// validation of the same path stays silent.
			path = newPath;
			this.fireMutationOccuredSafely();
		}
	}

	/**
	 * Checks the validity of the new path. The new path should not be the same
	 * as the old path.
	 * 
	 * @param newPath
	 *            The new path.
	 * @return <code>true</code> if this new path should be taken into account.
	 */
	protected boolean checkNewPathValidity(Object[] newPath)
	{
		// new path, old path
		if (newPath == null && path != null)
			return true;
		// new path not null
		if (newPath != null)
		{
			// null old path
			if (path == null)
				return true;
			// difference size ?
			if (newPath.length != path.length)
				return true;
			// difference content ?
			for (int i = 0; i < newPath.length; i++)
				if (!newPath[i].equals(path[i]))
					return true;
		}

		// Both paths null, or equal length with every element pairwise equal, means no change. For
		// example, [a, b] against [a, b] gives false, while [a] against [a, b] gives true. A null
		// element in the new path throws NullPointerException.
		return false;
	}

	/*
	 * Returns the preferred height of the label.
	 */
	public int getPreferredHeight()
	{
		// The label exists only once the user interface has been built.
		ensureOfUserInterfaceCreation();
		return label.getPreferredSize().height;
	}

	/**
	 * Returns the string to display. This string is composed of the last object
	 * of the path and the model's name interface if there is.
	 *  
	 */
	protected String getValueToDisplay()
	{
		// A null or empty path yields "" rather than null, so it still reaches the display or the
		// rules. Only a null last element makes this method return null.
		Object lastObject = path == null || path.length == 0 ? ""
				: path[path.length - 1];
		if (lastObject == null)
			return null;
		// The display builds its text from the whole path; the rules only see the last object.
		if (this.display != null)
		{
			// just use display rules
			return this.display.buildDisplayString(path);
		} else
		{
			// just display the last path
			return this.rules.getNodeText(lastObject);
		}
	}

	/*
	 * @see SimpleInfoEntry#createUserInterface()
	 */
	protected JComponent createUserInterface()
	{
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new GridLayout());
		// Dropping the combo makes the next activation build a new one from the current rules,
		// validator and display.
		combo = null;
		label = new JLabel(getValueToDisplay());
		label.setFont(EvoleonGUIDesign.INFO_AREA_CONTENT_FONT);
		LabelVisibilityTooltipManager.createManagerFor(label);

		// Prepare listeners (will not be set immediatly)
		labelMouseListener = new MouseAdapter() {

			public void mousePressed(MouseEvent e)
			{
				requestEditionActivation();
			}

		};

		comboActionListener = new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				treatValidate();
			}

		};
		// Both Enter-style actions and focus loss validate, and a second call with the same path
		// changes nothing.
		comboFocusListener = new FocusAdapter() {

			public void focusLost(FocusEvent e)
			{
				treatValidate();
			}

		};
		comboKeyListener = new KeyAdapter() {

			public void keyPressed(KeyEvent e)
			{
				// Escape is consumed so it does not also reach other key handlers after
				// cancelling.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					treatCancel();
					e.consume();
				}

			}
		};

		panel.add(label);
		// By default, set to visualization mode.
		registerInactiveListeners();
		return panel;
	}

	/**
	 * Simply treat the cancellation of the combo modification.
	 *  
	 */
	protected void treatCancel()
	{
		// Cancelling restores the combo to the stored path and leaves path untouched, so no
		// mutation is fired.
		applyValueToCombo();
		this.requestEditionDeactivation();
	}

	/**
	 * Registers listeners for the inactive combo box.
	 *  
	 */
	protected void registerInactiveListeners()
	{
		// combo is null until the first activation, so only the label listener applies then.
		label.addMouseListener(labelMouseListener);
		if (combo != null)
		{
			combo.removeActionListener(comboActionListener);
			combo.removeFocusListener(comboFocusListener);
			combo.removeKeyListener(comboKeyListener);
		}
	}

	/**
	 * Registers listeners that concerns the active combo Box mode.
	 *  
	 */
	protected void registerActiveListeners()
	{
		// This mirrors registerInactiveListeners and assumes combo is non-null, which
		// activateEditionImplementation ensures before calling it.
		label.removeMouseListener(labelMouseListener);
		combo.addActionListener(comboActionListener);
		combo.addFocusListener(comboFocusListener);
		combo.addKeyListener(comboKeyListener);
	}

}
