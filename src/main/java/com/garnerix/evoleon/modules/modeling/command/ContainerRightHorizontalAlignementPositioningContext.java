/*
 * Puts each element's right edge on its container's right edge; the list passed to
 * createNewContext is ignored, because getNewX reads only the element's own fields.
 */
package com.garnerix.evoleon.modules.modeling.command;

import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningContext;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory.PositioningInfo;

public class ContainerRightHorizontalAlignementPositioningContext extends PositioningContext{

	public ContainerRightHorizontalAlignementPositioningContext(){
		super();
	}
	
	protected ContainerRightHorizontalAlignementPositioningContext(PositioningInfo[] pList){
		super();
	}
	
	@Override
	public PositioningContext createNewContext(PositioningInfo[] pList) {
		return new ContainerRightHorizontalAlignementPositioningContext(pList);
	}

	@Override
	public int getNewX(PositioningInfo pInfo){
		// Example: containerX 10, containerWidth 200 and width 50 give x 160.
		return pInfo.containerX + pInfo.containerWidth - pInfo.width;
	}

}
