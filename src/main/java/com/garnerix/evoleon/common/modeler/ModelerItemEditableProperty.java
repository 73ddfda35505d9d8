/*
 * Editable item property whose info entry turns each user edit into an undoable command on the
 * current selection. createInfoEntry gets the entry from the subclass and listens to it; every
 * mutation of the entry goes through treatEntryMutation, which runs treatEntryMutationSafely
 * inside a ThrowableThrower. That method asks the subclass for a CommandFactory aimed at a
 * SelectionTargetProvider, then runs it through the controller's command history. Failures are
 * passed to the default throwable manager instead of going back into the entry's mutation
 * notification.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

public abstract class ModelerItemEditableProperty extends ModelerItemProperty
{
	private ModelController controller;
	
	
	public ModelerItemEditableProperty(Object item, ModelController controller)
	{
		super(item);
		this.controller = controller;
	}
	protected ModelController getController()
	{
		return controller;
	}
	
	public InfoEntry createInfoEntry()
	{
		InfoEntry entry = createInfoEntryWithoutListener();
		entry.addMutationListener(new MutationListener()
									{
										public void hasMutated(Mutable mutable, MutationDescriptor mutationDescriptor)
										{
											// Mutations from any source other than an InfoEntry
											// are ignored.
											if(mutable instanceof InfoEntry) ModelerItemEditableProperty.this.treatEntryMutation((InfoEntry)mutable, mutationDescriptor);
										}
									});
		return entry;
	}
	
	protected void treatEntryMutation(final InfoEntry entry, final MutationDescriptor mutationDescriptor)
	{
		new ThrowableThrower()
					{
						public void doThrowingTask() throws Exception
						{
							treatEntryMutationSafely(entry, mutationDescriptor);
						}
					}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}
	protected void treatEntryMutationSafely(InfoEntry entry, MutationDescriptor mutationDescriptor) throws Exception
	{
		// The target provider is built from the controller, so the command applies to whatever is
		// selected when the edit happens, not only to this property's item.
		getController().executeNewCommand(buildCommandFactoryForEntry(entry, new SelectionTargetProvider(getController())));
	}
	protected abstract CommandFactory buildCommandFactoryForEntry(InfoEntry entry, CommandTargetProvider targetProvider) throws CommandException;
	protected abstract InfoEntry createInfoEntryWithoutListener();
}
