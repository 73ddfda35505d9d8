package com.garnerix.evoleon.common.infoarea.entries;

import com.garnerix.evoleon.common.infoarea.DefaultDialogInfoEntry;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.io.ExtensionDescriptor;

import java.io.File;

import javax.swing.JLabel;

/**
 * This class provides a entry whose content is under the form of a file. 
 * <p> 
 * It can be edited using a file chooser.
 * </p> 
 */
public class FileInfoEntry extends DefaultDialogInfoEntry {
	
	/** The file description. */
	protected File file;
	
	/** The extensions which can be chosen. */
	protected ExtensionDescriptor[] extensions;
	
	/**
	 * Constructs a file info entry.
	 * @param descriptionText The name of the embedded information.
	 * @param contentInformation The content of the embedded information.
	 * @param file The file to load at start-up ; may be {@code null}.
	 * @param extensions The extensions which can be chosen
	 */
	public FileInfoEntry(String descriptionText, String contentInformation, File file, ExtensionDescriptor[] extensions) {
		super(descriptionText,contentInformation);
		this.file = file;
		this.extensions = extensions;
	}

	public void showDialog() {	
		// Initializes the file chooser
		// The current file's path is preselected when there is one.
		EvoleonDialogHelper.EvoleonFileChooser dialog = EvoleonDialogHelper.buildAndPositionOpenFileDialog(null, "", file==null?null:file.getPath(), extensions);
		
		// Performs edition
		dialog.showDialog();
		
		// The file is not update when no file selected
		File newFile = dialog.getSelectedFile();
		// When nothing is selected, the file is kept and nothing fires. Any selection fires a
		// mutation, even the same file again. treatValidate is not called here.
		if (newFile != null) {
			file = newFile;
			fireMutationOccuredSafely();
		}
	}

	protected void closeDialog() {
	}
	
	/**
	 * Returns the described file.
	 * @return the described file.
	 */
	public File getFile() {
		return file;
	}

	@Override
	public void setLabelValue(JLabel label) {
		if (file != null) {
			// Only the file name is shown, not its path.
			label.setText("Fichier ("+file.getName()+")");
		}
		else
			label.setText("- Ressource par d\u00e9faut -");
		
	}

}
