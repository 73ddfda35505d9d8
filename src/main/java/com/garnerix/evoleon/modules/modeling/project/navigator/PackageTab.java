/*
 * Right-panel "Navigateur" tab that shows a PackageView inside a scroll pane. The editor may be
 * displayed only while the visibility flag is set, and changing the flag notifies this tab's
 * listeners.
 */
package com.garnerix.evoleon.modules.modeling.project.navigator;

import com.garnerix.evoleon.common.DefaultEvoleonRightPanelTabImplementation;
import com.garnerix.ublo.lnf.UbloGUIDesign;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class PackageTab extends DefaultEvoleonRightPanelTabImplementation {

	private PackageView packageView;
	private boolean packageViewIsVisible;
	private JScrollPane packagePane;

	public PackageTab() {
		super(
				"Dans cette zone se trouve l'arbre de paquetage lorsque le projet actif, quand il y en a un, contient au moins une classe.",
				"com/garnerix/evoleon/modules/modeling/project/navigationButtonIcon.gif",
				"Navigateur");

		// A null filter is passed to PackageViewRules.
		packageView = new PackageView(null);
		packageView.setOpaque(false);

		packagePane = new JScrollPane();
		packagePane.setBorder(null);
		packagePane.setBackground(UbloGUIDesign.PACKAGETAB_BACKGROUND_COLOR);
		packagePane
				.getViewport()
				.setBackground(
						UbloGUIDesign.PACKAGETAB_VIEWPORTBACKGROUND_WHEN_PROJET_ACTIF_COLOR);
		packagePane.setViewportView(packageView);
		// The tab starts hidden until setPackageViewVisible(true).
		packageViewIsVisible = false;
	}

	public PackageView getPackageView() {
		return packageView;
	}

	public void setPackageViewVisible(boolean packageViewIsVisible) {
		// Listeners are notified only on an actual change, so repeating the current value fires
		// nothing.
		if (this.packageViewIsVisible != packageViewIsVisible) {
			this.packageViewIsVisible = packageViewIsVisible;			
			fireMutationOccured(null);
		}
	}

	public boolean canDisplayEditor() {
		return (packageViewIsVisible);
	}

	public JComponent getEditor() {
		return (packagePane);
	}

}
