package com.garnerix.utilities.display;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.io.ExtensionDescriptor;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Dialog helper class and helper.
 */
public abstract class DialogHelper {
	/**
	 * Answer to choose "Yes".
	 */
	public static final int YES = JOptionPane.YES_OPTION;
	/**
	 * Answer to choose "No".
	 */
	public static final int NO = JOptionPane.NO_OPTION;
	/**
	 * Answer to choose "Cancel".
	 */
	public static final int CANCEL = JOptionPane.CANCEL_OPTION;
	
	/**
	 * Forbidden constructor.
	 */
	private DialogHelper() {
	}

	/**
	 * The current file chooser.
	 */
	private static FileChooser fileChooser = null;
	
	/**
	 * Open mode constant.
	 */
	public static final int OPEN_MODE = 0;
	/**
	 * Save mode constant.
	 */
	public static final int SAVE_MODE = 1;

	/**
	 * This field keeps track on the current choosed dialog mode.<br>
	 * Not very good, but works...
	 */
	public static int currentMode = OPEN_MODE;
	
	/**
	 * Choose only a directory.
	 * @param parentComponent Parent component, present on the application <code>MainWindow</code>.
	 * @param mode Custom mode of dialog : {@link #SAVE_MODE} or {@link #OPEN_MODE}.
	 * @return The choosed <code>File</code>. Returns <code>null</code> if the result is not a directory.
	 */
	public static File getDirectory(Component parentComponent, int mode) {
		return getDirectory(parentComponent, mode, null);
	}
	
	/**
	 * Choose only a directory.
	 * @param parentComponent Parent component, present on the application <code>MainWindow</code>.
	 * @param mode Custom mode of dialog : {@link #SAVE_MODE} or {@link #OPEN_MODE}.
	 * @param currentDir Current directory.
	 * @return The choosed <code>File</code>. Returns <code>null</code> if the result is not a directory.
	 */
	public static File getDirectory(Component parentComponent, int mode
			, String currentDir) {
		return getSelectedFile(parentComponent, mode, currentDir
				, new ExtensionDescriptor[] {}, JFileChooser.DIRECTORIES_ONLY);
	}
	
	/**
	 * Choose a file.
	 * @param parentComponent Parent component, present on the application <code>MainWindow</code>.
	 * @param mode Custom mode of dialog : {@link #SAVE_MODE} or {@link #OPEN_MODE}.
	 * @param currentDir Current directory.
	 * @param descriptors Custom file extension descriptors (used to force extensions).
	 * @return The choosed <code>File</code>. Returns <code>null</code> if the result is not a file.
	 */
	public static File getFile(Component parentComponent, int mode, String currentDir
			, ExtensionDescriptor[] descriptors) {
		return getSelectedFile(parentComponent, mode, currentDir
				, descriptors, JFileChooser.FILES_ONLY);
	}

	/**
	 * Choose a file, with already the file name handled to choose properly a directory
	 * and/or the file name.
	 * @param parentComponent Parent component, present on the application <code>MainWindow</code>.
	 * @param mode Custom mode of dialog : {@link #SAVE_MODE} or {@link #OPEN_MODE}.
	 * @param currentDir Current directory.
	 * @param selectedFileName The file name.
	 * @param descriptors Custom file extension descriptors (used to force extensions).
	 * @return The choosed <code>File</code>. Returns <code>null</code> if the result is not a file.
	 */
	public static File getFile(Component parentComponent, int mode, String currentDir
			, String selectedFileName, ExtensionDescriptor[] descriptors) {
		return getSelectedFile(parentComponent, mode
				, currentDir, selectedFileName, descriptors, JFileChooser.FILES_ONLY);
	}
	
	/**
	 * Choose a file or a directory.
	 * @param parentComponent Parent component, present on the application <code>MainWindow</code>.
	 * @param mode Custom mode of dialog : {@link #SAVE_MODE} or {@link #OPEN_MODE}.
	 * @param currentDir Current directory.
	 * @param descriptors Custom file extension descriptors (used to force extensions).
	 * @param SelectionMode Custom selection mode of dialog : {@link JFileChooser#DIRECTORIES_ONLY} 
	 * or {@link JFileChooser#FILES_ONLY} or {@link JFileChooser#FILES_AND_DIRECTORIES}.
	 * @return The choosed <code>File</code>. Returns <code>null</code> if the result is not a file.
	 */
	public static File getSelectedFile(Component parentComponent, int mode
			, String currentDir, ExtensionDescriptor[] descriptors, int SelectionMode) {
		return getSelectedFile(parentComponent, mode, currentDir, null, descriptors, SelectionMode);
	}
	
