/*
 * Centres each element horizontally in its container; the list passed to createNewContext is
 * ignored, because getNewX reads only the element's own container fields.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class ContainerCenterHorizontalAlignementPositioningContext extends PositioningContext{

	public ContainerCenterHorizontalAlignementPositioningContext(){
		super();
	}
	
	protected ContainerCenterHorizontalAlignementPositioningContext(PositioningInfo[] pList){
		super();
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new ContainerCenterHorizontalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewX(PositioningInfo pInfo){
		// Integer division rounds the gap down: containerX 0, containerWidth 101 and width 40 give
		// x 30.
		return pInfo.containerX + (pInfo.containerWidth - pInfo.width)/2;
	}

}
