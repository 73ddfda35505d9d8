package com.garnerix.utilities.display;

import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Cette classe etend JComponent, pour permettre un dessin sur un JComponent.
 * mais pouvant exploiter la double bufferizaction.
 * <p/>
 * Dans ce cas elle dessine dans un OffscreenGraphics et la paint.
 *
 */

public abstract class AdvancedComponent extends JComponent implements OffscreenImageProvider {
    protected OffscreenGraphics offscreenGraphics;

    protected boolean redrawRequiered;

    public AdvancedComponent() {
        // Swing's own buffering is turned off because drawing goes through offscreenGraphics.
        setDoubleBuffered(false);
        // Called from the constructor, before subclass fields are initialised. The size is still
        // 0x0 here and is updated later by checkAndUpdateSize.
        offscreenGraphics = defineOffscreenGraphics();

        redrawRequiered = false;
    }

    protected OffscreenGraphics defineOffscreenGraphics() {
        return new OffscreenGraphics(this, getWidth(), getHeight());
    }

    public BufferedImage createOffscreenImage(int width, int height) {
        BufferedImage offscreenImage = null;
        GraphicsConfiguration gc = getGraphicsConfiguration();
        // There is no GraphicsConfiguration until the component is in a displayable hierarchy, so
        // null is returned then.
        if (gc != null) {
            // A 0x0 request still gives a 1x1 image.
            offscreenImage = gc.createCompatibleImage(Math.max(1, width), Math.max(1, height));
        }
        return offscreenImage;
    }

    // On Overrise la méthode pour le dessin.
    public void paintComponent(Graphics graphics) {
        // First the offscreen image is brought up to date, then it is copied to the screen.
        super.paintComponent(graphics);
        // Dessin dans l'image hors écran puis affichage de celle-ci.
        if (redrawRequiered) forceRedraw();
        else drawIfNeeded();

        flushOnScreen(graphics);
    }

    public OffscreenGraphics getOffscreenGraphics() {
        return offscreenGraphics;
    }

    /**
     * Demande un dessin et un paint dès que possible.
     */
    public void drawWhenPossibleAndPaintWhenPossible() {
        // The flag is consumed by the next paintComponent and cleared in triggerDraw.
        redrawRequiered = true;
        repaint();
    }

    public void drawNowAndPaintWhenPossible() {
        forceRedraw();
        // Layout runs after the redraw and before the repaint request.
        doLayout();
        repaint();
    }

    public void drawNowAndPaintNow() {
        forceRedraw();
        Graphics graphics = getGraphics();
        if (graphics != null) {
            try {
                offscreenGraphics.drawOnGraphics(graphics);
            } finally {
                graphics.dispose();
            }
        }
    }

    protected void drawIfNeeded() {
        boolean sizeUnchanged = offscreenGraphics.checkAndUpdateSize(getWidth(), getHeight());
        if (!sizeUnchanged) triggerDraw();
    }

    protected void forceRedraw() {
        offscreenGraphics.checkAndUpdateSize(getWidth(), getHeight());
        triggerDraw();
    }

    protected void triggerDraw() {
        // Drawing and clearing the flag happen under the lock of offscreenGraphics, shared with
        // any code synchronizing on it.
        synchronized (offscreenGraphics) {
            draw(offscreenGraphics);
            redrawRequiered = false;
        }
    }

    protected void flushOnScreen(Graphics graphics) {
        offscreenGraphics.drawOnGraphics(graphics);
    }

    protected abstract void draw(OffscreenGraphics graphics);
}
