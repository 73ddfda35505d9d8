/*
 * Builds the main window pieces in an order fixed by the fields they fill. createMainFrame must
 * precede initializeMainFrame and showMainFrame, and it also supplies the splash screen's owner.
 * initializeMainFrame creates the panel that createMainMenu, getPalette and registerController
 * use. createMainMenu must precede linkMenus. Calling these out of order dereferences a null
 * field.
 */
package com.garnerix.evoleon.common;

import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.GridLayout;
import java.awt.Toolkit;

/**
 * This class is the parent class of all Evoleon GUI factories.<br>
 * It contains all useful methods which have to do with evoleon initialization
 * (menus, frame, ...) They can be overriden by more specialized factories.<br>
 * 
 */

public class EvoleonGUIFactory {

	private EvoleonFrame mainFrame;

	private EvoleonPanel mainPanel;

	private ProgressiveActivator consoleActivator;

	private EvoleonMenuRoot mainMenu;

	public EvoleonGUIFactory() {

		ThrowableThrower creationThrower = new ThrowableThrower() {

			// The look-and-feel install is run through executeUsingManager with a dialog throwable
			// manager instead of letting its exception leave the constructor.
			public void doThrowingTask() throws Exception {

				UbloGUIDesign.createLookAndFeel();

			}
		};

		creationThrower.executeUsingManager(EvoleonThrowableFactory
				.createDialogThrowableManager());
	}

	public void createMainFrame(String evoleonName,
			String evoleonVariantName, String commercialVersion) {

		// The title has the same form as Evoleon.getApplicationFullUserName: the commercial
		// version, and no technical version.
		mainFrame = new EvoleonMainFrame(Evoleon.getEvoleonFullName(
				evoleonName, evoleonVariantName, null, commercialVersion, null));

	}

	public Splash getNewSplashScreen(final String variantName,
			final String applicationVersion, final String variantDescription) {

		ParameteredText versionString = new ParameteredText(
				"Version %version%");

		// Example: "2.1" produces "Version 2.1".
		versionString.setParameterValue("version", applicationVersion);

		return new Splash(mainFrame, versionString.buildParameteredString(),
				variantName, variantDescription);

	}

	public void initializeMainFrame() {

		mainPanel = new EvoleonPanel();

		// A 1x1 grid makes the single panel fill the whole content pane.
		mainFrame.getContentPane().setLayout(new GridLayout(1, 1));

		mainFrame.getContentPane().add(mainPanel);

		// Sizes the frame to the full screen resolution.
		mainFrame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
	}

	public void initializeMainPanel() {

	}

	public void showMainFrame() {

		mainFrame.setVisible(true);

		mainFrame.toFront();

		mainFrame.requestFocus();
	}

	public void createMainMenu() {

		mainMenu = new EvoleonMenuRoot();

		mainPanel.getMenuRenderer().setRoot(mainMenu);
	}

	public void linkMenus(EvoleonMenuItem fileMenu,
			EvoleonMenuItem launchMenu, EvoleonMenuItem windowMenu,
			EvoleonMenuItem helpMenu) {

		// Menus are added in order: file, launch, window, help.
		mainMenu.addMenuItem(fileMenu);

		mainMenu.addMenuItem(launchMenu);

		mainMenu.addMenuItem(windowMenu);

		mainMenu.addMenuItem(helpMenu);
	}

	public void registerController(final EvoleonController evoleonController) {

		evoleonController.registerMainFrame(getMainFrame());

		evoleonController.registerMainPanel(getMainPanel());
	}

	public EvoleonFrame getMainFrame() {

		return mainFrame;
	}

	public Palette getPalette() {

		return mainPanel.getPalette();
	}

	public EvoleonPanel getMainPanel() {

		return mainPanel;
	}

	public EvoleonMenuRoot getMainMenu() {

		return mainMenu;
	}
}
