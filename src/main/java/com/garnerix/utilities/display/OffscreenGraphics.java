/*
 * Acts as a Graphics2D whose drawing lands in an offscreen BufferedImage that is created only when
 * first needed, at the stored width and height, by the OffscreenImageProvider given to the
 * constructor. Nearly every override first calls updateImageGraphics, which builds the image and a
 * Graphics2D on it if they are missing, then forwards the call to that Graphics2D. When the
 * provider returns null, the call does nothing and getters yield null or false. drawOnGraphics
 * later copies the finished image onto a real target. checkAndUpdateSize drops the image and its
 * Graphics2D on a size change, so the next drawing call recreates both at the new size with
 * default drawing settings.
 */
package com.garnerix.utilities.display;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

public class OffscreenGraphics extends Graphics2D {
	/**
	 * Pixel store that drawing goes into; null before the first drawing call, after a size change,
	 * or while the provider keeps returning null.
	 */
	private BufferedImage offscreenImage;
	/**
	 * Source of the image; extractArea hands the same provider to each instance it creates.
	 */
	private OffscreenImageProvider imageProvider;
	/**
	 * Size passed to the provider when the image is next created; only the constructor and
	 * checkAndUpdateSize set it.
	 */
	private int width;
	private int height;
	/**
	 * Graphics2D on offscreenImage that every forwarded call uses; its colour, font, transform,
	 * clip and hints are the drawing state of this object.
	 */
	private Graphics2D imageGraphics;
	/**
	 * Observer passed to each drawImage this class issues itself, so its own copies never need one
	 * from a caller.
	 */
	private NullImageObserver imageObserver;

	/**
	 * Lets code holding a plain Graphics ask for high quality without knowing its type; any other
	 * Graphics is left untouched.
	 */
	public static void tryToSetHighQuality(Graphics graphics) {
		// Si le Graphics passé en paramètres est en fait un OffscreenGraphics
		if (graphics instanceof OffscreenGraphics) {
			((OffscreenGraphics) graphics).setHighQuality();
		}
	}

	/**
	 * Counterpart of tryToSetHighQuality for DisplayHelper's default settings; Graphics of other
	 * types are ignored.
	 */
	public static void tryToSetDefaultQuality(Graphics graphics) {
		// Si le Graphics passé en paramètres est en fait un OffscreenGraphics
		if (graphics instanceof OffscreenGraphics) {
			((OffscreenGraphics) graphics).setDefaultQuality();
		}
	}

