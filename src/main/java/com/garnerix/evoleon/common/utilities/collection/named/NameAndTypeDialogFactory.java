/*
 * Shows a dialog where the user types or picks a column name from the shared name history and
 * picks a type from the provider's known types. The choice is returned as a ColumnInformation.
 * showDialog builds the panel, wires the OK and Cancel actions, and then shows the dialog. The OK
 * action fills a one-slot holder that is returned after setVisible. When the dialog is cancelled
 * or closed, that holder keeps null name and type.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeComboBoxRenderer;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.display.SwingInvoker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

/**
 * ce type permet de créer une boite de dialogue et de récupérer le résultat tout d elancant la fenetre
 */
public class NameAndTypeDialogFactory
{
	private NamedValueList reference;
	/**
	 * The initial name, type and provider are stored here and used only when showDialog builds the
	 * dialog.
	 */
	private String currentName;
	private NamedValueType currentType;
	private NamedValueTypeProvider namedValueTypeProvider;

	public NameAndTypeDialogFactory(String currentName, NamedValueList reference, NamedValueType type, NamedValueTypeProvider namedValueTypeProvider)
	{
		this.currentName = currentName;
		this.reference = reference;
		this.currentType = type;
		this.namedValueTypeProvider = namedValueTypeProvider;

	}

	/**
	 * Result holder for the dialog. Both fields stay null unless the OK action accepts the input.
	 */
	public class ColumnInformation
	{
		private NamedValueType columnType;
		private String columnName;

		public ColumnInformation()
		{
			columnType = null;
			columnName = null;
		}

		public void setColumnName(String columnName)
		{
			this.columnName = columnName;
		}

		public void setColumnType(NamedValueType columnType)
		{
			this.columnType = columnType;
		}

		public String getColumnName()
		{
			return columnName;
		}

		public NamedValueType getColumnType()
		{
			return columnType;
		}
	}

	/**
	 * Accepts every name, so with this validator the OK action always stores the input and closes
	 * the dialog.
	 */
	protected class Validator implements EvoleonDialogHelper.InputComboValidator
	{
		@Override
		public boolean validate(String value)
		{

			return true;
		}

	}

	public ColumnInformation showDialog()
	{
		// The name choices come from NameHistory, which are its recorded names sorted
		// alphabetically.
		return showNameAndTypeInputComboDialog("Edition de la colonne", "Vous pouvez choisir ou saisir le nom de la colonne et choisir son type dans les listes déroulantes." + " Le nom de colonne ne doit pas avoir déjà été utilisé dans la propriété en cours d'édition.", currentName, NameHistory.getNameHistoryContent(),
				currentType, namedValueTypeProvider, new Validator());
	}

