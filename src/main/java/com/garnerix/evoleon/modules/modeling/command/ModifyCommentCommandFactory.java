/*
 * Builds one comment-changing command for each target in a multi-target selection, and every
 * command sets its target's comment to the single string given to the factory's constructor. The
 * factory keeps no per-batch state, so createCreationContext returns null, and
 * createSelectableCommand checks the type of each target one at a time.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.coxmo.CoxmoCommentedObject;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionMultipleCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

public class ModifyCommentCommandFactory extends SelectionMultipleCommandFactory {

	private String comment;
	
	public ModifyCommentCommandFactory(CommandTargetProvider commandTargetProvider,
			GraphicalModelController controller, String comment) throws CommandException {
		super(commandTargetProvider, controller);
		this.comment = comment;
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	protected CommandCreationContext createCreationContext(
			CompoundCommandTarget target) {
		// Returns null because createSelectableCommand below never reads its context argument; the
		// stored comment is all a command needs.
		return null;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object target, CommandCreationContext context) throws CommandException {
		// A target that cannot hold a comment stops creation with the exception from
		// createTargetException instead of being skipped.
		if (!(target instanceof CoxmoCommentedObject))
			throw createTargetException(target, "ModifyCommentCommand doit s'appliqer à une cible de type CoxmoCommentedObject");
		
		// The new command reads the target's current comment here, so undo restores the value from
		// creation time.
		return new ModifyCommentCommand(controller, (CoxmoCommentedObject) target, comment);
	}
	
}
