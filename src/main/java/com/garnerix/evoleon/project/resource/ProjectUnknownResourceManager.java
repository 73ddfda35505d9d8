/*
 * Handles project resources whose type nothing else recognises. It provides a shared icon that is
 * loaded lazily, and a tree node whose only menu entry is external editing. New resources of this
 * kind cannot be created from scratch, since canCreateNewResources is false and the new-resource
 * label, icon and tooltip are null, but copies are allowed. For a copy,
 * buildProjectResourceCreationParameters wraps the template in UnknownResourceCreationParameters,
 * which keep its extension. buildNewProjectResource then builds a ProjectUnknownResource from
 * those parameters, and writeResource copies the file content from source to destination. Opening
 * a resource hands it to the edition controller's external editor while a wait cursor is shown.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionController;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.io.FileHelper;


public class ProjectUnknownResourceManager extends ProjectResourceManager {

	/**
	 * Shared by every instance; it stays null until getUnknownResourceIcon first runs and is then
	 * reused.
	 */
	private static ImageHolder unknownResourceIcon = null;
	
	/**
	 * permet de récupérer l'icône applicable à une ressource de type inconnu.
	 */
	private static ImageHolder getUnknownResourceIcon() {
		// Loads the icon on the first call only; later calls return the same holder.
		if(ProjectUnknownResourceManager.unknownResourceIcon == null) {
			ImageLoader imageLoader = new ImageLoader.SystemResource();
			ProjectUnknownResourceManager.unknownResourceIcon = imageLoader.load("com/garnerix/evoleon/project/unknownResource.gif");}
		return ProjectUnknownResourceManager.unknownResourceIcon;
	}

	//classe interne.
	public class ProjectUnknowResourceWrapper extends ResourceWrapperTreeNode {
		public ProjectUnknowResourceWrapper(EvoleonProjectController projectController, ImageHolder icon) {super(projectController, icon);}
		/**
		 * Always returns a one-element array holding the edit-with-system-default-editor action
		 * from the edition controller.
		 */
		public MenuAction[] getResourceSpecificMenuActions(TreeView containingView) {		
			EvoleonProjectEditionController projectEditionController = this.getProjectEditionController();
			MenuAction editWithSystemDefaultEditor = new MenuAction(projectEditionController.getResourceEditWithSystemDefaultEditor(), "Editer (externe)", null, null, new Character('E'));
			MenuAction[] ret = new MenuAction[1];
			ret[0] = editWithSystemDefaultEditor;
			return ret;
		}
	}

	//***************************
	//Constructeurs.
	//***************************
	public ProjectUnknownResourceManager(EvoleonController evoleonController) {
		super(evoleonController, ProjectUnknownResourceManager.getUnknownResourceIcon(), "Ressource inconnue" , null);
	}
	
	//**********************************
	//Gestion des ressources.
	//**********************************
	/**
	 * -Description-
	 *	"Les ressources de type 'inconnu' ne possèdent pas de 'FileIdentifier'."
	 */
	public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject project) {return null;}
	
	//**********************************************
	//Représentations graphiques pour les ressources inconnues.
	//**********************************************
	public ImageHolder getNewResourceIconImage() {return null;}
	/**
	 * Null, like the icon above, because canCreateNewResources returns false and no new-resource
	 * entry is offered.
	 */
	public String getNewResourceIconLabel() {return null;}
	public String getNewResourceIconTooltipText() {return null;}

	//************************
	//Informations.
	//************************
	public String getName() {return "Inconnu";}
	/**
	 * Accepts ProjectUnknownResource and its subclasses; a null resource gives false, because
	 * isInstance(null) is false.
	 */
	public boolean supportsProjectResource(ProjectResource newResource) {return ProjectUnknownResource.class.isInstance(newResource);}

	/**
	 * retourne 'false'.
	 */
	public boolean canCreateNewResources() {return false;}

	/**
	 * Copying is allowed even though creation is not; a copy goes through
	 * buildProjectResourceCreationParameters and writeResource.
	 */
	public boolean canCopyResources() {return true;}

	/**
	 * -Description-
	 *	"tous les types de ressources sont autorisés"
	 */
	public String getPredefinedStandardFileExtension() {return null;}//null : accepte tout.

	//-----------------------//
	//Création d'une ressource.
	//-----------------------//
	protected ResourceWrapperTreeNode createWrapperTreeNode(ImageHolder icon) {
		return new ProjectUnknowResourceWrapper(this.getEvoleonController().getProjectController(), icon);
	}
	
	//----------------------------//
	//Informations de création.
	//----------------------------//
	protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters parameters, boolean isCopy)	throws Exception {
		//création de la ressource projet associée au remplissage.
		return new ProjectUnknownResource(
			parameters.getParentDirectory(), 
			parameters.getActualResourceName(), 
			parameters.getEvoleonController().getFileController());
	}

	protected void openResourceSafely(ProjectResource projectResource) throws Exception {
		// The wait indication lasts from this construction until notifyOfTaskEnd below.
		ApplicationWaitTaskManager tManager = new WaitCursorManager();
		// The edition controller is reached through the project controller's edition context
		// collection.
		EvoleonProjectEditionController projectEditionController = getEvoleonController().getProjectController().getProjectEditionContextCollection().getProjectEditionController();
		projectEditionController.editResourceExternally(projectResource.getPhysicalResource());
		tManager.notifyOfTaskEnd();
	}
	
	/**
	 * Returns null when there is no template, so parameters exist only for copies.
	 */
	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource templateResource) throws Exception {
		ProjectResourceCreationParameters creationParameters = null;
		//Cas d'une création à partir d'une ressource existante.
		if(templateResource != null) {
			UnknownResourceCreationParameters tCreationParameters = new UnknownResourceCreationParameters(evoleonController, templateResource);
			// Splits the template name at its last dot. For "archive.tar.gz" the actual name
			// becomes "archive.tar" and the extension becomes "gz", which
			// getPredefinedStandardFileExtension later returns. A name with no dot is used whole.
			tCreationParameters.setUnknownResourceName(templateResource.getResourceIdentifier());//grâce à ça, on conserve le type de la ressource.
			creationParameters = tCreationParameters;
		}
		return creationParameters;
	}
	
	protected void writeResource(ProjectPhysicalResource sourceResource, ProjectPhysicalResource destinationResource)  throws Exception {
		// A non-null source and the destination must both be ProjectFileResource, or the casts
		// below throw ClassCastException.
		if(sourceResource != null) {
			ProjectFileResource fileReference = (ProjectFileResource)sourceResource;
			ProjectFileResource fileCopy = (ProjectFileResource)destinationResource;
			// Each access is built by its own resource's category support, so source and
			// destination may belong to different categories.
			ProjectFileResourceAccess fileAccess = sourceResource.getCategorySupport().buildResourceAccessForFileResource(fileReference);
			ProjectFileResourceAccess copyAccess = destinationResource.getCategorySupport().buildResourceAccessForFileResource(fileCopy);
			copyFileContent(fileAccess, copyAccess);
		}
		else {
			// With no source there is nothing to copy, so the base class behaviour applies.
			super.writeResource(sourceResource, destinationResource);
		}
	}
}