	/**
	 * Choose a file or a directory, with already the file name handled to choose properly a directory
	 * and/or the file name.
	 * @param parentComponent Parent component, present on the application <code>MainWindow</code>.
	 * @param mode Custom mode of dialog : {@link #SAVE_MODE} or {@link #OPEN_MODE}.
	 * @param currentDir Current directory.
	 * @param selectedFileName The file name.
	 * @param descriptors Custom file extension descriptors (used to force extensions).
	 * @param SelectionMode Custom selection mode of dialog : {@link JFileChooser#DIRECTORIES_ONLY} 
	 * or {@link JFileChooser#FILES_ONLY} or {@link JFileChooser#FILES_AND_DIRECTORIES}.
	 * @return The choosed <code>File</code>. Returns <code>null</code> if the result is not a file.
	 */
	public static File getSelectedFile(Component parentComponent, int mode
			, String currentDir, String selectedFileName
			, ExtensionDescriptor[] descriptors, int SelectionMode) {
		//The file chooser object should not be static.
		if (fileChooser == null) {
			// One chooser is shared by all calls, so its current directory and its dialog carry
			// over from one call to the next.
			fileChooser = new FileChooser();
		}
		// With null, the chooser stays in the directory it last showed.
		if (currentDir != null) {
			fileChooser.setCurrentDirectory(new File(currentDir));
		}
		// Set before the dialog shows so code running while it is open can read the mode.
		currentMode = mode;
		int fileExtensionPos = -1;
		FileFilter selectedFilter = null;
		// descriptors must not be null; an empty array means no filter. All descriptors go into
		// one filter, e.g. extension "txt" described as "Text" gives "Text (*.txt)".
		if (descriptors.length > 0) {
			String[] fileExt = new String[descriptors.length];
			String[] fileDesc = new String[descriptors.length];
			for (int i = 0; i < descriptors.length; i++) {
				fileExt[i] = descriptors[i].getPredefinedStandardFileExtension();
				fileDesc[i] = descriptors[i].getPredefinedStandardFileExtensionDescription() + " (*." + fileExt[i] + ")";
			}
			selectedFilter = new FileFilter(fileExt, fileDesc);
			fileChooser.setFileFilter(selectedFilter);
		} else {
			// Clears the filter left selected by a previous call.
			fileChooser.setFileFilter(null);
		}
		//Finally, set the file choose mode.
		fileChooser.setFileSelectionMode(SelectionMode);
		//pre-selection part. Mainly to save file names.
		fileChooser.setSelectedFile(selectedFileName == null ? null : new File(selectedFileName));
		// Any other mode shows no dialog.
		switch (mode) {
		case SAVE_MODE:
			fileChooser.showSaveDialog(parentComponent);
			break;
		case OPEN_MODE:
			fileChooser.setSelectedFile(new File(""));
			fileChooser.showOpenDialog(parentComponent);
			break;
		default:
		}
		// Null unless the user approved a file, as decided by FileChooser.getSelectedFile.
		File ret = fileChooser.getSelectedFile();
		//We remove it.
		fileChooser.removeChoosableFileFilter(selectedFilter);
		return ret;
	}
	
