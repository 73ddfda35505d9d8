/*
 * Keeps an ordered list of NumberPartTransformers and applies them to a list of NumberParts, each
 * one appending its output to a fresh destination list that is then returned.
 */
package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

public class NumberPartRegisterTransformation {

	private ArrayList<NumberPartTransformer> numberPartTransformers = new ArrayList<NumberPartTransformer>();
	
	public void addNumberPartTransformer(NumberPartTransformer n){
		numberPartTransformers.add(n);
	}
	
	public ArrayList<NumberPart> transform(ArrayList<NumberPart> src) throws Exception{
		ArrayList<NumberPart> dest = new ArrayList<NumberPart>();
		for(int i=0; i < numberPartTransformers.size(); i++){
			numberPartTransformers.get(i).performTransformation(src, i, dest);
		}
		return dest;
	}
	
	/**
	 * Unlike transform(src), every transformer receives the same index registerSize rather than
	 * its own position.
	 */
	public ArrayList<NumberPart> transform(ArrayList<NumberPart> src, int registerSize) throws Exception{
		ArrayList<NumberPart> dest = new ArrayList<NumberPart>();
		for(int i=0; i < numberPartTransformers.size(); i++){
			numberPartTransformers.get(i).performTransformation(src, registerSize, dest);
		}
		return dest;
	}
}
