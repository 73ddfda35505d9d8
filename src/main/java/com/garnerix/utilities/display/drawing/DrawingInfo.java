/*
 * Holds the attributes a shape drawing reads while painting: the fill and outline colors, arrow
 * size and style, line style and thickness, and whether to paint the outline, the surface or both.
 * ShapeDrawing turns the line style and thickness into a stroke once, in its constructor. The
 * colors, arrow settings, fill choice and the thickness used for arrow heads are read again on
 * each draw call.
 */
package com.garnerix.utilities.display.drawing;

import com.garnerix.utilities.display.drawing.attribute.ArrowSize;
import com.garnerix.utilities.display.drawing.attribute.ArrowStyle;
import com.garnerix.utilities.display.drawing.attribute.LineStyle;
import com.garnerix.utilities.display.drawing.attribute.LineThickness;
import com.garnerix.utilities.display.drawing.attribute.ShapeDrawingInstruction;

import java.awt.Color;

/**
 * The information about the colors, line and arrow format.
 * {@link ArrowSize}, {@link ArrowStyle}, {@link LineStyle},
 * {@link LineThickness} and {@link ShapeDrawingInstruction}.
 * 
 */
public class DrawingInfo {
	private Color backgroundColor;
	private Color foregroundColor;

	private ArrowSize arrowSize;
	private ArrowStyle arrowStyle;
	private LineStyle lineStyle;
	private LineThickness lineThickness;
	
	private ShapeDrawingInstruction shapeDrawingInstruction;


	/**
	 * The defaults give a solid black outline over a white fill with no arrow heads, at whatever
	 * width a new LineThickness holds.
	 */
	public DrawingInfo() {
		backgroundColor = Color.WHITE;
		foregroundColor = Color.BLACK;

		arrowSize = ArrowSize.SMALL_ARROW_SIZE;
		arrowStyle = ArrowStyle.STYLE_NONE;
		lineStyle = LineStyle.LINE_STYLE_FULL;
		lineThickness = new LineThickness();
		
		shapeDrawingInstruction = ShapeDrawingInstruction.DRAW_OUTLINE_AND_SURFACE;
	}
	
	/**
	 * Arguments are stored as given, without checks; a null line style or thickness shows up as a
	 * NullPointerException as soon as a ShapeDrawing is built from this object.
	 */
	public DrawingInfo(Color newBackgroundColor, Color newForgroundColor, 
			ArrowSize newArrowSize,
			ArrowStyle newArrowStyle,
			LineStyle newLineStyle,
			LineThickness newLineThickness,
			ShapeDrawingInstruction newShapeDrawingInstruction) {
		backgroundColor = newBackgroundColor;
		foregroundColor = newForgroundColor;
	
		arrowSize = newArrowSize;
		arrowStyle = newArrowStyle;
		lineStyle = newLineStyle;
		lineThickness = newLineThickness;
		
		shapeDrawingInstruction = newShapeDrawingInstruction;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}
	public Color getForegroundColor() {
		return foregroundColor;
	}
	
	public ArrowSize getArrowSize() {
		return arrowSize;
	}
	public ArrowStyle getArrowStyle() {
		return arrowStyle;
	}
	public LineStyle getLineStyle() {
		return lineStyle;
	}
	public LineThickness getLineThickness() {
		return lineThickness;
	}
	
	public ShapeDrawingInstruction getShapeDrawingInstruction() {
		return shapeDrawingInstruction;
	}
	
	public void setBackgroundColor(Color newBackgroundColor) {
		backgroundColor = newBackgroundColor;
	}
	public void setForegroundColor(Color newForegroundColor) {
		foregroundColor = newForegroundColor;
	}
	
	public void setArrowSize(ArrowSize newArrowSize) {
		arrowSize = newArrowSize;
	}
	public void setArrowStyle(ArrowStyle newArrowStyle) {
		arrowStyle = newArrowStyle;
	}
	/**
	 * A drawing that was already built keeps the stroke made from the old style; only
	 * ShapeDrawings constructed afterwards pick up the change.
	 */
	public void setLineStyle(LineStyle newLineStyle) {
		lineStyle = newLineStyle;
	}
	/**
	 * Existing line drawings keep their old stroke width, but on their next draw they recompute
	 * the arrow length and the arrow-head stroke from the new thickness.
	 */
	public void setLineThickness(LineThickness newLineThickness) {
		lineThickness = newLineThickness;
	}
	
	public void setShapeDrawingInstruction(
			ShapeDrawingInstruction newShapeDrawingInstruction) {
		shapeDrawingInstruction = newShapeDrawingInstruction;
	}

}
