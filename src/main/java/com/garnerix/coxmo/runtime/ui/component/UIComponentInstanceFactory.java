/*
 * Builds a runtime UI component from its setup description in a fixed order: plain parameters,
 * then array parameters, then class-typed parameters, and finally the setup's affectation
 * instructions. Each parameter is matched by name to a variable of the new instance, and its value
 * is built from a value symbol through the shared value factory. The affectations run in an
 * execution context bound to the new instance, after all explicit values are in place.
 */
package com.garnerix.coxmo.runtime.ui.component;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.ArrayType;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupArrayParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;
import com.garnerix.coxmo.runtime.data.ArrayValue;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.ValueFactory;
import com.garnerix.coxmo.runtime.data.Variable;
import com.garnerix.coxmo.runtime.service.ExecutionContext;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;

public class UIComponentInstanceFactory
{
    private CoxmoRootTypeLoader rootTypeLoader;
    
    public UIComponentInstanceFactory(CoxmoRootTypeLoader rootTypeLoader)
    {
        this.rootTypeLoader = rootTypeLoader;
    }
    
    /**
     * Any CoxmoException from construction, value building or execution propagates, and the partly
     * built instance is not returned.
     */
    public UIComponentInstance createComponentInstance(UIComponentSetup componentSetup)
    throws CoxmoException
    {
	// Créé le composant d'interface
	UIComponentInstance uiComponentInstance =
		new UIComponentInstance(componentSetup.getUIComponentModel());

	// Renseigne les valeurs des paramètres recus
	for (int i = 0; i < componentSetup.getParametersCount(); i++)
	{
	    UIComponentSetupParameter parameter =
		    componentSetup.getParameterByIndex(i);
	    // The name is looked up on each iteration and must match a variable declared by the
	    // component.
	    uiComponentInstance
		    .getVariableByName(parameter.getParameterName())
		    .setValue(ValueFactory.getUniqueValueFactory().buildValue(parameter.getParameterValueSymbol()));
	}
	
	// Renseigne les valeurs des paramètres tableau recus recus
	for (int i = 0; i < componentSetup.getArrayParametersCount(); i++)
	{
	    UIComponentSetupArrayParameter arrayParameter =
		    componentSetup.getArrayParameterByIndex(i);
            Variable arrayVariable =
                    uiComponentInstance
                    .getVariableByName(arrayParameter.getParameterName());
            // Elements are typed as the element type the array variable is declared with.
            ArrayValue newArrayValue = new ArrayValue(((ArrayType)arrayVariable.getDataType()).getDataType(), arrayParameter.getArraySizes());
            
            // Each row pairs a coordinate at index 0 with a value symbol at index 1, and only the
            // listed cells are assigned. With sizes [2,3] and a single row ({1,2}, s), only cell
            // (1,2) is set here.
            Object[][] coordinateValueSymbolPairs = arrayParameter.getCoordinateValueSymbolPairs();
            for (int j = 0; j < coordinateValueSymbolPairs.length; j++)
            {
                newArrayValue.setValue(ValueFactory.getUniqueValueFactory().buildValue((ValueSymbol)coordinateValueSymbolPairs[j][1]), (MultiDimensionalCoordinate)coordinateValueSymbolPairs[j][0]);
            }
            
            // The whole array is filled first and then assigned in one step, replacing the
            // variable's previous value.
            arrayVariable.setValue(newArrayValue);
	}

	// Créé les objet de classe envoyé en paramètre
	for (int i = 0; i < componentSetup.getClassParametersCount(); i++)
	{
	    UIComponentSetupClassParameter classParameter =
		    componentSetup.getClassParameterByIndex(i);
	    
	    // Récupère la variable concernée
	    Variable classVariable = 
		    uiComponentInstance
		    .getVariableByName(classParameter.getParameterName());
	    
	    // Créé l'instance de classe
	    ClassInstance classInstance =
		    new ClassInstance(classParameter.getClassType());
	    
	    // Charge les paramètres du constructeur
	    for (int j = 0; j < classParameter.getClassConstructorParameterCount(); j++)
	    {
		// Constructor parameters are written into the new object's variables by name before the
		// object is stored in the component.
		UIComponentSetupParameter classContructorParameter =
		    classParameter.getClassConstructorParameterByIndex(j);
	    	classInstance
		    .getVariableByName(classContructorParameter.getParameterName())
		    .setValue(ValueFactory.getUniqueValueFactory().buildValue(classContructorParameter.getParameterValueSymbol()));
	    }
	    
	    // Assigne la nouvelle instance de classe dans la variable concernée
	    classVariable.setValue(classInstance);
	}
	
	// Created only after every parameter is set, so the affectation instructions run in setup
	// order against the fully populated instance.
	ExecutionContext executionContext = new ExecutionContext(uiComponentInstance);
	// Affecte les paramètres automatiques
	for (int i = 0; i < componentSetup.getAffectationCount(); i++)
	{
	    executionContext.executeInstruction(componentSetup.getAffectationByIndex(i));
	}

	return uiComponentInstance;
    }
}
