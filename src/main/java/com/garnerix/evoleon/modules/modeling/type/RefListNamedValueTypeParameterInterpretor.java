package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.parameter.ProjectParameterInterpretor;

import java.util.ArrayList;

/**
 * Gestion de l'interprétation des paramètres des listes de références.
 *
 */
public class RefListNamedValueTypeParameterInterpretor extends ProjectParameterInterpretor{

	/**
	 * Constructeur par défaut
	 * @param param paramètre contenant les informations en relation avec celui-ci
	 * @param project projet de référence utilisé
	 */
	public RefListNamedValueTypeParameterInterpretor(ProjectParameter param, EvoleonProject project){
		super(param, project);
	}
	
	
	/**
	 * Suppressions des aliases du type définis
	 *
	 */
	public void clearCustomTypes(){
		
		// Removes from the last index so that the remaining indices stay valid, until no
		// sub-parameter is left.
		while(getParameter().getSubParameterCount() > 0){
			
			getParameter().removeSubParameter(getParameter().getSubParameterByIndex(getParameter().getSubParameterCount()-1));
		}
	}
	
	/**
	 * Renvoie les noms de types alias définis
	 */
	public String[] getCustomTypeNames(){
		
		// Each name is returned once, in the order of its first occurrence.
		ArrayList nameList = new ArrayList();
		for(int i=0; i<getParameter().getSubParameterCount(); i++){
			
			if(!nameList.contains(getParameter().getSubParameterByIndex(i).getName())){
				
				nameList.add(getParameter().getSubParameterByIndex(i).getName());
			}
		}
		return (String[])nameList.toArray(new String[0]);
	}
	
	/**
	 * Recherche la source pour un type alias
	 */
	public String getCardByCustomTypeName(String name){
		
		// Returns null when the name is unknown, and an empty string when a type has no card yet.
		// Callers rely on this difference.
		ProjectParameter param = getParameter().getSubParameterByName(name);
		return param != null ? param.getValue() : null;
	}
	
	/**
	 * Suppression de la définition d'un type alias
	 */
	public void deleteCustomTypeName(String customTypeName){
	
		ProjectParameter param;
		// Loops until no entry remains, so every duplicate of the name is removed.
		while((param = getParameter().getSubParameterByName(customTypeName)) != null){
			
			getParameter().removeSubParameter(param);
		}
	}
	
	/**
	 * Définition de la source pour un type alias
	 */
	public boolean setCardForCustomTypeName(String customTypeName, String cardName){
		
		// An invalid card leaves the existing entry untouched and returns false. The old entry is
		// deleted only after the check passes.
		if(RefListNamedValueType.checkSourceValidity(getProject(), cardName)){
			
			deleteCustomTypeName(customTypeName);
			getParameter().addSubParameter(new ProjectParameter(customTypeName, cardName));
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Ajout de la définition d'un type personnalisé
	 */
	public void addCustomTypeName(String customTypeName){
		
		// Re-adding an existing name replaces its entry, so its card is lost.
		deleteCustomTypeName(customTypeName);
		getParameter().addSubParameter(new ProjectParameter(customTypeName, ""));
	}
	
	/**
	 * Mise à jour du fournisseur de types du projet
	 */
	public void updateProvider(){
		
		RefListNamedValueTypeProjectExtension.getProjectTypeProvider(getProject()).updateProvider();
	}
}
