package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.card.project.CardFileManager;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.parameter.ProjectParameterInterpretor;
import com.garnerix.evoleon.project.parameter.ProjectParameterManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Gestionnaire de projets pour le paramètre concernant les listes de références utilisables
 * dans les cartes.
 *
 */
public class RefListNamedValueTypeParameterManager extends ProjectParameterManager{

	/**
	 * Nom du paramètre géré.
	 */
	public final static String PARAMETER_NAME = "ReferenceList";
	
	/**
	 * Renvoie une instance de ce gestionnaire si il est présent 
	 */
	public static RefListNamedValueTypeParameterManager getManagerInstance(EvoleonProjectController controller){
		
		for(int i=0; i<controller.getProjectParameterManagerCount(); i++){
			
			ProjectParameterManager manager = controller.getProjectParameterManagerByIndex(i);
			if(manager instanceof RefListNamedValueTypeParameterManager){
				
				return (RefListNamedValueTypeParameterManager)manager;
			}
		}
		return null;
	}
	
	/**
	 * Constructeur par défaut
	 * @param controller contrôleur principal de l'application
	 * @param module module auquel ce manager appartient
	 */
	public RefListNamedValueTypeParameterManager(EvoleonController controller, ModelingModule module){
		// The display name passed here must stay the same as the one returned by getName.
		super(controller, module, CardFileManager.getRefListWrapperIcon(), "Listes de références", PARAMETER_NAME);
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.project.parameter.ProjectParameterManager#getName()
	 */
	public String getName() {
		return "Listes de références";
	}
	
	/**
	 * Crée un nouvel interpretor
	 */
	public ProjectParameterInterpretor createInterpretorForParameter(ProjectParameter param,EvoleonProject project){
		
		return new RefListNamedValueTypeParameterInterpretor(param, project);
	}
	
	/**
	 * Définition de l'interface d'utilisateur en fonction du type d'interpretor
	 */
	public JPanel createEditionInterfaceForInterpretor(ProjectParameterInterpretor interpretor){
		
		// Any other kind of interpretor gets a panel holding only an error label, instead of an
		// exception.
		if(interpretor instanceof RefListNamedValueTypeParameterInterpretor){
			
			// A new controller is built on each call, filled from the interpretor's current
			// sub-parameters.
			return new RefListNamedValueTypeParameterController((RefListNamedValueTypeParameterInterpretor)interpretor, getEvoleonController()).createInterface();
		}
		else{
			
			JPanel errorPanel = new JPanel();
			errorPanel.add(new JLabel("impossible d'interpréter ces paramètres"));
			return errorPanel;
		}
	}
}
