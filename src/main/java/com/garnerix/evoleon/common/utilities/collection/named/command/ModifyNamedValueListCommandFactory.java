/*
 * Builds one ModifyNamedValueListCommand per target handed over by the selection-multiple factory,
 * each installing the same replacement list under the same name. A ListOwnerFinder decides whether
 * a target can take the edit and turns it into the NamedValueListOwner whose list is replaced. The
 * default finder accepts only objects that are owners themselves, and the second constructor lets
 * a caller supply a finder that locates an owner inside another kind of target. A target the
 * finder rejects raises an exception instead of producing a command.
 */
package com.garnerix.evoleon.common.utilities.collection.named.command;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListOwner;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

/**
 * Pemet de créer des commandes de type ModifyNamedValueListCommand.
 *
 * En revanche, il est nécessaire de passer en paramètre au constructeur 
 * la liste qui va servir à remplacer la liste à la place de la nommer.
 *  
 */
public class ModifyNamedValueListCommandFactory
    extends SelectionMultipleCommandFactory
{
    private NamedValueList list;
    private String listName;
    /**
     * Its two methods must be used in order: findListOwnerInTarget relies on targetIsRelevant
     * having returned true for the same target.
     */
    public static class ListOwnerFinder
    {
        public boolean targetIsRelevant( Object target )
        {
            // False for null, so a null target is rejected by createSelectableCommand.
            return target != null && target instanceof NamedValueListOwner;
        }
        public NamedValueListOwner findListOwnerInTarget( Object target )
        {
            /* note: le cast se fait sans controler le type 
             * car cette méthode ne peut être appelée qu'après avoir appelé
             * la méthode targetIsRelevant.
             */
            return (NamedValueListOwner)target;
        }   
    }
    /**
     * Set once by the constructor and used for every target.
     */
    private ListOwnerFinder ownerFinder;
    
    public ModifyNamedValueListCommandFactory(
        CommandTargetProvider targetProvider,
        ModelController controller,
        String listName,
        NamedValueList list
                )
        throws CommandException
    {
        // Delegates with the default finder, which accepts only targets that are
        // NamedValueListOwner instances themselves.
        this( targetProvider, new ListOwnerFinder(),
              controller, listName, 
              list );
    }
    
    public ModifyNamedValueListCommandFactory(
          CommandTargetProvider targetProvider,
          ListOwnerFinder ownerFinder,
          ModelController controller,
          String listName,
          NamedValueList list
                )
        throws CommandException
    {
        super( targetProvider, controller );
        this.list = list;
        this.listName = listName;
        this.ownerFinder = ownerFinder;
    }
    
    protected SelectionMultipleCommandFactory.CommandCreationContext
                createCreationContext(CompoundCommandTarget target) 
    {
        // No shared context is built; createSelectableCommand never reads its context argument.
        return null;
    }
    
    protected SelectableCommand createSelectableCommand(Object target, 
                    SelectionMultipleCommandFactory.CommandCreationContext context) 
        throws CommandException
    {
        // Checked before findListOwnerInTarget because that method casts without a type test; a
        // rejected target throws the exception built by createTargetException instead of yielding
        // a command.
        if (!ownerFinder.targetIsRelevant(target))
        {
            throw createTargetException(target,
      "ModifyNamedValueListCommand doit s'appliquer à une cible de type NamedValueListOwner");
        }
        
        // Every command receives the same list object, so several owners edited in one pass end up
        // holding one shared NamedValueList instance.
        return new ModifyNamedValueListCommand( controller,  
                                                ownerFinder
                                                  .findListOwnerInTarget(target),
                                                listName,
                                                list );
    }

    public boolean isRepeatable() {
		// Returns true; the stored list and name do not depend on any particular target.
		return true;
	}

  
}
