package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.service.exception.AffectationSourceIsNull;
import com.garnerix.coxmo.language.service.exception.AffectationTargetAndSourceDoNotMatch;
import com.garnerix.coxmo.language.service.exception.AffectationTargetIsNull;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationListener;

/**
 * The Class Affectation.
 */
public class Affectation extends EvaluableInstruction implements Mutable {

	/**
	 * The data to affect onto the target.
	 */
	protected EvaluableInstruction source = null;

	/**
	 * The target that will receive the data.
	 */
	protected ReferenceSymbol target = null;

	/**
	 * The mutation manager.
	 */
	private DefaultMutableManager manager = new DefaultMutableManager(this);

	/**
	 * Instantiates a new affectation.
	 * 
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of the instruction
	 */
	public Affectation(CoxmoRootTypeLoader rootTypeLoader) {
		super(rootTypeLoader);
	}

	/**
	 * Clone for a different CoxmoRootTypeLoader.
	 * 
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader to clone for
	 * @param target
	 *            the target of the new affectation
	 * @throws CoxmoException
	 *             the coxmo exception
	 */
	public Affectation cloneForRootTypeLoader(CoxmoRootTypeLoader rootTypeLoader, ReferenceSymbol target)
			throws CoxmoException {
		// The target is set before the source, so the type check in setTarget is skipped here
		// because no source is present yet. This requires the original to have a source.
		Affectation clone = new Affectation(rootTypeLoader);
		clone.setTarget(target);
		clone.setSource(getSource().cloneForRootTypeLoader(rootTypeLoader));
		return clone;
	}

	/*
	 * Avoid the use of this method as the Affectation requires a target when it
	 * is cloned.
	 * 
	 * @see com.garnerix.coxmo.language.service.EvaluableInstruction#cloneForRootTypeLoader
	 * ()
	 */
	public EvaluableInstruction cloneForRootTypeLoader(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		return null;
	}

	/**
	 * Sets the source.
	 * 
	 * @param evaluableInstruction
	 *            the new source
	 * @throws AffectationSourceIsNull
	 *             the affectation source is null
	 * @throws AffectationTargetAndSourceDoNotMatch
	 *             the affectation target and source do not match
	 */
	public void setSource(EvaluableInstruction evaluableInstruction) throws AffectationSourceIsNull,
			AffectationTargetAndSourceDoNotMatch {

		// A null source is rejected before the field changes, so the previous source stays in
		// place.
		if (evaluableInstruction == null)
			throw new AffectationSourceIsNull();

		source = evaluableInstruction;
	}

	/**
	 * Gets the source of the affectation.
	 * 
	 * @return the source of the affectation
	 */
	public EvaluableInstruction getSource() {
		return source;
	}

	/**
	 * Sets the target for the affectation.
	 * 
	 * @param target
	 *            the new target of the affectation
	 * @throws AffectationTargetIsNull
	 *             the affectation target is null
	 * @throws AffectationTargetAndSourceDoNotMatch
	 *             the affectation target and source do not match
	 */
	public void setTarget(ReferenceSymbol target) throws AffectationTargetIsNull, AffectationTargetAndSourceDoNotMatch {
		if (target == null)
			throw new AffectationTargetIsNull();

		// This check runs only when a source is already set. The source result type must belong to
		// the target data type, so a target set before any source is accepted as is.
		if (source != null && !source.getEvaluationResultDataType().belongsToType(target.getDataType()))
			throw new AffectationTargetAndSourceDoNotMatch(source, target);

		// The field is assigned only after both checks pass, so a rejected target leaves the
		// previous target unchanged.
		this.target = target;
	}

	/**
	 * Gets the target of the affectation.
	 * 
	 * @return the target of the affectation
	 */
	public ReferenceSymbol getTarget() {
		return target;
	}

	/*
	 * Get the DataType of the source.
	 * 
	 * @see
	 * com.garnerix.coxmo.language.service.EvaluableInstruction#getEvaluationResultDataType
	 * ()
	 */
	public DataType getEvaluationResultDataType() {
		// The result type is the source's, not the target's. A source must be set first.
		return source.getEvaluationResultDataType();
	}

	/*
	 * Register a MutationListener
	 * 
	 * @see com.garnerix.utilities.mutation.Mutable#addMutationListener(com.garnerix.
	 * utilities.mutation.MutationListener)
	 */
	public void addMutationListener(MutationListener listener) {
		// Listeners are held by the manager, which was created with this affectation as its
		// mutable.
		manager.addMutationListener(listener);
	}

	/*
	 * Remove a MutationListener.
	 * 
	 * @see com.garnerix.utilities.mutation.Mutable#removeMutationListener(com
	 * .garnerix.utilities.mutation.MutationListener)
	 */
	public void removeMutationListener(MutationListener listener) {
		manager.removeMutationListener(listener);
	}

	public String toString() {
		// String concatenation prints "null" for a source or target not yet set.
		return getClass().getName() + "[" + "source = " + getSource() + ", target = " + getTarget() + "]";
	}
}
