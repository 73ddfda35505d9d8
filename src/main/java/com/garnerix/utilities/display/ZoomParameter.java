package com.garnerix.utilities.display;

import java.awt.Rectangle;

/**
 * Passage des coordonnées logiques (celles du modèle) aux coordonnées écran : une valeur logique v
 * s'affiche en v * scale + offset. Les tailles ne dépendent que de l'échelle.
 */
public class ZoomParameter {
	private double xOffset;
	private double yOffset;
	private double scale;

	public ZoomParameter(double xOffset, double yOffset, double scale) {
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.scale = scale;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	/**
	 * Example: at scale 2 with offset 10, x = 5 is drawn at 20.
	 */
	public double convertXToScreen(double x) {
		return x * scale + xOffset;
	}

	public double convertYToScreen(double y) {
		return y * scale + yOffset;
	}

	public double scaleDimensionToScreen(double dimension) {
		return dimension * scale;
	}

	/**
	 * Example: 800 screen pixels at scale 2 are 400 logical units.
	 */
	public double scaleDimensionFromScreen(double dimension) {
		return dimension / scale;
	}

	/**
	 * The corners are converted and the result truncated to whole pixels.
	 */
	public Rectangle convertBoundsToScreen(Rectangle bounds) {
		return new Rectangle((int) convertXToScreen(bounds.x), (int) convertYToScreen(bounds.y), (int) scaleDimensionToScreen(bounds.width),
				(int) scaleDimensionToScreen(bounds.height));
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof ZoomParameter) {
			ZoomParameter other = (ZoomParameter) object;
			return (xOffset == other.xOffset) && (yOffset == other.yOffset) && (scale == other.scale);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(xOffset) ^ (31 * Double.hashCode(yOffset)) ^ (961 * Double.hashCode(scale));
	}
}
