package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.utilities.xml.XMLFormatConverter;
import com.garnerix.utilities.xml.XMLStream;

/**
 * File resource whose whole content is one object, written to and read from XML through the
 * converter the subclass supplies.
 */
public abstract class ProjectXMLFileResource extends ProjectFileResource {
	//contient ce que l'on veut sauvegarder dans le fichier.
	private Object content = null;

	/**
	 * constructeur.
	 */
	public ProjectXMLFileResource(ProjectDirectoryResource parent, String resourceIdentifier, EvoleonFileController controller) {
		super(parent, resourceIdentifier, controller);
		// Called from the constructor, so an override runs before the subclass's own field
		// initializers.
		this.initializeProjectXMLFileResource();
	}

	/**
	 * permet à des sous interfaces de ne pas effectuer l'initialisation dans le cas
	 * où une interface est utilisée comme interface parente.
	 */
	protected ProjectXMLFileResource() {
		// Skips initializeProjectXMLFileResource; content stays at its default null.
		super();
	}

	//-----------------//
	//Initialisation.
	//-----------------//
	//Permet aux interfaces descendantes de ne pas devoir
	//spécifier la méthode d'initialisation pour chaque
	//constructeur compris par l'interface.
	protected void initializeProjectXMLFileResource() {
		this.content = null;
	}
	
	//----------//
	//Sauvegarde.
	//----------//
	protected void saveImplementation() throws Exception {
		// A new stream and converter are built for every save. Content is written as held, so
		// setContent must come before saving.
		XMLStream fileStream = new ProjectXMLFileResourceStream(this.categorySupport.buildResourceAccessForFileResource(this));
		fileStream.setFormatConverter(this.createWrappedFormatConverter());
		fileStream.writeObject(this.content);	
	}

	//----------//
	//Chargement.
	//----------//
	protected void loadImplementation() throws Exception {
		XMLStream fileStream = new ProjectXMLFileResourceStream(this.categorySupport.buildResourceAccessForFileResource(this));
		fileStream.setFormatConverter(this.createWrappedFormatConverter());
		// Replaces the held content only if reading succeeds; on an exception the previous content
		// is kept.
		this.content = fileStream.readObject();
	}

	//**************************
	//Utilisation à externaliser
	//**************************
	protected abstract XMLFormatConverter createWrappedFormatConverter();
		
	/**
	 * permet de retourner l'objet chargé.
	 */
	public Object getContent() {
		return this.content;
	}

	/**
	 * permet de définir le contenu de la ressource. (à sauvegarder).
	 */
	public void setContent(Object content) {
		this.content = content;
	}
}
