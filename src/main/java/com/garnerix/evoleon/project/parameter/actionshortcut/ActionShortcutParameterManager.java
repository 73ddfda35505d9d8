/*
 * Registers the action shortcut settings as a project parameter with its own icon and label. It
 * creates the interpretor for a stored parameter and passes that interpretor to a new controller,
 * which builds the editing panel.
 */
package com.garnerix.evoleon.project.parameter.actionshortcut;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.edition.ProjectViewRules;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.parameter.ProjectParameterInterpretor;
import com.garnerix.evoleon.project.parameter.ProjectParameterManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActionShortcutParameterManager extends ProjectParameterManager {
	
	public static final String PARAMETER_NAME = "ActionShortcuts";
	
	/**
	 * Scans the controller's managers in order and returns the first one of this type, or null if
	 * none is registered.
	 */
	public static ActionShortcutParameterManager getManagerFromController(EvoleonProjectController controller) {
		ProjectParameterManager tmpManager;
		
		for (int i = 0 ; i < controller.getProjectParameterManagerCount() ; i++) {
    		tmpManager = controller.getProjectParameterManagerByIndex(i);
    		if (tmpManager instanceof ActionShortcutParameterManager)
    			return (ActionShortcutParameterManager)tmpManager;
    	}
		return null;
	}
	
	public ActionShortcutParameterManager(EvoleonController controller) {
		super(controller, null, ProjectViewRules.getProjectActionsIcon(), "Raccourcis d'action", ActionShortcutParameterManager.PARAMETER_NAME);
	}
	
	public String getName() {
		return "Raccourcis d'action";
	}
	
	public ProjectParameterInterpretor createInterpretorForParameter(ProjectParameter parameter, EvoleonProject projectInstance) {
		return new ActionShortcutParameterInterpretor(parameter, projectInstance);
	}
	
	public JPanel createEditionInterfaceForInterpretor(ProjectParameterInterpretor interpretor) {
		// Any other interpretor type gets a panel that holds only an error label instead of an
		// editor.
		if (interpretor instanceof ActionShortcutParameterInterpretor) {
			ActionShortcutParameterController controleur = new ActionShortcutParameterController((ActionShortcutParameterInterpretor)interpretor);
			return controleur.createInterface();
		}
		else {
			JPanel panel = new JPanel();
			panel.add(new JLabel("impossible d'interpréter ces paramètres"));
			return panel;
		}
	}
}
