package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

/**
 * Item de palette permettant d'activer ou de désactiver l'assistant de création automatique des transitions.
 * Voir l'interface {@link PaletteItem} pour plus de détails sur le détail des méthodes à implémenter.
 */
public class AutomaticTransitionWizardTool extends DefaultMutableImplementation implements PaletteItem {

	/** L'icône utilisée pour représenter l'outil assistant de création automatique des transitions*/
	private static ImageHolder automaticTransitionWizardToolIcon;
	/** Accesseur à l'icône représentant l'outil assistant de création des transitions*/
	public static ImageHolder getAutomaticTransitionWizardToolIcon() {
		// The icon is loaded on the first request and then kept in a static field, so every
		// instance of this tool shares one image.
		if (automaticTransitionWizardToolIcon==null) {
			automaticTransitionWizardToolIcon =
				(new ImageLoader.SystemResource()).load("com/garnerix/evoleon/modules/modeling/scenario/modeler/automaticTransitionWizard.gif");
		}
		return automaticTransitionWizardToolIcon;
	}

	/** Le contrôleur de création de modèle */
	protected ScenarioModelController controller;

	/**
	 * Le constructeur de la classe item permettant de spécifier le contrôleur sous-jacent
	 * @param controller Le contrôleur
	 */
	public AutomaticTransitionWizardTool(ScenarioModelController controller) {
		this.controller = controller;
	}

	/**
	 * @see PaletteItem#selectedInPalette()
	 */
	public void selectedInPalette() {
		// Selecting this item only flips the wizard on or off. Restoring the previous palette
		// selection straight after keeps this item from remaining the active tool.
		controller.toggleAutomaticTransitionWizard();
		controller.restoreFormerActivePaletteSelection();
	}

	/**
	 * @see PaletteItem#deselectedInPalette()
	 */
	public void deselectedInPalette() {
	}

	/**
	 * @see PaletteItem#makeSelectionPersistent()
	 */
	public void makeSelectionPersistent() {
		/**@todo A vérifier si implémentation nécessaire*/
	}

	/**
	 * @see PaletteItem#getPersistentSelection()
	 */
	public boolean getPersistentSelection() {
		// This item is never kept as a persistent selection, because its selection is handed back
		// at once.
		return false;
	}

	/**
	 * @see PaletteItem#getSelectable()
	 */
	public boolean getSelectable() {
		return true;
	}

	/**
	 * @see PaletteItem#getIcon()
	 */
	public ImageHolder getIcon() {
		return getAutomaticTransitionWizardToolIcon();
	}

	/**
	 * @see PaletteItem#getChecked()
	 */
	public boolean getChecked() {
		// The checked state is read from the controller each time, so it follows toggles made
		// elsewhere.
		return controller.hasAutomaticTransitionWizard();
	}

	/**
	 * @see PaletteItem#getToolTipText()
	 */
	public String getToolTipText() {
		return "Activation de l'assistant automatique de création des transitions";
	}

}
