/*
 * Provides a Swing component that shows one set of palette items at a time as a horizontal,
 * scrollable strip of icons, with a button that opens a menu of all sets and two arrow buttons
 * that scroll the strip. Everything is drawn from one sketch tree built once in createSketch, and
 * only the item strip (paletteSetSketch) is emptied and rebuilt by rebuildPaletteSetSketch when
 * the active set, the hovered or pressed item, the scroll position or the active set's content
 * changes. Mouse handlers first record which button or item is under the pointer, then rebuild the
 * strip, recompute which buttons are usable and request a redraw. The palette registers as a
 * MutationListener on each added set, and when built with registerSetShortcuts true, Ctrl plus a
 * digit activates one of the first ten sets.
 */
package com.garnerix.evoleon.common.palette;

import com.garnerix.evoleon.common.sketch.ButtonRectangleSketch;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.AdvancedComponent;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.OffscreenGraphics;
import com.garnerix.utilities.display.sketch.AbsoluteMoveLayoutRule;
import com.garnerix.utilities.display.sketch.ClippedCompoundSketchElement;
import com.garnerix.utilities.display.sketch.CompoundSketchElement;
import com.garnerix.utilities.display.sketch.ImageSketch;
import com.garnerix.utilities.display.sketch.InvisibleSketch;
import com.garnerix.utilities.display.sketch.ParentAnchorLayoutRule;
import com.garnerix.utilities.display.sketch.ParentCenterLayoutRule;
import com.garnerix.utilities.display.sketch.ParentFillLayoutRule;
import com.garnerix.utilities.display.sketch.RectangleSketch;
import com.garnerix.utilities.display.sketch.RelativeAnchorLayoutRule;
import com.garnerix.utilities.display.sketch.RelativeMoveAnchorLayoutRule;
import com.garnerix.utilities.display.sketch.RelativeSizeLayoutRule;
import com.garnerix.utilities.display.sketch.SegmentSketch;
import com.garnerix.utilities.display.sketch.Sketch;
import com.garnerix.utilities.display.sketch.SketchElement;
import com.garnerix.utilities.display.sketch.SquareSizeLayoutRule;
import com.garnerix.utilities.display.sketch.StringSketch;
import com.garnerix.utilities.display.sketch.TriangleSketch;
import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Palette de sélection d'items, regroupés en sets.
 */
public class Palette extends AdvancedComponent implements MutationListener {
    /**
     * Holds the PaletteItemSet instances in insertion order; the position in this list is the
     * index used by setActivePaletteItemSetIndex, the Ctrl+digit shortcuts and the set menu.
     */
    protected ArrayList paletteItemSetList = new ArrayList();
    /**
     * Index into paletteItemSetList of the displayed set, or -1 when none; the setter does not
     * check the range, so any other out-of-range value also behaves as no set.
     */
    protected int activePaletteItemSetIndex = -1;
    
    /**
     * When true, the constructor binds Ctrl+digit keys to the first ten sets and
     * showSetChoicePopupMenu appends the shortcut text to each entry.
     */
    protected boolean registerSetShortcuts;
    
    /**
     * Index, in the active set, of the selectable item under the pointer as of the last move or
     * drag, or -1; treatMouseMoved sets it and treatMouseExited clears it.
     */
    protected int detectedPaletteItemIndex = -1;
    /**
     * Copied from detectedPaletteItemIndex at mouse press and reset to -1 on release; a single
     * click activates an item only if this still equals detectedPaletteItemIndex.
     */
    protected int pressedPaletteItemIndex = -1;

    // Table liant les sketchs identifiant chaque item de la palette à son index dans le paletteItemSet courant.
    protected Hashtable sketchPaletteItemIndexPairs = new Hashtable();
    
    /**
     * Root of the tree drawn by draw; its layout rules position every other sketch relative to the
     * component size.
     */
    protected Sketch renderingSketch;

    /**
     * Square button at the top-right corner that opens the set menu; it shows the active set's
     * icon and a down arrow.
     */
    protected ButtonRectangleSketch setMenuButton;
    /**
     * True only while more than one set is registered, as computed in computeButtonActivityFlags.
     */
    protected boolean setMenuButtonIsActive;
    /**
     * True while the last handled pointer position lies inside the button; set by
     * updateButtonDetectionState.
     */
    protected boolean setMenuButtonIsDetected;

    /**
     * Scrolls the strip one item back; it sits against the left edge of the bottom band.
     */
    protected ButtonRectangleSketch leftButton;
    /**
     * True only when firstDisplayedItemIndex is above 0, which keeps a release on this button from
     * driving the index below 0.
     */
    protected boolean leftButtonIsActive;
    protected boolean leftButtonIsDetected;
    
    /**
     * Scrolls the strip one item forward; it sits immediately left of setMenuButton.
     */
    protected ButtonRectangleSketch rightButton;
    /**
     * True only when the last item's layer is not totally visible in the clipped strip, so
     * scrolling forward stops once the end of the set is in view.
     */
    protected boolean rightButtonIsActive;
    protected boolean rightButtonIsDetected;
    
    // Le sketch contenant les représentations des items du Set courant.
    protected ClippedCompoundSketchElement paletteSetSketch;
    /**
     * Layer of the active set's last item from the latest rebuild; it is only read when the strip
     * has sub-elements, so a value left over from a previous set is not consulted for an empty
     * one.
     */
    protected SketchElement lastPaletteSetItemSketch = null;
    
    // Index de l'item affichée en premier dans paletteSetSketch.
    protected int firstDisplayedItemIndex;

    /**
     * One shared symbol marking the active item; each rebuild places this same instance into the
     * active item's layer.
     */
    protected ButtonRectangleSketch selectionSymbol;
    /**
     * One shared symbol marking the hovered or pressed item; being a single instance,
     * updateItemPressedState can recolour it without a rebuild.
     */
    protected ButtonRectangleSketch detectionSymbol;
    
    /**
     * Emptied and refilled with an ImageSketch of the active set's icon each time the active set
     * changes.
     */
    protected CompoundSketchElement paletteItemSetIconContainer;
    /**
     * Shows the active set's name, or getNoPaletteSetMessage() when no set is active.
     */
    protected StringSketch paletteItemSetNameSketch;
    
    protected static final int BOTTOM_BAR_LEFT_GAP = 6;
    protected static final int BOTTOM_BAR_RIGHT_GAP = 6;
    /**
     * Height of the dark bar; together with BOTTOM_BAR_BOTTOM_GAP it is the extra height given to
     * the item strip in createSketch (2 + 1 = 3).
     */
    protected static final int BOTTOM_BAR_HEIGHT = 2;
    protected static final int BOTTOM_BAR_BOTTOM_GAP = 1;
    
