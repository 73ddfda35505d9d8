/*
 * Builds one CardModelController in the constructor, tied to a new TableViewModeler, the main
 * panel's palette and the module's info area. It then hands that same controller to each
 * CardEditorContext it creates, so every open card file is edited through it. Only CardProjectFile
 * documents are accepted.
 */
package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.modeler.TableViewModeler;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;

import javax.swing.ImageIcon;

/**
 * Builds one table modeler and one CardModelController per factory and shares them with every
 * editor context it creates.
 */
public class CardEditorContextFactory extends EditorContextFactory {

	protected CardModelController cardController;

	public CardEditorContextFactory(EvoleonController controller, ModelingModule module) {

		TableViewModeler modeler = new TableViewModeler();

		cardController = new CardModelController(controller, modeler, controller.getMainPanel().getPalette(), module.getInfoArea());
	}

	@Override
	public EditorContext createEditorContext(EvoleonEditionController editionController, EditableDocument document) {

		// A new ImageIcon is made on each call, so each context gets its own icon object; the cast
		// throws ClassCastException for a document that supportsDocument would reject.
		return new CardEditorContext(cardController, editionController, (CardProjectFile) document, new ImageIcon(CardFileManager.getResourceWrapperIcon().getImage()));
	}

	@Override
	public boolean supportsDocument(EditableDocument document) {

		return document instanceof CardProjectFile;
	}

	@Override
	public String getName() {

		return "Fiche";
	}

}
