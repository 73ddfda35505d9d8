/*
 * Builds the visual tree for a compact palette: a background, a menu button with a down triangle,
 * a clipped area for the item set, and a header bar with the set name, separator lines and left
 * and right navigation buttons. Placement is expressed as layout rules attached to parent
 * elements, and most sketches start at zero coordinates. The method assigns inherited fields such
 * as the buttons and the set sketch, then asks the base class to recompute button state.
 */
package com.garnerix.evoleon.common.palette;

import com.garnerix.evoleon.common.sketch.ButtonRectangleSketch;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.sketch.AbsoluteMoveLayoutRule;
import com.garnerix.utilities.display.sketch.ClippedCompoundSketchElement;
import com.garnerix.utilities.display.sketch.CompoundSketchElement;
import com.garnerix.utilities.display.sketch.ParentAnchorLayoutRule;
import com.garnerix.utilities.display.sketch.ParentCenterLayoutRule;
import com.garnerix.utilities.display.sketch.ParentFillLayoutRule;
import com.garnerix.utilities.display.sketch.RectangleSketch;
import com.garnerix.utilities.display.sketch.RelativeAnchorLayoutRule;
import com.garnerix.utilities.display.sketch.RelativeMoveAnchorLayoutRule;
import com.garnerix.utilities.display.sketch.RelativeSizeLayoutRule;
import com.garnerix.utilities.display.sketch.SegmentSketch;
import com.garnerix.utilities.display.sketch.Sketch;
import com.garnerix.utilities.display.sketch.StringSketch;
import com.garnerix.utilities.display.sketch.TriangleSketch;
import com.garnerix.utilities.math.geometry.Orientation;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.Dimension;

