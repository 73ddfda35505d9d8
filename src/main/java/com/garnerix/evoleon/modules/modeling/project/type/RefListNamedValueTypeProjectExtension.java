package com.garnerix.evoleon.modules.modeling.project.type;

import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProviderOwner;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;

/**
 * This class defines the extension for a project to accept the custom types in a project context.
 * 
 * @see EvoleonProjectExtension
 * @see EvoleonProjectController
 * @see NamedValueTypeProvider
 * @see EvoleonProjectNamedValueTypeProvider
 */
public class RefListNamedValueTypeProjectExtension extends EvoleonProjectExtension
                implements NamedValueTypeProviderOwner {

    /**
     * Returns the type provider of the first extension of this kind on the project, or null when
     * the project has none. The result is also null until that extension's initialize() has run.
     */
    public static EvoleonProjectNamedValueTypeProvider getProjectTypeProvider(EvoleonProject project) {
        RefListNamedValueTypeProjectExtension ext = getRefListNamedValueTypeProjectExtension(project);
        if (ext != null) {
            return (EvoleonProjectNamedValueTypeProvider) ext.getNamedValueTypeProvider();
        }

        return null;
    }

    /**
     * Scans the project's extensions in index order and returns the first instance of this class,
     * or null if there is none. The project must not be null.
     */
    public static RefListNamedValueTypeProjectExtension getRefListNamedValueTypeProjectExtension(
                    EvoleonProject project) {
        for (int i = 0; i < project.getExtensionCount(); i++) {
            if (project.getExtensionByIndex(i) instanceof RefListNamedValueTypeProjectExtension) {
                return (RefListNamedValueTypeProjectExtension) project.getExtensionByIndex(i);
            }
        }

        return null;
    }

    private EvoleonProjectController projectController;

    /** The custom type list for this project. */
    protected EvoleonProjectNamedValueTypeProvider dataTypeProvider = null;

    /**
     * Creates a new instance of this class.
     */
    public RefListNamedValueTypeProjectExtension(EvoleonProjectController pc) {
        projectController = pc;
    }

    /**
     * Builds the provider from the controller and the inherited project. Until this runs,
     * getNamedValueTypeProvider() returns null.
     */
    public void initialize() {
        dataTypeProvider = new EvoleonProjectNamedValueTypeProvider(projectController, project);
    }

    /**
     * Returns the custom type list for this project.
     * 
     * @return The custom type list for this project.
     */
    public NamedValueTypeProvider getNamedValueTypeProvider() {
        return dataTypeProvider;
    }

    /**
     * Mutations are ignored by this extension.
     */
    public void hasMutated(Mutable m, MutationDescriptor md) {}
}
