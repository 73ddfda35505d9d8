/*
 * Stretches each element down its container: getNewY returns the container's top edge and
 * getNewHeight the container's height, both from the element's own info, so the list passed to
 * createNewContext is ignored.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class ContainerVerticalFillPositioningContext extends PositioningContext{

	public ContainerVerticalFillPositioningContext(){
		super();
	}
	
	protected ContainerVerticalFillPositioningContext(PositioningInfo[] pList){
		super();
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new ContainerVerticalFillPositioningContext(pList);
	}

	@Override
	public int getNewY(PositioningInfo pInfo){
		return pInfo.containerY;
	}

	@Override
	public int getNewHeight(PositioningInfo pInfo){
		return pInfo.containerHeight;
	}
	
}
