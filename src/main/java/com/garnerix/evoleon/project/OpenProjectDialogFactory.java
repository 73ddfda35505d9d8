package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Factory of the dialog which will be used to choose a project to open.
 *
 */
public class OpenProjectDialogFactory {

	/**
	 * Builds the dialog which will be used to choose a project to open. Dialog is then shown. 
	 * @param controller instance of EvoleonProjectController which will allow opening of the selected project.
	 */
	public static void buildAndShowDialog(EvoleonProjectController controller){
		// The list is handed to OpenProjectDialogController below, which fills it. Nothing is
		// added to it here.
		JList leftList = new JList();
		JScrollPane leftPane = new JScrollPane(leftList);
		leftPane.setBorder(null);
				
		// GridLayout(1,1) makes whatever single component the controller puts here fill the whole
		// right side.
		JPanel rightPanel = new JPanel();
		rightPanel.setBorder(null);
		rightPanel.setLayout(new GridLayout(1,1));
		
		JSplitPane splitPane = new JSplitPane(
				JSplitPane.HORIZONTAL_SPLIT,
                leftPane,
                rightPanel);
		splitPane.setBorder(null);
		// A disabled JSplitPane ignores divider drags, so the list keeps the 220-pixel width set
		// below.
		splitPane.setEnabled(false);
		splitPane.setDividerLocation(220);
		splitPane.setPreferredSize(new Dimension(725, 300));
        
        JButton openButton = new JButton("Ouvrir");
        JButton closeButton = new JButton("Annuler");

        // The button array order puts Open first and Cancel second.
        EvoleonDialog d = EvoleonDialogHelper.buildAndPositionDialog(
		        "Ouvrir un projet",
		        "Veuillez choisir le projet que vous souhaitez ouvrir.", 
		        splitPane,
		        new JButton[]{openButton, closeButton});
        
        d.setResizable(false);
        
        // The controller is built after the dialog because it takes the dialog as an argument. It
        // also receives both buttons, the list and the right panel to wire them.
        OpenProjectDialogController diagController = new OpenProjectDialogController(
        		openButton,
        		closeButton,
        		leftList,
        		rightPanel,
        		d,
        		controller);
        // Showing is left to the controller and is the last step, after all wiring is done.
        diagController.showDialog();
	}
}
