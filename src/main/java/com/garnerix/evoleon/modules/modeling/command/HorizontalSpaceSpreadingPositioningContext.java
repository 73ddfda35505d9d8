package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the first and last elements fixed and spreads the middle ones so the gaps between
 * neighbours are equal.
 */
public class HorizontalSpaceSpreadingPositioningContext extends PositioningContext{

	private PositioningInfo[] positionList;
	
	public HorizontalSpaceSpreadingPositioningContext(){
		super();
	}
	
	protected HorizontalSpaceSpreadingPositioningContext(PositioningInfo[] pList){
		// On stock la liste.
		positionList = pList;
		
		// On trie les elements dans l'ordre croissant suivant :
		// x + width 
		Arrays.sort(positionList, new Comparator(){
			public int compare(Object o1, Object o2) {
				PositioningInfo t1 = (PositioningInfo)o1;
				PositioningInfo t2 = (PositioningInfo)o2;
				
				return (t1.x + t1.width) - (t2.x + t2.width);
			}
			
		});
		
		// On ajuste les positions X de chaque element.
		// On calcule la somme de l'espace a repartir.
		int totalWidth = positionList[positionList.length -1 ].x - (positionList[0].x + positionList[0].width);
		
		for(int i = 1; i < positionList.length - 1; i++){
			totalWidth = totalWidth - positionList[i].width;
		}
		
		// On en modifie le X pour tout le monde.
		for(int i = 1; i < positionList.length - 1; i++){
			// Taking differences of the running shares spreads the integer remainder. Example: 10
			// over 3 gaps gives 3, 3 and 4, and the last gap is implied.
			positionList[i].x = positionList[i-1].x + positionList[i-1].width + totalWidth * i / (positionList.length - 1) - totalWidth * (i - 1) / (positionList.length - 1);
		}
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new HorizontalSpaceSpreadingPositioningContext(pList);
	}

	@Override
	public int getNewX(PositioningInfo pInfo){
		for(int i = 0; i < positionList.length; i++){
			if(positionList[i].index == pInfo.index){
				return  positionList[i].x;
			}
		}
		
		// An index not in the list falls back to the first element's x.
		return positionList[0].x;
	}

}
