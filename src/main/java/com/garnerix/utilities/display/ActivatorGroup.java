package com.garnerix.utilities.display;

import java.util.ArrayList;

/**
 * Cette classe defini un groupe d'activateurs. Auquel un Activator peut etre attaché.
 *
 */
public class ActivatorGroup{
    /**
     * La liste des activateurs de ce groupe.
     */
    private ArrayList activatorList = new ArrayList();

    /**
     * Ajoute un activateur à ce groupe. Si déjà présent rien ne se passe.
     *
     * @param activator l'activateur a rajouter.
     */
    public void addActivator(Activator activator){
        // The check uses equals. The add comes before setGroup, so the re-entrant addActivator
        // call from setGroup does nothing.
        if(activatorList.indexOf(activator)==-1){
            activatorList.add(activator);
            activator.setGroup(this);
        }
    }

    /**
     * Ajoute un activateur à notre liste des activateur, à un index dans cette liste.
     * Si déjà present il en est pas fait.
     *
     * @param activator l'activateur a rajouter.
     * @param index l'index où l'on doit placer l'activateur.
     */
    public void addActivator(Activator activator, int index){
        if(activatorList.indexOf(activator) == -1){
            // index must be between 0 and the current size, or ArrayList throws
            // IndexOutOfBoundsException.
            activatorList.add(index, activator);
            activator.setGroup(this);
        }
    }

    /**
     * Retire un activateur de ce groupe.
     * @param activator l'activateur à retirer.
     */
    public void removeActivator(Activator activator){
        activatorList.remove(activator);
    }

    /**
     * Retourne l'activater présent à cet index.
     *
     * @param index l'index de l'activateur recherché.
     * @return null si l'index est inferieur à zéro ou supérieur à la taille de notre liset.
     */
    public Activator getActivatorByIndex(int index){
        // index equal to the size also returns null.
        if(index<0 || index>=activatorList.size())
            return null;
        return (Activator)activatorList.get(index);
    }

    public int getActivatorCount(){
        return activatorList.size();
    }

    public void gotActivated(Activator newActivatedActivator){
        // Only a member of this group triggers the reset; otherwise no flag changes.
        if(activatorList.indexOf(newActivatedActivator)!=-1){
            for(int i=0; i<activatorList.size(); i++){
                Activator activator=getActivatorByIndex(i);
                // Resets every other member, so at most this activator keeps its flag.
                if(activator!=newActivatedActivator)
                    activator.resetActivated();
            }
        }
    }
}
