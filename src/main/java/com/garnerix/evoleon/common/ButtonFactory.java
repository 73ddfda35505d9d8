/*
 * Builds square Swing buttons whose icons are drawn as vector shapes: each public create*Button
 * method asks a pair of private getters for an enabled and a disabled image, then passes both to
 * makeRoundButton. A getter calls its create*Icon method only when its static slot is empty, or,
 * for the left and right arrows, when the requested color differs from the one stored beside the
 * image. Each create*Icon method follows the same steps on a new transparent ARGB canvas: set the
 * composite, switch quality on, set the color, move the origin, fill polygons or rectangles, then
 * reset quality. The getters wrap the shared BufferedImage in a new ImageHolder with ICON_SIZE for
 * both dimensions on every call.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Builds small vector-drawn icons and square JButtons for add, remove, close and move actions.
 * Each icon is drawn once, on first request, into one of the static fields below, and that image
 * is reused by every later button. Icons drawn in a caller's color are drawn again when a
 * different color is requested.
 */
public class ButtonFactory {
	/**
	 * Null until the matching getter first draws it; the slots for fixed-color icons are filled
	 * once and never reassigned afterwards.
	 */
	private static BufferedImage addButtonIcon;
	
	private static BufferedImage addButtonDisabledIcon;
	
	private static BufferedImage removeButtonIcon;
	
	private static BufferedImage removeButtonDisabledIcon;
	
	private static BufferedImage moveLeftButtonImage;
	
	/**
	 * Color that moveLeftButtonImage was last drawn with; the getter compares it with
	 * Objects.equals to decide whether to redraw.
	 */
	private static Color moveLeftButtonColor;
	
	private static BufferedImage moveLeftButtonDisabledImage;
	
	/**
	 * Color that moveLeftButtonDisabledImage was drawn with, tracked apart from the enabled color
	 * so the two slots redraw independently.
	 */
	private static Color moveLeftButtonDisabledColor;
	
	private static BufferedImage moveLeftMostButtonIcon;
	
	private static BufferedImage moveLeftMostButtonDisabledIcon;
	
	private static BufferedImage moveRightButtonIcon;
	
	/**
	 * Color behind moveRightButtonIcon, compared on each getMoveRightButtonImage call.
	 */
	private static Color moveRightButtonColor;
	
	private static BufferedImage moveRightButtonDisabledIcon;
	
	/**
	 * Color behind moveRightButtonDisabledIcon, compared on each getMoveRightButtonDisabledImage
	 * call.
	 */
	private static Color moveRightButtonDisabledColor;
	
	private static BufferedImage moveRightmostButtonImage;
	
	private static BufferedImage moveRightmostButtonDisabledImage;
	
	private static BufferedImage moveUpButtonIcon;
	
	private static BufferedImage moveUpButtonDisabledIcon;
	
	private static BufferedImage moveTopMostButtonIcon;
	
	private static BufferedImage moveTopMostButtonDisabledIcon;
	
	private static BufferedImage moveDownButtonIcon;
	
	private static BufferedImage moveDownButtonDisabledIcon;
	
	private static BufferedImage moveBottomMostButtonIcon;

	private static BufferedImage moveBottomMostButtonDisabledIcon;
	
	private static BufferedImage crossButtonIcon;
	
	private static BufferedImage crossButtonDisabledIcon;

    /**
     * Base unit for every canvas: arrows use ICON_SIZE*2 square (20x20), add and remove use
     * ICON_SIZE wide by ICON_SIZE*2 tall, and the cross uses ICON_SIZE square. The fixed polygon
     * coordinates and the origin offset of 6 do not scale with it, so changing it alone moves
     * shapes relative to their canvas.
     */
    public static final int ICON_SIZE=10;
	
