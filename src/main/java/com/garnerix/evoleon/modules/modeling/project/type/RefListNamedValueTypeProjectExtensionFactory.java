package com.garnerix.evoleon.modules.modeling.project.type;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.evoleon.project.EvoleonProjectExtensionFactory;

/**
 * This class defines the factory for projects to accept the custom types.
 * 
 * @see EvoleonProjectExtension
 * @see EvoleonProjectController
 */
public class RefListNamedValueTypeProjectExtensionFactory extends EvoleonProjectExtensionFactory {

    private EvoleonProjectController projectController;

    /**
     * The controller is passed on to every extension this factory creates.
     */
    public RefListNamedValueTypeProjectExtensionFactory(EvoleonProjectController pc) {
        projectController = pc;
    }

    /**
     * Creates a new instance of RefListNamedValueTypeProjectExtension.
     * 
     * @return A new instance of RefListNamedValueTypeProjectExtension.
     * @see RefListNamedValueTypeProjectExtension
     */
    public EvoleonProjectExtension createExtension() {
        // Each call returns a new, uninitialized extension. Lookup finds it by class, not by the
        // name below.
        return new RefListNamedValueTypeProjectExtension(projectController);
    }

    public String getName() {
        return "CustomType";
    }
}
