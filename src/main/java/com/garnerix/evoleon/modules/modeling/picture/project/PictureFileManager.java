/*
 * Manages picture resources in the project: icons, tree nodes with edit menu actions, the file
 * identifier and the creation of new pictures. Creation starts in
 * buildProjectResourceCreationParameters, which takes the name from a template resource or asks
 * the user in a dialog for a name, a format and either a clipboard image or a width and height.
 * buildNewProjectResource then builds the PictureProjectFile, cloning the template's content or
 * taking the content carried by the parameters. When an existing resource is given, writeResource
 * copies its file content to the new descriptor. Both icons are loaded lazily into static fields
 * shared by every instance.
 */
package com.garnerix.evoleon.modules.modeling.picture.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.picture.PictureFileContent;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionController;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectFileResourceAccess;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.io.FileHelper;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.swing.JOptionPane;

/**
 * This resource manager manages the special case of the pictures.
 * 
 *
 */
public class PictureFileManager extends ProjectResourceManager {
	
	/**
	 * Tree node for a picture resource that offers two menu actions: "Editer" opens the resource
	 * through this manager, and "Editer (externe)" uses the edition controller's
	 * system-default-editor action.
	 */
	protected class PictureResourceWrapper extends ResourceWrapperTreeNode{
		
		public PictureResourceWrapper(EvoleonProjectController projectController ,ImageHolder icon){
			super(projectController, icon);
		}
		
		@Override
		public MenuAction[] getResourceSpecificMenuActions(TreeView treeView){
			EvoleonProjectEditionController editionController = super.getProjectEditionController();
			
			// The resource is read when the menu is built and kept final for the anonymous action,
			// so a later click opens that same resource.
			final ProjectPhysicalResource resource = node.getPhysicalResource();
			
			return new MenuAction[]{
					new MenuAction(new EvoleonSafeActivableAction(){
						@Override
						public void performActionSafely() throws Exception {
							PictureFileManager.this.openResource(resource);
						}}, "Editer", (Character)null, null, 'E'),
						new MenuAction(editionController.getResourceEditWithSystemDefaultEditor(), "Editer (externe)", (Character)null, null, 'X')
			};
		}
	}
	
	/**
	 * Both icon fields are filled on first use by their getters and then reused by all managers.
	 */
	private static ImageHolder resourceWrapperIcon;
	private static ImageHolder newIconResource;
	/**
	 * Compared by exact class in supportsProjectResource, so a subclass of PictureProjectFile is
	 * not treated as supported.
	 */
	private Class supportedFileClass;
	
	/**
	 * @return the image to display for this wrapper node. Wrapper nodes represent explicitly project resources within the treeview.
	 */
	private static ImageHolder getResourceWrapperIcon(){
		// Loaded from the classpath only on the first call; later calls return the cached holder.
		if(resourceWrapperIcon == null){
			ImageLoader imageLoader = new ImageLoader.SystemResource();
			resourceWrapperIcon = imageLoader.load("com/garnerix/evoleon/modules/modeling/picture/project/pictureProjectFile.gif");
		}
		
		return resourceWrapperIcon;
	}
	
	/**
	 * @return the image to use to represent this concrete project resource (in user interface).
	 */
	public static ImageHolder getNewResourceIcon(){
		if(newIconResource == null){
			ImageLoader imageLoader = new ImageLoader.SystemResource();
			newIconResource = imageLoader.load("com/garnerix/evoleon/modules/modeling/picture/project/pictureCreationIcon.gif");
		}
		return newIconResource;
	}
	
	public PictureFileManager(EvoleonController evoleonController, ModelingModule modelingModule){
		// The icon comes from a static getter because it is a constructor argument and must be
		// ready before super runs.
		super(evoleonController, getResourceWrapperIcon(), ModelingModuleLocalization.getUniqueInstance().PICTURE_TOOLTIP_PREFIX.getDefaultLocaleString(), modelingModule);
		supportedFileClass = PictureProjectFile.class;
		
	}
	
	@Override
	protected ResourceWrapperTreeNode createWrapperTreeNode(ImageHolder imageHolder){
		return new PictureResourceWrapper(getEvoleonController().getProjectController(), imageHolder);
	}
	
	@Override
	protected String treatResourceExtention(ProjectResourceCreationParameters projectResourceCreationParameters){
		
		// With a template, the extension including its dot is taken from the template's physical
		// identifier, so "photo.png" gives ".png" and the new file keeps the template's format.
		if(projectResourceCreationParameters.getTemplateResource() != null){
			ProjectPhysicalResource templateResource = projectResourceCreationParameters.getTemplateResource();
			String resourceName = templateResource.getPhysicalIdentifier();
			
			int extStart = resourceName.lastIndexOf('.');
			
			return resourceName.substring(extStart, resourceName.length());
		}else{
			return super.treatResourceExtention(projectResourceCreationParameters);
		}
	}
	
	@Override
	protected void writeResource(ProjectPhysicalResource existing, ProjectPhysicalResource descriptor) throws Exception{
		
		// The content is copied between the two accesses built by each resource's category
		// support; both resources are cast to ProjectFileResource, so another kind raises
		// ClassCastException.
		if(existing != null){
			ProjectFileResourceAccess source = existing.getCategorySupport().buildResourceAccessForFileResource((ProjectFileResource)existing);
			ProjectFileResourceAccess target = descriptor.getCategorySupport().buildResourceAccessForFileResource((ProjectFileResource)descriptor);
			
			copyFileContent(source, target);
		}else{
			super.writeResource(existing, descriptor);
		}
	}
	
