package com.garnerix.evoleon.modules.modeling.command;

import java.util.Arrays;
import java.util.Comparator;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

/**
 * Spaces vertical centers evenly between the centers of the first and last elements, in center
 * order. Heights are kept.
 */
public class VerticalSpreadingPositioningContext extends PositioningContext {

	private PositioningInfo[] positionList;
	
	private int firstY;
	
	private int totalHeight;
	
	/**
	 * Création d'un contexte pour positionner les éléments à l'image du contexte en cours de création (utilisé pour créer
	 * un prototype de contexte)
	 */
	public VerticalSpreadingPositioningContext() {
		super();
	}

	/**
	 * Création d'un contexte pour positionner les éléments spécifiés dans la liste
	 * @param positionList liste d'éléments à positionner
	 */
	protected VerticalSpreadingPositioningContext(PositioningInfo[] positionList) {
		super();

		this.positionList = positionList;
		
		// On trie la liste des éléments à positionner par leur centre vertical
		Arrays.sort(this.positionList, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				PositioningInfo info0 = (PositioningInfo) arg0;
				PositioningInfo info1 = (PositioningInfo) arg1;
				
				return (info0.y + info0.height / 2) - (info1.y + info1.height / 2);
			}
		});

		firstY = positionList[0].y + positionList[0].height / 2;
		// Example: centers 10 and 70 with three elements give totalHeight=60, so the middle center
		// goes to 10 + 60*1/2 = 40.
		totalHeight = positionList[positionList.length - 1].y + positionList[positionList.length - 1].height / 2 - firstY;
		
	}
	
	public PositioningContext createNewContext(PositioningInfo[] positionList) {
		return new VerticalSpreadingPositioningContext(positionList);
	}

	public int getNewY(PositioningInfo info) {
		
		int size = positionList.length;
		
		for (int i = 0; i < size; i++) {
			// The value returned is the top edge: the center minus height/2, with height/2 rounded
			// down by integer division.
			if (positionList[i].index == info.index)
				// On a trouvé l'opération de positionnement correspondant à l'élément passé en paramètre
				return firstY + i * totalHeight / (size - 1) - info.height / 2;
		}
		
		// A target missing from the list is centered on the first center.
		return firstY - info.height / 2;
	}

}
