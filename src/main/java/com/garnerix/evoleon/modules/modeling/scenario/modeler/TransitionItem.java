package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ColorInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ComboBoxInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.DefaultComboEntryValuesProvider;
import com.garnerix.evoleon.common.infoarea.entries.FreeInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.MultiLineInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.NamedValueListInfoEntry;
import com.garnerix.evoleon.common.modeler.GraphicalElementaryModelerItem;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelerFonts;
import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.edition.CommandFactoryProvider;
import com.garnerix.evoleon.common.modeler.edition.DeformableHandler;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueCommandFactory;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueListCommandFactory;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.evoleon.modules.modeling.scenario.command.TransitionColorsAffectationCommand;
import com.garnerix.evoleon.modules.modeling.scenario.command.TransitionColorsAffectationCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.TransitionModifyAnchorPointCommand;
import com.garnerix.evoleon.modules.modeling.scenario.command.TransitionModifyIndexCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.TransitionModifyStringCommand;
import com.garnerix.evoleon.modules.modeling.scenario.command.TransitionModifyStringCommandFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.OffscreenGraphics;
import com.garnerix.utilities.display.ZoomGraphics;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.Log;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.math.MathHelper;
import com.garnerix.utilities.math.geometry.DeformRule;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectableHandler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

/**
 * Représentation graphique d'une {@link Transition transition} dans une
 * {@link ScenarioItem modélisation} de scénario.
 */
