/*
 * Draws a straight segment between two points, optionally ending in one or two open or filled
 * arrow heads, and computes the corners of the box the drawing covers. The public draw stores the
 * endpoints in fields. The private draw then recomputes the arrow length, shortens the segment at
 * each arrow end and builds each head from two side points from calculateTheArrowPoint.
 * calculateSelectionPoint reuses the stored endpoints and the same geometry, so it needs endpoints
 * set by the three-argument constructor or by a draw call. Angles are measured with y pointing up:
 * calculateAngle negates the angle when screen y grows, and calculateNewPolarPoint subtracts the
 * sine term from y.
 */
package com.garnerix.utilities.display.drawing;

import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.drawing.attribute.ArrowStyle;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * класс для рисования прямых линий с заданными стрелками на {@link Graphics}.
 * 
 */
public class LineDrawing extends ShapeDrawing {

	/**
	 * The three constants are the right angle and its two-thirds and one-third fractions, in
	 * radians.
	 */
	private static final double angle90Degrees = Math.PI / 2;
	private static final double angle60Degrees = angle90Degrees / 3 * 2;
	private static final double angle30Degrees = angle90Degrees / 3;
	
	/**
	 * This is the full opening of an arrow head; calculateTheArrowPoint turns each side by half of
	 * it, 30 degrees, away from the line axis.
	 */
	private final double arrowAngle = angle60Degrees;
	
	private Point originPoint;
	private Point secondPoint;
	/**
	 * This is the length in pixels of each arrow side at full size, set by initArrowLength.
	 */
	private int arrowLength;
	
	/**
	 * Конструктор без начальной и конечной точек линии. Желательно указывать их при рисовании.
	 * @param newDrawingInfo
	 */
	public LineDrawing(DrawingInfo newDrawingInfo) {
		super(newDrawingInfo);

		initArrowLength();
		// The endpoints stay null until a draw call, so calling calculateSelectionPoint before
		// then fails when calculateLength reads originPoint.x.
		originPoint = null;
		secondPoint = null;
	}
	
	/**
	 * Конструктор. Создает новый экземпляр рисуемой во время именения отрезка.
	 * @param newDrawingInfo
	 * @param newOriginPoint
	 * @param newSecondPoint
	 */
	public LineDrawing(DrawingInfo newDrawingInfo, Point newOriginPoint, Point newSecondPoint) {
		super(newDrawingInfo);

		originPoint = newOriginPoint;
		secondPoint = newSecondPoint;
		
		initArrowLength();
	}

	/**
	 * Draws a line between the two points. The arrow style etc is defined in the
	 * {@link DrawingInfo}.
	 */
	public void draw(Graphics graphics, Point firstPoint, Point secondPoint){

		// The instance keeps the last endpoints, so a later calculateSelectionPoint describes the
		// line drawn most recently.
		originPoint = firstPoint;
		this.secondPoint = secondPoint;
		
		draw(graphics);
	}

