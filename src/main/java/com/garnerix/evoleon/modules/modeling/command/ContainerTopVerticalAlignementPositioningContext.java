/*
 * Moves each element to its container's top edge; getNewY uses only the element's own containerY,
 * so the list passed to createNewContext is ignored.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class ContainerTopVerticalAlignementPositioningContext extends PositioningContext{

	public ContainerTopVerticalAlignementPositioningContext(){
		super();
	}
	
	protected ContainerTopVerticalAlignementPositioningContext(PositioningInfo[] pList){
		super();
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new ContainerTopVerticalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewY(PositioningInfo pInfo){
		return pInfo.containerY;
	}

}
