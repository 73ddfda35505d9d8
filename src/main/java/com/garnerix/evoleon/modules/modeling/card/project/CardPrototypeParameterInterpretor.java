/*
 * Stores card prototype definitions as sub-parameters of one ProjectParameter, each named after
 * the prototype and holding the card location as its value. setPrototypeCardForPrototypeName
 * deletes every existing entry for a name before adding one, so each name written through it
 * appears exactly once.
 */
package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.parameter.ProjectParameterInterpretor;

import java.util.ArrayList;

public class CardPrototypeParameterInterpretor extends ProjectParameterInterpretor {
    public CardPrototypeParameterInterpretor(ProjectParameter parameter, EvoleonProject project) {
        super(parameter, project);
    }

    public void clearPrototypes() {
        while (getParameter().getSubParameterCount()>0) {
            // Removing the last sub-parameter each time avoids index shifting while the list
            // shrinks.
            getParameter().removeSubParameter(getParameter().getSubParameterByIndex(getParameter().getSubParameterCount()-1));
        }
    }

    public String[] getPrototypeNames() {
        ArrayList<String> result=new ArrayList<String>();
        for (int i=0  ;i<getParameter().getSubParameterCount() ; i++) {
            // A name held by several sub-parameters is listed only once.
            if (!result.contains(getParameter().getSubParameterByIndex(i).getName())) {
                result.add(getParameter().getSubParameterByIndex(i).getName());
            }
        }
        return result.toArray(new String[0]);
    }

    public String getPrototypeCardByPrototypeName(String name) {
        ProjectParameter result=getParameter().getSubParameterByName(name);
        if (result!=null) return result.getValue();
        else return null;
    }

    public void deletePrototypeName(String name) {
        ProjectParameter parameter;
        // Repeats the lookup until it finds nothing, so every entry with the name is removed, not
        // just the first.
        while ((parameter=getParameter().getSubParameterByName(name))!=null) {
            getParameter().removeSubParameter(parameter);
        }
    }

    public void setPrototypeCardForPrototypeName(String name, String value) {
        deletePrototypeName(name);
        getParameter().addSubParameter(new ProjectParameter(name,value));
    }
}
