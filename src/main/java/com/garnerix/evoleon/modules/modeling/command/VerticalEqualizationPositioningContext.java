package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

/**
 * Gives every target the height of the tallest one and keeps position and width. Example: heights
 * 20, 35 and 30 all become 35.
 */
public class VerticalEqualizationPositioningContext extends PositioningContext {

	private int maxHeight;
	
	/**
	 * Création d'un contexte pour positionner les éléments à l'image du contexte en cours de création (utilisé pour créer
	 * un prototype de contexte)
	 */
	public VerticalEqualizationPositioningContext() {
		super();
	}

	/**
	 * Création d'un contexte pour positionner les éléments spécifiés dans la liste
	 * @param positionList liste d'éléments à positionner
	 */
	protected VerticalEqualizationPositioningContext(PositioningInfo[] positionList) {
		super();

		// The first element seeds the maximum, so any height can win.
		for (int i = 0; i < positionList.length; i++) {
			if (i == 0)
				maxHeight = positionList[i].height;
			else
				maxHeight = Math.max(maxHeight, positionList[i].height);
		}
		
	}
	
	public PositioningContext createNewContext(PositioningInfo[] positionList) {
		return new VerticalEqualizationPositioningContext(positionList);
	}

	public int getNewHeight(PositioningInfo info) {
		return maxHeight;
	}

}
