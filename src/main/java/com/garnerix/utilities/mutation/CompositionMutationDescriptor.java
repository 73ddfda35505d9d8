package com.garnerix.utilities.mutation;

/**
 * Every field is set once in the constructor and has no setter, so a descriptor never changes
 * after creation.
 */
public class CompositionMutationDescriptor implements MutationDescriptor {

	// ------------------------------------------------------
	// DESCRIPTION DE CLASSE

	// enumération des types de modifications autorisée grâce à cette nouvelle classe
	public static final int ADD = 1;
	/**
	 * getMutationType returns the int exactly as passed.
	 */
	public static final int REMOVE = 2;
	
	
	// ------------------------------------------------------
	// DESCRIPTION D'INSTANCE
	
	private Object compositionOwner;
	private Object compositionElement;
	private Object compositionDesignation;
	private int mutationType;

	/**
	 * Permet de créer un Descripteur de mutation lié à la composition d'un objet par un autre objet.
	 * @param owner : l'objet qui s'occupe de mettre à jour la composition
	 * @param element : l'objet placé dans la composition et passant du statut de corps étranger à celui de non-étranger
	 * @param designation : un Objet quelconque indiquant l'emplacement où est placé 'element' dans la composition de 'owner'.
	 * @param mutationType : le type de modification ayant eu lieu (ajout d'élément, suppression d'élément, ...). Cet argument est compris parmi les entiers listés dans cette classe.
	 */
	public CompositionMutationDescriptor(Object owner, Object element, Object designation, int mutationType){
		// mutationType is not checked: any int is stored, not only ADD or REMOVE. Owner, element
		// and designation may be null.
		this.compositionOwner = owner;
		this.compositionElement = element;
		this.compositionDesignation = designation;
		this.mutationType = mutationType;
	}

	/**
	 * @return : l'objet s'occupant de mettre à jour la composition
	 */
	public Object getCompositionOwner(){
		return compositionOwner;
	}
	
	/**
	 * @return : l'objet placé dans la composition et passant du statut de corps étranger à celui de non-étranger
	 */
	public Object getCompositionElement(){
		return compositionElement;
	}

	/**
	 * @return : un Objet quelconque indiquant l'emplacement où est placé 'element' dans la composition de 'owner'.
	 */
	public Object getCompositionDesignation(){
		return compositionDesignation;
	}
	
	/**
	 * @return : on renvoie 1 si ajout d'élément, 2 si suppression d'élément, etc. 
	 */
	public int getMutationType(){
		return mutationType;
	}

}
