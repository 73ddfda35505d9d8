package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;

/**
 * Fabrique utilisée afin que l'utilisateur configure les différents répertoires
 * des modèles.
 * 
 */
public class ModelsPreferencesDialogFactory
{
	/**
	 * La boite de dialogue permettant l'affichage et la saisie des différents
	 * répertoires des modèles.
	 */
	private JDialog dialog;
	/**
	 * La réponse de l'utilisateur concernant la modification des répertoires.
	 * <p>
	 * 0 signifie que l'utilisateur a accepté, 1 signifie qu'il a rejeté.
	 */
	private int answer;
	/**
	 * JPanel presentant la liste des ModelPanel.
	 */
	private ListModelsPanel listModelsPanel;

	/**
	 * La liste d'origine des chemins.
	 */
	private ArrayList<String> oldPaths;
	
	/**
	 * Chemin par défaut pour retrouver les modèles.
	 */
	private String defaultPath;
	
	/**
	 * Crée une fabrique initialisé avec une liste donné de répertoires de
	 * modèles.
	 * 
	 * @param modelsPaths La liste des répertoires de modèles utilisée par
	 *            Evoleon.
	 * @param defaultModelsPath Chemin par défaut pour retrouver les modèles.
	 */
	public ModelsPreferencesDialogFactory(ArrayList<String> modelsPaths, String defaultModelsPath)
	{
		// A separate copy of the incoming paths is kept, so the value returned on cancel is
		// independent of the list passed in.
		this.oldPaths = new ArrayList<String>();
		
		this.defaultPath = defaultModelsPath;
		this.listModelsPanel = new ListModelsPanel(modelsPaths);

		for(String path : modelsPaths)
			this.oldPaths.add(path);
			
		// The default is 1 (rejected). Any way of closing the dialog other than OK returns
		// oldPaths.
		answer = 1;
	}

	/**
	 * Crée et affiche la boite de dialogue des répertoires.
	 * 
	 * @return La liste des répertoires si modifié, la liste d'origine sinon.
	 */
	public ArrayList<String> createsAndShowDialog()
	{
		// Création de la boite de dialogue permettant de configurer les
		// modèles
		// avec le nom "Préférences des modèles".
		dialog = EvoleonDialogHelper.buildAndPositionDialog("Préférences des modèles",
				"Vous pouvez choisir ici les répertoires de modèles utilisés par Evoleon.", listModelsPanel);

		// Si l'utilisateur valide les modifications.
		listModelsPanel.getOkButton().addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// Une fois le bouton ok activé, l'utilisateur a validé.
				answer = 0;
				// answer is set before the dialog is disposed, so the check after setVisible sees
				// the acceptance.
				dialog.dispose();
			}
		});

		// Si l'utilisateur quitte sans valider.
		listModelsPanel.getCancelButton().addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// On quitte la boite directement.
				dialog.dispose();
			}
		});
		
		// Si l'utilisateur demande le rétablissement des chemins par défaut.
		listModelsPanel.getResetButton().addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// Only a result of 0 from the confirmation applies the reset.
				int answerConfirm = EvoleonDialogHelper.showConfirmDialog(
						"Réinitialisation des chemins par défaut",
						"Les paramètres de recherches de modèles par défaut vont être rétablit.",
						"Voulez-vous rétablir les paramètres de recherches de modèles par défauts?");
				
				// Si l'utilisateur confirme la réinitialisation, on procède.
				if(answerConfirm == 0)
				{
					// The reset leaves exactly one entry, the default path. It is applied to the
					// panel only, and is returned only if OK is then pressed.
					listModelsPanel.removeAllPathPanel();
					listModelsPanel.addAModel(defaultPath);
				}
			}
		});
		

		// Rend la boite visible.
		dialog.setVisible(true);

		// Récupère la réponse de l'utilisateur qui a validé,
		// on renvoit les nouveaux chemins.
		if (answer == 0)
		{
			// On renvoit les chemins saisis.
			return listModelsPanel.getPaths();
		} else
		{
			// On renvoit l'ancienne liste.
			return oldPaths;
		}
	}
}
