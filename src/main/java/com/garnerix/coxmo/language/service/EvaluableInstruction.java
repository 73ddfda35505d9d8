package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

/**
 * The Class EvaluableInstruction is responsile of instructions that must bring a
 * result to the structure in order to evaluate a complex formula.
 */
public abstract class EvaluableInstruction extends Instruction {

	/**
	 * Instantiates a new EvaluableInstruction.
	 * 
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of the Instruction
	 */
	public EvaluableInstruction(CoxmoRootTypeLoader rootTypeLoader) {
		// Subclasses must give their result type and a copy bound to another loader.
		super(rootTypeLoader);
	}

	/**
	 * Gets the result of the evaluation, represented as its DataType.
	 * 
	 * @return the evaluation result as its DataType
	 */
	public abstract DataType getEvaluationResultDataType();

	/**
	 * Clones the instruction for a given CoxmoRootTypeLoader.
	 */
	public abstract EvaluableInstruction cloneForRootTypeLoader(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException;
}
