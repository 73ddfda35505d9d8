/*
 * Registers the card prototype settings as a project parameter named CardPrototype. For each
 * parameter it creates a CardPrototypeParameterInterpretor, and for that interpreter a
 * CardPrototypeParameterController panel to edit it. getManagerInstance lets other code find this
 * manager among those registered on a project controller.
 */
package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.parameter.ProjectParameterInterpretor;
import com.garnerix.evoleon.project.parameter.ProjectParameterManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CardPrototypeParameterManager extends ProjectParameterManager {

    public static final String PARAMETER_NAME="CardPrototype";

    /**
     * Returns the first registered manager of this class, found by a linear search over the
     * controller's managers, or null when none is registered.
     */
    public static CardPrototypeParameterManager getManagerInstance(EvoleonProjectController projectController) {
        for (int i=0 ; i<projectController.getProjectParameterManagerCount() ; i++) {
            ProjectParameterManager manager=projectController.getProjectParameterManagerByIndex(i);
            if (manager instanceof CardPrototypeParameterManager) return (CardPrototypeParameterManager)manager;
        }
        return null;
    }


    public CardPrototypeParameterManager(EvoleonController controller, ModelingModule parent) {
        super(controller, parent, CardFileManager.getPrototypeWrapperIcon(), "Prototypes de fiche", PARAMETER_NAME);
    }

    @Override
    public String getName() {
        return "Prototypes de fiche";
    }

    @Override
    public ProjectParameterInterpretor createInterpretorForParameter(ProjectParameter parameter, EvoleonProject project) {
        return new CardPrototypeParameterInterpretor(parameter,project);
    }

    @Override
    public JPanel createEditionInterfaceForInterpretor(ProjectParameterInterpretor interpretor) {
        // Any other interpreter type gets a panel holding only an error label instead of an
        // editor.
        if (interpretor instanceof CardPrototypeParameterInterpretor) {
            return (new CardPrototypeParameterController((CardPrototypeParameterInterpretor)interpretor,getEvoleonController())).createInterface();
        }
        else {
            JPanel result=new JPanel();
            result.add(new JLabel("impossible d'interpréter ces paramètres"));
            return result;
        }
    }
}
