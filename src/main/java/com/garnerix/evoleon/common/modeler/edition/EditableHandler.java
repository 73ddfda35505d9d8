package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;

import javax.swing.JComponent;

/**
 * <p>An interface modeling the capacity of an object to be 
 * interactively edited (renamed ...) in a GraphicalModelController.</p>
 * <p>The implementation of this interface is needed for allowing some behaviors
 * for a particular kind of Specification (f.i. renaming a State in a Moment).</p>
 */
public interface EditableHandler
{
        /**
         * Returns a component to do an interactive edition of the handler.
         * The component is usually a subclass of JComponent. The location
         * of the edition progress is given by x,y corresponding coordinates 
         * in the component to edit. The correct use of it is up to the Modeler.
         * @param x abscissa of the place needed for edition.
         * @param y ordinate of the place needed for edition.
         * @param controller the ModelController to be used by the component.
         * @return a component to edit the name of the EditableHandler.
         */
        public JComponent getEditorComponent(int x, int y, GraphicalModelController controller);
      
        /**
         * Returns a component to do an interactive edition of the handler.
         * The component is usually a subclass of JComponent. The component takes
         * for centering and place that of the handler.
         * @param controller the ModelController to be used by the component.
         * @return a component to edit the name of the EditableHandler.
         */
        public JComponent getDefaultEditorComponent(GraphicalModelController controller);
}
