/*
 * Passes one part through unchanged: the same NumberPart instance is set in the destination under
 * its ID, or appended to the destination list.
 */
package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

public class SingleIdentityTransform extends SinglePartTransformer{

	public SingleIdentityTransform(String partName){
		super(partName);
	}

	@Override
	protected void performTransformation(MultiPartNumber src, MultiPartNumber dst) throws Exception {
		dst.setNumberPart(getNumberPartID(), src.getNumberPart(getNumberPartID()));
	}

	@Override
	protected void performTransformation(ArrayList<NumberPart> src, int index, ArrayList<NumberPart> dst) throws Exception {
		dst.add(src.get(index));
	}
}
