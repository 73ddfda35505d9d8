package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.service.exception.EvaluationSourceIsNull;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

/**
 * This class is a very simple evaluation. It uses an evaluable symbol as
 * it's source. It serves to return a constant value by first transforming it
 * into an evaluation.
 */
public class SymbolEvaluation
						extends	EvaluableInstruction
{
	protected EvaluableSymbol source;
	
	/**
	 * The source starts as null and must be set before getEvaluationResultDataType is called,
	 * since that call reads the source's type.
	 */
	public SymbolEvaluation(CoxmoRootTypeLoader rootTypeLoader)
	{
		super(rootTypeLoader);
		
		this.source = null;
	}
	
	/**
	 * Sets the source of the evaluation.
	 * @param source
	 * @throws CoxmoException when source is null.
	 */
	public void setSource(EvaluableSymbol source)
												throws CoxmoException
	{
		// Rejecting null means that, once set, the source is never null again.
		if(source == null) throw new EvaluationSourceIsNull();
		
		this.source = source;
	}
	
	public EvaluableSymbol getSource()
	{
		return this.source;
	}
	
	public DataType getEvaluationResultDataType()
	{
		return this.source.getDataType();
	}

	public String toString()
	{
		return getClass().getName() + "[source = " + this.source + "]@" + hashCode();
	}

	public EvaluableInstruction cloneForRootTypeLoader(CoxmoRootTypeLoader newRootTypeLoader)
																			throws CoxmoException
	{
		// Only value sources are cloned; any other source gives null, so callers must check the
		// result.
		if(getSource() instanceof ValueSymbol)
		{
			SymbolEvaluation result = new SymbolEvaluation(newRootTypeLoader);
			
			result.setSource(((ValueSymbol)getSource()).cloneForRootTypeLoader(newRootTypeLoader));
			
			return result;
		}
		else
		{
			return null;
		}
	}
}
