/*
 * Identifies project XML files that hold Coxmo content and creates the matching file resources. It
 * stores the type loader, error manager, prototype provider and optional named value type provider
 * given at construction. When the base identifier asks for a file instance, it builds one only if
 * the extension matches typeIdentifier. The subclass factory then receives all stored
 * collaborators. The two constructors differ only in whether a named value type provider is
 * supplied.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectXMLFileResourceIdentifier;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;

public abstract class CoxmoFileIdentifier extends ProjectXMLFileResourceIdentifier
{
	// Data
	private CoxmoRootTypeLoader rootTypeLoader;
	
	private CoxmoXMLFormatErrorManager errorManager;
	
	private NamedValueListPrototypeProvider prototypeProvider;
	
	private NamedValueTypeProvider namedValueTypeProvider;
	
	/**
	 * Used both as the reported supported type name and as the extension a file must have before
	 * createNewProjectFileResourceInstance builds a resource for it.
	 */
	private String typeIdentifier;
	
	// Initialize
	public CoxmoFileIdentifier(EvoleonFileController fileController, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, String typeIdentifier)
	{
		super(fileController);
		
		this.rootTypeLoader = rootTypeLoader;
		this.prototypeProvider = prototypeProvider;
		this.errorManager = errorManager;
		this.typeIdentifier = typeIdentifier;
		// This constructor leaves the provider null, and createNewCoxmoFileInstance then receives
		// that null.
		this.namedValueTypeProvider = null;
	}
	
	public CoxmoFileIdentifier(EvoleonFileController fileController, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider namedValueTypeProvider, String typeIdentifier)
	{
		super(fileController);
		
		this.rootTypeLoader = rootTypeLoader;
		this.prototypeProvider = prototypeProvider;
		this.errorManager = errorManager;
		this.typeIdentifier = typeIdentifier;
		this.namedValueTypeProvider = namedValueTypeProvider;
	}

	// Access
	protected CoxmoRootTypeLoader getCoxmoRootTypeLoader()
	{
		return rootTypeLoader;
	}
	
	protected CoxmoXMLFormatErrorManager getErrorManager()
	{
		return errorManager;
	}
	
	@Override
	public String getSupportedTypeName()
	{
		return typeIdentifier;
	}

	@Override
	protected ProjectFileResource createNewProjectFileResourceInstance(ProjectDirectoryResource parentResource, String name, EvoleonFileController fileController, String fileExtension) {
		ProjectFileResource result = null;
		
		// The match is exact and case-sensitive, and any other extension yields null. A null
		// fileExtension makes this call throw a NullPointerException.
		if (fileExtension.equals(typeIdentifier))
			result = this.createNewCoxmoFileInstance(parentResource, name, fileController, rootTypeLoader, errorManager, prototypeProvider, namedValueTypeProvider);
		
		return result;
	}

	/**
	 * Subclass factory for the concrete file resource, given every collaborator stored by the
	 * constructor.
	 */
	protected abstract CoxmoProjectXMLFileResource createNewCoxmoFileInstance(ProjectDirectoryResource parentResource, String name, EvoleonFileController fileController, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider namedValueTypeProvider);

	@Override
	protected String getSupportedFileExtension() 
	{
		// Unlike FILE_EXTENSION in CoxmoProjectXMLFileResource, which is "coxmo", this value
		// includes a leading dot.
		return ".coxmo";
	}
}