	/**
	 * Basic file filter.
	 * Uses Standard predefined file extension and its description.
	 */
	public static class FileFilter
	extends javax.swing.filechooser.FileFilter {
		/**
		 * File extensions, used in <code>FileFilter.accept(File)</code>
		 * method.
		 */
		public String[] fileExtensions;
		/**
		 * File descriptions, used in <code>FileFilter.getDescription()</code>
		 * method.
		 */
		public String[] fileDescriptions;
		
		/**
		 * Constructor.
		 * @param fileExt The predefined standard file extension.
		 * @param fileDesc The predefined standard description.
		 */
		public FileFilter (String[] fileExt, String[] fileDesc) {
			// Both arrays are held by reference, must be non-null, and are read by the same index.
			this.fileExtensions = fileExt;
			this.fileDescriptions = fileDesc;
		}
		
		/**
		 * {@inheritDoc}
		 * Return predefined file descriptions, concatenated.
		 * @return Predefined description.
		 */
		@Override
		public String getDescription() {
			String ret = "";
			// Joined with no separator, e.g. "Text (*.txt)" and "Log (*.log)" give "Text
			// (*.txt)Log (*.log)".
			for (int i = 0; i < fileDescriptions.length; i++) {
				ret += fileDescriptions[i];
			}
			return ret;
		}
		
		/**
		 * {@inheritDoc}
		 * This method tell you if the specified file passes the filter
		 * defined by various extensions.
		 * @param file The file to test.
		 * @return True if the file matches predefined parameters
		 * (file extension in name, or file is a directory).
		 */
		@Override
		public boolean accept(File file) {
			boolean ret = false;
			// Directories always pass so the user can browse into them. Files match by a
			// case-sensitive suffix without the dot: "report.txt" passes "txt", "report.TXT" does
			// not.
			if (!file.isDirectory()) {
				for (int i = 0; i < fileExtensions.length; i++) {
					if (file.getName().endsWith(fileExtensions[i])) {
						ret = true;
					}
				}
			} else {
				ret = true;
			}
			return ret;
		}
	}
	

	
	/**
	 * Show an information box.
	 * @param parentComponent Specified parent component.
	 * @param title Title of the dialog box.
	 * @param text The text to display.
	 */
	public static void showInformationBox(Component parentComponent
			, String title, String text) {
		showInformationBox(parentComponent, title, text, true);
	}
	
	/**
	 * Show an information box.
	 * @param parentComponent Specified parent component.
	 * @param title Title of the dialog box.
	 * @param text The text to display.
	 * @param wrapText Defines if text will be wrapped or not.
	 */
	public static void showInformationBox(Component parentComponent, String title
			, String text, boolean wrapText) {
		showMessageBox(parentComponent, title, text
				, JOptionPane.INFORMATION_MESSAGE, wrapText);
	}
	
	/**
	 * Show an error box.
	 * @param title Title of the dialog box.
	 * @param text The text to display.
	 */
	public static void showErrorBox(String title, String text) {
		showErrorBox(Application.getUniqueApplication().getMainWindow()
				, title, text, true);
	}
	
	/**
	 * Show an error box.
	 * @param parentComponent Specified parent component.
	 * @param title Title of the dialog box.
	 * @param text The text to display.
	 */
	public static void showErrorBox(Component parentComponent
			, String title, String text) {
		showErrorBox(parentComponent, title, text, true);
	}
	
	/**
	 * Show an error box.
	 * @param parentComponent Specified parent component.
	 * @param title Title of the dialog box.
	 * @param text The text to display.
	 * @param wrapText Defines if text will be wrapped or not.
	 */
	public static void showErrorBox(Component parentComponent, String title
			, String text, boolean wrapText) {
		showMessageBox(parentComponent, title, text
				, JOptionPane.ERROR_MESSAGE, wrapText);
	}
	

