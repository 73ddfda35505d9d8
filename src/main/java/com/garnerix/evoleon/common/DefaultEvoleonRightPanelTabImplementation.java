/*
 * Holds a right-panel tab's description, icon resource name and display name as fixed values. It
 * also lets the tab bring itself forward through the right panel it is attached to. The panel link
 * starts as null and is set through setRightPanel; until then activate does nothing. definePalette
 * is left empty so that subclasses can fill it.
 */
package com.garnerix.evoleon.common;

import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

public abstract class DefaultEvoleonRightPanelTabImplementation extends
		DefaultMutableImplementation implements EvoleonRightPanelTab {

	private EvoleonRightPanel rightPanel;

	private String description;

	private String iconResourceName;

	private String name;

	public DefaultEvoleonRightPanelTabImplementation(final String description,
			final String iconResourceName, final String name) {

		super();

		this.description = description;

		this.iconResourceName = iconResourceName;

		this.name = name;

		this.rightPanel = null;

	}

	public String getDescriptionMessage() {
		return description;
	}

	public String getActivatorIconResourceName() {

		return iconResourceName;
	}

	public String getActivatorName() {

		return name;
	}

	public void definePalette(final Palette palette) {
		// No palette behavior defined here
	}

	public EvoleonRightPanel getRightPanel() {
		return rightPanel;
	}

	public void setRightPanel(final EvoleonRightPanel rightPanel) {

		this.rightPanel = rightPanel;

	}

	public void activate() {

		if (getRightPanel() != null) {

			// Passes this tab to the panel, which does the actual switch.
			getRightPanel().activateTab(this);
		}
	}

}
