package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;

/**
 * An EvoleonProjectExtension to store a CoxmoRootTypeLoader containing loaders
 * to load dataTypes contained in the current project.
 * 
 * @see CoxmoRootTypeLoader
 * @see EvoleonProjectTypeLoader
 */
public class CoxmoRootTypeLoaderProjectExtension extends
	EvoleonProjectExtension {

    // Fields ==================================================================
    protected CoxmoRootTypeLoader rootTypeLoader = null;

    // Methods =================================================================

    @Override
    public void initialize() {
	// The extension's own loader reads the project's resources in place (fromFileCopy false), so
	// the types it returns are the ones the project resources hold.
	rootTypeLoader = createNewRootTypeLoader(false);
    }

    /**
     * Creates a NEW rootTypeLoader that may be used in temporary operations
     * that require to load data without changing the reference to the one
     * currently used
     */
    public CoxmoRootTypeLoader createNewRootTypeLoader() {
	return createNewRootTypeLoader(true);
    }

    /**
     * fromFileCopy goes to the EvoleonProjectTypeLoader: true loads each matching type from a
     * cloned file and leaves the project's resources untouched.
     */
    protected CoxmoRootTypeLoader createNewRootTypeLoader(boolean fromFileCopy) {
	CoxmoRootTypeLoader newRootTypeLoader = new CoxmoRootTypeLoader();
	// Add a project loader
	newRootTypeLoader.addCoxmoTypeLoader(new EvoleonProjectTypeLoader(
		project, fromFileCopy));
	newRootTypeLoader
		.setExternalResourceResolver(new CoxmoProjectExternalResourceResolver(
			project));
	return newRootTypeLoader;
    }

    /**
     * We do not monitor project changes
     */
    @Override
    public void hasMutated(Mutable mutable, MutationDescriptor mutation) {
    }

    /**
     * Returns the rootTypeLoader of a project (if any)
     * 
     * @see #getRootTypeLoader()
     */
    public static CoxmoRootTypeLoader getProjectTypeLoader(
	    EvoleonProject project) {
	// Null when the project has no such extension, or when initialize has not yet run on it.
	CoxmoRootTypeLoaderProjectExtension service = getTypeLoaderProjectExtension(project);
	if (service != null) {
	    return service.getRootTypeLoader();
	}
	return null;
    }

    public CoxmoRootTypeLoader getRootTypeLoader() {
	return this.rootTypeLoader;
    }

    /**
     * Returns the extension for this project (if any).
     */
    public static CoxmoRootTypeLoaderProjectExtension getTypeLoaderProjectExtension(
	    EvoleonProject project) {
	// The first matching extension in index order wins. project must not be null.
	for (int i = 0; i < project.getExtensionCount(); i++) {
	    if (project.getExtensionByIndex(i) instanceof CoxmoRootTypeLoaderProjectExtension) {
		return (CoxmoRootTypeLoaderProjectExtension) project
			.getExtensionByIndex(i);
	    }
	}
	return null;
    }
}
