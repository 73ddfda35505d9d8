package com.garnerix.utilities.multipartnumber;

import com.garnerix.utilities.text.TextHelper;

import java.util.ArrayList;

public class NumberPartFixedSizeEncoder extends SinglePartTransformer {

	private int fixedLength;


	public NumberPartFixedSizeEncoder(String numberPartID, int fixedLength) {
		super(numberPartID);

		this.fixedLength = fixedLength;
	};


	protected void performTransformation(MultiPartNumber source, MultiPartNumber target) throws Exception {
		String encodedNumberPart = encodeNumberPart(source.getNumberPart(this.getNumberPartID()));
		target.setNumberPart(this.getNumberPartID(), new StringNumberPart(encodedNumberPart));
	};

	protected void
	performTransformation(ArrayList<NumberPart> numberPartList, int concernedNumberPartIndex, ArrayList<NumberPart> resultingNumberPartList) throws Exception {
		String encodedNumberPart = encodeNumberPart(numberPartList.get(concernedNumberPartIndex));
		
		// The encoded part also replaces the entry in the input list itself.
		numberPartList.set(concernedNumberPartIndex, new StringNumberPart(encodedNumberPart));
		for (int i=0; i < numberPartList.size(); i++) {
			try {
				// For each index, any result element already there is removed, then the input
				// element is inserted. get throws when the result is shorter, which skips the
				// removal, so the result ends up mirroring numberPartList.
				resultingNumberPartList.get(i);
				resultingNumberPartList.remove(i);
			} catch (Exception e) {}
			resultingNumberPartList.add(i, numberPartList.get(i));
		};
	};


	
	private String encodeNumberPart(NumberPart numberPart) throws Exception {
		String answer = "";
		// Parts of any other type, including null, encode to an empty string.
		if (numberPart instanceof StringNumberPart) {
			answer = encode((StringNumberPart) numberPart);
		} else if (numberPart instanceof IntNumberPart) {
			answer = encode((IntNumberPart) numberPart);
		};
		return answer;			
	};

	private String encode(StringNumberPart strNumberPart) {
		String buffer = "";

		// La premiere étape est de régulariser la longueur de la chaîne reçue.
		String formatedStrNumberPart = TextHelper.makeFixedSizeString(strNumberPart.getValue(), this.fixedLength,
				NumberPart.userReadableChars[0]);

		// On encode chaque caractère de manière sommaire, sur base du code ASCII et de l'ensemble de caractères user readable.
		for (int i=0; i < this.fixedLength; i++) {
			// Each character maps into userReadableChars by its char code modulo the set size, so
			// several characters can produce the same output character.
			int p = (int) formatedStrNumberPart.charAt(i);
			int useReadableCharIndex = p % (NumberPart.userReadableChars.length);
			buffer = buffer + NumberPart.userReadableChars[useReadableCharIndex];
		};

		return buffer;
	};


	private String encode(IntNumberPart intNumberPart) throws Exception {
		String buffer = "";
		int intValue = intNumberPart.getValue();

		// Etant donné que l'ensemble de caractères régénéré doit avoir une longueur qui
		// est une puissance de 2, on sait qu'on pourra encoder x bit seulement parce qu'on
		// disposera de x caractères. par exemple, s'il y a 16 caractères, on pourra encoder
		// 4 bit.

		int utrLength = NumberPart.userReadableChars.length;
		// Bits per output character are log2 of the set size, rounded up. For example, 32
		// characters give 5 bits.
		double powerOf2 = Math.log(utrLength) / Math.log(2);
		int bitLength = (int) Math.ceil(powerOf2);

		// Nous procédons donc en plusieurs étapes
		// 1. Rejet si la valeur du int est supérieur au maximum possible
		int maxPossibleValue = (int) Math.pow(2.0, fixedLength * bitLength);
		if (intValue > maxPossibleValue) {
			throw new Exception("La valeur à encoder est trop grande pour la longueur spécifiée");
		};


		// 2. On isole les 5 bits de poids faible, on convertit en caractère issu de l'ensemble
		// de caractères user readable. On décale de bitLength bits. Et on recommence fixedLength fois
		for (int i=0; i < fixedLength; i++) {
			// Characters are emitted lowest bits first, so the first output character holds the
			// least significant group.
			int useReadableCharIndex = intValue & 0x1f;
			buffer = buffer + NumberPart.userReadableChars[useReadableCharIndex];
			intValue = intValue >> bitLength;
		};

		return buffer;
	};
};
