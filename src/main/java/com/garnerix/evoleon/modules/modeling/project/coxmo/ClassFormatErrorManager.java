/*
 * Handles format errors raised while a model is read, by asking the user for a replacement. Only
 * DataTypeNotFound descriptors are handled. For those, an information dialog names the unresolved
 * type, then a type chooser opens with that name preselected. If the user confirms, the chosen
 * name is written back into the descriptor and the method returns true. Any other descriptor, or a
 * dialog closed without confirmation, returns false.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorDescriptor;
import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.data.DataTypeNotFoundErrorDescriptor;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageViewDialogFactory;
import com.garnerix.evoleon.project.EvoleonProject;

import java.awt.Component;
import javax.swing.JOptionPane;

public class ClassFormatErrorManager implements CoxmoXMLFormatErrorManager 
{
	// Data
	private CoxmoRootTypeLoader rootTypeLoader;
	private EvoleonProject project;		
	private Component dialogParent;
	
	// Initialize
	public ClassFormatErrorManager(CoxmoRootTypeLoader typeLoader, EvoleonProject project, Component dialogParent)
	{
		this.rootTypeLoader = typeLoader;
		this.project = project;
		this.dialogParent = dialogParent;
	}
	
	@Override
	public boolean attemptToCorrectError(CoxmoXMLFormatErrorDescriptor toCorrect) throws Exception 
	{
		boolean result = false;
		
		if (toCorrect instanceof DataTypeNotFoundErrorDescriptor)
		{
			DataTypeNotFoundErrorDescriptor dataTypeNotFoundToCorrect = (DataTypeNotFoundErrorDescriptor) toCorrect;
						
			StringBuilder messageBuilder = new StringBuilder();
			messageBuilder.append("Le modèle en cours d'ouverture contient une référence à \"");
			messageBuilder.append(dataTypeNotFoundToCorrect.getDataTypeFullyQualifiedName());
			messageBuilder.append("\" qui n'a pas pu être résolue. Veuillez choisir une ");
			messageBuilder.append("autre référence. A défaut, l'ouverture du modèle ne pourra ");
			messageBuilder.append("pas se poursuivre.");
			
			// The message comes before the chooser so the user knows which reference failed before
			// being asked to replace it.
			EvoleonDialogHelper.showInformationDialog("Erreur de référence", "Une référence n'a pas pu être résolue", messageBuilder.toString());
					
			// Choix de la classe
			PackageViewDialogFactory viewDialogFactory = new PackageViewDialogFactory(dialogParent, project);

			// Preselecting the missing name lets the chooser open on the type the file asked for.
			viewDialogFactory.setSelectedEntityName(dataTypeNotFoundToCorrect.getDataTypeFullyQualifiedName());
			
			// The returned int is compared with JOptionPane.OK_OPTION, which is 0. Any other value
			// leaves the result false and the descriptor unchanged.
			int dialogResult = viewDialogFactory.showTypeDialog();
			
			// 0 : sélection validée
			if (dialogResult == JOptionPane.OK_OPTION)
			{
				result = true;
				
				// The caller receives the corrected name through this in-place change to the
				// descriptor. The chosen name is not validated here.
				dataTypeNotFoundToCorrect.setDataTypeFullyQualifiedName(viewDialogFactory.getSelectedEntityName());
			}
		}

		return result;
	}
}
