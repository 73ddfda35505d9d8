package com.garnerix.utilities.multipartnumber;

/**
 * Cette classe est une extension de NumberPartTransformer. Elle ne peut qu'appliquer son traitement à UN SEUL NumberPart d'un MultiPartNumber.
 *
 */
public abstract class SinglePartTransformer extends NumberPartTransformer{

	private String numberPartID;

	/**
	 * Name of the only part this transformer reads and writes, fixed after construction.
	 */
	public SinglePartTransformer(String numberPartID){
		this.numberPartID = numberPartID;
	}

	protected String getNumberPartID(){
		return numberPartID;
	}
}
