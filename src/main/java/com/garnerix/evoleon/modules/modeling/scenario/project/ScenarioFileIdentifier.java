/*
 * Recognises scenario project files by the type name Scenario and the .scenario extension. It
 * builds ScenarioProjectFile instances carrying the prototype and data type providers given to the
 * constructor.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectXMLFileResourceIdentifier;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;

public class ScenarioFileIdentifier extends ProjectXMLFileResourceIdentifier {

	private NamedValueListPrototypeProvider prototypeProvider;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;
	
	public ScenarioFileIdentifier(EvoleonFileController fileController, NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		super(fileController);
		
		this.prototypeProvider = prototypeProvider;
		this.dataTypeProvider = dataTypeProvider;
	}

	@Override
	protected ProjectFileResource createNewProjectFileResourceInstance(ProjectDirectoryResource parentDirectory, String name, EvoleonFileController fileController, String typeName) {
		
		// Only the exact type name Scenario yields a file; any other name returns null, and a null
		// typeName would throw here.
		if (typeName.equals("Scenario")) {
			
			return new ScenarioProjectFile(parentDirectory, name, fileController, prototypeProvider, dataTypeProvider);
		}
		
		return null;
	}

	@Override
	public String getSupportedTypeName() {
		return "Scenario";
	}

	@Override
	protected String getSupportedFileExtension() {
		return ".scenario";
	}

	
}
