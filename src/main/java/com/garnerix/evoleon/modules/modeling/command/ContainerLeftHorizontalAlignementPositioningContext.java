/*
 * Moves each element to its container's left edge; getNewX uses only the element's own containerX,
 * so the list passed to createNewContext is ignored.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class ContainerLeftHorizontalAlignementPositioningContext extends PositioningContext{

	public ContainerLeftHorizontalAlignementPositioningContext(){
		super();
	}
	
	protected ContainerLeftHorizontalAlignementPositioningContext(PositioningInfo[] pList){
		super();
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new ContainerLeftHorizontalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewX(PositioningInfo pInfo){
		return pInfo.containerX;
	}

}
