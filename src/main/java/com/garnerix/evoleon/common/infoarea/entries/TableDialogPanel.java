/*
 * Builds the Swing panel for editing a table of values: a TableView surrounded by tool buttons,
 * all placed with one GridBagLayout. Row buttons always sit in a column on the left. Column
 * buttons form a row above the table only when the panel is two-dimensional, though they are
 * created in either mode. The table, the buttons and twoDimensions are public fields that code
 * outside this class can reach; TableDialogFactory reads twoDimensions to pick its dialog title.
 * Everything is built in the constructor, and createTableView is the hook a subclass can override.
 */
package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.ButtonFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.ublo.lnf.UbloToolButtonUI;
import com.garnerix.utilities.display.TableView;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The TableDialogPanel is the class embedding all necessary informations
 * for the table dialog purpose. It contains widgets that permits edition of
 * the table cells, rows and columns.
 */
public class TableDialogPanel extends JPanel
{
	/** The table of cell values. */
	public TableView table;

	/* Buttons */
	public JButton addColumnButton;

	public JButton removeColumnButton;

	public JButton makeColumnFirstColumnButton;

	public JButton moveColumnLeftButton;

	public JButton moveColumnRightButton;

	public JButton makeColumnLastColumnButton;

	public JButton addRowButton;

	public JButton removeRowButton;

	public JButton makeRowFirstRowButton;

	public JButton moveRowUpButton;

	public JButton moveRowDownButton;

	public JButton makeRowLastRowButton;

	/** Indicates whether the table has 2 dimensions. */
	public boolean twoDimensions;

	/**
	 * Constructor.
	 * 
	 * @param twoDimensions
	 *            Indicates whether the table has 2 dimensions.
	 * 
	 */
	public TableDialogPanel(boolean twoDimensions)
	{
		super();

		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);
		// One constraints object is reused for every child. GridBagLayout.setConstraints stores a
		// copy, so later edits do not move components already placed. Settings such as fill and
		// the weights carry over to the next component until they are reassigned.
		GridBagConstraints constraints = new GridBagConstraints();

		this.twoDimensions = twoDimensions;

		// Column buttons are assigned in both modes, but they are added to the panel only inside
		// the two-dimensional branch below.
		addColumnButton = ButtonFactory.createAddButton();
		removeColumnButton = ButtonFactory.createRemoveButton();
		makeColumnFirstColumnButton = ButtonFactory.createMoveLeftMostButton();
		moveColumnLeftButton = ButtonFactory
				.createMoveLeftButton(UbloGUIDesign.MOVELEFTICON_COLOR,
						UbloGUIDesign.MOVELEFTICON_DISABLED_COLOR);
		moveColumnRightButton = ButtonFactory.createMoveRightButton(
				UbloGUIDesign.MOVERIGHTICON_COLOR,
				UbloGUIDesign.MOVERIGHTICON_DISABLED_COLOR);
		makeColumnLastColumnButton = ButtonFactory.createMoveRightMostButton();

		if (this.twoDimensions)
		{
			// First line
			JPanel p = new JPanel();
			// An empty white panel fills cell (0,0), the corner above the row buttons and left of
			// the column buttons.
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 0;
			constraints.weighty = 0;
			layout.setConstraints(p, constraints);
			p.setBackground(Color.white);
			this.add(p);
			// Fill switches to VERTICAL only after the corner filler is placed. The filler keeps
			// the default NONE, while the column buttons stretch to the row height.
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.weightx = 0;
			constraints.weighty = 0;
			layout.setConstraints(addColumnButton, constraints);
			this.add(addColumnButton);
			constraints.gridx = 2;
			constraints.gridy = 0;
			constraints.weightx = 0;
			constraints.weighty = 0;
			layout.setConstraints(removeColumnButton, constraints);
			this.add(removeColumnButton);
			constraints.gridx = 3;
			constraints.gridy = 0;
			constraints.weightx = 0;
			constraints.weighty = 0;
			layout.setConstraints(makeColumnFirstColumnButton, constraints);
			this.add(makeColumnFirstColumnButton);
			constraints.gridx = 4;
			constraints.gridy = 0;
			constraints.weightx = 0;
			constraints.weighty = 0;
			layout.setConstraints(moveColumnLeftButton, constraints);
			this.add(moveColumnLeftButton);
			constraints.gridx = 5;
			constraints.gridy = 0;
			constraints.weightx = 0;
			constraints.weighty = 0;
			layout.setConstraints(moveColumnRightButton, constraints);
			this.add(moveColumnRightButton);
			constraints.gridx = 6;
			constraints.gridy = 0;
			constraints.weightx = 0;
			constraints.weighty = 0;
			layout.setConstraints(makeColumnLastColumnButton, constraints);
			this.add(makeColumnLastColumnButton);

			p = new JPanel();
			// At gridx 10 with weightx 1, this filler takes all spare horizontal width and keeps
			// the six column buttons packed at the left.
			constraints.gridx = 10;
			constraints.gridy = 0;
			constraints.weightx = 1;
			constraints.weighty = 0;
			layout.setConstraints(p, constraints);
			p.setBackground(Color.white);
			this.add(p);

		}

