package com.garnerix.utilities.display;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.TableCellEditor;

/**
 * Classe permettant d'éditer une cellule via la provocation d'un dialogue Cette
 * classe est orientée pour ne servir que quelques cellules. Pour utiliser cette
 * classe, il est nécessaire d directement créer une implémentation puis la
 * rajouter à la colonne du tableau.
 * 
 * 
 */
public abstract class TableCellDialogEditor extends AbstractCellEditor
		implements TableCellEditor {

	/**
	 * Conserve la valeur passée à cet éditeur.
	 */
	protected Object editedValue;

	/**
	 * Le panel permettant d'afficher le contenu du champ présent dans la
	 * cellule.
	 */
	protected JLabel area;

	/**
	 * Le panneau contenant le bouton et la surface d'affichage du texte.
	 */
	protected JPanel panel;

	/**
	 * Le bouton permettant de déclencher le dialogue de saisie.
	 */
	protected JButton button;

	/**
	 * This constructor initializes the current TableCellDialogEditor.
	 */
	public TableCellDialogEditor() {

		// This must run first, because area and button are used just below. An override must
		// assign both, or the constructor fails with a NullPointerException. It also runs before
		// any subclass constructor body.
		createPanelComponent();

		// A click on the text area and a press of the button both open the edit dialog.
		area.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				treatEditCell();
			}
		});

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				treatEditCell();
			}
		});

		// On personnalise l'apparence du panneau utilisé pour la saisie
		area.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(Color.white), BorderFactory
				.createEmptyBorder(2, 2, 0, 0)));

		panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());

		panel.add(area, BorderLayout.CENTER);
		panel.add(button, BorderLayout.EAST);

		// Repaints the panel each time it is added to a visible hierarchy, for example when the
		// table installs it as the editor.
		panel.addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorAdded(AncestorEvent event) {
				panel.repaint();
			}

			@Override
			public void ancestorMoved(AncestorEvent event) {

			}
			 
			@Override
			public void ancestorRemoved(AncestorEvent event) {

			}
		});

	}

	/**
	 * Cette méthode permet de créer les composants de l'objet.
	 */
	protected void createPanelComponent() {

		area = new JLabel();
		area.setVerticalAlignment(SwingConstants.TOP);

		button = new JButton("...");
	}

	/**
	 * Cette méthode permet d'effectuer l'édition via un dialogue.
	 * 
	 * @return Retourne un booléen indiquant si le nouveau contenu a été défini
	 *         ou non par l'édition.
	 */
	public abstract boolean editWithDialog();

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		return getEditedValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing
	 * .JTable, java.lang.Object, boolean, int, int)
	 */
	@SuppressWarnings("hiding")
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		String toDisplay;

		// A null cell value stays null, and any other value is stored as its String form, so
		// getCellEditorValue returns a String unless editWithDialog stores something else.
		toDisplay = (value != null) ? value.toString() : null;
		setEditedValue(toDisplay);
		area.setText(toDisplay);

		// A counter of 1 puts the focus request one event-queue pass later, after the table has
		// added the returned panel, so the button can actually take focus.
		new SwingInvoker(1) {

			@Override
			public void doAction() {
				button.requestFocusInWindow();
			}

		};

		return panel;
	}

	/**
	 * @return the value
	 */
	public Object getEditedValue() {
		return editedValue;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	protected void setEditedValue(Object value) {
		this.editedValue = value;
	}

	/**
	 * Cette méthode permet de traiter un clic effectué pour provoquer le
	 * dialogue d'édition.
	 */
	protected final void treatEditCell() {

		// True stops editing, so the table reads getCellEditorValue. False cancels, so the table
		// keeps its previous value.
		if (editWithDialog()) {
			fireEditingStopped();

		} else {
			fireEditingCanceled();
		}
	}

}
