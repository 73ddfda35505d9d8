package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableHandlerDialogDisplay;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.EvoleonModule;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionController;
import com.garnerix.evoleon.project.search.DefaultResourceSubResult;
import com.garnerix.evoleon.project.search.ResourceResult;
import com.garnerix.evoleon.project.search.SearchResult;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.WrapperLeafTreeNode;
import com.garnerix.utilities.display.WrapperTreeNode;
import com.garnerix.utilities.display.WrapperTreeNodeAdapter;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.text.TextHelper;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Resource manager for managing resources. It represents a resource type support (creation, edition, removing...). 
 *
 */
public abstract class ProjectResourceManager {
	
	private EvoleonController evoleonController;
	private ResourceWrapperTreeNode wrapperTreeNode;
	private ImageHolder resourceIcon;
	
	private EvoleonModule creatorModule;
	private String resourceTypeString;
	
	/**
	 * Provides a new unique resource name in a directory regarding a base and extension.
	 * @param baseName the base name of the file.
	 * @param extension the extension of the file.
	 * @param directory the directory that must contain the file.
	 * @return the new unique file name.
	 */
	protected String createUniqueResourceNameInDirectory(String baseName, String extension, ProjectDirectoryResource directory) {
		// Worked example: for base "Doc" and extension ".txt", the names tried are "Doc.txt", then
		// "Doc 2.txt", "Doc 3.txt", and so on. There is no upper bound: the loop stops at the
		// first name the directory does not already hold. The directory must not be null.
		String basePlusExtension=baseName+extension;
		String newResourceName=basePlusExtension;
		
		for(
			int counter=1;
			directory.getProjectResourceByName(newResourceName)!=null;
			counter++,newResourceName=baseName+" "+counter+extension
		);
		
		return newResourceName;
	}
	
	/**
	 * A single instance serves every resource of this manager. getWrapperTreeNode rewraps it, so
	 * node always refers to the resource most recently passed there.
	 */
	public class ResourceWrapperTreeNode extends WrapperLeafTreeNode {
		
		protected ProjectResource node=null;
		
		private EvoleonProjectController projectController;
		
		public ResourceWrapperTreeNode(EvoleonProjectController projectController, ImageHolder image) {
			super(image);
			this.projectController=projectController;
		}
		
		protected EvoleonProjectEditionController getProjectEditionController() {
			return projectController.getProjectEditionContextCollection().getProjectEditionController();
		}
		
		public void setWrappedResource(ProjectResource node) {
			this.node=node;
		}
		
		@Override
		public Object getWrappedObject() {
			return node;
		}
		
		@Override
		public String getToolTipText() {
			return UbloGUIDesign.buildHTMLTooltipTable(ProjectResourceManager.this.getResourceTypeString(),getToolTipTextTableCells());
		}
		
		public String[][] getToolTipTextTableCells() {
			return ProjectResourceManager.this.getToolTipTextTableCells(node);
		}
		
		@Override
		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// The wrapped resource must have been set before display, because the text is read
			// from it directly.
			return node.getResourceIdentifier();
		}
		
		public MenuAction[] getResourceSpecificMenuActions(final TreeView treeView) {
			EvoleonProjectEditionController projectEditionController=getProjectEditionController();
			
			// The physical resource is captured now, when the menu is built. The shared node may
			// be rewrapped before the action runs, so reading node later could open a different
			// resource.
			final ProjectPhysicalResource editedResource=node.getPhysicalResource();
			
			MenuAction actions[]={
					new MenuAction(
							new EvoleonSafeActivableAction() {
								@Override
								public void performActionSafely() throws Exception {
									openResource(editedResource);
								}
							},
							"Editer",
							null,
							null,
							new Character('E')
					)
			};
			
			return actions;
		}
		
