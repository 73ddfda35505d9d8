package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.execution.ExecutionHelper;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Représente un panneau de présentation pour un modèle d'Evoleon.
 * 
 */
public class ModelPanel extends JPanel implements FocusListener
{
	/**
	 * Compteur utilisé pour créer les identifiants des instances de ModelPanel.
	 */
	public static int idCounter = 0;

	/**
	 * Le champs de texte contenant le nom du chemin.
	 */
	private JTextField modeleField;
	/**
	 * Le bouton amenant à une boite de dialogue de recherche du chemin.
	 */
	private JButton searchButton;
	/**
	 * Le bouton permettant de lancer une explorateur de fichiers à l'endroit
	 * indiqué par <code>modeleField</code>.
	 */
	private JButton openButton;
	/**
	 * Identifiant du modèle.
	 */
	private int id = idCounter++;
	/**
	 * Le <code>JPanel</code> contenant les <code>ModelPanel</code>.
	 */
	private ListModelsPanel father;
	
	/**
	 * Crée une instance de <code>ModelPanel</code> avec la chaine vide comme
	 * modèle.
	 * 
	 * @param father <code>JPanel</code> contenant le <code>ModelPanel</code>.
	 */
	public ModelPanel(ListModelsPanel father)
	{
		// Delegates with an empty model, so the text field starts blank and the open button does
		// nothing until a path is entered.
		this("", father);
	}

