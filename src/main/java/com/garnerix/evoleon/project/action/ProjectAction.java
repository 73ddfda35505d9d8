/*
 * Holds a named, ordered list of parameters for a project step and passes changes upward. Each
 * setName, addParameter or removeParameter call notifies the listeners registered through
 * mutationManager. Each added parameter gets this action as its own listener, so its changes are
 * forwarded by hasMutated. Subclasses supply clone, which is expected to pass a fresh instance to
 * cloneHelper, and executeAction, which does the real work.
 */
package com.garnerix.evoleon.project.action;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;

public abstract class ProjectAction implements MutationListener, Mutable
{
    /**
     * Raw list that holds only ProjectParameter objects; duplicates are allowed, and
     * getParameterByIndex casts on read.
     */
    protected ArrayList parameterList;
    protected String actionName;
    /**
     * Created during field initialisation, before the constructor body runs, so setName in the
     * constructor can already send a notification.
     */
    protected DefaultMutableManager mutationManager = new DefaultMutableManager(this);

    public ProjectAction(String name)
    {
        setName(name);
        parameterList = new ArrayList();
    }
    /**
     * Implementations should return the result of calling cloneHelper with a new
     * instance of their own implementation of ProjectAction.
     */
    public abstract Object clone();

    /**
     * Copies the name and a clone of each parameter, in order, into the given instance;
     * addParameter registers that instance as listener of each cloned parameter.
     */
    protected ProjectAction cloneHelper(ProjectAction objectToClone)
    {
        objectToClone.setName(getName());
        for (int i=0; i<getParameterCount(); i++)
        {
            ProjectParameter currentParameter = getParameterByIndex(i);
            objectToClone.addParameter((ProjectParameter)currentParameter.clone());
        }
        return objectToClone;
    }

    public void addParameter(ProjectParameter newParameter)
    {
        parameterList.add(newParameter);
        newParameter.addMutationListener(this);
        mutationManager.informListenersOfMutation(null);
    }

    public void removeParameter(ProjectParameter parameterToRemove)
    {
        // Removes only the first occurrence. The action stops listening only when no other
        // occurrence of the same parameter is left, so a parameter added twice keeps forwarding
        // its changes after one removal.
        parameterList.remove(parameterToRemove);
        if (!parameterList.contains(parameterToRemove))
            parameterToRemove.removeMutationListener(this);
        mutationManager.informListenersOfMutation(null);
    }

    public void removeParametersByName(String parameterName)
    {
        int i = 0;
        // The index advances only when nothing is removed, because a removal shifts the next
        // parameter into slot i. For names [a, b, a] and 'a': i stays 0 while the first a goes, b
        // moves i to 1, then the last a is removed, with one notification per removal.
        while (i < getParameterCount())
        {
            ProjectParameter currentParameter = getParameterByIndex(i);
            if (currentParameter.getName().equals(parameterName))
            {
                removeParameter(currentParameter);
            }
            else
                i++;
        }
    }

    public int getParameterCount()
    {
        return parameterList.size();
    }

    public ProjectParameter getParameterByIndex(int index)
    {
        return ((ProjectParameter)parameterList.get(index));
    }

    // Implementation of Mutable and MutationListener
    public void addMutationListener(MutationListener listener)
    {
        mutationManager.addMutationListener(listener);
    }
    public void removeMutationListener(MutationListener listener)
    {
        mutationManager.removeMutationListener(listener);
    }
    public void setName(String newName)
    {
        this.actionName = newName;
        mutationManager.informListenersOfMutation(null);
    }
    public String getName()
    {
        return actionName;
    }
    public abstract void executeAction(EvoleonProjectController currentProjectController, boolean firstRun, boolean hardBreak);

    /**
     * Relays a parameter's change to this action's listeners with the parameter's descriptor,
     * whereas the action's own changes are reported with a null descriptor.
     */
    public void hasMutated(Mutable mutable, MutationDescriptor descriptor)
    {
        mutationManager.informListenersOfMutation(descriptor);
    }
}
