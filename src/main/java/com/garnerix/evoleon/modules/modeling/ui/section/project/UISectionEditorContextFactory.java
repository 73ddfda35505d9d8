/*
 * Recognises UI section project files and creates editor contexts for them. The constructor builds
 * a single UISectionModelController, and every context from this factory shares it. The editor
 * icon image is loaded lazily into a static holder once for the class. Each context then gets its
 * own ImageIcon wrapping that image.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ui.section.modeler.UISectionModelController;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.ImageIcon;

public class UISectionEditorContextFactory extends EditorContextFactory
{
	public UISectionEditorContextFactory(EvoleonController evoleonController, ModelingModule module)
	{
		// Built once per factory from the module's modeler and info area and the main panel's
		// palette, so all section editors drive the same controller.
		sectionController = new UISectionModelController(
				evoleonController,
				module.getModeler(),
				evoleonController.getMainPanel().getPalette(),
				module.getInfoArea());
	}
	
	@Override
	public String getName()
	{
		return "Section";
	}
	
	@Override
	public boolean supportsDocument(EditableDocument document)
	{
		// Only UISectionProjectFile instances are supported, so the cast in createEditorContext
		// cannot fail for documents that passed this check.
		return (document instanceof UISectionProjectFile);
	}
	
	@Override
	public EditorContext createEditorContext(EvoleonEditionController evoleonEditionController, EditableDocument document)
	{
		return new UISectionEditorContext(sectionController, evoleonEditionController, (UISectionProjectFile)document, new ImageIcon(getEditorIcon().getImage()));
	}
	
	private static ImageHolder getEditorIcon()
	{
		// The first call loads the image from the system resource path; later calls return the
		// cached holder. There is no synchronisation, so concurrent first calls may each load it.
		if (editorIcon == null)
		{
			editorIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/ui/section/project/uISectionProjectFile.gif");
		}
		return editorIcon;
	}
	
	/**
	 * Static, so the icon is shared by all factory instances.
	 */
	private static ImageHolder editorIcon;
	
	private UISectionModelController sectionController;
}
