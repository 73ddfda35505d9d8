package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

/**
 * Ce number part clarifer réalise l'opération inverse du NumberPartObfuscator.
 * Il reconstitue donc la valeur "en clair" du StringNumberPart originel.
 * C'est à l'appelant de s'assurer que les indices sont toujours cohérents. C'est à dire qu'il faudra
 * toujours que l'obfuscateur utilisé soit à la même position dans la chaine (soit en début, soit en fin ou autre)
 */
public class NumberPartClarifier extends SinglePartTransformer {

	
	/** La position (à partir de 1) du caractere obfuscateur dans le string */
	private int obfuscatorIndex;
	
	public NumberPartClarifier(String numberPartID, int obfuscatorIndex) {
		super(numberPartID);
		this.obfuscatorIndex = obfuscatorIndex;
	};
	
	protected void performTransformation(MultiPartNumber source, MultiPartNumber target) throws Exception {
		// Throws ClassCastException unless the part is a StringNumberPart.
		String clarifiedNumberPart = clarifyNumberPart(((StringNumberPart) source.getNumberPart(this.getNumberPartID())).getValue());
		target.setNumberPart(this.getNumberPartID(), new StringNumberPart(new String(clarifiedNumberPart)));
	};
	
	protected void
	performTransformation(ArrayList<NumberPart> numberPartList, int concernedNumberPartIndex, ArrayList<NumberPart> resultingNumberPartList) throws Exception {
		String clarifiedNumberPart = clarifyNumberPart(((StringNumberPart) numberPartList.get(concernedNumberPartIndex)).getValue());
		resultingNumberPartList.add(new StringNumberPart(clarifiedNumberPart));
	};
	
	
	
	private String clarifyNumberPart(String strNumberPart) {
		String value = "";
		char beware = strNumberPart.charAt(obfuscatorIndex-1);		
		for (int i=0; i < strNumberPart.length(); i++) {
			if (i!=obfuscatorIndex-1) {
				char x = strNumberPart.charAt(i);	
				// Newlines are dropped. Every other character's index in userReadableChars is
				// XORed with the key's index, and applying the same key index twice restores the
				// original index.
				if (x!='\n') value = value + 
						NumberPart.userReadableChars
						[NumberPart.indexOfUserChar(x) ^ NumberPart.indexOfUserChar(beware)];
			}
		}
	   return value;
	}
	

};