	/**
	 * Show a message box without optional parameters.
	 * @param parentComponent Parent specified component.
	 * @param title Title of the dialog.
	 * @param text Text to display as description.
	 * @param messageType The message type. Predefined message types are :<br>
	 * {@link JOptionPane#ERROR_MESSAGE},<br>
	 * {@link JOptionPane#INFORMATION_MESSAGE},<br>
	 * {@link JOptionPane#PLAIN_MESSAGE},<br>
	 * {@link JOptionPane#QUESTION_MESSAGE},<br>
	 * {@link JOptionPane#WARNING_MESSAGE}.
	 * @param wrapText Defines if text will be wrapped or not.
	 * @return Index of the selected option, or the returned value, or -1.
	 */
	public static int showMessageBox(Component parentComponent, String title
			, String text, int messageType, boolean wrapText) {
		return showMessageBox(parentComponent, title, text
				, messageType, wrapText, null);
	}	
	/**
	 * Show a message box with optional parameters.
	 * @param parentComponent Parent specified component.
	 * @param title Title of the dialog.
	 * @param text Text to display as description.
	 * @param messageType The message type. Predefined message types are :<br>
	 * {@link JOptionPane#ERROR_MESSAGE},<br>
	 * {@link JOptionPane#INFORMATION_MESSAGE},<br>
	 * {@link JOptionPane#PLAIN_MESSAGE},<br>
	 * {@link JOptionPane#QUESTION_MESSAGE},<br>
	 * {@link JOptionPane#WARNING_MESSAGE}.
	 * @param wrapText Defines if text will be wrapped or not.
	 * @param options Specific optional button name (such as yes or no, ok cancel, ...).
	 * @return Index of the selected option, or the returned value, or -1.
	 */
	public static int showMessageBox(Component parentComponent, String title
			, String text, int messageType, boolean wrapText, Object[] options) {
		JTextArea textArea = new JTextArea();
		textArea.setFont(new Font("Tahoma", Font.PLAIN, 12));
		textArea.setEditable(false);
		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.setViewportView(textArea);
		// Wrapped text uses a borderless, transparent area that reads like a label, with a
		// vertical scroll bar only when needed.
		if (wrapText) {
			scrollPanel.setBorder(null);
			textArea.setLineWrap(true);
			textArea.setOpaque(false);
			textArea.setWrapStyleWord(true);
			scrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		} else {
			textArea.setOpaque(true);
		}
		JOptionPane optionPane = null;
		// If options are given they must be non-empty; the first one is the default button.
		if (options != null) {
			optionPane = new JOptionPane(scrollPanel, messageType
					, JOptionPane.DEFAULT_OPTION, null, options, options[0]);
		} else {
			optionPane = new JOptionPane(scrollPanel, messageType
					, JOptionPane.DEFAULT_OPTION);	
		}
		JDialog dialog = optionPane.createDialog(parentComponent, title);
		// Bounds are taken before the text is set, so the resized dialog is centred on where it
		// was first placed.
		Rectangle bound = dialog.getBounds();
		// Fixing the width at 400 before setting the text lets word wrap lay out the lines, so
		// pack computes the wrapped height.
		textArea.setSize(new Dimension(400, textArea.getHeight()));
		textArea.setText(text);
		dialog.pack();
		int height = dialog.getHeight(); 
		// Height is capped at 300, and unwrapped text always gets 300, leaving the rest to the
		// scroll pane; width is capped at 500.
		if (height > 300 || !wrapText) {
			height = 300;
		}
		int width = dialog.getWidth();
		if (width > 500) {
			width = 500;
		}
		// Centres the new size on the old bounds. A dialog first at x 200 and 300 wide, now 500
		// wide, moves to x 200 + (300 - 500) / 2 = 100.
		dialog.setBounds(new Rectangle((int) (bound.getX() + (bound.getWidth() - width) / 2), (int) (bound.getY() + (bound.getHeight() - height) / 2), width, height));
		// Modal, so this blocks until the dialog closes.
		dialog.setVisible(true);
		Object value = optionPane.getValue();
		Object[] paneOptions = optionPane.getOptions();
		// Custom options are matched by identity and their index returned, so "Oui", "Non" and
		// "Annuler" give 0, 1 and 2, equal to YES, NO and CANCEL.
		for (int i = 0; paneOptions != null && i < paneOptions.length; i++) {
		    if (paneOptions[i] == value) {
		        return i;
		    }
		}
		// Without custom options the value is the Integer of the pressed button; any other value
		// gives -1.
		if (value instanceof Integer) {
		    return (Integer) value;
		} else {
			return -1;
		}
	}
	
	/**
	 * Shows a custom standard option dialog box.
	 * @param parentComponent Parent specified component.
	 * @param title Specified title.
	 * @param text Specified text.
	 * @param messageType Specified message type.
	 * @param data Specified options.
	 * @return The pressed specified choosed option.
	 */
	public static int showOptionDialog(Component parentComponent
			, String title, Object text, int messageType
			, Object[] data) {
		// data must be non-empty, and its first element is the default. Returns the chosen index,
		// or JOptionPane.CLOSED_OPTION when the dialog is closed.
		return JOptionPane.showOptionDialog(parentComponent, text, title
				, JOptionPane.DEFAULT_OPTION, messageType, null, data, data[0]);
	}
	
