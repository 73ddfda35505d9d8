/*
 * Stretches each element across its container horizontally: getNewX returns the container's left
 * edge and getNewWidth the container's width, both from the element's own info, so the list passed
 * to createNewContext is ignored.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class ContainerHorizontalFillPositioningContext extends PositioningContext{

	public ContainerHorizontalFillPositioningContext(){
		super();
	}
	
	protected ContainerHorizontalFillPositioningContext(PositioningInfo[] pList){
		super();
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new ContainerHorizontalFillPositioningContext(pList);
	}

	@Override
	public int getNewX(PositioningInfo pInfo){
		return pInfo.containerX;
	}

	@Override
	public int getNewWidth(PositioningInfo pInfo){
		return pInfo.containerWidth;
	}
	
}
