/*
 * Scrambles a StringNumberPart with a random key: each character's alphabet index is XORed with
 * the key, and the key character itself is inserted into the output, making it one character
 * longer. Parts of any other type raise an Exception.
 */
package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

public class NumberPartObfuscator extends SinglePartTransformer {

	private int obfuscatorIndex;

	public NumberPartObfuscator(String sourcePartName, int obfuscatorIndex){
		super(sourcePartName);
		this.obfuscatorIndex = obfuscatorIndex;
	}

	protected void performTransformation(MultiPartNumber src, MultiPartNumber dst) throws Exception{
		if(src.getNumberPart(getNumberPartID()) instanceof StringNumberPart){
			String o = obfuscateString(src.getNumberPart(getNumberPartID()).getStringValue());
			dst.setNumberPart(getNumberPartID(),  new StringNumberPart(new String(o)));
		}
		else{
			throw new Exception("Le NumberPart à transformer n'est pas un StringNumberPart.");
		}
	}

	protected void performTransformation(ArrayList<NumberPart> src, int index, ArrayList<NumberPart> dst) throws Exception {
		if(src.get(index) instanceof StringNumberPart){
			String o = obfuscateString(src.get(index).getStringValue());
			dst.add(new StringNumberPart(o));
		}
		else{
			throw new Exception("Le NumberPart à transformer n'est pas un StringNumberPart.");
		}
	}

	private String obfuscateString(String strToObfuscate){
		// The key index is drawn uniformly in [0, userReadableChars.length), so repeated calls on
		// the same input usually give different outputs.
		int obfuscator = (int)Math.floor(Math.random()*NumberPart.userReadableChars.length);
		char obfuscatorKeyChar = NumberPart.userReadableChars[obfuscator];
		String result = "";
		for(int i=0; i<strToObfuscate.length(); i++){
			char currentChar = strToObfuscate.charAt(i);
			if(i==obfuscatorIndex-1){
				result = result + obfuscatorKeyChar;
			}
			result = result + NumberPart.userReadableChars[NumberPart.indexOfUserChar(currentChar)^obfuscator];
		}
		if(obfuscatorIndex > strToObfuscate.length()){
			result = result + obfuscatorKeyChar;
		}
		return result;
	}

}
