/*
 * Centres each element vertically in its container; the list passed to createNewContext is
 * ignored, because getNewY reads only the element's own container fields.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class ContainerCenterVerticalAlignementPositioningContext extends PositioningContext{

	public ContainerCenterVerticalAlignementPositioningContext(){
		super();
	}
	
	protected ContainerCenterVerticalAlignementPositioningContext(PositioningInfo[] pList){
		super();
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new ContainerCenterVerticalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewY(PositioningInfo pInfo){
		// Integer division rounds the gap down: containerY 10, containerHeight 55 and height 20
		// give y 27.
		return pInfo.containerY + (pInfo.containerHeight - pInfo.height)/2;
	}

}
