package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.utilities.selection.SelectableHandler;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectableListReader;

import java.awt.Rectangle;

/**
 * La classe {@link ScenarioModelDetector} permet de détecter un élément de modèle à la position indiquée, ou les éléments
 * contenus dans une zone si l'utilisateur a cliqué-glissé.
 */
public class ScenarioModelDetector extends GraphicalModelDetector {

	/** L'instance unique gérant la détection du scénario pour tout le composant */
	private static ScenarioModelDetector uniqueInstance = null;

	/**
	 * L'accesseur à l'unique instance de {@link ScenarioModelDetector}
	 */
	public static ScenarioModelDetector getUniqueScenarioModelerDetector() {
		// One detector is created on first use and shared by every caller.
		if (uniqueInstance==null) {
			uniqueInstance = new ScenarioModelDetector();
		}
		return uniqueInstance;
	}

	/**
	 * L'accesseur au {@link ScenarioModelController contrôleur} de scénario
	 * @return Le {@link ScenarioModelController contrôleur} de scénario
	 */
	public ScenarioModelController getScenarioModelController() {
		return (ScenarioModelController) this.getModelController();
	}

	/**
	 * La détection renvoie la sélection détectée à une position, en commençant par les éléments déjà sélectionnés, puis
	 * en recherchant un élément de modèle à cette position
	 * @param x La position abscisse du pointeur souris
	 * @param y La position ordonnée du pointeur souris
	 */
	public SelectableList detect(int x, int y) {

		// Without a controller there is nothing to detect, so null is returned.
		if (getScenarioModelController()!=null) {

			// On commence par rechercher parmi les éléments sélectionnés
			SelectableListReader selectionReader = getScenarioModelController().getSelection();
			// Items already selected are tested first. A click over a selected item returns that
			// item even when another item lies at the same point.
			for (int i=0; i<selectionReader.getSelectableCount(); i++) {
				SelectableHandler handler = selectionReader.getSelectableByIndex(i);
				if (handler instanceof GraphicalModelerItem && ((GraphicalModelerItem) handler).isPointOver(x, y)) {
					return new SelectableList(handler);
				}
			}

			// Sinon on recherche une boîte d'élément de modèle superposé à la position
			GraphicalModelerItem detectedItem = getScenarioModelController().findModelerItem(x, y);
			// A miss returns null rather than an empty list.
			if (detectedItem==null) {
				return null;
			} else {
				return new SelectableList(detectedItem);
			}
		} else {
			return null;
		}
	}

	/**
	 * Permet de détecter les éléments contenus dans la zone par une sélection par rectangle ("marquee select").
	 * Le contrôleur vérifie chaque {@link StepItem item d'étape} et chaque {@link TransitionItem item de transition} pour
	 * vérifier s'ils sont dans la zone sélectionnée
	 * @param xStart La position X en début du rectangle de sélection
	 * @param yStart La position Y en début du rectangle de sélection
	 * @param xEnd La position X en fin du rectangle de sélection
	 * @param yEnd La position Y en fin du rectangle de sélection
	 */
	public SelectableList detect(int xStart, int yStart, int xEnd, int yEnd) {
		SelectableList selectableList = new SelectableList();
		// The code expects the end corner to lie right of and below the start corner. For example,
		// (10,10) to (50,40) gives a 40 by 30 rectangle.
		Rectangle clippingRectangle = new Rectangle(xStart, yStart, xEnd-xStart, yEnd-yStart);
		Rectangle itemRectangle;
		Scenario scenario = getScenarioModelController().getScenario();
		StepItem stepItem;
		TransitionItem transitionItem;

		// Each lookup scans all sub-elements, so the cost grows with the number of steps times the
		// number of items.
		for (int n=0; n<scenario.getStepsCount(); n++) {
			stepItem =	getScenarioModelController().getScenarioItem().
						getStepItemByStep(scenario.getStepByIndex(n));
			itemRectangle =
				new Rectangle(stepItem.getX(), stepItem.getY(), stepItem.getWidth(), stepItem.getHeight());
			// Only items lying fully inside the rectangle are selected. Items that only partly
			// overlap it are left out.
			if (clippingRectangle.contains(itemRectangle)) {
				selectableList.addSelectable(stepItem);
			}
		}
		for (int n=0; n<scenario.getTransitionsCount(); n++) {
			transitionItem =	getScenarioModelController().getScenarioItem().
						getTransitionItemByTransition(scenario.getTransitionByIndex(n));
			itemRectangle =
				new Rectangle(transitionItem.getX(), transitionItem.getY(), transitionItem.getWidth(), transitionItem.getHeight());
			if (clippingRectangle.contains(itemRectangle)) {
				selectableList.addSelectable(transitionItem);
			}
		}
		// An empty result is reported as null, the same as in the point detection.
		if (selectableList.getSelectableCount()==0) {
			return null;
		} else {
			return selectableList;
		}
	}

}