    protected static final int FIRST_ICON_X = 5;
    protected static final int EXPECTED_ICON_SIZE = 16;
    /**
     * Width assumed for spacer items; being smaller than an icon, it gives layers next to a spacer
     * the larger SPACER_ITEM_OFFSET overlap.
     */
    protected static final int SPACER_SIZE = 8;
    
    // Quelle est la taille minimale que doit faire le bouton de sélection du set pour éviter que l'icône soit clippée quand 
    // il est enfoncé, même lorsqu'il a une image carrée?
    protected static final int INNER_SELECTION_AREA_DIAMETER = ((int)(EXPECTED_ICON_SIZE / Math.cos(-Math.PI/4))) + 2;
    /**
     * INNER_SELECTION_AREA_DIAMETER is (int)(16 / 0.7071...) + 2 = 22 + 2 = 24, so this outer
     * diameter is 26, the size given to both shared symbols.
     */
    protected static final int SELECTION_AREA_DIAMETER = INNER_SELECTION_AREA_DIAMETER + 2; 
    /**
     * Horizontal overlap between neighbouring item layers: (26 - 16) / 2 - 2 = 3 pixels, half the
     * free space around a 16-pixel icon, less 2.
     */
    protected static final int ITEM_OFFSET = (SELECTION_AREA_DIAMETER - EXPECTED_ICON_SIZE) / 2 - 2;
    /**
     * Overlap used when an item or its left neighbour is a SpacerItem: (26 - 8) / 2 - 2 = 7
     * pixels.
     */
    protected static final int SPACER_ITEM_OFFSET = (SELECTION_AREA_DIAMETER - SPACER_SIZE) / 2 - 2;

    //**********************************************************************************************************************
    /**
     * Constructor.
     */
    public Palette() {
        // Builds a palette without the Ctrl+digit set shortcuts.
        this(false);
    }
    
    //**********************************************************************************************************************
    /**
     * Constructor.
     */
    public Palette(boolean registerSetShortcuts) {

        // Both symbols are built once per palette and then reused by every call to
        // rebuildPaletteSetSketch.
        makeSelectionSymbol();
        makeDetectionSymbol();
        registerListeners();
        
        this.registerSetShortcuts = registerSetShortcuts;
        if (registerSetShortcuts) {
            registerSetShortcuts();
        }   
        
        // Must have run before any set is added: setActivePaletteItemSetIndex writes to
        // paletteItemSetIconContainer and paletteItemSetNameSketch, which only exist once this has
        // built the tree.
        createSketch();
    }

