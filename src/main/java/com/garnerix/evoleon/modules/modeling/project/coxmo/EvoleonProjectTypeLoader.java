/*
 * Resolves a data type name by walking a project's resource tree depth first and loading the first
 * Coxmo XML file resource whose declared fully qualified name matches. loadDataType starts the
 * search at the project itself, loadTypeFromCollectionIfPossible walks collections in index order
 * and recurses into nested ones, and loadTypeFromFileIfPossible checks and loads one file. The
 * loadFromFileCopy flag, fixed at construction, chooses between loading a clone built against the
 * caller's root loader and loading the project's own resource. Exceptions from reading or loading
 * a file are passed to ThrowableHelper.rethrowAsRuntimeException.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.structure.CoxmoTypeLoader;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollection;
import com.garnerix.utilities.execution.ThrowableHelper;

/**
 * A CoxmoTypeLoader that loads types of an Evoleon project. Types are needed when parsing other types.
 * 
 * All dataTypes are not loaded into the project EvoleonModel and this EvoleonProjectTypeLoader is used
 * in order to load potential DataTypes. This EvoleonProjectTypeLoader is added to the CoxmoRootTypeLoaded
 * contained in a CoxmoRootTypeLoaderProjectExtension.
 *
 * @see: CoxmoRootTypeLoader
 * @see: CoxmoRootTypeLoaderProjectExtension
 */
public class EvoleonProjectTypeLoader implements CoxmoTypeLoader {

    // Fields =====================================================

    protected EvoleonProject project;

    /**
     * CoxmoRootTypeLoaderProjectExtension passes false for the loader it keeps and true for
     * loaders made through createNewRootTypeLoader().
     */
    protected boolean loadFromFileCopy;

    // Constructor ==========================================================
    public EvoleonProjectTypeLoader(EvoleonProject project, boolean fromFileCopy) {
        this.project = project;
        this.loadFromFileCopy = fromFileCopy;
    }

    // CoxmoTypeLoader methods =======================================================

    /**
     * @see com.garnerix.coxmo.language.structure.CoxmoTypeLoader#loadDataType(CoxmoRootTypeLoader, String)
     */
    public DataType loadDataType(CoxmoRootTypeLoader rootTypeLoader,
            String dataTypeName) {
        // The project is itself a ProjectResourceCollection, so the search begins with its
        // top-level resources.
        return loadTypeFromCollectionIfPossible(rootTypeLoader, project,
                dataTypeName);
    }

    /**
     * Returns at the first match in index order, entering a nested collection as soon as it is
     * met, so for two files declaring the same name the one reached first wins; an empty
     * collection or no match gives null.
     */
    private DataType loadTypeFromCollectionIfPossible(
            CoxmoRootTypeLoader rootTypeLoader, ProjectResourceCollection collection, String dataTypeName) {
        for (int i = 0; i < collection.getProjectResourceCount(); i++) {
            ProjectPhysicalResource physicalResource = collection
                    .getProjectResourceByIndex(i).getPhysicalResource();
            // Resources that are neither Coxmo XML files nor collections are skipped.
            if (physicalResource instanceof CoxmoProjectXMLFileResource) {
                DataType dt = loadTypeFromFileIfPossible(rootTypeLoader,
                        (CoxmoProjectXMLFileResource) physicalResource,
                        dataTypeName);
                if (dt != null) {
                    return dt;
                }
            } else if (physicalResource instanceof ProjectResourceCollection) {
                DataType dt = loadTypeFromCollectionIfPossible(rootTypeLoader,
                        (ProjectResourceCollection) physicalResource,
                        dataTypeName);
                if (dt != null) {
                    return dt;
                }
            }
        }
        return null;
    }

    /**
     * Loads only on an exact, case-sensitive match of the declared name; a null declared name
     * never matches, since equals on null is false.
     */
    private DataType loadTypeFromFileIfPossible(
            CoxmoRootTypeLoader rootTypeLoader,
            CoxmoProjectXMLFileResource physicalResource, String dataTypeName) {
        String fn = null;
        try {
            fn = physicalResource.getDataTypeFullyQualifiedName();
        } catch (Exception e) {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }

        if (dataTypeName.equals(fn)) {
            try {
                // The clone is built with a null first argument, the caller's root loader and the
                // project's prototype and type providers, then loaded, and its type is returned
                // instead of the original resource's.
                if (loadFromFileCopy) {
                    CoxmoProjectXMLFileResource newResource = physicalResource
                            .createClonedFile(
                                    null,
                                    rootTypeLoader,
                                    NamedValueListPrototypeProjectExtension
                                            .getProjectPrototypeProvider(project),
                                    RefListNamedValueTypeProjectExtension
                                            .getProjectTypeProvider(project));
                    newResource.load();
                    return newResource.getDataType();
                } else {
                    // Without the copy flag, the project's own resource is loaded through
                    // loadIfNeeded and its type returned.
                    physicalResource.loadIfNeeded();
                    return physicalResource.getDataType();
                }
            } catch (Exception e) {
                ThrowableHelper.rethrowAsRuntimeException(e);
            }
        }
        // Null tells the collection walk to keep searching.
        return null;
    }

}
