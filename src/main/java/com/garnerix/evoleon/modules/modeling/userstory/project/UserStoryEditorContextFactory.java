/*
 * Factory for user story editor contexts. Its constructor builds one graphical modeler and one
 * UserStoryModelController. Each createEditorContext call wraps that same controller and the given
 * document in a new UserStoryEditorContext. supportsDocument accepts only UserStoryProjectFile
 * documents, and the editor icon is loaded once and shared.
 */
package com.garnerix.evoleon.modules.modeling.userstory.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.modeler.GraphicalModeler;
import com.garnerix.evoleon.common.modeler.ModelerAndInfoAreaEventBridge;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.ImageIcon;

public class UserStoryEditorContextFactory extends EditorContextFactory
{
	/**
	 * Static cache that stays null until the first getEditorIcon call. Every factory instance then
	 * reuses the same loaded image.
	 */
	private static ImageHolder editorIcon= null;
	
	private static ImageHolder getEditorIcon()
	{
		if (editorIcon == null)
		{
			editorIcon= new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/userstory/project/userStoryProjectFile.gif");
		}
		
		return editorIcon;
	}
	
	protected UserStoryModelController userStoryController;

	public UserStoryEditorContextFactory(EvoleonController evoleonController, ModelingModule module)
	{
		GraphicalModeler modeler= new GraphicalModeler();
		// The bridge is created only for the effect of its constructor, which ties the module's
		// info area to the modeler. No reference to it is kept.
		new ModelerAndInfoAreaEventBridge(module.getInfoArea(), modeler);
		// This single controller is passed to every context this factory creates, so all user
		// story editors share it.
		userStoryController= new UserStoryModelController(evoleonController, modeler, evoleonController.getMainPanel().getPalette(), module.getInfoArea());
	}

	/**
	 * @see com.garnerix.evoleon.edition.EditorContextFactory#createEditorContext(com.garnerix.evoleon.edition.EvoleonEditionController, com.garnerix.evoleon.edition.EditableDocument)
	 */
	public EditorContext createEditorContext(EvoleonEditionController controller, EditableDocument document)
	{
		// The cast needs a UserStoryProjectFile, the type supportsDocument checks for. Each call
		// wraps the cached image in a new ImageIcon.
		return new UserStoryEditorContext(userStoryController, controller, (UserStoryProjectFile) document, new ImageIcon(getEditorIcon().getImage()));
	}

	/**
	 * @see com.garnerix.evoleon.edition.EditorContextFactory#supportsDocument(com.garnerix.evoleon.edition.EditableDocument)
	 */
	public boolean supportsDocument(EditableDocument document)
	{
		return document instanceof UserStoryProjectFile;
	}

	/**
	 * @see com.garnerix.evoleon.edition.EditorContextFactory#getName()
	 */
	public String getName()
	{
		return "Récit utilisateur";
	}
}
