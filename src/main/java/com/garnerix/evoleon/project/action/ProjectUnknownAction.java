/*
 * Placeholder action that keeps its type string, clones its name, parameters and type, and does
 * nothing when executed.
 */
package com.garnerix.evoleon.project.action;

import com.garnerix.evoleon.project.EvoleonProjectController;

public class ProjectUnknownAction extends ProjectAction
{
   private String actionType;

   public ProjectUnknownAction(String name, String actionType)
   {
      super(name);
      this.actionType = actionType;
   }

   public Object clone()
   {
      // cloneHelper replaces the empty name with this action's name.
      return (cloneHelper(new ProjectUnknownAction("", getType())));
   }

   public String getType()
   {
      return (actionType);
   }

   public void executeAction(EvoleonProjectController currentProjectController, boolean acceptSetbacks, boolean hardBreak)
   {
      // Ne fait rien !
   }
}
