/*
 * Exposes the class of a ClassInstance as a read-only info entry labelled "Classe", with the
 * description given at construction as its second argument.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.modeler.ModelerItemProperty;

/**
 * Property showing up class' name for a ClassInstance
 */
public class ClassNameProperty extends ModelerItemProperty {

	protected String description;

	public ClassNameProperty(final ClassInstance item, final String description) {
		super(item);
		this.description = description;
	}

	public InfoEntry createInfoEntry() {
		// The item is cast back to ClassInstance, which the constructor's parameter type
		// guarantees; the value shown is the fully qualified name of the instance's class type.
		return new DefaultInfoEntry("Classe", description,  ((ClassInstance) getItem()).getClassType().getFullyQualifiedName());
	}
}
