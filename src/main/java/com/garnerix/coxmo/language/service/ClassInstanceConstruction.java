package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.service.exception.AffectationDoesNotRelateToClass;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ClassInstanceConstruction is used to create a new instance of a
 * ClassType. It contains a list of all affectations needed to internally set
 * the instance to a fixed state.
 */
public class ClassInstanceConstruction extends EvaluableInstruction {

	/** The classType used to create the new instance */
	private ClassType classType;

	/** The affectationList used to initialize the new instance */
	private List affectationList;

	/**
	 * Instantiates a new ClassInstanceConstruction.
	 * 
	 * @param classType
	 *            the ClassType used to create the new instance
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader that contains this ClassType
	 */
	public ClassInstanceConstruction(ClassType classType, CoxmoRootTypeLoader rootTypeLoader) {
		super(rootTypeLoader);

		setClassType(classType);
		// The list starts empty, and affectations keep the order in which they were added.
		affectationList = new ArrayList();
	}

	/**
	 * Sets the ClassType of the new instance.
	 * 
	 * @param classType
	 *            the new ClassType of the new instance
	 */
	public void setClassType(ClassType classType) {
		this.classType = classType;
	}

	/**
	 * Gets the ClassType of the new instance.
	 * 
	 * @return the ClassType of the new instance
	 */
	public ClassType getClassType() {
		return classType;
	}

	/**
	 * Adds an Affectation to the initialization of the new instance.
	 * 
	 * @param instruction
	 *            the new affectation needed to initialize the instance
	 * @throws AffectationDoesNotRelateToClass
	 *             the affectation does not relate to class
	 */
	public void addAffectation(Affectation instruction) throws AffectationDoesNotRelateToClass {
		// Only null is rejected. Several affectations for the same target are all kept, and the
		// lookups below return the first one.
		if (instruction == null)
			throw new AffectationDoesNotRelateToClass(instruction, getClassType());

		affectationList.add(instruction);
	}

	/**
	 * Gets the affectation count of the affectations used for the
	 * initialization.
	 * 
	 * @return the affectation count needed for the initialization
	 */
	public int getAffectationCount() {
		return affectationList.size();
	}

	/**
	 * Get an affectation needed for initialization by index.
	 * 
	 * @param index
	 *            the index of the affectation needed for initialization
	 * @return the affectation needed for initialization
	 */
	public Affectation getAffectationByIndex(int index) {
		// The cast holds because addAffectation is the only way entries are added. An index
		// outside 0 to count minus 1 throws IndexOutOfBoundsException.
		return (Affectation) affectationList.get(index);
	}

	/**
	 * Get an affectation needed for initialization by the affectation target.
	 * 
	 * @return the affectation needed for initialization with the given target or
	 *         null if it was not found
	 */
	public Affectation getAffectationByTarget(ReferenceSymbol target) {
		Affectation affectation = null;
		for (int i = 0; i < affectationList.size(); i++) {
			affectation = getAffectationByIndex(i);
			// For attribute targets, equals means the same data type and the same VariableSymbol
			// by identity. The first match in list order wins.
			if (affectation.getTarget().equals(target))
				return affectation;
		}

		return null;
	}

	/**
	 * Get an affectation needed for initialization by the target fully
	 * qualified name.
	 * 
	 * @param name
	 *            the fully qualified name of the needed affectation target
	 * 
	 * @return the affectation needed for initialization with the given target
	 *         fully qualified name or null if it was not found
	 */
	public Affectation getAffectationByTargetFullyQualifiedName(String name) {
		Affectation affectation = null;
		for (int i = 0; i < affectationList.size(); i++) {
			affectation = getAffectationByIndex(i);
			// Names are compared as strings, for example "a.B:x", so this matches targets that are
			// distinct objects.
			if (affectation.getTarget().getFullyQualifiedName().equals(name))
				return affectation;
		}

		return null;
	}

	/**
	 * Get an affectation needed for initialization by the target name.
	 * 
	 * @param name
	 *            the name of the needed affectation target
	 * 
	 * @return the affectation needed for initialization with the given target
	 *         name or null if it was not found
	 */
	public Affectation getAffectationByTargetName(String name) {
		// A temporary reference is built only to compute the "Class:attribute" name for the
		// lookup.
		return getAffectationByTargetFullyQualifiedName(new AttributeReferenceSymbol(getClassType(), getClassType()
				.getAttributeByName(name)).getFullyQualifiedName());
	}

	/*
	 * Get the result of the evaluation. In this case, the ClassType used to
	 * create the new instance.
	 * 
	 * @see
	 * com.garnerix.coxmo.language.service.EvaluableInstruction#getEvaluationResultDataType
	 * ()
	 */
	public DataType getEvaluationResultDataType() {
		return classType;
	}

	/*
	 * Get the internal representation of the class instance construction.
	 * Useful for debugging purposes.
	 * 
	 * @see com.garnerix.coxmo.language.service.Instruction#toString()
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Each affectation is printed on its own line, and the closing bracket is on the last
		// line.
		buffer.append(getClass().getName()).append("[").append("class = ").append(getClassType()).append("\n");

		for (int i = 0; i < getAffectationCount(); i++) {
			buffer.append("affectation = ").append(getAffectationByIndex(i)).append("\n");
		}

		buffer.append("]");

		return buffer.toString();
	}

	/*
	 * Clone the ClassInstanceConstruction for a given CoxmoRootTypeLoader.
	 * 
	 * @see
	 * com.garnerix.coxmo.language.service.EvaluableInstruction#cloneForRootTypeLoader
	 * (com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader)
	 */
	public EvaluableInstruction cloneForRootTypeLoader(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		// The ClassType is reloaded by name so the clone refers to the target loader's types.
		ClassInstanceConstruction construction = new ClassInstanceConstruction((ClassType) rootTypeLoader
				.loadDataType(getClassType().getFullyQualifiedName()), rootTypeLoader);

		for (int i = 0; i < getAffectationCount(); i++) {
			// Every target must have a VariableSymbol as its declaration symbol, or the cast
			// fails.
			VariableSymbol targetSymbol = (VariableSymbol) getAffectationByIndex(i).getTarget().getDeclarationSymbol();
			// The target is rebuilt by attribute name against the reloaded class, because the old
			// reference points into the original loader's class.
			AttributeReferenceSymbol attribute = new AttributeReferenceSymbol(construction.getClassType(),
					construction.getClassType().getAttributeByName(targetSymbol.getName()));

			// Affectations are cloned in their original order.
			construction.addAffectation(getAffectationByIndex(i).cloneForRootTypeLoader(rootTypeLoader, attribute));
		}

		return construction;
	}
}
