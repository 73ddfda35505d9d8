/*
 * Keeps an activated flag for an abstract AdvancedComponent. When activate() runs, it reports to
 * its ActivatorGroup, which clears the flag on every other member, and then runs an optional
 * SimpleAction. setGroup and ActivatorGroup.addActivator call each other, and the indexOf check in
 * addActivator ends that loop after one round.
 */
package com.garnerix.utilities.display;

import com.garnerix.utilities.action.SimpleAction;

/**
 * Classe definissant un activation exclusive par groupe.
 *
 */
public abstract class Activator extends AdvancedComponent{
    /**
     * Le groupe auquel on est rataché.
     */
    private ActivatorGroup group;

    private SimpleAction activatorAction = null;

    /**
     * Inique si on a été activé.
     */
    private boolean activated;

    public Activator(){
        this(null);
    }

    public Activator(ActivatorGroup group){
        resetActivated();
        setGroup(group);
    }

    public void setGroup(ActivatorGroup activatorGroup){
        group = activatorGroup;
        if(group!=null)
            group.addActivator(this);
    }

    public ActivatorGroup getGroup(){
        return group;
    }

    public void setAction(SimpleAction newAction){
        activatorAction = newAction;
    }

    public SimpleAction getAction(){
        return activatorAction;
    }

    /**
     * The group is told before the action runs, so by the time the action runs, every other
     * activator in the group has already been reset.
     */
    protected void activate(){
        activated=true;

        if(group!=null)
            group.gotActivated(this);
        if(activatorAction != null)
            activatorAction.performAction();
    }

    public boolean getActivated(){
        return activated;
    }

    public void resetActivated(){
        activated=false;
    }
}
