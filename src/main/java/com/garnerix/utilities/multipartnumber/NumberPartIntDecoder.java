/*
 * Turns a StringNumberPart of user-readable characters back into an IntNumberPart by packing each
 * character's index in NumberPart.userReadableChars into a fixed-width bit field.
 */
package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

/**
 *
 * Convertit une chaine de caractères "userReadableChars" en nombre entier.
 *
 */
public class NumberPartIntDecoder extends SinglePartTransformer{


	public NumberPartIntDecoder(String sourcePartName){
		super(sourcePartName);
	}

	protected void performTransformation(MultiPartNumber src, MultiPartNumber dst) throws Exception{
		int res = decode(((StringNumberPart) src.getNumberPart(getNumberPartID())).getValue());
		dst.setNumberPart(getNumberPartID(), new IntNumberPart(res));
	}

	protected void performTransformation(ArrayList<NumberPart> src, int index, ArrayList<NumberPart> dst) throws Exception {
		int res = decode(((StringNumberPart)src.get(index)).getValue());	
		// The decoded part is written back into src itself; the loop then replaces or inserts
		// dst's first src.size() slots so that dst mirrors src.
		src.set(index, new IntNumberPart(res));
		for(int i=0; i<src.size(); i++){
			try{
				dst.get(i);
				dst.remove(i);
			}
			catch(Exception e){}
			dst.add(i, src.get(i));
		}
	}

	private int decode(String clearnum){
		// Width is ceil(log2(alphabet size)): with 32 characters it is 5, so characters at indices
		// 3 then 1 decode to 3 + (1<<5) = 35, first character lowest.
		int bytePerchar = (int)Math.ceil(Math.log(NumberPart.userReadableChars.length)/Math.log(2));
		int value = 0;
		for(int i=0; i<clearnum.length(); i++){
			value+= NumberPart.indexOfUserChar(clearnum.charAt(i))<<bytePerchar*i;
		}
		return value;
	}

}
