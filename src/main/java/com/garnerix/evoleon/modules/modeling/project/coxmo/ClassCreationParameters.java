/*
 * Holds the values chosen for a new class resource: package name, class name, fully qualified
 * ancestor type and comment. Each is a plain field with a getter and setter, and no value is
 * checked or changed. It also gives callers the project's root package, read from the project's
 * type loader. Its predefined file extension is the one Coxmo XML file resources use.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;

public abstract class ClassCreationParameters extends ProjectResourceCreationParameters
{
	// Data
	/**
	 * The package name to be written as string
	 */
	private String packageName;

	/**
	 * The class name
	 */
	private String className;

	/**
	 * The full name for the ancestor data type
	 */
	private String ancestorFullClassName;

	/**
	 * The commentary
	 */
	private String comment;

	// Initialize
	/**
	 * Constructor
	 */
	public ClassCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource parentResource)
	{
		super(evoleonController, parentResource);
	}

	// Access
	public CoxmoPackage getRootPackage()
	{
		// Nothing is cached here; each call fetches the loader again for the project returned by
		// getEvoleonProject().
		CoxmoRootTypeLoader projectTypeLoader = CoxmoRootTypeLoaderProjectExtension.getProjectTypeLoader(getEvoleonProject());

		return projectTypeLoader.getRootPackage();
	}

	public String getPackage()
	{
		return packageName;
	}

	public String getAncestor()
	{
		return ancestorFullClassName;
	}

	public String getClassName()
	{
		return className;
	}

	public String getComment()
	{
		return comment;
	}

	// Write
	public void setPackage(String packageName)
	{
		this.packageName = packageName;
	}

	/**
	 * Expects a fully qualified type name, which getAncestor returns exactly as given, with no
	 * check that such a type exists.
	 */
	public void setAncestor(String fullClassName)
	{
		this.ancestorFullClassName = fullClassName;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	@Override
	public String getPredefinedStandardFileExtension()
	{
		return CoxmoProjectXMLFileResource.FILE_EXTENSION;
	}	
}
