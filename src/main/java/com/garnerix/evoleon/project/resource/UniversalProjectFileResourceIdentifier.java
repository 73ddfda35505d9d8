package com.garnerix.evoleon.project.resource;

import java.util.ArrayList;

/**
 * -Description-
 *	Chaque ProjectFileResourceIdentifier permet d'identifier une ressource de fichier.
 *	Cette classe permet de rassembler un groupe d'identifiers et d'identifier avec tous à la fois.
 */
public class UniversalProjectFileResourceIdentifier {
	//-----------------------------//
	//Accès aux identifiers.
	//-----------------------------//
	protected ArrayList identifierList = new ArrayList();
	
	/**
	 * Identifiers are tried in the order they were added. Null and duplicate entries are not
	 * checked.
	 */
	public void addIdentifier(ProjectFileResourceIdentifier identifier) {
		this.identifierList.add(identifier);
	}

	//-----------------------------//
	//ProjectFileResource.
	//-----------------------------//
	/**
	 * permet de connaître une ressource de fichier identifiée par
	 * le groupe d'identifiers.
	 * @param unknownResource est la ressource à identifier.
	 * @return une ressource de fichier de type reconnu par
	 * 	un des identifiers, ou null.
	 */
	public ProjectFileResource getIdentifiedFileResource(ProjectUnknownResource unknownResource) {
		//si jamais la liste d'identifiers est vide, on ne peut rien dire.
		if(this.identifierList.size() == 0) {return null;}
		
		//identification du type de la ressource à récupérer.
		//on laisse tous les identifiers tenter de le faire, les erreurs étant ignorées.
		//si aucun identifier ne peut reconnaître la ressource. alors, on décide de ne rien retourner.
		ProjectFileResourceIdentifier identifier = null;
		String resourceType = null;
		for(int countToken = 0; countToken < this.identifierList.size(); countToken++) {
			// An exception from one identifier is ignored so the next can try. The first non-null
			// type wins.
			try {resourceType = ((ProjectFileResourceIdentifier)this.identifierList.get(countToken)).identifyType(unknownResource);}
			catch(Exception e) {}
			if(resourceType != null) {break;}
		}
		if(resourceType == null) {return null;}
				
		// The first identifier whose supported type name equals the found type builds the
		// resource, not necessarily the one that recognised it.
		for(int countToken = 0; countToken < this.identifierList.size(); countToken++) {
			identifier = (ProjectFileResourceIdentifier)this.identifierList.get(countToken);
			if(resourceType.equals(identifier.getSupportedTypeName()) == true) {
				// A failure here returns null without trying any later identifier.
				try {return identifier.getIdentifiedFileResource(unknownResource);}
				catch(Exception e) {return null;}
			}
		}

		//si on passe ici, c'est qu'aucun identifier ne prend en charge le type trouvé.
		return null;
	}
}
