/*
 * Tracks the files currently opened and drives the save commands built on them. Files add and
 * remove themselves through addFile and removeFile as they open and close. Each change
 * re-evaluates two actions: Save is enabled when the active editor shows an EvoleonFile, and
 * Save-all is enabled when any file is tracked. Every save path funnels through saveFile, which
 * checks physical integrity and writes only modified files. The controller also keeps extension
 * descriptors that are unique by extension string, asks which modified files to save before
 * closing, and wraps the file chooser dialogs; the register methods hand out the action fields
 * that createMenuActions fills.
 */
package com.garnerix.evoleon.file;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.ublo.lnf.UbloToolButtonUI;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.ThrowableThrowerTask;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.io.ExtensionDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

public class EvoleonFileController extends EvoleonSubController {
	/**
	 * Open files in the order they were opened, with no duplicates; the raw list holds only
	 * EvoleonFile entries added by addFile.
	 */
	private ArrayList fileList = new ArrayList();
	
	private ActivableAction fileSaveAction;
	private ActivableAction fileSaveAllProjectsAndResourcesAction;
	
	/**
	 * ExtensionDescriptor entries, kept unique by extension string through addExtensionDescriptor.
	 */
	private List extensionDescriptorList = new ArrayList();
	
	public EvoleonFileController(EvoleonController aParentController) {
		super(aParentController);
	}
	
	protected void reset() {
		// Only forgets the tracked files; their open state and locks are left as they are, and the
		// menu state is not recomputed.
		fileList.clear();
	}

	protected String getName() {
		return "Fichier";
	}
	
	protected EvoleonSubControllerGUIFactory createGUIFactory() {
		return new EvoleonFileGUIFactory();
	}
	
	public EvoleonFileGUIFactory getFileGUIFactory() {
		return (EvoleonFileGUIFactory)getGUIFactory();
	}
	
	public EvoleonMenuItem getFileSaveMenuItem() {
		return getFileGUIFactory().getFileSaveMenuItem();
	}
	
	public EvoleonMenuItem getFileSaveAllProjectsAndResourcesMenuItem() {
		return getFileGUIFactory().getFileSaveAllProjectsAndResourcesMenuItem();
	}
	
	void addFile(EvoleonFile aFile) {
		// Null and already tracked files are ignored, so a file registered twice still has one
		// entry.
		if ((aFile != null)&&(!fileList.contains(aFile))) {
			fileList.add(aFile);
			updateMenuActionsActivationState();
		}
	}
	
	void removeFile(EvoleonFile aFile) {
		if (fileList.contains(aFile)) {
			fileList.remove(aFile);
			
			// Editor contexts bound to an editable document are dropped together with its file.
			if (aFile instanceof EditableDocument)
				getEvoleonController().getEditionController().removeEditorContextsByEditableDocument((EditableDocument)aFile);
				
			updateMenuActionsActivationState();
		}
	}
	
	public int getFileCount() {
		return fileList.size();
	}
	
	public EvoleonFile getFileByIndex(int anIndex) {
		EvoleonFile toReturn = null;
		// Out-of-range indices, negatives included, yield null instead of throwing.
		if ((anIndex < fileList.size())&&(anIndex >= 0))
			toReturn = (EvoleonFile)fileList.get(anIndex);
		return toReturn;
	}
	
	public void treatActiveEditorChanged() {
		updateMenuActionsActivationState();
	}
	
	public void addExtensionDescriptor(ExtensionDescriptor anExtensionDescriptor) {
		boolean alreadyPresent = false;
		
		// Scans every entry without stopping early; on a duplicate extension the first descriptor
		// is kept and the new one is dropped.
		for (int i = 0 ; i < extensionDescriptorList.size() ; i++) {
			if (checkExtensionDescritorsEquality((ExtensionDescriptor)extensionDescriptorList.get(i), anExtensionDescriptor))
				alreadyPresent = true;
		}
			
		if (!alreadyPresent)
			extensionDescriptorList.add(anExtensionDescriptor);
	}
	