	/**
	 * Draws the add image on the first call only; later calls wrap the same BufferedImage, so
	 * every add button shares one image object.
	 */
	private static ImageHolder getAddButtonImage() {
		if (addButtonIcon == null) addButtonIcon = createAddIcon();
		return new ImageHolder(addButtonIcon, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getAddButtonDisabledImage() {
		if (addButtonDisabledIcon == null) addButtonDisabledIcon = createAddDisabledIcon();
		return new ImageHolder(addButtonDisabledIcon, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getRemoveButtonImage() {
		if (removeButtonIcon == null) removeButtonIcon = createRemoveIcon();
		return new ImageHolder(removeButtonIcon, ICON_SIZE, ICON_SIZE);
	}
	
	private static ImageHolder getRemoveButtonDisabledImage() {
		if (removeButtonDisabledIcon == null) removeButtonDisabledIcon = createRemoveDisabledIcon();
		return new ImageHolder(removeButtonDisabledIcon, ICON_SIZE, ICON_SIZE);
	}
	
	/**
	 * Creates the image with iconColor on first use and stores it in the static field. Later calls
	 * with the same color wrap that stored image.
	 */
	public static ImageHolder getMoveLeftButtonImage(Color iconColor) {
		// Redraws when nothing is cached or the color differs; Objects.equals also handles a null
		// on either side without throwing. Example: RED, RED, BLUE draws twice, and a RED after
		// that draws again, because only the last color is remembered.
		if (moveLeftButtonImage == null || !Objects.equals(moveLeftButtonColor, iconColor)) {
			// The field gets a brand-new image rather than being repainted, so a BufferedImage
			// handed out by an earlier call is not changed here.
			moveLeftButtonImage = createMoveLeftIcon(iconColor);
			// Set only after the new image is stored; if drawing throws, both fields keep their
			// earlier values and stay in step.
			moveLeftButtonColor = iconColor;
		}
		return new ImageHolder(moveLeftButtonImage, ICON_SIZE, ICON_SIZE);
	}
	
	public static ImageHolder getMoveLeftButtonDisabledImage(Color iconColor) {
		if (moveLeftButtonDisabledImage == null || !Objects.equals(moveLeftButtonDisabledColor, iconColor)) {
			moveLeftButtonDisabledImage = createMoveLeftDisabledIcon(iconColor);
			moveLeftButtonDisabledColor = iconColor;
		}
		return new ImageHolder(moveLeftButtonDisabledImage, ICON_SIZE, ICON_SIZE);
	}

	/**
	 * Fixed-color icon, so a null check alone decides whether to draw.
	 */
	private static ImageHolder getMoveLeftMostButtonImage() {
		if (moveLeftMostButtonIcon == null) 
			moveLeftMostButtonIcon = createMoveLeftMostIcon();
		return new ImageHolder(moveLeftMostButtonIcon, ICON_SIZE, ICON_SIZE);
	}
	
	private static ImageHolder getMoveLeftMostButtonDisabledImage() {
		if (moveLeftMostButtonDisabledIcon == null) 
			moveLeftMostButtonDisabledIcon = createMoveLeftMostDisabledIcon();
		return new ImageHolder(moveLeftMostButtonDisabledIcon, ICON_SIZE, ICON_SIZE);
	}

	/**
	 * Same one-slot color cache as the left arrow, reached here only through
	 * createMoveRightButton.
	 */
	private static ImageHolder getMoveRightButtonImage(Color iconColor) {
		if (moveRightButtonIcon == null || !Objects.equals(moveRightButtonColor, iconColor)) {
			moveRightButtonIcon = createMoveRightIcon(iconColor);
			moveRightButtonColor = iconColor;
		}
		return new ImageHolder(moveRightButtonIcon, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getMoveRightButtonDisabledImage(Color iconColor) {
		if (moveRightButtonDisabledIcon == null || !Objects.equals(moveRightButtonDisabledColor, iconColor)) {
			moveRightButtonDisabledIcon = createMoveRightDisabledIcon(iconColor);
			moveRightButtonDisabledColor = iconColor;
		}
		return new ImageHolder(moveRightButtonDisabledIcon, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getMoveRightMostButtonImage() {
		if (moveRightmostButtonImage == null) 
			moveRightmostButtonImage = createMoveRightMostIcon();
		return new ImageHolder(moveRightmostButtonImage, ICON_SIZE, ICON_SIZE);
	}
	
	private static ImageHolder getMoveRightMostButtonDisabledImage() {
		if (moveRightmostButtonDisabledImage == null) 
			moveRightmostButtonDisabledImage = createMoveRightMostDisabledIcon();
		return new ImageHolder(moveRightmostButtonDisabledImage, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getMoveUpButtonImage() {
		if (moveUpButtonIcon == null) 
			moveUpButtonIcon = createMoveUpIcon();
		return new ImageHolder(moveUpButtonIcon, ICON_SIZE, ICON_SIZE);
	}
	
	private static ImageHolder getMoveUpButtonDisabledImage() {
		if (moveUpButtonDisabledIcon == null) 
			moveUpButtonDisabledIcon = createMoveUpDisabledIcon();
		return new ImageHolder(moveUpButtonDisabledIcon, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getMoveTopMostButtonImage() {
		if (moveTopMostButtonIcon == null) 
			moveTopMostButtonIcon = createMoveTopMostIcon();
		return new ImageHolder(moveTopMostButtonIcon, ICON_SIZE, ICON_SIZE);
	}
	
	private static ImageHolder getMoveTopMostButtonDisabledImage() {
		if (moveTopMostButtonDisabledIcon == null) 
			moveTopMostButtonDisabledIcon = createMoveTopMostDisabledIcon();
		return new ImageHolder(moveTopMostButtonDisabledIcon, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getMoveDownButtonImage() {
		if (moveDownButtonIcon == null) moveDownButtonIcon = createMoveDownIcon();
		return new ImageHolder(moveDownButtonIcon, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getMoveDownButtonDisabledImage() {
		if (moveDownButtonDisabledIcon == null) moveDownButtonDisabledIcon = createMoveDownDisabledIcon();
		return new ImageHolder(moveDownButtonDisabledIcon, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getMoveBottomMostButtonIcon() {
		if (moveBottomMostButtonIcon == null) moveBottomMostButtonIcon = createMoveBottomMostIcon();
		return new ImageHolder(moveBottomMostButtonIcon, ICON_SIZE, ICON_SIZE);
	}

	private static ImageHolder getMoveBottomMostButtonDisabledIcon() {
		if (moveBottomMostButtonDisabledIcon == null) moveBottomMostButtonDisabledIcon = createMoveBottomMostDisabledIcon();
		return new ImageHolder(moveBottomMostButtonDisabledIcon, ICON_SIZE, ICON_SIZE);
	}

	/**
	 * Uses the first holder's image as the normal icon and the second as the disabled icon that
	 * Swing shows while the button is disabled. Both holders must be non-null, since getImage is
	 * called on each.
	 */
	public static JButton makeRoundButton(ImageHolder defaultImage,
			ImageHolder disabledImage) {
		
		JButton b = new JButton(new ImageIcon((defaultImage.getImage())));
		b.setDisabledIcon(new ImageIcon((disabledImage.getImage())));
		
		// Read after the icon is set, so the look and feel has already sized the button around it.
		Dimension preferredSize = b.getPreferredSize();
		// The width is replaced by the height, e.g. a preferred 34x26 becomes 26x26; the button's
		// maximum size is left untouched.
		Dimension squareDimension = new Dimension(preferredSize.height, preferredSize.height);
		
		b.setPreferredSize(squareDimension); //Set these to same width/height and it forces round button
		b.setMinimumSize(squareDimension); //Set these to same width/height and it forces round button
		
		return b;
	}
	
	/**
	 * Draws one solid right-pointing triangle in iconColor. After translate(6,6) its vertices land
	 * at image points (5,4), (5,16) and (15,10), so the tip sits at the right edge of the shape on
	 * row 10 and the flat side on column 5.
	 */
	public static BufferedImage createMoveRightIcon(Color iconColor) {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		// Under AlphaComposite.Clear the fill writes fully transparent pixels whatever this color
		// is; a new TYPE_INT_ARGB image also starts fully transparent.
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		// Src writes the paint color, alpha included, straight into the pixels instead of
		// blending, so a translucent iconColor stays translucent in the stored image.
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(iconColor);
		
		// Every polygon coordinate below is relative to image point (6,6).
		g2.translate(6, 6);

		g2.fillPolygon(new int[] {-1,-1,9}, new int[] {-2,10,4}, 3);
		
		// Reset only after the polygon is filled, so the shape is drawn with the high-quality
		// settings.
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Same triangle as createMoveRightIcon; the disabled look comes only from the color the caller
	 * passes in.
	 */
	public static BufferedImage createMoveRightDisabledIcon(Color iconColor) {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(iconColor);
		
		g2.translate(6, 6);

		g2.fillPolygon(new int[] {-1,-1,9}, new int[] {-2,10,4}, 3);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}

	/**
	 * Each color goes to its own cache slot, so changing only disabledColor between calls redraws
	 * only the disabled image.
	 */
	public static JButton createMoveRightButton(Color defaultColor,
			Color disabledColor) {
		return makeRoundButton(getMoveRightButtonImage(defaultColor), getMoveRightButtonDisabledImage(disabledColor));
	}
	
	/**
	 * Draws two right-pointing chevrons in a fixed color. Each six-point polygon runs tip, lower
	 * outer corner, lower inner corner, inner notch, upper inner corner, upper outer corner. The
	 * first maps to tip (16,10) with notch (13,10); the second is the same shape moved 5 pixels
	 * left, tip (11,10) and notch (8,10).
	 */
	public static BufferedImage createMoveRightMostIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVERIGHTMOSTICON_COLOR);
		
		g2.translate(6, 6);

		// Do it in two steps:
		
		// First arrow
		g2.fillPolygon(new int[] {10,6,3,7,3,6}, new int[] {4,10,10,4,-2,-2}, 6);

		// Second arrow
		g2.fillPolygon(new int[] {5,1,-2,2,-2,1}, new int[] {4,10,10,4,-2,-2}, 6);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}

	/**
	 * Same two chevrons as createMoveRightMostIcon, filled with MOVERIGHTMOSTICON_DISABLED_COLOR.
	 */
	public static BufferedImage createMoveRightMostDisabledIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVERIGHTMOSTICON_DISABLED_COLOR);
		
		g2.translate(6, 6);

		// Do it in two steps:
		
		// First arrow
		g2.fillPolygon(new int[] {10,6,3,7,3,6}, new int[] {4,10,10,4,-2,-2}, 6);

		// Second arrow
		g2.fillPolygon(new int[] {5,1,-2,2,-2,1}, new int[] {4,10,10,4,-2,-2}, 6);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Both colors are fixed, so every call reuses the same two cached images.
	 */
	public static JButton createMoveRightMostButton() {
		return makeRoundButton(getMoveRightMostButtonImage(), getMoveRightMostButtonDisabledImage());
	}
	
	/**
	 * Mirror of the right-most icon: the first chevron's tip is at image point (4,10) with its
	 * notch at (7,10), and the second is the same outline shifted 5 pixels right, tip (9,10).
	 */
	public static BufferedImage createMoveLeftMostIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVELEFTMOSTICON_COLOR);
		
		g2.translate(6, 6);

		// Do it in two steps:

		// First arrow
		g2.fillPolygon(new int[] {-2,2,5,1,5,2}, new int[] {4,10,10,4,-2,-2}, 6);

		// Second arrow, shifted right by the arrow spacing
		g2.fillPolygon(new int[] {3,7,10,6,10,7}, new int[] {4,10,10,4,-2,-2}, 6);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Same geometry as createMoveLeftMostIcon with MOVELEFTMOSTICON_DISABLED_COLOR.
	 */
	public static BufferedImage createMoveLeftMostDisabledIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVELEFTMOSTICON_DISABLED_COLOR);
		
		g2.translate(6, 6);

		// Do it in two steps:

		// First arrow
		g2.fillPolygon(new int[] {-2,2,5,1,5,2}, new int[] {4,10,10,4,-2,-2}, 6);

		// Second arrow, shifted right by the arrow spacing
		g2.fillPolygon(new int[] {3,7,10,6,10,7}, new int[] {4,10,10,4,-2,-2}, 6);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Fixed colors, so every left-most button shares one pair of images.
	 */
	public static JButton createMoveLeftMostButton() {
		return makeRoundButton(getMoveLeftMostButtonImage(), getMoveLeftMostButtonDisabledImage());
	}
	
	/**
	 * Draws two downward chevrons stacked 5 pixels apart. The lower one maps to points (4,12),
	 * (10,16), (16,12), (16,9), (10,13), (4,9), tip at (10,16); the upper one has its tip at
	 * (10,11) and its notch at (10,8).
	 */
	public static BufferedImage createMoveBottomMostIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVEBOTTOMMOSTICON_COLOR);
		
		g2.translate(6, 6);

		// Lower arrow
		g2.fillPolygon(new int[] {-2,4,10,10,4,-2}, new int[] {6,10,6,3,7,3}, 6);
		
		// Upper arrow
		g2.fillPolygon(new int[] {-2,4,10,10,4,-2}, new int[] {1,5,1,-2,2,-2}, 6);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Same stacked chevrons as createMoveBottomMostIcon, in the disabled design color.
	 */
	public static BufferedImage createMoveBottomMostDisabledIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVEBOTTOMMOSTICON_DISABLED_COLOR);
		
		g2.translate(6, 6);

		// Lower arrow
		g2.fillPolygon(new int[] {-2,4,10,10,4,-2}, new int[] {6,10,6,3,7,3}, 6);
		
		// Upper arrow
		g2.fillPolygon(new int[] {-2,4,10,10,4,-2}, new int[] {1,5,1,-2,2,-2}, 6);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Fixed colors, so the cached pair is drawn once and shared.
	 */
	public static JButton createMoveBottomMostButton() {
		return makeRoundButton(getMoveBottomMostButtonIcon(), getMoveBottomMostButtonDisabledIcon());
	}

	/**
	 * Draws two upward chevrons 5 pixels apart. The lower one maps to (4,16), (10,12), (16,16),
	 * (16,13), (10,9), (4,13), tip at (10,9); the upper one has its tip at (10,4) and its notch at
	 * (10,7).
	 */
	public static BufferedImage createMoveTopMostIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVETOPMOSTICON_COLOR);
		
		g2.translate(6, 6);

		// Lower arrow
		g2.fillPolygon(new int[] {-2,4,10,10,4,-2}, new int[] {10,6,10,7,3,7}, 6);
		
		// Upper arrow
		g2.fillPolygon(new int[] {-2,4,10,10,4,-2}, new int[] {5,1,5,2,-2,2}, 6);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Same geometry as createMoveTopMostIcon, in the disabled design color.
	 */
	public static BufferedImage createMoveTopMostDisabledIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVETOPMOSTICON_DISABLED_COLOR);
		
		g2.translate(6, 6);

		// Lower arrow
		g2.fillPolygon(new int[] {-2,4,10,10,4,-2}, new int[] {10,6,10,7,3,7}, 6);
		
		// Upper arrow
		g2.fillPolygon(new int[] {-2,4,10,10,4,-2}, new int[] {5,1,5,2,-2,2}, 6);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Fixed colors, so the cached pair is drawn once and shared.
	 */
	public static JButton createMoveTopMostButton() {
		return makeRoundButton(getMoveTopMostButtonImage(), getMoveTopMostButtonDisabledImage());
	}


	/**
	 * Mirror of the right arrow: vertices land at (15,4), (15,16) and (5,10), so the tip points
	 * left on row 10.
	 */
	public static BufferedImage createMoveLeftIcon(Color iconColor) {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(iconColor);
		
		g2.translate(6, 6);

		g2.fillPolygon(new int[] {9,9,-1}, new int[] {-2,10,4}, 3);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	

	/**
	 * Same triangle as createMoveLeftIcon; only the caller's color differs.
	 */
	public static BufferedImage createMoveLeftDisabledIcon(Color iconColor) {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(iconColor);
		
		g2.translate(6, 6);

		g2.fillPolygon(new int[] {9,9,-1}, new int[] {-2,10,4}, 3);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}

	/**
	 * getMoveLeftButtonImage is public, so an outside call with another color replaces the cached
	 * image that later left buttons are built from.
	 */
	public static JButton createMoveLeftButton(Color defaultColor,
			Color disabledColor) {
		return makeRoundButton(getMoveLeftButtonImage(defaultColor), getMoveLeftButtonDisabledImage(disabledColor));
	}
	
	/**
	 * Solid triangle pointing down: after the shift its vertices are (4,4), (10,16) and (16,4), a
	 * flat top on row 4 and the tip at column 10.
	 */
	public static BufferedImage createMoveDownIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVEDOWNICON_COLOR);
		
		g2.translate(6, 6);

		g2.fillPolygon(new int[] {-2,4,10}, new int[] {-2,10,-2}, 3);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Same triangle as createMoveDownIcon, in MOVEDOWNICON_DISABLED_COLOR.
	 */
	public static BufferedImage createMoveDownDisabledIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVEDOWNICON_DISABLED_COLOR);
		
		g2.translate(6, 6);

		g2.fillPolygon(new int[] {-2,4,10}, new int[] {-2,10,-2}, 3);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}

	/**
	 * Fixed colors, so all down buttons share one pair of images.
	 */
	public static JButton createMoveDownButton() {
		return makeRoundButton(getMoveDownButtonImage(), getMoveDownButtonDisabledImage());
	}
	
	/**
	 * Solid triangle pointing up: vertices (4,16), (10,4) and (16,16), a flat base on row 16 and
	 * the tip at column 10.
	 */
	public static BufferedImage createMoveUpIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVEUPICON_COLOR);
		
		g2.translate(6, 6);

		g2.fillPolygon(new int[] {-2,4,10}, new int[] {10,-2,10}, 3);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Same triangle as createMoveUpIcon, in MOVEUPICON_DISABLED_COLOR.
	 */
	public static BufferedImage createMoveUpDisabledIcon() {
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE*2,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE*2);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.MOVEUPICON_DISABLED_COLOR);
		
		g2.translate(6, 6);

		g2.fillPolygon(new int[] {-2,4,10}, new int[] {10,-2,10}, 3);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}

	/**
	 * Fixed colors, so all up buttons share one pair of images.
	 */
	public static JButton createMoveUpButton() {
		return makeRoundButton(getMoveUpButtonImage(), getMoveUpButtonDisabledImage());
	}
	
	/**
	 * Draws a plus sign from two 10x2 bars on a canvas ICON_SIZE wide and ICON_SIZE*2 tall, with
	 * the origin moved to (xc,yc).
	 */
	public static BufferedImage createAddIcon() {
		int xc = 6;
		int yc = 6;
		// l is the bar length; at ICON_SIZE the horizontal bar spans the full canvas width.
		int l = ICON_SIZE;
		
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.ADDICON_COLOR);
		
		// With the origin at (6,6), x=-xc starts the next bar at column 0 and y=4 puts it on rows
		// 10 and 11.
		g2.translate(xc, yc);

		// Make a horizontal line
		g2.fillRect(-xc, 4, l, 2);
		
		// Make vertical line
		g2.rotate(Math.PI/2);
		// After the quarter turn a point (x,y) is drawn at (-y,x) from the origin, so this 10x2
		// rectangle covers columns 4 and 5, rows 6 to 15, crossing the horizontal bar at rows 10
		// and 11.
		g2.fillRect(0, 0, l, 2);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}

	/**
	 * Same plus geometry as createAddIcon, in ADDICON_DISABLED_COLOR.
	 */
	public static BufferedImage createAddDisabledIcon() {
		int xc = 6;
		int yc = 6;
		int l = ICON_SIZE;
		
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.ADDICON_DISABLED_COLOR);
		
		g2.translate(xc, yc);

		// Make a horizontal line
		g2.fillRect(-xc, 4, l, 2);
		
		// Make vertical line
		g2.rotate(Math.PI/2);
		g2.fillRect(0, 0, l, 2);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}

	/**
	 * Fixed colors, so every add button shares one pair of images.
	 */
	public static JButton createAddButton() {
		return makeRoundButton(getAddButtonImage(), getAddButtonDisabledImage());
	}

	/**
	 * Draws only the horizontal bar of the add icon, on the same canvas at the same place, so the
	 * minus lines up with the plus crossbar.
	 */
	public static BufferedImage createRemoveIcon() {
		int xc = 6;
		int yc = 6;
		int l = ICON_SIZE;
		
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.REMOVEICON_COLOR);
		
		// Same offset as the add icon, so the bar lands on rows 10 and 11 across all 10 columns.
		g2.translate(xc, yc);

		// Make a horizontal line
		g2.fillRect(-xc, 4, l, 2);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}

	/**
	 * Same bar as createRemoveIcon, in REMOVEICON_DISABLED_COLOR.
	 */
	public static BufferedImage createRemoveDisabledIcon() {
		int xc = 6;
		int yc = 6;
		int l = ICON_SIZE;
		
		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE,ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}
		
		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();
		
		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
		
		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.REMOVEICON_DISABLED_COLOR);
		
		g2.translate(xc, yc);

		// Make a horizontal line
		g2.fillRect(-xc, 4, l, 2);
		
		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;
	}

