package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.edition.ModelerEditorContext;

import javax.swing.Icon;

/**
 * Editor context for one card file; the model controller is shared by the factory.
 */
public class CardEditorContext extends ModelerEditorContext {

	public CardEditorContext(CardModelController modelController,
			EvoleonEditionController editionController,
			CardProjectFile cardFile, Icon icon) {
		super(modelController, editionController, cardFile, icon);
	}

	/**
	 * The file is handed to the controller before activation, because building the palette reads
	 * whether the card is multiple.
	 */
	@Override
	protected void activateModeler() {
		CardModelController modelController = (CardModelController) getModelController();
		modelController.setCardProjectFile((CardProjectFile) getEditedDocument());
		modelController.activateController();
	}

	@Override
	protected void deactivateModeler() {
		getModelController().deactivateController();
	}

	@Override
	protected String getTextPrefix() {
		return ModelingModuleLocalization.getUniqueInstance().CARD_MENU_ITEM_LABEL.getDefaultLocaleString();
	}

}
