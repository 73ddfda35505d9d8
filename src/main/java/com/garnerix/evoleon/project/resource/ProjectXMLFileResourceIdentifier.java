package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.utilities.xml.XMLFormatIdentifier;
import com.garnerix.utilities.xml.XMLStream;

public abstract class ProjectXMLFileResourceIdentifier extends ProjectFileResourceIdentifier {

	public ProjectXMLFileResourceIdentifier(EvoleonFileController fileController) {super(fileController);}
	
	//********************************
	//Identification du type de la ressource
	//********************************
	/**
	 * retourne le type de la resource décrite par "resourceTarget".
	 */
	public String identifyType(ProjectUnknownResource resourceTarget) throws Exception {
		// Case-insensitive extension check, e.g. "Plan.XML" matches a supported "xml". Only
		// matching names cause the file to be read.
		if(resourceTarget.getResourceIdentifier().toLowerCase().endsWith(this.getSupportedFileExtension().toLowerCase()) == true
				|| resourceTarget.getResourceIdentifier().toUpperCase().endsWith(this.getSupportedFileExtension().toUpperCase()) == true) {
			//actualisation du XMLStream. ici se trouve la connexion d'implémentation.
			XMLStream resourceStream = new ProjectXMLFileResourceStream(resourceTarget.getCategorySupport().buildResourceAccessForFileResource(resourceTarget));

			// This converter reads only the type name, which is returned as a String.
			resourceStream.setFormatConverter(new XMLFormatIdentifier());

			//chargement du type de la ressource.
			return (String)resourceStream.readObject();
		}
		// null means this identifier does not handle the name, so callers go on to the next one.
		return null;
	}

	protected abstract String getSupportedFileExtension();
}
