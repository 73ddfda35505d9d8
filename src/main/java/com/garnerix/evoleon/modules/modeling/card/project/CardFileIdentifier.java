/*
 * Recognizes card files among unknown project resources. identifySpecificType reads the resource
 * as XML with a CardFormatIdentifier converter, which yields a type name.
 * getIdentifiedFileResource passes that name to createNewProjectFileResourceInstance, which maps
 * it to a CardProjectFile with the matching flags. The two providers given to the constructor are
 * handed unchanged to every CardProjectFile built here. A read failure or an unrecognized type
 * name yields null, meaning the resource is not a card.
 */
package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.card.format.CardFormatIdentifier;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectUnknownResource;
import com.garnerix.evoleon.project.resource.ProjectXMLFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectXMLFileResourceStream;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStream;

public class CardFileIdentifier extends ProjectXMLFileResourceIdentifier {

	private NamedValueListPrototypeProvider prototypeProvider;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;


	/**
	 * Constructor.
	 * @param fileController fileController
	 * @param namedValueListPrototypeProvider namedValueListPrototypeProvider for the file to contain
	 * @param dataTypeProvider dataTypeProvider for the file to contain
	 */
	public CardFileIdentifier(EvoleonFileController fileController, NamedValueListPrototypeProvider namedValueListPrototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		super(fileController);
		this.prototypeProvider = namedValueListPrototypeProvider;
		this.dataTypeProvider = dataTypeProvider;
	}

	/**
	 * Opens the resource's XML through its category support. With CardFormatIdentifier as
	 * converter, readObject returns a type name rather than a full card, so the cast to String
	 * depends on that converter.
	 */
	protected String identifySpecificType(ProjectUnknownResource unknownResource) throws Exception {
		XMLStream stream = new ProjectXMLFileResourceStream(unknownResource.getCategorySupport().buildResourceAccessForFileResource(unknownResource));
		stream.setFormatConverter(new CardFormatIdentifier());

		return (String)stream.readObject();
	}

	public ProjectFileResource getIdentifiedFileResource(ProjectUnknownResource unknownResource) throws Exception {
		ProjectFileResource projectResource = null;

		// Any exception from reading or building is swallowed, so a file that cannot be read as a
		// card yields null instead of stopping identification.
		try {

			String fileTypeName = identifySpecificType(unknownResource);

			projectResource = createNewProjectFileResourceInstance(unknownResource.getParent(), unknownResource.getResourceIdentifier(), fileController, fileTypeName);

		} catch (Exception e) {
			//Not identified
		}

		return projectResource;
	}

	protected ProjectFileResource createNewProjectFileResourceInstance(ProjectDirectoryResource parent, String resourceName, EvoleonFileController fileController, String typeName) {
		// The flags are passed as isPrototype, isRefList, isConnected, in that order, and
		// isConnected is false for all three names. A name matching none of the three returns
		// null, which the caller returns as not identified.
		if (typeName.equals("Card"))
			return new CardProjectFile(parent, resourceName, fileController, prototypeProvider, dataTypeProvider, false, false, false);
		
		else if (typeName.equals("CardPrototype"))
			return new CardProjectFile(parent, resourceName, fileController, prototypeProvider, dataTypeProvider, true, false, false);
		
		else if (typeName.equals("CardRefList"))
			return new CardProjectFile(parent, resourceName, fileController, prototypeProvider, dataTypeProvider, false, true, false);

		return null;
	}

	public String getSupportedTypeName() {
		return "Card";
	}

	protected String getSupportedFileExtension() {
		// Prefixes the dot, so with FILE_EXTENSION "card" this yields ".card".
		return "."+CardProjectFile.FILE_EXTENSION;
	}
	
}
