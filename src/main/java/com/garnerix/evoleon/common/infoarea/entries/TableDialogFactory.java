package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The TableDialogFactory is the main launch panel for tables manipulation.
 */
public class TableDialogFactory
{
	/** The parent */
	private Component parent;

	/** The table dialog */
	private TableDialogPanel panel;

	/** The dialog's controller */
	private TableDialogController controller;

	/** The dialog */
	private JDialog dialog;

	/** The Ok button. */
	private JButton okButton;

	/** The Cancel button. */
	private JButton cancelButton;

	/** The dialog value. */
	private int dialogAnwser;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The component that will be parent to that dialog.
	 * @param cellValues
	 *            the cellValues to edit.
	 */
	public TableDialogFactory(Component parent, Object[][] cellValues)
	{
		// The one-argument form always opens the two-dimensional editor.
		this(parent, cellValues, true);
	}

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The component that will be parent to that dialog.
	 * @param cellValues
	 *            the cellValues to edit.
	 * @param twoDimensions
	 *            Indicates whether the table has 2 dimensions.
	 */
	public TableDialogFactory(Component parent, Object[][] cellValues,
			boolean twoDimensions)
	{
		// -1 stays the answer when the dialog is closed without either button, such as by the
		// window's own close control.
		dialogAnwser = JOptionPane.CLOSED_OPTION;
		this.okButton = new JButton("Ok");
		this.cancelButton = new JButton("Annuler");
		this.parent = parent;
		panel = new TableDialogPanel(twoDimensions);
		controller = new TableDialogController(panel, cellValues);
	}

	/**
	 * Displays the dialog.
	 * 
	 * @return The dialog anwser: 0 for Ok, 2 for Cancel, -1 if closed otherwise.
	 */
	public int showDialog()
	{
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event)
			{
				// Both handlers dispose the dialog first and set the answer after; the answer is
				// read only once setVisible returns.
				dialog.dispose();
				dialogAnwser = JOptionPane.OK_OPTION;
			}
		});
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event)
			{
				dialog.dispose();
				dialogAnwser = JOptionPane.CANCEL_OPTION;
			}
		});

		JButton[] buttons = { okButton, cancelButton };
		dialog = EvoleonDialogHelper.buildAndPositionDialog(
				"Edition de valeurs "
						+ (panel.twoDimensions ? "bidimensionnelles"
								: "monodimensionnelles"), "Cette fenêtre vous "
						+ "permet d'éditer les valeurs d'un tableau de données "
						+ (panel.twoDimensions ? "bidimensionnel"
								: "monodimensionnel") + ". "
						+ "Pour éditer le tableau, utilisez les boutons + - et flèches "
						+ "et pour modifier les cellules, tapez F2.", panel,
				buttons);
		// The answer is read right after this call, so it reflects a button press only if this
		// call blocks until the dialog is disposed.
		dialog.setVisible(true);

		// return the answer
		return this.dialogAnwser;
	}

	/**
	 * Returns the cell objects.
	 * 
	 * @return the cell objects.
	 */
	public String[][] getCellValues()
	{
		// The edited values come from the controller as String[][], even though the constructor
		// took Object[][].
		return controller.getCellValues();
	}

}
