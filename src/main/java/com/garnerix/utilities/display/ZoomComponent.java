package com.garnerix.utilities.display;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * Component drawn in logical units: paintComponent applies the zoom to the Graphics before calling
 * draw, and mouse events reach the listeners in logical coordinates (screen position minus offset,
 * divided by the scale).
 */
public abstract class ZoomComponent extends JComponent {
	private ZoomParameter zoomParameter;

	public ZoomComponent() {
		super();
		zoomParameter = new ZoomParameter(0, 0, 1.0);
	}

	public ZoomParameter getZoomParameter() {
		return zoomParameter;
	}

	/**
	 * A null parameter is ignored, so getZoomParameter never returns null.
	 */
	public void setZoomParameter(ZoomParameter inZoomParameter) {
		if (inZoomParameter != null) {
			zoomParameter = inZoomParameter;
		}
	}

	/**
	 * After this call, the Graphics takes logical coordinates. Always paired with
	 * deactivateZoomOnGraphics on the same Graphics.
	 */
	public void activateZoomOnGraphics(Graphics2D g) {
		g.translate(zoomParameter.convertXToScreen(0), zoomParameter.convertYToScreen(0));
		g.scale(zoomParameter.getScale(), zoomParameter.getScale());
	}

	/**
	 * Undoes activateZoomOnGraphics: the Graphics takes screen coordinates again.
	 */
	public void deactivateZoomOnGraphics(Graphics2D g) {
		g.scale(1.0 / zoomParameter.getScale(), 1.0 / zoomParameter.getScale());
		g.translate(-zoomParameter.convertXToScreen(0), -zoomParameter.convertYToScreen(0));
	}

	/**
	 * Draws the component in logical units on the given Graphics, on which the zoom is active.
	 */
	public abstract void draw(Graphics2D g);

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// The transform is restored afterwards so the border and children are painted unzoomed.
		AffineTransform transform = g2.getTransform();
		activateZoomOnGraphics(g2);
		draw(g2);
		g2.setTransform(transform);
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(convertMouseEventFromScreen(e));
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(convertMouseEventFromScreen(e));
	}

	private MouseEvent convertMouseEventFromScreen(MouseEvent e) {
		int x = (int) Math.floor(zoomParameter.scaleDimensionFromScreen(e.getX() - zoomParameter.convertXToScreen(0)));
		int y = (int) Math.floor(zoomParameter.scaleDimensionFromScreen(e.getY() - zoomParameter.convertYToScreen(0)));
		if ((x == e.getX()) && (y == e.getY())) {
			return e;
		}
		return new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiersEx() | e.getModifiers(), x, y, e.getXOnScreen(),
				e.getYOnScreen(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
	}
}