	/**
	 * Crée une instance de <code>ModelPanel</code> en indiquant un modèle.
	 * 
	 * @param model modèle.
	 * @param father <code>JPanel</code> contenant le <code>ModelPanel</code>.
	 */
	public ModelPanel(String model, ListModelsPanel father)
	{
		// Field initialisers run right after this call, so each panel takes the current idCounter
		// value and then increments it. Ids follow creation order starting at 0.
		super();

		// On stocke la référence sur le conteneur principal.
		this.father = father;
		
		// Création du champs de recherche.
		modeleField = new javax.swing.JTextField(model);
		// Création du bouton permettant le recherche par une boite de dialogue.
		searchButton = new javax.swing.JButton();
		// Création du bouton d'ouverture du dossier.
                //Icône du bouton
                ImageIcon exploreImage = new ImageIcon(this.father.exploreImage.getImage());
		// Création du bouton d'ouverture du dossier
		openButton = new javax.swing.JButton(exploreImage);

		// Dimensions minimum et préféré du ModelPanel.
		setMinimumSize(new Dimension(10, 28));
		// The height of 28 fits the tallest child. Each button is 25 high plus 1 + 1 top/bottom
		// inset (27), and the field is 23 high.
		setPreferredSize(new Dimension(100, 28));

		// Le layout manager du ModelPanel.
		setLayout(new GridBagLayout());

		// Fond non transparent.
		setOpaque(true);
		// Couleur de fond.
		setBackground(UbloGUIDesign.EVOLEONPREFERENCES_MODULESLIST_ITEM_BACKGROUND_COLOR);

		// Le champs de texte contenant le nom du chemin.
		modeleField.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
		// This width of 50 is only a starting size. Its weightx of 1.0 and BOTH fill below give
		// all extra horizontal space to the field, while the buttons keep 25x25.
		modeleField.setPreferredSize(new Dimension(50, 23));
		modeleField.addFocusListener(this);
		modeleField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				focusOnFieldActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		// Column 0 of a single row, followed by the search button in column 1 and the open button
		// in column 2.
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		add(modeleField, gridBagConstraints);

		// Le bouton de recherche par une boite de dialogue.
		searchButton.setText("...");
		searchButton.setMinimumSize(new Dimension(25,25));
		searchButton.setPreferredSize(new Dimension(25,25));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(1, 2, 1, 2);
		add(searchButton, gridBagConstraints);
		searchButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// Construction de la boite de dialogue permettant le choix du
				// répertoire des modèles.
				EvoleonDialogHelper.EvoleonFileChooser fileChooser = EvoleonDialogHelper
						.buildAndPositionOpenDirectoryDialog("Ajout d'un répertoire de modèles",
								"Chemin utilisé pour les modèles de documents dans Evoleon.", modeleField.getText());
				fileChooser.setApproveButtonText("Choisir");
				fileChooser.setApproveButtonToolTipText("Ajouter un répertoire de modèles pour Evoleon");
				// Affichage et réponse de l'utilisateur.
				fileChooser.showDialog();

				// The field keeps its current text when the chooser returns no selected file.
				if (fileChooser.getSelectedFile() != null)
				{
					modeleField.setText(fileChooser.getSelectedFile().getPath());
				}
			}
		});

		// Le bouton d'ouverture du dossier.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(1, 0, 2, 2);
		openButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				try
				{
					// An empty field opens nothing. Any other text is made canonical first, and a
					// relative path resolves against the process working directory.
					if (!modeleField.getText().equals(""))
						ExecutionHelper.explorePath((new File(modeleField.getText())).getCanonicalPath());
				} catch (IOException ex)
				{
					EvoleonDialogHelper.showErrorDialog("Ouverture impossible",
							"Le dossier ne peut pas être ouvert.", ex.getMessage());
				}
			}
		});
		add(openButton, gridBagConstraints);
	}

	/**
	 * Action déclenchée par la validation du champs de texte ; sans effet.
	 */
	private void focusOnFieldActionPerformed(java.awt.event.ActionEvent evt)
	{
	}
	
	/**
	 * The selected border is set before the panel is passed to its container.
	 * regenerateNormalBorder switches it back to the normal border colour.
	 */
	@Override
	public void focusGained(FocusEvent e)
	{
		// Changement de la bordure du champs de texte
		modeleField.setBorder(BorderFactory.createLineBorder(UbloGUIDesign.EVOLEONPREFERENCES_MODULESLIST_SELECTEDITEM_BORDER_COLOR, 1));
		// Passes this instance so the container knows which panel now has focus.
		father.regenerateModelFocus(this);
	}

	@Override
	public void focusLost(FocusEvent e)
	{
	}

	/**
	 * Utilisé par les JPanel Father pour repasser ce panneau en mode normal.
	 */
	public void regenerateNormalBorder()
	{
		modeleField.setBorder(BorderFactory.createLineBorder(UbloGUIDesign.EVOLEONPREFERENCES_MODULESLIST_ITEM_BORDER_COLOR, 1));
	}
	
	/**
	 * Retourne le <code>JTextField</code> du ModelPanel.
	 * 
	 * @return <code>modeleField</code>.
	 */
	public JTextField getModeleField()
	{
		// Returns the live field, so text changed through it is what getPath and equals see next.
		return modeleField;
	}
	
	/**
	 * Renvoie le modèle contenu dans le <code>ModelPanel</code>.
	 * 
	 * @return Le chemin contenu dans le <code>ModelPanel</code>.
	 */
	public String getPath()
	{
		return modeleField.getText();
	}
	
	/**
	 * Renvoie <code>true</code> si l'objet passé en paramètre est égal à
	 * l'objet courant, <code>false</code> sinon.
	 * <p>
	 * Deux objets <code>ModelPanel</code> sont égaux si ils ont la même valeur
	 * dans le champs de texte et qu'ils ont le même identifiant.
	 * 
	 * @return <code>true</code> si l'objet passé en paramètre est égal à
	 *         l'objet courant, <code>false</code> sinon.
	 */
	@Override
	public boolean equals(Object obj)
	{	
		// Panels with different ids never compare equal, whatever their text. When the ids match,
		// the text must also match unless both share the same field.
		if(obj == this) return true;
		
		if(obj instanceof ModelPanel)
		{
			ModelPanel panel = (ModelPanel)obj;
			
			if(this.id != panel.id) return false;
			// The same field instance implies the same text, so the string comparison only runs
			// for distinct fields.
			if(this.modeleField != panel.modeleField && !this.modeleField.getText().equals(panel.modeleField.getText())) return false;

			return true;
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		// Seed 5 with multiplier 17 combines the field's hash and the id. A null field adds 0, so
		// the result is 17 * 85 + id.
		int hash = 5;
		hash = 17 * hash + (this.modeleField != null ? this.modeleField.hashCode() : 0);
		hash = 17 * hash + this.id;
		return hash;
	}
}