	protected boolean checkExtensionDescritorsEquality(ExtensionDescriptor anExtensionDescriptor1, ExtensionDescriptor anExtensionDescriptor2) {
		// Compares extension strings only, case-sensitively, and ignores descriptions; a null
		// extension on the already stored descriptor throws NullPointerException.
		return anExtensionDescriptor1.getPredefinedStandardFileExtension().equals(anExtensionDescriptor2.getPredefinedStandardFileExtension());
	}
	
	public ExtensionDescriptor[] getExtensions() {
		// Returns a fresh array in insertion order, which is empty when nothing is registered.
		return (ExtensionDescriptor[])extensionDescriptorList.toArray(new ExtensionDescriptor[0]);
	}
	
	protected void updateMenuActionsActivationState() {
		// Called after each add, each remove and each active-editor change, so the two actions
		// follow the file list and the focused editor.
		setSafeActionState(fileSaveAction, hasSaveableEditor());
		setSafeActionState(fileSaveAllProjectsAndResourcesAction, hasFiles());
	}
	
	protected boolean hasFiles() {
		return (getFileCount() != 0);
	}
	
	protected boolean hasSaveableEditor() {
		// True whenever the active editor's document is an EvoleonFile, whether or not it is
		// modified.
		EditorContext activeEditorContext = getEvoleonController().getEditionController().getActiveEditorContext();
		if ((activeEditorContext != null)&&(activeEditorContext.getEditedDocument() instanceof EvoleonFile))
			return true;
		return false;
	}
	
	public boolean hasUnsavedFiles() {
		boolean toReturn = false;
		
		for (int i = 0 ; i < getFileCount() ; i++) {
			// Stops at the first modified file; with no files the result is false.
			toReturn |= getFileByIndex(i).getModified();
			if (toReturn)
				break;
		}
		
		return toReturn;
	}
	
	public EvoleonFileMultiSelectionPanelItem[] getCandidatesForSave() {
		// Wraps each modified file in a selectable item, keeping file-list order; the result is an
		// empty array, never null, when nothing is modified.
		EvoleonFileMultiSelectionPanelItem toReturn[] = null;
		ArrayList candidatesForSave = new ArrayList();
		
		for (int i = 0 ; i < getFileCount() ; i++) {
			if (getFileByIndex(i).getModified())
				candidatesForSave.add(getFileByIndex(i));
		}
		
		if (candidatesForSave.size() > 0) {
			toReturn = new EvoleonFileMultiSelectionPanelItem[candidatesForSave.size()];
			
			for (int i = 0 ; i < candidatesForSave.size() ; i++)
				toReturn[i] = new EvoleonFileMultiSelectionPanelItem((EvoleonFile)candidatesForSave.get(i));
		}
		else
			toReturn = new EvoleonFileMultiSelectionPanelItem[0];
		
		return toReturn;
	}
	
	public boolean optionalSaveAllFiles() throws Exception {
		boolean toReturn = true;
		EvoleonFileMultiSelectionPanelItem[] candidatesForSave = getCandidatesForSave();
		
		// With nothing modified, no dialog is shown and true is returned.
		if (candidatesForSave.length != 0) {
			FileMultiSelectionController controller = new FileMultiSelectionController(
				"Certains fichiers modifiés n'ont pas été enregistrés. Sélectionnez " +
				"dans la liste ci dessous ceux que vous souhaitez enregistrer.", "Fichiers modifiés",
				candidatesForSave, "Enregistrer et fermer", "Fermer", "Annuler");
			// SAVE writes the ticked files and returns true, and CANCEL returns false so the
			// caller can abort; any other dialog result returns true without saving anything.
			switch(controller.showDialog()) {
			// "Enregistrer et fermer"
			case FileMultiSelectionController.SAVE:
                // A failing save throws out of the loop, leaving any later selected files unsaved.
                for (int i = 0 ; i < candidatesForSave.length ; i++)
                    if (candidatesForSave[i].getSelected())
                        saveFile(candidatesForSave[i].getEvoleonFile());
				break;
			// "Annuler"
			case FileMultiSelectionController.CANCEL:
				toReturn = false;
				break;
			}
		}
		
		return toReturn;
	}
	
