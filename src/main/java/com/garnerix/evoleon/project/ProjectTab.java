package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.DefaultEvoleonRightPanelTabImplementation;
import com.garnerix.evoleon.common.palette.ActionPaletteItem;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.project.edition.ProjectView;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Implementation of a Tab for the project display
 * It includes the project view in a scrollpane, and palette items
 * to act on resources, actions and servers of a project. 
 */
public class ProjectTab extends DefaultEvoleonRightPanelTabImplementation {

	private ProjectView projectView;
	private JScrollPane projectPane;
	private EvoleonProject project;
	private Palette palette;
	private PaletteItemSet resourcesPaletteItemSet;
	private ActionPaletteItem createResourcePaletteItem;
	private ActionPaletteItem attachResourcePaletteItem;
	private ActionPaletteItem detachResourcePaletteItem;
	private ActionPaletteItem deleteResourcePaletteItem;
	private ActionPaletteItem refreshResourcesPaletteItem;
	private ActionPaletteItem exploreResourcePaletteItem;
	private PaletteItemSet actionsPaletteItemSet;
	private ActionPaletteItem createActionPaletteItem;
	private ActionPaletteItem deleteActionPaletteItem;
	private ActionPaletteItem editActionPaletteItem;
	private ActionPaletteItem executeActionPaletteItem;
	private PaletteItemSet serversPaletteItemSet;
	private ActionPaletteItem createServerPaletteItem;
	private ActionPaletteItem deleteServerPaletteItem;
	private ActionPaletteItem editServerPaletteItem;
	private int paletteItemSetIndexToActivate;
	
