package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Spreads the horizontal centres evenly between the centres of the first and last elements,
 * ordered by right edge.
 */
public class HorizontalSpreadingPositioningContext extends PositioningContext{

	private PositioningInfo[] positionList;
	
	private int firstX;
	
	private int totalWidth;
	
	public HorizontalSpreadingPositioningContext(){
		super();
	}
	
	protected HorizontalSpreadingPositioningContext(PositioningInfo[] pList){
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
		
		// On definit la position X de depart.
		firstX = positionList[0].x + positionList[0].width / 2;
		
		// On determine la largeur totale d'etalement
		totalWidth = positionList[positionList.length -1 ].x + positionList[positionList.length -1 ].width / 2 - firstX;
	
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new HorizontalSpreadingPositioningContext(pList);
	}

	@Override
	public int getNewX(PositioningInfo pInfo){
		// On determine la mise en place pour nos elements.
		int nbElements = positionList.length;
		
		for(int i = 0; i < nbElements; i++){
			if(positionList[i].index == pInfo.index){
				// Example: firstX 10, totalWidth 90 and 4 elements give centres 10, 40, 70 and
				// 100.
				return firstX + i * totalWidth / (nbElements -1) - pInfo.width / 2;
			}
		}
		
		// An index not in the list is centred on the first element's centre.
		return firstX - pInfo.width / 2;
	}

}
