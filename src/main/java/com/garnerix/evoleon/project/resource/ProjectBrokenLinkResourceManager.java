/*
 * Handles broken links in the project tree. It matches ProjectBrokenLinkResource instances, shows
 * them with a dedicated icon in a tree node that has no menu actions, and refuses both creation
 * and copying. Its tooltip reports the unreachable path, and opening a broken link does nothing.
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

public class ProjectBrokenLinkResourceManager extends ProjectResourceManager {
	
	/**
	 * Loaded on the first call to getBrokenLinkResourceIcon and then kept statically for all
	 * instances.
	 */
	private static ImageHolder brokenLinkResourceIcon = null;
	
	private static ImageHolder getBrokenLinkResourceIcon() {
		if (brokenLinkResourceIcon == null) {
			brokenLinkResourceIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/brokenLinkResource.gif");
		}
		return brokenLinkResourceIcon;
	}
	
	/**
	 * A tree node with no menu actions at all, neither general ones nor resource-specific ones.
	 */
	public class BrokenLinkResourceWrapper extends ResourceWrapperTreeNode {

		public BrokenLinkResourceWrapper(EvoleonProjectController evoleonProjectController, ImageHolder image) {
			super(evoleonProjectController, image);
		}
		
		@Override
		protected MenuAction[] getMenuActions(TreeView treeDisplay) {
			return new MenuAction[0];
		}
		
		@Override
		public MenuAction[] getResourceSpecificMenuActions(TreeView treeDisplay) {
			return new MenuAction[0];
		}
	}
	
	/**
	 * A tree node variant with a single action, editing in the system default editor, using E as
	 * its mnemonic.
	 */
	public class ProjectUnknowResourceWrapper extends ResourceWrapperTreeNode {

		public ProjectUnknowResourceWrapper(EvoleonProjectController evoleonProjectController, ImageHolder image) {
			super(evoleonProjectController, image);
		}
		
        @Override
        public MenuAction[] getResourceSpecificMenuActions(TreeView treeDisplay) {
            EvoleonProjectEditionController projectEditionController = getProjectEditionController();
               return new MenuAction[] {
            		   new MenuAction(projectEditionController.getResourceEditWithSystemDefaultEditor(), "Editer (externe)", null, null, new Character('E')),
            };
        }
	}

	public ProjectBrokenLinkResourceManager(EvoleonController evoleonController) {
		super(evoleonController, getBrokenLinkResourceIcon(), "Ressource inaccessible", null);
	}
	
    @Override
    public boolean canCreateNewResources() {
        return false;
    }
	
	@Override
	public boolean canCopyResources() {
		// Because this returns false, ProjectDirectoryManager skips broken links when it copies a
		// template directory's children.
		return false;
	}

	@Override
	protected ResourceWrapperTreeNode createWrapperTreeNode(ImageHolder imageHolder) {
		return new BrokenLinkResourceWrapper(getEvoleonController().getProjectController(), imageHolder);
	}

	@Override
	protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters creationParameters, boolean openAfterCreation) throws Exception {
		// Creation yields null rather than a resource, which is consistent with
		// canCreateNewResources reporting false.
		return null;
	}

	@Override
	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource projectPhysicalResource) throws Exception {
		return null;
	}
	
	@Override
	protected void writeResource(ProjectPhysicalResource sourceResource, ProjectPhysicalResource resourceToWrite) throws Exception {
		super.writeResource(sourceResource, resourceToWrite);
	}

	@Override
	public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject project) {
		return null;
	}

	@Override
	public String[][] getToolTipTextTableCells(ProjectResource projectResource) {
		// Two label and value rows: the stored physical identifier, and a fixed state text saying
		// the link is broken and the resource cannot be found.
		return new String[][] { {"Chemin de la ressource : ", projectResource.getPhysicalResource().getPhysicalIdentifier()}, {"Etat : ", "Lien brisé - ressource introuvable"} };
	}

	@Override
	public String getNewResourceIconLabel() {
        return null;
	}

	@Override
	public String getNewResourceIconTooltipText() {
        return null;
	}

	@Override
	public String getName() {
		return "Lien brisé";
	}

	@Override
	public boolean supportsProjectResource(ProjectResource projectResource) {
		// isInstance also matches subclasses and returns false for null, unlike the exact-class
		// checks used by the directory and archive managers.
		return ProjectBrokenLinkResource.class.isInstance(projectResource);
	}

	@Override
	public ImageHolder getNewResourceIconImage() {
        return null;
	}

	@Override
	public String getPredefinedStandardFileExtension() {
		return null;
	}

	@Override
	protected void openResourceSafely(ProjectResource projectResource) throws Exception {
		// NE RIEN FAIRE
	}

}
