package com.garnerix.evoleon.modules.modeling.userstory.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectXMLFileResourceIdentifier;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;

/**
 * Maps ".userstory" files to UserStoryProjectFile. Each file gets the prototype and type providers
 * of the project the identifier was built for.
 */
public class UserStoryFileIdentifier extends ProjectXMLFileResourceIdentifier
{
	private NamedValueListPrototypeProvider prototypeProvider;

	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;
	
	public UserStoryFileIdentifier(EvoleonFileController fileController, NamedValueListPrototypeProvider prototypeProvider, 
		EvoleonProjectNamedValueTypeProvider dataTypeProvider)
	{
		super(fileController);
		this.prototypeProvider= prototypeProvider;
		this.dataTypeProvider= dataTypeProvider;
	}

	/**
	 * Crée et retourne une instance de la classe UserStoryProjectFile.
	 * @param parentDirectory : le répertoire contenant la nouvelle ressource.
	 * @param resourceIdentifier : un identifiant symbolique (sans le nom du répertoire parent) pour la ressource.
	 * @param fileController : le contrôleur gérant le système de fichiers virtuels.
	 * @param typeName : le nom du type de ressource à créer. Doit correspondre au nom de type géré par l'identifieur de ressource.
	 * @return null si la méthode ne soutien pas le type de ressource demandé, l'instance de la ressource créée (qui peut être vide s'il sagit d'un fichier n'existant pas encore réellement sur le disque).
	 */
	protected ProjectFileResource createNewProjectFileResourceInstance(ProjectDirectoryResource parentDirectory, String resourceIdentifier, EvoleonFileController fileController, String typeName)
	{
		// typeName must not be null. The match is case-sensitive and must equal
		// getSupportedTypeName exactly; any other name yields null.
		if(typeName.equals("UserStory"))
		{
			return new UserStoryProjectFile(parentDirectory, resourceIdentifier, fileController, prototypeProvider, dataTypeProvider);
		}

		return null;
	}

	/**
	 * Retourne le nom du type de ressource géré par un implémenteur.
	 * @return null s'il s'agit d'un répertoire, un nom unique pour le type de ressource sinon.
	 */
	public String getSupportedTypeName()
	{
		// Must stay equal to the string tested in createNewProjectFileResourceInstance.
		return "UserStory";
	}

	/**
	 * Retourne le suffixe du nom de fichier pour le type de ressource géré (suffixe typique d'un type de fichier).
	 * @return null si l'implémenteur ne gére pas un fichier particulier (si c'est le cas c'est un répertoire), le suffixe du nom de fichier pour le fichier particulier géré sinon (par exemple, ".txt" pour un fichier texte).
	 */
	protected String getSupportedFileExtension()
	{
		// Keeps the leading dot, while the managers and creation parameters use "userstory"
		// without it.
		return ".userstory";
	}
}
