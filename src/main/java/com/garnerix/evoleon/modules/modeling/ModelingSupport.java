package com.garnerix.evoleon.modules.modeling;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.io.ExtensionDescriptor;

/**
 * ModelingSupport is an abstract class that can be implemented to provide extensions to the modeling module.
 *
 */
public abstract class ModelingSupport {
    /**
     * The controller.
     */
    private EvoleonController evoleonController = null;

    /**
     * The modeling module.
     */
    private ModelingModule modelingModule = null;



    /**
     * Returns a handler on the controller.
     *
     * @return a controller
     */
    protected EvoleonController getEvoleonController() {
        // Null until initialize has been called, which ModelingModule.initializeModule does for
        // each support it holds. Subclass constructors therefore cannot use it.
        return evoleonController;
    }



    /**
     * Returns a handler on the modeling module.
     *
     * @return the modeling module
     */
    protected ModelingModule getModelingModule() {
        return modelingModule;
    }



    /**
     * Initializes this support.
     *
     * @param aController the controller
     * @param aModule the modeling module
     */
    public void initialize(final EvoleonController aController, final ModelingModule aModule) {
        // Both references are simply stored. A second call replaces the previous controller and
        // module.
        evoleonController = aController;
        modelingModule = aModule;
    }



    /**
     * Returns the resource manager this support needs.
     *
     * @return the resource manager
     */
    public abstract ProjectResourceManager getProjectResourceManager();



    /**
     * Returns the editor context factory this support needs.
     *
     * @return the editor context factory
     */
    public abstract EditorContextFactory getEditorContextFactory();



    /**
     * Returns the extension descriptor relative to this support.
     *
     * @return the extension descriptor
     */
    public abstract ExtensionDescriptor getExtensionDescriptor();
}
