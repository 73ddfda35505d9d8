/*
 * Copies parts unchanged from the source number into the target. createTransformation starts a
 * transformation with this copy, so transformers added after it only overwrite the parts they
 * change.
 */
package com.garnerix.utilities.multipartnumber;

import d.D;

import java.util.ArrayList;

public class GlobalIdentityTransform extends NumberPartTransformer {
	public static MultiPartNumberTransformation
	createTransformation() {
		MultiPartNumberTransformation transformation = new MultiPartNumberTransformation();
		transformation.addNumberPartTransformer(new GlobalIdentityTransform());
		return transformation;
	};

	@Override
	protected void
	performTransformation(MultiPartNumber source, MultiPartNumber target) throws Exception {
		String[] ids = source.getIdentifiers();
		NumberPart currentPart;
		// Copies only identifiers that have a stored part. The same NumberPart objects are then
		// shared by source and target.
		for (int i=0; i < ids.length; i++) {
			currentPart = source.getNumberPart(ids[i]);
			if (currentPart != null)
				target.setNumberPart(ids[i], currentPart);
		};
	};

	@Override
	protected void
	performTransformation(ArrayList<NumberPart> numberPartList, int concernedNumberPartIndex, ArrayList<NumberPart> resultingNumberPartList) throws Exception {
		D.debug("GlobalIdentityTransform.performTransformation for ArrayList<NumberPart> must be implemented");
	};
}
