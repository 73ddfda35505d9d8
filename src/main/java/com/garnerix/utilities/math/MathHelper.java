package com.garnerix.utilities.math;

import java.awt.Point;
import java.math.BigDecimal;

public final class MathHelper {
	
	/**
	 * Gets the square of the given value.
	 * @param value the value
	 * @return the square of the given value
	 */
	public static double square(double value) {
		return (value * value);
	}

	/**
	 * Gets the Euclidean distance in a 2D space between the given points.
	 * @param x0 the horizontal coordinate of the first point
	 * @param y0 the vertical coordinate of the first point
	 * @param x1 the horizontal coordinate of the second point
	 * @param y1 the vertical coordinate of the second point
	 * @return the distance in an Euclidean space between the given points
	 */
	public static double distance(double x0, double y0, double x1, double y1) {
		return (norm(x1 - x0, y1 - y0));
	}
	
	/**
	 * Euclidean length of (x, y); norm(3, 4) is 5.
	 */
	public static double norm(double x, double y) {
		return (Math.sqrt(square(x) + square(y)));
	}
	
	/**
	 * Gets the Euclidean distance in a 2D space between the given line and point.
	 * @param x0 the horizontal coordinate of the point
	 * @param y0 the vertical coordinate of the point
	 * @param x1 the horizontal coordinate of the first point of the line
	 * @param y1 the vertical coordinate of the first point of the line
	 * @param x2 the horizontal coordinate of the second point of the line
	 * @param y2 the vertical coordinate of the second point of the line
	 * @return the distance in an Euclidean space between the given line and point
	 */
	public static double distanceFromLine(double x0, double y0, double x1, double y1, double x2, double y2) {
		// (y1 - y2, x2 - x1) is the line direction turned by 90 degrees, so projecting onto it
		// gives the perpendicular distance. For point (0, 1) and line (0, 0)-(2, 0), (0, 1)
		// projected on (0, 2) gives 1.
		return (Math.abs(projection(x0 - x1, y0 - y1, y1 - y2, x2 - x1)));
	}
	
	/**
	 * Gets the scalar projection (or component) of the given vector on the given direction vector.
	 * @param vectorX the horizontal component of the vector
	 * @param vectorY the vertical component of the vector
	 * @param directionX the horizontal component of the direction vector
	 * @param directionY the vertical component of the direction vector
	 * @return the scalar projection (or component) of the vector on the given direction vector.
	 */
	public static double projection(double vectorX, double vectorY, double directionX, double directionY) {
		// A zero-length direction divides by zero, giving NaN or an infinity.
		return (scalarProduct(vectorX, vectorY, directionX, directionY) / norm(directionX, directionY));
	}
	
	public static double scalarProduct(double aX, double aY, double bX, double bY) {
		return ((aX * bX) + (aY * bY));
	}
	
	// Scalar projection of the vector (v0End - v0Start, v1End - v1Start) on the direction
	// (v2End - v2Start, v3End - v3Start).
	public static double projection(double v0Start, double v0End, double v1Start, double v1End, double v2Start, double v2End,
			double v3Start, double v3End) {
		return projection(v0End - v0Start, v1End - v1Start, v2End - v2Start, v3End - v3Start);
	}
	
	/**
	 * Gets the point reached from <code>p</code> along the vector <code>p</code> -> <code>lineStart</code> by the
	 * scalar projection of the vector <code>p</code> -> <code>lineEnd</code> on that vector.
	 * @param p the vector starting point
	 * @param lineStart the line starting point
	 * @param lineEnd the vector ending point (and line ending point)
	 * @return the projected point
	 */
	public static Point projection(Point p, Point lineStart, Point lineEnd) {
		// factor is the length of p -> lineEnd measured along p -> lineStart. Dividing by d below
		// turns that direction into a unit vector, and the int casts truncate toward zero.
		double factor = projection(p.x, lineEnd.x, p.y, lineEnd.y, p.x, lineStart.x, p.y, lineStart.y);
		double x = lineStart.x - p.x;
		double y = lineStart.y - p.y;
		double d = norm(x, y);
		//FIXME add the same method with doubles as return type.
		return new Point(p.x + (int)(x * factor / d), p.y + (int)(y * factor / d));
	}
	
	/**
	 * Performs the rounding operation on the given value.
	 * @param value the value on which perform the rounding operation
	 * @param decimalPlaces the number of decimal places to see in the rounded value
	 * @return the value rounded to the given number of decimal places
	 */
	public static double round(double value, int decimalPlaces) {
		// new BigDecimal(double) keeps the exact binary value, so round(2.675, 2) gives 2.67
		// because 2.675 is stored slightly below itself. NaN or infinite values throw
		// NumberFormatException. A negative decimalPlaces rounds left of the point: round(1234,
		// -2) is 1200.0.
		return new BigDecimal(value).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * Suppresses default constructor, ensuring non-instantiability.
	 */
	private MathHelper() {}
}
