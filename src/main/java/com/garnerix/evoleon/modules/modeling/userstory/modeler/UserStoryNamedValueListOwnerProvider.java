/*
 * Wraps another command target provider so that commands for named values reach the UserStory
 * model instead of its modeler item.
 */
package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.utilities.command.CommandTargetProvider;

public class UserStoryNamedValueListOwnerProvider implements CommandTargetProvider {

	private CommandTargetProvider originalProvider;
	private UserStoryModelController controller;
	
	public UserStoryNamedValueListOwnerProvider(CommandTargetProvider originalProvider, UserStoryModelController controller) {
		super();
		this.originalProvider = originalProvider;
		this.controller = controller;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.command.CommandTargetProvider#getCurrentCommandTarget()
	 */
	public Object getCurrentCommandTarget() {
		// With no target, the controller's current story is used. A UserStoryItem is replaced by
		// its story, and any other target gives null.
		Object result = this.originalProvider.getCurrentCommandTarget();
		if (result == null) {
			result = this.controller.getUserStory();
		} else if (result instanceof UserStoryItem) {
			UserStoryItem userStoryItem = (UserStoryItem) result;
			result = userStoryItem.getUserStory();
		} else {
			result = null;
		}
		return result;
	}

}
