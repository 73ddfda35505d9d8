package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

/**
 * Aligns all right edges on the rightmost one. Example: x=10 w=30 and x=50 w=20 give newX=70, so
 * the first element moves to x=40.
 */
public class RightHorizontalAlignementPositioningContext extends PositioningContext {

	private int newX;
	
	/**
	 * Création d'un contexte pour positionner les éléments à l'image du contexte en cours de création (utilisé pour créer
	 * un prototype de contexte)
	 */
	public RightHorizontalAlignementPositioningContext() {
		super();
	}

	/**
	 * Création d'un contexte pour positionner les éléments spécifiés dans la liste
	 * @param positionList liste d'éléments à positionner
	 */
	protected RightHorizontalAlignementPositioningContext(PositioningInfo[] positionList) {
		super();

		// The first element seeds newX, and the rest keep the largest x + width.
		for (int i = 0; i < positionList.length; i++) {
			if (i == 0)
				newX = positionList[i].x + positionList[i].width;
			else
				newX = Math.max(newX, positionList[i].x + positionList[i].width);
		}
		
	}
	
	public PositioningContext createNewContext(PositioningInfo[] positionList) {
		return new RightHorizontalAlignementPositioningContext(positionList);
	}

	public int getNewX(PositioningInfo info) {
		return newX - info.width;
	}

}
