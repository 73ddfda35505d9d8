/*
 * Fallback checker that reports no problem for any resource: checkResource ignores its arguments
 * and returns an empty array.
 */
package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;

public class DefaultModelCheckingManager implements ModelCheckingManager
{
	public ModelCheckingInfo[] checkResource(ProjectPhysicalResource pr, EvoleonProjectController controller, boolean checkUndefinedLinks)
	{
		return new ModelCheckingInfo[0];
	}
}
