/*
 * Identifies Coxmo XML files for UI section models and instantiates them as UISectionProjectFile
 * resources. The constructor forwards every loader and provider to the CoxmoFileIdentifier base
 * together with the fixed string "UISectionModel". The overridden factory hook turns the same
 * collaborators into a section project file for a given parent directory and identifier.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.project;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoFileIdentifier;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoProjectXMLFileResource;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;

public class UISectionFileIdentifier extends CoxmoFileIdentifier
{
	public UISectionFileIdentifier(EvoleonFileController evoleonFileController, CoxmoRootTypeLoader coxmoLanguageLoader, CoxmoXMLFormatErrorManager xmlFormatErrorManager, NamedValueListPrototypeProvider listPrototypeProvider, NamedValueTypeProvider namedValueTypeProvider)
	{
		// The literal "UISectionModel" is the only value this class adds to the base constructor;
		// all other arguments pass through unchanged.
		super(evoleonFileController, coxmoLanguageLoader, xmlFormatErrorManager, listPrototypeProvider, namedValueTypeProvider, "UISectionModel");
	}
	
	@Override
	protected CoxmoProjectXMLFileResource createNewCoxmoFileInstance(ProjectDirectoryResource parentDirectoryResource, String resourceIdentifier, EvoleonFileController evoleonFileController, CoxmoRootTypeLoader coxmoLanguageLoader, CoxmoXMLFormatErrorManager xmlFormatErrorManager, NamedValueListPrototypeProvider listPrototypeProvider, NamedValueTypeProvider namedValueTypeProvider)
	{
		// Returns the section-specific file type, so resources built through this identifier are
		// UISectionProjectFile instances, the type UISectionEditorContextFactory supports.
		return new UISectionProjectFile(parentDirectoryResource, resourceIdentifier, evoleonFileController, coxmoLanguageLoader, xmlFormatErrorManager, listPrototypeProvider, namedValueTypeProvider);
	}
}
