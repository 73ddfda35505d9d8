/*
 * Wraps a scenario Step as a drawable, editable item of the graphical modeler. Its geometry
 * getters read straight through to the Step, and drawing is handed to a StepTypeRendering chosen
 * from the step's type. getInfoAreaRoot builds a fresh set of property entries, keeps them in
 * fields and listens to all of them; an edit flows through treatEntryMutationSafely and
 * treatEntryMutation to getCommandFactory, which matches the entry by identity and builds a
 * command that the scenario's controller executes. Inline name editing takes a parallel path
 * through getDefaultEditorComponent and treatNameChange, reusing the uniqueness check of
 * getNameChangeCommandFactory. The rest computes where a link attaches to the step's border and
 * which project documents the step can navigate to.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ColorInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ComboBoxInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ComboEntryValuesProvider;
import com.garnerix.evoleon.common.infoarea.entries.ControlledInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.DefaultComboEntryValuesProvider;
import com.garnerix.evoleon.common.infoarea.entries.FreeInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.IntegerChecker;
import com.garnerix.evoleon.common.infoarea.entries.MinimizedIntegerChecker;
import com.garnerix.evoleon.common.infoarea.entries.MultiLineInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.NamedValueListInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.TreeComboBoxInfoEntry;
import com.garnerix.evoleon.common.modeler.GraphicalElementaryModelerItem;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.edition.CommandFactoryProvider;
import com.garnerix.evoleon.common.modeler.edition.EditableHandler;
import com.garnerix.evoleon.common.modeler.edition.LabelBox;
import com.garnerix.evoleon.common.modeler.edition.ResizableHandler;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.modeler.edition.editor.FreeInputModelerEditor;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueCommandFactory;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueListCommandFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.modeler.edition.info.ScenarioComboBoxInfoEntry;
import com.garnerix.evoleon.modules.modeling.modeler.edition.info.UISectionComboBoxInfoEntry;
import com.garnerix.evoleon.modules.modeling.modeler.tool.NavigableModelItemInterface;
import com.garnerix.evoleon.modules.modeling.modeler.tool.NavigationDestination;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepColorsAffectationCommand;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepColorsAffectationCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepHeightAffectationCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepModifyCommentCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepModifyDescriptionCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepModifyIndexCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepModifyNameCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepModifyScenarioCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepModifySectionCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepModifyTypeCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepWidthAffectationCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepXAffectationCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepYAffectationCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioFileManager;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionFileManager;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectDocumentResource;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.math.MathHelper;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.math.geometry.ResizeRule;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectableHandler;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;

/**
 * Holds no geometry of its own: position, size, type and colors are read from the wrapped Step, so
 * they change only through commands applied to that Step.
 */
public class StepItem extends GraphicalElementaryModelerItem implements CommandFactoryProvider, ResizableHandler, EditableHandler, ComboEntryValuesProvider, NavigableModelItemInterface {

	/**
	 * These entry fields are overwritten by each call to getInfoAreaRoot. getCommandFactory
	 * compares an edited entry against them by identity, so only entries from the most recent info
	 * area are recognized.
	 */
	private InfoEntry nameEntry;
	private InfoEntry descriptionEntry;
	private InfoEntry typeEntry;
	/**
	 * sectionEntry and scenarioEntry are assigned only when the step has the matching type;
	 * otherwise they keep whatever an earlier call left, which may be null.
	 */
	private InfoEntry sectionEntry;
	
	private InfoEntry scenarioEntry;
	
	/**
	 * The altitude is the step's 1-based position in the scenario's step list.
	 */
	private InfoEntry altitudeEntry;
	private InfoEntry xEntry;
	private InfoEntry yEntry;
	private InfoEntry widthEntry;
	private InfoEntry heightEntry;
	private InfoEntry backgroundEntry;
	private InfoEntry foregroundEntry;
	private InfoEntry commentEntry;
	private InfoEntry rulesEntry;
	private InfoEntry otherCustomPropertiesEntry;
	
	// the scenario it belongs to
	private ScenarioItem scenarioItem;
	
	// the step
	private Step step;

	/**
	 * Stores both references as given; later methods dereference them without null checks.
	 */
	public StepItem(ScenarioItem scenarioItem, Step step) {
		this.scenarioItem = scenarioItem;
		this.step = step;
	}
	
	public ScenarioItem getScenarioItem() {
		return scenarioItem;
	}
	
	/**
	 * Reaches the project controller through the scenario item's controller chain, so the scenario
	 * item must already be attached to a controller.
	 */
	private EvoleonProjectController getProjectController() {
		return getScenarioItem().getController().getEvoleonController().getProjectController();
	}

	public Step getStep() {
		return step;
	}

	/**
	 * Reads from the step on every call, with no caching, so the item reflects commands that
	 * change the step as soon as they run.
	 */
	public int getX() {
		return step.getX();
	}

	public int getY() {
		return step.getY();
	}
	
	public int getWidth() {
		return step.getWidth();
	}

	public int getHeight() {
		return step.getHeight();
	}

	/**
	 * A new rectangle is built on each call, so callers may change it without touching the Step.
	 */
	public Rectangle getBounds() {
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}
	
	public void computeSize() {
		// nothing to do, just a model redirection
	}

	/**
	 * Rebuilds every entry from the step's current values on each call. Each entry is also stored
	 * in a field so that getCommandFactory can tell which property a later mutation concerns.
	 */
	public InfoAreaRoot getInfoAreaRoot() {
		InfoAreaRoot infoAreaRoot = new InfoAreaRoot(ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_TITLE.getDefaultLocaleString());
		
		// step's name
		nameEntry = new FreeInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_NAME_INFO_AREA_DESCRIPTION.getDefaultLocaleString(), 
				"Le nom de l'\u00e9tape. Il est affich\u00e9 en haut de son cadre dans le modeleur.",
				step.getName(), 
				null);
		
