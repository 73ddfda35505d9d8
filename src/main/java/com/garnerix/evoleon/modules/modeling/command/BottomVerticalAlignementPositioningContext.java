/*
 * Aligns a selection on its lowest bottom edge: the list constructor, reached through
 * createNewContext, takes the largest y + height, and getNewY subtracts each element's own height
 * from it.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class BottomVerticalAlignementPositioningContext extends PositioningContext{

	private int newY;
	
	public BottomVerticalAlignementPositioningContext(){
		super();
	}
	
	protected BottomVerticalAlignementPositioningContext(PositioningInfo[] pList){
		super();
		
		for(int i = 0; i < pList.length; i++){
			if(i == 0){
				newY = pList[i].y + pList[i].height;
			}
			else{
				newY = Math.max(newY, pList[i].y + pList[i].height);
			}
		}
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new BottomVerticalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewY(PositioningInfo pInfo){
		// Example: bottoms 30 and 45 give newY 45, so an element of height 20 gets y 25.
		return newY - pInfo.height;
	}

}
