/*
 * Plugs cards into the modeling module by supplying the editor context factory, the "card" file
 * extension descriptor and the project resource manager for card files. initialize must run first,
 * because it creates the CardFileManager that getProjectResourceManager returns; before that call
 * the manager is null.
 */
package com.garnerix.evoleon.modules.modeling.card;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.ModelingSupport;
import com.garnerix.evoleon.modules.modeling.card.project.CardEditorContextFactory;
import com.garnerix.evoleon.modules.modeling.card.project.CardFileManager;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.io.DefaultExtensionDescriptor;
import com.garnerix.utilities.io.ExtensionDescriptor;

public class CardModelingSupport extends ModelingSupport {
	private CardFileManager cardFileManager;
	
	@Override
	public void initialize(EvoleonController evoleonController,
			ModelingModule modelingModule) {
		super.initialize(evoleonController, modelingModule);
		// Built from the controller the superclass call has just stored, so it needs to follow
		// super.initialize.
		cardFileManager = new CardFileManager(getEvoleonController(), modelingModule);
	}

	protected CardEditorContextFactory cardContextFactory;

	@Override
	public EditorContextFactory getEditorContextFactory() {
		// cache le contextFactory
		cardContextFactory = new CardEditorContextFactory(getEvoleonController(), getModelingModule());
		return cardContextFactory;
	}

	@Override
	public ExtensionDescriptor getExtensionDescriptor() {
		// Files use the "card" extension, described by the localized card label.
		return new DefaultExtensionDescriptor(
				"card",
				ModelingModuleLocalization.getUniqueInstance().CARD_FILES.getDefaultLocaleString());
	}

	@Override
	public ProjectResourceManager getProjectResourceManager() {
		return cardFileManager;
	}
}
