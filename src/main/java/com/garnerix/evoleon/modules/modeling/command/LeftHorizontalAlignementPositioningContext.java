/*
 * Aligns a selection on its leftmost edge: the list constructor finds the smallest x, and getNewX
 * returns that value for every element.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class LeftHorizontalAlignementPositioningContext extends PositioningContext{

	private int newX;
	
	public LeftHorizontalAlignementPositioningContext(){
		super();
	}
	
	protected LeftHorizontalAlignementPositioningContext(PositioningInfo[] pList){
		super();
		
		// Example: x values 40, 12 and 25 give newX 12; an empty list leaves it at 0.
		for(int i = 0; i < pList.length; i++){
			if(i == 0){
				newX = pList[i].x;
			}
			else{
				newX = Math.min(newX, pList[i].x);
			}
		}
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new LeftHorizontalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewX(PositioningInfo pInfo){
		return newX;
	}

}