	private ColumnInformation showNameAndTypeInputComboDialog(String title, String intro, String currentName, String[] nameHistory, NamedValueType type, NamedValueTypeProvider layerTypeProvider, EvoleonDialogHelper.InputComboValidator validator)
	{
		/** Création des composants */
		JPanel content = new JPanel();
		content.setLayout(new BorderLayout(5, 5));

		// PANNEAU DES CHAMPS DE CONTENU

		/** champs éditables */
		// PANNEAU DES CHAMPS D'EDITION

		// formalisation du panneau de contenu
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBackground(UbloGUIDesign.CARD_COLUMNEDITIONPANEL_BACKGROUND_COLOR);

		// A single GridBagConstraints is reused for every cell. Fields that are not reassigned,
		// such as weighty 1 and anchor LINE_START, carry over to the later components.
		GridBagConstraints gc = new GridBagConstraints();
		{

			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 0;
			gc.weighty = 1; // pour remplir, on mettra toujours au moins un
							// weighty à 1
			gc.anchor = GridBagConstraints.LINE_START;
			gc.insets = new Insets(0, 5, 5, 5); // 2 colonnes, avec marge "normal"
											// sauf entre les lignes (0).
			panel.add(new JLabel("Nom"), gc);
		}

		/** panneau de choix du nom */
		final JComboBox comboName = new JComboBox(new DefaultComboBoxModel(nameHistory));
		comboName.setSelectedItem(currentName);
		comboName.setEditable(true);
		JPanel nameEditorPanel = new JPanel(new BorderLayout());
		// The wrapper takes the editor's background, so the line border surrounds what looks like
		// a single field.
		nameEditorPanel.setBackground(comboName.getEditor().getEditorComponent().getBackground());
		nameEditorPanel.setBorder(new LineBorder(UbloGUIDesign.CARD_COLUMNCREATION_NAMEPANEL_BORDER_COLOR));
		nameEditorPanel.add(comboName);

		{
			gc.gridx = 1;
			gc.weightx = 1;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.insets = new Insets(0, 3, 5, 5);
			panel.add(nameEditorPanel, gc);
		}

		/** sélecteur du type de la colonne */
		{
			gc.gridx = 0;
			gc.gridy = 1;
			gc.weightx = 0;
			gc.fill = GridBagConstraints.NONE;
			gc.insets = new Insets(0, 5, 0, 5); // 2 colonnes, avec marge "normal"
											// sauf entre les lignes (0).
			panel.add(new JLabel("Type"), gc);
		}

		// gridy is still 1 from the "Type" label block, so the type combo lands in row 1, column
		// 1.
		gc.gridx = 1;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(0, 3, 0, 5);
		// la liste des choix de types
		NamedValueType[] knownTypes = layerTypeProvider.getKnownTypes();

		final JComboBox comboType = new JComboBox(new DefaultComboBoxModel(knownTypes));
		comboType.setRenderer(new NamedValueTypeComboBoxRenderer());
		comboType.setSelectedItem(type);
		comboType.setEditable(false);
		panel.add(comboType, gc);

		// PANNEAU DES CHAMPS D'EDITION

		// ajout
		content.add(panel, BorderLayout.CENTER);

		// mise en dimensions et affichage de la boite de dialogue
		content.doLayout(); // rend le calcul de preferred size possible
		// The width is fixed at 400 and the height is taken from the laid-out preferred height.
		// Setting minimum, maximum and preferred to this size pins the content size.
		Dimension dimension = new Dimension(400, content.getPreferredSize().height);
		content.setMaximumSize(dimension);
		content.setMinimumSize(dimension);
		content.setPreferredSize(dimension);
		// A one-element array lets the anonymous OK action write the result, because captured
		// locals must be effectively final.
		ColumnInformation[] information = new ColumnInformation[1];
		information[0] = new ColumnInformation();

		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Annuler");
		JButton buttons[] = { okButton, cancelButton };
		/* Mise en forme de la boite de dialogue */
		final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(title, intro, true, content, buttons);
		dialog.pack();
		dialog.setResizable(false);
		// ajout des actions
		AbstractAction okAction = new AbstractAction()
		{

			public void actionPerformed(ActionEvent arg0)
			{
				String name;

				// The selected item is used when there is one. Otherwise the editor's current item
				// is used, which covers text typed into the editable combo.
				if (comboName.getSelectedItem() != null)
				{
					name = comboName.getSelectedItem().toString();
				} else
				{
					name = comboName.getEditor().getItem().toString();
				}

				NamedValueType type;
				if (comboType.getSelectedItem() != null)
				{
					type = (NamedValueType) comboType.getSelectedItem();
				} else
				{
					type = (NamedValueType) comboType.getEditor().getItem();
				}

				// vérification du nom
				if (!validator.validate(name))
				{
					// A rejected name leaves the dialog open and information unchanged.
					return;
				}

				// The result is stored only after validation passes, and the dialog is disposed
				// afterwards.
				information[0].setColumnName(name);
				information[0].setColumnType(type);
				dialog.dispose();
			}
		};
		okButton.addActionListener(okAction);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Cancel only disposes the dialog, so the caller receives a ColumnInformation with
				// null name and type.
				dialog.dispose();
			}
		});

		final String okActionName = "OKAction";
		// The key stroke is bound in the WHEN_IN_FOCUSED_WINDOW input map, so it triggers the same
		// okAction from any focused component in the dialog.
		okButton.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(2, 0), okActionName);
		okButton.getActionMap().put(okActionName, okAction);
		EvoleonDialogHelper.registerButtonsParameters(buttons, dialog, 0, 1);

		// The editor text is reset to the initial name with all of it selected, so the first
		// keystroke replaces the whole name.
		comboName.getEditor().setItem(currentName);
		comboName.getEditor().selectAll();

		// The focus request goes through SwingInvoker instead of running immediately, so that it
		// targets the name field's text editor once the dialog is being shown.
		new SwingInvoker(0)
		{
			@Override
			public void doAction()
			{
				comboName.getEditor().getEditorComponent().requestFocus();
			}
		};

		dialog.setVisible(true);

		// This returns the same object the OK action fills, or one with null fields if OK never
		// succeeded.
		return information[0];
	}
}
