/*
 * Holds UI component setups in insertion order and looks them up by index or by component name.
 * The paste command uses isRoot, which is built on those lookups, to tell which setups have a
 * parent outside the list.
 */
package com.garnerix.evoleon.modules.modeling.ui.section;

import com.garnerix.coxmo.language.ui.section.UIComponentSetup;

import java.util.ArrayList;

public class SelectedComponentSetupList
{
    /**
     * Raw list; elements only enter through addComponentSetup, so the cast back to
     * UIComponentSetup holds.
     */
    private ArrayList componentSetups;

    public SelectedComponentSetupList()
    {
        this.componentSetups = new ArrayList();
    }

    public void addComponentSetup(UIComponentSetup componentSetup)
    {
        this.componentSetups.add(componentSetup);
    }

    public UIComponentSetup getComponentSetupByIndex(int index)
    {
        return (UIComponentSetup)this.componentSetups.get(index);
    }

    public UIComponentSetup getComponentSetupByName(String componentName)
    {
        // Linear scan over component names; when names repeat the first match wins, and null is
        // returned when nothing matches.
        UIComponentSetup componentSetup = null;
        for(int i = 0; i < this.getComponentSetupCount(); i++)
        {
        	UIComponentSetup currentComponentSetup = this.getComponentSetupByIndex(i);
            if(currentComponentSetup.getComponent().getName().equals(componentName))
            {
                return currentComponentSetup;
            }
        }

        return componentSetup;
    }

    public int getComponentSetupCount()
    {
        return this.componentSetups.size();
    }

    public boolean isRoot(UIComponentSetup componentSetup)
    {
        // A setup is a root when no setup in the list has a component named like its parent; for
        // example, a parent "panel" absent from the list makes it a root. The setup's parent must
        // not be null.
        boolean isRoot = true;
        String parentName = componentSetup.getParent().getName();

        for(int i = 0; i < this.getComponentSetupCount(); i++)
        {
        	UIComponentSetup currentComponentSetup = this.getComponentSetupByIndex(i);
            if(currentComponentSetup.getComponent().getName().equals(parentName))
            {
                isRoot = false;
            }
        }
        
        return isRoot;
    }
}
