/*
 * Splits slash-separated action identifiers into their parts and looks up the actions of one
 * project by exact name.
 */
package com.garnerix.evoleon.project.action;

import com.garnerix.evoleon.project.EvoleonProject;

import java.util.ArrayList;

public class ProjectActionResolver
{
   public static String ACTION_SYMBOL_SEPARATOR = "/";

   /**
    * A leading separator becomes its own first element, empty segments between separators are
    * kept, and a trailing separator adds nothing. For example, '/a/b' gives ['/', 'a', 'b'],
    * 'a//b' gives ['a', '', 'b'], 'a/' gives ['a'] and '' gives an empty array.
    */
   public static String[] splitSymbolicIdentifier(String symbolicIdentifier)
   {
      ArrayList symbols = new ArrayList();
      if (symbolicIdentifier.startsWith(ACTION_SYMBOL_SEPARATOR))
      {
         symbols.add(ACTION_SYMBOL_SEPARATOR);
         symbolicIdentifier = symbolicIdentifier.substring(ACTION_SYMBOL_SEPARATOR.length());
      }
      int indexOfSlash;
      while ((indexOfSlash = symbolicIdentifier.indexOf(ACTION_SYMBOL_SEPARATOR)) != -1)
      {
         String currentPathElement = symbolicIdentifier.substring(0, indexOfSlash);
         symbols.add(currentPathElement);
         symbolicIdentifier = symbolicIdentifier.substring(indexOfSlash + ACTION_SYMBOL_SEPARATOR.length());
      }
      // Eventually, we store the last element, which is not followed by any slash.
      if (symbolicIdentifier != null && !symbolicIdentifier.equals(""))
         symbols.add(symbolicIdentifier);
      return ((String[])symbols.toArray(new String[0]));
   }

   private EvoleonProject project;

   public ProjectActionResolver(EvoleonProject project)
   {
      this.project = project;
   }

   /**
    * Linear scan that returns the first action whose name equals actionName exactly, or null when
    * the name is null or unmatched.
    */
   public ProjectAction resolveName(String actionName)
   {
      ProjectAction resolvedAction = null;
      if (actionName != null)
      {
         for (int i = 0; i < project.getProjectActionCount(); i++)
         {
            ProjectAction currentAction = project.getProjectActionByIndex(i);
            if (currentAction.getName().equals(actionName))
            {
               resolvedAction = currentAction;
               break;
            }
         }
      }
      return (resolvedAction);
   }
}
