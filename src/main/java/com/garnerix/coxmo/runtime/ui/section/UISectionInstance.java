/*
 * Runtime instance of a UI section: a class instance whose variables include the section's
 * component variables, one of which may be the top component from which drawing and layout start.
 * Construction collects those variables, builds each component from the section constructor's
 * setups, and links the components into a tree by parent. Component variables are tracked in a
 * separate list alongside the instance's own variables, and the add and remove methods keep the
 * two in step.
 */
package com.garnerix.coxmo.runtime.ui.section;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionConstructor;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.Value;
import com.garnerix.coxmo.runtime.data.Variable;
import com.garnerix.coxmo.runtime.ui.CRunUIElement;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstanceFactory;

import java.awt.Graphics;
import java.util.ArrayList;

public class UISectionInstance extends ClassInstance implements CRunUIElement
{
    /**
     * Variable holding the root of the component tree; draw and layout do nothing while its value
     * is null.
     */
    protected Variable topComponentVariable;

    /**
     * Subset of this instance's variables that hold components: those found at construction in
     * variable order, plus any added later.
     */
    protected ArrayList componentVariablesList;

    public UISectionInstance(UISectionModel uiSectionModel) throws CoxmoException
    {
        super(uiSectionModel);
        this.componentVariablesList = new ArrayList();

        for (int i = 0; i < getVariableCount(); i++)
        {
            Variable currentVariable = getVariableByIndex(i);

            // Only variables whose symbol the model reports as a sub-component symbol are tracked;
            // the top component variable is recorded again here when its symbol matches.
            if (uiSectionModel.isSubComponentSymbol(currentVariable.getVariableSymbol()))
            {
                if (currentVariable.getVariableSymbol() == uiSectionModel.getTopComponentSymbol())
                {
                    this.topComponentVariable = currentVariable;
                }

                this.componentVariablesList.add(currentVariable);
            }
        }

        // Runs last so the component variables already exist when components are stored into them.
        buildComponentInstances(uiSectionModel);
    }
    
    private void buildComponentInstances(UISectionModel uiSectionModel)
    throws CoxmoException
    {
        UIComponentInstanceFactory uiComponentInstanceBuilder = new UIComponentInstanceFactory(uiSectionModel.getRootTypeLoader());
        
        UISectionConstructor uiSectionConstructor = uiSectionModel.getUISectionConstructor();
        // First pass: create every component and store it in its own variable.
        for (int i = 0; i < uiSectionConstructor.getUIComponentSetupCount(); i++)
        {
            UIComponentSetup componentSetup = uiSectionConstructor.getUIComponentSetupByIndex(i);
            
            // Build component
            UIComponentInstance componentInstance = uiComponentInstanceBuilder.createComponentInstance(componentSetup);
            getVariableBySymbol(componentSetup.getComponent()).setValue(componentInstance);
        }

        // Execute relations
        for (int i = 0; i < uiSectionConstructor.getUIComponentSetupCount(); i++)
        {
            // A second pass is needed because a setup may name a parent whose setup comes later;
            // linking in the first pass would read a variable not yet filled. Children are
            // appended in setup order.
            UIComponentSetup componentSetup = uiSectionConstructor.getUIComponentSetupByIndex(i);
            
            // Setups without a parent stay unlinked here.
            if (componentSetup.getParent() != null)
            {
                ((UIComponentInstance)getVariableBySymbol(componentSetup.getParent()).getValue()).addSubComponent((UIComponentInstance)getVariableBySymbol(componentSetup.getComponent()).getValue());
            }
        }
    }

    protected Variable createVariable(VariableSymbol variableSymbol)
            throws CoxmoException
    {
        if (getUISectionModel().getUISectionClass().ownsAttribute(variableSymbol))
        {
            // The top component variable starts with a null value; other attributes use the
            // default creation.
            if (variableSymbol == getUISectionModel().getTopComponentSymbol())
            {
                this.topComponentVariable = new Variable(variableSymbol, null);
                return this.topComponentVariable;
            }
        }

        return super.createVariable(variableSymbol);
    }

    public UISectionModel getUISectionModel()
    {
        return (UISectionModel) getDataType();
    }

    /**
     * Wraps the checked exception so callers need no throws clause.
     */
    public void setTopComponent(UIComponentInstance topComponentInstance)
    {
        try
        {
            this.topComponentVariable.setValue(topComponentInstance);
        }
        catch (CoxmoException e)
        {
            throw new RuntimeException(e);
        }
    }

    public UIComponentInstance getTopComponent()
    {
        return (UIComponentInstance) this.topComponentVariable.getValue();
    }

    public UIComponentInstance getComponentByVariableName(String variableName)
    {
        Variable componentVariable = getVariableByName(variableName);

        UIComponentInstance componentInstance = null;
        // Null when no variable has that name or when its value is null.
        if (componentVariable != null)
            componentInstance = (UIComponentInstance) componentVariable.getValue();

        return componentInstance;
    }

    public void addComponentVariable(VariableSymbol variableSymbol, Value value)
    throws CoxmoException
    {
        // Added to both lists so the component appears in component enumeration and in ordinary
        // variable lookup.
        Variable newVariable = new Variable(variableSymbol, value);
        this.componentVariablesList.add(newVariable);
        addVariable(newVariable);
    }

    public Variable getComponentVariableByValue(Value value)
    {
        Variable objectVariable = getVariableByValue(value);

        // A variable holding that value that is not tracked as a component yields null.
        if (this.componentVariablesList.contains(objectVariable))
        {
            return objectVariable;
        }

        return null;
    }

    public void removeComponentVariable(VariableSymbol componentVariableSymbol)
    {
        Variable componentVariable = getVariableBySymbol(componentVariableSymbol);

        // Unknown symbols are ignored; otherwise the variable leaves both lists.
        if (componentVariable != null)
        {
            this.componentVariablesList.remove(componentVariable);
            removeVariable(componentVariable);
        }
    }

    public Variable getComponentVariableByIndex(int componentVariableIndex)
    {
        return (Variable) this.componentVariablesList.get(componentVariableIndex);
    }

    public int getComponentVariableCount()
    {
        return this.componentVariablesList.size();
    }

    public void draw(Graphics g)
    {
        // Drawing starts from the root only; the children are drawn through its recursion.
        UIComponentInstance topComponent = getTopComponent();
        if (topComponent != null)
        {
            topComponent.draw(g);
        }
    }

    public void layout()
    {
        UIComponentInstance topComponent = getTopComponent();
        if (topComponent != null)
        {
            topComponent.layout();
        }
    }
}