public class TransitionItem extends GraphicalElementaryModelerItem implements
		CommandFactoryProvider, DeformableHandler {
	/**
	 * Hauteur en pixels de la flèche finale représentant le sens des transition
	 * (s'orientant dans le sens de la transition, de l'étape d'origine à
	 * l'étape destination).
	 */
	public static final double ARROW_HEAD_LENGTH = 13;

	/**
	 * Angle d'ouverture en radians des branches de la flèche finale
	 * représentant le sens des transition (s'orientant dans le sens de la
	 * transition, de l'étape d'origine à l'étape destination).
	 */
	public static final double ARROW_HEAD_ANGLE = Math.PI / 8;
	/**
	 * Distance autour d'un point à l'intérieur de laquelle un clic de souris
	 * peut détecter le point.
	 */
	private final int DETECTION_TOLERANCE = 5;

	/**
	 * Rayon du cercle utilisé pour marquer la sélection d'un point dans la
	 * représentation graphique de la transition.
	 */
	private final int SELECTION_MARK_RADIUS = 5;

	/**
	 * Rayon du disque utilisé pour représenter les points ordinaires de la
	 * transition.
	 */
	/*
	 * TODO ? rendre plus jolie la représentation des points en fonction du
	 * facteur de zoom (bouger le point avec des croix, voir les croix au zoom
	 * maximum)
	 */
	private final int POINT_RADIUS = 3;

	/**
	 * Rayon du point montré au centre a représentation des point d'ancrage de
	 * la transition.
	 */
	private final int ANCHOR_INNER_CIRCLE_RADIUS = 3;
	/**
	 * Rayon du cercle montré autour de la représentation des points d'ancrage
	 * de la transition.
	 */
	private final int ANCHOR_OUTER_CIRCLE_RADIUS = 5;

	/** Modélisation de scénario contenant cette représentation. */
	private ScenarioItem scenarioItem;

	/** Transition représentée par ce composant graphique. */
	private Transition transition;

	/**
	 * Index dans la liste des points de l'élément de chemin au coordonnées de
	 * la position de la souris au moment de la précédente détection. Si l'index
	 * est à -1, aucun élément de chemin n'est détecté et donc aucun ne sera
	 * affiché en surbrillance.
	 */
	private int detectionPointIndex;

	/**
	 * Position du point selon lequel la déformation est appliquée.
	 */
	private Point deformationPoint;

	/*
	 * Entrées d'informations pour l'onglet d'informations
	 */
	private InfoEntry originEntry;
	private InfoEntry destinationEntry;
	private InfoEntry labelEntry;
	private InfoEntry descriptionEntry;
	private InfoEntry backgroundEntry; // TODO ? Mutualiser
	private InfoEntry foregroundEntry; // avec la classe
									   // ScenarioStepItem ?
	private InfoEntry commentEntry; // TODO ? Mutualiser avec la classe
									// ScenarioStepItem ?
	private InfoEntry altitudeEntry;
	private InfoEntry rulesEntry;
	private InfoEntry otherCustomPropertiesEntry;

	private Rectangle computedBounds;

	/**
	 * Crée une représentation graphique pour la transition indiquée au sein de
	 * la modélisation de scénario indiquée.
	 *
	 * @param scenarioItem la modélisation de scénario contenant cette
	 *        représentation graphique de transition.
	 * @param transition la transition représentée par ce composant graphique.
	 */
	public TransitionItem(ScenarioItem scenarioItem, Transition transition) {
		super();
		this.scenarioItem = scenarioItem;
		this.transition = transition;
		detectionPointIndex = -1;
		// Kept at an out-of-the-way position until setDeformationPoint is called, so
		// renderSelectionAspect normally finds no point or segment to highlight before that.
		deformationPoint = new Point(-1000, -1000);
	}

	/**
	 * Renvoie la modélisation de scénario contenant cette représentation
	 * graphique.
	 *
	 * @return la modélisation de scénario contenant cette représentation
	 *         graphique.
	 */
	public ScenarioItem getScenarioItem() {
		return scenarioItem;
	}

	/**
	 * Renvoie la transition représentée par ce composant graphique.
	 *
	 * @return la transition représentée par ce composant graphique.
	 */
	public Transition getTransition() {
		return transition;
	}

	@Override
	public void computeSize() {
		// The list always has at least two points, so get(0) cannot fail.
		ArrayList<Point> pointList = buildPathPointPositionList();
		Point point = pointList.get(0);
		int minX = point.x;
		int maxX = point.x;
		int minY = point.y;
		int maxY = point.y;
		for (int i = 1; i < pointList.size(); i++) {
			Point p = pointList.get(i);
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y);
			maxY = Math.max(maxY, p.y);
		}
		// The bounds include both extreme pixels. For example, minX 10 and maxX 20 give a width of
		// 11.
		computedBounds = new Rectangle(minX, minY, maxX - minX + 1, maxY - minY
				+ 1);

		String label = transition.getLabel();
		// The label box counts toward the bounds only when a non-empty label is drawn.
		if (label != null && !label.equals("")) {
			Rectangle labelBox = computeLabelBox(pointList);
			computedBounds = computedBounds.union(labelBox);
		}
	}

	@Override
	public InfoAreaRoot getInfoAreaRoot() {
		// A fresh root and fresh entries are built on every call. getCommandFactory matches
		// entries by identity, so it only recognises entries from the most recent call.
		InfoAreaRoot result = new InfoAreaRoot(ModelingModuleLocalization
				.getUniqueInstance().SCENARIO_TRANSITION_INFO_AREA_TITLE
				.getDefaultLocaleString());

		originEntry = new DefaultInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_TRANSITION_ORIGIN_INFO_AREA_DESCRIPTION
						.getDefaultLocaleString(),
				"Le nom de l'étape origine de la transition.",
				transition.getOriginStep().getName());

		destinationEntry = new DefaultInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_TRANSITION_DESTINATION_INFO_AREA_DESCRIPTION
						.getDefaultLocaleString(),
				"Le nom de l'étape destination de la transition.",
				transition.getDestinationStep().getName());

		labelEntry = new FreeInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_TRANSITION_LABEL_INFO_AREA_DESCRIPTION
						.getDefaultLocaleString(),
				"Le libellé désignant cette transition qui sera affiché sur l'étiquette de la transition s'il est défini.",
				transition.getLabel(), null);

		descriptionEntry = new MultiLineInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_TRANSITION_DESCRIPTION_INFO_AREA_DESCRIPTION
						.getDefaultLocaleString(),
				"Le descriptif de cette transition.",
				transition.getDescription(), null, true, 5);

		// The altitude is shown 1-based. With three transitions the choices are 1, 2 and 3, and
		// transition index 0 is displayed as "1". getCommandFactory subtracts 1 again.
		Integer[] transitionValues = new Integer[getScenarioItem()
				.getScenario().getTransitionsCount()];
		for (int i = 0; i < transitionValues.length; i++) {
			transitionValues[i] = i + 1;
		}
		altitudeEntry = new ComboBoxInfoEntry(
				"Altitude", // TODO internationalisation !
				"Numéro d'ordre de cette transition dans le scénario. Il sert, entre autres, lorsque deux transitions se chevauchent, à\u00a0 déterminer quelle transition sera affichée au-dessus de l'autre.",
				Integer.toString(getScenarioItem().getScenario()
						.getIndexForTransition(getTransition()) + 1), null,
				new DefaultComboEntryValuesProvider(transitionValues)); // TODO
																		// !
																		// Générer
																		// une
																		// exception
																		// dans
																		// le
																		// commandFactory
																		// si
																		// la
																		// valeur
																		// ne
																		// correspond
																		// pas
																		// !

		backgroundEntry = new ColorInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_BACKGROUND_COLOR_DESCRIPTION
						.getDefaultLocaleString(),
				"La couleur de fond de cette étape",
				getTransition().getBackgroundColor(),
				UbloGUIDesign.TRANSITION_DEFAULT_BACKGROUND_COLOR);

		foregroundEntry = new ColorInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_FOREGROUND_COLOR_DESCRIPTION
						.getDefaultLocaleString(),
				"La couleur de trait (utilisée pour les bordures et le texte) de cette étape.",
				getTransition().getForegroundColor(),
				UbloGUIDesign.TRANSITION_DEFAULT_FOREGROUND_COLOR);

		commentEntry = new MultiLineInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_TRANSITION_COMMENT_INFO_AREA_DESCRIPTION
						.getDefaultLocaleString(),
				"Le commentaire libre permettant de compléter la documentation de cette transition.",
				transition.getComment(), null, true, 5);

		rulesEntry = new NamedValueListInfoEntry(scenarioItem.getController()
				.getEvoleonController().getProjectController(),
				"Règles", // TODO Localiser !
				"La liste de règles précisant les contraintes s'appliquant à cette étape.",
				getTransition().getRules(), NamedValueListInfoEntry.NO_DISPLAY_MODE,
				scenarioItem.getNamedValueTypeProvider());

		otherCustomPropertiesEntry = new NamedValueListInfoEntry(
				scenarioItem.getController().getEvoleonController()
						.getProjectController(),
				"Autres...", // TODO Localiser !
				"La liste de propriétés personnalisables enrichissant la définition de cette transition.",
				getTransition().getOtherCustomProperties(), NamedValueListInfoEntry.SHOW_AS_SUB_ENTRIES_MODE,
				scenarioItem.getNamedValueTypeProvider());

		result.addSubEntry(originEntry);
		result.addSubEntry(destinationEntry);
		result.addSubEntry(labelEntry);
		result.addSubEntry(descriptionEntry);
		result.addSubEntry(altitudeEntry);
		result.addSubEntry(backgroundEntry);
		result.addSubEntry(foregroundEntry);
		result.addSubEntry(commentEntry);
		result.addSubEntry(rulesEntry);
		result.addSubEntry(otherCustomPropertiesEntry);

		result.addMutationListenerToAll(new EntryMutationListener());

		return result;
	}

	/**
	 * Rapporte à la représentation graphique de la transition les modifications
	 * de propriétés la concernant effectuées via l'onglet d'informations.
	 */
	public class EntryMutationListener implements MutationListener {
		@Override
		public void hasMutated(Mutable mutedElement,
				MutationDescriptor mutationDescriptor) {
			// Only InfoEntry instances are expected, since the listener is attached through the
			// info area root.
			InfoEntry entry = (InfoEntry) mutedElement;

			new ThrowableThrower() {
				@Override
				public void doThrowingTask() throws Exception {
					TransitionItem item = TransitionItem.this;
					GraphicalModelController controller = item
							.getScenarioItem().getController();
					ApplicationWaitTaskManager taskManager = new WaitCursorManager();
					taskManager.notifyOfTaskStart();

					// The command targets the current selection. A null factory means the entry is
					// not handled, and nothing is executed.
					CommandFactory fac = item.getCommandFactory(entry,
							new SelectionTargetProvider(controller), controller);
					if (fac != null) {
						controller.executeNewCommand(fac);
					}

					taskManager.notifyOfTaskEnd();
				}
			}.executeUsingManager(EvoleonThrowableFactory
					.createDefaultThrowableManager());
		}
	}

	/**
	 * Produit la commande modifiant le libellé de la transition représentée par
	 * cette transition. Cette méthode est permet de contourner le test de
	 * comparaison de chaîne de caractères effectué dans l'éditeur de
	 * propriétés, nécessaire notamment lors de modification de texte
	 * facultatifs.
	 *
	 * @param modifiedLabel le nouveau libellé associé à la transition
	 *        représentée par cette transition.
	 * @return la commande modifiant le libellé de la transition représentée par
	 *         cette transition.
	 * @throws CommandException si la commande n'a pas pu être créée.
	 */
	public CommandFactory getLabelChangeCommandFactory(String modifiedLabel)
			throws CommandException {
		GraphicalModelController controller = getScenarioItem().getController();
		// The code 0 selects the label. The codes 1 and 2 in the sibling methods select
		// description and comment, and they must stay in step with getCommandFactory.
		return new TransitionModifyStringCommandFactory(
				new SelectionTargetProvider(controller),
				(ScenarioModelController) controller, modifiedLabel,
				TransitionModifyStringCommand.LABEL_STRING_ID); // libellé
	}

	/**
	 * Produit la commande modifiant la description de la transition représentée
	 * par cette transition. Cette méthode est permet de contourner le test de
	 * comparaison de chaîne de caractères effectué dans l'éditeur de
	 * propriétés, nécessaire notamment lors de modification de texte
	 * facultatifs.
	 *
	 * @param modifiedDescription la nouvelle description associée à la
	 *        transition représentée par cette transition.
	 * @return la commande modifiant la description de la transition représentée
	 *         par cette transition.
	 * @throws CommandException si la commande n'a pas pu être créée.
	 */
	public CommandFactory getDescriptionChangeCommandFactory(
			String modifiedDescription) throws CommandException {
		GraphicalModelController controller = getScenarioItem().getController();
		return new TransitionModifyStringCommandFactory(
				new SelectionTargetProvider(controller),
				(ScenarioModelController) controller, modifiedDescription,
				TransitionModifyStringCommand.DESCRIPTION_STRING_ID); // description
	}

	/**
	 * Produit la commande la commande modifiant le commentaire de la transition
	 * représentée par cette transition. Cette méthode est permet de contourner
	 * le test de comparaison de chaîne de caractères effectué dans l'éditeur de
	 * propriétés, nécessaire notamment lors de modification de texte
	 * facultatifs.
	 *
	 * @param modifiedComment le nouveau commentaire associé à la transition
	 *        représentée par cette transition.
	 * @return la commande modifiant le commentaire de la transition représentée
	 *         par cette transition.
	 * @throws CommandException si la commande n'a pas pu être créée.
	 */
	public CommandFactory getCommentChangeCommandFactory(String modifiedComment)
			throws CommandException {
		GraphicalModelController controller = getScenarioItem().getController();
		return new TransitionModifyStringCommandFactory(
				new SelectionTargetProvider(controller),
				(ScenarioModelController) controller, modifiedComment,
				TransitionModifyStringCommand.COMMENT_STRING_ID); // commentaire
	}

	/**
	 * Produit la commande modifiant une valeur nommée d'une liste de valeurs
	 * nommées composant cette transition. Cette méthode est permet de
	 * contourner le test de comparaison de chaîne de caractères effectué dans
	 * l'éditeur de propriétés, nécessaire notamment lors de modification de
	 * texte facultatifs.
	 *
	 * @param namedValueList liste de valeurs nommées dont la valeur nommée est
	 *        à modifier.
	 * @param namedValueTypeIndex index du type parmi les types de la valeur
	 *        nommée parmi les types autorisés pour cette liste.
	 * @param valueIndex index de la valeur nommée dont la valeur est modifiée
	 *        parmi les valeurs de ce type de valeur nommée pour cette liste.
	 * @param modifiedFreeValue la valeur de commentaire libre.
	 * @return la commande modifiant une valeur nommée d'une liste de valeurs
	 *         nommées composant cette transition.
	 * @throws CommandException si la commande n'a pas pu être créée.
	 */
	public CommandFactory getModifyNamedValueFactory(
			NamedValueList namedValueList, int namedValueTypeIndex,
			int valueIndex, String modifiedFreeValue) throws CommandException {
		return new ModifyNamedValueCommandFactory(getScenarioItem()
				.getController(), namedValueList, namedValueTypeIndex,
				valueIndex, modifiedFreeValue);
	}

	/**
	 * Renvoie la commande correspondant à la modification de la propriété
	 * indiqué via la représentation de cette propriété dans l'éditeur de
	 * propriétés.
	 *
	 * @param propertyEntry la représentation de la propriété vers laquelle
	 *        pointe la transition.
	 * @param targetProvider le fournisseur de cibles des sélection au moment où
	 *        la commande est lancée.
	 * @param controller le contrôleur de la modélisation de scénario.
	 * @return la commande correspondant à la propriété indiquée.
	 * @throws CommandException si la création de la commande a échoué.
	 */
	@Override
	public CommandFactory getCommandFactory(InfoEntry propertyEntry,
			CommandTargetProvider targetProvider, ModelController controller)
			throws CommandException {
		// Entries are compared by identity with those created by the latest getInfoAreaRoot call.
		if (propertyEntry == labelEntry) {
			return new TransitionModifyStringCommandFactory(targetProvider,
					(ScenarioModelController) controller,
					((FreeInputInfoEntry) propertyEntry).getValue(),
					TransitionModifyStringCommand.LABEL_STRING_ID); // libellé
		} else if (propertyEntry == descriptionEntry) {
			return new TransitionModifyStringCommandFactory(targetProvider,
					(ScenarioModelController) controller,
					((MultiLineInputInfoEntry) propertyEntry).getValue(),
					TransitionModifyStringCommand.DESCRIPTION_STRING_ID); // description
		} else if (propertyEntry == altitudeEntry) {
			// The combo value is 1-based, so 1 is subtracted to get the transition index.
			return new TransitionModifyIndexCommandFactory(targetProvider,
					(ScenarioModelController) controller,
					(Integer) (((ComboBoxInfoEntry) propertyEntry).getValue()) - 1);
		}
		else if (propertyEntry == backgroundEntry) {
			// For colour commands, code 1 is the background and code 0 is the foreground.
			return new TransitionColorsAffectationCommandFactory(
					targetProvider, (ScenarioModelController) controller,
					((ColorInfoEntry) propertyEntry).getValue(),
					TransitionColorsAffectationCommand.BACKGROUND); // couleur de fond
		} else if (propertyEntry == foregroundEntry) {
			return new TransitionColorsAffectationCommandFactory(
					targetProvider, (ScenarioModelController) controller,
					((ColorInfoEntry) propertyEntry).getValue(),
					TransitionColorsAffectationCommand.FOREGROUND); // couleur de trait
		} else if (propertyEntry == commentEntry) {
			return new TransitionModifyStringCommandFactory(targetProvider,
					(ScenarioModelController) controller,
					((MultiLineInputInfoEntry) propertyEntry).getValue(),
					TransitionModifyStringCommand.COMMENT_STRING_ID); // commentaire
		} else if (propertyEntry == otherCustomPropertiesEntry) {
			// The rules entry and the custom properties entry use the same factory. They differ
			// only in the name argument, which is null here.
			return new ModifyNamedValueListCommandFactory(
					new ScenarioNamedValueListOwnerProvider(targetProvider,
							(ScenarioModelController) controller),
					(ScenarioModelController) controller, null,
					((NamedValueListInfoEntry) propertyEntry).getValue());
		} else if (propertyEntry == rulesEntry) {
			return new ModifyNamedValueListCommandFactory(
					new ScenarioNamedValueListOwnerProvider(targetProvider,
							(ScenarioModelController) controller),
					(ScenarioModelController) controller,
					"Règle", // TODO Localiser !
					((NamedValueListInfoEntry) propertyEntry).getValue());
		} else {
			// TODO Gérer le cas d'une erreur...
			return null;
		}
	}

	@Override
	public boolean isPointOver(int x, int y) {
		// The detection index is reset on every call. It is set again only when a point is hit, so
		// renderDetectionAspect highlights a point only after a point hit. Points take priority
		// over segments, and segments over the label box.
		detectionPointIndex = -1;
		ArrayList<Point> pointPositionList = buildPathPointPositionList();

		int closestPointIndex = getIndexOfClosestPoint(x, y,
				pointPositionList);
		if (closestPointIndex != -1) {
			detectionPointIndex = closestPointIndex;
			return true;
		}

		if (getIndexOfClosestPathSegmentFirstPoint(x, y, pointPositionList) != -1) {
			return true;
		}

		String label = transition.getLabel();
		if (label != null && !label.equals("")
				&& computeLabelBox(pointPositionList).contains(x, y)) {
			return true;
		}

		return false;
	}

	/**
	 * Renvoie la liste ordonnée des position des points composant la présente
	 * représentation graphique de la transition.
	 *
	 * @return la liste ordonnée des position des points composant la présente
	 *         représentation graphique de la transition.
	 */
	// TODO à rendre private, se servir des variables pointPositionList calculé
	// précédemment si la ligne bouge pas !
	public ArrayList<Point> buildPathPointPositionList() {
		ArrayList<Point> points = new ArrayList<Point>();

		// With no path points, each anchor is computed from the opposite step's bounds. The start
		// is the origin step's anchor toward the destination, and the end is the destination
		// step's anchor toward the origin. The list therefore always holds at least two points:
		// start anchor, path points in order, end anchor.
		if (transition.getPathPointCount() == 0) {
			points.add(computeStartPoint(scenarioItem.getStepItemByStep(
					transition.getDestinationStep()).getBounds()));

			points.add(computeEndPoint(scenarioItem.getStepItemByStep(
					transition.getOriginStep()).getBounds()));
		} else {
			// With path points, the start anchor faces the first path point and the end anchor
			// faces the last one.
			points.add(computeStartPoint(transition.getPathPointByIndex(0)
					.getRectangle()));

			for (int i = 0; i < transition.getPathPointCount(); i++) {
				points.add(transition.getPathPointByIndex(i).getPoint());
			}

			points.add(computeEndPoint(transition.getPathPointByIndex(
					transition.getPathPointCount() - 1).getRectangle()));
		}
		return points;
	}

	/**
	 * Vérifie si un point donné est à la distance minimum du segment de droite
	 * donné.
	 *
	 * @param x1 abscisses du premier point du segment de droite.
	 * @param y1 ordonnée du premier point du segment de droite.
	 * @param x2 abscisses du second point du segment de droite.
	 * @param y2 ordonnée du second point du segment de droite.
	 * @param x abscisses du point à tester.
	 * @param y ordonnée du point à tester.
	 * @return si la distance est inférieure au seuil minimum nécessaire pour
	 *         considérer que le point est sur le segment de droite.
	 */
	private boolean checkSegmentPointDistance(int x1, int y1, int x2, int y2,
			int x, int y) {
		// TODO ? Déplacer cette méthode utilitaire dans la classe de gestion
		// géométrique !
		if (MathHelper.distance(x1, y1, x2, y2) == 0) {
			return false;
		}

		double distance = MathHelper.distanceFromLine(x, y, x1, y1, x2, y2);

		double startProjection = MathHelper.projection(x1, x, y1, y, x1,
				x2, y1, y2);
		double endProjection = MathHelper.projection(x2, x, y2, y, x2,
				x1, y2, y1);

		// A point only matches when both projections are positive; being near the infinite line
		// through the segment is not enough. Points near the segment ends are caught separately by
		// the point checks.
		if (startProjection > 0 && endProjection > 0) {
			return distance < DETECTION_TOLERANCE;
		}
		return false;
	}

	/**
	 * Vérifie si un point donné est à la distance minimum d'un autre point
	 * donné.
	 *
	 * @param x1 abscisses du premier point.
	 * @param y1 ordonnée du premier point.
	 * @param x2 abscisses du second point.
	 * @param y2 ordonnée du second point.
	 * @return si la distance est inférieure au seuil minimum nécessaire pour
	 *         considérer que les deux points sont confondus.
	 */
	private boolean checkPointDistance(int x1, int y1, int x2, int y2) {
		// TODO ? Déplacer cette méthode utilitaire dans la classe de gestion
		// géométrique !
		double distance = MathHelper.distance(x1, y1, x2, y2);
		return distance < DETECTION_TOLERANCE;
	}

	private Color getBackgroundColor() {
		// A null colour on the transition falls back to the design default.
		Color c = transition.getBackgroundColor();
		if (c != null) {
			return c;
		}
		return UbloGUIDesign.TRANSITION_DEFAULT_BACKGROUND_COLOR;
	}

	private Color getForegroundColor() {
		Color c = transition.getForegroundColor();
		if (c != null) {
			return c;
		}
		return UbloGUIDesign.TRANSITION_DEFAULT_FOREGROUND_COLOR;
	}

	@Override
	public void render(Graphics g) {
		ArrayList<Point> pointPositionList = buildPathPointPositionList();

		g.setColor(getForegroundColor());
		// Every segment but the last is a plain line. The last one, which ends at the destination
		// anchor, is drawn as a filled arrow.
		for (int i = 0; i < pointPositionList.size() - 1; i++) {
			Point p1 = pointPositionList.get(i);
			Point p2 = pointPositionList.get(i + 1);

			if (i == pointPositionList.size() - 2) {
				DisplayHelper.fillArrow((Graphics2D) g, p1.x, p1.y, p2.x, p2.y,
						ARROW_HEAD_LENGTH, ARROW_HEAD_ANGLE);
			} else {
				g.drawLine(p1.x, p1.y, p2.x, p2.y);
			}
		}

		String label = transition.getLabel();
		if (label != null && !label.equals("")) {
			Point labelBox = computeLabelBoxPosition(pointPositionList);

			Rectangle recLabelBox = computeLabelBox(labelBox);

			g.setColor(getBackgroundColor());
			// The arc size equals the height, giving fully rounded ends. buildBoundingShape uses
			// the same shape.
			g.fillRoundRect(recLabelBox.x, recLabelBox.y, recLabelBox.width,
					recLabelBox.height, recLabelBox.height, recLabelBox.height);
			g.setColor(getForegroundColor());
			g.drawRoundRect(recLabelBox.x, recLabelBox.y, recLabelBox.width,
					recLabelBox.height, recLabelBox.height, recLabelBox.height);
			g.setFont(GraphicalModelerFonts.TINY_FONT);
			// Text is centred horizontally in the box. Vertically, it is placed at the centre
			// minus half the font height plus the baseline.
			g.drawString(
					label,
					recLabelBox.x
							+ (recLabelBox.width - DisplayHelper
									.getStringWidth(
											GraphicalModelerFonts.TINY_FONT,
											label)) / 2,
					labelBox.y
							- DisplayHelper
									.getMaximumFontHeight(GraphicalModelerFonts.TINY_FONT)
							/ 2
							+ DisplayHelper
									.getFontBaseLine(GraphicalModelerFonts.TINY_FONT));
		}
	}

	private Point computeLabelBoxPosition(
			ArrayList<Point> pointPositionList) {
		int pathLength = computePointListLength(pointPositionList);

		int currentLength = 0;
		int segmentLength = 0;
		Point p1;
		Point p2;
		for (int i = 0; i < pointPositionList.size() - 1; i++) {
			p1 = pointPositionList.get(i);
			p2 = pointPositionList.get(i + 1);

			// Each segment length is truncated to int, matching how computePointListLength sums
			// them, so the half-length test compares like with like.
			segmentLength = (int)MathHelper
					.distance(p1.x, p1.y, p2.x, p2.y);

			if (currentLength <= pathLength / 2
					&& currentLength + segmentLength >= pathLength / 2) {
				// The midpoint is shifted back by half the arrow head length, so the label is
				// centred on the visible shaft rather than on the arrow tip. For example, a single
				// 100-pixel segment gives length (100 - 13) / 2 = 43.5 and coef 0.435, so the
				// label centre sits at 43.5 pixels from the start.
				double length = (((double) (pathLength)) - ARROW_HEAD_LENGTH)
						/ 2 - currentLength;
				double coef = length / segmentLength;
				return new Point(p1.x + (int) ((p2.x - p1.x) * coef), p1.y
						+ (int) ((p2.y - p1.y) * coef));
			}

			currentLength += segmentLength;
		}
		// Fallback when no segment contains the half length.
		return new Point(0, 0);
	}

	/**
	 * Calcule le rectangle délimitant la boîte de l'étiquette d'une transition
	 * associé à la position donné.
	 *
	 * @param pointPositionList les positions des points de la transition,
	 *        déterminant par exemple le milieu du tracé.
	 * @return le rectangle délimitant la boîte de l'étiquette de la transition
	 *         positionnée.
	 */
	private Rectangle computeLabelBox(
			ArrayList<Point> pointPositionList) {
		Point labelBox = computeLabelBoxPosition(pointPositionList);
		return computeLabelBox(labelBox);
	}

	/**
	 * Calcule le rectangle délimitant la boîte de l'étiquette d'une transition
	 * associé à la position donné.
	 *
	 * @param labelBox position de la boîte d'étiquette (indiquant son centre).
	 * @return le rectangle délimitant la boîte de l'étiquette de la transition
	 *         positionnée.
	 */
	private Rectangle computeLabelBox(Point labelBox) {
		int fontHeight = DisplayHelper
				.getMaximumFontHeight(GraphicalModelerFonts.TINY_FONT);
		int fontBaseLine = DisplayHelper
				.getFontBaseLine(GraphicalModelerFonts.TINY_FONT);
		int labelWidth = DisplayHelper.getStringWidth(
				GraphicalModelerFonts.TINY_FONT, transition.getLabel());

		// Worked example with a font height of 12: labelShift = (int) sqrt(24) = 4, width =
		// labelWidth + 2 + 12 + 2 - 8 = labelWidth + 8, and height = 14.
		int labelShift = (int) Math.sqrt(2 * fontHeight * 1);
		int width = labelWidth + 2 + fontHeight + 2 - 2 * labelShift;
		int height = fontHeight + 2;
		// The corner arcs are as large as the height, so a box no narrower than it is tall
		// degrades to a circle for very short labels.
		if (width < height) {
			width = height;
		}

		// labelBox is the centre of the box, and the rectangle is placed around it.
		int recX = labelBox.x - width / 2;
		int recY = labelBox.y - height / 2;

		return new Rectangle(recX, recY, width, height);
	}

	/**
	 * Calcule la longueur de la liste de segments représentés par la liste des
	 * points donnés.
	 *
	 * @param pointPositionList la liste des points délimitant les segments à
	 *        partir desquels la longueur est calculée.
	 * @return la longueur de la liste de segments représentés par la liste des
	 *         points donnés.
	 */
	private int computePointListLength(
			ArrayList<Point> pointPositionList) {
		int result = 0;
		for (int i = 0; i < pointPositionList.size() - 1; i++) {
			Point p1 = pointPositionList.get(i);
			Point p2 = pointPositionList.get(i + 1);
			// The compound assignment truncates each distance as it is added, so the total equals
			// the sum of the truncated segment lengths.
			result += MathHelper.distance(p1.x, p1.y, p2.x, p2.y);
		}
		return result;
	}

	@Override
	public void renderDetectionAspect(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// TODO Refaire autrement cette mise en évidence, par exemple en
		// dessinant une animation en pointillée à l'interieur du tracé.
		g2d.setColor(Color.red.darker());
		// The outline covers segments, point circles and label, as built by buildBoundingShape.
		g2d.draw(buildBoundingShape());

		// Affichage du point en détéction
		if (detectionPointIndex != -1) {
			ArrayList<Point> pointPositionList = buildPathPointPositionList();
			// Relies on the path being unchanged since the isPointOver call that set
			// detectionPointIndex.
			Point detectedPoint = pointPositionList.get(detectionPointIndex);
			DisplayHelper.setHighQuality(g2d);
			g2d.fillOval(detectedPoint.x - SELECTION_MARK_RADIUS, detectedPoint.y
					- SELECTION_MARK_RADIUS, 2 * SELECTION_MARK_RADIUS,
					2 * SELECTION_MARK_RADIUS);
			DisplayHelper.setDefaultQuality(g2d);
		}

		drawPointMarks(g2d);
	}

	@Override
	public void renderSelectionAspect(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		ArrayList<Point> pointPositionList = null;

		// Affichage des points et automatisations monstrant les points
		// actifs en surbrillance (c'est à dire ceux qui peuvent être modifiés
		// par l'actuelle interaction
		pointPositionList = buildPathPointPositionList();

		// un point d'ancre est susceptible d'être deformé, un afiche une cible
		// dessus
		int deformationAnchorPointIndex;
		// Any list point near the deformation point, including an anchor, gets a target circle.
		// Otherwise, the nearest position on a segment gets a circle with a cross.
		if ((deformationAnchorPointIndex = getIndexOfClosestPoint(deformationPoint.x,
				deformationPoint.y, pointPositionList)) != -1) {
			Point highlightedAnchorPoint = pointPositionList
					.get(deformationAnchorPointIndex);
			g2d.setColor(Color.blue);
			g2d.drawOval(highlightedAnchorPoint.x - SELECTION_MARK_RADIUS,
					highlightedAnchorPoint.y - SELECTION_MARK_RADIUS,
					2 * SELECTION_MARK_RADIUS, 2 * SELECTION_MARK_RADIUS);
		} else {
			// un segment interne est susceptible d'être deformé, un affiche un
			// point avec une cible dessus
			int deformationSegmentIndex;
			if ((deformationSegmentIndex = getIndexOfClosestPathSegmentFirstPoint(
					deformationPoint.x, deformationPoint.y, pointPositionList)) != -1) {
				// The mark is drawn at the deformation point's projection onto the segment, not at
				// the raw mouse position.
				Point p = MathHelper.projection(
						pointPositionList.get(deformationSegmentIndex),
						pointPositionList.get(deformationSegmentIndex + 1),
						deformationPoint);
				Stroke initialStroke = g2d.getStroke();

				g2d.setColor(Color.blue);
				g2d.drawOval(p.x - SELECTION_MARK_RADIUS, p.y
						- SELECTION_MARK_RADIUS, 2 * SELECTION_MARK_RADIUS, 2
						* SELECTION_MARK_RADIUS);
				g2d.drawLine(p.x - SELECTION_MARK_RADIUS, p.y
						- SELECTION_MARK_RADIUS, p.x + SELECTION_MARK_RADIUS,
						p.y + SELECTION_MARK_RADIUS); // TODO ? Créer une classe
				// de curseur utilitaire qui
				// soit plus précis, qui
				// s'adapte en fonction du
				// facteur de zoom, et soit
				// partagé par plusieurs
				// éléments graphiques.
				g2d.drawLine(p.x - SELECTION_MARK_RADIUS, p.y
						+ SELECTION_MARK_RADIUS, p.x + SELECTION_MARK_RADIUS,
						p.y - SELECTION_MARK_RADIUS);
				g2d.setStroke(initialStroke);
			}
		}

		drawPointMarks(g2d);

		// The translucent selection fill is painted last, over the point marks.
		g2d.setColor(UbloGUIDesign.TRANSITION_SELECTION_FILL_COLOR);
		g2d.fill(buildBoundingShape());
	}

	/**
	 * Dessine les marques des points de la transition : les points
	 * d'extrémités d'une part, les points intermédiaires du chemin d'autre
	 * part.
	 *
	 * @param g2d contexte graphique d'affichage.
	 */
	private void drawPointMarks(Graphics2D g2d) {
		ArrayList<Point> pointPositionList = buildPathPointPositionList();

		double pointRadius = POINT_RADIUS;

		// Inside a ZoomGraphics, the radius is converted through its zoom parameter instead of
		// being used as is.
		if (g2d instanceof ZoomGraphics) {
			pointRadius = ((ZoomGraphics) g2d).getZoomParameter()
					.scaleDimensionFromScreen(pointRadius);
		}

		for (int i = 0; i < pointPositionList.size(); i++) {
			Point p = pointPositionList.get(i);
			Area ptArea = new Area(new Ellipse2D.Double(p.getX() - pointRadius,
					p.getY() - pointRadius, 2 * pointRadius, 2 * pointRadius));

			// The two ends of the list are anchors and are drawn as plain filled discs.
			// Intermediate path points are filled and outlined.
			if (i != 0 && i != pointPositionList.size() - 1) {
				g2d.setColor(UbloGUIDesign.TRANSITION_FILLED_POINT_COLOR);
				g2d.fill(ptArea);
				g2d.setColor(UbloGUIDesign.TRANSITION_POINT_BORDER_COLOR);
				g2d.draw(ptArea);
			} else {
				g2d.setColor(UbloGUIDesign.TRANSITION_EXTREMITIES_POINT_COLOR);
				g2d.fill(ptArea);
			}
		}
	}

	/**
	 * Construit la forme englobant le tracé de la transition : segments,
	 * points et étiquette éventuelle.
	 *
	 * @return la forme englobant le tracé de la transition.
	 */
	private Area buildBoundingShape() {
		ArrayList<Point> pointPositionList = buildPathPointPositionList();
		Area result = new Area();

		for (int i = 0; i < pointPositionList.size() - 1; i++) {
			Point p1 = pointPositionList.get(i);
			Point p2 = pointPositionList.get(i + 1);
			// The shape is the union of a band around each segment, a circle around each point,
			// and the label box when there is a label.
			result.add(new Area(getBoundingRectangle(p1, p2)));
		}

		for (int i = 0; i < pointPositionList.size(); i++) {
			Point p = pointPositionList.get(i);
			Ellipse2D.Double pointCircle = new Ellipse2D.Double(p.x
					- SELECTION_MARK_RADIUS, p.y - SELECTION_MARK_RADIUS,
					SELECTION_MARK_RADIUS * 2, SELECTION_MARK_RADIUS * 2);
			result.add(new Area(pointCircle));
		}

		String label = transition.getLabel();
		if (label != null && !label.equals("")) {
			Rectangle recLabelBox = computeLabelBox(pointPositionList);
			result.add(new Area(new RoundRectangle2D.Double(recLabelBox.x,
					recLabelBox.y, recLabelBox.width, recLabelBox.height,
					recLabelBox.height, recLabelBox.height)));
		}

		return result;
	}

	/**
	 * Construit le rectangle, orienté selon le segment donné, englobant ce
	 * segment à la distance de détection près.
	 *
	 * @param p1 premier point du segment.
	 * @param p2 second point du segment.
	 * @return le rectangle englobant le segment.
	 */
	private Shape getBoundingRectangle(Point p1, Point p2) {
		double x1 = p1.getX();
		double y1 = p1.getY();
		double x2 = p2.getX();
		double y2 = p2.getY();

		// vecteur unitaire normal au segment
		double length = MathHelper.distance(x1, y1, x2, y2);
		// Unit normal to the segment. For example, from (0,0) to (10,0): length 10, normal (0,1),
		// and shift (0,5).
		double normalX = (y1 - y2) / length;
		double normalY = (x2 - x1) / length;

		double shiftX = normalX * DETECTION_TOLERANCE;
		double shiftY = normalY * DETECTION_TOLERANCE;

		Point2D.Double corner1 = new Point2D.Double(x1 + shiftX, y1 + shiftY);
		Point2D.Double corner2 = new Point2D.Double(x2 + shiftX, y2 + shiftY);
		Point2D.Double corner3 = new Point2D.Double(x1 - shiftX, y1 - shiftY);
		Point2D.Double corner4 = new Point2D.Double(x2 - shiftX, y2 - shiftY);

		// The corners are joined in the order 1-2-4-3, which walks around the band's outline
		// instead of crossing it diagonally. For the example above that gives (0,5), (10,5),
		// (10,-5), (0,-5).
		GeneralPath path = new GeneralPath();
		path.append(new Line2D.Double(corner1, corner2), true);
		path.append(new Line2D.Double(corner2, corner4), true);
		path.append(new Line2D.Double(corner4, corner3), true);
		path.append(new Line2D.Double(corner3, corner1), true);
		return path;
	}

	@Override
	public void setDeformationPoint(int x, int y) {
		deformationPoint = new Point(x, y);
	}

	/**
	 * Dessine la transition donnée tout à fait à la souris.
	 *
	 * Concernant la nouvelle transition, les éléments suivants sont dessiné :
	 * <ul>
	 * <li>trait montrant le segment de transition réel partant du premier
	 * element de la transition entre l'élément source et le pointeur</li>
	 * <li>trait similaire entre le second élément de transition jusqu'au
	 * pointeur si la position du pointeur n'est pas alignée sur le chemin.</li>
	 * </ul>
	 *
	 * Concernant le point modifié par la transition (cela peut être soit un
	 * point d'ancrage soit un point du chemin, les éléments suivants sont
	 * dessiné :
	 * <ul>
	 * <li>segment de transition partant du centre du rectangle associé au point
	 * représenté par rule et allant jusqu'au point d'ancrage correspondant au
	 * rectangle.</li>
	 * <li>segment similaire partant du centre du rectangle associé au point
	 * suivant dans l'ordre jusqu'au point d'ancrage correspondant au
	 * rectangle.</li>
	 * <li>le point coloré en lien avec le segment du milieu ;</li>
	 * <li>une marque spécifique sur le point s'il ne se trouve pas ordonné
	 * dans l'ordre de parcours par rapport aux points précédent et suivant dans
	 * cette transition</li>
	 * </ul>
	 */
	@Override
	public void drawDeformingAspect(Graphics g, DeformRule rule) {
		ArrayList<Point> pointPositionList = buildPathPointPositionList();

		Point origin = rule.getOrigin();

		boolean valid = true;
		Point p1 = null;
		Point p2 = null;
		Point p3 = null;

		// TODO Faire un cadran permettant d'obtenir massivement les éléments
		// proches (sans précision ?) pourrait améliorer la performance ?
		int nearestAnchorIndex;
		if ((nearestAnchorIndex = getClosestAnchorPoint(origin.x, origin.y,
				pointPositionList)) != -1) {
			// nearestAnchorIndex is 0 for the origin anchor and 1 for the destination anchor; it
			// is not a list index. The fixed neighbour is the point next to the moving anchor.
			if (nearestAnchorIndex == TransitionModifyAnchorPointCommand.ORIGIN_ANCHOR_POINT) {
				p1 = pointPositionList.get(1);
				// Only a copy of the list's Point is handed to the deform rule.
				p2 = (Point) pointPositionList.get(0).clone();
				p3 = rule.convertVertex(p2);
				valid = checkAnchorDeformationTargetValidity(p3.x, p3.y,
						nearestAnchorIndex);
			} else {
				p1 = pointPositionList.get(pointPositionList.size() - 2);
				p2 = (Point) pointPositionList.get(pointPositionList.size() - 1)
						.clone();
				p3 = rule.convertVertex(p2);
				valid = checkAnchorDeformationTargetValidity(p3.x, p3.y,
						nearestAnchorIndex);
			}
			drawMovingAnchorPoint(p1, p3, (Graphics2D) g, valid);
		} else {
			int nearestPathPointIndex;
			if ((nearestPathPointIndex = getIndexOfClosestPathPoint(origin.x,
					origin.y)) != -1) {
				// The path point index i is list index i + 1, because list index 0 is the start
				// anchor. For example, path point 0 sits at list index 1.
				p2 = rule.convertVertex(pointPositionList
						.get(nearestPathPointIndex + 1));
				// With a path point index of 0, the previous neighbour is the origin anchor,
				// recomputed toward the moved point. Otherwise it is list index i, the previous
				// path point. new Rectangle(p2) is a zero-size rectangle at the moved position.
				p1 = computeStartPoint(new Rectangle(p2), pointPositionList,
						nearestPathPointIndex);
				TransitionPathPoint transitionPoint = transition
						.getPathPointByIndex(nearestPathPointIndex);
				valid = checkPointAlignment(transitionPoint, p2);
				// When the point is still aligned with its neighbours, drawMovingPathPoint also
				// draws the cross mark.
				boolean alignedTransitionPoint = valid;
				// List index i + 2 is the next neighbour. When that is the last list index, the
				// destination anchor is recomputed toward the moved point instead of reusing the
				// stored one.
				p3 = computeEndPoint(new Rectangle(p2), pointPositionList,
						nearestPathPointIndex + 2);
				drawMovingPathPoint(p1, p3, p2, alignedTransitionPoint,
						(Graphics2D) g);
			} else {
				int nearestSegmentFirstPointIndex;
				if ((nearestSegmentFirstPointIndex = getIndexOfClosestPathSegmentFirstPoint(
						origin.x, origin.y, pointPositionList)) != -1) {
					p2 = rule.convertVertex(origin);
					// A new point on segment i falls between list indices i and i + 1. Its
					// neighbours are therefore taken at those two indices, and the anchors are
					// recomputed when either one is an end of the list.
					p1 = computeStartPoint(new Rectangle(p2),
							pointPositionList, nearestSegmentFirstPointIndex);
					p3 = computeEndPoint(new Rectangle(p2),
							pointPositionList, nearestSegmentFirstPointIndex + 1);
					valid = checkNewPointAlignment(p2,
							nearestSegmentFirstPointIndex);
					drawMovingPathPoint(p1, p3, p2, valid, (Graphics2D) g);
				}
			}
		}
	}

	/**
	 * Renvoie le point correspondant au centre du rectangle indiqué, que le
	 * point associé au rectangle soit sont éléments d'extrémités dela liste de
	 * points, soit un point ajouté par l'utilisateur sur la transition dans un
	 * éditeur de modélisation.
	 *
	 * @param rect le rectangle associé au point correspondant au centre du
	 *        rectangle.
	 * @return le point au centre de ce rectangle
	 */
	private Point computeStartPoint(Rectangle rect) {
		return scenarioItem.getStepItemByStep(transition.getOriginStep())
				.getAnchorPointForRectangle(rect);
	}

	/**
	 * Renvoie le point correspondant au centre du rectangle indiqué, que le
	 * point associé au rectangle soit sont éléments d'extrémités dela liste de
	 * points, soit un point ajouté par l'utilisateur sur la transition dans un
	 * éditeur de modélisation.
	 *
	 * @param rect le rectangle associé au point correspondant au centre du
	 *        rectangle.
	 * @param pointPositionList la liste des points composant la transition,
	 *        afin de déterminer s'il s'agit d'une extrémité.
	 * @param pointIndex l'index du point dans la liste des points de la
	 *        transition.
	 * @return le point au centre de ce rectangle
	 */
	private Point computeStartPoint(Rectangle rect,
			ArrayList<Point> pointPositionList,
			int pointIndex) {
		// Index 0 is the start anchor, so it is recomputed on the origin step toward rect. Any
		// other index reuses the listed point.
		return pointIndex == 0 ? computeStartPoint(rect) : pointPositionList
				.get(pointIndex);
	}

	/**
	 * Renvoie le point correspondant au centre du rectangle indiqué, que le
	 * point associé au rectangle soit sont éléments d'extrémités dela liste de
	 * points, soit un point ajouté par l'utilisateur sur la transition dans un
	 * éditeur de modélisation.
	 *
	 * @param rect le rectangle associé au point correspondant au centre du
	 *        rectangle.
	 * @return le point au centre de ce rectangle
	 */
	private Point computeEndPoint(Rectangle rect) {
		// Any exception is logged to the console and null is returned, instead of propagating out
		// of painting.
		try {
			return scenarioItem.getStepItemByStep(
					transition.getDestinationStep())
					.getAnchorPointForRectangle(rect);
		} catch (Exception e) {
			new Log.Console().log("Erreur de dessin d'une transition : "
					+ ThrowableHelper.getStackTraceString(e));
			return null;
		}
	}

	/**
	 * Renvoie le point correspondant au centre du rectangle indiqué, que le
	 * point associé au rectangle soit sont éléments d'extrémités dela liste de
	 * points, soit un point ajouté par l'utilisateur sur la transition dans un
	 * éditeur de modélisation.
	 *
	 * @param rect le rectangle associé au point correspondant au centre du
	 *        rectangle.
	 * @param pointPositionList la liste des points composant la transition,
	 *        afin de déterminer s'il s'agit d'une extrémité.
	 * @param pointIndex l'index du point dans la liste des points de la
	 *        transition.
	 * @return le point au centre de ce rectangle
	 */
	private Point computeEndPoint(Rectangle rect,
			ArrayList<Point> pointPositionList,
			int pointIndex) {
		// The last index is the end anchor, so it is recomputed on the destination step toward
		// rect. Any other index reuses the listed point.
		return pointIndex == pointPositionList.size() - 1 ? computeEndPoint(rect)
				: pointPositionList.get(pointIndex);
	}

	/**
	 * Dessine la déformation d'un point situé sur le chemin des la transition
	 * et la déformation de la transition avec ce nouveau point, la souris étant
	 * actuellement sur la destination du point.
	 *
	 * @param segment1FirstPoint premier points du premier segment allant au
	 *        nouveau point.
	 * @param segment2SecondPoint second points du second segment allant au
	 *        nouveau point.
	 * @param pathPoint la position souhaité du point.
	 * @param onTransitionSegment si le nouveau point est créé sur un segment de
	 *        la transition, on doit l'indiquer car cela introduit une
	 *        généralisation de la transition.
	 * @param g2d contexte graphique d'affichage.
	 */
	private void drawMovingPathPoint(Point segment1FirstPoint,
			Point segment2SecondPoint, Point pathPoint,
			boolean onTransitionSegment, Graphics2D g2d) {
		g2d.setColor(UbloGUIDesign.TRANSITION_MOVINGPART_ARROW_COLOR);
		g2d.drawLine(segment1FirstPoint.x, segment1FirstPoint.y, pathPoint.x,
				pathPoint.y);
		g2d.drawLine(segment2SecondPoint.x, segment2SecondPoint.y, pathPoint.x,
				pathPoint.y);

		double selectedPointRadius = POINT_RADIUS;

		if (g2d instanceof ZoomGraphics) {
			selectedPointRadius = ((ZoomGraphics) g2d).getZoomParameter()
					.scaleDimensionFromScreen(selectedPointRadius);
		}
		Area ptArea = new Area(new Ellipse2D.Double(pathPoint.getX()
				- selectedPointRadius, pathPoint.getY() - selectedPointRadius,
				2 * selectedPointRadius, 2 * selectedPointRadius));

		g2d.setColor(UbloGUIDesign.TRANSITION_MOVING_SELECTEDPOINT_COLOR);
		g2d.fill(ptArea);
		g2d.setColor(UbloGUIDesign.TRANSITION_MOVING_SELECTEDPOINT_BORDER_COLOR);
		g2d.draw(ptArea);

		// The cross is drawn with a 2-pixel stroke, and the previous stroke is restored
		// afterwards.
		if (onTransitionSegment) {
			double selectedPointCrossSize = 2 * selectedPointRadius;
			Stroke initialStroke = g2d.getStroke();
			g2d.setStroke(new BasicStroke(2));
			g2d.drawLine(
					(int) (pathPoint.getX() - selectedPointCrossSize),
					(int) (pathPoint.getY() - selectedPointCrossSize),
					(int) (pathPoint.getX() + selectedPointCrossSize),
					(int) (pathPoint.getY() + selectedPointCrossSize));
			g2d.drawLine(
					(int) (pathPoint.getX() - selectedPointCrossSize),
					(int) (pathPoint.getY() + selectedPointCrossSize),
					(int) (pathPoint.getX() + selectedPointCrossSize),
					(int) (pathPoint.getY() - selectedPointCrossSize));
			g2d.setStroke(initialStroke);
		}
	}

	/**
	 * Dessine la déformation d'un point d'ancrage de la transition.
	 *
	 * @param pathPoint
	 *            point du premier segment de transition situé juste avant le
	 *            point d'ancrage correspondant.
	 * @param anchorPoint
	 *            position souhaité du point d'ancrage.
	 * @param g2d
	 *            contexte graphique d'affichage.
	 * @param validDestination
	 *            si la position souhaitée est une destination acceptée pour
	 *            le point d'ancrage.
	 */
	private void drawMovingAnchorPoint(Point pathPoint, Point anchorPoint,
			Graphics2D g2d, boolean validDestination) {
		OffscreenGraphics.tryToSetHighQuality(g2d);
		if (validDestination) {
			g2d.setColor(UbloGUIDesign.TRANSITION_MOVINGANCHOR_COLOR);
		} else {
			g2d.setColor(Color.red.darker());
			// An invalid target is marked with a cross made of two 16 by 4 bars turned by 45 and
			// 135 degrees. The transform is restored before the connecting line is drawn.
			AffineTransform initialTransform = g2d.getTransform();
			g2d.translate(anchorPoint.x, anchorPoint.y);
			g2d.rotate(Math.PI / 4);
			g2d.fillRect(-8, -2, 16, 4);
			g2d.rotate(Math.PI / 2);
			g2d.fillRect(-8, -2, 16, 4);
			g2d.setTransform(initialTransform);
		}
		g2d.drawLine(pathPoint.x, pathPoint.y, anchorPoint.x, anchorPoint.y);
		g2d.fillOval(anchorPoint.x - ANCHOR_INNER_CIRCLE_RADIUS,
				anchorPoint.y - ANCHOR_INNER_CIRCLE_RADIUS, 2
				* ANCHOR_INNER_CIRCLE_RADIUS, 2 * ANCHOR_INNER_CIRCLE_RADIUS);
		// The width and height are reduced by 1 so the outlined circle spans the same pixels as a
		// filled one of that radius.
		g2d.drawOval(anchorPoint.x - ANCHOR_OUTER_CIRCLE_RADIUS,
				anchorPoint.y - ANCHOR_OUTER_CIRCLE_RADIUS, 2
				* ANCHOR_OUTER_CIRCLE_RADIUS - 1, 2 * ANCHOR_OUTER_CIRCLE_RADIUS
				- 1);
		// Restores the default quality that tryToSetHighQuality changed at the start.
		OffscreenGraphics.tryToSetDefaultQuality(g2d);
	}

	/**
	 * Détermine l'index du premier point du segment de chemin le plus proche de
	 * la position donnée.
	 *
	 * @param x abscisse de la position.
	 * @param y ordonnée de la position.
	 * @return l'index du premier point du segment de chemin le plus proche de
	 *         la position donnée.
	 */
	public int getIndexOfClosestPathSegmentFirstPoint(int x, int y) {
		return getIndexOfClosestPathSegmentFirstPoint(x, y,
				buildPathPointPositionList());
	}

	/**
	 * Détermine l'index du premier point du segment de chemin le plus proche de
	 * la position donnée.
	 *
	 * @param x abscisse de la position.
	 * @param y ordonnée de la position.
	 * @param pointPositionList la liste des points dans laquelle cette méthode
	 *        recherche.
	 * @return l'index du premier point du segment de chemin le plus proche de
	 *         la position donnée.
	 */
	private int getIndexOfClosestPathSegmentFirstPoint(int x, int y,
			ArrayList<Point> pointPositionList) {
		for (int i = 0; i < pointPositionList.size() - 1; i++) {
			Point p1 = pointPositionList.get(i);
			Point p2 = pointPositionList.get(i + 1);
			if (checkSegmentPointDistance(p1.x, p1.y, p2.x, p2.y, x, y)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Détermine l'index dans la liste de chemin de la transition'index du point
	 * d'ajout de chemin le plus proche de la position donnée.
	 *
	 * @param x abscisse de la position.
	 * @param y ordonnée de la position.
	 * @return l'index de l'élément de chemin le plus proche de la position
	 *         donnée.
	 */
	public int getIndexOfClosestPathPoint(int x, int y) {
		// The index returned here counts path points only, without the anchors at either end of
		// the position list.
		for (int i = 0; i < transition.getPathPointCount(); i++) {
			TransitionPathPoint pp = transition.getPathPointByIndex(i);
			if (checkPointDistance(pp.getX(), pp.getY(), x, y)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Détermine l'index dans la liste de points l'index du point de la
	 * transition le plus proche de la position donnée. Ce point peut être soit
	 * un point d'extrémité soit un point de chemin intermédiaire.
	 *
	 * @param x abscisse de la position.
	 * @param y ordonnée de la position.
	 * @param pointPositionList la liste des points dans laquelle cette méthode
	 *        recherche.
	 * @return l'index dans la liste de points l'index du point de la transition
	 *         le plus proche de la position donnée.
	 */
	public int getIndexOfClosestPoint(int x, int y,
			ArrayList<Point> pointPositionList) {
		// Returns the first point in list order that lies within the tolerance, not necessarily
		// the nearest one.
		for (int i = 0; i < pointPositionList.size(); i++) {
			Point point = pointPositionList.get(i);
			if (checkPointDistance(point.x, point.y, x, y)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Indique si le point d'ancre donné est déplacé vers une position
	 * indiquée.
	 *
	 * @param x abscisse du point d'ancre de la transition à examiner.
	 * @param y ordonnée du point d'ancre de la transition à examiner.
	 * @param pointIndex index du point d'ancre en cours d'examen.
	 * @return si le point d'ancre examiné est déplacé sur un élément accepté
	 *         pour une création de transition.
	 */
	public boolean checkAnchorDeformationTargetValidity(int x, int y,
			int pointIndex) {
		// An index of -1, meaning no anchor was found, is never a valid target.
		if (pointIndex != -1) {

			GraphicalModelerItem item = getScenarioItem()
					.detectNonTransitionItem(x, y);

			if (pointIndex == TransitionModifyAnchorPointCommand.ORIGIN_ANCHOR_POINT) {
				// The origin anchor may only be dropped onto a step other than the current
				// destination, and never onto a final step. Transitions are not considered because
				// the detection skips them.
				return item != null
						&& item instanceof StepItem
						&& ((StepItem) item).getStep() != transition
								.getDestinationStep()
						&& ((StepItem) item).getStep().getType() != StepType.FINAL_TYPE;
			} else {
				// The destination anchor may only be dropped onto a step other than the current
				// origin, and never onto an initial step.
				return item != null
						&& item instanceof StepItem
						&& ((StepItem) item).getStep() != transition
								.getOriginStep()
						&& ((StepItem) item).getStep().getType() != StepType.INITIAL_TYPE;
			}
		} else {
			return false;
		}
	}

	/**
	 * Renvoie le point d'ancre de la transition le plus proche de la position
	 * donnée.
	 *
	 * @param x abscisse de la position.
	 * @param y ordonnée de la position.
	 * @return 0 si le point le plus proche de la position donnée est le point
	 *         d'ancre d'origine, 1 si le point le plus proche de la position
	 *         donnée est le point d'ancre de destination, -1 si ceux-ci sont
	 *         trop loin de la position donnée.
	 */
	public int getClosestAnchorPoint(int x, int y) {
		return getClosestAnchorPoint(x, y, buildPathPointPositionList());
	}

	/**
	 * Returns 0 or 1, not a list index. The origin is tested first, so when both anchors are
	 * within tolerance the origin wins.
	 */
	private int getClosestAnchorPoint(int x, int y,
			ArrayList<Point> pointPositionList) {
		Point p;
		p = pointPositionList.get(0);
		if (checkPointDistance(p.x, p.y, x, y)) {
			return TransitionModifyAnchorPointCommand.ORIGIN_ANCHOR_POINT;
		}
		p = pointPositionList.get(pointPositionList.size() - 1);
		if (checkPointDistance(p.x, p.y, x, y)) {
			return TransitionModifyAnchorPointCommand.DESTINATION_ANCHOR_POINT;
		}
		return -1;
	}

	/**
	 * Vérifie si le point dont la position est donnée est aligné sur les points
	 * voisins par rapport au point donné.
	 *
	 * @param point le point de chemin dont l'alignement est vérifié.
	 * @param testedPoint position actuelle du point.
	 * @return si la position actuelle du le point est positionnée sur le
	 *         segment de droite constitué par les points voisins au point donné.
	 */
	public boolean checkPointAlignment(TransitionPathPoint point,
			Point testedPoint) {
		// pointIndex is a path point index, so list indices pointIndex and pointIndex + 2 are the
		// point's two neighbours. The test checks whether the tested position lies on the segment
		// joining them.
		int pointIndex = transition.getIndexForPathPoint(point);
		ArrayList<Point> pointPositionList = buildPathPointPositionList();

		Point p1 = pointPositionList.get(pointIndex);
		Point p2 = pointPositionList.get(pointIndex + 2);

		return checkSegmentPointDistance(p1.x, p1.y, p2.x, p2.y, testedPoint.x,
				testedPoint.y);
	}

	/**
	 * Vérifie si le point donné est aligné sur le segment dans lequel il
	 * serait inséré.
	 *
	 * @param insertedPoint position du point supposé être inséré à cet endroit
	 *        (peut ne pas encore exister).
	 * @param pointIndex index du point à partir duquel le futur insertion a lieu.
	 * @return si le point inséré pour cet index est aligné par rapport aux
	 *         points voisins si ce point était inséré.
	 */
	public boolean checkNewPointAlignment(Point insertedPoint, int pointIndex) {
		ArrayList<Point> pointPositionList = buildPathPointPositionList();

		// The segment from list index pointIndex to pointIndex + 1 is the one the new point would
		// split.
		Point p1 = pointPositionList.get(pointIndex);
		Point p2 = pointPositionList.get(pointIndex + 1);

		return checkSegmentPointDistance(p1.x, p1.y, p2.x, p2.y,
				insertedPoint.x, insertedPoint.y);
	}

	@Override
	public int getX() {
		// computedBounds is only set by computeSize, so that method must have run before any of
		// these getters.
		return computedBounds.x;
	}

	@Override
	public int getY() {
		return computedBounds.y;
	}

	@Override
	public int getWidth() {
		return computedBounds.width;
	}

	@Override
	public int getHeight() {
		return computedBounds.height;
	}

	@Override
	public boolean equals(SelectableHandler another) {
		if (another == null || !(another instanceof TransitionItem)) {
			return false;
		}

		// Two items are equal when they represent the same Transition instance, compared by
		// reference.
		return transition == ((TransitionItem) another).transition;
	}
}
