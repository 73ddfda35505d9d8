package com.garnerix.utilities.display.drawing;

import com.garnerix.utilities.display.drawing.attribute.LineStyle;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The super class of all shapes that should be able to be drawn on a {@link Graphics}.
 * Handles also the {@link BasicStroke} for the rquired lines.
 * 
 */
public abstract class ShapeDrawing {

	/**
	 * Subclasses in the same package read these fields directly. The stroke is built once, in the
	 * constructor, from the info's line style and thickness at that time.
	 */
	DrawingInfo drawingInfo;
	BasicStroke stroke;

	/**
	 * Constructor with {@link DrawingInfo}. 
	 * @param newDrawingInfo all the information that is needed to draw
	 */
	public ShapeDrawing(DrawingInfo newDrawingInfo) {
		drawingInfo = newDrawingInfo;
		initStroke();
	}

	private void initStroke() {
		if (drawingInfo.getLineStyle().equals(LineStyle.LINE_STYLE_LONG_DASH)) {
			// Long dash: each dash is twice the gap, and both grow with thickness. Thickness 2
			// gives 12 on, 6 off; the small dash below gives 6 on, 6 off.
			float dash[] = { (drawingInfo.getLineThickness().getThickness() + 4) * 2,
					drawingInfo.getLineThickness().getThickness() + 4 };
			stroke = new BasicStroke(
					drawingInfo.getLineThickness().getThickness(),
					BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash,
					0.0f);
		} else if (drawingInfo.getLineStyle().equals(
				LineStyle.LINE_STYLE_SMALL_DASH)) {
			float dash[] = { drawingInfo.getLineThickness().getThickness() + 4,
					drawingInfo.getLineThickness().getThickness() + 4 };
			stroke = new BasicStroke(
					drawingInfo.getLineThickness().getThickness(),
					BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash,
					0.0f);
		} else {
			// Any other line style gives a solid stroke.
			stroke = new BasicStroke(
					drawingInfo.getLineThickness().getThickness(),
					BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
					null, 0.0f);
		}

	}

	/**
	 * Draws the shape in the given {@link Graphics}
	 * between the given points. The meaning of this
	 * points depends on the shape.
	 */
	public abstract void draw(Graphics graphics, Point point1, Point point2);
}