	/**
	 * Show a custom option dialog box.
	 * @param parentComponent Component.
	 * @param title Title of the dialog box.
	 * @param body Body to display.
	 * @param option Message type.
	 * @param options Options to set.
	 * @param width Width of the dialog.
	 * @param height Height of the dialog.
	 * @return The pressed option.
	 */
	public static Object showOptionDialog(Component parentComponent
			, String title, Object body, int option, Object[] options
			, int width, int height) {
		// Returns the chosen option object, not its index; options must be non-empty. The size is
		// applied after createDialog, so it replaces the packed size.
		JOptionPane optionPane = new JOptionPane (body
				, option, JOptionPane.DEFAULT_OPTION, null, options, options[0]);
		JDialog dialog = optionPane.createDialog(parentComponent, title);
		dialog.setSize(width, height);
		dialog.setVisible(true);
		return optionPane.getValue();
	}

	
	/**
	 * Return simple choice of answer.
	 * @param parentComponent Parent component.
	 * @param title Title of the dialog box.
	 * @param text Text to display.
	 * @return The choosed answer.
	 */
	public static int getQuestionMessageBoxAnswer(Component parentComponent
			, String title, String text) {
		// Answers are fixed French labels; index 0 equals YES and index 1 equals NO.
		return showMessageBox(parentComponent, title, text
				, JOptionPane.QUESTION_MESSAGE, true
				, new String[] { "Oui", "Non" });
	}
	
	/**
	 * Three-choice question. Returns selected choice : Oui, Non or Annuler (Yes, No or Cancel).
	 * @param parentComponent The parent component (in alert dialog handling).
	 * @param title The title to set.
	 * @param text The text to set.
	 * @return Choice : Oui, Non or Annuler (Yes, No or Cancel).
	 */
	public static int getMultiQuestionMessageBoxAnswer(Component parentComponent
			, String title, String text) {
		// Index 2 equals CANCEL.
		return showMessageBox(parentComponent, title, text
				, JOptionPane.QUESTION_MESSAGE, true
				, new String[] { "Oui", "Non", "Annuler" });
	}
	
	/**
	 * Hack inner custom file chooser for checking file existence.
	 * Handles as well alert messages. In open mode, it is never
	 * permitted to close if the file does not exist.
	 */
	public static class FileChooser extends JFileChooser {
		/**
		 * The approvement status.
		 */
		private boolean approved;
		/**
		 * The attached dialog that contains the file chooser.
		 */
		private JDialog dialog;

		/**
		 * Set the dialog that contains the file chooser.
		 * @param dialog The dialog.
		 */
		public void setDialog(JDialog dialog) {
			this.dialog = dialog;
		}
		/**
		 * Returns the dialog that contains the file chooser.
		 * @return The dialog that contains the file chooser.
		 */
		public JDialog getDialog() {
			return dialog;
		}
		
		
		/**
		 * Shows the choose file dialog.
		 */
		public void showDialog() {
			showDialog(null, null);
		}
		
