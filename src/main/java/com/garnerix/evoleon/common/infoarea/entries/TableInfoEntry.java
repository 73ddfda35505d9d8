package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.infoarea.DefaultDialogInfoEntry;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The TableInfoEntry is a union of a table of cellValues and of a dialog to
 * edit that table.
 */
public class TableInfoEntry extends DefaultDialogInfoEntry
{

	/** The list of cellValues. */
	protected Object[][] cellValues;

	/** The list of old table cellValues. */
	protected Object[][] oldCellValues;

	/** Indicates whether the table has two dimensions. */
	protected boolean twoDimensions;

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            The entry name.
	 * @param comment
	 *            the entry comment.
	 * @param cellValues
	 *            The cellValues to edit.
	 */
	public TableInfoEntry(String name, String comment, Object[][] cellValues)
	{
		this(name, comment, cellValues, true);
	}

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            The entry name.
	 * @param comment
	 *            the entry comment.
	 * @param cellValues
	 *            The cellValues to edit.
	 * @param twoDimensions
	 *            indicates whether the table is framed with two dimensions or
	 *            not.
	 */
	public TableInfoEntry(String name, String comment, Object[][] cellValues,
			boolean twoDimensions)
	{
		super(name, comment);
		this.cellValues = cellValues;
		this.twoDimensions = twoDimensions;
		// An empty outer array leaves oldCellValues null, so a later cancel keeps cellValues as
		// they are. Otherwise every row must be at least as long as the first and every cell
		// non-null, because each cell is copied through toString.
		if (this.cellValues.length != 0)
		{
			oldCellValues = new String[this.cellValues.length][this.cellValues[0].length];
			for (int i = 0; i < this.cellValues.length; i++)
				for (int j = 0; j < this.cellValues[0].length; j++)
					oldCellValues[i][j] = new String(this.cellValues[i][j]
							.toString());
		}
	}

	/*
	 * @see DefaultDialogInfoEntry#setLabelValue(JLabel)
	 */
	public void setLabelValue(JLabel thumbnail)
	{
		// The entry shows only this fixed link text, never the cell contents.
		thumbnail.setText("Editer le tableau >>>");
	}

	/*
	 * @see DefaultDialogInfoEntry#showDialog()
	 */
	protected void showDialog()
	{
		TableDialogFactory factory = new TableDialogFactory(
				this.getUserInterface(), this.cellValues, this.twoDimensions);
		int dialogAnswer = factory.showDialog();

		// Only 0 (Ok) keeps the edits. Cancel (2) and closing the dialog (-1) both fall back to
		// the snapshot of the last accepted values.
		if (dialogAnswer == JOptionPane.OK_OPTION)
		{
			// The controller returns a String[][], which replaces the caller's array; no mutation
			// is fired on the other paths.
			cellValues = factory.getCellValues();
			oldCellValues = copyOf(cellValues);
			this.fireMutationOccuredSafely();
		} else if (oldCellValues != null)
			cellValues = copyOf(oldCellValues);

	}

	private static Object[][] copyOf(Object[][] values)
	{
		Object[][] copy = values.clone();
		for (int i = 0; i < copy.length; i++)
			copy[i] = values[i].clone();
		return copy;
	}

	/*
	 * @see DefaultDialogInfoEntry#closeDialog()
	 */
	protected void closeDialog()
	{
	}

	/**
	 * Returns the cell objects.
	 * 
	 * @return the cell objects.
	 */
	public Object[][] getCellValues()
	{
		return this.cellValues;
	}

}
