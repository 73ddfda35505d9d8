/*
 * Builds text editor contexts for the edition framework. Each call to createEditorContext creates
 * a fresh TextModeler and TextModelController wired to the main panel's palette and the module's
 * info area. It then wraps them, together with the project file and a shared icon, in a
 * TextEditorContext. supportsDocument decides which documents this factory accepts.
 */
package com.garnerix.evoleon.modules.modeling.text.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.text.modeler.TextModelController;
import com.garnerix.evoleon.modules.modeling.text.modeler.TextModeler;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.ImageIcon;

	public class TextEditorContextFactory extends EditorContextFactory
	{
		private EvoleonController evoleonController;
		
		private ModelingModule module;

		private static ImageHolder editorIcon;	
	
		/**
		 * Loads the editor icon from the classpath on first use and keeps it in a static field
		 * shared by every factory instance.
		 */
		private static ImageHolder getEditorIcon()
		{
			if (editorIcon == null)
				editorIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/text/project/textProjectFile.gif");
			return editorIcon;
		}

		public TextEditorContextFactory(EvoleonController evoleonController, ModelingModule module) 
		{
			this.evoleonController = evoleonController;
			this.module = module;

		}	
		
		@Override
		public EditorContext createEditorContext(EvoleonEditionController evoleonEditionController, EditableDocument editableDocument)
		{
			TextModeler textModeler = new TextModeler();
			// A new modeler and controller per call means no two editor contexts share controller
			// state.
			TextModelController controller = new TextModelController(this.evoleonController, textModeler, this.evoleonController.getMainPanel().getPalette(), module.getInfoArea());		
			TextProjectFile projectFile = (TextProjectFile)editableDocument;
			// The cast relies on supportsDocument having accepted the document; the cached image
			// is wrapped in a new ImageIcon each time.
			return new TextEditorContext(controller, evoleonEditionController, projectFile, new ImageIcon(getEditorIcon().getImage()));
		}
					
		public boolean supportsDocument(EditableDocument editableDocument)
		{
			// Exact class comparison, so subclasses of TextProjectFile are not accepted.
			return editableDocument.getClass() == TextProjectFile.class;
		}
		
		public String getName()
		{
			return "Texte";
		}
	
	}
