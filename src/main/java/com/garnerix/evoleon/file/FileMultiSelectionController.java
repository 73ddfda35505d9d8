/*
 * Runs a choice dialog over a list of modified files and reports which button closed it as SAVE,
 * NO_SAVE or CANCEL. The constructor builds a FileMultiSelectionPanel and registers this object as
 * its listener. Selection changes from the list come back here and update a running count, which
 * switches the save and no-save buttons. Each button callback stores its response and disposes the
 * dialog. showDialog returns whatever response holds once setVisible returns.
 */
package com.garnerix.evoleon.file;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.display.MultiSelectionPanelItem;
import com.garnerix.utilities.display.MultiSelectionPanelListener;

import java.awt.Dimension;

import javax.swing.JDialog;

/**
 * 
 * A controller for the FileMultiSelection panel.
 * The state of the save/nosave button enabling is set according to the number of files selected.
 * 
 */
public class FileMultiSelectionController implements MultiSelectionPanelListener {
	
	public static final int SAVE = 0;
	public static final int NO_SAVE = 1;
	public static final int CANCEL = 2;

	private FileMultiSelectionPanel panel;
	private String message;
	private String title;
	
	private JDialog dialog;
	
	private int response;
	
	private MultiSelectionPanelItem[] items;
	
	private int selectedItemCount;
	
	public FileMultiSelectionController(String message, String title, MultiSelectionPanelItem[] items, String label1, String label2, String label3) {
		this.items = items;
		this.title = title;
		// Starts as CANCEL, which showDialog returns if no button callback has changed it.
		this.response = FileMultiSelectionController.CANCEL;
		this.selectedItemCount = 0;
		this.message = message;
		this.panel = new FileMultiSelectionPanel(this, "Liste des fichiers modifiés", items, label1, label2, label3, true);
		this.panel.forceAllStates(true);
		this.panel.setPreferredSize(new Dimension(450, 250));
	}
	
	public int showDialog() {
		// The dialog is only created here, so the button callbacks that dispose it need showDialog
		// to have run first.
		dialog = EvoleonDialogHelper.buildAndPositionDialog(this.title, this.message, this.panel);
		dialog.setVisible(true);
		return response;
	}
	
	public void itemTurnedSelected(MultiSelectionPanelItem item) {
		selectedItemCount++;
		// Any selection turns save on and no-save off, so saving a chosen set and saving nothing
		// are offered one at a time.
		this.panel.setSaveButtonEnable(true);
		this.panel.setNosaveButtonEnable(false);
	}
	
	public void itemTurnedUnselected(MultiSelectionPanelItem item) {
		selectedItemCount--;
		
		// Example: selecting two items brings the count to 2. Unselecting one leaves 1, so save
		// stays enabled. Unselecting the second reaches 0, and the buttons flip back to their
		// starting states.
		if (selectedItemCount == 0) {
			this.panel.setSaveButtonEnable(false);
			this.panel.setNosaveButtonEnable(true);
		}
	}

	public void saveActionPerformed() {
		response = FileMultiSelectionController.SAVE;
		dialog.dispose();
	}
	
	public void nosaveActionPerformed() {
		response = FileMultiSelectionController.NO_SAVE;
		dialog.dispose();
	}

	public void cancelActionPerformed() {
		response = FileMultiSelectionController.CANCEL;
		dialog.dispose();
	}
}
