/*
 * Runs the transformers in the order they were added. Each one reads the original number and
 * writes into a fresh result that shares its identifiers array but has no optional identifier. A
 * later write to the same identifier wins, and any exception aborts the run.
 */
package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;

public class MultiPartNumberTransformation {

	private ArrayList<NumberPartTransformer> numberPartTransformers;

	public MultiPartNumberTransformation() {
		this.numberPartTransformers = new ArrayList<NumberPartTransformer>();
	};

	public void addNumberPartTransformer(NumberPartTransformer npt) {
		this.numberPartTransformers.add(npt);
	};


	public MultiPartNumber transform(MultiPartNumber mpn) throws Exception {
		MultiPartNumber result = new MultiPartNumber(mpn.getIdentifiers());

		for (int i=0; i < this.numberPartTransformers.size(); i++) {
			NumberPartTransformer currentPartTransformer = this.numberPartTransformers.get(i);
			currentPartTransformer.performTransformation(mpn, result);
		};

		return result;
	};
};
