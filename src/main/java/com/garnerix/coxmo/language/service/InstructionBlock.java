package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

import java.util.ArrayList;

/**
 * The Class InstructionBlock is responsible of code blocks (between brackets)
 * that can be treated as instructions defined in services.
 */
public class InstructionBlock extends Instruction {

	/**
	 * The Instruction list.
	 */
	protected ArrayList instructionList = new ArrayList();

	/**
	 * Instantiates a new instruction block.
	 * 
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of this instruction block
	 */
	public InstructionBlock(CoxmoRootTypeLoader rootTypeLoader) {
		super(rootTypeLoader);
	}

	/**
	 * Adds the instruction.
	 * 
	 * @param instruction
	 *            the new instruction
	 */
	public void addInstruction(Instruction instruction) {
		// contains uses equals, so an instruction equal to one already present is ignored and the
		// block never holds duplicates.
		if (!instructionList.contains(instruction))
			instructionList.add(instruction);
	}

	/**
	 * Insert an instruction at a specific index.
	 * 
	 * @param instruction
	 *            the inserted instruction
	 * @param index
	 *            the index at which the instruction will be inserted
	 */
	public void insertInstructionAtIndex(Instruction instruction, int index) {
		// A duplicate is ignored even at a new index. Otherwise the index must be 0 to count, or
		// IndexOutOfBoundsException is thrown.
		if (!instructionList.contains(instruction))
			instructionList.add(index, instruction);
	}

	/**
	 * Gets the instruction count.
	 * 
	 * @return the instruction count
	 */
	public int getInstructionCount() {
		return instructionList.size();
	}

	/**
	 * Removes the instruction.
	 * 
	 * @param instruction
	 *            the removed instruction
	 */
	public void removeInstruction(Instruction instruction) {
		// The first equal instance is removed, and an absent instruction is a no-op.
		if (instructionList.contains(instruction))
			instructionList.remove(instruction);
	}

	/**
	 * Gets an instruction by index.
	 * 
	 * @param index
	 *            the index of the instruction to get
	 * @return the instruction at given index
	 */
	public Instruction getInstructionByIndex(int index) {
		return (Instruction) instructionList.get(index);
	}
}
