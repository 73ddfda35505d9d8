/*
 * Supplies the project framework with a new CoxmoRootTypeLoaderProjectExtension on every
 * createExtension call, and names that extension "Coxmo".
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.evoleon.project.EvoleonProjectExtensionFactory;

/**
 * Create the extension that stores a rootTypeLoader.
 * 
 * @see CoxmoRootTypeLoaderProjectExtension
 */
public class CoxmoRootTypeLoaderProjectExtensionFactory extends
	EvoleonProjectExtensionFactory {

    @Override
    public EvoleonProjectExtension createExtension() {
	return new CoxmoRootTypeLoaderProjectExtension();
    }

    @Override
    public String getName() {
	return "Coxmo";
    }

}