	/**
	 * Fixed colors, so every remove button shares one pair of images.
	 */
	public static JButton createRemoveButton() {
		return makeRoundButton(getRemoveButtonImage(), getRemoveButtonDisabledImage());
	}

	/**
	 * Same lazy fill as the other fixed-color getters; this canvas is already ICON_SIZE square,
	 * the size given to ImageHolder.
	 */
	private static ImageHolder getCrossButtonIcon() {
		if (crossButtonIcon == null) {
			crossButtonIcon = createCrossIcon();
		}
		return new ImageHolder(crossButtonIcon,ICON_SIZE,ICON_SIZE);
	}
	
	private static ImageHolder getCrossButtonDisabledIcon() {
		if (crossButtonDisabledIcon == null) {
			crossButtonDisabledIcon = createCrossDisabledIcon();
		}
		return new ImageHolder(crossButtonDisabledIcon,ICON_SIZE,ICON_SIZE);
	}

	/**
	 * Draws an X from two 10x2 bars crossing at (5,5), the center of the 10x10 canvas. Each bar is
	 * centered on the origin before rotating, so its ends sit about 3.5 pixels from the center on
	 * each axis (5 times cos 45 degrees) and stay inside the canvas.
	 */
	private static BufferedImage createCrossIcon() {
		int xc = 5;
		int yc = 5;
		int l = ICON_SIZE;

		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE,ICON_SIZE, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}

		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();

		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE);

		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.CROSSICON_COLOR);

		g2.translate(xc, yc);

		// Make first diagonal line
		g2.rotate(Math.PI/4);
		// (-l/2, -1) centers the bar on the origin: with l=10 it runs from -5 to 5 along its
		// length and from -1 to 1 across, so the rotation turns it about its own middle.
		g2.fillRect(-l/2, -1, l, 2);

		// Make second diagonal line
		g2.rotate(Math.PI/2);
		// Rotations add up on g2's transform, so this quarter turn brings the total to 135
		// degrees, perpendicular to the first bar.
		g2.fillRect(-l/2, -1, l, 2);

		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * Same X as createCrossIcon, in CROSSICON_DISABLED_COLOR.
	 */
	private static BufferedImage createCrossDisabledIcon() {
		int xc = 5;
		int yc = 5;
		int l = ICON_SIZE;

		BufferedImage bufferedImage = new BufferedImage(ICON_SIZE,ICON_SIZE, BufferedImage.TYPE_INT_ARGB);

		if (bufferedImage == null) {
			return bufferedImage;
		}

		Graphics2D g2 = (Graphics2D)bufferedImage.getGraphics();

		// Clear image and set background color
		g2.setComposite(AlphaComposite.Clear);
		g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
		g2.fillRect(0, 0, ICON_SIZE, ICON_SIZE);

		g2.setComposite(AlphaComposite.Src);
		DisplayHelper.setHighQuality(g2);
		g2.setColor(UbloGUIDesign.CROSSICON_DISABLED_COLOR);

		g2.translate(xc, yc);

		// Make first diagonal line
		g2.rotate(Math.PI/4);
		g2.fillRect(-l/2, -1, l, 2);

		// Make second diagonal line
		g2.rotate(Math.PI/2);
		g2.fillRect(-l/2, -1, l, 2);

		DisplayHelper.setDefaultQuality(g2);

		return bufferedImage;	
	}
	
	/**
	 * The cross getters and drawing methods are private, so this method is the only way to get a
	 * cross icon.
	 */
	public static JButton createCloseButton() {
		return makeRoundButton(getCrossButtonIcon(), getCrossButtonDisabledIcon());
	}

}