public class PaletteLight extends Palette implements MutationListener {
	
	
// constructeur

public PaletteLight(){ this(false); }

/**
 * disposePolicy goes unchanged to Palette; the no-argument constructor uses false.
 */
public PaletteLight(boolean disposePolicy){ super(disposePolicy); }



// Implémentation de Palette (création du visuel de la palette)

protected void createSketch(){
	
	// A new root replaces any previous renderingSketch, so each call rebuilds the whole tree.
	renderingSketch = new Sketch();
	
	RectangleSketch mainBackRectangle = new RectangleSketch(0,0,100,100,UbloGUIDesign.PALETTELIGHT_MAIN_COLOR,false,false);
	renderingSketch.addSubElement(mainBackRectangle);
	renderingSketch.addLayoutRule(new ParentFillLayoutRule(mainBackRectangle,ParentFillLayoutRule.BOTH));
	
	// The menu button is positioned by a rule on the root and later serves as the anchor for the
	// right navigation button.
	setMenuButton = new ButtonRectangleSketch(0,0,50,1,UbloGUIDesign.PALETTELIGHT_MENUBUTTON_OUTER_COLOR,UbloGUIDesign.PALETTELIGHT_MENUBUTTON_INNER_COLOR,true);
	renderingSketch.addLayoutRule(new ParentAnchorLayoutRule(setMenuButton,Orientation.NORTH_EAST));
	
	// Down triangle 8 wide by 5 high, centered in the menu button; the navigation triangles below
	// use the same pair turned, 5 wide by 8 high.
	TriangleSketch setMenuTriangle = TriangleSketch.createDownIsocelesTriangle(UbloGUIDesign.PALETTELIGHT_MENUBUTTON_TRIANGLE_COLOR,false,true);
	setMenuTriangle.setHeight(5);
	setMenuTriangle.setWidth(8);
	setMenuButton.addSubElement(setMenuTriangle);
	setMenuButton.addLayoutRule(new ParentCenterLayoutRule(setMenuTriangle));
	
	paletteItemSetIconContainer = new CompoundSketchElement(0,0);
	
	// Clipped container for the item set; its placement rules are attached to headerElement
	// further down, relative to the navigation buttons and headerLine.
	paletteSetSketch = new ClippedCompoundSketchElement(0,0);
	renderingSketch.addLayoutRule(new ParentFillLayoutRule(paletteSetSketch,ParentFillLayoutRule.BOTH));
	
	// Header
	
	CompoundSketchElement headerElement = new CompoundSketchElement(0,0);
	
	// headerLine receives its rules here but is added as a sub-element only after the header
	// rectangle and the name label, so it follows them in the child order.
	RectangleSketch headerLine = new RectangleSketch(0,0,100,1,UbloGUIDesign.PALETTELIGHT_HORIZONTAL_SECONDARY_COLOR,false,false);
	headerElement.addLayoutRule(new ParentFillLayoutRule(headerLine,ParentFillLayoutRule.HORIZONTAL));
	headerElement.addLayoutRule(new ParentCenterLayoutRule(headerLine));
	
	RectangleSketch header = new RectangleSketch(0,0,100,10,UbloGUIDesign.PALETTELIGHT_HORIZONTAL_MAIN_COLOR,false,false);
	headerElement.addSubElement(header);
	headerElement.addLayoutRule(new ParentFillLayoutRule(header,ParentFillLayoutRule.BOTH));
	headerElement.addLayoutRule(new RelativeMoveAnchorLayoutRule(header,headerLine,Orientation.NORTH,Orientation.SOUTH));
	// The size rule gets -10, 0 and the move rule 10, 0: the same horizontal amount with opposite
	// signs.
	headerElement.addLayoutRule(new RelativeSizeLayoutRule(header,header,-10,0));
	headerElement.addLayoutRule(new AbsoluteMoveLayoutRule(header,10,0));
	
	// The label starts out with the base class's no-set message.
	paletteItemSetNameSketch = new StringSketch(0,0,UbloGUIDesign.PALETTELIGHT_TEXT_COLOR,super.getNoPaletteSetMessage(),UbloGUIDesign.PALETTE_ITEM_SET_NAME_FONT,false);
	headerElement.addSubElement(paletteItemSetNameSketch);
	headerElement.addLayoutRule(new ParentCenterLayoutRule(paletteItemSetNameSketch));
	headerElement.addLayoutRule(new ParentAnchorLayoutRule(paletteItemSetNameSketch,Orientation.SOUTH));
	
	headerElement.addSubElement(headerLine);
	
	// This line spans the header width, aligned to the header's west edge and anchored to the
	// bottom of headerElement.
	SegmentSketch headerTerLine = SegmentSketch.createHorizontalSegment(UbloGUIDesign.PALETTELIGHT_HORIZONTAL_TERCIARY_COLOR,false);
	headerElement.addSubElement(headerTerLine);
	headerElement.addLayoutRule(new ParentFillLayoutRule(headerTerLine,ParentFillLayoutRule.HORIZONTAL));
	headerElement.addLayoutRule(new RelativeMoveAnchorLayoutRule(headerTerLine,header,Orientation.WEST,Orientation.WEST));
	headerElement.addLayoutRule(new ParentAnchorLayoutRule(headerTerLine,Orientation.SOUTH));
	
	// Left navigation button, 20 by 1 at creation, anchored on the west side of headerElement with
	// a centered left triangle.
	leftButton = new ButtonRectangleSketch(0,0,20,1,UbloGUIDesign.PALETTELIGHT_NAVIGATIONBUTTON_OUTER_COLOR,UbloGUIDesign.PALETTELIGHT_NAVIGATIONBUTTON_INNER_COLOR,true);
	TriangleSketch leftButtonTriangle = TriangleSketch.createLeftIsocelesTriangle(UbloGUIDesign.PALETTELIGHT_NAVIGATIONBUTTON_TRIANGLE_COLOR,false,true);
	leftButtonTriangle.setHeight(8);
	leftButtonTriangle.setWidth(5);
	leftButton.addSubElement(leftButtonTriangle);
	leftButton.addLayoutRule(new ParentCenterLayoutRule(leftButtonTriangle));
	
	headerElement.addLayoutRule(new ParentCenterLayoutRule(leftButton));
	headerElement.addLayoutRule(new ParentAnchorLayoutRule(leftButton,Orientation.WEST));
	
	rightButton = new ButtonRectangleSketch(0,0,20,1,UbloGUIDesign.PALETTELIGHT_NAVIGATIONBUTTON_OUTER_COLOR,UbloGUIDesign.PALETTELIGHT_NAVIGATIONBUTTON_INNER_COLOR,true);
	TriangleSketch rightButtonTriangle = TriangleSketch.createRightIsocelesTriangle(UbloGUIDesign.PALETTELIGHT_NAVIGATIONBUTTON_TRIANGLE_COLOR,false,true);
	rightButtonTriangle.setHeight(8);
	rightButtonTriangle.setWidth(5);
	rightButton.addSubElement(rightButtonTriangle);
	rightButton.addLayoutRule(new ParentCenterLayoutRule(rightButtonTriangle));
	
	headerElement.addLayoutRule(new ParentCenterLayoutRule(rightButton));
	// The right button is placed against the menu button's west side rather than against the
	// parent's edge.
	headerElement.addLayoutRule(new RelativeAnchorLayoutRule(rightButton,setMenuButton,Orientation.EAST,Orientation.WEST));
	
	// Disposition par rapport à la palette set box
	headerElement.addLayoutRule(new RelativeMoveAnchorLayoutRule(paletteSetSketch,leftButton,Orientation.WEST,Orientation.EAST));
	// With the previous rule, paletteSetSketch sits between the two navigation buttons; its south
	// edge follows headerLine and its size gets a further 0, 3 adjustment.
	headerElement.addLayoutRule(new RelativeMoveAnchorLayoutRule(paletteSetSketch,rightButton,Orientation.EAST,Orientation.WEST));
	headerElement.addLayoutRule(new RelativeMoveAnchorLayoutRule(paletteSetSketch,headerLine,Orientation.SOUTH,Orientation.SOUTH));
	headerElement.addLayoutRule(new RelativeSizeLayoutRule(paletteSetSketch,paletteSetSketch,0,3));
	
	// headerElement is anchored south and fills the root horizontally, and paletteSetSketch is
	// then added as the root's last child.
	renderingSketch.addSubElement(headerElement);
	renderingSketch.addLayoutRule(new ParentAnchorLayoutRule(headerElement,Orientation.SOUTH));
	renderingSketch.addLayoutRule(new ParentFillLayoutRule(headerElement,ParentFillLayoutRule.HORIZONTAL));
	
	renderingSketch.addSubElement(paletteSetSketch);
	
	renderingSketch.updatePreferredSize();
	
	// These inherited calls run last, after leftButton, rightButton and setMenuButton have all
	// been assigned.
	super.computeButtonActivityFlags();
	super.updateButtonState();
}


public Dimension getMinimumSize(){
	
	// Minimum height is SELECTION_AREA_DIAMETER plus 5; the preferred size below is one pixel
	// taller at plus 6, and both are 150 wide.
	return new Dimension(150,SELECTION_AREA_DIAMETER+5);
}


public Dimension getPreferredSize(){
	
	return new Dimension(150,SELECTION_AREA_DIAMETER+6);
}


protected void addCheckedItemSketch(CompoundSketchElement itemSketchContainer, boolean checked){

	// Unchecked items get nothing added; checked ones get a centered INNER_SELECTION_AREA_DIAMETER
	// square in the checked-button color.
	if (checked){

		RectangleSketch checkedArea = new RectangleSketch(0,0,INNER_SELECTION_AREA_DIAMETER, INNER_SELECTION_AREA_DIAMETER,UbloGUIDesign.PALETTE_CHECKEDBUTTON_COLOR,false,true);
		itemSketchContainer.addSubElement(checkedArea);
		itemSketchContainer.addLayoutRule(new ParentCenterLayoutRule(checkedArea));
	}
}
}
