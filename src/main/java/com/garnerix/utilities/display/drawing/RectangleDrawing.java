package com.garnerix.utilities.display.drawing;

import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.drawing.attribute.ShapeDrawingInstruction;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

/**
 * To draw a rectangle on a graphic.
 * 
 */
public class RectangleDrawing extends ShapeDrawing {

	private Point upperLeftPoint;
	private Point bottomRightPoint;

	/**
	 * Constructor with drawing information.
	 * 
	 * @param newDrawingInfo the drawing information
	 */
	public RectangleDrawing(DrawingInfo newDrawingInfo) {
		super(newDrawingInfo);
	}

	/**
	 * Draws a rectangle in the given {@link Graphics} between the two corners.
	 */
	public void draw(Graphics graphics, Point firstPoint, Point secondPoint) {
		upperLeftPoint = firstPoint;
		bottomRightPoint = secondPoint;

		draw(graphics);
	}

	private void draw(Graphics graphics) {
		Graphics2D graphics2D = (Graphics2D) graphics;

		// Saves the old RenderingHints
		RenderingHints tmpRenderingHints = graphics2D.getRenderingHints();

		// Sets the extra high quality RenderingHints
		DisplayHelper.setExtraHighQuality(graphics2D);

		// Inset by half the stroke width so the stroke stays inside the box spanned by the
		// corners. Example: corners (0,0) and (20,10) with width 4 give position (2,2) and size 16
		// by 6.
		graphics2D.setStroke(stroke);

		int xPosition = Math.min(upperLeftPoint.x, bottomRightPoint.x)
				+ (int) (stroke.getLineWidth() / 2.0f);
		int yPosition = Math.min(upperLeftPoint.y, bottomRightPoint.y)
				+ (int) (stroke.getLineWidth() / 2.0f);

		// Size uses the absolute distance and the position starts at the smaller coordinates, so
		// the rectangle lies between the corners whatever their order.
		int effectiveWidth = Math.abs(bottomRightPoint.x - upperLeftPoint.x)
				- (int) Math.ceil(stroke.getLineWidth());
		int effectiveHeight = Math.abs(bottomRightPoint.y - upperLeftPoint.y)
				- (int) Math.ceil(stroke.getLineWidth());

		if (drawingInfo.getShapeDrawingInstruction().equals(
				ShapeDrawingInstruction.DRAW_OUTLINE)) {
			graphics.setColor(drawingInfo.getForegroundColor());
			// drawRect covers one pixel more than its width and height. Subtracting one keeps the
			// outline on the area fillRect paints.
			graphics.drawRect(xPosition, yPosition, effectiveWidth - 1,
					effectiveHeight - 1);
		} else if (drawingInfo.getShapeDrawingInstruction().equals(
				ShapeDrawingInstruction.DRAW_SURFACE)) {
			graphics.setColor(drawingInfo.getBackgroundColor());
			graphics.fillRect(xPosition, yPosition, effectiveWidth,
					effectiveHeight);
		} else {
			// Any other instruction fills first and then outlines, so the outline is painted over
			// the fill.
			graphics.setColor(drawingInfo.getBackgroundColor());
			graphics.fillRect(xPosition, yPosition, effectiveWidth,
					effectiveHeight);

			graphics.setColor(drawingInfo.getForegroundColor());
			graphics.drawRect(xPosition, yPosition, effectiveWidth - 1,
					effectiveHeight - 1);
		}

		graphics2D.setStroke(new BasicStroke(1.0f));

		graphics2D.setRenderingHints(tmpRenderingHints);
	}
}
