/*
 * Base for in-place modeler editors: a subclass builds the Swing editing component from its
 * starting and maximum bounds and reports results through inherited mutation events.
 */
package com.garnerix.evoleon.common.modeler.edition.editor;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

import java.awt.Rectangle;

import javax.swing.JComponent;

public abstract class ModelerEditor extends DefaultMutableImplementation {

	public abstract JComponent createEditorComponent(Rectangle initialEditorLimitsOnModeler, Rectangle maximumBounds, GraphicalModelController editionManager);

}
