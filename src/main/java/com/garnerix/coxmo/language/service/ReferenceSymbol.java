package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.language.data.DeclarationSymbol;

/**
 * This class is the ancestor of all reference symbols. Reference symbols have
 * in common their ability to reference a declaration symbol.
 */
public abstract class ReferenceSymbol
								extends	EvaluableSymbol
{
	public static final String	SYMBOL_SEPARATOR	= ":";
	
	private DeclarationSymbol	declarationSymbol;
	
	/**
	 * The data type is read once, at construction, so the declaration symbol must be non-null.
	 */
	public ReferenceSymbol(DeclarationSymbol declarationSymbol)
	{
		super(declarationSymbol.getDataType());
		
		this.declarationSymbol = declarationSymbol;
	}
	
	public DeclarationSymbol getDeclarationSymbol()
	{
		return this.declarationSymbol;
	}
	
	public abstract String getFullyQualifiedName();
}
