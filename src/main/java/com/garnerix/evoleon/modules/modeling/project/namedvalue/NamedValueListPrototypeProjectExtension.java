/*
 * Project extension that owns the project's prototype provider; static helpers find the first
 * extension of this class on a project and return its provider. The provider is created in
 * initialize, so it is null before that call.
 */
package com.garnerix.evoleon.modules.modeling.project.namedvalue;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;

public class NamedValueListPrototypeProjectExtension extends EvoleonProjectExtension {

    /**
     * Returns null when the project has no such extension or when the extension has not been
     * initialized yet.
     */
    public static NamedValueListPrototypeProvider getProjectPrototypeProvider( EvoleonProject project ) {
        NamedValueListPrototypeProjectExtension prototypeProjectExtension = getPrototypeProjectExtension(project);

        if (prototypeProjectExtension != null) {
            return prototypeProjectExtension.getPrototypeProvider();
        }

        return null;
    }

    /**
     * Linear scan of the project's extensions; the first match wins.
     */
    public static NamedValueListPrototypeProjectExtension getPrototypeProjectExtension( EvoleonProject project ) {
        for (int i = 0; i < project.getExtensionCount(); i++) {
            if (project.getExtensionByIndex(i) instanceof NamedValueListPrototypeProjectExtension) {
                return (NamedValueListPrototypeProjectExtension) project.getExtensionByIndex(i);
            }
        }
        return null;
    }

    /**
     * Stays null until initialize runs; each initialize call replaces it with a new provider.
     */
    protected NamedValueListPrototypeProvider prototypeProvider = null;
    private EvoleonProjectController projectController;

    public NamedValueListPrototypeProjectExtension( EvoleonProjectController controller ) {
        this.projectController = controller;
    }

    @Override
    public void initialize() {
        // Uses the inherited project field together with the controller given at construction.
        prototypeProvider = new EvoleonProjectPrototypeProvider(projectController, project);
    }

    public NamedValueListPrototypeProvider getPrototypeProvider() {
        return prototypeProvider;
    }

    // Pour l'instant, cette extension ne se sert pas des notifications émises par le projet...
    @Override
    public void hasMutated( Mutable emitter, MutationDescriptor descriptor ) {
    }
}
