package com.garnerix.evoleon.modules.modeling.command;

import java.util.Arrays;
import java.util.Comparator;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class VerticalSpaceSpreadingPositioningContext extends PositioningContext {

	private PositioningInfo[] positionList;
	
	/**
	 * Création d'un contexte pour positionner les éléments à l'image du contexte en cours de création (utilisé pour créer
	 * un prototype de contexte)
	 */
	public VerticalSpaceSpreadingPositioningContext() {
		super();
	}

	/**
	 * Création d'un contexte pour positionner les éléments spécifiés dans la liste
	 * @param positionList liste d'éléments à positionner
	 */
	protected VerticalSpaceSpreadingPositioningContext(PositioningInfo[] positionList) {
		super();

		// The array is sorted and its y values are rewritten in place. createCreationContext
		// passes a fresh array for each context.
		this.positionList = positionList;
		
		// On trie la liste des éléments à positionner par leur limite inférieure
		Arrays.sort(this.positionList, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				PositioningInfo info0 = (PositioningInfo) arg0;
				PositioningInfo info1 = (PositioningInfo) arg1;
				
				return (info0.y + info0.height) - (info1.y + info1.height);
			}
		});

		// This is the free space between the bottom of the first element and the top of the last
		// one, minus the heights of the middle elements. Example: first y=0 h=10, middle h=20,
		// last y=70 gives 70 - 10 - 20 = 40.
		int totalSpace = positionList[positionList.length - 1].y - (positionList[0].y + positionList[0].height);
		
		// On détermine l'espace vertical libre total entre le premier et le dernier élément
		for (int i = 1; i < positionList.length - 1; i++) {
			totalSpace -= positionList[i].height;
		}
		
		// Puis on détermine la nouvelle position en Y de chaque élément intermédiaire
		for (int i = 1; i < positionList.length - 1; i++) {
			// The gaps are differences of two truncated divisions, so they add up to exactly
			// totalSpace. Example above: middle y = 10 + 40*1/2 - 0 = 30, leaving 20 above and 20
			// below. Each step uses the already updated y of the previous entry, and the first and
			// last entries keep their y.
			positionList[i].y = positionList[i - 1].y + positionList[i - 1].height + totalSpace * i / (positionList.length - 1) - totalSpace * (i - 1) / (positionList.length - 1);
		}
		
	}
	
	public PositioningContext createNewContext(PositioningInfo[] positionList) {
		return new VerticalSpaceSpreadingPositioningContext(positionList);
	}

	/**
	 * The lookup goes by index because the array order no longer matches the target order.
	 */
	public int getNewY(PositioningInfo info) {
		for (int i = 0; i < positionList.length; i++) {
			if (positionList[i].index == info.index)
				// On a trouvé l'opération de positionnement correspondant à l'élément passé en paramètre 
				return positionList[i].y;
		}
		
		return positionList[0].y;
	}

}
