package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.EvoleonController;

/**
 * -Description-
 *  Permet de construire les paramètres de création d'une ressource à partir d'une ressource inconnue.
 *  L'extension du nom de la ressource modèle est conservée.
 */
public class UnknownResourceCreationParameters extends ProjectResourceCreationParameters {
	
	private String extractedExtension = null;
	
	//************************
	//Constructeurs
	//************************
	public UnknownResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource sourceResource) {
		super(evoleonController, sourceResource);
	}
	
	//*******************
	//Personnalisation.
	//*******************
	public void setUnknownResourceName(String unknownResourceName) {
		// Splits at the last dot, and only when there is a template: "a.b.txt" gives name "a.b"
		// and extension "txt". Without a dot, the name is kept whole and the extension is left as
		// it was.
		if(this.getTemplateResource() != null && unknownResourceName != null && unknownResourceName.lastIndexOf(".") != -1) {
			this.extractedExtension = unknownResourceName.substring(unknownResourceName.lastIndexOf(".") + 1);
			this.setActualResourceName(unknownResourceName.substring(0, unknownResourceName.lastIndexOf(".")));
		}
		else {
			this.setActualResourceName(unknownResourceName);
		}
	}
	
	//**************************************************
	//Informations utilisées par les ressources en création
	//**************************************************
	/**
	 * surcharge.
	 */
	public String getPredefinedStandardFileExtension() {
		// Returns an empty string, never null, when nothing was extracted. For example "notes."
		// gives "", just like "README".
		if(this.extractedExtension != null) {return this.extractedExtension;}
		return "";
	}
	
	public String getPredefinedStandardFileExtensionDescription() {return "";}
}
