/*
 * Centres a selection vertically on the mean of the element centres: the list constructor averages
 * y + height/2, and getNewY places each element so its centre falls there.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class CenterVerticalAlignementPositioningContext extends PositioningContext{

	private int newY;
	
	public CenterVerticalAlignementPositioningContext(){
		super();
	}
	
	protected CenterVerticalAlignementPositioningContext(PositioningInfo[] pList){
		super();

		double newYDouble = 0.;

		for(int i = 0; i < pList.length; i++){
			// height / 2 is integer division, so y 10 with height 7 adds 13; an empty list divides
			// 0.0 by 0, and the NaN casts to 0.
			newYDouble += (double)(pList[i].y + pList[i].height / 2);
		}

		newY = (int)(newYDouble / pList.length);
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new CenterVerticalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewY(PositioningInfo pInfo){
		return newY - pInfo.height / 2;
	}

}
