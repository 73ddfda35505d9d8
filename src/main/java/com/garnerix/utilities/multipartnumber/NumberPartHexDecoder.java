/*
 * Turns a hex-string part into bytes. Each pair of uppercase hex digits gives a value from 0 to
 * 255; 127 is subtracted from it before the narrowing cast to byte. createTransformation copies
 * every part first, then replaces the named part with the decoded ByteArrayNumberPart.
 */
package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

public class NumberPartHexDecoder extends SinglePartTransformer {

    public static MultiPartNumberTransformation
    createTransformation(String numberPartID) {
        MultiPartNumberTransformation transformation = GlobalIdentityTransform.createTransformation();
        transformation.addNumberPartTransformer(new NumberPartHexDecoder(numberPartID));
        return transformation;
    };
	
	public NumberPartHexDecoder(String numberPartID) {
		super(numberPartID);
	};

	@Override
	protected void performTransformation(MultiPartNumber source, MultiPartNumber target) throws Exception {
		byte[] decodedNumberPart = decodeNumberPart(source.getNumberPart(this.getNumberPartID()));
		target.setNumberPart(this.getNumberPartID(), new ByteArrayNumberPart(decodedNumberPart));	
	};

	@Override
	protected void
	performTransformation(ArrayList<NumberPart> numberPartList, int concernedNumberPartIndex, ArrayList<NumberPart> resultingNumberPartList) throws Exception {
		byte[] decodedNumberPart = decodeNumberPart(numberPartList.get(concernedNumberPartIndex));
		
		// Appends the decoded part at the end of the result list, not at concernedNumberPartIndex.
		resultingNumberPartList.add(new ByteArrayNumberPart(decodedNumberPart));	
	};


	private byte[] decodeNumberPart(NumberPart numberPart) throws Exception {
		// A null part also fails instanceof, so it raises this same exception.
		if (! (numberPart instanceof StringNumberPart))
			throw new Exception("Le NumberPart source n'est pas un StringNumberPart");
		// Contrôle de conformité
		String hexNumberPart = ((StringNumberPart) numberPart).getValue();
		byte[] result = new byte[hexNumberPart.length() / 2];

		// An odd length throws here, before any digit is read. An empty string yields an empty
		// array.
		if ((hexNumberPart.length() % 2) != 0)
			throw new Exception("La longueur du NumberPart source n'est pas un multiple de 2");

		// Conversion de l'hexadécimal
		for (int i = 0; i < hexNumberPart.length(); i = i + 2) {
			char c = hexNumberPart.charAt(i);
			char l = hexNumberPart.charAt(i+1);
			int nc = hexCharValue(c);
			int nl = hexCharValue(l);
			int asciiCode =  (nc << 4) | nl;
			// Maps 0..255 to -127..128: "7F" becomes 0, "00" becomes -127, and "FF" becomes 128,
			// which the byte cast wraps to -128.
			int centralisedValue = asciiCode - 127;
			result[i/2] = (byte) centralisedValue;
		};

		return result;		
	};

	private int hexCharValue(char c) {
		int result;

		// Accepts only digits and uppercase A to F; lowercase letters throw
		// IllegalArgumentException.
		if ('0' <= c && c <= '9') {
			result = c - '0';
		} else if ('A' <= c && c <= 'F') {
			result = c - 'A' + 10;
		} else {
			throw new IllegalArgumentException("Invalid hex character: " + c);
		};

		return result;
	};
};
