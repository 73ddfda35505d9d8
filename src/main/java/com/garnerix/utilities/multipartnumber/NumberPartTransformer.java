/*
 * Declares two transformation forms: between MultiPartNumbers by part ID, and on NumberPart lists
 * by position.
 */
package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

public abstract class NumberPartTransformer {
	
	protected abstract void performTransformation(MultiPartNumber src, MultiPartNumber dst) throws Exception;
	
	protected abstract void performTransformation(ArrayList<NumberPart> src, int index, ArrayList<NumberPart> dst) throws Exception;
	
}