    //**********************************************************************************************************************
    protected void registerListeners() {
        // Press, release and exit drive the click logic; release passes the click count so a
        // double click can make the activation persistent.
        this.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                treatMousePressed();
            }
            public void mouseReleased(MouseEvent e) {
                treatMouseReleased(e.getX(), e.getY(), e.getClickCount());
            }
            public void mouseExited(MouseEvent e) {
                treatMouseExited();
            }
        });
        
        // Moves and drags share one handler, so hovering keeps being tracked while a button is
        // held down, which lets a release away from the pressed item cancel the click.
        this.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
        		treatMouseMoved(e.getX(), e.getY());
            }
            public void mouseDragged(MouseEvent e) {
        		treatMouseMoved(e.getX(), e.getY());
            }
        });
        
        // A resize can reveal or hide the last item, so the scroll buttons' activity is
        // recomputed.
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                treatResized();
            }
        });
    }

    //**********************************************************************************************************************
    private void registerSetShortcuts() {
        // Le code ci-dessous est un peu un "hack". Pour déclencher des actions, on a besoin d'un composant associé à un ActionMap,
        // et apparemment, on ne peut définir une ActionMap pour un composant lightweight (i.e. n'étant pas en fait un composant
        // "classique"). Or, le Jpanel par défaut a une allure qui ne sied pas à notre composant. Pour résoudre ces deux problèmes
        // de manière assez expéditive, on instancie un JPanel de taille nulle, que l'on ajoute au composant, et qui supportera
        // l'ActionMap.
        JPanel shortcutPanel = new JPanel();
        // A zero-sized JPanel is added only to carry the ActionMap and InputMap, and takes no
        // visible space.
        Dimension d = new Dimension(0, 0);
        shortcutPanel.setPreferredSize(d);
        shortcutPanel.setMaximumSize(d);
        shortcutPanel.setMinimumSize(d);
        shortcutPanel.setSize(d);
        add(shortcutPanel);
        ActionMap actionMap = shortcutPanel.getActionMap();
        // WHEN_IN_FOCUSED_WINDOW makes the bindings fire whenever the palette's window has focus,
        // not only when the palette itself does.
        InputMap inputMap = shortcutPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // Binds ten shortcuts, for set indexes 0 to 9, whatever the number of sets at this time;
        // sets added later become reachable without rebinding.
        for (int itemSetIndex = 0 ; itemSetIndex < 10 ; itemSetIndex++) {

            final String keyString = "SetActivation" + itemSetIndex;

            final int index = itemSetIndex;
            inputMap.put(buildKeyStrokeForItemSetIndex(itemSetIndex), keyString);
            
            actionMap.put(keyString, new AbstractAction() {
                public void actionPerformed(ActionEvent evt) {
                    // Checked when the key is pressed, so a shortcut whose set does not exist does
                    // nothing.
                    if (index < getPaletteItemSetCount()) {
                        setActivePaletteItemSetIndex(index);
                    }
                }
            });
        }
    }

    //**********************************************************************************************************************
    private KeyStroke buildKeyStrokeForItemSetIndex(int itemSetIndex) {
        // Maps set index i to Ctrl plus digit (i + 1) mod 10, using the fact that VK_0 to VK_9 are
        // consecutive codes: index 0 gives Ctrl+1, index 8 gives Ctrl+9 and index 9 gives Ctrl+0.
        return KeyStroke.getKeyStroke(KeyEvent.VK_0 + ((itemSetIndex + 1) % 10), InputEvent.CTRL_DOWN_MASK);
    }
    
    //**********************************************************************************************************************
    protected void createSketch() {
        // Builds the fixed part of the display once: a background filling the component, the set
        // menu button at the top-right, a bottom band with the set name and the two scroll
        // buttons, and the clipped item strip between those buttons. Sub-elements are added in
        // drawing order, so the set menu button and the strip, added last, are drawn over the
        // band.
        renderingSketch = new Sketch();
        
        RectangleSketch backSketch = new RectangleSketch(0, 0, 100, 100, UbloGUIDesign.PALETTE_MAIN_BACKGROUND_COLOR, false,
                                                         false);
        renderingSketch.addSubElement(backSketch);
        renderingSketch.addLayoutRule(new ParentFillLayoutRule(backSketch, ParentFillLayoutRule.BOTH));
        
        // Height follows the component and width equals height, giving a square anchored to the
        // north-east corner.
        setMenuButton = new ButtonRectangleSketch(0.0, 0.0, 50.0, 1.0, UbloGUIDesign.PALETTE_SETMENU_PRIMARY_INITIALCOLOR,
                                                  UbloGUIDesign.PALETTE_SETMENU_SECONDARY_INITIALCOLOR, true);
        renderingSketch.addLayoutRule(new ParentFillLayoutRule(setMenuButton, ParentFillLayoutRule.VERTICAL));
        renderingSketch.addLayoutRule(new SquareSizeLayoutRule(setMenuButton, SquareSizeLayoutRule.WIDTH_EQUALS_HEIGHT));
        renderingSketch.addLayoutRule(new ParentAnchorLayoutRule(setMenuButton, Orientation.NORTH_EAST));
        
        TriangleSketch downArrow = TriangleSketch.createDownIsocelesTriangle(UbloGUIDesign.PALETTE_SWITCHBUTTON_TRIANGLE_COLOR,
                                                                             false, true);
        downArrow.setHeight(5.0);
        downArrow.setWidth(8.0);
        setMenuButton.addSubElement(downArrow);
        setMenuButton.addLayoutRule(new ParentCenterLayoutRule(downArrow));
        // The arrow is centred, then anchored to the east side of the button's inner circle and
        // pulled 2 pixels left to sit inside it.
        setMenuButton.addLayoutRule(new RelativeAnchorLayoutRule(downArrow, setMenuButton.getInternalCircle(),
                                                                 Orientation.EAST, Orientation.EAST));
        setMenuButton.addLayoutRule(new AbsoluteMoveLayoutRule(downArrow, -2.0, 0.0));
    
        paletteItemSetIconContainer = new CompoundSketchElement(0.0, 0.0);
        
        setMenuButton.addSubElement(paletteItemSetIconContainer);
        setMenuButton.addLayoutRule(new ParentCenterLayoutRule(paletteItemSetIconContainer));
        // The set icon sits just left of the arrow, again shifted 2 pixels left, so arrow and icon
        // form one group.
        setMenuButton.addLayoutRule(new RelativeAnchorLayoutRule(paletteItemSetIconContainer, downArrow, Orientation.EAST,
                                                                 Orientation.WEST));
        setMenuButton.addLayoutRule(new AbsoluteMoveLayoutRule(paletteItemSetIconContainer, -2, 0));
        
        // Clipped so items scrolled past either end are cut off; checkSubElementVisibility on this
        // element drives both hit testing and the right button's activity.
        paletteSetSketch = new ClippedCompoundSketchElement(0.0, 0.0);
        
        renderingSketch.addLayoutRule(new ParentFillLayoutRule(paletteSetSketch, ParentFillLayoutRule.BOTH));
        
        CompoundSketchElement backgroundSketch = new CompoundSketchElement(0.0, 0.0);
        
        // Thin dark bar centred vertically in the band and stretched across its width; the item
        // strip's bottom is later aligned on it.
        RectangleSketch darkSegmentSketch = new RectangleSketch(0.0, 0.0, 100, BOTTOM_BAR_HEIGHT, 
        														UbloGUIDesign.PALETTE_HORIZONTAL_SECONDARY_COLOR, false,
                                                                false);
        backgroundSketch.addLayoutRule(new ParentFillLayoutRule(darkSegmentSketch, ParentFillLayoutRule.HORIZONTAL));
        backgroundSketch.addLayoutRule(new ParentCenterLayoutRule(darkSegmentSketch));

        RectangleSketch middleSegmentSketch = new RectangleSketch(0.0, 0.0, 100, 10, 
																  UbloGUIDesign.PALETTE_HORIZONTAL_MAIN_COLOR, false, false);

        backgroundSketch.addSubElement(middleSegmentSketch);
        backgroundSketch.addLayoutRule(new ParentFillLayoutRule(middleSegmentSketch, ParentFillLayoutRule.BOTH));
        // The middle band is placed against the dark bar, then narrowed by 10 and shifted 10 to
        // the right.
        backgroundSketch.addLayoutRule(new RelativeMoveAnchorLayoutRule(middleSegmentSketch, darkSegmentSketch,
                                                                        Orientation.NORTH, Orientation.SOUTH));
        backgroundSketch.addLayoutRule(new RelativeSizeLayoutRule(middleSegmentSketch, middleSegmentSketch,
                                                                  -10, 0));
        backgroundSketch.addLayoutRule(new AbsoluteMoveLayoutRule(middleSegmentSketch, 10, 0));
        
        // Starts with the no-set message because no set exists while the tree is built.
        paletteItemSetNameSketch = new StringSketch(0.0, 0.0, UbloGUIDesign.PALETTE_TEXT_COLOR, getNoPaletteSetMessage(),
                                                    UbloGUIDesign.PALETTE_ITEM_SET_NAME_FONT, false);
        backgroundSketch.addSubElement(paletteItemSetNameSketch);
        backgroundSketch.addLayoutRule(new ParentCenterLayoutRule(paletteItemSetNameSketch));
        backgroundSketch.addLayoutRule(new ParentAnchorLayoutRule(paletteItemSetNameSketch, Orientation.SOUTH));

        // Added after the middle band and the name so the dark bar is drawn over them.
        backgroundSketch.addSubElement(darkSegmentSketch);
        
        SegmentSketch clearSegmentSketch = SegmentSketch.createHorizontalSegment(UbloGUIDesign.PALETTE_HORIZONTAL_TERCIARY_COLOR,
                                                                              	 false); 
        
        backgroundSketch.addSubElement(clearSegmentSketch);
        backgroundSketch.addLayoutRule(new ParentFillLayoutRule(clearSegmentSketch, ParentFillLayoutRule.HORIZONTAL));
        backgroundSketch.addLayoutRule(new RelativeMoveAnchorLayoutRule(clearSegmentSketch, middleSegmentSketch,
                                                                        Orientation.WEST, Orientation.WEST));
        backgroundSketch.addLayoutRule(new ParentAnchorLayoutRule(clearSegmentSketch, Orientation.SOUTH));

        
        // leftButton hugs the band's west edge, while rightButton is anchored against the west
        // side of setMenuButton; the item strip occupies the space between the two.
        leftButton = new ButtonRectangleSketch(0, 0, 20, 1, UbloGUIDesign.PALETTE_NAVIGATIONBUTTON_OUTER_COLOR,
                                               UbloGUIDesign.PALETTE_NAVIGATIONBUTTON_INNER_COLOR, true);
        TriangleSketch leftArrow = TriangleSketch.createLeftIsocelesTriangle(UbloGUIDesign.PALETTE_NAVIGATIONBUTTON_TRIANGLE_COLOR, false, true);
        leftArrow.setHeight(8.0);
        leftArrow.setWidth(5.0);
        leftButton.addSubElement(leftArrow);
        leftButton.addLayoutRule(new ParentCenterLayoutRule(leftArrow));
        backgroundSketch.addSubElement(leftButton);
        backgroundSketch.addLayoutRule(new ParentCenterLayoutRule(leftButton));
        backgroundSketch.addLayoutRule(new ParentAnchorLayoutRule(leftButton, Orientation.WEST));
        
        rightButton = new ButtonRectangleSketch(0, 0, 20, 2, UbloGUIDesign.PALETTE_NAVIGATIONBUTTON_OUTER_COLOR,
                                                UbloGUIDesign.PALETTE_NAVIGATIONBUTTON_INNER_COLOR, true);
        TriangleSketch rightArrow = TriangleSketch.createRightIsocelesTriangle(UbloGUIDesign.PALETTE_NAVIGATIONBUTTON_TRIANGLE_COLOR, false, true);
        rightArrow.setHeight(8.0);
        rightArrow.setWidth(5.0);
        rightButton.addSubElement(rightArrow);
        rightButton.addLayoutRule(new ParentCenterLayoutRule(rightArrow));
        backgroundSketch.addSubElement(rightButton);
        backgroundSketch.addLayoutRule(new ParentCenterLayoutRule(rightButton));
        backgroundSketch.addLayoutRule(new RelativeAnchorLayoutRule(rightButton, setMenuButton, Orientation.EAST, Orientation.WEST));
        
        // The strip's west edge is tied to the left button's east edge, its east edge to the right
        // button's west edge and its bottom to the dark bar's bottom, then its height is adjusted
        // by BOTTOM_BAR_HEIGHT + BOTTOM_BAR_BOTTOM_GAP.
        backgroundSketch.addLayoutRule(new RelativeMoveAnchorLayoutRule(paletteSetSketch, leftButton, Orientation.WEST,
                                                                        Orientation.EAST));
        backgroundSketch.addLayoutRule(new RelativeMoveAnchorLayoutRule(paletteSetSketch, rightButton, Orientation.EAST,
                                                                        Orientation.WEST));    
        backgroundSketch.addLayoutRule(new RelativeMoveAnchorLayoutRule(paletteSetSketch, darkSegmentSketch,
                                                                        Orientation.SOUTH, Orientation.SOUTH));
        backgroundSketch.addLayoutRule(new RelativeSizeLayoutRule(paletteSetSketch, paletteSetSketch, 0, BOTTOM_BAR_HEIGHT + BOTTOM_BAR_BOTTOM_GAP));  
        renderingSketch.addSubElement(backgroundSketch);
        
        renderingSketch.addLayoutRule(new ParentAnchorLayoutRule(backgroundSketch, Orientation.SOUTH));
        renderingSketch.addLayoutRule(new ParentFillLayoutRule(backgroundSketch, ParentFillLayoutRule.HORIZONTAL));
        
        renderingSketch.addSubElement(setMenuButton);
        renderingSketch.addSubElement(paletteSetSketch);

        renderingSketch.updatePreferredSize();

        // No set exists yet, so all three buttons start inactive and are painted in the inactive
        // colours.
        computeButtonActivityFlags();
        updateButtonState();
    }

    //**********************************************************************************************************************
    public void addPaletteItemSet(PaletteItemSet paletteItemSet) {
        // Every added set reports its changes to hasMutated. Calling
        // setActivePaletteItemSetIndex(0) activates the first set when the list was empty and
        // switches back to the first set if another was active; it does nothing when set 0 was
        // already active.
        paletteItemSetList.add(paletteItemSet);
        paletteItemSet.addMutationListener(this);
        setActivePaletteItemSetIndex(0);
        // Needed even when set 0 was already active, because the set menu button becomes usable
        // once a second set is added.
        computeButtonActivityFlags();
        updateButtonState();
        drawWhenPossibleAndPaintWhenPossible();
    }
 
    //**********************************************************************************************************************
    public PaletteItemSet getPaletteItemSetByIndex(int index) {
        // Casts from the raw list; a bad index makes ArrayList.get throw
        // IndexOutOfBoundsException, which getActivePaletteItemSet relies on.
        return (PaletteItemSet)paletteItemSetList.get(index);
    }

    //**********************************************************************************************************************
    public int getPaletteItemSetCount() {
        return paletteItemSetList.size();
    }

    //**********************************************************************************************************************
    public void removeAllPaletteItemSets() {
        // Unregisters from each set before clearing, so later changes to those sets no longer
        // reach hasMutated.
        for (int setIndex = 0 ; setIndex < getPaletteItemSetCount() ; setIndex++) {
            getPaletteItemSetByIndex(setIndex).removeMutationListener(this);
        }
        paletteItemSetList.clear();
        // The list is already empty when the setter runs, so getActivePaletteItemSet returns null
        // there; the explicit rebuild below covers an index that was already -1, for which the
        // setter returns early.
        setActivePaletteItemSetIndex(-1);
        rebuildPaletteSetSketch();
    }
    
    //**********************************************************************************************************************
    public PaletteItemSet getActivePaletteItemSet() {
        // Any out-of-range index, -1 included, makes ArrayList.get throw; the exception is turned
        // into null, meaning no active set.
        try {
            return getPaletteItemSetByIndex(activePaletteItemSetIndex);
        }
        catch (IndexOutOfBoundsException exc) {
            return null;
        }
    }
 
    //**********************************************************************************************************************
    public void setActivePaletteItemSetIndex(int activePaletteItemSetIndex) {
        // Setting the current index again is a no-op: nothing is deselected, reactivated, rebuilt
        // or redrawn.
        if (activePaletteItemSetIndex != this.activePaletteItemSetIndex) {
            PaletteItemSet oldActivePaletteItemSet = getActivePaletteItemSet();
            
            // The old set's active item is told it lost the selection before the index changes.
            if (this.activePaletteItemSetIndex != -1 && oldActivePaletteItemSet != null) {
                PaletteItem oldActivePaletteItem = oldActivePaletteItemSet.getItemByIndex(oldActivePaletteItemSet.getActiveItemIndex());
                if (oldActivePaletteItem != null) {
                    oldActivePaletteItem.deselectedInPalette();
                }
            }
            
            this.activePaletteItemSetIndex = activePaletteItemSetIndex;
            // Scrolling restarts at the first item for every newly shown set.
            firstDisplayedItemIndex = 0;

            // Icon and name are reset to the empty state first, so an index that resolves to no
            // set leaves the no-set message and no icon.
            paletteItemSetIconContainer.removeAllSubElements();
            paletteItemSetNameSketch.setString(getNoPaletteSetMessage());
            
            PaletteItemSet newActivePaletteItemSet = getActivePaletteItemSet();
            
            if (this.activePaletteItemSetIndex != -1 && newActivePaletteItemSet != null) {
                paletteItemSetIconContainer.addSubElement(new ImageSketch(0, 0, newActivePaletteItemSet.getIcon(), false));
                paletteItemSetNameSketch.setString(newActivePaletteItemSet.getName());
                
                // Re-activates the new set's remembered active item through activateItemSafely,
                // pairing with the deselection above.
                newActivePaletteItemSet.activateItemSafely(newActivePaletteItemSet.getItemByIndex(newActivePaletteItemSet.getActiveItemIndex()));
            }
            
            // Rebuilds the strip, which also recomputes the button activity flags.
            rebuildPaletteSetSketch();
            drawWhenPossibleAndPaintWhenPossible();
        }
    }

    //**********************************************************************************************************************
    protected String getNoPaletteSetMessage() {
        // Overridable text shown in place of a set name.
        return "Aucune palette";
    }
    
    //**********************************************************************************************************************
    public int getActivePaletteItemSetIndex() {
        return activePaletteItemSetIndex;
    }
 
    //**********************************************************************************************************************
    public Dimension getMinimumSize() {
        // A fixed 150 by 1; the layout rules adapt the drawing to whatever size the component is
        // actually given.
        return new Dimension(150, 1);
    }

    //**********************************************************************************************************************
    public Dimension getPreferredSize() {
        return new Dimension(150, 1);
    }

    //**********************************************************************************************************************
    public void draw(OffscreenGraphics g) {
        // Renders the whole tree at the current component size; layout rules recompute positions
        // for that size.
        renderingSketch.renderSketch(g, getWidth(), getHeight());
    }
    
    //**********************************************************************************************************************
    private void makeSelectionSymbol() {
        // Outer diameter SELECTION_AREA_DIAMETER (26), sized so a 16-pixel icon fits even when
        // rotated; its preferred size is computed once here.
        selectionSymbol = new ButtonRectangleSketch(0, 0, SELECTION_AREA_DIAMETER, 1.0, 
        		                                    UbloGUIDesign.PALETTE_ITEM_SELECTED_BORDER_COLOR,
                                                    UbloGUIDesign.PALETTE_ITEM_SELECTED_SECONDARY_COLOR, true);
        selectionSymbol.updatePreferredSize();
    
    }
    
    //**********************************************************************************************************************
    private void makeDetectionSymbol() {
        // Same geometry as the selection symbol but in detection colours; updateItemPressedState
        // later recolours its inner circle.
        detectionSymbol = new ButtonRectangleSketch(0, 0, SELECTION_AREA_DIAMETER, 1.0, 
                										UbloGUIDesign.PALETTE_ITEM_DETECTION_BORDER_COLOR,
                										UbloGUIDesign.PALETTE_ITEM_DETECTION_SECONDARY_COLOR, true);
        detectionSymbol.updatePreferredSize();
    }
    
    //**********************************************************************************************************************
    private void showSetChoicePopupMenu() {
        // A new menu is built on each opening, so it always reflects the current sets and active
        // index.
        JPopupMenu setPopupMenu = new JPopupMenu();
        
        // Une entrée par set, cochée pour le set courant.
        for (int setIndex = 0 ; setIndex < paletteItemSetList.size() ; setIndex++) {
            PaletteItemSet currentPaletteItemSet = (PaletteItemSet)paletteItemSetList.get(setIndex);
            
            final int currentSetIndex = setIndex;
            String itemName = currentPaletteItemSet.getName();
            if (registerSetShortcuts) {
                // Appends, in parentheses, the shortcut text ComponentHelper builds from this
                // set's keystroke.
                itemName += " " + "(" + ComponentHelper.buildShortcutText(buildKeyStrokeForItemSetIndex(setIndex)) + ")";
            }
            
            JCheckBoxMenuItem setMenuItem = new JCheckBoxMenuItem(itemName, new ImageIcon(currentPaletteItemSet.getIcon().getImage()));
            setPopupMenu.add(setMenuItem);
            setMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Choosing an entry activates its set; choosing the current set changes
                    // nothing because the setter ignores an unchanged index.
                    setActivePaletteItemSetIndex(currentSetIndex);
                }
            });   

            if (setIndex == activePaletteItemSetIndex) {
                // Cas du set courant.
                setMenuItem.setSelected(true);
            }
        }

        // Opens just below the set menu button: at its absolute left edge and at its absolute top
        // plus its height, in palette coordinates.
        setPopupMenu.show(this, (int)setMenuButton.getAbsoluteX(), (int)(setMenuButton.getAbsoluteY() + setMenuButton.getHeight()));
    }

    //**********************************************************************************************************************
    public void treatMouseReleased (int x, int y, int clickCount) {
        // Button hover is recomputed at the release point, while detectedPaletteItemIndex keeps
        // the value from the last move or drag.
        updateButtonDetectionState(x, y);
        
        // Buttons are checked in a fixed priority; a release over an inactive button falls through
        // to the item branch, where detectedPaletteItemIndex is -1 because detection ignores items
        // while a button is hovered, so a single click there does nothing.
        if (leftButtonIsDetected && leftButtonIsActive) {
          // Scrolls one item back; the new offset takes effect in the rebuild below.
          firstDisplayedItemIndex--;
        }
        else if (rightButtonIsDetected && rightButtonIsActive) {
          firstDisplayedItemIndex++;
        }
        else if (setMenuButtonIsDetected && setMenuButtonIsActive) {
    		showSetChoicePopupMenu();
        }
        else {
            PaletteItemSet currentPaletteItemSet = getActivePaletteItemSet();
            
            // A single click activates the item only when press and latest hover are on the same
            // item, so dragging off an item before releasing cancels it; a further click
            // (clickCount 2 or more) asks the active set to make its current activation
            // persistent, whatever is under the pointer.
            if (clickCount < 2) {
                if (pressedPaletteItemIndex == detectedPaletteItemIndex && pressedPaletteItemIndex != -1) {
                  if (currentPaletteItemSet != null) {
                      currentPaletteItemSet.setActiveItemIndex(pressedPaletteItemIndex);
                  }
                }
            }
            else {
                if (currentPaletteItemSet != null) {
                    currentPaletteItemSet.makeCurrentItemActivationPersistent();
                }
            }
        }
        // The press ends here; the rebuild and redraw that follow clear the pressed look and show
        // any scroll or activation change.
        pressedPaletteItemIndex = -1;
        updateItemPressedState();
        rebuildPaletteSetSketch();
        drawWhenPossibleAndPaintWhenPossible();
    }

    //**********************************************************************************************************************
    private void treatMouseExited() {
        // Leaving the component clears item hover, button hover and the tooltip, then repaints
        // without highlights.
        detectedPaletteItemIndex = -1;
        rebuildPaletteSetSketch();

        // (-1, -1) is outside the component's own area, so all three hover flags become false.
        updateButtonDetectionState(-1, -1);
        updateButtonState();
        
        setToolTipText(null);
        drawWhenPossibleAndPaintWhenPossible();
    }

    private void treatMousePressed() {
        // Only the shared detection symbol is recoloured, so no rebuild is needed: the hovered
        // layer already holds that symbol, unless the hovered item is the active one, which shows
        // the selection symbol instead.
        pressedPaletteItemIndex = detectedPaletteItemIndex;
        updateItemPressedState();
        drawWhenPossibleAndPaintWhenPossible();
    }
    
    //**********************************************************************************************************************
    private void treatResized() {
        computeButtonActivityFlags();
        updateButtonState();
        drawWhenPossibleAndPaintWhenPossible();
    }
    
    //**********************************************************************************************************************
    private void treatMouseMoved(int x, int y) {
		// Must come first: detectPaletteItemIndex returns -1 whenever one of the three buttons is
		// flagged as hovered.
		updateButtonDetectionState(x, y);
		
		detectedPaletteItemIndex = detectPaletteItemIndex(x, y);

		if (detectedPaletteItemIndex != -1) {
		    // A non -1 index implies a valid active set, since item indexes only come from layers
		    // of the active set.
		    setToolTipText(((PaletteItemSet)paletteItemSetList.get(activePaletteItemSetIndex)).getItemByIndex(detectedPaletteItemIndex).getToolTipText());
		}
		else {
		    setToolTipText(null);
		}
		// Recolours the detection symbol so a held press looks pressed only while the pointer is
		// on the pressed item.
		updateItemPressedState();
		
		// Rebuilt on every move so the detection symbol follows the pointer.
		rebuildPaletteSetSketch();
		
		drawWhenPossibleAndPaintWhenPossible();
    }
    
    //**********************************************************************************************************************
    private void updateButtonDetectionState(double x, double y) {
	    // Only records hover; recolouring is left to updateButtonState.
	    setMenuButtonIsDetected = setMenuButton.containsAbsolutePoint(x, y);
	    rightButtonIsDetected = rightButton.containsAbsolutePoint(x, y);	
	    leftButtonIsDetected = leftButton.containsAbsolutePoint(x, y);
    }
    
    //**********************************************************************************************************************
    protected void updateButtonState() {
	    // Applies the three-state colours to each button from its current hover and activity
	    // flags.
	    setCircleButtonColor(setMenuButton, setMenuButtonIsDetected, setMenuButtonIsActive);
		setCircleButtonColor(rightButton, rightButtonIsDetected, rightButtonIsActive);
	    setCircleButtonColor(leftButton, leftButtonIsDetected, leftButtonIsActive);
    }

    //**********************************************************************************************************************
    private void updateItemPressedState() {
        // The pressed look needs a press in progress and the pointer still on the pressed item.
        boolean pressed = (pressedPaletteItemIndex != -1 && pressedPaletteItemIndex == detectedPaletteItemIndex);
        if (pressed) {
            detectionSymbol.getInternalCircle().setColor(UbloGUIDesign.PALETTE_ITEM_SELECTED_BACKGROUND_COLOR);
        }
        else {
            detectionSymbol.getInternalCircle().setColor(UbloGUIDesign.PALETTE_ITEM_DETECTION_BACKGROUND_COLOR);
        }
    }
    
    //**********************************************************************************************************************
    /**
     * Cherche à déterminer l'index de l'item que la souris est en train de désigner.
     */
    private int detectPaletteItemIndex(double x, double y) {
    	// Returns the index, in the active set, of a selectable, not entirely clipped item under
    	// (x, y), or -1.
    	int foundPaletteItemIndex = -1;
    	
    	// On ne regarde que si on n'a pas détecté un des boutons autres que ceux représentant un item, sinon , on a
    	// -1.
		if (!setMenuButtonIsDetected && !rightButtonIsDetected && !leftButtonIsDetected) {
		    SketchElement associatedElement = renderingSketch.getLastNonCompoundSubElementUnder(x, y);
            // On regarde si on a quelquechose coincidant dans paletteSetSketch, sinon, c'est qu'on est en train de piocher dans
            // le vide ou dans des éléments décoratifs.
		    if (paletteSetSketch.isAncestorOf(associatedElement)) {
                // On regarde d'abord si on est tombé sur un item sélectionnable, sinon, c'est qu'on a dû piocher dans un élément
                // décoratif.
                boolean isPaletteSketchItem = false;
                // Sub-elements are not in item order, because rebuildPaletteSetSketch appends the
                // hovered and active layers last, so the index is read from
                // sketchPaletteItemIndexPairs rather than from k.
                for (int k = 0 ; k < paletteSetSketch.getSubElementCount() ; k++) {
                    SketchElement rootElement = paletteSetSketch.getSubElementByIndex(k);

                    // A layer matches if it is, or contains, the leaf under the pointer and is not
                    // entirely clipped out of the strip; partly visible items still count.
                    if (((rootElement instanceof CompoundSketchElement && ((CompoundSketchElement)rootElement).isAncestorOf(associatedElement)) 
                            || rootElement == associatedElement)
                        && paletteSetSketch.checkSubElementVisibility(rootElement) != ClippedCompoundSketchElement.NOT_VISIBLE) {
                        foundPaletteItemIndex = ((Integer)sketchPaletteItemIndexPairs.get(rootElement)).intValue();    
                        
                        PaletteItem pi = getActivePaletteItemSet().getItemByIndex(foundPaletteItemIndex);
                        // A non-selectable item keeps the search going and, if nothing else
                        // matches, the result falls back to -1.
                        if (pi.getSelectable()) {
                            isPaletteSketchItem = true;
                            break;
                        }
                    }    
                }
                if (!isPaletteSketchItem) {
                    foundPaletteItemIndex = -1;
                }   	    
		    }
		}
		return foundPaletteItemIndex;
    }

    //**********************************************************************************************************************
    private void setCircleButtonColor(ButtonRectangleSketch buttonSketch, boolean detected, boolean active) {
        // Inactivity wins over hover: a disabled button never shows the mouse-over colours.
        if (!active) {
            buttonSketch.getExternalCircle().setColor(UbloGUIDesign.PALETTE_SWITCHBUTTON_INACTIVE_BORDER_COLOR);
            buttonSketch.getInternalCircle().setColor(UbloGUIDesign.PALETTE_SWITCHBUTTON_INACTIVE_BACKGROUND_COLOR);
        }
        else {
            if (detected) {
                buttonSketch.getExternalCircle().setColor(UbloGUIDesign.PALETTE_SWITCHBUTTON_MOUSEOVER_BORDER_COLOR);
                buttonSketch.getInternalCircle().setColor(UbloGUIDesign.PALETTE_SWITCHBUTTON_MOUSEOVER_BACKGROUND_COLOR);
            }
            else {
                buttonSketch.getExternalCircle().setColor(UbloGUIDesign.PALETTE_SWITCHBUTTON_ACTIVE_BORDER_COLOR);
                buttonSketch.getInternalCircle().setColor(UbloGUIDesign.PALETTE_SWITCHBUTTON_ACTIVE_BACKGROUND_COLOR);
            }
        }
    }

    //**********************************************************************************************************************
    public Point getToolTipLocation(MouseEvent event) {
        // Centres the tooltip horizontally on the leaf under the pointer, at a fixed y of 33,
        // measuring the text with a font 2 points smaller than the component's and shifting 3 more
        // pixels left. A leaf at x 40 and width 26 with text 60 pixels wide gives x = 53 - 30 - 3
        // = 20.
        SketchElement underlyingElement = renderingSketch.getLastNonCompoundSubElementUnder(event.getX(), event.getY());
        // Stays null when nothing is under the pointer or there is no tooltip text, in which case
        // Swing picks the location itself.
        Point returned = null;
        if (underlyingElement != null && getToolTipText() != null) {
            int itemCenterXInComponent = (int)(underlyingElement.getAbsoluteX() + underlyingElement.getWidth() / 2);
            Font toolTipFont = getFont().deriveFont((float)(getFont().getSize() - 2));
            int toolTipWidthInComponent = getFontMetrics(toolTipFont).stringWidth(getToolTipText());
        	
	    	returned = new Point(itemCenterXInComponent - toolTipWidthInComponent / 2 - 3, 33);
        }
        
        return returned;
    }
    
    //**********************************************************************************************************************
    public void hasMutated(Mutable mutable, MutationDescriptor descriptor) {
        // Only changes to the displayed set trigger a rebuild; other sets are rebuilt when they
        // become active.
        if (mutable instanceof PaletteItemSet) {
            if (paletteItemSetList.contains(mutable)) {
                if (paletteItemSetList.indexOf(mutable) == activePaletteItemSetIndex) {
                    rebuildPaletteSetSketch();
                    drawWhenPossibleAndPaintWhenPossible();
                }
            }
        }
    }

    //**********************************************************************************************************************
    private void rebuildPaletteSetSketch() {
        
        // Starts from an empty strip every time, so layers, layout rules and symbol placement
        // always reflect the current state.
        paletteSetSketch.removeAllSubElements();
        paletteSetSketch.removeAllLayoutRules();
        
        // With no valid active set the strip stays empty, but sizes and button flags are still
        // refreshed below.
        if (activePaletteItemSetIndex >= 0 && activePaletteItemSetIndex < paletteItemSetList.size()) {
            PaletteItemSet activePaletteItemSet = (PaletteItemSet)paletteItemSetList.get(activePaletteItemSetIndex);

            CompoundSketchElement previousSubLayer = null;
            CompoundSketchElement currentSubLayer;
            CompoundSketchElement selectedSubLayer = null;
            CompoundSketchElement detectedSubLayer = null;

            // The layer-to-index table is refilled together with the layers;
            // detectPaletteItemIndex depends on it.
            sketchPaletteItemIndexPairs.clear();
            
            for (int itemIndex = 0 ; itemIndex < activePaletteItemSet.getItemCount() ; itemIndex++) {
                PaletteItem paletteItem = activePaletteItemSet.getItemByIndex(itemIndex);
                
                currentSubLayer = new CompoundSketchElement(0, 0);
                sketchPaletteItemIndexPairs.put(currentSubLayer, new Integer(itemIndex));
                
                // S'agit-il d'un item actif?
                if (itemIndex == activePaletteItemSet.getActiveItemIndex()) {
                    // The active item gets the selection symbol even when it is also hovered or
                    // pressed, because this branch is tested first.
                    currentSubLayer.addSubElement(selectionSymbol);
                    
                    selectedSubLayer = currentSubLayer;
                } 
                // S'agit-il d'un item pointé?
                else if (pressedPaletteItemIndex == -1 && itemIndex == detectedPaletteItemIndex
                         || itemIndex == pressedPaletteItemIndex) {
                    // While a press is in progress the pressed item gets the detection symbol,
                    // otherwise the hovered item does; the pressed item gets no checked marker.
                    currentSubLayer.addSubElement(detectionSymbol);
                    
                    detectedSubLayer = currentSubLayer;
                    
                    if (itemIndex != pressedPaletteItemIndex) {
                        addCheckedItemSketch(currentSubLayer, paletteItem.getChecked());  
                    }
                }
                // Sinon?
                else {
                    // An invisible placeholder of the selection symbol's size gives every layer
                    // the same width, which the scroll arithmetic relies on.
                    currentSubLayer.addSubElement(new InvisibleSketch(0, 0, selectionSymbol.getWidth(), selectionSymbol.getHeight()));
                 
                    addCheckedItemSketch(currentSubLayer, paletteItem.getChecked());
                }
                
                // Ajout de l'icône.
                ImageSketch imageSketch = new ImageSketch(0, 0, paletteItem.getIcon(), false);
                
                currentSubLayer.addSubElement(imageSketch);
                currentSubLayer.addLayoutRule(new ParentCenterLayoutRule(imageSketch));
                
                // Les items actif et pointé sont ajoutés en dernier, pour être dessinés par-dessus les autres.
                if (currentSubLayer != selectedSubLayer && currentSubLayer != detectedSubLayer) {
                    paletteSetSketch.addSubElement(currentSubLayer);
                }
                
                // Every layer hangs from the strip's bottom edge.
                paletteSetSketch.addLayoutRule(new ParentAnchorLayoutRule(currentSubLayer, Orientation.SOUTH));
                if (itemIndex == 0) {
                    paletteSetSketch.addLayoutRule(new ParentAnchorLayoutRule(currentSubLayer, Orientation.WEST));
                    // The first layer carries the scroll: it moves left by firstDisplayedItemIndex
                    // symbol widths, less the overlaps summed up to that item, so that item lands
                    // where item 0 would. With symbol width W, regular items and
                    // firstDisplayedItemIndex 2: item 0 at -2W + 9, item 1 at -W + 6, item 2 at 3.
                    paletteSetSketch.addLayoutRule(new AbsoluteMoveLayoutRule(currentSubLayer, -firstDisplayedItemIndex * selectionSymbol.getWidth() + getCumulatedItemOffsetOncePlaced(activePaletteItemSet, firstDisplayedItemIndex), 0));
                }
                else {
                    // Later layers sit against the previous layer's east edge and are pulled left
                    // by their overlap: 3 pixels normally, 7 next to a spacer.
                    paletteSetSketch.addLayoutRule(new RelativeAnchorLayoutRule(currentSubLayer, previousSubLayer, Orientation.WEST, Orientation.EAST));
                    paletteSetSketch.addLayoutRule(new AbsoluteMoveLayoutRule(currentSubLayer, -getItemOffsetOncePlaced(activePaletteItemSet, itemIndex), 0));
                }

                previousSubLayer = currentSubLayer;
                
                if (itemIndex == activePaletteItemSet.getItemCount() - 1) {
                    // Kept for computeButtonActivityFlags, which tests whether this layer is
                    // totally visible.
                    lastPaletteSetItemSketch = currentSubLayer;
                }
            }
            
            // The hovered layer and then the active layer are added after all others so they are
            // drawn on top, the active one topmost.
            if (detectedSubLayer != null) {
                paletteSetSketch.addSubElement(detectedSubLayer);
            }
            if (selectedSubLayer != null) { 
                paletteSetSketch.addSubElement(selectedSubLayer);
            }
        }
        
        renderingSketch.updatePreferredSize();
        
        // Called after every rebuild because the strip's content and scroll position decide which
        // scroll buttons work.
        computeButtonActivityFlags();
    }
    
    /**
     * For a checked item, adds a centred white and light-grey circle of
     * INNER_SELECTION_AREA_DIAMETER + 2 (24 + 2 = 26) to the layer before the icon is added, so
     * the icon is drawn over it; unchecked items get nothing.
     */
    protected void addCheckedItemSketch(CompoundSketchElement currentSubLayer, boolean checked) {
        if (checked) {
            ButtonRectangleSketch selectionSemiCircle = new ButtonRectangleSketch(0, 0, INNER_SELECTION_AREA_DIAMETER + 2, 1.0,  
                    UbloGUIDesign.COLOR_WHITE, UbloGUIDesign.COLOR_EXTRA_LIGHT_GREY, true);
            currentSubLayer.addSubElement(selectionSemiCircle);
            currentSubLayer.addLayoutRule(new ParentCenterLayoutRule(selectionSemiCircle));
        }
    }
    
    //**********************************************************************************************************************
    private double getItemOffsetOncePlaced(PaletteItemSet paletteItemSet, int itemIndex) {
        // Overlap of a layer with its left neighbour: SPACER_ITEM_OFFSET (7) if the item or the
        // one before it is a SpacerItem, else ITEM_OFFSET (3); the itemIndex > 0 guard keeps item
        // 0 from looking at index -1.
        if (paletteItemSet.getItemByIndex(itemIndex) instanceof SpacerItem 
            || (itemIndex > 0 && paletteItemSet.getItemByIndex(itemIndex - 1) instanceof SpacerItem)) {
            
            return SPACER_ITEM_OFFSET;
        }
        else {
            return ITEM_OFFSET;
        }
    }
    
    //**********************************************************************************************************************
    private double getCumulatedItemOffsetOncePlaced(PaletteItemSet paletteItemSet, int itemIndex) {
        double returned = 0; 
        // Sums offsets of items 0 through itemIndex inclusive; items regular, spacer, regular with
        // itemIndex 2 give 3 + 7 + 7 = 17.
        for (int k = 0 ; k <= itemIndex ; k++) {
            returned += getItemOffsetOncePlaced(paletteItemSet, k) ; 
        }   
        return returned;
    }
     
    //**********************************************************************************************************************
    protected void computeButtonActivityFlags() {
		// Scrolling back is possible once the strip has been scrolled by at least one item.
		leftButtonIsActive = (firstDisplayedItemIndex > 0); 
		 
		if (paletteSetSketch.getSubElementCount() > 0) {
			// Force la mise en page avant de tester la visibilité du dernier item.
			renderingSketch.setWidth(getWidth());
			renderingSketch.setHeight(getHeight());
			renderingSketch.doLayoutIfNeeded();
			
		    // Layout must reflect the current component size before the test, otherwise it would
		    // use stale positions; any state other than totally visible, partly clipped included,
		    // enables the right button.
		    rightButtonIsActive = (paletteSetSketch.checkSubElementVisibility(lastPaletteSetItemSketch) != ClippedCompoundSketchElement.TOTALLY_VISIBLE);
		}
		else {
		    rightButtonIsActive = false;
		}

		// The set menu is only worth opening when there is another set to choose.
		setMenuButtonIsActive = paletteItemSetList.size() > 1;
		
		// Colours follow the new flags at once.
		updateButtonState();
    }
}
