/*
 * Project resource manager for text files. It gives icons, labels and the file extension to the
 * project tree and the creation menus, and creates new text files either blank or by copying a
 * template's content. Creation runs in two steps: buildProjectResourceCreationParameters first
 * gets a name from the user or the template, then buildNewProjectResource instantiates the
 * TextProjectFile. Tree nodes for text files are TextResourceWrapper instances offering in-app and
 * external editing. Search requests are answered over a file's name and text, and
 * createFileIdentifier hands out a TextFileIdentifier so the project recognizes .txt files.
 */
package com.garnerix.evoleon.modules.modeling.text.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.text.TextFileContent;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionController;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.resource.ReplaceException;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.evoleon.project.search.ResourceResult;
import com.garnerix.evoleon.project.search.SearchResult;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import d.D;

import java.util.HashMap;

	public class TextFileManager extends ProjectResourceManager 
	{
		
		private static ImageHolder resourceWrapperIcon;
		private static ImageHolder newIconResource;
		
		/**
		 * Both icons are loaded from the classpath on first request and cached in static fields
		 * shared by every manager instance.
		 */
		private static ImageHolder getResourceWrapperIcon()
		{
			if (resourceWrapperIcon == null)
				resourceWrapperIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/text/project/textProjectFile.gif");
			return resourceWrapperIcon; 
		}
	
		public static ImageHolder getNewResourceIcon()
		{
			if (newIconResource == null)
				newIconResource = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/text/project/textCreationIcon.gif");
			return newIconResource; 
		}

	
		
		public TextFileManager(EvoleonController evoleonController, ModelingModule module) 
		{
			super(evoleonController, getResourceWrapperIcon(), ModelingModuleLocalization.getUniqueInstance().TEXT_TOOLTIP_PREFIX.getDefaultLocaleString(), module);
		}
		
		protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters projectResourceCreationParameters, boolean blank) throws Exception
		{
			// The new file starts with the empty content set by the TextProjectFile constructor
			// and keeps it unless a text template is given.
			ProjectPhysicalResource createdProjectResource = new TextProjectFile(projectResourceCreationParameters.getParentDirectory(), projectResourceCreationParameters.getActualResourceName(), projectResourceCreationParameters.getEvoleonController().getFileController());
			// A missing template, or a template of another resource type, yields a blank text
			// file.
			if (projectResourceCreationParameters.getTemplateResource() == null || !(projectResourceCreationParameters.getTemplateResource() instanceof TextProjectFile))
			{
				// Nothing particular
			}
			else
			{
				TextProjectFile templateResource = null;
				templateResource = (TextProjectFile)projectResourceCreationParameters.getTemplateResource();
				// The template may not be loaded yet, so its content is loaded first; a load
				// failure propagates to the caller and aborts creation.
				templateResource.loadIfNeededRethrowingFailure();
				TextFileContent templateTextFileContent = templateResource.getTextFileContent();
				// The template content is cloned rather than shared. setTextFileContent then
				// registers the new file as mutation listener of the clone, so edits to it mark
				// the new file modified.
				TextFileContent textFileContent = (TextFileContent)templateTextFileContent.clone();
				((TextProjectFile)createdProjectResource).setTextFileContent(textFileContent);
			}
			return createdProjectResource;
		}
		
		
		/**
		 * Returns null when the dialog gives back null or a whitespace-only name, leaving nothing
		 * to create. With a template, no dialog is shown and the name is derived from the
		 * template's file name.
		 */
		protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource templateResource) throws Exception
		{
			ProjectResourceCreationParameters result = null;
			TextCreationParameters modelCreationParameters = new TextCreationParameters(evoleonController, templateResource);
			String modelName = null;
			if (templateResource == null)
			{
				modelName = EvoleonDialogHelper.showInputTextDialog("Nouveau texte", "Veuillez indiquer le nom du texte. Le nom du fichier correspondant sera basé sur ce nom.", "Nom du texte : ", "Nouveau texte");
				if (modelName != null && !modelName.trim().equals(""))
				{
					result = modelCreationParameters; 
					modelCreationParameters.setActualResourceName(modelName);
				}
			}
			else
			{
				String resourceFileName = templateResource.getResourceIdentifier();
				// The suffix is the extension plus its dot. For template "notes.txt", 3 + 1 = 4 of
				// its 9 characters are cut, leaving "notes".
				int suffixLength = modelCreationParameters.getPredefinedStandardFileExtension().length() + 1;
				modelName = resourceFileName.substring(0, resourceFileName.length()-suffixLength);
				modelCreationParameters.setActualResourceName(modelName);
				result = modelCreationParameters;
			}
			return result;
		}
		
		public String getName()
		{
			return "Texte";
		}
		
		public boolean supportsProjectResource(ProjectResource projectResource)
		{
			// Compares with TextProjectFile by exact class, so search and locate skip every other
			// resource type, subclasses included.
			return supportedFileClass == projectResource.getClass();
		}
		
		/**
		 * Tree node for a text file whose context menu offers editing inside the application and
		 * editing with the system's default editor.
		 */
		protected class TextResourceWrapper extends ResourceWrapperTreeNode
		{
					
			
			public TextResourceWrapper(EvoleonProjectController evoleonProjectController,ImageHolder resourceWrapperIcon)
			{
				super(evoleonProjectController, resourceWrapperIcon);
			}
		
			public MenuAction[] getResourceSpecificMenuActions(TreeView view)
			{
				MenuAction[] result;
				EvoleonProjectEditionController editionController = super.getProjectEditionController();
				// Held in a final local so the anonymous action opens the resource of this node as
				// it was when the menu was built.
				final ProjectPhysicalResource resource = node.getPhysicalResource();
				EvoleonSafeActivableAction editModelAction = new EvoleonSafeActivableAction()
				{		
					@Override
					public void performActionSafely() throws Exception
					{
						openResource(resource);
					}
					
				};
				// Each MenuAction carries a label and a mnemonic character: 'E' for in-app editing
				// and 'X' for external editing.
				MenuAction editModelMenuAction = new MenuAction(editModelAction, "Editer", null, null, new Character('E'));
				MenuAction externalEditResourceMenuAction = new MenuAction(editionController.getResourceEditWithSystemDefaultEditor(), "Editer (externe)", null, null, new Character('X'));			
				result = new MenuAction[] {editModelMenuAction, externalEditResourceMenuAction};
				return result;
			}
			
	
		}
		
		/**
		 * Set to TextProjectFile by the instance initializer below and compared by identity in
		 * supportsProjectResource.
		 */
		private Class supportedFileClass;
		{
			supportedFileClass = TextProjectFile.class;
		}
	
		public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject evoleonProject)
		{
			// Each call builds a new identifier bound to the main controller's file controller.
			return new TextFileIdentifier(getEvoleonController().getFileController());
		}
	
		public String getPredefinedStandardFileExtension()
		{
			return TextProjectFile.FILE_EXTENSION;
		}
		
				
		public String getNewResourceIconLabel()
		{
			return ModelingModuleLocalization.getUniqueInstance().TEXT_MENU_ITEM_LABEL.getDefaultLocaleString();
		}
	
		public String getNewResourceIconTooltipText()
		{
			return "Créer un texte";
		}
		public ImageHolder getNewResourceIconImage()
		{
			return getNewResourceIcon();
		}
	
	
		@Override
		protected ResourceWrapperTreeNode createWrapperTreeNode(ImageHolder resourceWrapperIcon)
		{
			// Builds the text-specific wrapper node from the project controller and the given
			// icon.
			return new TextResourceWrapper(getEvoleonController().getProjectController(), resourceWrapperIcon);
		}	
	
	
		/**
		 * For a text resource, a parameter map containing "Name" or "Content" raises
		 * ReplaceException. For any other map, or for a resource of another type, the result is
		 * null.
		 */
		public Object locateInResource(ProjectResource projectResource, HashMap<String, String> parameters) throws ReplaceException
		{
			Object result = null;
			
			if (supportsProjectResource(projectResource))
			{
				if (parameters.containsKey("Name"))
					throw new ReplaceException();
				else if (parameters.containsKey("Content"))
					throw new ReplaceException();
			}
			return result;
		}
	
		/**
		 * Returns null for unsupported resources and when loading or searching throws. Otherwise
		 * it returns the result built up by the two searchAndMakeResult calls.
		 */
		public SearchResult searchInResource(ProjectResource projectResource, String searchText, String options)
		{
			ResourceResult result = null;
			if (supportsProjectResource(projectResource))
			{
				TextProjectFile textProjectFile = (TextProjectFile)projectResource;
	
				try
				{
					// Loading first means the content searched below is the file's text as read by
					// loadImplementation, not the empty content set at construction.
					textProjectFile.loadIfNeeded();		
					
					// Search in name
					result = searchAndMakeResult(result, textProjectFile, searchText, textProjectFile.getResourceIdentifier(), options, "Nom", "Text:"+searchText+";Name:");
	
					// Search in content
					result = searchAndMakeResult(result, textProjectFile, searchText, textProjectFile.getTextFileContent().getText(), options, "Texte", "Text:"+searchText+";Content:");
						
					
				}
				catch(Exception e)
				{
					// The exception is passed to D.debug and discarded, so a name match found
					// before the failure is dropped as well.
					D.debug(e);
					result = null;
				}
				
					
			}
			
			return result;
		}
	
		public void selectInResource(ProjectResource projectResource, HashMap<String, String> parameters, EditorContext editorContext) throws ReplaceException
		{
			// Both select and replace first find their target through locateInResource; the editor
			// context given here must be a TextEditorContext for the cast below.
			Selectable result = (Selectable)locateInResource(projectResource, parameters);
			result.select((TextEditorContext)editorContext);
		}
	
	
		public void replaceInResource(ProjectResource projectResource, HashMap<String, String> parameters, EditorContext editorContext, String replaceText) throws ReplaceException
		{
			Replaceable result = (Replaceable)locateInResource(projectResource, parameters);
			// The full parameter map and the replacement text are forwarded unchanged to the
			// located target.
			result.replace(editorContext, parameters, replaceText);
	
		}
	
	}