		@Override
		protected MenuAction[] getMenuActions(final TreeView treeView) {
			EvoleonProjectEditionController projectEditionController=getProjectEditionController();
			
			MenuAction specificActions[]=getResourceSpecificMenuActions(treeView);
			
			// The menu order is fixed: manager-specific actions come first, followed by these
			// common actions.
			MenuAction defaultActions[]={
					new MenuAction(projectEditionController.getCopyAction(),"Copier",null,null,new Character('P')),
					new MenuAction(projectEditionController.getCutAction(),"Couper",null,null,new Character('U')),
					new MenuAction(
							new EvoleonSafeActivableAction() {
								@Override
								public void performActionSafely() throws Exception {
									treeView.startEditingAtPath(treeView.getSelectionPath());
								}
							},
							"Renommer",
							null,
							null,
							new Character('R')
					),
					new MenuAction(projectEditionController.getResourceDeleteAction(),"Supprimer",null,null,new Character('S')),
					new MenuAction(projectEditionController.getResourcePropertiesAction(),"Propriétés",null,null,new Character('O'))
			};
			
			MenuAction actions[]=new MenuAction[specificActions.length+defaultActions.length];
			
			System.arraycopy(specificActions,0,actions,0,specificActions.length);
			System.arraycopy(defaultActions,0,actions,specificActions.length,defaultActions.length);
			
			return actions;
		}
		
		/**
		 * In-tree renaming is allowed only for physical resources whose category support can build
		 * an access object for them. Every other resource is read-only in the tree.
		 */
		@Override
		public boolean getEditable() {
			if(node instanceof ProjectPhysicalResource) {
				ProjectPhysicalResource physicalResource=(ProjectPhysicalResource)node;
				
				return physicalResource.getCategorySupport().buildResourceAccessForPhysicalResource(physicalResource)!=null;
			}
			
			return false;
		}
		