		// step's description
		descriptionEntry = new MultiLineInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_DESCRIPTION_INFO_AREA_DESCRIPTION.getDefaultLocaleString(),
				"La description de l'\u00e9tape. Elle est affich\u00e9e au centre de son cadre dans le modeleur.",
				step.getDescription(), 
				null,
				true,
				5);
		
		// step's type
		typeEntry = new ComboBoxInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_TYPE_DESCRIPTION.getDefaultLocaleString(),
				"Le type d'\u00e9tape auquel appartient l'\u00e9tape s\u00e9lectionn\u00e9, qui d\u00e9termine le r\u00f4le de l'\u00e9tape dans le sc\u00e9nario.",
				getStep().getType(),
				null,
				this);
		
		// step's altitude
		Integer[] integers = new Integer[getScenarioItem().getScenario().getStepsCount()];
		// Example: a scenario with 4 steps offers the choices 1, 2, 3 and 4. The current value
		// below is the step's zero-based index plus one, so the first step shows 1.
		for (int i = 0; i < integers.length; i++) {
			integers[i]  = new Integer(i + 1);
		}
		altitudeEntry = new ComboBoxInfoEntry("Altitude", 
				"Num\u00e9ro d'ordre de cette \u00e9tape dans le sc\u00e9nario. Il sert, entre autres, lorsque deux \u00e9tapes se chevauchent, \u00e0 d\u00e9terminer quelle \u00e9tape sera affich\u00e9e au-dessus de l'autre.",
				Integer.toString(getScenarioItem().getScenario().getIndexForStep(getStep()) + 1),
				null,
				new DefaultComboEntryValuesProvider(integers));
		
		// step's x position on the graphic editor
		xEntry = new ControlledInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_X_DESCRIPTION.getDefaultLocaleString(),
				"La position horizontale de cette \u00e9tape",
				Integer.toString(step.getX()), 
				null,
				new IntegerChecker());
		
		// step's y position on the graphic editor
		yEntry = new ControlledInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_Y_DESCRIPTION.getDefaultLocaleString(),
				"La position verticale de cette \u00e9tape",
				Integer.toString(step.getY()),
				null, 
				new IntegerChecker());
		
		// step's width on the graphic editor
		widthEntry = new ControlledInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_WIDTH_DESCRIPTION.getDefaultLocaleString(), 
				"La taille horizontale de cette \u00e9tape",
				Integer.toString(step.getWidth()), 
				null, 
				new MinimizedIntegerChecker(Step.MINIMUM_WIDTH));
		
		// step's height on the graphic editor
		heightEntry = new ControlledInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_HEIGHT_DESCRIPTION.getDefaultLocaleString(), 
				"La taille verticale de cette \u00e9tape",
				Integer.toString(step.getHeight()),
				null, 
				new MinimizedIntegerChecker(Step.MINIMUM_HEIGHT));
		
		// step's background color on the graphic editor
		backgroundEntry = new ColorInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_BACKGROUND_COLOR_DESCRIPTION.getDefaultLocaleString(), 
				"La couleur de fond de cette \u00e9tape",
				getStep().getBackgroundColor(), 
				Step.getDefaultBackgroundByType(getStep().getType()));
		
		// step's foreground color on the graphic editor
		foregroundEntry = new ColorInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_FOREGROUND_COLOR_DESCRIPTION.getDefaultLocaleString(), 
				"La couleur de trait (utilis\u00e9e pour les bordures et le texte) de cette \u00e9tape.",
				getStep().getForegroundColor(), 
				Step.getDefaultForegroundByType(getStep().getType()));
		
		// step's rules
		rulesEntry = new NamedValueListInfoEntry(
				getProjectController(),
				"R\u00e8gles", 
				"La liste de r\u00e8gles pr\u00e9cisant les contraintes s'appliquant \u00e0 cette \u00e9tape.", 
				getStep().getRules(),
				NamedValueListInfoEntry.NO_DISPLAY_MODE,
				scenarioItem.getNamedValueTypeProvider());
				
		// step's comment
		commentEntry = new MultiLineInputInfoEntry(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_COMMENT_DESCRIPTION.getDefaultLocaleString(), 
				"Un commentaire libre permettant de compl\u00e9ter la documentation de cette \u00e9tape",
				getStep().getComment(),
				null,
				true,
				5);
		
		// Shares the scenario item's named-value type provider with the rules entry, but is built
		// with SHOW_AS_SUB_ENTRIES_MODE where the rules entry uses NO_DISPLAY_MODE.
		otherCustomPropertiesEntry = new NamedValueListInfoEntry(
				getProjectController(),
				"Autres...", 
				"La liste de propri\u00e9t\u00e9s personnalisables enrichissant la d\u00e9finition de cette \u00e9tape.", 
				getStep().getOtherCustomProperties(), 
				NamedValueListInfoEntry.SHOW_AS_SUB_ENTRIES_MODE,
				scenarioItem.getNamedValueTypeProvider());
		
		// Sub-entries are added in display order: name, description and type first, then the
		// type-specific link, then geometry, altitude, colors, comment, rules and the other
		// properties.
		infoAreaRoot.addSubEntry(nameEntry);
		infoAreaRoot.addSubEntry(descriptionEntry);
		infoAreaRoot.addSubEntry(typeEntry);
		
		// Only interactive steps get a user-interface section chooser, seeded with the section
		// class name stored on the step.
		if (getStep().getType() == StepType.INTERACTIVE_TYPE) {
			sectionEntry = new UISectionComboBoxInfoEntry(
					ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_ASSOCIATED_SECTION_DESCRIPTION.getDefaultLocaleString(),
					"La section d'interface utilisateur assurant la communication entre le syst\u00e8me et l'utilisateur lors de cette \u00e9tape.",
					getStep().getSectionClassName(),
					getProjectController());
			infoAreaRoot.addSubEntry(sectionEntry);
		}
		
		// Only sub-scenario steps get a scenario chooser. A step has a single type, so at most one
		// of the two link entries is added.
		if (getStep().getType() == StepType.SUB_SCENARIO_TYPE) {
			scenarioEntry = new ScenarioComboBoxInfoEntry(
					ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_ASSOCIATED_SCENARIO_DESCRIPTION.getDefaultLocaleString(),
					"Le scenario d\u00e9taillant les \u00e9tapes r\u00e9alis\u00e9es au coeur de cette \u00e9tape macroscopique.",
					getStep().getScenarioName(),
					getProjectController());
			infoAreaRoot.addSubEntry(scenarioEntry);
		}
		
		infoAreaRoot.addSubEntry(xEntry);
		infoAreaRoot.addSubEntry(yEntry);
		infoAreaRoot.addSubEntry(widthEntry);
		infoAreaRoot.addSubEntry(heightEntry);
		infoAreaRoot.addSubEntry(altitudeEntry);
		infoAreaRoot.addSubEntry(backgroundEntry);
		infoAreaRoot.addSubEntry(foregroundEntry);
		infoAreaRoot.addSubEntry(commentEntry);
		infoAreaRoot.addSubEntry(rulesEntry);
		infoAreaRoot.addSubEntry(otherCustomPropertiesEntry);
		
		// Registered once every sub-entry has been added, so each of them, including the optional
		// link entry, forwards its edits to treatEntryMutationSafely.
		infoAreaRoot.addMutationListenerToAll(new MutationListener() {
			public void hasMutated(final Mutable mutated, MutationDescriptor descriptor) {
				treatEntryMutationSafely((InfoEntry) mutated);
			}
		});
		
		// The type entry gets a second listener that reports a selection update after a type
		// change, with the controller itself passed as the source. The type decides which link
		// entry getInfoAreaRoot adds.
		typeEntry.addMutationListener(new MutationListener() {
			public void hasMutated(Mutable mutated, MutationDescriptor descriptor) {
				GraphicalModelController controller = getScenarioItem().getController();
				controller.selectionUpdated(controller); // already in a mutator
			}
		});
		
		return infoAreaRoot;
	}
	
	/**
	 * Calls getInfoAreaRoot, which builds the whole entry tree again and replaces every entry
	 * field. It then returns the first top-level entry whose description text equals the given
	 * text, or null when none matches. Nested sub-entries are not searched.
	 */
	public InfoEntry getInfoEntryByDescriptionText(String text) {
		InfoAreaRoot root = getInfoAreaRoot();
		
		InfoEntry desiredEntry = null;
		
		for (int i = 0; i < root.getSubEntryCount() && desiredEntry == null; i++) {
			InfoEntry current = root.getSubEntryByIndex(i);
			
			if (current.getDescriptionText().equals(text)) {
				desiredEntry = current;
			}
		}
		
		return desiredEntry;
	}
	
	// Updates the value of a property described by a mutated entry, with command wrap
	private void treatEntryMutationSafely(final InfoEntry mutated) {
		// Runs the command path inside a ThrowableThrower, so exceptions, including the runtime
		// exceptions rethrown for unparsable numbers, go to the default throwable manager instead
		// of leaving the listener.
		new ThrowableThrower() {

			public void doThrowingTask() throws Exception {
				treatEntryMutation(mutated);
			}
			
		}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}
	
	/**
	 * Shows a wait cursor while the command is built and run. The SelectionTargetProvider makes
	 * the command act on whatever the controller has selected. A null factory, from a refused name
	 * or an entry that is not recognized, means nothing is executed.
	 */
	private void treatEntryMutation(InfoEntry mutated) throws Exception {
		GraphicalModelController controller = getScenarioItem().getController();
		
		// the wait cursor manager
		ApplicationWaitTaskManager waitTaskManager = new WaitCursorManager();
		waitTaskManager.notifyOfTaskStart();
		
		CommandFactory commandFactory = getCommandFactory(mutated,
									  new SelectionTargetProvider(controller),
									  controller);
		if (commandFactory != null) {
			controller.executeNewCommand(commandFactory);
		}

		waitTaskManager.notifyOfTaskEnd();
	}
	
	/**
	 * Looks the proposed name up among the scenario's steps. No match, or a match on this very
	 * step, allows the rename; a match on another step shows an error dialog and returns null.
	 * Example: keeping the current name yields a command, while taking a sibling step's name
	 * yields null. The controller is cast to ScenarioModelController.
	 */
	public CommandFactory getNameChangeCommandFactory(String val) throws CommandException {
		GraphicalModelController controller = getScenarioItem().getController();
		
		boolean canBeUsed = true;
		
		// This local shadows the field, so getStep() is used below to reach this item's own step.
		Step step = ((ScenarioModelController) controller).getScenario().getStepByName(val);
		
		if (step != null) {
			// Compared by identity, not with equals.
			if (step == getStep()) {
				// the step has the same name as entered (but nothing has changed)
				canBeUsed = true;
			} else {
				canBeUsed = false;
			}
		}
		
		
		if (canBeUsed) {
			return new StepModifyNameCommandFactory(new SelectionTargetProvider(controller),
				(ScenarioModelController) controller, val);
		} else {
			// another step uses this name : impossible
			ParameteredText parameteredMessage = new ParameteredText(ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_NAME_ALREADY_IN_USE.getDefaultLocaleString());
			// The localized message has a "name" parameter, which is filled with the rejected
			// value.
			parameteredMessage.setParameterValue("name", val);
			
			EvoleonDialogHelper.showErrorDialog(
					ModelingModuleLocalization.getUniqueInstance().ALERT_DIALOG_TITLE.getDefaultLocaleString(), 
					"Le nom choisi n'est pas valide", 
					parameteredMessage.buildParameteredString());
			
			return null;
		}
	}
	
	/**
	 * Like the other small factory getters here, it targets the controller's current selection
	 * through a new SelectionTargetProvider rather than this step directly.
	 */
	public CommandFactory getDescriptionChangeCommandFactory(String val) throws CommandException {
		GraphicalModelController controller = getScenarioItem().getController();
		return new StepModifyDescriptionCommandFactory(new SelectionTargetProvider(controller),
				(ScenarioModelController) controller, val);
	}
	
	public CommandFactory getCommentChangeCommandFactory(String val) throws CommandException {
		GraphicalModelController controller = getScenarioItem().getController();
		return new StepModifyCommentCommandFactory(new SelectionTargetProvider(controller),
				(ScenarioModelController) controller, val);
	}
	
	/**
	 * Hands a single value change in a named-value list to the generic factory, passing rank and
	 * part on unchanged.
	 */
	public CommandFactory getModifyNamedValueFactory(NamedValueList namedValueList, int rank, int part, String value) throws CommandException {
		return new ModifyNamedValueCommandFactory(getScenarioItem().getController(), namedValueList, rank, part, value);
	}
	
	/**
	 * Sets the linked section by name and does not check that a matching file exists.
	 */
	public CommandFactory getModifySectionCommandFactory(String sectionName) throws CommandException {
		ScenarioModelController controller = (ScenarioModelController) getScenarioItem().getController();
		return new StepModifySectionCommandFactory(new SelectionTargetProvider(controller), controller, sectionName);
	}

	/**
	 * Sets the linked sub-scenario by name and does not check that a matching file exists.
	 */
	public CommandFactory getModifyScenarioCommandFactory(String scenarioName) throws CommandException {
		ScenarioModelController controller = (ScenarioModelController) getScenarioItem().getController();
		return new StepModifyScenarioCommandFactory(new SelectionTargetProvider(controller), controller, scenarioName);
	}

	/**
	 * Dispatches on which stored entry fired, using identity comparisons, so it recognizes only
	 * entries made by the latest getInfoAreaRoot call; any other entry yields null. Each branch
	 * uses the given targetProvider and casts the given controller to ScenarioModelController.
	 * Only the name branch can refuse a change.
	 */
	public CommandFactory getCommandFactory(InfoEntry origin,
			CommandTargetProvider targetProvider, ModelController controller)
			throws CommandException {
		// an interface entry provides data for this step
		if (origin == nameEntry) {
			// step's name
			return getNameChangeCommandFactory(((FreeInputInfoEntry) origin).getValue());
		} else if (origin == altitudeEntry) {
			// The combo holds 1-based altitudes, so one is subtracted to get the list index:
			// choosing 3 moves the step to index 2.
			return new StepModifyIndexCommandFactory(targetProvider, (ScenarioModelController) controller, 
					((Integer) ((ComboBoxInfoEntry) origin).getValue()).intValue() - 1);
		} else if (origin == descriptionEntry) {
			// step's description
			return new StepModifyDescriptionCommandFactory(targetProvider,
					(ScenarioModelController) controller,
					((MultiLineInputInfoEntry) origin).getValue());
		} else if (origin == typeEntry) {
			// step's type
			StepType newType = (StepType) ((ComboBoxInfoEntry) origin).getValue();
			// Changes only the type. The selection refresh comes from the second listener on
			// typeEntry.
			return new StepModifyTypeCommandFactory(targetProvider, (ScenarioModelController) controller, newType);
		} else if (origin == sectionEntry) {
			// section associated to step
			Object[] path = ((TreeComboBoxInfoEntry) origin).getPath();
			// The last element of the selected tree path is the chosen leaf. An empty or missing
			// path, or a leaf that is not a section file, leaves the name null, and the null is
			// passed to the command as it is.
			String respectiveSectionName = null;
			if (path != null && path.length > 0 && path[path.length - 1] instanceof UISectionProjectFile) {
				try {
					// The step stores the section's fully qualified data type name.
					// getNavigationDestinations later passes this same stored value to
					// UISectionFileManager.getResourceByName.
					respectiveSectionName = ((UISectionProjectFile) path[path.length - 1]).getDataTypeFullyQualifiedName();
				} catch (Exception e) {
					// Checked failures are converted to runtime exceptions so that they reach the
					// throwable manager.
					ThrowableHelper.rethrowAsRuntimeException(e);
				}
			}
			return new StepModifySectionCommandFactory(targetProvider, (ScenarioModelController) controller, 
					respectiveSectionName);
		} else if (origin == scenarioEntry) {
			// scenario associated to step
			Object[] path = ((TreeComboBoxInfoEntry) origin).getPath();
			String respectiveScenarioName = null;
			if (path != null && path.length > 0 && path[path.length - 1] instanceof ScenarioProjectFile) {
				try {
					// Sub-scenarios are referenced by file name, which is the key
					// ScenarioFileManager.getResourceByName receives in getNavigationDestinations.
					respectiveScenarioName = ((ScenarioProjectFile) path[path.length - 1]).getName();
				} catch (Exception e) {
					ThrowableHelper.rethrowAsRuntimeException(e);
				}
			}
			return new StepModifyScenarioCommandFactory(targetProvider, (ScenarioModelController) controller, 
					respectiveScenarioName);
		} else if (origin == xEntry) {
			// new step's item x position on the graphic editor
			int newX = 0;
			try {
				// Text that does not parse as an int, such as "12a" or a value beyond int range,
				// is handed to ThrowableHelper.rethrowAsRuntimeException.
				newX = Integer.parseInt(((FreeInputInfoEntry) origin).getValue());
			} catch (NumberFormatException ex) {
				ThrowableHelper.rethrowAsRuntimeException(ex);
			}
			return new StepXAffectationCommandFactory(targetProvider, (ScenarioModelController) controller, newX);
		} else if (origin == yEntry) {
			// new step's item y position on the graphic editor
			int newY = 0;
			try {
				newY = Integer.parseInt(((FreeInputInfoEntry) origin).getValue());
			} catch (NumberFormatException ex) {
				ThrowableHelper.rethrowAsRuntimeException(ex);
			}
			return new StepYAffectationCommandFactory(targetProvider, (ScenarioModelController) controller, newY);
		} else if (origin == widthEntry) {
			// new step's item width on the graphic editor
			int newW = 0;
			try {
				// This branch only parses the text and does no minimum check of its own; the entry
				// was built with a MinimizedIntegerChecker on Step.MINIMUM_WIDTH.
				newW = Integer.parseInt(((FreeInputInfoEntry) origin).getValue());
			} catch (NumberFormatException ex) {
				ThrowableHelper.rethrowAsRuntimeException(ex);
			}
			return new StepWidthAffectationCommandFactory(targetProvider,(ScenarioModelController) controller, newW);
		} else if (origin == heightEntry) {
			// new step's item height on the graphic editor
			int newH = 0;
			try {
				newH = Integer.parseInt(((FreeInputInfoEntry) origin).getValue());
			} catch (NumberFormatException ex) {
				ThrowableHelper.rethrowAsRuntimeException(ex);
			}
			return new StepHeightAffectationCommandFactory(targetProvider, (ScenarioModelController) controller, newH);
		} else if (origin == backgroundEntry) {
			// step's item background color on the graphic editor
			return new StepColorsAffectationCommandFactory(targetProvider, (ScenarioModelController) controller, ((ColorInfoEntry) origin).getValue(),
					StepColorsAffectationCommand.BACKGROUND);
		} else if (origin == foregroundEntry) {
			// step's item foreground color on the graphic editor
			return new StepColorsAffectationCommandFactory(targetProvider, (ScenarioModelController) controller, ((ColorInfoEntry) origin).getValue(),
					StepColorsAffectationCommand.FOREGROUND);
		} else if (origin == commentEntry) {
			// step's item comment
			return new StepModifyCommentCommandFactory(targetProvider, (ScenarioModelController) controller, 
					((MultiLineInputInfoEntry) origin).getValue());
		} else if (origin == otherCustomPropertiesEntry) {
			// Both named-value list branches replace the whole list through an owner provider
			// bound to the selection. The rules branch passes a fixed text where this branch
			// passes null.
			return new ModifyNamedValueListCommandFactory(new ScenarioNamedValueListOwnerProvider(targetProvider, (ScenarioModelController) controller),
					(ScenarioModelController) controller, null, ((NamedValueListInfoEntry) origin).getValue());
		} else if (origin == rulesEntry) {
			return new ModifyNamedValueListCommandFactory(new ScenarioNamedValueListOwnerProvider(targetProvider, (ScenarioModelController) controller),
					(ScenarioModelController) controller, "R\u00e8gle", ((NamedValueListInfoEntry) origin).getValue());
		}
		
		// Reached for an entry this item did not create, or no longer holds after a later rebuild.
		return null;
	}

	/**
	 * A fixed default of 150 by 80 that ignores the step's content; getOptimizedSize asks the
	 * type's rendering instead.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(150,
				80);
	}

	public Dimension getOptimizedSize() {
		return getStepTypeRendering().getOptimizedSize(this);
	}

	/**
	 * Clips drawing to the step's bounds so the rendering cannot paint outside the frame, then
	 * restores the caller's clip so items drawn later are unaffected.
	 */
	public void render(Graphics g) {
		Shape old = g.getClip();
		g.setClip(getX(), getY(), getWidth(), getHeight());
		getStepTypeRendering().renderStep((Graphics2D) g, this);
		g.setClip(old);
	}
	
	
	/**
	 * Maps each known type to its rendering by identity. A type outside the seven listed falls
	 * back to UNDEFINED_RENDERING.
	 */
	public StepTypeRendering getStepTypeRendering() {
		if (getStep().getType() == StepType.AUTOMATED_TYPE) {
			return StepTypeRendering.AUTOMATED_RENDERING;
		} else if (getStep().getType() == StepType.INTERACTIVE_TYPE) {
			return StepTypeRendering.INTERACTIVE_RENDERING;
		} else if (getStep().getType() == StepType.EXTERNAL_TYPE) {
			return StepTypeRendering.EXTERNAL_RENDERING;
		} else if (getStep().getType() == StepType.SUB_SCENARIO_TYPE) {
			return StepTypeRendering.SUB_SCENARIO_RENDERING;
		} else if (getStep().getType() == StepType.INITIAL_TYPE) {
			return StepTypeRendering.INITIAL_RENDERING;
		} else if (getStep().getType() == StepType.FINAL_TYPE) {
			return StepTypeRendering.FINAL_RENDERING;
		} else if (getStep().getType() == StepType.EVENT_TYPE) {
			return StepTypeRendering.EVENT_RENDERING;
		}
		return StepTypeRendering.UNDEFINED_RENDERING;
	}
	
	/**
	 * Draws an outline at the step's position after conversion by the move rule, shrinking
	 * drawRect's width and height by one so the outline covers the same pixels as the step. Both
	 * points go through convertVertex, so the label shows converted coordinates.
	 */
	public void renderMovingAspect(Graphics g, MoveRule moveRule) {
		Point movedPoint = moveRule.convertVertex(new Point(getX(), getY()));
		Point originPoint = moveRule.convertVertex(new Point(getX(), getY()));
		
		int movedWidth = getWidth();
		int movedHeight = getHeight();
		
		g.setColor(Color.black);
		g.drawRect(movedPoint.x, movedPoint.y, movedWidth - 1, movedHeight - 1);
		
		LabelBox labelBox = new LabelBox(movedPoint.x, movedPoint.y, movedWidth, movedHeight);
		String text = "(x = " + originPoint.x + ", y = " + originPoint.y + ")";
		labelBox.drawCenteredLabel(g, text);
	}
	
	public void renderResizingAspect(Graphics g, ResizeRule rule) {
		Rectangle movedRectangle = new Rectangle(getX(), getY(), getWidth(), getHeight());
		// Initial steps are drawn at their current size, because the resize rule is not applied to
		// them.
		if (this.step.getType() != StepType.INITIAL_TYPE) {
			movedRectangle = rule.convertRectangle(movedRectangle);
		}
		
		LabelBox labelBox = new LabelBox(movedRectangle);
		
		g.setColor(Color.black);
		// Unlike the moving outline, this outline uses the full width and height.
		g.drawRect((int) labelBox.getX(), (int) labelBox.getY(), (int) labelBox.getWidth(), (int) labelBox.getHeight());
		
		// The label shows the resulting width and height, reusing the localized names of the width
		// and height entries.
		String text = ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_WIDTH_DESCRIPTION.getDefaultLocaleString()
					+ " = " + labelBox.width + ", " + 
					ModelingModuleLocalization.getUniqueInstance().SCENARIO_STEP_INFO_AREA_HEIGHT_DESCRIPTION.getDefaultLocaleString() 
					+ " = " + labelBox.height;
		
		labelBox.drawCenteredLabel(g, "(" + text + ")");
	}
	
	
	//
	// ANCHOR POINT COMPUTATION
	//

	private Point getAnchorPointPosition(
			Rectangle anchoredArea,
			Orientation direction) {

		// For a horizontal side, both ends of the other rectangle's horizontal extent are clamped
		// into this step's extent, and the midpoint on that side is returned, so the link attaches
		// under the overlap. Example: step at x 100 with width 100, other rectangle at x 150 with
		// width 200: min = max(100, min(150, 200)) = 150, max = min(200, max(350, 100)) = 200,
		// anchor x = 175.
		if (direction == Orientation.SOUTH) {
			int min = Math.max(getX(), Math.min(anchoredArea.x, getX() + getWidth()));
			int max = Math.min(getX() + getWidth(), Math.max(anchoredArea.x + anchoredArea.width, getX()));
			// The anchor sits on the bottom edge, at y plus height.
			return new Point((min + max) / 2, getY() + getHeight());
		} else if (direction == Orientation.NORTH) {
			int min = Math.max(getX(), Math.min(anchoredArea.x, getX() + getWidth()));
			int max = Math.min(getX() + getWidth(), Math.max(anchoredArea.x + anchoredArea.width, getX()));
			return new Point((min + max) / 2, getY());
		} else if (direction == Orientation.EAST) {
			// The east and west sides apply the same clamping to the vertical extent.
			int min = Math.max(getY(), Math.min(anchoredArea.y, getY() + getHeight()));
			int max = Math.min(getY() + getHeight(), Math.max(anchoredArea.y + anchoredArea.height, getY()));
			return new Point(getX() + getWidth(), (min + max) / 2);
		} else if (direction == Orientation.WEST) {
			int min = Math.max(getY(), Math.min(anchoredArea.y, getY() + getHeight()));
			int max = Math.min(getY() + getHeight(), Math.max(anchoredArea.y + anchoredArea.height, getY()));
			return new Point(getX(), (min + max) / 2);
		} else {
			// Any other orientation, including the diagonals, falls back to the center.
			return new Point(getX() + getWidth() / 2, getY() + getHeight() / 2);
		}
	}
	
	// anchor point on this step's border, facing the given rectangle
	public Point getAnchorPointForRectangle(Rectangle r) {
		// The middles of the four sides and the center. Each side middle is tested against the
		// zones around r to decide which side faces it.
		Point left = new Point(getX(), getY() + getHeight() / 2);
		Point upside = new Point(getX() + getWidth() / 2, getY());
		Point right = new Point(getX() + getWidth(), getY() + getHeight() / 2);
		Point downside = new Point(getX() + getWidth() / 2, getY() + getHeight());
		Point center = new Point(getX() + getWidth() / 2, getY() + getHeight() / 2);
		
		// Straight cases come first. If this step's bottom middle lies in the zone directly above
		// r, then r is below and the link leaves from the south side. Example: step 0,0,100,50 and
		// r at 0,200,100,50: the bottom middle (50,50) has x within 0..100 and y <= 200, so SOUTH.
		if (isPointInOrientation(r, Orientation.NORTH, downside)) {
			return getAnchorPointPosition(r, Orientation.SOUTH);	
		}
			
		if (isPointInOrientation(r, Orientation.SOUTH, upside)) {
			return getAnchorPointPosition(r, Orientation.NORTH);
		}
		
		if (isPointInOrientation(r, Orientation.EAST, left)) {
			return getAnchorPointPosition(r, Orientation.WEST);
		}
			
		if (isPointInOrientation(r, Orientation.WEST, right)) {
			return getAnchorPointPosition(r, Orientation.EAST);
		}
		
		// Diagonal case: when both the bottom and right middles lie north-west of r, the vertical
		// gap from the bottom middle to r's top-left corner is compared with the horizontal gap
		// from the right middle. Example: step 0,0,100,50 and r at 300,100: distH = 50 and distV =
		// 200, so distH is not greater and the east side is chosen.
		if (isPointInOrientation(r, Orientation.NORTH_WEST, downside)) {
			if (isPointInOrientation(r, Orientation.NORTH_WEST, right)) {
				// both down and right
				Point proj = r.getLocation();
				int distH = getAbsoluteNormedProjectionOnNormal(downside, proj, 0, -1);
				int distV = getAbsoluteNormedProjectionOnNormal(right, proj, 1, 0);
				
				if (distH > distV) {
					return getAnchorPointPosition(r, Orientation.SOUTH);
				} else {
					return getAnchorPointPosition(r, Orientation.EAST);
				}
			} else {
				// only down
				return getAnchorPointPosition(r, Orientation.SOUTH);
			}
		}
		
		// Only the right middle lies north-west of r, so the link attaches on the east side.
		if (isPointInOrientation(r, Orientation.NORTH_WEST, right)) {
			return getAnchorPointPosition(r, Orientation.EAST);
		}
		
		// Mirror of the north-west case, measured from r's top-right corner, with west in place of
		// east.
		if (isPointInOrientation(r, Orientation.NORTH_EAST, downside)) {
			if (isPointInOrientation(r, Orientation.NORTH_EAST, left)) {
				// both down and left
				Point proj = r.getLocation();
				proj.translate((int) r.getWidth(), 0);
				
				int distH = getAbsoluteNormedProjectionOnNormal(downside, proj, 0, -1);
				int distV = getAbsoluteNormedProjectionOnNormal(left, proj, -1, 0);
				
				if (distH > distV) {
					return getAnchorPointPosition(r, Orientation.SOUTH);
				} else {
					return getAnchorPointPosition(r, Orientation.WEST);
				}
			} else {
				// only down
				return getAnchorPointPosition(r, Orientation.SOUTH);
			}
		}
		
		if (isPointInOrientation(r, Orientation.NORTH_EAST, left)) {
			return getAnchorPointPosition(r, Orientation.WEST);
		}

		// South-west case, measured from r's bottom-left corner, with north in place of south.
		if (isPointInOrientation(r, Orientation.SOUTH_WEST, upside)) {
			if (isPointInOrientation(r, Orientation.SOUTH_WEST, right)) {
				// both up and right
				Point proj = r.getLocation();
				proj.translate(0, (int) r.getHeight());
				
				int distH = getAbsoluteNormedProjectionOnNormal(upside, proj, 0, 1);
				int distV = getAbsoluteNormedProjectionOnNormal(right, proj, 1, 0);
				
				if (distH > distV) {
					return getAnchorPointPosition(r, Orientation.NORTH);
				} else {
					return getAnchorPointPosition(r, Orientation.EAST);
				}
				
			} else {
				// only up
				return getAnchorPointPosition(r, Orientation.NORTH);
			}
		}
		
		if (isPointInOrientation(r, Orientation.SOUTH_WEST, right)) {
			return getAnchorPointPosition(r, Orientation.EAST);
		}
		
		// South-east case, measured from r's bottom-right corner, choosing between the north and
		// west sides.
		if (isPointInOrientation(r, Orientation.SOUTH_EAST, upside)) {
			if (isPointInOrientation(r, Orientation.SOUTH_EAST, left)) {
				// both up and left
				Point proj = r.getLocation();
				proj.translate((int) r.getWidth(), (int) r.getHeight());
				
				int distH = getAbsoluteNormedProjectionOnNormal(upside, proj, 0, 1);
				int distV = getAbsoluteNormedProjectionOnNormal(left, proj, -1, 0);
				
				if (distH > distV) {
					return getAnchorPointPosition(r, Orientation.NORTH);
				} else {
					return getAnchorPointPosition(r, Orientation.WEST);
				}
			} else {
				// only up
				return getAnchorPointPosition(r, Orientation.NORTH);
			}
		}
		
		if (isPointInOrientation(r, Orientation.SOUTH_EAST, left)) {
			return getAnchorPointPosition(r, Orientation.WEST);
		}
		
		// No side middle lies in any zone, as when the two rectangles overlap, so the center is
		// used.
		return center;
	}
	
	/**
	 * Distance from projected to reference measured along the direction (normalX, normalY).
	 * Returns 0 for a zero direction to avoid dividing by zero. The quotient is truncated to int
	 * before taking the absolute value.
	 */
	private int getAbsoluteNormedProjectionOnNormal(Point projected, Point reference, int normalX, int normalY) {
		double dn = MathHelper.norm(normalX, normalY);
		if (dn != 0) {
			// Example: reference minus projected = (200, 75) with normal (1, 0) gives 200 / 1 =
			// 200; normal (0, -1) with (250, 50) gives |-50| = 50.
			return Math.abs((int) (MathHelper.projection(reference.x - projected.x, reference.y - projected.y, normalX, normalY)/dn));
		}
		return 0;
	}

	/**
	 * Tests whether p lies in one of the eight zones around r formed by extending its edges.
	 * Boundaries count as inside, so a point on a corner line matches both a straight and a
	 * diagonal zone; the caller tests straight zones first, so they win. An orientation not listed
	 * returns false.
	 */
	private boolean isPointInOrientation(Rectangle r, Orientation o, Point p) {
		boolean inZone = false;
			
		if (o.equals(Orientation.NORTH_WEST)) {
			if (p.x <= r.getX() && p.y <= r.getY()) {
				inZone = true;
			}
		} else if (o.equals(Orientation.NORTH)) {
			if (p.x >= r.getX() && p.x <= r.getX() + r.getWidth() && p.y <= r.getY()) {
				inZone = true;
			}
		} else if (o.equals(Orientation.NORTH_EAST)) {
			if (p.x >= r.getX() + r.getWidth() && p.y <= r.getY()) {
				inZone = true;
			}
		} else if (o.equals(Orientation.WEST)) {
			if (p.x <= r.getX() && p.y >= r.getY() && p.y <= r.getY() + r.getHeight()) {
				inZone = true;
			}
		} else if (o.equals(Orientation.EAST)) {
			if (p.x >= r.getX() + r.getWidth() && p.y >= r.getY() && p.y <= r.getY() + r.getHeight()) {
				inZone = true;
			}
		} else if (o.equals(Orientation.SOUTH_WEST)) {
			if (p.x <= r.getX() && p.y >= r.getY() + r.getHeight()) {
				inZone = true;
			}
		} else if (o.equals(Orientation.SOUTH)) {
			if (p.x >= r.getX() && p.x <= r.getX() + r.getWidth() && p.y >= r.getY() + r.getHeight()) {
				inZone = true;
			}
		} else if (o.equals(Orientation.SOUTH_EAST)) {
			if (p.x >= r.getX() + r.getWidth() && p.y >= r.getY() + r.getHeight()) {
				inZone = true;
			}
		}
		
		return inZone;
	}

	/**
	 * Overloads rather than overrides Object.equals, since it takes a SelectableHandler. Two items
	 * are equal when they wrap the very same Step instance.
	 */
	public boolean equals(SelectableHandler itemToCompare) {
		if (itemToCompare == null ||
			!(itemToCompare instanceof StepItem)) {
			return false;
		} else {
			return step == ((StepItem) itemToCompare).step;
		}
	}

	/**
	 * Supplies the choices for typeEntry, which was given this item as its values provider.
	 */
	public Object[] getValues() {
		return StepType.getAvailablesStepTypes();
	}

	/**
	 * Returns at most one destination: the linked sub-scenario or UI section file, found by its
	 * stored name. When the name is set but no file matches, a destination with a null resource
	 * and an explanatory label is still returned, so the result stays consistent with
	 * hasNavigationDestination. Otherwise the array is empty.
	 */
	public NavigationDestination[] getNavigationDestinations() {
		if (step.getType() == StepType.SUB_SCENARIO_TYPE &&
		   step.getScenarioName() != null) {
			ScenarioProjectFile file = ScenarioFileManager.getResourceByName(getProjectController(), step.getScenarioName());
			if (file != null) {
				return new NavigationDestination[]{new NavigationDestination(file,
						"Ouvrir le sous-sc\u00e9nario \"" + step.getScenarioName() + "\"")};
			} else {
				return new NavigationDestination[]{new NavigationDestination((ProjectDocumentResource) null,
						"Impossible de trouver ce sous-sc\u00e9nario : nom inconnu")};
			}
		} else if (step.getType() == StepType.INTERACTIVE_TYPE &&
		   step.getSectionClassName() != null) {
			UISectionProjectFile file = UISectionFileManager.getResourceByName(getProjectController(), step.getSectionClassName());
			if (file != null) {
				return new NavigationDestination[]{new NavigationDestination(file,
						"Ouvrir la section d'interface \"" + step.getSectionClassName() + "\"")};
			} else {
				return new NavigationDestination[]{new NavigationDestination((ProjectDocumentResource) null,
					"Impossible de trouver cette section d'interface utilisateur : nom inconnu")};
			}
		}
		
		return new NavigationDestination[]{};
	}

	/**
	 * Repeats the conditions of getNavigationDestinations without looking up any file, so it can
	 * be true while the only destination has no resource.
	 */
	public boolean hasNavigationDestination() {
		return (step.getType() == StepType.SUB_SCENARIO_TYPE && step.getScenarioName() != null) ||
		   (step.getType() == StepType.INTERACTIVE_TYPE && step.getSectionClassName() != null);
	}
	
	/**
	 * Starts in-place editing only when the click lands in the name area computed by the type's
	 * rendering; a click anywhere else returns null, and no editor is opened.
	 */
	public JComponent getEditorComponent(int mx, int my, GraphicalModelController controller) {
		// decide if name part is clicked or not
		StepTypeRendering rendering = getStepTypeRendering();
		
		Rectangle nameArea = rendering.getNameArea(this);
		boolean isOnNamePart = nameArea.contains(new Point(mx, my));
		
		if (isOnNamePart) {
			return getDefaultEditorComponent(controller);
		} else {
			return null;
		}
	}

	/**
	 * Creates a text editor seeded with the current name, in the rendering's name font. Its
	 * mutation listener sends the final value through treatNameChange under the default throwable
	 * manager.
	 */
	public JComponent getDefaultEditorComponent(final GraphicalModelController controller) {
		StepTypeRendering rendering = getStepTypeRendering();
		
		// Construction de l'editeur
		final FreeInputModelerEditor editor = new FreeInputModelerEditor(getStep().getName(),
				rendering.getNameFont());
		editor.addMutationListener(new MutationListener() {
			public void hasMutated(Mutable mutated, MutationDescriptor descriptor) {
				
				new ThrowableThrower() {
					@Override
					public void doThrowingTask() throws Exception {
						treatNameChange(editor.getFinalValue());
					}
				}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
				
			}
		});
		
		// The name area is the part the editor covers; the wider rectangle spans the step's full
		// width at the name area's height.
		Rectangle nameArea = rendering.getNameArea(this);
		return editor.createEditorComponent(
				nameArea, // hidden part
				new Rectangle(getX(), nameArea.y, getWidth(), nameArea.height), // global context
				controller);
	}
	
	/**
	 * Follows the same wait-cursor and command flow as treatEntryMutation, but for the inline
	 * editor. A duplicate name shows the error dialog and runs nothing.
	 */
	private void treatNameChange(String newName) throws CommandException {
		GraphicalModelController controller = getScenarioItem().getController();
		
		// the wait cursor manager
		ApplicationWaitTaskManager waitTaskManager = new WaitCursorManager();
		waitTaskManager.notifyOfTaskStart();
		
		CommandFactory commandFactory = getNameChangeCommandFactory(newName);
		if (commandFactory != null) {
			controller.executeNewCommand(commandFactory);
		}
		
		waitTaskManager.notifyOfTaskEnd();
	}

}