	/**
	 * @return a new picture project file whose content is cloned from the template resource, or taken from the creation parameters.
	 */
	@Override
	protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters projectResourceCreationParameters, boolean create)
	throws Exception {
		
		// The constructor gives the file placeholder content with a format computed from its name;
		// that content is replaced just below.
		ProjectPhysicalResource physicalResource = new PictureProjectFile(projectResourceCreationParameters.getParentDirectory(),
				projectResourceCreationParameters.getActualResourceName(),
				projectResourceCreationParameters.getEvoleonController().getFileController());
		
		// A template that is not a PictureProjectFile falls to the else branch, which casts the
		// parameters to PictureCreationParameters and uses their content.
		if(projectResourceCreationParameters.getTemplateResource() != null && projectResourceCreationParameters.getTemplateResource() instanceof PictureProjectFile){
			PictureProjectFile templateFile = (PictureProjectFile)projectResourceCreationParameters.getTemplateResource();
			// The template is loaded first so that its content exists before the clone; the new
			// file then gets a clone rather than the template's own content object.
			templateFile.loadIfNeededRethrowingFailure();
			
			((PictureProjectFile)physicalResource).setPictureFileContent((PictureFileContent)templateFile.getPictureFileContent().clone());
		}else{
			((PictureProjectFile)physicalResource).setPictureFileContent(((PictureCreationParameters)projectResourceCreationParameters).getContent());
		}
		
		return physicalResource;
	}

	@Override
	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(
			EvoleonController evoleonController, ProjectPhysicalResource projectPhysicalTemplateResource) throws Exception {
		
		// The parameters carry the template; the resource name is set at the end for both
		// branches.
		PictureCreationParameters pictureCreationParameters = new PictureCreationParameters(evoleonController, projectPhysicalTemplateResource);
		
		PictureFileContent pictureFileContent;
		
		String actualResourceName;
		String resourcePhysicalName;
		
		// With a template no dialog is shown and no content is set, because
		// buildNewProjectResource clones the content from the template.
		if(projectPhysicalTemplateResource != null){
			resourcePhysicalName = projectPhysicalTemplateResource.getResourceIdentifier();
			// Strips the extension and its dot: "photo.jpeg" gives
			// "photo".
			int extStart = resourcePhysicalName.lastIndexOf('.');
			actualResourceName = extStart >= 0 ? resourcePhysicalName.substring(0, extStart) : resourcePhysicalName;
		}else{
		
		String defaultFormat = "jpg";
		
		PictureCreationDialogFactory dialogFactory = new PictureCreationDialogFactory("Nouvelle image", "Veuillez indiquer le nom de la nouvelle image et ses paramètres de création. Le nom du fichier contenant l'image sera basé sur ce nom.");
		
		// Any result other than OK_OPTION, such as a cancel, returns null and no parameters are
		// built.
		if(dialogFactory.getController().getDialogReturnStatus() != JOptionPane.OK_OPTION){
			return null;
		}else{
		//Getting name and format and image if applicable
			actualResourceName = dialogFactory.getController().getName();
			
			if(dialogFactory.getController().getUseClipboard()){
				//Getting image from clipboard
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				Transferable transferable = clipboard.getContents(null);
				
				Image imageFromClipboard = null;
				
				try{
					// An empty clipboard gives a null transferable and a non-image content throws
					// UnsupportedFlavorException; both leave the image null, which leads to the
					// error dialog below.
					imageFromClipboard = transferable == null ? null : (Image)transferable.getTransferData(DataFlavor.imageFlavor);
				}catch(UnsupportedFlavorException e){
					//forget about this one!
				}
				
				if(imageFromClipboard == null){
					EvoleonDialogHelper.showErrorDialog("Erreur à la création de l'image", "Le presse-papier n'est pas valide", "Le contenu du presse-papier n'est pas une image, il ne peut donc pas être utilisé pour la création de cette image.");
					return null;
				}
				
				pictureFileContent = new PictureFileContent(new ImageLoader.ImageResource().load(imageFromClipboard));
			}else{
				
				int width, height;
				try{
					// If either value is not a valid integer, both fall back to 100: a width of
					// "abc" and a height of "50" give a 100 by 100 picture.
					width = new Integer(dialogFactory.getController().getWidth()).intValue();
					height = new Integer(dialogFactory.getController().getHeight()).intValue();
				}catch(NumberFormatException e){
					width = 100;
					height = 100;
				}
				pictureFileContent = new PictureFileContent(width, height);
			}
			
			// The format is lowercased, so "PNG" becomes "png", the same case that
			// PictureProjectFile derives from file names.
			pictureFileContent.setFormat(dialogFactory.getController().getFormat().toLowerCase());
			
			pictureCreationParameters.setContent(pictureFileContent);
		}
		}
		
		// Reached from both branches, so the name is always set on the returned parameters.
		pictureCreationParameters.setActualResourceName(actualResourceName);
		
		return pictureCreationParameters;
	}
	
	@Override
	public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject evoleonProject) {
		return new PictureFileIdentifier(getEvoleonController().getFileController());
	}

	
	@Override
	public String getNewResourceIconLabel() {
		return ModelingModuleLocalization.getUniqueInstance().PICTURE_MENU_ITEM_LABEL.getDefaultLocaleString();
	}

	@Override
	public String getNewResourceIconTooltipText() {
		return "Créer une image";
	}

	@Override
	public ImageHolder getNewResourceIconImage() {
		return getNewResourceIcon();
	}



	/**
	 * @return "Image"
	 */
	@Override
	public String getName() {
		return "Image";
	}
	
	/**
	 * Indicates if this manager supports the given resource, based on its exact class.
	 * 
	 * @param resource the resource to check.
	 * @return true if this manager support this resource kind.
	 */
	@Override
	public boolean supportsProjectResource(ProjectResource resource){
		return supportedFileClass == resource.getClass();
	}
	
	@Override
	public String getPredefinedStandardFileExtension() {
		return "jpg";
	}
}