		@Override
		public void changeValue(Object newValue) {
			// A committed tree edit goes through the same extension-appending rename as any other
			// rename.
			tryToRenameResource(node,newValue.toString());
		}
		
	}
	
	public ProjectResourceManager(EvoleonController evoleonController, ImageHolder resourceIcon, String resourceTypeString, EvoleonModule creatorModule) {
		this.evoleonController=evoleonController;
		// createWrapperTreeNode runs while this constructor is still executing, before
		// resourceIcon is assigned. An override must use the image argument and not
		// getResourceIcon().
		this.wrapperTreeNode=createWrapperTreeNode(resourceIcon);
		this.resourceIcon=resourceIcon;
		this.resourceTypeString=resourceTypeString;
		this.creatorModule=creatorModule;
		this.wrapperTreeNode.addWrapperTreeNodeListener(
			new WrapperTreeNodeAdapter() {
				
				private void open(WrapperTreeNode treeNode) {					
					ProjectResource resource=(ProjectResource)treeNode.getWrappedObject();
					openResource(resource);
				}
				
				@Override
				public void keyTyped(WrapperTreeNode treeNode, KeyEvent e) {
					// The resource opens on Enter or on a double-click. The wrapped object is
					// cast, so this node must wrap a ProjectResource.
					if(e.getKeyChar()=='\n') open(treeNode);
				}
				
				@Override
				public void mouseClicked(WrapperTreeNode treeNode, MouseEvent e) {
					if(e.getClickCount()==2) open(treeNode);
				}
				
			}
		);
	}
	
	protected ResourceWrapperTreeNode createWrapperTreeNode(ImageHolder image) {
		return new ResourceWrapperTreeNode(evoleonController.getProjectController(),image);
	}
	
	public EvoleonController getEvoleonController() {
		return evoleonController;
	}
	
	/**
	 * Indicates if the creation of new resource is supported.
	 * @return true if creation of new resource is supported, else returns false.
	 */
	public boolean canCreateNewResources() {
		return true;
	}
	
	/**
	 * Indicates if the duplication of resources is supported.
	 * @return true if duplication of resources is supported, else returns false.
	 */
	public boolean canCopyResources() {
		// By default copying follows creation, so a manager that disables creation also disables
		// copying unless it overrides this.
		return canCreateNewResources();
	}
	
	/**
	 * Gets the label for the add resource icon.
	 * @return the label for the add resource icon, always tries to return a String without null.
	 */
	public abstract String getNewResourceIconLabel();
	
	/**
	 * Gets the tooltip text for the add resource icon.
	 * @return the tooltip text for the add resource icon, always tries to return a String without null.
	 */
	public abstract String getNewResourceIconTooltipText();	
	
	/**
	 * Gets an image for the add resource icon.
	 * @return an image for the add resource icon, always tries to return an image without null.
	 */
	public abstract ImageHolder getNewResourceIconImage();
	
	/**
	 * Gets the icon of the resources that the manager supports.
	 * @return the resource icon.
	 */
	public ImageHolder getResourceIcon() {
		return resourceIcon;
	}
	
	/**
	 * Builds the new project resource item itself.
	 * The function return a new unexposed resource already created but not saved (only exposed to the project).
	 * @param resourceCreationParameters the parameters of the creation of the new resource.
	 * @param copyOperation the flag passed on by the creation operation.
	 * @return the newly created project resource.
	 * @throws Exception in case of any error.
	 */
	protected abstract ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters resourceCreationParameters, boolean copyOperation) throws Exception;
	
	/**
	 * Query the user with project parameters and returns it inside a filled container class.
	 * @param evoleonController the controller of the application.
	 * @param templateResource the resource to duplicate, null if no template used.
	 * @return a filled up parameter container with user input.
	 */
	protected abstract ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource templateResource) throws Exception;
	
	/**
	 * Gives a tree node to the resource for the GUI.
	 * @param projectResource the project resource to display with a wrapper tree node.
	 * @return a wrapper tree node for identifying the resource in a tree and containing it.
	 */
	public WrapperTreeNode getWrapperTreeNode(ProjectResource projectResource) {
		// The same node is returned for every resource and only its wrapped resource changes.
		// Callers must not keep it as a per-resource node.
		wrapperTreeNode.setWrappedResource(projectResource);
		return wrapperTreeNode;
	}
	
	/**
	 * Gets the name of the resource type, this parameter is used to propose a resource type to the user.
	 * @return the name of the resource type.
	 */
	public abstract String getName();
	
	/**
	 * Indicates if a project resource is supported by the resource manager.
	 * @param projectReource the project resource to check.
	 * @return true if supports, else return false if resource is too generic for the manager.
	 */
	public abstract boolean supportsProjectResource(ProjectResource projectReource);
	
	/**
	 * Creates the file identifier of the resource.
	 * @param project the project of the resource.
	 * @return the resource identifier of the ProjectFileResource related to the created file.
	 */
	public abstract ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject project);
	
	/**
	 * Gets the predefined standard file extension without dots, for example if extension is ".jpg" this method must return "jpg".
	 * @return the predefined standard file extension without dots, for example if extension is ".jpg" this method must return "jpg".
	 */
	public abstract String getPredefinedStandardFileExtension();
	
	/**
	 * Gets the standard text table representation of a resource identifier.
	 * Be carefull to call this function with the good resource identifier given by any of the getResourceIdentifier function.
	 * @param resource the resource object to display information on.
	 * @return a String[][] containing key/value pairs elements (column 0 for key, column 1 for the corresponding value).
	 */
	public String[][] getToolTipTextTableCells(ProjectResource resource) {
		String keyValuePairs[][]={
				{"Nom de la ressource : ",resource.getResourceIdentifier()}
		};
		
		return keyValuePairs;
	}
	
	/**
	 * Gets the String representation of the resource.
	 * This function can be useful when an operation of the plugin uses a description of a resource that needs to be easy to recognize and select.
	 * It must be consistent between every call of the function, that's the reason why any change must be linked to other function that will use similar display functions.
	 * @param resource the resource to perform an operation on.
	 * @return the fixed-form symbolic display of the resource, always return a String without null inside.
	 */
	public String getSymbolicDisplayString(ProjectResource resource) {
		return resource.getResourceIdentifier();
	}
	
	/**
	 * Opens a project resource.
	 * @param resource the project resource to open.
	 */
	public void openResource(final ProjectResource resource) {
		// Failures while opening go through a manager that adds a dedicated message for
		// FileNotFoundException.
		new ThrowableThrower() {
			@Override
			public void doThrowingTask() throws Exception {
				openResourceSafely(resource);
			}
		}.executeUsingManager(
				createResourceOpeningThrowableManager(resource)
		);
		
		// reset combo list, it shows the resources used by the current opened module
		getEvoleonController().getEditionController().resetNotifyComboListListeners();
	}
	
	/**
	 * Performs the opening operation of the resource without any error handler.
	 * @param resource the project resource to open.
	 * @throws Exception if an error occurs.
	 */
	protected void openResourceSafely(ProjectResource resource) throws Exception {
		EvoleonProjectController projectController=getEvoleonController().getProjectController();
		
		ApplicationWaitTaskManager busyTaskManager=new WaitCursorManager();
		// The wait cursor is shown for the whole opening step.
		busyTaskManager.notifyOfTaskStart();
		
		// Only document resources are opened. For any other resource only the wait cursor is
		// toggled.
		if(resource instanceof ProjectDocumentResource) {
			// get the document
			ProjectDocumentResource document=(ProjectDocumentResource)resource;
			
			// search in project contexts to check if document resource is already owned by an active project
			String physicalResourceName=document.getPhysicalIdentifier();
			EvoleonProjectEditionContext concurrentProjectEditionContext=projectController.getProjectEditionContextCollection().getProjectEditionContextByOpenedResourceName(physicalResourceName);
			
			// Activation is asked for only when another context, different from the active one,
			// already holds the document. If the document is not open anywhere, or is open in the
			// active project, it opens in its default editor.
			if(concurrentProjectEditionContext!=null && concurrentProjectEditionContext!=projectController.getProjectEditionContextCollection().getActiveProjectEditionContext()) {
				askForProjectActivationWithAlreadyEditedResource(document);
			}
			else {
				getEvoleonController().getEditionController().activateDefaultEditor(document);
			}
		}
		
		busyTaskManager.notifyOfTaskEnd();
	}
	
	/**
	 * Tells the user that another project is editing the same resource and asks him for conciliation.
	 * @param document the resource to check.
	 */
	private void askForProjectActivationWithAlreadyEditedResource(ProjectDocumentResource document) {
		// The activation offer applies only to file resources; any other document is left
		// unopened.
		if(!(document instanceof ProjectFileResource)) return;
		
		switch(
				getEvoleonController().showUserQuestion(
						"Alerte", 
						"Cette ressource est actuellement ouverte par un autre projet.", 
						"Cette ressource est déjà ouverte dans un projet et ne peut être ouverte une deuxième fois.\n" +
						"Voulez-vous activer ce projet ?"
				)
		) {
			// Only a return value of 0 activates the file and its project; every other answer
			// leaves the state unchanged.
			case 0:
				getEvoleonController().getProjectController().getProjectEditionContextCollection().activateFileAndRelatedProject((ProjectFileResource)document);
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Creates a new resource without any source resource. The function add the resource directly to the project, ready to be saved.
	 * @param parent the parent of the new resource, can be null, which means that the user will choose the parent directly in a dialog.
	 * @return the ProjectResource created if successful, else returns null in case of any error or if no new resource has beed created.
	 */
	public ProjectPhysicalResource createNewResource(ProjectDirectoryResource parent) {
		return createNewResourceFromTemplate(null,parent,true);
	}
	
	/**
	 * Creates a new resource using a template. The function add the resource directly to the project, ready to be saved.
	 * @param templateResource the source resource used for building the project resource, may be null if no template used.
	 * @param parent the parent of the new resource, can be null, which means that the user will choose the parent directly in a dialog.
	 * @param copyOperation the flag passed on to the building of the new resource.
	 * @return the ProjectResource created if successful, else returns null in case of any error or if no new resource has beed created.
	 */
	public ProjectPhysicalResource createNewResourceFromTemplate(final ProjectPhysicalResource templateResource, final ProjectDirectoryResource parent, final boolean copyOperation) {
		// A one-element array is used because the anonymous thrower can capture only final locals.
		// It stays null when an error is handled or nothing is created.
		final ProjectPhysicalResource[] returnValue=new ProjectPhysicalResource[1];
		ThrowableThrower thrower=new ThrowableThrower() {
			@Override
			public void doThrowingTask() throws Exception {
				returnValue[0]=createNewResourceFromTemplateSafely(templateResource,parent,copyOperation);
			}
		};
		thrower.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
		
		return returnValue[0];
	}
	
	protected boolean checkFileName(String name) {
		boolean fileNameValidity=FileHelper.checkFileNameValidity(name);
		
		// An invalid name shows the error dialog before false is returned, so callers only need to
		// loop.
		if(!fileNameValidity) {
			EvoleonDialogHelper.showErrorDialog(
				"Erreur de saisie", 
				"Erreur lors de la saisie du nom de fichier", 
				"Un nom de fichier ne doit contenir aucun des caractères suivants : \n    "+
				"\" \\ / : * ? < > |"
			);
		}
		return fileNameValidity;
	}
	
	/**
	 * Adds the edited file extension at the end of file name.
	 * Overriding function must take care to not add the resource extension two times.
	 * @param projectResourceCreationParameters the parameters of the creation of the new resource.
	 * @return a String containing the extension to add to the file name, empty String if no extension must be added.
	 */
	protected String treatResourceExtention(ProjectResourceCreationParameters projectResourceCreationParameters) {
		// For example, extension "jpg" gives ".jpg". An invalid descriptor gives "", so no
		// extension is added.
		String extensionToAddToFileName="";
		
		if(projectResourceCreationParameters.isValidExtensionDescriptor()) {
			extensionToAddToFileName="."+projectResourceCreationParameters.getPredefinedStandardFileExtension();
		}
		
		return extensionToAddToFileName;
	}
	
	private ProjectPhysicalResource createNewResourceFromTemplateSafely(ProjectPhysicalResource templateResource, ProjectDirectoryResource parent, boolean copyOperation) throws Exception {
		EvoleonProjectController projectController=getEvoleonController().getProjectController();
		EvoleonProjectEditionContext activeProjectEditionContext=projectController.getProjectEditionContextCollection().getActiveProjectEditionContext();
		
		// get the repository
		EvoleonProject project=activeProjectEditionContext.getProject();
		ProjectPhysicalResourceRepository projectResourceRepository=project.getResourceRepository();
		
		// newResource is the final resource that we get outside of this loop
		ProjectPhysicalResource newResource=null;
		
		ProjectResourceCreationParameters projectResourceCreationParameters=null;
		
		boolean conditionToLeave=false;
		
		// The parameter builder is asked again until it returns null, which counts as a cancel, or
		// returns a name checkFileName accepts.
		do {
			projectResourceCreationParameters=buildProjectResourceCreationParameters(getEvoleonController(),templateResource);
			conditionToLeave=true;
			
			if(projectResourceCreationParameters!=null) {
				conditionToLeave=checkFileName(projectResourceCreationParameters.getActualResourceName());
			}
		} while(!conditionToLeave);
		
		if(projectResourceCreationParameters!=null) {
			// get the extension that must be added to the file (if valid extension descriptor)
			String extensionToAddToFileName=treatResourceExtention(projectResourceCreationParameters);
			
			// test if the user has select a parent
			if(parent==null) {
				// Without a parent, the user picks both a name and a directory here; with a
				// parent, the name from the parameters is used without asking.
				boolean validityFile=false;
				String actualResourceName;
				
				// ask the user to choose a name for the new file until the name is valid
				do {
					actualResourceName=EvoleonDialogHelper.showInputTextDialog(
							"Nom de la ressource créée", 
							"Définissez le nom de la ressource à créer.",
							"Nom de la ressource : ", 
							projectResourceCreationParameters.getActualResourceName()
						);
					
					// A cancelled or empty name aborts the whole creation and returns null without
					// creating anything.
					if(actualResourceName==null||actualResourceName.equals("")) {
						return null;
					}
					
					validityFile=checkFileName(actualResourceName);
					// The name is stored even when invalid, so the next prompt is prefilled with
					// what the user typed.
					projectResourceCreationParameters.setActualResourceName(actualResourceName);
				} while(!validityFile);
				
				// create the file chooser
				EvoleonDialogHelper.EvoleonFileChooser fileChooser=EvoleonDialogHelper.buildAndPositionOpenDirectoryDialog(
						"Choix du répertoire d'une ressource", 
						"Veuillez choisir le répertoire dans lequel la ressource sera créée.", 
						activeProjectEditionContext.getProjectFile().getPath(), 
						true
					);
				
				// chooser must display "choisir" on its validator button 
				fileChooser.setApproveButtonText("Choisir");
				fileChooser.setApproveButtonToolTipText("Choisir la position la ressource");
				
				fileChooser.showDialog();
				
				File selectionFile=fileChooser.getSelectedFile();
				if(selectionFile!=null) {
					// The path is converted to forward slashes and prefixed with "Native:" to
					// match the physical identifiers in the repository. If no resource matches,
					// parent stays null and nothing is created.
					String selectedDirectoryName=selectionFile.getAbsolutePath().replace('\\','/');
					
					// get a new resource according to the path of the file (return null if not found)
					parent=(ProjectDirectoryResource)projectResourceRepository.getPhysicalResourceByPhysicalIdentifier("Native:"+selectedDirectoryName);
				}
			}
			
			// A null parent here, from a cancelled chooser or an unknown directory, returns null.
			if(parent!=null) {
				// get the basic name of the resource with no extension and the resource data afterward
				String actualResourceName=projectResourceCreationParameters.getActualResourceName();
				
				// build a name that is not already used in the parent directory
				String createdResourceName=createUniqueResourceNameInDirectory(actualResourceName, extensionToAddToFileName, parent);
				
				projectResourceCreationParameters.setActualResourceName(createdResourceName);
				projectResourceCreationParameters.setParentDirectory(parent);
				
				// keep the name chosen before the unicity renaming
				projectResourceCreationParameters.setOriginalResourceName(actualResourceName);
				
				// The parent, actual name and original name must all be set before this call,
				// because the builder reads them from the parameters.
				newResource=buildNewProjectResource(projectResourceCreationParameters,copyOperation);
				
				// Content is written before the resource is registered, so the repository and
				// project never list a resource that writing failed on.
				writeResource(templateResource, newResource);
				
				// add the new resource to the repository (not yet saved, will be saved when project will be saved)
				projectResourceRepository.addPhysicalResource(newResource);
				
				// add file as a new general file resource in the project (still not yet saved, will be saved when project will be saved)
				getEvoleonController().getProjectController().getProjectEditionContextCollection().getProjectEditionController().addResourceToSelectedProject(newResource,false);
			}
		}
		
		return newResource;
	}
	
	/**
	 * This function is executed when the resource is added to the user library (top-level resource of a project).
	 * @param templateResource the resource to duplicate (if operation is a duplication), null if operation is a creation.
	 * @param newResource the resource to add to the project, but the useful thing to do when overriding this function is to take care when creating the new document.
	 * @throws Exception in case of any error.
	 */
	protected void writeResource(ProjectPhysicalResource templateResource, ProjectPhysicalResource newResource) throws Exception {
		// By default this only creates the resource if needed. Overrides receive the template so
		// they can copy it into the new resource.
		newResource.createIfNeeded();
	}
	
	/**
	 * Copies the bytes of a file into another one, as overrides of writeResource do. The source
	 * stream is closed when the target's stream cannot be opened.
	 * @param source access to the copied file.
	 * @param target access to the written file.
	 * @throws Exception if a stream cannot be opened or the copy fails.
	 */
	protected static void copyFileContent(ProjectFileResourceAccess source, ProjectFileResourceAccess target) throws Exception {
		InputStream in = source.buildInputStream();
		OutputStream out;
		try {
			out = target.buildOutputStream();
		} catch (Exception e) {
			in.close();
			throw e;
		}
		FileHelper.copyAndCloseStream(in, out);
	}
	
	/**
	 * Creates a throwable manager used when opening a resource, displaying a dedicated message when the file is not found.
	 * @param resource the resource being opened.
	 * @return a throwable manager that supports the file not found message.
	 */
	protected ThrowableManager createResourceOpeningThrowableManager(ProjectResource resource) {
		ThrowableManager throwableManager=EvoleonThrowableFactory.createDefaultThrowableManager();
		
		EvoleonThrowableHandlerDialogDisplay throwableHandler=new EvoleonThrowableHandlerDialogDisplay(
				"Erreur", 
				"Fichier introuvable.", 
				null,
				false,
				FileNotFoundException.class,
				true
		);
		
		EvoleonThrowableFactory.addToDefaultThrowableManager(throwableManager,throwableHandler);
		
		return throwableManager;
	}
	
	/**
	 * Modifies the name of a resource inside the application and the corresponding project.
	 * The predefined standard file extension of the resource is appended to the new name if the name does not already end with it.
	 * @param projectResource the resource where the rename operation must be processed.
	 * @param newName the new name of the resource.
	 */
	public void tryToRenameResource(ProjectResource projectResource, String newName) { 
		String resourceExtension=null;
		
		if(projectResource instanceof ProjectFileResource) {
			ProjectFileResource fileResource=(ProjectFileResource)projectResource;
			
			// File resources use their own extension; any other resource uses the manager's
			// extension.
			resourceExtension=fileResource.getPredefinedStandardFileExtension();
		}
		else {
			resourceExtension=getPredefinedStandardFileExtension();
		}
		
		if(resourceExtension!=null) {
			// The check is case-insensitive. With extension "jpg", "a.JPG" is kept as is and "a"
			// becomes "a.jpg". A null extension leaves the name unchanged.
			if(!newName.toLowerCase().endsWith("."+resourceExtension.toLowerCase())) {
				newName=newName+"."+resourceExtension;
			}
		}
		
		// Renaming to the current identifier does nothing, so no dialog appears and the tree is
		// not reloaded.
		if(!projectResource.getResourceIdentifier().equals(newName)) {
			String oldResourceIdentifier=projectResource.getResourceIdentifier();
			
			projectResource.setResourceIdentifier(newName);
			// Failure is detected by the identifier being unchanged after the setter, not by an
			// exception.
			if(oldResourceIdentifier.equals(projectResource.getResourceIdentifier())) {
				EvoleonDialogHelper.showWarningDialog(
					"Echec du renommage", 
					"Le nom de la ressource n'a pas pu être changé", 
					"La ressource n'a pas pu être renommée, veuillez vérifier que le nom ne contient pas de caractères interdits, qu'il n'est pas déjà utilisé par une autre ressource du répertoire et que vous avez des droits suffisants pour la renommer."
				);
			}
			else {
				// The tree reload keeps expansion and selection states after the change.
				evoleonController.getProjectController().getProjectGUIFactory().getProjectTab().getProjectView().reloadTreeKeepingStates();
			}
		}
	}
	
	/**
	 * Gets the module that creates this resource type.
	 * @return the module that creates this resource type.
	 */
	public EvoleonModule getCreatorModule() {
		return creatorModule;
	}
	
	/**
	 * Gets the resource type String identification. This function should return the resource type names and its synonyms.
	 * @return the reource type String identification.
	 */
	public String getResourceTypeString() {
		return resourceTypeString;
	}
	
	/**
	 * Seraches in a project resource.
	 * @param projectResource the project resource to search in.
	 * @param searchText the text to search.
	 * @param userFilter the user filter to apply when performing search.
	 * @return the search result that contains all search result sub items or null if nothing has been found.
	 */
	public SearchResult searchInResource(ProjectResource projectResource, String searchText, String userFilter) {
		// Null means nothing was found; managers that support search override this.
		return null;
	}
	
	/**
	 * Makes a resource result from its parameters.
	 * @param previousResourceResult the previous resource result at the same place as the result you want to create. null if the result is new.
	 * @param resource the resource of the result.
	 * @param resultLabel the label of the result.
	 * @param userDisplayInformation the information to display in the user list.
	 * @param userDataInformation the information to use for the result location.
	 * @return an existing result with an added sub-result or a new result instance.
	 */
	protected ResourceResult makeResult(ResourceResult previousResourceResult, ProjectResource resource, String resultLabel, String userDisplayInformation, String userDataInformation) {
		ResourceResult result=previousResourceResult;
		
		// Without a previous result a new one is created; otherwise sub-results accumulate on it.
		if(result==null) {
			result=new ResourceResult(resource,resultLabel,this);
		}
		
		// A null display text adds no sub-result but still returns the result, so a result can
		// exist with no sub-items.
		if(userDisplayInformation!=null) {
			result.addSubResult(new DefaultResourceSubResult(result,userDisplayInformation,userDataInformation));
		}
		
		return result;
	}
	
	/**
	 * Finds all occurrences of a searched text in a given text, then makes a result for it and add it into an existing result when occurrence is found.
	 * This method exists for helping to manage multiple occurrence of search in a same text.
	 * @param previousResourceResult the previous resource result at the same place as the result you want to create. null if the result is new.
	 * @param resource the resource of the result.
	 * @param resultLabel the label of the result.
	 * @param textToLookForSearchedText the text to search the searched text into.
	 * @param searchedText the text to search in the text (case insensitive).
	 * @param prefixUserDisplayInformation the prefix for the user display information, completed with the position of the occurrence.
	 * @param rangeInformation the prefix for the location information, completed with the range of the occurrence.
	 * @return a result with an added resource sub-item regarding the searched occurrences of the searched text inside the text
	 * @see #makeResult(ResourceResult, ProjectResource, String, String, String)
	 */
	protected ResourceResult searchAndMakeResult(ResourceResult previousResourceResult, ProjectResource resource, String resultLabel, String textToLookForSearchedText, String searchedText, String prefixUserDisplayInformation, String rangeInformation) {
		// Positions are offsets into the whole text, not into the remaining part. For example,
		// searching "bc" in "abcABC" finds positions 1 and 4, with ranges "1-3" and "4-6". Matches
		// never overlap: "aa" in "aaa" finds only 0. A null text returns the previous result
		// unchanged.
		int currentOffset=0;
		String remainingText=textToLookForSearchedText;
		
		while(textToLookForSearchedText!=null&&TextHelper.contains(remainingText, searchedText,false)) {
			int position=textToLookForSearchedText.toLowerCase().indexOf(searchedText.toLowerCase(),currentOffset);
						
			previousResourceResult=makeResult(
					previousResourceResult,
					resource,
					resultLabel, 
					prefixUserDisplayInformation+", position : "+position, 
					rangeInformation+";Range:"+position+"-"+(position+searchedText.length())
			);
			
			// The next search starts just after the match, which is why matches cannot overlap.
			currentOffset=position+searchedText.length();
			
			remainingText=textToLookForSearchedText.substring(currentOffset);
		}
		
		return previousResourceResult;
	}
	
	/**
	 * Function that can be called by the editor when background search is activated into a resource.
	 * @param resource the resource to search in.
	 * @param parameters the parameters of the search text and options.
	 * @return an object that can be used as the first parameter of the selectInResource method.
	 */
	public Object locateInResource(ProjectResource resource, HashMap<String,String> parameters) throws ReplaceException {
		// Null means the location is not supported; the select and replace defaults below do
		// nothing.
		return null;
	}
	
	public void selectInResource(ProjectResource resource, HashMap<String,String> parameters, EditorContext selectionSource) throws ReplaceException {
		
	}
	
	/**
	 * Performs a replace operation in a resource.
	 * @param resource the resource to replace in.
	 * @param parameters the parameters of the replace operation.
	 * @param selectionSource the source of the selection that is used for the operation of replace.
	 * @param replacedText the text to use for replacing the selection in the resource text.
	 * @throws ReplaceException in case of any problem occurred during the operation.
	 */
	public void replaceInResource(ProjectResource resource, HashMap<String,String> parameters, EditorContext selectionSource, String replacedText) throws ReplaceException {
		
	}
}