	/**
	 * Steps run in this order: save the hints, set the stroke, paint, reset the stroke to a
	 * 1-pixel solid one, then restore the hints. Only the hints are saved and put back.
	 */
	private void draw(Graphics graphics) {
		// Инициализирует длину стрелки
		initArrowLength();
		
		Graphics2D graphics2D = (Graphics2D) graphics;
		
		// Сохраняет старые параметры рисования
		RenderingHints tmpRenderingHints = graphics2D.getRenderingHints();
		
		// Sets the extra high quality RenderingHints
		DisplayHelper.setExtraHighQuality(graphics2D);

		
		graphics.setColor(drawingInfo.getForegroundColor());
			
		graphics2D.setStroke(stroke);

		
		// Technical codes: 0 no arrow, 1 empty, 2 full, 3 double empty, otherwise double full
		if (drawingInfo.getArrowStyle().getTechnicalCode() == ArrowStyle.NONE_CODE
				|| (calculateLength() < getInactionArrowLength())) {
			// The plain segment is used with no arrow style or when the line is shorter than the
			// line thickness; for example, a thickness of 3 with endpoints (0,0) and (2,0) gives a
			// length of 2, which is below 3.
			GeneralPath linePath = new GeneralPath();
			linePath.moveTo(originPoint.x, originPoint.y);
			linePath.lineTo(secondPoint.x, secondPoint.y);
			graphics2D.draw(linePath);
		} else {

			
			int lineLength = (int)calculateLength(originPoint.x, originPoint.y,
					secondPoint.x, secondPoint.y);
			
			// getExtraArrowLength halves the thickness in integer arithmetic and divides by a
			// cosine of about 0.5, so a thickness of 3 gives 1 / 0.5 = 2 and a length of 40
			// becomes 38.
			int lineLengthLessArrowTip = (int)(lineLength - getExtraArrowLength());
			
			// This point lies on the segment from the origin toward secondPoint at the shortened
			// length and becomes the tip of the single arrow head.
			Point endLinePoint = calculateNewPolarPoint(originPoint,
					calculateAngle(originPoint.x, originPoint.y, secondPoint.x,
							secondPoint.y), lineLengthLessArrowTip);
			if (drawingInfo.getArrowStyle().getTechnicalCode() == ArrowStyle.FULL_CODE
					|| drawingInfo.getArrowStyle().getTechnicalCode() == ArrowStyle.EMPTY_CODE) {

				// The segment is drawn before the head because the arrow methods replace the
				// stroke with a solid, round-capped one.
				graphics.drawLine(originPoint.x, originPoint.y, endLinePoint.x,
						endLinePoint.y);

				if (drawingInfo.getArrowStyle().getTechnicalCode() == ArrowStyle.EMPTY_CODE) {
					// The head's tip is at endLinePoint, and its sides run back toward
					// originPoint.
					drawEmptyArrowSinceOrigin(graphics, endLinePoint.x,
							endLinePoint.y, originPoint.x, originPoint.y);
				} else {
					drawFullArrowSinceOrigin(graphics, endLinePoint.x,
							endLinePoint.y, originPoint.x, originPoint.y);
				}
			} else {

				// In the double case, endLinePoint is measured from secondPoint back toward the
				// origin, so it sits near the origin, while startPoint sits near secondPoint; both
				// tips are pulled in by the same amount.
				endLinePoint = calculateNewPolarPoint(secondPoint,
						calculateAngle(secondPoint.x, secondPoint.y,
								originPoint.x, originPoint.y),
						lineLengthLessArrowTip);
				Point startPoint = calculateNewPolarPoint(originPoint,
						calculateAngle(originPoint.x, originPoint.y, secondPoint
								.x, secondPoint.y), lineLengthLessArrowTip);

				graphics.drawLine(endLinePoint.x, endLinePoint.y, startPoint.x,
						startPoint.y);

				// Each call puts a tip at its first point with sides running toward the other
				// point, so the two heads face outward.
				if (drawingInfo.getArrowStyle().getTechnicalCode() == ArrowStyle.DOUBLE_EMPTY_CODE) {
					drawEmptyArrowSinceOrigin(graphics, endLinePoint.x,
							endLinePoint.y, startPoint.x, startPoint.y);
					drawEmptyArrowSinceOrigin(graphics, startPoint.x,
							startPoint.y, endLinePoint.x, endLinePoint.y);
				} else {
					drawFullArrowSinceOrigin(graphics, endLinePoint.x,
							endLinePoint.y, startPoint.x, startPoint.y);
					drawFullArrowSinceOrigin(graphics, startPoint.x,
							startPoint.y, endLinePoint.x, endLinePoint.y);
				}
			}
		}

		// The stroke is set to a 1-pixel solid one instead of the caller's earlier stroke.
		graphics2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 10.0f, null, 0.0f));

		graphics2D.setRenderingHints(tmpRenderingHints);
	}

	/**
	 * acos(dx / length) gives 0 to pi, and it is negated when the end lies lower on screen. For
	 * example, (0,0) to (0,10) gives acos(0) = pi/2, which becomes -pi/2. Identical points give
	 * 0/0, which is NaN.
	 */
	private double calculateAngle(int xPositionStart, int yPositionStart,
			int xPositionEnd, int yPositionEnd) {

		double angle = Math.acos((xPositionEnd - xPositionStart)
				/ calculateLength(xPositionStart, yPositionStart,
						xPositionEnd, yPositionEnd));
		if (yPositionEnd > yPositionStart) {
			angle = -angle;
		}
		return angle;
	}

	private double calculateLength(int xPositionStart, int yPositionStart,
			int xPositionEnd, int yPositionEnd) {
		double partA = Math.abs(xPositionStart - xPositionEnd);
		double partB = Math.abs(yPositionStart - yPositionEnd);
		return Math.sqrt(partA * partA + partB * partB);
	}

	/**
	 * Высчитывает длину линии между начальной и конечной точками.
	 * @return длина линии
	 */
	private double calculateLength() {
		double partA = Math.abs(originPoint.x - secondPoint.x);
		double partB = Math.abs(originPoint.y - secondPoint.y);
		return Math.sqrt(partA * partA + partB * partB);
	}

	/**
	 * floor(v + 0.5) rounds half up. For example, source (10,10), angle -pi/2 and length 5 give
	 * (10, 10 - round(-5)) = (10,15).
	 */
	private Point calculateNewPolarPoint(Point sourcePoint, double angle,
			int length) {

		return new Point(sourcePoint.x
				+ (int) Math.floor(length * Math.cos(angle) + 0.5), sourcePoint.y
				- (int) Math.floor(length * Math.sin(angle) + 0.5));
	}

	/**
	 * This returns the outer end of one arrow side, starting at originPoint and turned 30 degrees
	 * toward either side of the direction to theOtherPoint.
	 */
	private Point calculateTheArrowPoint(Point originPoint, Point theOtherPoint,
			boolean isClockWise) {

		double lineAngle = calculateAngle(originPoint.x, originPoint.y,
				theOtherPoint.x, theOtherPoint.y);
		double angle;
		if (isClockWise) {
			angle = lineAngle + arrowAngle / 2;
		} else {
			angle = lineAngle - arrowAngle / 2;
		}

		int minimalLength = getInactionArrowLength();

		int actualLength = (int) calculateLength(originPoint.x, originPoint.y,
				theOtherPoint.x, theOtherPoint.y);

		// With double arrows the two heads share one line, so each may use only half the available
		// length.
		if (drawingInfo.getArrowStyle().equals(ArrowStyle.STYLE_DOUBLE_EMPTY)
				|| drawingInfo.getArrowStyle().equals(
						ArrowStyle.STYLE_DOUBLE_FULL)) {
			// actualLength / 2 is integer division, so 9 becomes 4 before the +0.5.
			actualLength = (int) Math.floor(actualLength / 2 + 0.5);
		}

		// Worked example, thickness 2 and arrow size 1: arrowLength is 13, and the minimal arrow
		// length is (int)(0.866 * 13) = 11. A length below 2 collapses the side onto the tip, a
		// length of 8 gives a side of floor(6 / 0.866 + 0.5) = 7, and a length of 13 or more uses
		// the full 13.
		if (actualLength < minimalLength) {
			return new Point(originPoint.x, originPoint.y);
		} else if (actualLength < minimalLength + getMinimalArrowLength()) {



			int newLenght = (int) Math.floor((actualLength - minimalLength)
					/ Math.cos(angle30Degrees) + 0.5);
			// If the shortened side would be thinner than the line, it collapses onto the tip
			// instead.
			if (newLenght < drawingInfo.getLineThickness().getThickness()) {
				return new Point(originPoint.x, originPoint.y);
			} else {
				return calculateNewPolarPoint(originPoint, angle, newLenght);
			}
		} else {
			return calculateNewPolarPoint(originPoint, angle, arrowLength);
		}
	}



	/**
	 * This draws an open V, side, tip, side, with the line thickness and round caps; the stroke it
	 * sets stays on the graphics afterwards.
	 */
	private void drawEmptyArrowSinceOrigin(Graphics graphics,
			int xPositionStart, int yPositionStart, int xPositionEnd,
			int yPositionEnd) {
		GeneralPath shape = generateEmptyArrowHead(xPositionStart, yPositionStart,
				xPositionEnd, yPositionEnd);
		
		Graphics2D graphics2D = (Graphics2D) graphics;
		graphics2D.setStroke(new BasicStroke(drawingInfo.getLineThickness()
				.getThickness(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
		graphics2D.draw(shape);
	}


	private GeneralPath generateEmptyArrowHead(int xPositionStart, int yPositionStart,
			int xPositionEnd, int yPositionEnd) {
		Point originPoint = new Point(xPositionStart, yPositionStart);
		Point secondPoint = new Point(xPositionEnd, yPositionEnd);

		Point arrowPointA = calculateTheArrowPoint(originPoint, secondPoint,
				true);
		Point arrowPointB = calculateTheArrowPoint(originPoint, secondPoint,
				false);

		GeneralPath shape = new GeneralPath();
		shape.moveTo(arrowPointA.x, arrowPointA.y);
		shape.lineTo(originPoint.x, originPoint.y);
		shape.lineTo(arrowPointB.x, arrowPointB.y);

		return shape;
	}

	/**
	 * Outlining after filling with the thick stroke widens the filled triangle by half the line
	 * thickness along each edge.
	 */
	private void drawFullArrowSinceOrigin(Graphics graphics, int xPositionStart,
			int yPositionStart, int xPositionEnd, int yPositionEnd) {
		Polygon myShape = generateFullArrowHead(xPositionStart, yPositionStart,
				xPositionEnd, yPositionEnd);
		
		Graphics2D graphics2D = (Graphics2D) graphics;
		graphics2D.setStroke(new BasicStroke(drawingInfo.getLineThickness()
				.getThickness(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
		graphics2D.fillPolygon(myShape);
		graphics2D.drawPolygon(myShape);
	}

	/**
	 * The triangle's vertices are the tip first, then the two side ends.
	 */
	private Polygon generateFullArrowHead(int xPositionStart, int yPositionStart,
			int xPositionEnd, int yPositionEnd) {
		Point arrowPointA = calculateTheArrowPoint(
				new Point(xPositionStart, yPositionStart), new Point(
						xPositionEnd, yPositionEnd), true);
		Point arrowPointB = calculateTheArrowPoint(
				new Point(xPositionStart, yPositionStart), new Point(
						xPositionEnd, yPositionEnd), false);

		Polygon myShape = new Polygon();
		myShape.addPoint(xPositionStart, yPositionStart);
		myShape.addPoint(arrowPointA.x, arrowPointA.y);
		myShape.addPoint(arrowPointB.x, arrowPointB.y);
		return myShape;
	}

	/**
	 * Calculates one of the corners of the rectangle
	 * that sorrounds the real line including the arrows.
	 * @param isMinimum choose between the minimum or the maximum corner of the rectangle
	 * @return the minimum or maximum corner depending on the parameter
	 */
	public Point calculateSelectionPoint(boolean isMinimum){

		Point result;
		
		// Without arrows, the box is that of the full segment stroked with this drawing's stroke.
		if (drawingInfo.getArrowStyle().equals(ArrowStyle.STYLE_NONE)
				|| (calculateLength() < getInactionArrowLength())) {
			Rectangle2D rectangle = createLineRectangle();
			
			if (isMinimum){
				result = new Point((int)rectangle.getMinX(), (int)rectangle.getMinY());
			} else {
				// The maximum corner is rounded up so fractional stroke edges stay inside, while
				// the minimum corner is truncated by the cast.
				result = new Point((int) Math.ceil(rectangle.getMaxX()), (int) Math.ceil(rectangle.getMaxY()));
			}
		} else {

			if (drawingInfo.getArrowStyle().equals(ArrowStyle.STYLE_EMPTY)
					|| drawingInfo.getArrowStyle().equals(ArrowStyle.STYLE_FULL)
					) {
				
                
				int lineLenght = (int)calculateLength(originPoint.x, originPoint.y,
						secondPoint.x, secondPoint.y);
				
                int lineLengthLessArrowTip = (int)(lineLenght - getExtraArrowLength());

                Point endLinePoint = calculateNewPolarPoint(originPoint,
                        calculateAngle(originPoint.x, originPoint.y, secondPoint.x,
                                secondPoint.y), lineLengthLessArrowTip);

                GeneralPath linePath = new GeneralPath();
                linePath.moveTo(originPoint.x, originPoint.y);
                linePath.lineTo(endLinePoint.x, endLinePoint.y);

                // The box of the shortened segment is then widened to include the arrow head at
                // its tip.
                Shape myShape = stroke.createStrokedShape(linePath);
                
                Rectangle2D rectangle = myShape.getBounds2D();
                if (isMinimum){
                	result = new Point((int)rectangle.getMinX(), (int)rectangle.getMinY());
                } else {
                	result = new Point((int) Math.ceil(rectangle.getMaxX()), (int) Math.ceil(rectangle.getMaxY()));
                }

                rectangle = createArrowHeadRectangle(endLinePoint, originPoint);         

				if (isMinimum){
					result.x = (int) Math.min(result.x, rectangle.getMinX());
					result.y = (int) Math.min(result.y, rectangle.getMinY());
                } else {
                	result.x = (int) Math.ceil(Math.max(result.x, rectangle.getMaxX()));
                	result.y = (int) Math.ceil(Math.max(result.y, rectangle.getMaxY()));
                }
                
			} else{

				int lineLenght = (int)calculateLength(originPoint.x, originPoint.y,
						secondPoint.x, secondPoint.y);
				int lineLengthLessArrowTip = (int)(lineLenght - getExtraArrowLength());
			
               Point endLinePoint = calculateNewPolarPoint(originPoint,
                        calculateAngle(originPoint.x, originPoint.y, secondPoint.x,
                                secondPoint.y), lineLengthLessArrowTip);

                // Here startPoint is measured from secondPoint back toward the origin, the reverse
                // of the naming in draw; only the two head boxes are combined, and the segment
                // runs between their tips.
                Point startPoint = calculateNewPolarPoint(secondPoint,
                        calculateAngle(secondPoint.x, secondPoint.y,
                                originPoint.x, originPoint.y),
                        lineLengthLessArrowTip);

				Rectangle2D rectangle = createArrowHeadRectangle(startPoint, endLinePoint);
				
                if (isMinimum){
                	result = new Point((int)rectangle.getMinX(), (int)rectangle.getMinY());
                } else {
                	result = new Point((int) Math.ceil(rectangle.getMaxX()), (int) Math.ceil(rectangle.getMaxY()));
                }

                rectangle = createArrowHeadRectangle(endLinePoint, startPoint);

				if (isMinimum){
					result.x = (int) Math.min(result.x, rectangle.getMinX());
					result.y = (int) Math.min(result.y, rectangle.getMinY());
				} else {
					result.x = (int) Math.ceil(Math.max(result.x, rectangle.getMaxX()));
					result.y = (int) Math.ceil(Math.max(result.y, rectangle.getMaxY()));
				}
            }
         }
		
		return result;
	}

	/**
	 * With a dashed stroke, these are the bounds of the dash pieces of the full segment.
	 */
	private Rectangle2D createLineRectangle() {
		GeneralPath linePath = new GeneralPath();
		linePath.moveTo(originPoint.x, originPoint.y);
		linePath.lineTo(secondPoint.x, secondPoint.y);

		Shape myShape = stroke.createStrokedShape(linePath);
		return myShape.getBounds2D();
	}

	/**
	 * Calculates the minimum arrow length for full arrows.
	 * @return the arrow length
	 */
	private int getMinimalArrowLength() {
		// This is the projection of a full-size side onto the line axis; for example, 0.866 * 13
		// truncates to 11.
		return (int) (Math.cos(angle30Degrees) * arrowLength);

	}

	/**
	 * Returns the minimal line length needed to draw arrows.
	 * @return the minimal line length
	 */
	private int getInactionArrowLength() {
		// minimalen Abstand ermitteln um Pfeile darstellen zu können
		return drawingInfo.getLineThickness().getThickness();
	}

	/**
	 * Calculates the rectangle around the given arrowhead without
	 * lines included.
	 * @param startPoint the origin for the arrowhead
	 * @param endPoint the end point of the arrowhead
	 * @return the rectangle
	 */
	private Rectangle2D createArrowHeadRectangle(Point startPoint, Point endPoint) {

		// The rectangle stays null for any style other than the four arrow styles; callers reach
		// this method only in arrow branches.
		Rectangle2D rectangle = null;
		Stroke myStroke = new BasicStroke(drawingInfo.getLineThickness()
				.getThickness(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
		
		if (drawingInfo.getArrowStyle().equals(ArrowStyle.STYLE_EMPTY)
				|| drawingInfo.getArrowStyle().equals(
						ArrowStyle.STYLE_DOUBLE_EMPTY)) {
			GeneralPath arrowShape = generateEmptyArrowHead(startPoint.x, startPoint.y,
					endPoint.x, endPoint.y);
			rectangle = myStroke.createStrokedShape(arrowShape).getBounds2D();
		} else if (drawingInfo.getArrowStyle().equals(ArrowStyle.STYLE_FULL)
				|| drawingInfo.getArrowStyle().equals(
						ArrowStyle.STYLE_DOUBLE_FULL)) {
			Polygon arrowShape = generateFullArrowHead(startPoint.x, startPoint.y,
					endPoint.x, endPoint.y);
			rectangle = myStroke.createStrokedShape(arrowShape).getBounds2D();
		}
		
		return rectangle;
	}

	/**
	 * Calculates the length by which the line is shortened at an arrow end.
	 * @return the length
	 */
	private double getExtraArrowLength(){
		// Calculates the length that was added to every
		// side of the line in order to draw the pointy tips
		return (drawingInfo.getLineThickness().getThickness() / 2)
		/ Math.cos(1.0471975511965979);
	}

	/**
	 * Calculates the arrow length based on the line thickness.
	 */
	public void initArrowLength() {
		// The arrow length is (5 + ceil(2 * thickness / sin 30 degrees)) * size, which is (5 + 4 *
		// thickness) * size. For example, thickness 2 and size 1 give 13. It is recomputed on
		// every draw, so changes to thickness or arrow size take effect on the next draw.
		arrowLength = (int)((5+Math.ceil(2 * drawingInfo.getLineThickness()
			.getThickness()
			/ Math.sin(angle30Degrees))) * drawingInfo.getArrowSize()
			.getSize());
	}
}
