/*
 * Editor context for a text project file. On activation it hands the edited document to its
 * TextModelController and then activates it. On deactivation it only deactivates the controller,
 * and it reports the editor as searchable.
 */
package com.garnerix.evoleon.modules.modeling.text.project;

import com.garnerix.evoleon.edition.EvoleonEditionController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.edition.ModelerEditorContext;
import com.garnerix.evoleon.modules.modeling.text.TextFileContent;
import com.garnerix.evoleon.modules.modeling.text.modeler.TextModelController;

import javax.swing.Icon;

	public class TextEditorContext extends ModelerEditorContext
	{
		private TextFileContent editedContent;
		
		public TextEditorContext(TextModelController modelController, EvoleonEditionController evoleonEditionController, TextProjectFile projectFile, Icon icon)
		{
			super(modelController, evoleonEditionController, projectFile, icon);
		}
	
		protected void activateModeler()
		{
			// The casts hold because the constructor accepts only a TextModelController and a
			// TextProjectFile.
			TextModelController modelController = (TextModelController)getModelController();
			// The file is set before activateController, so the controller is activated with this
			// document already bound to it.
			modelController.setTextProjectFile((TextProjectFile)getEditedDocument());
			modelController.activateController();
		}
		
		protected void deactivateModeler()
		{
			getModelController().deactivateController();
		}
	
		protected String getTextPrefix()
		{
			return ModelingModuleLocalization.getUniqueInstance().TEXT_MENU_ITEM_LABEL.getDefaultLocaleString();
		}
		
		@Override
		protected boolean hasSearchableEditor()
		{
			return true;
		}
	}
