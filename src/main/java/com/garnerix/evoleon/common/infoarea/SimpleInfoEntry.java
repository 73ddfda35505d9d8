package com.garnerix.evoleon.common.infoarea;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.LabelVisibilityTooltipManager;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class provides a simple entry for the informations area.
 * <p>
 * The main information is displayed alone, and the content can be read at the same place but not edited.
 * </p>
 */
public class SimpleInfoEntry extends InfoEntry {

	/** The description text. */
    protected String descriptionText;
	
	/** The user interface which displays the main information. */
	protected JComponent userInterface;
	
	/** The information about the content. */
	protected String contentInformation;

	/**
	 * Constructs a simple info entry.
	 */
	public SimpleInfoEntry(String descriptionText, String contentInformation) {
		super();
		this.descriptionText = descriptionText;
		// The interface is built lazily on the first getUserInterface call, so subclass fields
		// assigned after this constructor are set before createUserInterface runs.
		this.userInterface = null;
		this.contentInformation = contentInformation;
	}

	@Override
	protected void activateEditionImplementation() {
		// Not relevant
	}

	@Override
	protected void deactivateEditionImplementation() {
		// Not relevant
	}

	@Override
	protected void treatValidateImplementation() {
		// Not relevant
	}

	@Override
	public String getDescriptionText() {
		return descriptionText;
	}

	@Override
	public String getEditionInformation() {
		// Fixed French message stating the field cannot be edited; subclasses that allow edition
		// override it.
		return "Ce champ n'est pas \u00e9ditable.";
	}

	@Override
	public String getContentInformation() {
		return contentInformation;
	}

	@Override
    public int getPreferredHeight() {
		// It must compute its exact height
		getUserInterface().doLayout();
    	// The height is read after the layout above, so it reflects the current content.
    	return getUserInterface().getPreferredSize().height; 
    }

	@Override
	public JComponent getUserInterface() {
		ensureOfUserInterfaceCreation();
		return userInterface;
	}
	
	/**
	 * Ensures the creation of the embedded user interface.
	 */
	protected void ensureOfUserInterfaceCreation() {
		// Built only once; every later call returns the same instance, including the one a
		// subclass override of createUserInterface produced.
		if (userInterface == null) {
			userInterface = createUserInterface();
		}
	}
	
	/**
	 * Creates the user interface.
	 */
	protected JComponent createUserInterface() {
		
		JPanel result = new JPanel();
		result.setOpaque(false);
		// A one-cell GridLayout makes the single label fill the panel.
		result.setLayout(new GridLayout());
		
		// Information label
		JLabel info = new JLabel("inactif");
		LabelVisibilityTooltipManager.createManagerFor(info);
		info.setFont(UbloGUIDesign.INFO_AREA_INACTIVE_CONTENT_FONT);
		info.setForeground(UbloGUIDesign.COLOR_DARK_BLUE);
		result.add(info);
		
		return result;
	}


}
