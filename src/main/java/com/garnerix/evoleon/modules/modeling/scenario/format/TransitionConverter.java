/*
 * Maps a Transition to and from a Transition XML tag. Its attributes carry the label, description,
 * comment, origin and destination step names, and optional background and foreground colours as
 * separate decimal RGB components. Reading resolves the step names through the Scenario given at
 * construction, so those steps must already be in that scenario when a transition is read. Child
 * elements are left to the structure manager, which by default is a TransitionStructureManager.
 * Writing omits null text fields and null colours, and reading applies a colour only when all
 * three of its components are present.
 */
package com.garnerix.evoleon.modules.modeling.scenario.format;

import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

import java.awt.Color;

public class TransitionConverter extends XMLTagConverter {
	public static final String TRANSITION_TAG_NAME = "Transition";

	/**
	 * These are the attribute names used in the tag; reading and writing share them, so each must
	 * stay the same for a written file to be read back.
	 */
	protected final String TRANSITION_LABEL_ARGUMENT = "Label";
	protected final String TRANSITION_DESCRIPTION_ARGUMENT = "Description";
	protected final String TRANSITION_COMMENT_ARGUMENT = "Comment";
	protected final String TRANSITION_ORIGIN_ARGUMENT = "Origin";
	protected final String TRANSITION_DESTINATION_ARGUMENT = "Destination";
	protected final String TRANSITION_FOREGROUND_RED_ARGUMENT = "ForegroundRed";
	protected final String TRANSITION_FOREGROUND_GREEN_ARGUMENT = "ForegroundGreen";
	protected final String TRANSITION_FOREGROUND_BLUE_ARGUMENT = "ForegroundBlue";
	protected final String TRANSITION_BACKGROUND_RED_ARGUMENT = "BackgroundRed";
	protected final String TRANSITION_BACKGROUND_GREEN_ARGUMENT = "BackgroundGreen";
	protected final String TRANSITION_BACKGROUND_BLUE_ARGUMENT = "BackgroundBlue";

	private Scenario scenario;
	private NamedValueListPrototypeProvider prototypeProvider;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;

	public TransitionConverter(Scenario scenario, NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		// With this constructor, child elements are handled by a new TransitionStructureManager
		// built from the same providers, and the scenario is kept only by this converter.
		this(new TransitionStructureManager(prototypeProvider, dataTypeProvider), scenario, prototypeProvider, dataTypeProvider);
	}

	public TransitionConverter(XMLStructureManager structureManager, Scenario scenario, NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		super(structureManager, TRANSITION_TAG_NAME);
		this.scenario = scenario;
		this.prototypeProvider = prototypeProvider;
		this.dataTypeProvider = dataTypeProvider;
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {
		String label = reader.getValueByName(TRANSITION_LABEL_ARGUMENT);
		String description = reader.getValueByName(TRANSITION_DESCRIPTION_ARGUMENT);
		String comment = reader.getValueByName(TRANSITION_COMMENT_ARGUMENT);
		String originStepName = reader.getValueByName(TRANSITION_ORIGIN_ARGUMENT);
		// The origin and destination are looked up by name in the scenario; whatever
		// Scenario.getStepByName returns for a name is passed unchanged to the Transition
		// constructor.
		Step originStep = scenario.getStepByName(originStepName);
		String destinationStepName = reader.getValueByName(TRANSITION_DESTINATION_ARGUMENT);
		Step destinationStep = scenario.getStepByName(destinationStepName);

		Transition transition = new Transition(originStep, destinationStep, prototypeProvider);
		transition.setLabel(label);
		transition.setDescription(description);
		transition.setComment(comment);

		String bgRedString = reader.getValueByName(TRANSITION_BACKGROUND_RED_ARGUMENT);
		String bgGreenString = reader.getValueByName(TRANSITION_BACKGROUND_GREEN_ARGUMENT);
		String bgBlueString = reader.getValueByName(TRANSITION_BACKGROUND_BLUE_ARGUMENT);
		// Each component is parsed with Integer.parseInt and must lie in 0 to 255 for the Color
		// constructor, or else NumberFormatException or IllegalArgumentException ends the read.
		// For example, 255, 128 and 0 give an orange background. If any of the three strings is
		// null, the background is not set.
		if (bgRedString != null && bgGreenString != null && bgBlueString != null)
			transition.setBackgroundColor(new Color(Integer.parseInt(bgRedString),
					Integer.parseInt(bgGreenString), Integer.parseInt(bgBlueString)));

		String fgRedString = reader.getValueByName(TRANSITION_FOREGROUND_RED_ARGUMENT);
		String fgGreenString = reader.getValueByName(TRANSITION_FOREGROUND_GREEN_ARGUMENT);
		String fgBlueString = reader.getValueByName(TRANSITION_FOREGROUND_BLUE_ARGUMENT);
		if (fgRedString != null && fgGreenString != null && fgBlueString != null)
			transition.setForegroundColor(new Color(Integer.parseInt(fgRedString),
					Integer.parseInt(fgGreenString), Integer.parseInt(fgBlueString)));

		return transition;
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object) throws Exception {
		Transition transition = (Transition) object;
		if (transition.getLabel() != null)
			writer.setValueForName(TRANSITION_LABEL_ARGUMENT, transition.getLabel());
		if (transition.getDescription() != null)
			writer.setValueForName(TRANSITION_DESCRIPTION_ARGUMENT, transition.getDescription());
		if (transition.getComment() != null)
			writer.setValueForName(TRANSITION_COMMENT_ARGUMENT, transition.getComment());
		// Origin and destination are always written, by step name, so both steps must be non-null
		// and their names must be resolvable by the scenario when the file is read back.
		writer.setValueForName(TRANSITION_ORIGIN_ARGUMENT, transition.getOriginStep().getName());
		writer.setValueForName(TRANSITION_DESTINATION_ARGUMENT, transition.getDestinationStep().getName());

		Color bgColor = transition.getBackgroundColor();
		// Each colour is written as all three decimal components or not at all, which matches the
		// all-three check used when reading.
		if (bgColor != null) {
			writer.setValueForName(TRANSITION_BACKGROUND_RED_ARGUMENT, Integer.toString(bgColor.getRed()));
			writer.setValueForName(TRANSITION_BACKGROUND_GREEN_ARGUMENT, Integer.toString(bgColor.getGreen()));
			writer.setValueForName(TRANSITION_BACKGROUND_BLUE_ARGUMENT, Integer.toString(bgColor.getBlue()));
		}
		Color fgColor = transition.getForegroundColor();
		if (fgColor != null) {
			writer.setValueForName(TRANSITION_FOREGROUND_RED_ARGUMENT, Integer.toString(fgColor.getRed()));
			writer.setValueForName(TRANSITION_FOREGROUND_GREEN_ARGUMENT, Integer.toString(fgColor.getGreen()));
			writer.setValueForName(TRANSITION_FOREGROUND_BLUE_ARGUMENT, Integer.toString(fgColor.getBlue()));
		}
	}
}