		addRowButton = ButtonFactory.createAddButton();
		removeRowButton = ButtonFactory.createRemoveButton();
		makeRowFirstRowButton = ButtonFactory.createMoveTopMostButton();
		moveRowUpButton = ButtonFactory.createMoveUpButton();
		moveRowDownButton = ButtonFactory.createMoveDownButton();
		makeRowLastRowButton = ButtonFactory.createMoveBottomMostButton();

		// Now add the buttons.
		constraints.fill = GridBagConstraints.HORIZONTAL;

		// Row buttons stack in column 0, rows 1 to 6, starting on the same grid row as the table.
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(addRowButton, constraints);
		this.add(addRowButton);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(removeRowButton, constraints);
		this.add(removeRowButton);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(makeRowFirstRowButton, constraints);
		this.add(makeRowFirstRowButton);
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(moveRowUpButton, constraints);
		this.add(moveRowUpButton);
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(moveRowDownButton, constraints);
		this.add(moveRowDownButton);
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(makeRowLastRowButton, constraints);
		this.add(makeRowLastRowButton);

		JPanel p = new JPanel();
		constraints.gridx = 0;
		// With weighty 1 at row 10, this filler absorbs spare height and keeps the row buttons
		// packed at the top. It inherits the HORIZONTAL fill set above.
		constraints.gridy = 10;
		constraints.weightx = 0;
		constraints.weighty = 1;
		layout.setConstraints(p, constraints);
		p.setBackground(Color.white);
		this.add(p);

		// Table
		table = createTableView();
		table.setUperLeftCornerColor(
				UbloGUIDesign.TABLEDIALOGPANEL_TABLEROWHEADER_COLOR);
		table.setRowHeaderBackgroundColor(
				UbloGUIDesign.TABLEDIALOGPANEL_TABLEROWHEADER_COLOR);
		table.setRowHeaderForegroundColor(
				UbloGUIDesign.TABLE_ROWNHEADER_FOREGROUND_COLOR);
		// In two-dimensional mode columns keep their own widths. A one-dimensional table spreads
		// all columns over the available width.
		table.setAutoResizeMode(twoDimensions ? JTable.AUTO_RESIZE_OFF
				: JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getInnerTable().setCellSelectionEnabled(true); // for values
		// edition
		table.setRowSelectionAllowed(true); // for row edition purpose
		table.setColumnSelectionAllowed(true);// for column edition
		// purpose
		table.getInnerTable().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		// Header dragging is turned off; in a JTable it would reorder only the view columns and
		// leave the model order unchanged.
		table.getInnerTable().getTableHeader().setReorderingAllowed(false);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		// The table spans columns 1 to 10 and rows 1 to 10. It sits right of the row buttons and
		// below the column buttons, and ends on the same grid lines as the two fillers placed at
		// index 10.
		constraints.gridwidth = 10;
		constraints.gridheight = 10;
		constraints.insets = new Insets(0, 0, 3, 3);
		constraints.fill = GridBagConstraints.BOTH;
		layout.setConstraints(table, constraints);
		// The table is added last, and the loop below then restyles every JButton child. In
		// one-dimensional mode the column buttons were never added, so they keep their default UI.
		this.add(table);

		// Apply the tool button look to every button
		for (int i = 0; i < this.getComponentCount(); i++)
			if (getComponent(i) instanceof JButton)
				((JButton) getComponent(i)).setUI(new UbloToolButtonUI());
		this.setBackground(Color.white);
		this.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
		// The preferred size is fixed at 600 by 300 pixels, whatever the table holds.
		this.setPreferredSize(new Dimension(600, 300));
	}

	/**
	 * Creates the table.
	 */
	protected TableView createTableView()
	{
		// This is called from the constructor before any subclass field initializers run, so an
		// override must not rely on its own instance fields.
		return new TableView(true);
	}

	/**
	 * Creates a square button using the images given.
	 * 
	 * @param icon
	 *            The image
	 * @param disabledIcon
	 *            The image for the disabled button.
	 */
	private JButton makeRoundButton(ImageHolder icon, ImageHolder disabledIcon)
	{
		JButton button = new JButton(
				new ImageIcon(icon.getImage()));
		button.setDisabledIcon(
				new ImageIcon(disabledIcon.getImage()));
		Dimension d = button.getPreferredSize();
		// The square side is the preferred height: a preferred size of 70 by 26 becomes 26 by 26.
		// It is set as the minimum too, so GridBagLayout does not shrink the button below it.
		Dimension newDim = new Dimension(d.height, d.height);
		button.setPreferredSize(newDim);
		button.setMinimumSize(newDim);
		return button;
	}

}
