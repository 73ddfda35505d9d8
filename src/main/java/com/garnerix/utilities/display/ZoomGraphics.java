package com.garnerix.utilities.display;

import java.awt.geom.AffineTransform;

/**
 * OffscreenGraphics whose image is sized in screen pixels while everything is drawn on it in
 * logical units: the drawing transform is the scale of the zoom parameter. The image origin is the
 * logical origin, so the offsets of the zoom parameter are left to whoever copies the image.
 */
public class ZoomGraphics extends OffscreenGraphics {
	private ZoomParameter zoomParameter;

	public ZoomGraphics(OffscreenImageProvider inImageProvider, int inWidth, int inHeight) {
		super(inImageProvider, inWidth, inHeight);
		zoomParameter = null;
	}

	public ZoomParameter getZoomParameter() {
		return zoomParameter;
	}

	/**
	 * Replaces the whole drawing transform by the scale of the given parameter, so a scale set
	 * earlier is not multiplied by the new one.
	 */
	public void setZoomParameter(ZoomParameter inZoomParameter) {
		zoomParameter = inZoomParameter;
		applyZoom();
	}

	/**
	 * The new Graphics starts with the identity transform, so the zoom is applied again on it.
	 */
	@Override
	public void resetDrawingResource() {
		super.resetDrawingResource();
		applyZoom();
	}

	private void applyZoom() {
		if (zoomParameter != null) {
			setTransform(AffineTransform.getScaleInstance(zoomParameter.getScale(), zoomParameter.getScale()));
		}
	}
}
