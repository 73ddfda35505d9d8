package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

/**
 * The Class Instruction is responsible of all instruction types that can be
 * handle inside services.
 */
public abstract class Instruction {

	/**
	 * The CoxmoRootTypeLoader of this instruction.
	 */
	protected CoxmoRootTypeLoader rootTypeLoader = null;

	/**
	 * Instantiates a new instruction.
	 * 
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of this instruction
	 */
	public Instruction(CoxmoRootTypeLoader rootTypeLoader) {
		// The loader is stored as given. Subclasses reload their types from it when cloning.
		this.rootTypeLoader = rootTypeLoader;
	}

	/**
	 * Gets the CoxmoRootTypeLoader of the Instruction.
	 * 
	 * @return the CoxmoRootTypeLoader of the Instruction.
	 */
	public CoxmoRootTypeLoader getRootTypeLoader() {
		return rootTypeLoader;
	}
}
