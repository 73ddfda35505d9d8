/*
 * Runtime instance of a structure type that keeps one Variable per attribute in an ArrayList, in
 * attribute index order. The constructor fills the list through createVariable, which gives
 * Integer attributes a fresh IntegerValue and every other attribute a null value. Lookups scan the
 * list linearly: by symbol identity, by name through the structure type's attributes, or by the
 * identity of the held value. getStringRepresentation prints each attribute as name=value on its
 * own line, and nested values get two more spaces of indentation.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.StructureType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;

import java.util.ArrayList;

public class StructureInstance extends Value
{
	/**********
	// Instance variables
	/**********/

	protected ArrayList variableList;

	
	/**********
	// Constructor
	/**********/
	
	public StructureInstance(StructureType originalStructureType) 
							throws CoxmoException
		{
		super(originalStructureType);
		
		variableList = new ArrayList();
		
    	// getAttributeCount is re-read on each pass; createVariable can throw, which aborts
    	// construction.
    	for (int i = 0; i < getStructureType().getAttributeCount(); i++)
    		addVariable(createVariable(getStructureType().getAttributeByIndex(i)));
		}
	

    protected Variable createVariable(VariableSymbol originalVariableSymbol) 
	    			throws CoxmoException
    	{
    	Value defaultValue = null;
		
    	// The type name is compared against the primitive package name joined with Integer; any
    	// other type leaves defaultValue null, which Variable accepts without a type check.
    	if (originalVariableSymbol.getDataType().getFullyQualifiedName().equals(
					StandardTypeLibrary.getPrimitiveTypePackageName() + "." +
					"Integer"))
    		defaultValue = new IntegerValue(getRootTypeLoader());
		
		return new Variable(originalVariableSymbol, 
									  defaultValue);
    	}
    
    
	/**********
	// Accessing
    /**********/
	
	public void addVariable(Variable aVariable)
		{
		variableList.add(aVariable);
		}


	public void removeVariable(Variable aVariable)
		{
		variableList.remove(aVariable);
		}
	
	
	public int getVariableCount()
		{
		return variableList.size();
		}
	
	
	public Variable getVariableByIndex(int variableIndex)
		{
		return (Variable) variableList.get(variableIndex);
		}
	
	
	public Variable getVariableBySymbol(VariableSymbol aVariableSymbol)
		{
		for (int i = 0; i < getVariableCount(); i++)
			{
			Variable nextVariable = getVariableByIndex(i);
			// Symbols are compared with ==, so an equal but distinct symbol object matches nothing
			// and the method returns null.
			if (nextVariable.getVariableSymbol() == aVariableSymbol)
				return nextVariable;
			}
		
		return null;
		}
	
	
	public Variable getVariableByName(String originalVariableName)
		{
		return getVariableBySymbol(getStructureType().getAttributeByName(originalVariableName));
		}
	
	
	public Variable getVariableByValue(Value originalValue)
		{
		for (int i = 0; i < getVariableCount(); i++)
			{
			Variable nextVariable = getVariableByIndex(i);
			if (nextVariable.getValue() == originalValue)
				return nextVariable;
			}
		
		return null;
		}
	
	
	public StructureType getStructureType()
		{
		return (StructureType) getDataType();
		}
	
	
	/**********
	// Service
    /**********/
	
	public String getStringRepresentation(String originalIndentation)
		{
		StringBuffer stringRepresentation = new StringBuffer(getStructureType().getName()).append("[");
		
		for (int i = 0; i < getVariableCount(); i++)
			stringRepresentation.append("\n").append(originalIndentation).append(getVariableByIndex(i).getVariableSymbol().getName()).append("=").append(getVariableByIndex(i).getStringRepresentation(originalIndentation + "  "));
		
		return stringRepresentation.append("]").toString();
		}
}
