/*
 * Models a scenario as a graph of steps and transitions with a name, a description, a multi-row
 * rule list and a list of other custom properties. The two lists live in a
 * DefaultNamedValueListOwner, keyed by Rules.PROTOTYPE and by null, and the inner holder classes
 * read and write them through getNamedValueList and setNamedValueList. Every added step and
 * transition gets this scenario as mutation listener, and each structural change calls
 * fireMutationOccured. locate maps a search query to a Selectable holder or delegates to a step or
 * transition; each holder's replace splices new text into the current value and applies it as a
 * command through the scenario model controller.
 */
package com.garnerix.evoleon.modules.modeling.scenario;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioEditorContext;
import com.garnerix.evoleon.project.resource.Locatable;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.utilities.collection.named.DefaultNamedValueListOwner;
import com.garnerix.utilities.collection.named.InvalidListMultiplicityException;
import com.garnerix.utilities.collection.named.InvalidListPrototypeException;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListOwner;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.mutation.MutableMutationListener;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Scenario extends MutableMutationListener implements Cloneable, NamedValueListOwner, Locatable {

	public static final String OTHERS_PROTOTYPE = "Scenario.Autres";

	public static final String DESCRIPTION = "Description";

	private Name name;

	private Description description;

	private Rules rules;

	private OtherCustomProperties otherCustomProperties;

	protected DefaultNamedValueListOwner namedValueLists;

	/**
	 * Holds Step objects in insertion order, unless addStepAtIndex places one elsewhere; indices
	 * used by locate refer to this order.
	 */
	private List steps;

	/**
	 * Holds Transition objects; each one references its origin and destination steps by object
	 * identity.
	 */
	private List transitions;

	private NamedValueTypeProvider dataTypeProvider;

	public Scenario(NamedValueListPrototypeProvider dataPrototypeProvider, NamedValueTypeProvider dataTypeProvider) {
		this(ModelingModuleLocalization.getUniqueInstance().SCENARIO_DEFAULT_NAME.getDefaultLocaleString(), null,
				new NamedValueList(Rules.PROTOTYPE, new NamedValueListPrototype(Rules.PROTOTYPE, dataPrototypeProvider),
						true), new NamedValueList(new NamedValueListPrototype(OTHERS_PROTOTYPE, dataPrototypeProvider)),
				dataTypeProvider);
	}

	/**
	 * The rule list is stored under Rules.PROTOTYPE and the other properties under the null key,
	 * so each setValue below goes through setNamedValueList and its prototype and multiplicity
	 * checks.
	 */
	public Scenario(String name, String description, NamedValueList rules, NamedValueList otherCustomProperties,
			NamedValueTypeProvider dataTypeProvider) {
		this.name = new Name(name);
		this.description = new Description(description);

		// the other custom properties are stored under the null list name
		namedValueLists = new DefaultNamedValueListOwner(new String[] { null, Rules.PROTOTYPE });
		namedValueLists.addMutationListener(this);

		// These null checks run after namedValueLists is built but before either list is stored,
		// so a scenario is never left holding a null list.
		if (rules == null) {
			throw new NullPointerException("A scenario must have a named value list for rules property");
		}

		if (otherCustomProperties == null) {
			throw new NullPointerException("A scenario must have a named value list for others... property");
		}

		this.rules = new Rules();
		this.otherCustomProperties = new OtherCustomProperties();
		this.rules.setValue(rules);
		this.otherCustomProperties.setValue(otherCustomProperties);

		this.dataTypeProvider = dataTypeProvider;

		steps = new ArrayList();
		transitions = new ArrayList();
	}

	/**
	 * Name and description are copied, and both lists are cloned through the given prototype
	 * provider. Each step and transition clone receives the new scenario, so the copies belong to
	 * it rather than to this one.
	 */
	public Object cloneForContext(NamedValueListPrototypeProvider dataPrototypeProvider) {
		Scenario scenario = new Scenario(name.getValue(), description.getValue(), getRules().cloneForContext(
				dataPrototypeProvider), getOtherCustomProperties().cloneForContext(dataPrototypeProvider),
				dataTypeProvider);
		for (int i = 0; i < getStepsCount(); i++) {
			scenario.addStep(getStepByIndex(i).cloneForContext(scenario, dataPrototypeProvider));
		}
		for (int i = 0; i < getTransitionsCount(); i++) {
			scenario.addTransition(getTransitionByIndex(i).cloneForContext(scenario, dataPrototypeProvider));
		}
		return scenario;
	}

	public void setName(String name) {
		this.name.setValue(name);
		fireMutationOccured();
	}

	public String getName() {
		return name.getValue();
	}

	public NamedValueTypeProvider getNamedValueTypeProvider() {
		return dataTypeProvider;
	}

	public void setDescription(String description) {
		this.description.setValue(description);
		fireMutationOccured();
	}

	public String getDescription() {
		return description.getValue();
	}

	public NamedValueList getRules() {
		return rules.getValue();
	}

	public void setRules(NamedValueList rules) {
		this.rules.setValue(rules);
	}

	public NamedValueList getOtherCustomProperties() {
		return otherCustomProperties.getValue();
	}

	public void setOtherCustomProperties(NamedValueList otherCustomProperties) {
		this.otherCustomProperties.setValue(otherCustomProperties);
	}

	public int getStepsCount() {
		return steps.size();
	}

	public Step getStepByIndex(int index) {
		return (Step) steps.get(index);
	}

	/**
	 * Compares by identity, not equals, and returns -1 when the step is not in this scenario.
	 */
	public int getIndexForStep(Step step) {
		for (int i = 0; i < getStepsCount(); i++) {
			if (getStepByIndex(i) == step)
				return i;
		}
		return -1;
	}

	/**
	 * Returns the first step whose name equals the argument, or null when none matches.
	 */
	public Step getStepByName(String name) {
		Step result = null;
		for (int i = 0; i < getStepsCount(); i++) {
			Step step = getStepByIndex(i);
			if (step.getName().equals(name)) {
				result = step;
				break;
			}
		}
		return result;
	}

	public void addStep(Step step) {
		step.addMutationListener(this);
		steps.add(step);
		fireMutationOccured();
	}

	public void addStepAtIndex(Step step, int index) {
		step.addMutationListener(this);
		steps.add(index, step);
		fireMutationOccured();
	}

	public void removeStep(Step step) {
		step.removeMutationListener(this);
		steps.remove(step);
		fireMutationOccured();
	}

	public int getTransitionsCount() {
		return transitions.size();
	}

	public Transition getTransitionByIndex(int index) {
		return (Transition) transitions.get(index);
	}

	/**
	 * Compares by identity and returns -1 when the transition is absent.
	 */
	public int getIndexForTransition(Transition t) {
		for (int i = 0; i < getTransitionsCount(); i++) {
			if (getTransitionByIndex(i) == t)
				return i;
		}
		return -1;
	}

	public void addTransition(Transition transition) {
		transition.addMutationListener(this);
		transitions.add(transition);
		fireMutationOccured();
	}

	public void addTransitionAtIndex(Transition transition, int index) {
		transition.addMutationListener(this);
		transitions.add(index, transition);
		fireMutationOccured();
	}

	public void removeTransition(Transition transition) {
		transition.removeMutationListener(this);
		transitions.remove(transition);
		fireMutationOccured();
	}

	/**
	 * Appends " 1", " 2" and so on until no step has that name. Example: with steps "Start" and
	 * "Start 1" present, "Start" yields "Start 2"; an unused name comes back unchanged.
	 */
	public String getValidName(String name) {
		int i = 0;
		String candidate = name;
		boolean free = getStepByName(candidate) == null;
		while (!free) {
			i++;
			candidate = name + " " + i;
			free = getStepByName(candidate) == null;
		}
		return candidate;
	}

	/**
	 * Direction matters and steps are compared by identity: a transition from A to B does not
	 * count as one from B to A.
	 */
	public boolean transitionAlreadyExists(Step start, Step end) {
		boolean exists = false;
		for (int i = 0; i < getTransitionsCount(); i++) {
			Transition t = getTransitionByIndex(i);
			if (t.getOriginStep() == start && t.getDestinationStep() == end) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	public boolean contains(Step step) {
		return steps.contains(step);
	}

	/**
	 * Returns 10 only when every step name of the other scenario already exists here, which is
	 * also the case when it has no steps; one unmatched name gives 0. Example: pasting steps "A"
	 * and "B" into a scenario already holding "A" and "B" gives 10.
	 */
	private int computeOffset(Scenario scenario) {
		boolean same = true;
		for (int i = 0; i < scenario.getStepsCount(); i++) {
			Step step = scenario.getStepByIndex(i);
			if (getStepByName(step.getName()) == null) {
				same = false;
				break;
			}
		}
		if (same) {
			return 10;
		}
		return 0;
	}

	/**
	 * Moves the other scenario's own Step and Transition objects into this one without copying, so
	 * they are renamed and shifted in place. Transitions keep pointing at those same step objects,
	 * so their links stay valid here.
	 */
	public void addElementsFromScenario(Scenario scenario) {
		// Each addStep and addTransition below calls fireMutationOccured; they run while
		// notification is deactivated, and it is reactivated only after the whole batch.
		deactivateNotification();

		int offset = computeOffset(scenario);

		for (int i = 0; i < scenario.getStepsCount(); i++) {
			Step s = scenario.getStepByIndex(i);
			// Renaming happens before addStep, so later steps in this loop are also checked
			// against names given to earlier ones. Example: two incoming steps named "A", with "A"
			// already present, become "A 1" and "A 2".
			s.setName(getValidName(s.getName()));
			s.setX(s.getX() + offset);
			s.setY(s.getY() + offset);
			addStep(s);
		}
		for (int i = 0; i < scenario.getTransitionsCount(); i++) {
			Transition t = scenario.getTransitionByIndex(i);
			addTransition(t);

			// Path points shift by the same offset as the steps, so a pasted copy keeps its shape
			// relative to its moved steps; with offset 0 nothing moves.
			if (offset != 0) {
				for (int j = 0; j < t.getPathPointCount(); j++) {

					TransitionPathPoint point = t.getPathPointByIndex(j);
					point.setX(point.getX() + offset);
					point.setY(point.getY() + offset);
				}
			}

		}
		activateNotification();
	}

	/**
	 * Steps and transitions are removed one by one by object, so only those objects that are in
	 * this scenario's lists are removed.
	 */
	public void removeElementsFromScenario(Scenario scenario) {
		deactivateNotification();
		for (int i = 0; i < scenario.getStepsCount(); i++) {
			removeStep(scenario.getStepByIndex(i));
		}
		for (int i = 0; i < scenario.getTransitionsCount(); i++) {
			removeTransition(scenario.getTransitionByIndex(i));
		}
		activateNotification();
	}

	public NamedValueList getNamedValueList(String prototypeName) {
		return namedValueLists.getNamedValueList(prototypeName);
	}

	/**
	 * A null name requires a list conforming to OTHERS_PROTOTYPE and passing checkSimple;
	 * Rules.PROTOTYPE requires that prototype and checkMultiple. Any other name is stored without
	 * either check.
	 */
	public void setNamedValueList(NamedValueList list, String expectedPrototypeName) {
		if (expectedPrototypeName == null) {
			InvalidListPrototypeException.checkPrototypeConformance(list, OTHERS_PROTOTYPE);
			InvalidListMultiplicityException.checkSimple(list);
		} else if (expectedPrototypeName.equals(Rules.PROTOTYPE)) {
			InvalidListPrototypeException.checkPrototypeConformance(list, Rules.PROTOTYPE);
			InvalidListMultiplicityException.checkMultiple(list);
		}
		namedValueLists.setNamedValueList(list, expectedPrototypeName);
	}

	public String[] getNamedValueListNames() {
		return namedValueLists.getNamedValueListNames();
	}

	private class Name implements Replaceable, Selectable {

		private String value;

		public Name(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void select(EditorContext context) {}

		/**
		 * The "Range" entry has the form "start-end" of two integers, for example "3-7"; that span
		 * of a copy of the name is replaced. The result goes through a name change command instead
		 * of setValue, and a CommandException is passed to D.debug and not rethrown.
		 */
		public void replace(EditorContext context, HashMap<String, String> range, String newText) {
			ScenarioModelController mc = (ScenarioModelController) ((ScenarioEditorContext) context)
					.getGraphicalModelController();
			String[] tokens = range.get("Range").split("-");
			StringBuffer buffer = new StringBuffer(getValue());
			TextHelper.replaceAt(buffer, Integer.valueOf(tokens[0]), Integer.valueOf(tokens[1]), newText);
			try {
				mc.executeNewCommand(mc.getScenarioItem().getNameChangeCommandFactory(buffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
	}

	private class Description implements Selectable, Replaceable {

		private String value;

		public Description(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void select(EditorContext context) {}

		/**
		 * Same splicing as for the name, applied to the description and committed with a
		 * description change command.
		 */
		public void replace(EditorContext context, HashMap<String, String> range, String newText) {
			ScenarioModelController mc = (ScenarioModelController) ((ScenarioEditorContext) context)
					.getGraphicalModelController();
			String[] tokens = range.get("Range").split("-");
			StringBuffer buffer = new StringBuffer(getValue());
			TextHelper.replaceAt(buffer, Integer.valueOf(tokens[0]), Integer.valueOf(tokens[1]), newText);
			try {
				mc.executeNewCommand(mc.getScenarioItem().getDescriptionChangeCommandFactory(buffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
	}

	private class Rules implements Selectable, Replaceable {

		public static final String PROTOTYPE = "R\u00e8gle";

		private String prototype;

		public Rules() {
			prototype = PROTOTYPE;
		}

		public NamedValueList getValue() {
			return getNamedValueList(prototype);
		}

		public String getPrototype() {
			return prototype;
		}

		public void setValue(NamedValueList list) {
			setNamedValueList(list, prototype);
		}

		public void select(EditorContext context) {}

		/**
		 * The "Rules" entry is "ruleNumber-lineNumber". Example "1-0": the name of the named value
		 * at index 1 is looked up, then the value of that name in row 0 becomes the text that
		 * "Range" splices into. The modify command receives the same rule and line numbers.
		 */
		public void replace(EditorContext context, HashMap<String, String> range, String newText) {
			ScenarioModelController mc = (ScenarioModelController) ((ScenarioEditorContext) context)
					.getGraphicalModelController();
			String[] tokens = range.get("Rules").split("-");
			int ruleNumber = Integer.valueOf(tokens[0]);
			int lineNumber = Integer.valueOf(tokens[1]);

			String text = getRules().getNamedValueByNameInRow(getRules().getNamedValueByIndex(ruleNumber).getName(),
					lineNumber).getValue();

			tokens = range.get("Range").split("-");
			StringBuffer buffer = new StringBuffer(text);
			TextHelper.replaceAt(buffer, Integer.valueOf(tokens[0]), Integer.valueOf(tokens[1]), newText);
			try {
				mc.executeNewCommand(mc.getScenarioItem().getModifyNamedValueCommandFactory(getRules(), ruleNumber,
						lineNumber, buffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
	}

	private class OtherCustomProperties implements Selectable, Replaceable {

		private String prototype;

		public OtherCustomProperties() {
			prototype = null;
		}

		public NamedValueList getValue() {
			return getNamedValueList(prototype);
		}

		public void setValue(NamedValueList list) {
			setNamedValueList(list, prototype);
		}

		public String getPrototype() {
			return prototype;
		}

		public void select(EditorContext context) {}

		public void replace(EditorContext context, HashMap<String, String> range, String newText) {
			ScenarioModelController mc = (ScenarioModelController) ((ScenarioEditorContext) context)
					.getGraphicalModelController();
			// The entry is "type-number", where number indexes the named value in the list.
			String[] tokens = range.get("OtherCustomProperties").split("-");
			int type = Integer.valueOf(tokens[0]);
			int number = Integer.valueOf(tokens[1]);

			String text = "";
			// column 0 holds the property name, column 2 its value
			switch (type) {
			case 0:
				text = getOtherCustomProperties().getNamedValueByIndex(number).getName();
				break;
			case 2:
				text = getOtherCustomProperties().getNamedValueByIndex(number).getValue();
				break;
			}

			tokens = range.get("Range").split("-");
			StringBuffer buffer = new StringBuffer(text);
			TextHelper.replaceAt(buffer, Integer.valueOf(tokens[0]), Integer.valueOf(tokens[1]), newText);
			try {
				mc.executeNewCommand(mc.getScenarioItem().getModifyNamedValueCommandFactory(getOtherCustomProperties(),
						type, number, buffer.toString()));
			} catch (CommandException e) {
				D.debug(e);
			}
		}
	}

	/**
	 * Keys are tested in this fixed order, so a query holding both "Step" and "Name" resolves to
	 * the step. Step and transition indices are parsed with Integer.valueOf and fetched by list
	 * index; null is returned when no known key is present.
	 */
	public Selectable locate(HashMap<String, String> query) {
		if (query.containsKey("Step")) {
			return getStepByIndex(Integer.valueOf(query.get("Step"))).locate(query);
		} else if (query.containsKey("Transition")) {
			return getTransitionByIndex(Integer.valueOf(query.get("Transition"))).locate(query);
		} else if (query.containsKey("Name")) {
			return name;
		} else if (query.containsKey(DESCRIPTION)) {
			return description;
		} else if (query.containsKey("Rules")) {
			return rules;
		} else if (query.containsKey("OtherCustomProperties")) {
			return otherCustomProperties;
		}
		return null;
	}

}
