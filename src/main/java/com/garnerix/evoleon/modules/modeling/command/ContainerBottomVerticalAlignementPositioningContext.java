/*
 * Puts each element's bottom edge on its container's bottom edge; the list passed to
 * createNewContext is ignored, because getNewY needs only the element's own container fields.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class ContainerBottomVerticalAlignementPositioningContext extends PositioningContext{

	public ContainerBottomVerticalAlignementPositioningContext(){
		super();
	}
	
	protected ContainerBottomVerticalAlignementPositioningContext(PositioningInfo[] pList){
		super();
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new ContainerBottomVerticalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewY(PositioningInfo pInfo){
		// Example: containerY 100, containerHeight 50 and height 20 give y 130.
		return pInfo.containerY + pInfo.containerHeight - pInfo.height;
	}

}