	/**
	 * Stores the size and provider only; no image is allocated until a drawing, state or quality
	 * call needs one.
	 */
	public OffscreenGraphics(OffscreenImageProvider inImageProvider, int inWidth, int inHeight) {
		width = inWidth;
		height = inHeight;
		imageProvider = inImageProvider;

		offscreenImage = null;
		imageGraphics = null;

		imageObserver = new NullImageObserver();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Returns true when the size is unchanged. Otherwise it records the new size, drops the image,
	 * disposes its Graphics2D and returns false. For example, from 100x50 a call with 120x50
	 * returns false, and the next drawing call gets a new 120x50 image from the provider. The
	 * caller must then redraw everything and reapply quality, colour or font.
	 */
	public boolean checkAndUpdateSize(int inWidth, int inHeight) {
		if ((inWidth != width) || (inHeight != height)) {
			height = inHeight;
			width = inWidth;
			// Suppression de l'image courante...
			offscreenImage = null;
			// ...et réinitialisation des graphics
			if (imageGraphics != null) {
				imageGraphics.dispose();
			}
			// Clearing the field makes updateImageGraphics build a new Graphics2D on the new image
			// instead of reusing the disposed one.
			imageGraphics = null;

			return false;
		}

		return true;
	}

	/**
	 * Copies the image with its top-left corner at (targetX, topY). Nothing is copied when the
	 * target is null, or when no drawing call has happened since creation or since the last
	 * resize.
	 */
	public void drawOnGraphics(Graphics targetGraphics, int targetX, int topY) {
		// S'il existe une image (création réalisée à
		// la demande) sur lesquels dessiner
		if ((offscreenImage != null) && (targetGraphics != null)) {
			// Copie de cette image vers la cible spécifiée
			targetGraphics.drawImage(offscreenImage, targetX, topY, imageObserver);
		}
	}

	/**
	 * Copies to the target's origin.
	 */
	public void drawOnGraphics(Graphics targetGraphics) {
		drawOnGraphics(targetGraphics, 0, 0);
	}

	/**
	 * Forces creation of the image first so that the hints land on the Graphics2D that later
	 * drawing calls use. The hints are lost when checkAndUpdateSize or resetDrawingResource
	 * replaces that Graphics2D.
	 */
	public void setHighQuality() {
		updateImageGraphics();

		if (imageGraphics != null) {
			DisplayHelper.setHighQuality(imageGraphics);
		}
	}

	public void setDefaultQuality() {
		updateImageGraphics();

		if (imageGraphics != null) {
			DisplayHelper.setDefaultQuality(imageGraphics);
		}
	}

	/**
	 * Returns a new instance the size of the region, filled with this one's pixels starting at
	 * (inX, inY). The new instance's image is created by its own provider call during the copy.
	 */
	public OffscreenGraphics extractArea(int inX, int inY, int inWidth, int inHeight) {
		OffscreenGraphics offscreenGraphics = new OffscreenGraphics(imageProvider, inWidth, inHeight);

		copyToOffscreenGraphics(offscreenGraphics, inX, inY, inWidth, inHeight);

		return offscreenGraphics;
	}

	/**
	 * Copies the source rectangle (inX, inY)-(inX+inWidth, inY+inHeight) to the destination
	 * rectangle (0, 0)-(inWidth, inHeight), one to one with no scaling. With 10, 20, 30, 40 the
	 * source corners are (10, 20) and (40, 60). The destination's drawImage override creates its
	 * image on demand.
	 */
	public void copyToOffscreenGraphics(OffscreenGraphics destination, int inX, int inY, int inWidth, int inHeight) {
		// On copie "notre" image vers la destination, espérant que le
		// Drawable achèvera de créer les ressources nécessaires.
		destination.drawImage(offscreenImage, 0, 0, inWidth, inHeight, inX, inY, inX + inWidth, inY + inHeight, imageObserver);
	}

	/**
	 * Creates the image only if it is missing, then a Graphics2D on it, and leaves both alone once
	 * they exist. If the provider returns null the field stays null, and the next call asks the
	 * provider again. Callers read the field directly rather than the returned value.
	 */
	private Graphics updateImageGraphics() {
		// Si on n'a pas encore préparé le dessin sur notre image
		if (imageGraphics == null) {
			// Et qu'il n'existe pas encore d'image...
			if (offscreenImage == null) {
				// On la crée
				offscreenImage = imageProvider.createOffscreenImage(width, height);
			}

			// Si la création s'est déroulée sans problème
			if (offscreenImage != null) {
				// Reached when the image exists but its Graphics2D does not, which covers both
				// first creation and recreation after a resize.
				resetDrawingResource();
			}
		}

		return imageGraphics;
	}

	/**
	 * Replaces the drawing Graphics2D with a fresh one on the current image, dropping any colour,
	 * font, clip, transform and hints set before while keeping the pixels. The new object is
	 * created before the old one is disposed. offscreenImage must be non-null, otherwise the call
	 * throws a NullPointerException.
	 */
	public void resetDrawingResource() {
		// On crée le Graphics pour dessiner
		Graphics2D previousGraphics = imageGraphics;
		imageGraphics = offscreenImage.createGraphics();
		if (previousGraphics != null) {
			previousGraphics.dispose();
		}
	}

	/**
	 * Returns a child of the inner Graphics2D: whatever it draws goes into the same image, and the
	 * caller owns and disposes it. Returns null when no image could be created.
	 */
	@Override
	public Graphics create() {
		updateImageGraphics();

		if (imageGraphics != null) {
			// Et on retourne une copie cette zone
			return imageGraphics.create();
		}

		return null;
	}

	/**
	 * Same as create(), with the child translated to (x, y) and clipped to width x height.
	 */
	@Override
	public Graphics create(int x, int y, int width, int height) {
		updateImageGraphics();

		if (imageGraphics != null) {
			// Et on retourne une copie cette zone
			return imageGraphics.create(x, y, width, height);
		}

		return null;
	}

	@Override
	public void translate(int x, int y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.translate(x, y);
		}
	}