		/**
		 * Shows the choose file dialog.
		 * @param parent The parent component of the dialog; if <code>null</code>,
		 * the application main window is used.
		 * @param approveButtonText Defines the button display text.
		 */
		@Override
		public int showDialog(Component parent, String approveButtonText)
		throws HeadlessException {
			// Reset on every showing so an approval from an earlier showing is not carried over.
			approved = false;
			// The dialog is built once and reused, so the parent component and approve button text
			// of the first showing stay for all later ones.
			if (dialog == null) {
				Component parentComponent;
				if (parent != null) {
					parentComponent = parent;
				} else {
					parentComponent = Application.getUniqueApplication().getMainWindow();
				}
				dialog = createDialog(parentComponent);
				setApproveButtonText(approveButtonText);
				dialog.addWindowListener(new WindowAdapter() {
					// Closing the window counts as not approved.
					public void windowClosing(WindowEvent e) {
						approved = false;
					}
				});
			}
			// Rescan so files created since the previous showing are listed.
			rescanCurrentDirectory();
			// The dialog from createDialog is modal, so this blocks until approveSelection or
			// cancelSelection hides it.
			dialog.setVisible(true);
			// Always 0; callers read the outcome from getSelectedFile instead.
			return 0;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void cancelSelection() {
			approved = false;
			dialog.setVisible(false);
			fireActionPerformed(CANCEL_SELECTION);
		}
		
		/**
		 * Show the open mode message alerting that the file must exists.<br>
		 * That description text is free to be overriden.
		 */
		public void showOpenModeMessageFileMustExist() {
			showErrorBox(this, new ParameteredText(UtilitiesLocalization.getUniqueInstance()
					.DIALOG_ALERT_STRING.getDefaultLocaleString()).buildParameteredString()
					, new ParameteredText(UtilitiesLocalization.getUniqueInstance()
							.DIALOG_FILE_MUST_EXIST_STRING.getDefaultLocaleString()).buildParameteredString());
		}
		
		/**
		 * Show the message confirmation asking to replace the file.<br>
		 * That description text is free to be overriden.
		 * @return 0 for agreeing replace the file.<br>
		 * 1 for not agreeing to replace the file.
		 */
		public int showSaveModeMessageConfirmReplaceFile() {
			int ret = getQuestionMessageBoxAnswer(this, new ParameteredText(UtilitiesLocalization.getUniqueInstance()
					.DIALOG_CONFIRMATION_STRING.getDefaultLocaleString()).buildParameteredString()
					, new ParameteredText(UtilitiesLocalization.getUniqueInstance()
							.DIALOG_FILE_ALREADY_EXIST_STRING.getDefaultLocaleString()).buildParameteredString());
			// "Non" and any other answer, including -1, count as refusal.
			if (ret == DialogHelper.YES) {
				return DialogHelper.YES;
			} else {
				return DialogHelper.NO;
			}
		}
		
		/**
		 * Sets the dialog status to approveded, and hides it.
		 */
		@Override
		public void approveSelection() {
			// Checks the extension-completed file, so the existence test and the replace prompt
			// apply to the file that getSelectedFile will return after approval.
			File selectedFile = getCoreSelectedFile();
			approved = false;
			switch(getDialogType()) {
			case JFileChooser.OPEN_DIALOG:
				// The dialog stays open after the alert; an open dialog only closes with an
				// existing file or by cancelling.
				if (selectedFile == null || !selectedFile.exists()) {
					showOpenModeMessageFileMustExist();
					approved = false;
				} else {
					approved = true;
					dialog.setVisible(false);
					fireActionPerformed(APPROVE_SELECTION);
				}
				break;
			case JFileChooser.SAVE_DIALOG:
				if(selectedFile != null && selectedFile.exists()) {
					// The helper maps only "Oui" to 0, so only that answer replaces an existing
					// file.
					if (showSaveModeMessageConfirmReplaceFile() == DialogHelper.YES) {
						approved = true;
						dialog.setVisible(false);
						fireActionPerformed(APPROVE_SELECTION);
					} else {
						approved = false;
					}
				} else if (selectedFile == null) {
					// With no file given, the dialog simply stays open and nothing is approved.
					return;
				} else {
					//This is a new file
					approved = true;
					dialog.setVisible(false);
					fireActionPerformed(APPROVE_SELECTION);
				}
				break;
			case JFileChooser.CUSTOM_DIALOG:
				// A custom dialog never closes through approval.
				break;
			}
		}
		
		/**
		 * Returns the underlying selected file.<br>
		 * In save mode, if the file has no extension, the first extension
		 * of the current filter is appended.
		 * @return The <code>JFileChooser</code> selected file.
		 */
		private File getCoreSelectedFile() {
			// In save mode only, a name without an extension gets the first extension of the
			// current filter appended. For example, "report" under a filter with extensions
			// {"txt", "log"} becomes its absolute path plus ".txt". Other filters, and names that
			// already have an extension, pass through unchanged.
			File selectedFile = super.getSelectedFile();
			if (selectedFile != null && getDialogType() == SAVE_DIALOG
					&& FileHelper.getFileExtension(selectedFile) == null
					&& getFileFilter() instanceof FileFilter) {
				FileFilter current = ((FileFilter) getFileFilter());
				if (current != null && current.fileExtensions
						!= null && current.fileExtensions.length > 0) {
					String ext = current.fileExtensions[0];
					selectedFile = new File(selectedFile.getAbsolutePath() + "." + ext);
				}
			}
			return selectedFile;
		}
		
		/**
		 * Returns the selected file.<br>
		 * If the dialog is not visible and if it's approveded, it returns the current file
		 * with a forced extension if there is none.<br>
		 * If the user is selecting another file, it returns the standard file.
		 * @return <code>JFileChooser</code> selected file.
		 */
		public File getSelectedFile() {
			// While the dialog is showing, this returns the raw selection. Once it is hidden, it
			// returns null unless the last selection was approved, and then the
			// extension-completed file.
			if (dialog == null  || (!dialog.isVisible())) {
				if (!approved) {
					return null;
				} else {
					return getCoreSelectedFile();
				}
			} else {
				return super.getSelectedFile();
			}
		}
	}
	
