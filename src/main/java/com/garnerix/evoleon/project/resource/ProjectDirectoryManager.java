/*
 * Manages project directories: creating them, optionally copying a template directory's content
 * into them, exposing their children to the project tree, and offering create, explore and paste
 * actions on them. DirectoryResourceWrapper reads its children directly from the
 * ProjectDirectoryResource it wraps, so the tree follows the directory's current list. Creation
 * either reuses a source resource's name or asks the user for one. It then creates the directory,
 * registers it in its repository and in the selected project, and passes each template child to
 * that child's own manager for copying.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionController;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.Icon;

public class ProjectDirectoryManager extends ProjectResourceManager {
	
	/**
	 * Both icons are loaded lazily on first use and cached statically across all instances.
	 */
	private static ImageHolder resourceWrapperIcon = null;
	private static ImageHolder newResourceIcon = null;
	
	private Class supportedFileClass = ProjectDirectoryResource.class;
	
	private static ImageHolder getResourceWrapperIcon() {
		if (resourceWrapperIcon == null) {
			resourceWrapperIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resource/directoryResource.gif");
		}
		return resourceWrapperIcon;
	}
    
	public static ImageHolder getNewResourceIcon() {
		if (newResourceIcon == null) {
			newResourceIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resource/directoryCreationIcon.gif");
		}
		return newResourceIcon;
	}
	
	/**
	 * Each tree method casts node to ProjectDirectoryResource, so this wrapper may only wrap
	 * directories; any other type throws ClassCastException.
	 */
	protected class DirectoryResourceWrapper extends ResourceWrapperTreeNode {
		
	    public DirectoryResourceWrapper(EvoleonProjectController evoleonProjectController, ImageHolder image) {
	    	super(evoleonProjectController, image);
	    }
		
		@Override
		public int getChildCount() {
			return ((ProjectDirectoryResource)this.node).getProjectResourceCount();
		}
		
		@Override
		public Object getChildByIndex(int index) {
			return ((ProjectDirectoryResource)this.node).getProjectResourceByIndex(index);
		}
		
		@Override
		public int getIndexForChild(Object child) {
			return ((ProjectDirectoryResource)this.node).getIndexForProjectResource((ProjectResource)child);
		}
		
		@Override
		public boolean isLeaf() {
			// A directory holding zero resources is reported as a leaf.
			return getChildCount() == 0;
		}
		
		@Override
		public Icon getOpenIcon() {
			// The open and closed states both return leafIcon, so the icon stays the same whether
			// the node is expanded or collapsed.
			return leafIcon;
		}
		
		@Override
		public Icon getClosedIcon() {
			return this.leafIcon;
		}
		
	    @Override
	    public MenuAction[] getResourceSpecificMenuActions(TreeView treeDisplay) {
	       EvoleonProjectEditionController projectEditionController = getProjectEditionController();
	       // C, E and L are the mnemonics for create, explore and paste.
	       return new MenuAction[] {
	    		   new MenuAction(projectEditionController.getResourceCreateAction(), "Créer une ressource...", null, null, new Character('C')),
	    		   new MenuAction(projectEditionController.getResourceExploreAction(), "Explorer", null, null, new Character('E')),
	    		   new MenuAction(projectEditionController.getPasteAction(), "Coller", null, null, new Character('L'))
	       };
	    }
	}

	public ProjectDirectoryManager(EvoleonController evoleonController) {
		super(evoleonController, getResourceWrapperIcon(), "Répertoire", null);
	}
	
	@Override
	protected ResourceWrapperTreeNode createWrapperTreeNode(ImageHolder imageHolder) {
		return new DirectoryResourceWrapper(getEvoleonController().getProjectController(), imageHolder);
	}

	@Override
	protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters creationParameters, boolean openAfterCreation) throws Exception {
		ProjectDirectoryResource dr = new ProjectDirectoryResource(creationParameters.getParentDirectory(), creationParameters.getActualResourceName());
		// The directory is created if needed, added to its repository and added to the selected
		// project before any template content is copied into it, so the copies below have dr as an
		// already registered target.
		dr.createIfNeeded();
		
		dr.getResourceRepository().addPhysicalResource(dr);
		
		EvoleonProjectEditionController projectEditionController = getEvoleonController().getProjectController().getProjectEditionContextCollection().getProjectEditionController();
		projectEditionController.addResourceToSelectedProject(dr, false);
		
		// Si la création est basée sur une ressource modele, l'ensemble du contenu est copié
		if ((creationParameters.getTemplateResource() != null) && (creationParameters.getTemplateResource() instanceof ProjectDirectoryResource)) {
			ProjectDirectoryResource templateResource = (ProjectDirectoryResource) creationParameters.getTemplateResource();
			for(int i=0;i<templateResource.getProjectResourceCount();i++) {
				ProjectPhysicalResource resourceToCopy = templateResource.getProjectResourceByIndex(i).getPhysicalResource();
				ProjectResourceManager resourceManagerForResource = getEvoleonController().getProjectController().getProjectResourceManagerForResource(resourceToCopy);
				// A child is skipped if it has no manager or if its manager cannot copy. For
				// example, from a template with three entries where one is a broken link, two are
				// copied, because the broken link manager reports false from canCopyResources.
				if (resourceManagerForResource != null && resourceManagerForResource.canCopyResources()) {
					// Recopie DANS la ressource cible
					resourceManagerForResource.createNewResourceFromTemplate(resourceToCopy, dr, true);
				}
			}
		}
		
		return dr;
	}

	@Override
	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource projectPhysicalResource) throws Exception {
		DirectoryCreationParameters parameters = new DirectoryCreationParameters(evoleonController, projectPhysicalResource);
		
		String defaultName = null;
		// When a source resource is given, its identifier becomes the default name and no dialog
		// is shown.
		if (projectPhysicalResource != null) {
			defaultName = projectPhysicalResource.getResourceIdentifier();
		} else {
			defaultName = EvoleonDialogHelper.showInputTextDialog("Nouveau répertoire", "Veuillez indiquer le nom du nouveau répertoire.", "Nom du répertoire : ", "Nouveau répertoire");
			// A cancelled dialog or a blank entry aborts creation by returning null; for example,
			// "   " trims to "" and cancels.
			if (defaultName == null || defaultName.trim().equals("")) {
				return null;
			}
		}
		parameters.setDefaultResourceName(defaultName);
		
		return parameters;
	}

	@Override
	public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject project) {
		return null;
	}

	@Override
	public String getNewResourceIconLabel() {
        return "Répertoire";
	}

	@Override
	public String getNewResourceIconTooltipText() {
        return "Créer un répertoire";
	}

	@Override
	public ImageHolder getNewResourceIconImage() {
        return getNewResourceIcon();
	}

	@Override
	public String getName() {
		return "Répertoire";
	}

	@Override
	public boolean supportsProjectResource(ProjectResource projectResource) {
		// The comparison is on the exact class: subclasses of ProjectDirectoryResource are not
		// matched, and a null resource throws NullPointerException.
		if (this.supportedFileClass == projectResource.getClass()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getPredefinedStandardFileExtension() {
		return null;
	}

}
