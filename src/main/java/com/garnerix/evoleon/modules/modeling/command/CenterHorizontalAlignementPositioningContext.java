/*
 * Centres a selection horizontally on the mean of the element centres: the list constructor
 * averages x + width/2, and getNewX places each element so its centre falls there.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class CenterHorizontalAlignementPositioningContext extends PositioningContext{

	private int newX;
	
	public CenterHorizontalAlignementPositioningContext(){
		super();
	}
	
	protected CenterHorizontalAlignementPositioningContext(PositioningInfo[] pList){
		super();
		
		double newXDouble = 0.;
		
		for(int i = 0; i < pList.length; i++){
			// width / 2 is integer division before the sum, so x 0 with width 5 adds 2; an empty
			// list divides 0.0 by 0, and the NaN casts to 0.
			newXDouble += (double)(pList[i].x + pList[i].width / 2);
		}
		
		newX = (int)(newXDouble / pList.length);
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new CenterHorizontalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewX(PositioningInfo pInfo){
		return newX - pInfo.width / 2;
	}

}