	public void saveFile(EvoleonFile aFile) throws Exception {
		if (aFile != null) {
			// Files that fail their integrity check are skipped silently. Otherwise only modified
			// files are written, and a modified file that is not opened makes saveIfPossible throw
			// an IOException.
			if (aFile.checkFilePhysicalIntegrity())
				aFile.saveIfNeeded();
		}
	}
	
	protected void createMenuActions() {
		// Shows the wait cursor while the active document is saved; any exception is handed to the
		// default throwable manager.
		fileSaveAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				new ThrowableThrower() {
					public void doThrowingTask() throws Exception {
						ApplicationWaitTaskManager waitMgr = new WaitCursorManager();
						waitMgr.notifyOfTaskStart();
					
						treatSaveMenu();
					
						waitMgr.notifyOfTaskEnd();
					}
				}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
			}
		};
		
		// Save-all simply delegates to saveAllFiles.
		fileSaveAllProjectsAndResourcesAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				saveAllFiles();
			}
		};
	}
	
	public void registerFileSaveMenuLeaf(EvoleonMenuLeaf aLeaf) {
		aLeaf.setAction(fileSaveAction);
		aLeaf.registerShortcutKeyAction(getEvoleonController().getMainPanel());
	}
	
	public void registerFileSaveAllProjectsAndResourcesMenuLeaf(EvoleonMenuLeaf aLeaf) {
		aLeaf.setAction(fileSaveAllProjectsAndResourcesAction);
		aLeaf.registerShortcutKeyAction(getEvoleonController().getMainPanel());
	}
	
	public void registerFileSaveButton(JButton aButton) {
		// Each button gets the tool-button look and joins the main button bar, and its clicks call
		// the same action object as the matching menu leaf.
		aButton.setUI(new UbloToolButtonUI());
		getEvoleonController().getMainPanel().getButtonBar().addButton(aButton);
		aButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent anEvent) {
				fileSaveAction.performAction();
			}
		});
	}
	
	public void registerFileSaveAllProjectsAndResourcesButton(JButton aButton) {
		aButton.setUI(new UbloToolButtonUI());
		getEvoleonController().getMainPanel().getButtonBar().addButton(aButton);
		aButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent anEvent) {
				fileSaveAllProjectsAndResourcesAction.performAction();
			}
		});
	}
	
	private void treatSaveMenu() throws Exception {
		EditorContext activeEditorContext = getEvoleonController().getEditionController().getActiveEditorContext();
		if (activeEditorContext != null) {
			EditableDocument editedDocument = activeEditorContext.getEditedDocument();
			// Only documents that are EvoleonFile instances can be saved here; for other editors
			// the command does nothing.
			if ((editedDocument != null)&&(editedDocument instanceof EvoleonFile)) {
			    saveFile((EvoleonFile)editedDocument);
			}
		}
	}
	
	public void saveAllFiles() {
	    new ThrowableThrowerTask("EvoleonFileController saveAllFiles") {
	        public void doThrowingTask() throws Exception {
                ApplicationWaitTaskManager waitMgr = new WaitCursorManager();
                waitMgr.notifyOfTaskStart();

                // wait until every editor of every project is physically consistent
                while (!getEvoleonController().getProjectController().getProjectEditionContextCollection().getResourceIntegrityChecker().checkPhysicalIntegrityOfEditorsInAllProjects()) {
                    // Polls every 50 ms with no time limit, and an interrupt is swallowed, so the
                    // loop keeps polling until every project reports integrity.
                    try {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException E) {}
                }
                
                waitMgr.notifyOfTaskStart();
                // Goes through saveFile for each tracked file in list order, so unmodified files
                // and files failing the integrity check are skipped.
                for (int i = 0 ; i < getFileCount() ; i++)
                    saveFile(getFileByIndex(i));

                getEvoleonController().getEditionController().refreshGUIEditorsAccess();
                
                waitMgr.notifyOfTaskEnd();
	        }
	    }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}
	
	public File askUserForOpenFile(String aDialogTitle, String aCurrentDir, String aCurrentFile, ExtensionDescriptor[] anExtenstionDescriptorArray) {
		// Each chooser helper builds a positioned dialog and shows it, then repaints the main
		// panel after it closes and returns the File the chooser reports as selected.
		EvoleonDialogHelper.EvoleonFileChooser fileOpenDialog = EvoleonDialogHelper.buildAndPositionOpenFileDialog(aDialogTitle, aCurrentDir, aCurrentFile, anExtenstionDescriptorArray);
		fileOpenDialog.showDialog();
		getMainPanel().repaint();
		return fileOpenDialog.getSelectedFile();
	}
	
	public File askUserForOpenFile(String aDialogTitle, String aCurrentDir, String aCurrentFile, ExtensionDescriptor[] anExtenstionDescriptorArray, String anApproveButtonText) {
		EvoleonDialogHelper.EvoleonFileChooser fileOpenDialog = EvoleonDialogHelper.buildAndPositionOpenFileDialog(aDialogTitle, aCurrentDir, aCurrentFile, anExtenstionDescriptorArray);
		fileOpenDialog.setApproveButtonText(anApproveButtonText);
		fileOpenDialog.showDialog();
		getMainPanel().repaint();
		return fileOpenDialog.getSelectedFile();
	}
	
	public File askUserForOpenFileOrDirectory(String aDialogTitle, String aCurrentDir, String aCurrentFile, ExtensionDescriptor[] anExtenstionDescriptorArray, String anApproveButtonText) {
		EvoleonDialogHelper.EvoleonFileChooser fileOpenDialog = EvoleonDialogHelper.buildAndPositionOpenFileOrDirectoryDialog(aDialogTitle, aCurrentDir, aCurrentFile, anExtenstionDescriptorArray);
		fileOpenDialog.setApproveButtonText(anApproveButtonText);
		fileOpenDialog.showDialog();
		getMainPanel().repaint();
		return fileOpenDialog.getSelectedFile();
	}
	
	public File askUserForOpenDirectory(String aDialogTitle, String aCurrentDir, String aCurrentFile) {
		EvoleonDialogHelper.EvoleonFileChooser fileOpenDialog = EvoleonDialogHelper.buildAndPositionOpenDirectoryDialog(aDialogTitle, aCurrentDir, aCurrentFile);
		fileOpenDialog.showDialog();
		getMainPanel().repaint();
		return fileOpenDialog.getSelectedFile();
	}
	
	public File askUserForOpenDirectory(String aDialogTitle, String aCurrentDir, String aCurrentFile, String anApproveButtonText) {
		EvoleonDialogHelper.EvoleonFileChooser fileOpenDialog = EvoleonDialogHelper.buildAndPositionOpenDirectoryDialog(aDialogTitle, aCurrentDir, aCurrentFile);
		fileOpenDialog.setApproveButtonText(anApproveButtonText);
		fileOpenDialog.showDialog();
		getMainPanel().repaint();
		return fileOpenDialog.getSelectedFile();
	}
	
	public File askUserForSaveFile(String aCurrentDir, String aCurrentFile, ExtensionDescriptor[] anExtensionDescriptorArray) {
		// Both save overloads use a fixed dialog title and differ only in the approve text, which
		// is null here.
		EvoleonDialogHelper.EvoleonFileChooser fileSaveDialog = EvoleonDialogHelper.buildAndPositionSaveFileDialog("Enregistrer", aCurrentDir, aCurrentFile, null, anExtensionDescriptorArray);
		fileSaveDialog.showDialog();
		getMainPanel().repaint();
		return fileSaveDialog.getSelectedFile();
	}
	
	public File askUserForSaveFile(String aCurrentDir, String aCurrentFile, String anApproveText, ExtensionDescriptor[] anExtensionDescriptorArray) {
		EvoleonDialogHelper.EvoleonFileChooser fileSaveDialog = EvoleonDialogHelper.buildAndPositionSaveFileDialog("Enregistrer", aCurrentDir, aCurrentFile, anApproveText, anExtensionDescriptorArray);
		fileSaveDialog.showDialog();
		getMainPanel().repaint();
		return fileSaveDialog.getSelectedFile();
	}
}