	/**
	 * Constructor for the project tab
	 * @param controller the controller of the project
	 */
	public ProjectTab(EvoleonProjectController controller){
		
		//super constructor
		super(
				"Dans cette zone se trouve l'arbre de projet lorsqu'il y a un projet actif dans Evoleon.",
				"com/garnerix/evoleon/common/projectButtonIcon.gif",
				"Projet");
		
		//set up the tree
		this.projectView = new ProjectView(controller);
		// Non-opaque, so the viewport background set below shows through behind the tree.
		this.projectView.setOpaque(false);
		//define the scroll pane.
		this.projectPane = new JScrollPane();
		this.projectPane.setBorder(null);
		this.projectPane.setBackground(UbloGUIDesign.PROJECTTREE_MAINBACKGROUND_COLOR);
		this.projectPane.getViewport().setBackground(UbloGUIDesign.PROJECTTREE_BACKGROUND_COLOR);
		this.projectPane.setViewportView(projectView);
		this.projectPane.setDoubleBuffered(true);
		
		//initialize project
		this.project = null;
		
		//initialize palette
		this.palette = null;
		
		//creation of the set for resources management
			this.resourcesPaletteItemSet = new PaletteItemSet(
				new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resourcesPaletteSet.gif"),
				"Gestion des ressources");
			this.createResourcePaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resourceCreationTool.gif"),
					"Créer une ressource",
					resourcesPaletteItemSet);
			this.attachResourcePaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resourceAttachmentTool.gif"),
					"Attacher une ressource",
					resourcesPaletteItemSet);
			this.detachResourcePaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resourceDetachmentTool.gif"),
					"Détacher une ressource",
					resourcesPaletteItemSet);
			this.deleteResourcePaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resourceDeletionTool.gif"),
					"Supprimer une ressource",
					resourcesPaletteItemSet);
			this.refreshResourcesPaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/common/refreshTool.gif"),
					"Rafraîchir les ressources",
					resourcesPaletteItemSet);
			this.exploreResourcePaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resourceExplorationTool.gif"),
					"Explorer une ressource",
					resourcesPaletteItemSet);
			// Items go into the set in this order, with delete right after create. This is not the
			// order the fields were built in.
			this.resourcesPaletteItemSet.addItem(this.createResourcePaletteItem);
			this.resourcesPaletteItemSet.addItem(this.deleteResourcePaletteItem);
			this.resourcesPaletteItemSet.addItem(this.attachResourcePaletteItem);
			this.resourcesPaletteItemSet.addItem(this.detachResourcePaletteItem);
			this.resourcesPaletteItemSet.addItem(this.refreshResourcesPaletteItem);
			this.resourcesPaletteItemSet.addItem(this.exploreResourcePaletteItem);
		
		//creation of the set for actions management
			this.actionsPaletteItemSet = new PaletteItemSet(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/actionsPaletteSet.gif"),
					"Gestion des actions");
			this.createActionPaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/actionCreationTool.gif"),
					"Créer une action",
					actionsPaletteItemSet);
			this.deleteActionPaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/actionDeletionTool.gif"),
					"Supprimer une action",
					actionsPaletteItemSet);
			this.editActionPaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/actionEditionTool.gif"),
					"Editer une action",
					actionsPaletteItemSet);
			this.executeActionPaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/actionExecutionTool.gif"),
					"Exécuter une action",
					actionsPaletteItemSet);
			// Items go into the actions set in the same order they were built: create, delete,
			// edit, execute.
			this.actionsPaletteItemSet.addItem(this.createActionPaletteItem);
			this.actionsPaletteItemSet.addItem(this.deleteActionPaletteItem);
			this.actionsPaletteItemSet.addItem(this.editActionPaletteItem);
			this.actionsPaletteItemSet.addItem(this.executeActionPaletteItem);
			
		//creation of the set for servers management
			this.serversPaletteItemSet = new PaletteItemSet(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/serversPaletteSet.gif"),
					"Gestion des servers");
			this.createServerPaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/serverCreationTool.gif"),
					"Créer un server",
					serversPaletteItemSet);
			this.deleteServerPaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/serverDeletionTool.gif"),
					"Supprimer un server",
					serversPaletteItemSet);
			this.editServerPaletteItem = new ActionPaletteItem(
					new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/serverEditionTool.gif"),
					"Editer un server",
					serversPaletteItemSet);
			// Items go into the servers set in the same order they were built: create, delete,
			// edit.
			this.serversPaletteItemSet.addItem(this.createServerPaletteItem);
			this.serversPaletteItemSet.addItem(this.deleteServerPaletteItem);
			this.serversPaletteItemSet.addItem(this.editServerPaletteItem);

		//the resources set is the one activated by default
		this.paletteItemSetIndexToActivate = 0;
	}

	/**
	 * Gives the project view of the tab
	 * @return the project view of the tab
	 */
	public ProjectView getProjectView(){
		return this.projectView;
	}
	
	/**
	 * A getter for the create resource palette item button
	 * @return the create resource palette item button
	 */
	public ActionPaletteItem getCreatePaletteItem(){
		return this.createResourcePaletteItem;
	}
	
	/**
	 * A getter for the attach resource palette item button
	 * @return the attach resource palette item button
	 */
	public ActionPaletteItem getAttachResourcePaletteItem(){
		return this.attachResourcePaletteItem;
	}

	/**
	 * A getter for the detach resource palette item button
	 * @return the detach resource palette item button
	 */
	public ActionPaletteItem getDetachResourcePaletteItem(){
		return this.detachResourcePaletteItem;
	}

	/**
	 * A getter for the delete resource palette item button
	 * @return the delete resource palette item button
	 */
	public ActionPaletteItem getDeleteResourcePaletteItem(){
		return this.deleteResourcePaletteItem;
	}
	

	
	/**
	 * A getter for the refresh resource palette item button
	 * @return the refresh resource palette item button 
	 */
	public ActionPaletteItem getRefreshResourcesPaletteItem() {
		return refreshResourcesPaletteItem;
	}
	

	
	/**
	 * A getter for the exploration palette item button
	 * @return the exploration palette item button
	 */
	public ActionPaletteItem getExploreResourcePaletteItem() {
		return this.exploreResourcePaletteItem;
	}

	
	/**
	 * A getter for the create action palette item button
	 * @return the create action palette item button
	 */
	public ActionPaletteItem getCreateActionPaletteItem() {
		return this.createActionPaletteItem;
	}
	

	
	/**
	 * A getter for the delete action palette item button
	 * @return the delete action palette item button
	 */
	public ActionPaletteItem getDeleteActionPaletteItem() {
		return this.deleteActionPaletteItem;
	}
	
	

	
	/**
	 * A getter for the edit action palette item button
	 * @return the edit action palette item button
	 */
	public ActionPaletteItem getEditActionPaletteItem() {
		return this.editActionPaletteItem;
	}

	
	/**
	 * A getter for the execute action palette item button
	 * @return the execute action palette item button
	 */
	public ActionPaletteItem getExecuteActionPaletteItem() {
		return this.executeActionPaletteItem;
	}
	

	
	/**
	 * A getter for the create server palette item button
	 * @return the create server palette item button
	 */
	public ActionPaletteItem getCreateServerPaletteItem() {
		return this.createServerPaletteItem;
	}
	

	
	/**
	 * A getter for the delete server palette item button
	 * @return the delete server palette item button
	 */
	public ActionPaletteItem getDeleteServerPaletteItem() {
		return this.deleteServerPaletteItem;
	}
	

	/**
	 * A getter for the edit server palette item button
	 * @return the edit server palette item button
	 */
	public ActionPaletteItem getEditServerPaletteItem() {
		return this.editServerPaletteItem;
	}
	
	/**
	 * Method to set up a new project in the view
	 * @param p the project to use with the view
	 */
	public void setEvoleonProject(EvoleonProject p){
		// Null is accepted. canDisplayEditor then returns false.
		this.project = p;
		// The view gets the project before the mutation is fired, so anything reacting to the
		// event sees the new project.
		this.getProjectView().setEvoleonProject(this.project);
		fireMutationOccured(null);
	}
	
	/**
	 * A getter for the Evoleon project which is currently registered in the view.
	 * @return the project which is currently registered in the view.
	 */
	public EvoleonProject getEvoleonProject(){
		return this.project;
	}
	
	
	/*****************************************************************************************
	 * Methods from the DefaultEvoleonRightPanelTabImplementation
	 ****************************************************************************************/
	public boolean canDisplayEditor(){
		// The editor can be shown only while a project is registered.
		boolean result = false;
		if(this.getEvoleonProject() != null){
			result = true;
		}
		return result;
	}
	
	public JComponent getEditor(){
		return this.projectPane;
	}

	/**
	 * p must not be null. The sets are added in the order resources, actions, servers, so their
	 * indexes are 0, 1 and 2. The activate methods below rely on these numbers.
	 */
	public void definePalette(Palette p){
		this.palette =p;
		this.palette.addPaletteItemSet(this.resourcesPaletteItemSet);
		this.palette.addPaletteItemSet(this.actionsPaletteItemSet);
		this.palette.addPaletteItemSet(this.serversPaletteItemSet);
		// This restores the set last chosen through an activate method, or the resources set (0)
		// if none was chosen.
		this.palette.setActivePaletteItemSetIndex(this.paletteItemSetIndexToActivate);
	}
	
	/**
	 * Before definePalette has been called, this does nothing and does not even record the choice.
	 * The same holds for the other two activate methods.
	 */
	public void activateActionsPaletteSet(){
		if(this.palette != null){
			// Index 1 is the actions set, the second one added in definePalette.
			this.paletteItemSetIndexToActivate = 1;
			this.palette.setActivePaletteItemSetIndex(1);
		}
	}
	
	public void activateResourcesPaletteSet(){
		if(this.palette != null){
			// Index 0 is the resources set, the first one added in definePalette.
			this.paletteItemSetIndexToActivate = 0;
			this.palette.setActivePaletteItemSetIndex(0);
		}
	}
	
	public void activateServersPaletteSet(){
		if(this.palette != null){
			// Index 2 is the servers set, the third one added in definePalette.
			this.paletteItemSetIndexToActivate = 2;
			this.palette.setActivePaletteItemSetIndex(2);
		}
	}
	
}
