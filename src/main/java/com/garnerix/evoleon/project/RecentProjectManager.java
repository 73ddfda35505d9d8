package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.utilities.display.ArrayListModel;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import d.D;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * A class for a manager allowing to open recent projects 
 */
public class RecentProjectManager extends OpenProjectManager{
	
	/**The name of the manager*/
	public static final String MANAGER_NAME = "RecentProjects";
	
	/**the icon of the manager*/
	private static final Icon MANAGER_ICON = createManagerIcon(); 

//	the list which will contain the recent projects
	private static ArrayList<File> recentProjects;

	/**
	 * This is read at double-click time to open the selected project.
	 */
	private OpenProjectDialogController openController;
	
	/**The swing component which will contain the list of recent projects*/
	private static JList recentProjectList; 

	/**
	 * Method to create the manager icon
	 * @return the manager icon
	 */
	private static Icon createManagerIcon(){
		ImageLoader.SystemResource res = new ImageLoader.SystemResource();
		ImageHolder img = res.load("com/garnerix/evoleon/project/project.gif");
		return new ImageIcon(img.getImage());
	}

	/**
	 * Method to create the scroll pane holding all the other swing components
	 * @param controller the evoleon controller from which we get the recent projects
	 * @return the linked scroll pane
	 */
	private static JScrollPane createLinkedJPanel(EvoleonController controller){
//		construct list of recents from the user configuration
		ArrayList<File> list = new ArrayList<File>();
		String absolutePath;
		// The recent entries are rebuilt as File objects from their paths, keeping the
		// configuration order.
		for(int i = 0; i < controller.createUserConfigurationInterpretor().getRecentProjects().length; i++){
			absolutePath = controller.createUserConfigurationInterpretor().getRecentProjects()[i].getPath();
			list.add(new File(absolutePath));
		}
		// These fields are static, so each new manager replaces the list and files that
		// getSelectedFile and the listeners read.
		recentProjects = list;
		
		recentProjectList = new JList();
		recentProjectList.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(
					JList list, 
					Object value, 
					int index,
					boolean isSelected,
					boolean cellHasFocus){  
			// Without copying text and icon from the JLabel, the default renderer would show the
			// label's toString().
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,  
			cellHasFocus); 
			//set up the text displayed
			if(value instanceof JLabel){
				label.setText(((JLabel)value).getText());

				label.setIcon(((JLabel)value).getIcon());
			}
			return label;
			}
		});

//		build up the model list for the JList
		ArrayList<JLabel> items = new ArrayList<JLabel>();
		for(int i = 0; i < recentProjects.size(); i++){
			JLabel label = new JLabel(recentProjects.get(i).getName(),
					createManagerIcon(),
					SwingConstants.LEFT);
			items.add(label);
		}

		// The model holds JLabels, one per recent project, in the same order as recentProjects.
		recentProjectList.setModel(new ArrayListModel(items));
		recentProjectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		return new JScrollPane(recentProjectList);
	}

	/**
	 * Constructor for the recent project manager.
	 * @param diagController the open dialog controller which is notified on double click
	 * @param controller the project controller whose evoleon controller is used to load the 
	 * 			recent projects from the user configuration.
	 */
	public RecentProjectManager(OpenProjectDialogController diagController, EvoleonProjectController controller){
		// createLinkedJPanel is static because it runs inside the super call, before any instance
		// field exists.
		super(MANAGER_NAME, MANAGER_ICON, "Projets récents", createLinkedJPanel(controller.getEvoleonController()));
		this.openController = diagController; 
		registerListeners();
	}
	
	/**
	 * Returns the selected file. If no file is selected, returns null
	 * @return the selected file. If no file is selected, returns null
	 */
	public File getSelectedFile(){
		// The selection is a JLabel. It is matched back to a File by its position in the list.
		Object selected = recentProjectList.getSelectedValue();
		if(selected == null){
			return null;
		}
		Iterator<File> files = recentProjects.iterator();
		File f = null;
		File chosen = null;
		while(files.hasNext()){
			f = files.next();
			// The match is by the selected index, so projects sharing a name are told apart.
			if(f == recentProjects.get(recentProjectList.getSelectedIndex())){
				chosen = f;
				break;
			}
		}
		return chosen;
	}

	/**
	 * Opens the selected project when a list item is double clicked.
	 */
	private void registerListeners(){
		recentProjectList.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				JList theList = (JList)e.getSource();

				if (e.getClickCount() == 2) {
					// The rectangle spans from cell 0 to the last visible cell, so a double click
					// in the empty area below the items opens nothing.
					int index = theList.getLastVisibleIndex();
					Rectangle rect = theList.getCellBounds(0, index);
					// getCellBounds can return null, in which case nothing is opened.
					if (rect != null && rect.contains(e.getPoint())){
//						open file
						try{
							openController.treatOpen();
						}
						catch(Exception ex){
							// Any exception from treatOpen is caught here and given to D.debug, so
							// it does not leave the mouse handler.
							D.debug(ex);
						}
					}
				}					
			}
		});
	}
	
}
