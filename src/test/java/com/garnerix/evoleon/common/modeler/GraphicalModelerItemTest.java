/*
 * Checks the layout and detection contract of modeler items with two small subclasses: Leaf,
 * always 20 by 10, and Root, which stacks its sub-elements in a column 5 in from its own position
 * and 10 apart. A shared static log records the order of sizing calls, so the first test clears it
 * before use. The other tests check which item detection returns among overlapping and nested
 * items, and that a selection controller tells listeners of a detection after storing it.
 */
package com.garnerix.evoleon.common.modeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.utilities.selection.DefaultSelectionControllerImplementation;
import com.garnerix.utilities.selection.SelectableHandler;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectionController;
import com.garnerix.utilities.selection.SelectionControllerListener;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The contract the scenario and user story items rest on: sizing order, placement, bounds and
 * detection.
 */
public class GraphicalModelerItemTest
{
    /**
     * Static so the static nested classes can write to it; every computeSize call in any test
     * appends to it.
     */
    private static List<String> log = new ArrayList<String>();

    private static class Leaf extends GraphicalElementaryModelerItem
    {
        private final String name;

        Leaf(String name, int x, int y)
        {
            this.name = name;
            setPosition(x, y);
        }

        public void computeSize()
        {
            log.add("size " + name);
            // Fixed size, making the composite bounds easy to predict.
            width = 20;
            height = 10;
        }

        public void render(Graphics g) {}
        public InfoAreaRoot getInfoAreaRoot() { return null; }
        public boolean equals(SelectableHandler other) { return other == this; }
    }

    /** Places its sub-elements in a column under its own position, as UserStoryItem does. */
    private static class Root extends GraphicalRootModelerItem
    {
        public void computeSubElementsPositions()
        {
            log.add("positions");
            for (int i = 0; i < getSubElementCount(); i++)
            {
                ((GraphicalModelerItem) getSubElementByIndex(i)).setPosition(getX() + 5, getY() + 5 + 10 * i);
            }
        }

        public void computeCompositeSize()
        {
            log.add("composite size");
            // The composite size comes from the sub-elements, so it has to follow their placement.
            super.computeCompositeSize();
        }

        public InfoAreaRoot getInfoAreaRoot() { return null; }
        public boolean equals(SelectableHandler other) { return other == this; }
    }

    @Test
    public void compositeSizesChildrenThenPlacesThemThenSizesItselfAndMovesThemWithIt()
    {
        log.clear();
        Root root = new Root();
        Leaf first = new Leaf("first", 0, 0);
        Leaf second = new Leaf("second", 0, 0);
        root.addSubElement(first);
        root.addSubElement(second);

        root.computeSize();

        // Children are sized first, then placed, then the composite is sized around them.
        assertEquals(List.of("size first", "size second", "positions", "composite size"), log);
        // Bounds enclose the children with inclusive edges.
        assertEquals(new Rectangle(5, 5, 21, 21), root.getBounds());

        // After the move the children sit 5 in and 10 apart from the new position, at (105,205)
        // and (105,215), still 20 by 10.
        root.setPosition(100, 200);
        assertEquals(new Rectangle(105, 205, 20, 10), first.getBounds());
        assertEquals(new Rectangle(105, 215, 20, 10), second.getBounds());
    }

    @Test
    public void detectionSearchesTheLastSubElementFirstThenNestedCompositesThenTheItemItself()
    {
        // Positions are left as given to the leaves, and the root counts a point over itself when
        // its bounds contain it.
        Root root = new Root()
        {
            public void computeSubElementsPositions() {}
            public boolean isPointOver(int x, int y) { return getBounds().contains(x, y); }
        };
        Leaf under = new Leaf("under", 0, 0);
        Leaf over = new Leaf("over", 10, 0);
        Root nested = new Root()
        {
            public void computeSubElementsPositions() {}
        };
        Leaf inNested = new Leaf("inNested", 0, 40);
        nested.addSubElement(inNested);
        root.addSubElement(under);
        root.addSubElement(over);
        root.addSubElement(nested);
        root.computeSize();

        // under spans x 0 to 19 and over x 10 to 29; at (15,5) both match and the one added last,
        // over, wins.
        assertSame(over, root.detectModelerItem(15, 5));
        assertSame(under, root.detectModelerItem(5, 5));
        // The search goes into the nested composite and returns its leaf at (0,40), not the
        // composite.
        assertSame(inNested, root.detectModelerItem(5, 45));
        // Inside the root's bounds but over no sub-element.
        assertSame(root, root.detectModelerItem(25, 30));
        // Outside the root's bounds nothing is found.
        assertNull(root.detectModelerItem(300, 300));
        // An elementary item's bounds are half open.
        assertEquals(false, under.isPointOver(20, 5));
    }

    @Test
    public void detectionUpdatedIsToldOnceTheNewDetectionIsStored()
    {
        final Leaf leaf = new Leaf("leaf", 0, 0);
        final List<Object> detected = new ArrayList<Object>();
        DefaultSelectionControllerImplementation controller = new DefaultSelectionControllerImplementation() {};
        controller.addSelectionControllerListener(new SelectionControllerListener()
        {
            public void selectionWillBeUpdated(SelectionController c) {}
            public void selectionUpdated(SelectionController c) {}
            public void detectionUpdated(SelectionController c)
            {
                // The listener reads the detection when notified, so it sees the new value; an
                // empty detection is logged as null.
                detected.add(c.getDetection().getSelectableCount() == 0 ? null : c.getDetection().getSelectableByIndex(0));
            }
        });

        controller.setDetection(new SelectableList(leaf));
        // The listener calls getSelectableCount on the detection, so clearing with null must leave
        // an empty detection, not a null one.
        controller.setDetection(null);

        // One notification per setDetection call: the leaf, then the empty detection.
        assertEquals(Arrays.asList(leaf, null), detected);
    }
}