	@Override
	public Color getColor() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getColor();
		}

		return null;
	}

	@Override
	public void setColor(Color c) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setColor(c);
		}
	}

	@Override
	public void setPaintMode() {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setPaintMode();
		}
	}

	@Override
	public void setXORMode(Color c1) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setXORMode(c1);
		}
	}

	@Override
	public Font getFont() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getFont();
		}

		return null;
	}

	@Override
	public void setFont(Font font) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setFont(font);
		}
	}

	@Override
	public FontMetrics getFontMetrics() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getFontMetrics();
		}

		return null;
	}

	@Override
	public FontMetrics getFontMetrics(Font f) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getFontMetrics(f);
		}

		return null;
	}

	@Override
	public Rectangle getClipBounds() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getClipBounds();
		}

		return null;
	}

	@Override
	public void clipRect(int x, int y, int width, int height) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.clipRect(x, y, width, height);
		}
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setClip(x, y, width, height);
		}
	}

	@Override
	public Shape getClip() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getClip();
		}

		return null;
	}

	@Override
	public void setClip(Shape clip) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setClip(clip);
		}
	}

	/**
	 * Moves pixels within the offscreen image itself, not on any screen.
	 */
	@Override
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.copyArea(x, y, width, height, dx, dy);
		}
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawLine(x1, y1, x2, y2);
		}
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.fillRect(x, y, width, height);
		}
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawRect(x, y, width, height);
		}
	}

	@Override
	public void clearRect(int x, int y, int width, int height) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.clearRect(x, y, width, height);
		}
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
		}
	}

	@Override
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
		}
	}

	@Override
	public void draw3DRect(int x, int y, int width, int height, boolean raised) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.draw3DRect(x, y, width, height, raised);
		}
	}

	@Override
	public void fill3DRect(int x, int y, int width, int height, boolean raised) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.fill3DRect(x, y, width, height, raised);
		}
	}

	@Override
	public void drawOval(int x, int y, int width, int height) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawOval(x, y, width, height);
		}
	}

	@Override
	public void fillOval(int x, int y, int width, int height) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.fillOval(x, y, width, height);
		}
	}

	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawArc(x, y, width, height, startAngle, arcAngle);
		}
	}

	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.fillArc(x, y, width, height, startAngle, arcAngle);
		}
	}

	@Override
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawPolyline(xPoints, yPoints, nPoints);
		}
	}

	@Override
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawPolygon(xPoints, yPoints, nPoints);
		}
	}

	@Override
	public void drawPolygon(Polygon p) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawPolygon(p);
		}
	}

	@Override
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.fillPolygon(xPoints, yPoints, nPoints);
		}
	}

	@Override
	public void fillPolygon(Polygon p) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.fillPolygon(p);
		}
	}

	@Override
	public void drawString(String str, int x, int y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawString(str, x, y);
		}
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawString(iterator, x, y);
		}
	}

	@Override
	public void drawChars(char[] data, int offset, int length, int x, int y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawChars(data, offset, length, x, y);
		}
	}

	@Override
	public void drawBytes(byte[] data, int offset, int length, int x, int y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawBytes(data, offset, length, x, y);
		}
	}

	/**
	 * Returns false both when the inner call reports an incomplete image and when there is no
	 * offscreen image to draw into.
	 */
	@Override
	public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.drawImage(img, x, y, observer);
		}

		return false;
	}

	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.drawImage(img, x, y, width, height, observer);
		}

		return false;
	}

	@Override
	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.drawImage(img, x, y, bgcolor, observer);
		}

		return false;
	}

	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.drawImage(img, x, y, width, height, bgcolor, observer);
		}

		return false;
	}

	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
		}

		return false;
	}

	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor,
			ImageObserver observer) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
		}

		return false;
	}

	/**
	 * Creates the image if it is still missing, then disposes the inner Graphics2D. The field
	 * keeps its reference, so only resetDrawingResource or a size change through
	 * checkAndUpdateSize installs a fresh one.
	 */
	@Override
	public void dispose() {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.dispose();
		}
	}

	@Override
	public void finalize() {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.finalize();
		}
	}

	/**
	 * The labels come from the localization bundle. getFont and getColor go through
	 * updateImageGraphics, so printing the object can create its image, and both values print as
	 * null when the provider fails.
	 */
	@Override
	public String toString() {
		String fontText = new ParameteredText(UtilitiesLocalization.getUniqueInstance().DISPLAY_FONT_STRING.getDefaultLocaleString())
				.buildParameteredString();
		String colorText = new ParameteredText(UtilitiesLocalization.getUniqueInstance().DISPLAY_COLOR_STRING.getDefaultLocaleString())
				.buildParameteredString();

		return getClass().getName() + "[" + fontText + "=" + getFont() + "," + colorText + "=" + getColor() + "]";
	}

	@Override
	public Rectangle getClipRect() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getClipRect();
		}

		return null;
	}

	@Override
	public boolean hitClip(int x, int y, int width, int height) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.hitClip(x, y, width, height);
		}

		return false;
	}

	@Override
	public Rectangle getClipBounds(Rectangle r) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getClipBounds(r);
		}

		return null;
	}

	/**
	 * The Java2D shape methods from here on forward like the Graphics ones above, using the
	 * stroke, paint, composite and transform set on the inner Graphics2D.
	 */
	@Override
	public void draw(Shape s) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.draw(s);
		}
	}

	@Override
	public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.drawImage(img, xform, obs);
		}

		return false;
	}

	@Override
	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawImage(img, op, x, y);
		}
	}

	@Override
	public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawRenderedImage(img, xform);
		}
	}

	@Override
	public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawRenderableImage(img, xform);
		}
	}

	@Override
	public void drawString(String str, float x, float y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawString(str, x, y);
		}
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, float x, float y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawString(iterator, x, y);
		}
	}

	@Override
	public void drawGlyphVector(GlyphVector g, float x, float y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.drawGlyphVector(g, x, y);
		}
	}

	@Override
	public void fill(Shape s) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.fill(s);
		}
	}

	/**
	 * Tests against the inner Graphics2D's transform, stroke and clip; returns false also when
	 * there is no image.
	 */
	@Override
	public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.hit(rect, s, onStroke);
		}
		return false;
	}

	/**
	 * Describes the offscreen image's configuration, not that of the target that drawOnGraphics
	 * later copies to.
	 */
	@Override
	public GraphicsConfiguration getDeviceConfiguration() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getDeviceConfiguration();
		}

		return null;
	}

	@Override
	public void setComposite(Composite comp) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setComposite(comp);
		}
	}

	@Override
	public void setPaint(Paint paint) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setPaint(paint);
		}
	}

	@Override
	public void setStroke(Stroke s) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setStroke(s);
		}
	}

	@Override
	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setRenderingHint(hintKey, hintValue);
		}
	}

	@Override
	public Object getRenderingHint(RenderingHints.Key hintKey) {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getRenderingHint(hintKey);
		}

		return null;
	}

	/**
	 * Replaces all hints on the inner Graphics2D, including those that setHighQuality applied;
	 * addRenderingHints below merges instead.
	 */
	@Override
	public void setRenderingHints(Map<?, ?> hints) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setRenderingHints(hints);
		}
	}

	@Override
	public void addRenderingHints(Map<?, ?> hints) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.addRenderingHints(hints);
		}
	}

	@Override
	public RenderingHints getRenderingHints() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getRenderingHints();
		}

		return null;
	}

	@Override
	public void translate(double tx, double ty) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.translate(tx, ty);
		}
	}

	@Override
	public void rotate(double theta) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.rotate(theta);
		}
	}

	@Override
	public void rotate(double theta, double x, double y) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.rotate(theta, x, y);
		}
	}

	@Override
	public void scale(double sx, double sy) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.scale(sx, sy);
		}
	}

	@Override
	public void shear(double shx, double shy) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.shear(shx, shy);
		}
	}

	@Override
	public void transform(AffineTransform Tx) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.transform(Tx);
		}
	}

	/**
	 * Replaces the whole transform, discarding any translate, rotate or scale applied through this
	 * object before.
	 */
	@Override
	public void setTransform(AffineTransform Tx) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setTransform(Tx);
		}
	}

	@Override
	public AffineTransform getTransform() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getTransform();
		}

		return null;
	}

	@Override
	public Paint getPaint() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getPaint();
		}

		return null;
	}

	@Override
	public Composite getComposite() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getComposite();
		}

		return null;
	}

	@Override
	public void setBackground(Color color) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.setBackground(color);
		}
	}

	@Override
	public Color getBackground() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getBackground();
		}

		return null;
	}

	@Override
	public Stroke getStroke() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getStroke();
		}

		return null;
	}

	@Override
	public void clip(Shape s) {
		updateImageGraphics();

		if (imageGraphics != null) {
			imageGraphics.clip(s);
		}
	}

	/**
	 * Returns null when the provider failed to supply an image, so callers measuring text must
	 * handle that.
	 */
	@Override
	public FontRenderContext getFontRenderContext() {
		updateImageGraphics();

		if (imageGraphics != null) {
			return imageGraphics.getFontRenderContext();
		}

		return null;
	}
}
