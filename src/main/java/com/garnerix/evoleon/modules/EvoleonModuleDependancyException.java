/*
 * Checked exception for module dependency problems, whose text is built in its own StringBuffer
 * rather than passed to Exception, and getMessage returns that buffer. One constructor starts a
 * missing-dependency report for a module, which addMissingModule extends line by line; the other
 * describes a dependency cycle from a stack of modules.
 */
package com.garnerix.evoleon.modules;

import com.garnerix.utilities.execution.Version;

import java.util.Stack;

public class EvoleonModuleDependancyException extends Exception
{
    private StringBuffer message;
    
    
    public EvoleonModuleDependancyException(EvoleonModule pModule)
    {
        message = new StringBuffer("Le module ");
        message.append(pModule.getVersionOwnerName()).append(" ").append(pModule.getVersionOwnerVersion().getHumanReadableVersionString()).append(" dépends de modules qui n'ont pas pu être trouvés :");
    }
    
    public EvoleonModuleDependancyException(Stack pModuleStack)
    {
        message = new StringBuffer();
        // A null or empty stack still gives a message, stating that no cyclic dependency was
        // found.
        if ((pModuleStack == null) || (pModuleStack.size() == 0))
        {
            message.append("Aucune dépendance cyclique relevée");
        } else {
            // Empties the caller's stack. Popping from the top and inserting at the front lists
            // modules bottom first: for a stack A, B, C with C on top, the text reads A, then
            // "dépend de" B, then "dépend de" C, each followed by its version.
            while (pModuleStack.size() != 0)
            {
                EvoleonModule lModule = (EvoleonModule)pModuleStack.pop();
                // Version, a space, then name are inserted at the front in this order so that they
                // read as name, space, version.
                message.insert(0, lModule.getVersionOwnerVersion().getHumanReadableVersionString());
                message.insert(0, " ");
                message.insert(0, lModule.getVersionOwnerName());
                if (pModuleStack.size() != 0)
                {
                    message.insert(0, "\ndépend de ");
                }
            }
            message.insert(0, "Problème de dépendance cyclique entre modules\n");
        }
    }

    
    public void addMissingModule(String pModuleName, Version pModuleVersion)
    {
        // Each missing module goes on its own line after the header written by the module
        // constructor.
        message.append("\n").append(pModuleName).append(" ").append(pModuleVersion.getHumanReadableVersionString());
    }
    
    public String getMessage()
    {
        return message.toString();
    }
}
