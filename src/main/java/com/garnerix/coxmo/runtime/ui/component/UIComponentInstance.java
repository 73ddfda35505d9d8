/*
 * Runtime instance of a UI component: a class instance whose attributes come from its component
 * model, plus a tree of child components with a parent link. The model supplies geometry, painting
 * and layout for each instance, while this class keeps the tree consistent, stores one optional
 * value symbol per variable slot, and walks children recursively for drawing and layout. The
 * parent link lives in a language-level variable created in createVariable, and the child list is
 * a separate Java list built in executeConstructor. The public add, remove and setParent methods
 * update both sides, whereas the internal ones each touch only one side.
 */
package com.garnerix.coxmo.runtime.ui.component;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.Variable;
import com.garnerix.coxmo.runtime.data.exception.VariableValueTypeIsIncompatible;
import com.garnerix.coxmo.runtime.ui.CRunUIElement;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

public class UIComponentInstance
    extends ClassInstance
    implements CRunUIElement
{
    private Variable parentComponentVariable;

    private Variable subComponentsVariable;

    /**
     * Children in insertion order; index 0 is painted last by draw, so it ends up on top.
     */
    private ArrayList subComponentInstanceList;

    /**
     * Parallel to the variable slots: entry i holds the value symbol for variable i, or null when
     * none was set.
     */
    private ArrayList valueSymbolList;

    public UIComponentInstance(UIComponentModel componentModel)
	throws CoxmoException
    {
	super(componentModel);
    }

    protected void executeConstructor()
    {
	this.subComponentInstanceList = new ArrayList();
	// Pre-filled with one null per variable so that set(index, ...) in
	// setValueSymbolToVariableName works; ArrayList.set throws for an index not yet present.
	this.valueSymbolList = new ArrayList();
	for (int i = 0; i < getVariableCount(); i++)
	{
	    this.valueSymbolList.add(null);
	}

	// The model's constructor logic runs only after both lists exist, so any call it makes back
	// into addSubComponent or setValueSymbolToVariableName finds them ready.
	getUIComponentModel().executeConstructor(this);
    }

    /**
     * Linear scan comparing symbol names; the first match wins, and -1 means no variable has that
     * name.
     */
    protected int getVariableIndex(String attributeName)
    {
	int variableIndex = -1;

	for (int i = 0; i < getVariableCount(); i++)
	{
	    Variable currentVar = getVariableByIndex(i);
	    if (currentVar.getVariableSymbol().getName().equals(attributeName))
	    {
		variableIndex = i;
		break;
	    }
	}

	return variableIndex;
    }

    public void setValueSymbolToVariableName(String variableName,
	    ValueSymbol valueSymbol)
    {
	int variableIndex = getVariableIndex(variableName);
	// Unknown names are ignored silently rather than reported.
	if (variableIndex != -1)
	{
	    this.valueSymbolList.set(variableIndex, valueSymbol);
	}
    }

    public ValueSymbol getValueSymbolByVariableName(String variableName)
    {
	int variableIndex = getVariableIndex(variableName);

	ValueSymbol resultValueSymbol = null;
	if (variableIndex != -1)
	{
	    resultValueSymbol = (ValueSymbol) this.valueSymbolList
		    .get(variableIndex);
	}

	return resultValueSymbol;
    }

    public ValueSymbol getValueSymbolByIndex(int variableIndex)
    {
	// No name lookup: the index must be within 0 to getVariableCount()-1, or ArrayList throws.
	return (ValueSymbol) this.valueSymbolList.get(variableIndex);
    }
    
    protected Variable createVariable(VariableSymbol variableSymbol)
    throws CoxmoException
    {
        // The parent and sub-component attributes start as null-valued variables, and references
        // to them are kept so getParent and internalSetParent reach them without a lookup; any
        // other attribute falls through to the default creation.
        if (getUIComponentModel().getUIComponentClass().ownsAttribute(variableSymbol))
        {
            if (variableSymbol == getUIComponentModel().getParentComponentSymbol())
            {
                this.parentComponentVariable = new Variable(variableSymbol, null);
                return this.parentComponentVariable;
            }
            else if (variableSymbol == getUIComponentModel().getSubComponentSymbol())
            {
                this.subComponentsVariable = new Variable(variableSymbol, null);
                return this.subComponentsVariable;                
            }
        }
        
        return super.createVariable(variableSymbol);
    }


    public UIComponentModel getUIComponentModel()
    {
	return (UIComponentModel) getDataType();
    }

    public void addSubComponent(UIComponentInstance componentInstance)
    {
	addSubComponent(componentInstance, this.subComponentInstanceList.size());
    }

    /**
     * Moves the child under this component: detach from the old parent, point the child at this
     * one, then insert. Re-adding an existing child of this component removes it first, so with
     * [a,b,c], adding a at index 3 fails because only two children remain, while index 2 gives
     * [b,c,a].
     */
    public void addSubComponent(
	    UIComponentInstance componentInstance,
	    int index)
    {
	// Remove le component from previous parent
	if (componentInstance.getParent() != null)
	{
	    componentInstance.getParent().internalRemoveSubComponent(componentInstance);
	}

	componentInstance.internalSetParent(this);
	
	internalAddSubComponent(componentInstance, index);
    }
    
    /**
     * Only inserts into the list and leaves the child's parent variable unchanged; callers must
     * set that themselves.
     */
    protected void internalAddSubComponent(
	    UIComponentInstance componentInstance,
	    int index)
    {
	this.subComponentInstanceList.add(index, componentInstance);
    }

    public int getSubComponentCount()
    {
	return this.subComponentInstanceList.size();
    }

    public UIComponentInstance getSubComponentByIndex(int index)
    {
	return (UIComponentInstance) this.subComponentInstanceList.get(index);
    }
    
    public int getIndexForSubComponent(
	    UIComponentInstance componentInstance)
    {
	return this.subComponentInstanceList.indexOf(componentInstance);
    }

    /**
     * The parent link is cleared even if the component was not in this list, since remove on an
     * absent element does nothing.
     */
    public void removeSubComponent(UIComponentInstance componentInstance)
    {
	internalRemoveSubComponent(componentInstance);
	
	componentInstance.internalSetParent(null);
    }

    protected void internalRemoveSubComponent(
	    UIComponentInstance componentInstance)
    {
	this.subComponentInstanceList.remove(componentInstance);
    }
    
    /**
     * Same end state as parent.addSubComponent(this), but it always appends; passing null only
     * detaches.
     */
    public void setParent(UIComponentInstance parent)
    {
        // Leave previous parent
        if (getParent() != null)
        {
            getParent().internalRemoveSubComponent(this);
        }

        // Enter new parent
        if (parent != null)
        {
            parent.internalAddSubComponent(this, parent.getSubComponentCount());
        }
        
        internalSetParent(parent);
    }
    
    /**
     * Wraps the checked type error in an unchecked one, so the tree methods need no throws clause.
     */
    protected void internalSetParent(UIComponentInstance parent)
    {
        try
        {
            // Set as parent
            this.parentComponentVariable.setValue(parent);
        }
        catch (VariableValueTypeIsIncompatible e)
        {
            throw new RuntimeException(e);
        }        
    }

    /**
     * Null for a component with no parent, including after removeSubComponent.
     */
    public UIComponentInstance getParent()
    {
        return (UIComponentInstance) this.parentComponentVariable.getValue();
    }

    public void draw(Graphics g)
    {
	int componentX = getUIComponentModel().getX(this);
	int componentY = getUIComponentModel().getY(this);
	int componentWidth = getUIComponentModel().getWidth(this);
	int componentHeight = getUIComponentModel().getHeight(this);

	// Save clip
	Shape previousClip = g.getClip();

	// Set graphics component
	g.translate(componentX, componentY);

	// Calculate visible area
	g.clipRect(0, 0, componentWidth, componentHeight);
	
	// Local coordinates now start at the component's corner, and clipRect intersects with the
	// inherited clip. For example, a child at x=10, y=20 of size 100 by 50 can only paint within
	// parent-space 10..110 by 20..70, and less if the parent's own clip is smaller.
	getUIComponentModel().drawOnModeler(g, this);

	// Snapshot taken after translation so every child starts from this component's origin; this
	// assumes g is a Graphics2D, otherwise the cast fails.
	AffineTransform nonTransformedAT = ((Graphics2D) g).getTransform();

	// Reverse order paints the last child first, leaving index 0 on top.
	for (int i = getSubComponentCount() - 1; i >= 0; i--)
	{
	    UIComponentInstance subComponent = getSubComponentByIndex(i);

	    // After each child returns, the transform is reset to the snapshot, discarding any change
	    // the child's drawing left behind.
	    subComponent.draw(g);

	    ((Graphics2D) g).setTransform(nonTransformedAT);
	}

	// Restore graphics
	g.translate(-componentX, -componentY);

	// Restore clip
	g.setClip(previousClip);
    }
    
    public void layout()
    {
	// This component's layout runs before any child's, with children visited in the same reverse
	// order as draw.
	getUIComponentModel().executeLayout(this);

	for (int i = getSubComponentCount() - 1; i >= 0; i--)
	{
	    UIComponentInstance subComponent = getSubComponentByIndex(i);

	    subComponent.layout();
	}
    }
}
