package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

/**
 * Moves every target to the smallest y in the list and keeps x, width and height. Example: y
 * values 40, 15 and 60 all become 15.
 */
public class TopVerticalAlignementPositioningContext extends PositioningContext {

	private int newY;
	
	/**
	 * Création d'un contexte pour positionner les éléments à l'image du contexte en cours de création (utilisé pour créer
	 * un prototype de contexte)
	 */
	public TopVerticalAlignementPositioningContext() {
		super();
	}

	/**
	 * Création d'un contexte pour positionner les éléments spécifiés dans la liste
	 * @param positionList liste d'éléments à positionner
	 */
	protected TopVerticalAlignementPositioningContext(PositioningInfo[] positionList) {
		super();

		// The first element seeds the minimum, so negative y values are handled.
		for (int i = 0; i < positionList.length; i++) {
			if (i == 0)
				newY = positionList[i].y;
			else
				newY = Math.min(newY, positionList[i].y);
		}
		
	}
	
	public PositioningContext createNewContext(PositioningInfo[] positionList) {
		return new TopVerticalAlignementPositioningContext(positionList);
	}

	public int getNewY(PositioningInfo info) {
		return newY;
	}

}
