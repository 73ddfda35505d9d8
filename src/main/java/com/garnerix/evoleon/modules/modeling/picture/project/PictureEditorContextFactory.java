/*
 * Provides picture editing for the edition framework. Its constructor builds a single
 * PictureModelController from the application's modeler, palette and info area, and every
 * PictureEditorContext it creates shares that one controller. supportsDocument accepts only
 * PictureProjectFile, which createEditorContext's cast relies on. Each context gets an icon made
 * from one image loaded from the classpath.
 */
package com.garnerix.evoleon.modules.modeling.picture.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureModelController;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.ImageIcon;

public class PictureEditorContextFactory extends EditorContextFactory
{
	private static ImageHolder editorIcon;
	private PictureModelController pictureController;
	
	private static ImageHolder getEditorIcon()
	{
		// The image is loaded on first use and cached in a static field, so all factories reuse
		// one ImageHolder.
		if(editorIcon == null)
		{
			editorIcon = (new ImageLoader.SystemResource()).load("com/garnerix/evoleon/modules/modeling/picture/project/pictureProjectFile.gif");
		}
		return editorIcon;
	}
	
	public PictureEditorContextFactory(
		EvoleonController evoleonController, 
		ModelingModule modelingModule
	)
	{
		pictureController = new PictureModelController(
			evoleonController, 
			modelingModule.getModeler(), 
			evoleonController.getMainPanel().getPalette(), 
			modelingModule.getInfoArea()
		);
	}
	
	@Override
	public EditorContext createEditorContext(EvoleonEditionController editionController, EditableDocument document)
	{
		// Expects to be called only for documents that supportsDocument accepted; any other type
		// fails this cast.
		PictureProjectFile pictureProjectFile = (PictureProjectFile)document;
		
		return new PictureEditorContext(
			pictureController, 
			editionController, 
			pictureProjectFile, 
			new ImageIcon(getEditorIcon().getImage())
		);
	}

	@Override
	public boolean supportsDocument(EditableDocument document)
	{
		return document instanceof PictureProjectFile;
	}

	@Override
	public String getName()
	{
		return "Image";
	}

}