	/**
	 * A hack to handle color chooser dialog.
	 */
	public static class ColorChooser extends JColorChooser
	implements ActionListener, Serializable {
		/**
		 * The new seleted color.
		 */
		private Color newColor = null;
		/**
		 * The dialog.
		 */
		private JDialog dialog;
		/**
		 * Dialog title.
		 */
		private String title;
		/**
		 * The initial color.
		 */
		private Color initialColor;
		/**
		 * Our constructor. Needed to know the title and the initial color.
		 * @param title The specified title.
		 * @param initialColor The initial color.
		 */
		public ColorChooser(String title, Color initialColor) {
			super();
			this.title = title;
			this.initialColor = initialColor;
			// getPreviewPanel is overridden to return a new panel on every call, so this installs
			// a fresh PreviewPanel.
			setPreviewPanel(getPreviewPanel());
			addChooserPanel(new ColorSamplerChooserPanel());
			// Goes through the override below, so newColor starts as the initial color.
			setColor(initialColor);
		}
		/**
		 * Returns custom preview panel.
		 * @return The custom preview panel.
		 */
		public JPanel getPreviewPanel() {
			return new PreviewPanel();
		}
		/**
		 * Shows the color chooser dialog.
		 */
		public void showDialog() {
			if (dialog == null) {
				// Modal, with this chooser as the OK listener and no cancel listener, so only OK
				// copies the selection into newColor.
				dialog = createDialog(Application
					.getUniqueApplication().getMainWindow(), title, true, this, this, null);
			}
			dialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					e.getWindow().setVisible(false);
				}
			});
			// Hiding disposes the dialog, yet the same dialog object is shown again on the next
			// call.
			dialog.addComponentListener(new ComponentAdapter() {
				public void componentHidden(ComponentEvent e) {
					((Window) e.getComponent()).dispose();
				}
			});
			dialog.setVisible(true);
		}
		/**
		 * Set the dialog that contains the color chooser.
		 * @param dialog The dialog.
		 */
		public void setDialog(JDialog dialog) {
			this.dialog = dialog;
		}
		/**
		 * Returns the dialog that contains the color chooser.
		 * @return The dialog that contains the color chooser.
		 */
		public JDialog getDialog() {
			return dialog;
		}
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void setColor(Color color) {
			super.setColor(color);
			newColor = color;
		}
		/**
		 * {@inheritDoc}
		 */
		@Override
		public Color getColor() {
			// Returns the last color set through setColor or confirmed with OK, not the live
			// selection while the user browses.
			return newColor;
		}
		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {
			newColor = super.getColor();
		}
		/**
		 * Custom preview panel.
		 */
		class PreviewPanel extends JPanel {
			/**
			 * Constructor.
			 */
			public PreviewPanel() {
				setPreferredSize(new Dimension(120, 80));
				setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			}
			/**
			 * {@inheritDoc}
			 */
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				Dimension d = getSize();
				// Insets of 10 px on each side. A 120 x 80 panel gives w 100 and h 60. The left
				// half shows the initial color (black if null) and the right half the foreground;
				// for an odd w the right half takes the extra pixel.
				int w = d.width - 20;
				int h = d.height - 20;
				g.setColor(initialColor != null ? initialColor : Color.BLACK);
				g.fillRect(10, 10, w / 2, h);
				g.setColor(getForeground());
				g.fillRect(10 + w / 2, 10, w - w / 2, h);
				g.setColor(Color.BLACK);
				g.drawRect(10, 10, w, h);
			}
		}
	}
 }
