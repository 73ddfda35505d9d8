/*
 * Offers opening a project from disk as one source in the open-project dialog. A file chooser
 * limited to files and filtered on the "evoleonproject" extension is embedded in a panel. Its own
 * Open and Cancel buttons are hidden, and approving a selection in the chooser calls the dialog
 * controller's treatOpen. The chooser is kept in a static field, so each new instance replaces it
 * and getSelectedFile always reads the most recently created chooser.
 */
package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ExistingProjectManager extends OpenProjectManager {

	/**
	 * Static and overwritten by every constructor call, so all instances share the latest chooser.
	 */
	private static EvoleonDialogHelper.EvoleonFileChooser fileChooser;

	
	
	public final static String MANAGER_NAME = "ExistingProjects";
	
	/**
	 * Loaded once, when the class is initialised, from a classpath image resource.
	 */
	private final static  Icon MANAGER_ICON = createManagerIcon();
	
	private static Icon createManagerIcon() {
		
		ImageHolder imageHolder = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/project.gif");
		
		return new ImageIcon(imageHolder.getImage());	

	}

	public static JDialog dialog;


	
	public ExistingProjectManager(final OpenProjectDialogController openProjectController, JDialog dialog, final String startPath) {
		
		// The panel is built by a static helper because the super(...) call must come first,
		// before any instance method could run.
		super(MANAGER_NAME, MANAGER_ICON, "Depuis le disque", createLinkedJPanel(openProjectController, dialog, startPath));

		
		
	}

	
	
	private static JPanel createLinkedJPanel(final OpenProjectDialogController openProjectController, JDialog dialog, String startPath) {
		
		JPanel jPanel = new JPanel();
		
		
		fileChooser = new EvoleonDialogHelper.EvoleonFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		
		fileChooser.setCurrentDirectory(new File(startPath));
		
		fileChooser.setDialog(dialog);
		fileChooser.addChoosableFileFilter(new DialogHelper.FileFilter(new String[]{"evoleonproject"}, new String[]{"Fichier de projet Garnerix Evoleon"}));		
		
		// the dialog's own buttons are hidden; opening is triggered through the approve action
		JButton openButton = ExistingProjectManager.findButton(fileChooser, UIManager.getString("FileChooser.openButtonText"));
		// Buttons are matched by the look-and-feel's localised labels from UIManager, so the
		// lookup depends on those strings matching the chooser's button text.
		JButton cancelButton = ExistingProjectManager.findButton(fileChooser, UIManager.getString("FileChooser.cancelButtonText"));
		
		openButton.setVisible(false);
		cancelButton.setVisible(false);

		fileChooser.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				
				// Only APPROVE_SELECTION reaches treatOpen; CANCEL_SELECTION is ignored.
				if (evt.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
					
					openProjectController.treatOpen();
					
				}
				
			}
		});

		jPanel.add(fileChooser);

		return jPanel;
		
	}
	
	
	
	/**
	 * Depth-first search of the component tree for a JButton whose text equals buttonName; it
	 * returns the first match. When nothing matches, the final value is null. Every non-matching
	 * JButton is also a Container, so the recursive result overwrites the earlier assignment.
	 */
	private static JButton findButton(Container container, String buttonName) {
		
		JButton button = null;

		for (Component component : container.getComponents()) {

			if (component != null) {

				if (component instanceof JButton && (button = (JButton) component).getText() != null && button.getText().equals(buttonName)) {
				
					return button;

				} else if ((component instanceof Container) && (button = ExistingProjectManager.findButton((Container) component, buttonName)) != null) {

					return button;

				}

			}

		}

		return button;

	}

	
	
	/**
	 * Reads the shared static chooser; JFileChooser returns null when no file is selected.
	 */
	@Override
	public File getSelectedFile() {

		return fileChooser.getSelectedFile();
		
	}
	
}
