/*
 * Declares the single accessor through which an implementor exposes its InfoAreaRoot.
 */
package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;

public interface InfoAreaRootProvider {
	public InfoAreaRoot getInfoAreaRoot();
}
