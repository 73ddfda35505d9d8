/*
 * Plugs user story files into the modeling module. initialize creates the file manager that serves
 * as the project resource manager, and the editor context factory is created on first request.
 * Files are described by the userstory extension. initialize has to run before the resource
 * manager or the context factory is used.
 */
package com.garnerix.evoleon.modules.modeling.userstory;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.ModelingSupport;
import com.garnerix.evoleon.modules.modeling.userstory.project.UserStoryEditorContextFactory;
import com.garnerix.evoleon.modules.modeling.userstory.project.UserStoryFileManager;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.io.DefaultExtensionDescriptor;
import com.garnerix.utilities.io.ExtensionDescriptor;

public class UserStoryModelingSupport extends ModelingSupport
{
    private UserStoryFileManager userStoryFileManager;
    protected UserStoryEditorContextFactory userStoryContextFactory;

    public void initialize(EvoleonController evoleonController, ModelingModule modelingModule)
    {
        // Runs first because the next line reads getEvoleonController.
        super.initialize(evoleonController, modelingModule);
        userStoryFileManager = new UserStoryFileManager(getEvoleonController(), modelingModule);

    }

    public EditorContextFactory getEditorContextFactory()
    {
        // Built once on first call and reused afterwards.
        if (null == this.userStoryContextFactory)
        {
            this.userStoryContextFactory = new UserStoryEditorContextFactory(getEvoleonController(), getModelingModule());
        }
        return userStoryContextFactory;
    }

    public ProjectResourceManager getProjectResourceManager()
    {
        // Null until initialize has run.
        return userStoryFileManager;
    }

    public ExtensionDescriptor getExtensionDescriptor()
    {
        // A new descriptor per call, carrying the localized description of user story files.
        return new DefaultExtensionDescriptor("userstory", ModelingModuleLocalization.getUniqueInstance().USER_STORY_FILES.getDefaultLocaleString());
    }

}
