/*
 * Maps a TransitionPathPoint to and from a TransitionPathPoint tag holding its X and Y coordinates
 * as decimal attributes. The tag has no child elements, so the no-argument constructor pairs it
 * with an EmptyStructureManager.
 */
package com.garnerix.evoleon.modules.modeling.scenario.format;

import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class TransitionPathPointConverter extends XMLTagConverter {
	public static final String TRANSITION_PATH_POINT_TAG_NAME = "TransitionPathPoint";

	protected final String TRANSITION_PATH_POINT_X_ARGUMENT = "X";
	protected final String TRANSITION_PATH_POINT_Y_ARGUMENT = "Y";
	
	public TransitionPathPointConverter() {
		this(new EmptyStructureManager());
	}


	public TransitionPathPointConverter(XMLStructureManager structureManager) {
		super(structureManager, TRANSITION_PATH_POINT_TAG_NAME);
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {
		// Both attributes must be integers, and a null or non-numeric value makes Integer.parseInt
		// throw NumberFormatException. For example, X="12.5" fails while X="-3" reads as -3.
		int pathPointX = Integer.parseInt(reader.getValueByName(TRANSITION_PATH_POINT_X_ARGUMENT));
		int pathPointY = Integer.parseInt(reader.getValueByName(TRANSITION_PATH_POINT_Y_ARGUMENT));
		return new TransitionPathPoint(pathPointX, pathPointY);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object) throws Exception {
		TransitionPathPoint pathPoint = (TransitionPathPoint) object;
		// Coordinates are written through string concatenation, producing the decimal form that
		// parseInt expects on reading.
		writer.setValueForName(TRANSITION_PATH_POINT_X_ARGUMENT, ""+pathPoint.getX());
		writer.setValueForName(TRANSITION_PATH_POINT_Y_ARGUMENT, ""+pathPoint.getY());
	}
}
