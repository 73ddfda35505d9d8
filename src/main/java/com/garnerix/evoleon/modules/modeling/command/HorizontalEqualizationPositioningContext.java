/*
 * Gives every element of a selection the width of its widest member: the list constructor finds
 * the largest width, and getNewWidth returns that value for any element.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class HorizontalEqualizationPositioningContext extends PositioningContext{

	private int maxWidth;
	
	public HorizontalEqualizationPositioningContext(){
		super();
	}
	
	protected HorizontalEqualizationPositioningContext(PositioningInfo[] pList){
		super();
		
		// Example: widths 30, 80 and 50 give maxWidth 80; an empty list leaves it at 0.
		for(int i = 0; i < pList.length; i++){
			if(i == 0){
				maxWidth = pList[i].width;
			}
			else{
				maxWidth = Math.max(maxWidth, pList[i].width);
			}
		}
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new HorizontalEqualizationPositioningContext(pList);
	}

	@Override
	public int getNewWidth(PositioningInfo pInfo){
		return maxWidth;
	}

}
