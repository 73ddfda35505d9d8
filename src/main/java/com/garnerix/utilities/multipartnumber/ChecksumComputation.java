/*
 * Sums the character codes of chosen parts of a multi-part number and stores the total as an
 * integer part. createTransformation places this step after an identity copy. The result therefore
 * holds every source part, plus the sum under targetPartIdentifier, which replaces any part
 * already stored there.
 */
package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

public class ChecksumComputation extends NumberPartTransformer {
	public static MultiPartNumberTransformation
	createTransformation(String[] selectedSourcePartIdentifiers, String targetPartIdentifier) {
		MultiPartNumberTransformation transformation = GlobalIdentityTransform.createTransformation();
		transformation.addNumberPartTransformer(new ChecksumComputation(selectedSourcePartIdentifiers, targetPartIdentifier));
		return transformation;
	};

	private String[] selectedSourcePartIdentifiers;
	private String targetPartIdentifier;

	public ChecksumComputation(String[] selectedSourcePartIdentifiers, String targetPartIdentifier) {
		this.selectedSourcePartIdentifiers = selectedSourcePartIdentifiers;
		this.targetPartIdentifier = targetPartIdentifier;
	};

	@Override
	protected void
	performTransformation(MultiPartNumber source, MultiPartNumber target) throws Exception {
		int result = 0;
		NumberPart currentPart;
		for (int i=0; i < selectedSourcePartIdentifiers.length; i++) {
			// If a selected identifier has no part, getNumberPart returns null and the call on it
			// throws NullPointerException. The int sum wraps on overflow.
			currentPart = source.getNumberPart(selectedSourcePartIdentifiers[i]);
			String value = currentPart.getStringValue();
			result = result + getStringChecksum(value);
		};
		IntNumberPart resultPart = new IntNumberPart(result);
		target.setNumberPart(targetPartIdentifier, resultPart);
	};

	
	@Override
	protected void
	performTransformation(ArrayList<NumberPart> numberPartList, int concernedNumberPartIndex, ArrayList<NumberPart> resultingNumberPartList) throws Exception{
		int result = 0;
		NumberPart currentPart;
		for (int i=0; i < selectedSourcePartIdentifiers.length; i++) {
			// Parts are taken by position: the first selectedSourcePartIdentifiers.length entries,
			// each also appended to the result list. concernedNumberPartIndex must fall among
			// those appended entries, or set throws.
			currentPart = numberPartList.get(i);
			resultingNumberPartList.add(numberPartList.get(i));
			String value = currentPart.getStringValue();
			result = result + getStringChecksum(value);
		};
		resultingNumberPartList.set(concernedNumberPartIndex, new IntNumberPart(result));
	};

	private int getStringChecksum(String value) {
		// Starts at -1, so "AB" gives -1 + 65 + 66 = 130.
		int result = -1;
		for (int i=0; i<value.length(); i++) {
			result = result + value.charAt(i);
		};
		return result;
	};
};
