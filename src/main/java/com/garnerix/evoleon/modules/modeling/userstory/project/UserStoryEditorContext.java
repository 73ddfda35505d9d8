/*
 * Editor context that links a user story model controller to the user story file being edited. On
 * activation it gives the edited file to the controller and then activates it. On deactivation it
 * only deactivates the controller.
 */
package com.garnerix.evoleon.modules.modeling.userstory.project;

import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.edition.GraphicalModelerEditorContext;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;

import javax.swing.Icon;

public class UserStoryEditorContext extends GraphicalModelerEditorContext
{
    public UserStoryEditorContext(UserStoryModelController modelController,
            EvoleonEditionController editionController, UserStoryProjectFile editedDocument,
            Icon icon)
    {
        super(modelController, editionController, editedDocument, icon);
    }


    protected void activateModeler()
    {
		// The controller comes from outside and can serve several documents.
		UserStoryModelController modelController= (UserStoryModelController)getModelController();
        // The file is set again on each activation, before activateController, so the controller
        // always works on this context's document.
        modelController.setUserStoryProjectFile((UserStoryProjectFile)getEditedDocument());
        modelController.activateController();
    }

    protected void deactivateModeler()
    {
        getModelController().deactivateController();
    }

    protected String getTextPrefix()
    {
        return ModelingModuleLocalization.getUniqueInstance().USER_STORY_MENU_ITEM_LABEL.getDefaultLocaleString();
    }
}
