/*
 * Factory registered under the name "NamedValueList"; each createExtension call returns a new
 * extension that shares the controller passed to this factory.
 */
package com.garnerix.evoleon.modules.modeling.project.namedvalue;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.evoleon.project.EvoleonProjectExtensionFactory;

public class NamedValueListPrototypeProjectExtensionFactory extends EvoleonProjectExtensionFactory {

    public NamedValueListPrototypeProjectExtensionFactory(EvoleonProjectController projectController) {
        this.projectController =projectController;
    }
    
    private EvoleonProjectController projectController;
    
    @Override
    public EvoleonProjectExtension createExtension() {
        return new NamedValueListPrototypeProjectExtension(this.projectController);
    }

    @Override
    public String getName() {
        return "NamedValueList";
    }
}
