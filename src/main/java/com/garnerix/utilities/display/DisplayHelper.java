/*
 * Static helpers for AWT and Java2D drawing: rendering-hint presets, text measuring and centring,
 * bevelled 3D rectangles and circles, rounded rectangles and pills, arrows, component-tree walks
 * and colour-to-hex conversion. No method keeps mutable state; the only shared data are private
 * static final colours and arrow sizes, several of which alias one another across border styles.
 * Each fill method paints the background and then calls its draw counterpart, so the border lands
 * on top of the fill. The Graphics2D text helpers read the font and FontRenderContext from the
 * graphics, so the font and rendering hints must be set before measuring. The Font-only helpers
 * measure through the default Toolkit instead of a Graphics.
 */
package com.garnerix.utilities.display;

import com.garnerix.utilities.math.MathHelper;
import com.garnerix.utilities.text.TextHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * <p>
 * Graphics related helper methods.
 * </p>
 */
public final class DisplayHelper {
	/*
	 ***********************************************************************************************
	 * 
	 * 4 things to take in account here:
	 * 
	 * 1) how you compute the string references
	 * 2) how you evaluate the string in pixels
	 * 3) how you position the objects
	 * 4) the rendering options
	 * 
	 ***********************************************************************************************
	 */
	
	
    public static void setExtraHighQuality(Graphics2D pGraphicsToSetHighQuality) {

        // Best-quality preset: antialiasing, quality rendering, bicubic interpolation and
        // fractional font metrics. Fractional metrics change text measurements, so widths measured
        // after this call can differ from widths measured under the other presets.
        RenderingHints lRenderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        lRenderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        lRenderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        lRenderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        lRenderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        lRenderingHints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        lRenderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

        // setRenderingHints replaces the whole hint set, so any hint set earlier on this
        // Graphics2D that is not in this map is dropped.
        pGraphicsToSetHighQuality.setRenderingHints(lRenderingHints);

    }

    /**
     * Same keys as the extra preset but with speed variants, bilinear interpolation and fractional
     * metrics off; antialiasing of shapes and text stays on.
     */
    public static void setHighQuality(Graphics2D pGraphicsToSetHighQuality) {

        RenderingHints lRenderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        lRenderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        lRenderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        lRenderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        lRenderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        lRenderingHints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
        lRenderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);

        pGraphicsToSetHighQuality.setRenderingHints(lRenderingHints);

    }

    /**
     * Resets antialiasing, rendering, alpha and colour hints to the platform defaults, with
     * nearest-neighbour interpolation and integer font metrics.
     */
    public static void setDefaultQuality(Graphics2D pGraphicsToSetHighQuality) {

        RenderingHints lRenderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

        lRenderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
        lRenderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        lRenderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        lRenderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
        lRenderingHints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_DEFAULT);
        lRenderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);

        pGraphicsToSetHighQuality.setRenderingHints(lRenderingHints);

    }

    /**
     * The instanceof test is false for null and for plain Graphics objects, so those calls
     * silently do nothing.
     */
    public static void tryToSetExtraHighQuality(Graphics pPossiblyGraphics2DToMakeHighQuality) {

        if (pPossiblyGraphics2DToMakeHighQuality instanceof Graphics2D)
            setExtraHighQuality((Graphics2D)pPossiblyGraphics2DToMakeHighQuality);

    }

    public static void tryToSetHighQuality(Graphics pPossiblyGraphics2DToMakeHighQuality) {

        if (pPossiblyGraphics2DToMakeHighQuality instanceof Graphics2D)
            setHighQuality((Graphics2D)pPossiblyGraphics2DToMakeHighQuality);

    }

    public static void tryToSetDefaultQuality(Graphics pPossiblyGraphics2DToMakeHighQuality) {

        if (pPossiblyGraphics2DToMakeHighQuality instanceof Graphics2D)
            setDefaultQuality((Graphics2D)pPossiblyGraphics2DToMakeHighQuality);

    }

    /**
     * Returns a baseline y so that the ascent-plus-descent box of the string sits vertically
     * centred in a bound of the given height.
     */
    public static int getStandardStringBaseLinePosition(Graphics2D pGraphics2DOnWhichToSearchBaseLinePosition, String pStringToMeasure, int pBoundHeight) {

        Font lCurrentFont = pGraphics2DOnWhichToSearchBaseLinePosition.getFont();

        LineMetrics lLineMetrics = lCurrentFont.getLineMetrics(pStringToMeasure, pGraphics2DOnWhichToSearchBaseLinePosition.getFontRenderContext());

        // Example: height 20, ascent 12, descent 4 gives (20 - 4 + 12) / 2 = 14, so the text spans
        // 2 to 18 with a 2 px margin on each side; the float result is truncated toward zero.
        return (int)((pBoundHeight - lLineMetrics.getDescent() + lLineMetrics.getAscent()) / 2.0f);

    }

    /**
     * Centres using the logical bounds width, which includes side bearings and trailing spaces.
     */
    public static int getStandardCenteredStringLeftPosition(Graphics2D pGraphics2DOnWhichToCenterText, String pStringToCenter, int pBoundWidth) {

        int lStringWidth = DisplayHelper.getStandardStringWidth(pGraphics2DOnWhichToCenterText, pStringToCenter);

        // Example: bound 100 and text 37 wide gives (100 - 37) / 2 = 31 by integer division; the
        // result is negative when the text is wider than the bound.
        return (pBoundWidth - lStringWidth) / 2;

    }

    /**
     * Same centring but with the visible advance, so trailing whitespace does not shift the text
     * left.
     */
    public static int getRealCenteredStringLeftPosition(Graphics2D pGraphics2DOnWhichToCenterText, String pStringToCenter, int pBoundWidth) {

        int lStringWidth = DisplayHelper.getRealStringWidth(pGraphics2DOnWhichToCenterText, pStringToCenter);

        return (pBoundWidth - lStringWidth) / 2;

    }

    /**
     * Uses the font's maximum ascent and descent rather than those of a particular string, so
     * every string gets the same height; leading is not included.
     */
    public static int getStandardStringHeight(Graphics2D pGraphics2DOnWhichToMeasureStringWidth) {
        FontMetrics lFontMetrics = pGraphics2DOnWhichToMeasureStringWidth.getFontMetrics();
        
        return lFontMetrics.getMaxAscent() + lFontMetrics.getMaxDescent();
    }

    public static int getStandardStringWidth(Graphics2D pGraphics2DOnWhichToMeasureStringWidth, String pStringToMeasure) {

        Font lCurrentFont = pGraphics2DOnWhichToMeasureStringWidth.getFont();

        // Logical bounds from the graphics' own render context, so the width follows that
        // graphics' antialiasing and fractional-metrics hints; the double is truncated to int.
        double lStringWidth = lCurrentFont.getStringBounds(pStringToMeasure, pGraphics2DOnWhichToMeasureStringWidth.getFontRenderContext()).getWidth();

        return (int)lStringWidth;
    }

    /**
     * Measures only the painted extent of the text, excluding trailing whitespace.
     */
    public static int getRealStringWidth(Graphics2D pGraphics2DOnWhichToMeasureStringWidth, String pStringToMeasure) {

        // Null and empty text return 0 before a TextLayout is built, since the TextLayout
        // constructor rejects empty text.
        if (pStringToMeasure == null) {

            return 0;

        } else if (pStringToMeasure.length() == 0) {

            return 0;

        } else {

            // getVisibleAdvance ignores trailing whitespace, so neither trailing spaces in the
            // input nor the appended newline add to the width.
            TextLayout lTextLayout = new TextLayout(pStringToMeasure + '\n', pGraphics2DOnWhichToMeasureStringWidth.getFont(), pGraphics2DOnWhichToMeasureStringWidth.getFontRenderContext());

            return (int)(lTextLayout.getVisibleAdvance());
        }

    }

    
    /***
     * Gets the string width.
     * 
     * @param pFontOnWhichToMeasureStringWidth
     *            - The font
     * @param pStringToMeasure
     *            - The string
     * 
     * @return The width of the string in this font
     */
    public static int getStringWidth(Font pFontOnWhichToMeasureStringWidth, String pStringToMeasure) {

        // Measured through Toolkit metrics, not through any Graphics, so rendering hints such as
        // fractional metrics play no part and the result may differ from the Graphics2D-based
        // widths above.
        return getFontMetrics(pFontOnWhichToMeasureStringWidth).stringWidth(pStringToMeasure);

    }

    
    /*
     ***********************************************************************************************
     * 
     * Planar draw methodes
     * 
     ***********************************************************************************************
     */
    
    

    private static final Color DEFAULT_RELIEF_BACKGROUND_COLOR = new Color(200, 200, 200);
    /**
     * Light edge colour; it is also reused as the hollow bottom edge, the carved bottom edge and
     * the embossed top edge, so changing it changes all four styles.
     */
    private static final Color TOP_RELIEF_BORDER_COLOR = new Color(240, 240, 240);
    private static final Color BOTTOM_RELIEF_BORDER_COLOR = Color.black;
    /**
     * Mid grey for the inner shadow line; it is also reused as the hollow inner top edge.
     */
    private static final Color INTERNAL_BOTTOM_RELIEF_BORDER_COLOR = new Color(165, 165, 165);

    // Draw a 3D border around the perimeter of a rectangle region
    // lighten/darken give the look of a raised/lowered border
    public static void drawReliefRect(Graphics pGraphicsOnWhichToDrawRelief, Color pDefaultColor, final int X, final int Y, final int pWidth, final int pHeight) {

        // Inner lines sit two pixels in from the far edges and outer lines one pixel in, which is
        // the last pixel row and column of the rectangle; with X = 10 and width 50 the outer right
        // line is at x = 59 and the inner one at x = 58.
        int lYPositionToDrawBottomInnerLine = Y + pHeight - 2;
        int lXPositionToDrawRightInnerLine = X + pWidth - 2;

        int lYPositionToDrawBottomLine = Y + pHeight - 1;
        int lXPositionToDrawRightLine = X + pWidth - 1;

        // lighter color for top and left edges
        pGraphicsOnWhichToDrawRelief.setColor(TOP_RELIEF_BORDER_COLOR);

        // top left lines
        pGraphicsOnWhichToDrawRelief.drawLine(X, Y, X, lYPositionToDrawBottomInnerLine); // left
        // The light top and left lines stop at the inner coordinates, leaving the last row and
        // column to the dark edges drawn next.
        pGraphicsOnWhichToDrawRelief.drawLine(X, Y, lXPositionToDrawRightInnerLine, Y); // top

        // darker color for bottom and right edges
        pGraphicsOnWhichToDrawRelief.setColor(BOTTOM_RELIEF_BORDER_COLOR);

        // right bottom lines
        pGraphicsOnWhichToDrawRelief.drawLine(X, lYPositionToDrawBottomLine, lXPositionToDrawRightLine, lYPositionToDrawBottomLine); // bottom
        // The dark bottom line starts at X, so it also takes the bottom-left corner pixel that the
        // light left line stopped short of.
        pGraphicsOnWhichToDrawRelief.drawLine(lXPositionToDrawRightLine, Y, lXPositionToDrawRightLine, lYPositionToDrawBottomLine); // right

        // grey for internal bottom and right edges
        pGraphicsOnWhichToDrawRelief.setColor(INTERNAL_BOTTOM_RELIEF_BORDER_COLOR);

        // internal right bottom lines
        pGraphicsOnWhichToDrawRelief.drawLine(X + 1, lYPositionToDrawBottomInnerLine, lXPositionToDrawRightInnerLine, lYPositionToDrawBottomInnerLine); // bottom
        // The grey inner lines start one pixel in, so they do not cover the light outer top and
        // left edges.
        pGraphicsOnWhichToDrawRelief.drawLine(lXPositionToDrawRightInnerLine, Y + 1, lXPositionToDrawRightInnerLine, lYPositionToDrawBottomInnerLine); // right

    }

    public static void fillReliefRect(Graphics pGraphicsOnWhichToDrawRelief, final int X, final int Y, final int pWidth, final int pHeight) {

        // Uses the default light grey background.
        fillReliefRect(pGraphicsOnWhichToDrawRelief, DEFAULT_RELIEF_BACKGROUND_COLOR, X, Y, pWidth, pHeight);

    }

    public static void fillReliefRect(Graphics pGraphicsOnWhichToDrawRelief, Color pBackgroundFillColor, final int X, final int Y, final int pWidth, final int pHeight) {

        pGraphicsOnWhichToDrawRelief.setColor(pBackgroundFillColor);

        // fillRect covers width by height pixels, so width - 1 and height - 1 stop one short of
        // the border's outer right column and bottom row; with X = 10 and width 50 the fill covers
        // columns 10 to 58 and the dark border is at 59.
        pGraphicsOnWhichToDrawRelief.fillRect(X, Y, pWidth - 1, pHeight - 1);

        // The border is drawn after the fill so its lines paint over the fill's edge pixels.
        drawReliefRect(pGraphicsOnWhichToDrawRelief, pBackgroundFillColor, X, Y, pWidth, pHeight);

    }

    /**
     * Hollow colours invert the relief ones: dark top and left, light bottom and right, giving a
     * sunken look.
     */
    private static final Color DEFAULT_HOLLOW_BACKGROUND_COLOR = Color.white;
    private static final Color TOP_HOLLOW_BORDER_COLOR = Color.black;
    private static final Color INTERNAL_TOP_HOLLOW_BORDER_COLOR = INTERNAL_BOTTOM_RELIEF_BORDER_COLOR;
    private static final Color BOTTOM_HOLLOW_BORDER_COLOR = TOP_RELIEF_BORDER_COLOR;

    // Draw a 3D border around the perimeter of a rectangle region
    // lighten/darken give the look of a raised/lowered border
    public static void drawHollowRect(Graphics pGraphicsOnWhichToDrawHollow, Color pDefaultColor, final int X, final int Y, final int pWidth, final int pHeight) {

        // These are the outer bottom row and right column, one pixel inside the far edges.
        int lYPositionToDrawInternalBottomLine = Y + pHeight - 1;
        int lXPositionToDrawInternalRightLine = X + pWidth - 1;

        // black for top and left edges
        pGraphicsOnWhichToDrawHollow.setColor(TOP_HOLLOW_BORDER_COLOR);

        // top left lines
        pGraphicsOnWhichToDrawHollow.drawLine(X, Y, lXPositionToDrawInternalRightLine, Y); // top
        // Black top and left lines run the full width and height, so they take both end corners.
        pGraphicsOnWhichToDrawHollow.drawLine(X, Y, X, lYPositionToDrawInternalBottomLine); // left

        // grey for internal top and left edges
        pGraphicsOnWhichToDrawHollow.setColor(INTERNAL_TOP_HOLLOW_BORDER_COLOR);

        // top left internal lines
        pGraphicsOnWhichToDrawHollow.drawLine(X + 1, Y + 1, X + pWidth - 2, Y + 1); // top internal
        // Grey second lines one pixel inside the black ones, ending two pixels before the far
        // edges.
        pGraphicsOnWhichToDrawHollow.drawLine(X + 1, Y + 1, X + 1, Y + pHeight - 2); // left internal

        // light color for bottom and right edges
        pGraphicsOnWhichToDrawHollow.setColor(BOTTOM_HOLLOW_BORDER_COLOR);

        // bottom right lines
        pGraphicsOnWhichToDrawHollow.drawLine(X + 1, lYPositionToDrawInternalBottomLine, lXPositionToDrawInternalRightLine, lYPositionToDrawInternalBottomLine); // bottom
        // Light bottom and right lines start at X + 1 and Y + 1, so they leave the black corner
        // pixels at bottom-left and top-right untouched.
        pGraphicsOnWhichToDrawHollow.drawLine(lXPositionToDrawInternalRightLine, Y + 1, lXPositionToDrawInternalRightLine, lYPositionToDrawInternalBottomLine); // right

    }

    public static void fillHollowRect(Graphics pGraphicsOnWhichToDrawHollow, Color pBackgroundFillColor, final int X, final int Y, final int pWidth, final int pHeight) {

        pGraphicsOnWhichToDrawHollow.setColor(pBackgroundFillColor);

        // Same one-short fill as the relief version, leaving the last row and column to the
        // border.
        pGraphicsOnWhichToDrawHollow.fillRect(X, Y, pWidth - 1, pHeight - 1);

        drawHollowRect(pGraphicsOnWhichToDrawHollow, pBackgroundFillColor, X, Y, pWidth, pHeight);

    }

    /**
     * Dark grey used as the carved top outline and, swapped, as the embossed bottom outline.
     */
    private static final Color TOP_CARVED_BORDER_COLOR = new Color(125, 125, 125);
    private static final Color BOTTOM_CARVED_BORDER_COLOR = TOP_RELIEF_BORDER_COLOR;
    private static final Color DEFAULT_CARVED_BACKGROUND_COLOR = DEFAULT_RELIEF_BACKGROUND_COLOR;

    public static void drawCarvedRect(Graphics pGraphicsOnWhichToDrawCarved, Color pLighterColor, final int X, final int Y, final int pWidth, final int pHeight) {

        pGraphicsOnWhichToDrawCarved.setColor(TOP_CARVED_BORDER_COLOR);
        // drawRect outlines w + 1 by h + 1 pixels, so width - 2 makes this dark outline span X to
        // X + width - 2; the light one shifted by one spans X + 1 to X + width - 1, and together
        // they fill exactly width by height; with X = 0 and width 10 they cover columns 0 to 8 and
        // 1 to 9.
        pGraphicsOnWhichToDrawCarved.drawRect(X, Y, pWidth - 2, pHeight - 2);

        pGraphicsOnWhichToDrawCarved.setColor(BOTTOM_CARVED_BORDER_COLOR);
        // Drawn second, so where the two outlines cross the light one wins, leaving dark only on
        // the outer top and left and on the inner bottom and right, which reads as a groove.
        pGraphicsOnWhichToDrawCarved.drawRect(X + 1, Y + 1, pWidth - 2, pHeight - 2);

    }

    public static void fillCarvedRect(Graphics pGraphicsOnWhichToDrawCarved, Color pBackgroundFillColor, final int X, final int Y, final int pWidth, final int pHeight) {

        pGraphicsOnWhichToDrawCarved.setColor(pBackgroundFillColor);

        // Fill stops one pixel short so the shifted outline can occupy the last row and column.
        pGraphicsOnWhichToDrawCarved.fillRect(X, Y, pWidth - 1, pHeight - 1);

        drawCarvedRect(pGraphicsOnWhichToDrawCarved, pBackgroundFillColor, X, Y, pWidth, pHeight);
    }

    private static final Color TOP_EMBOSSED_BORDER_COLOR = BOTTOM_CARVED_BORDER_COLOR;
    /**
     * Embossed swaps the carved colours, light outline first and dark shifted outline second, so
     * the shape reads as a ridge instead of a groove.
     */
    private static final Color BOTTOM_EMBOSSED_BORDER_COLOR = TOP_CARVED_BORDER_COLOR;
    private static final Color DEFAULT_EMBOSSED_BACKGROUND_COLOR = DEFAULT_RELIEF_BACKGROUND_COLOR;

    public static void drawEmbossedRect(Graphics pGraphics2DOnWhichToDrawEmbossed, Color pLighterColor, final int X, final int Y, final int pWidth, final int pHeight) {

        pGraphics2DOnWhichToDrawEmbossed.setColor(TOP_EMBOSSED_BORDER_COLOR);
        pGraphics2DOnWhichToDrawEmbossed.drawRect(X, Y, pWidth - 2, pHeight - 2);

        pGraphics2DOnWhichToDrawEmbossed.setColor(BOTTOM_EMBOSSED_BORDER_COLOR);
        pGraphics2DOnWhichToDrawEmbossed.drawRect(X + 1, Y + 1, pWidth - 2, pHeight - 2);

    }

    public static void fillEmbossedRect(Graphics pGraphics2DOnWhichToDrawEmbossed, Color pBackgroundFillColor, final int X, final int Y, final int pWidth, final int pHeight) {

        pGraphics2DOnWhichToDrawEmbossed.setColor(pBackgroundFillColor);

        // Same one-short fill as the carved version.
        pGraphics2DOnWhichToDrawEmbossed.fillRect(X, Y, pWidth - 1, pHeight - 1);

        drawEmbossedRect(pGraphics2DOnWhichToDrawEmbossed, pBackgroundFillColor, X, Y, pWidth, pHeight);
    }

    /**
     * 
     * Draws a circle with a 3D hollow border around the perimeter of a round region.
     * 
     */
    public static void drawHollowCircle(Graphics pGraphics2DOnWhichToDrawHollow, Color pDefaultColor, final int X, final int Y, final int pWidth, final int pHeight) {

        // black for top and left edges
        pGraphics2DOnWhichToDrawHollow.setColor(TOP_HOLLOW_BORDER_COLOR);

        // Arc angles run counter-clockwise from three o'clock, so starting at 45 degrees for 180
        // degrees fills the upper-left half disc in black.
        pGraphics2DOnWhichToDrawHollow.fillArc(X, Y, pWidth, pHeight, 45, 180);

        pGraphics2DOnWhichToDrawHollow.setColor(BOTTOM_HOLLOW_BORDER_COLOR);

        // Starting at -135 degrees for 180 degrees fills the lower-right half disc in the light
        // colour.
        pGraphics2DOnWhichToDrawHollow.fillArc(X, Y, pWidth, pHeight, 45 - 180, 180);

        pGraphics2DOnWhichToDrawHollow.setColor(pDefaultColor);

        // Covering the interior one pixel in leaves only a one-pixel ring showing the two halves.
        pGraphics2DOnWhichToDrawHollow.fillOval(X + 1, Y + 1, pWidth - 2, pHeight - 2);

        // grey for internal top and left edges
        pGraphics2DOnWhichToDrawHollow.setColor(INTERNAL_TOP_HOLLOW_BORDER_COLOR);

        // Grey stroke one pixel in on the upper-left half only, forming the inner shadow.
        pGraphics2DOnWhichToDrawHollow.drawArc(X + 1, Y + 1, pWidth - 2, pHeight - 2, 45, 180);

        // The last fill, two pixels in, covers everything inside the grey stroke so only the
        // stroke itself stays visible.
        pGraphics2DOnWhichToDrawHollow.setColor(pDefaultColor);

        // Fill the inside with the default color

        pGraphics2DOnWhichToDrawHollow.fillOval(X + 2, Y + 2, pWidth - 4, pHeight - 4);

    }

    /**
     * Draw Round Rectangle
     * 
     */
    public static void fillRoundedRectangle(Graphics pGraphics, int x, int y, int width, int height, int arc) {
        // The arc is clamped to the smaller of width and height so the corner ovals fit; the rest
        // is built from corner ovals plus rectangles.
        if (width < arc)
            arc = width;

        if (height < arc)
            arc = height;

        // rt is the corner radius and rw and rh are the straight lengths; for x = 0, y = 0, width
        // 100, height 40 and arc 20 they are 10, 80 and 20, giving ovals at x 0 and 80 and y 0 and
        // 20 whose union with the rectangles covers 100 by 40.
        int rt = arc / 2;
        int rw = width - arc;
        int rh = height - arc;

        pGraphics.fillOval(x, y, arc, arc);

        // When rh is 0 the bottom ovals would coincide with the top ones, so the vertical pieces
        // are skipped; the same holds for rw below.
        if (rh != 0) {
            pGraphics.fillOval(x, y + rh, arc, arc);
            pGraphics.fillRect(x, y + rt, arc, rh);

            if (rw != 0)
                pGraphics.fillRect(x + rw, y + rt, arc, rh);
        }

        if (rw != 0) {
            pGraphics.fillOval(x + rw, y, arc, arc);
            pGraphics.fillRect(x + rt, y, rw, arc);

            if (rh != 0)
                pGraphics.fillRect(x + rt, y + rh, rw, arc);
        }

        // The centre rectangle between the four corner radii is needed only when both straight
        // lengths are non-zero.
        if ((rw != 0) && (rh != 0)) {
            pGraphics.fillOval(x + rw, y + rh, arc, arc);
            pGraphics.fillRect(x + rt, y + rt, rw, rh);
        }
    }

    public static void fillRoundedRectangle(Graphics pGraphics, Rectangle pRoundedRectToFill, int arc) {
        fillRoundedRectangle(pGraphics, pRoundedRectToFill.x, pRoundedRectToFill.y, pRoundedRectToFill.width, pRoundedRectToFill.height, arc);
    }

    public static void fillHorizontalPillShape(Graphics pGraphics, int x, int y, int width, int height) {
        // Arc equal to the height makes the ends full half circles; for width 100 and height 30,
        // rh is 0 and only two ovals at x 0 and 70 plus a 70 by 30 rectangle at x 15 are filled.
        fillRoundedRectangle(pGraphics, x, y, width, height, height);
    }

    public static void fillHorizontalPillShape(Graphics pGraphics, Rectangle pPillShapeRectangle) {
        fillHorizontalPillShape(pGraphics, pPillShapeRectangle.x, pPillShapeRectangle.y, pPillShapeRectangle.width, pPillShapeRectangle.height);
    }

    public static void fillVerticalPillShape(Graphics pGraphics, int x, int y, int width, int height) {
        // Arc equal to the width gives round top and bottom ends.
        fillRoundedRectangle(pGraphics, x, y, width, height, width);
    }

    public static void fillVerticalPillShape(Graphics pGraphics, Rectangle pPillShapeRectangle) {
        fillVerticalPillShape(pGraphics, pPillShapeRectangle.x, pPillShapeRectangle.y, pPillShapeRectangle.width, pPillShapeRectangle.height);
    }

    public static void drawHorizontalPillShape(Graphics pGraphics2DOnWhichToDrawPillShape, int x, int y, int width, int height) {
        // drawRoundRect outlines width + 1 by height + 1 pixels, so this outline extends one pixel
        // past the area filled by fillHorizontalPillShape with the same arguments.
        pGraphics2DOnWhichToDrawPillShape.drawRoundRect(x, y, width, height, height, height);
    }

    public static void drawHorizontalPillShape(Graphics pGraphics2DOnWhichToDrawPillShape, Rectangle pPillShapeRectangle) {
        drawHorizontalPillShape(pGraphics2DOnWhichToDrawPillShape, pPillShapeRectangle.x, pPillShapeRectangle.y, pPillShapeRectangle.width, pPillShapeRectangle.height);
    }

    public static Rectangle cropRectangle(Rectangle pRectangle, int pOfBothHeightAndWidth) {

        // Insets every side by the amount: (10, 10, 50, 30) with 3 gives (13, 13, 44, 24); a
        // negative amount grows the rectangle, and widths can become negative when the inset
        // exceeds half the size.
        return new Rectangle(pRectangle.x + pOfBothHeightAndWidth, pRectangle.y + pOfBothHeightAndWidth, pRectangle.width - 2 * pOfBothHeightAndWidth, pRectangle.height - 2 * pOfBothHeightAndWidth);

    }

    public static void fillRect(Graphics pGraphicsOnWhichToDraWRectangle, Rectangle pRectangleToDraw) {

        // Rectangle stores ints, so casting its double getters back loses nothing.
        pGraphicsOnWhichToDraWRectangle.fillRect((int)pRectangleToDraw.getX(), (int)pRectangleToDraw.getY(), (int)pRectangleToDraw.getWidth(), (int)pRectangleToDraw.getHeight());

    }

    public static Component getTopParentComponent(Component pChild) {

        // Component.class matches every component, so this returns the root of the hierarchy, or
        // the child itself when it has no parent.
        return getTopParentTypeComponent(pChild, Component.class);

    }

    // Returns the topmost ancestor (or the child itself) that is an instance of the given class
    public static Component getTopParentTypeComponent(final Component pChild, final Class pBaseComponentClass) {

        // The child itself is the first candidate; the loop then climbs every ancestor and keeps
        // the last match, so the outermost matching ancestor wins and null comes back when none
        // match.
        Component lChild = pChild;
        Component lTopParentMatchingChild = (pBaseComponentClass.isInstance(lChild)) ? lChild : null;

        while (lChild.getParent() != null) {

            lChild = lChild.getParent();

            if (pBaseComponentClass.isInstance(lChild))
                lTopParentMatchingChild = lChild;

        }

        return lTopParentMatchingChild;

    }

    /**
     * The arrow head is a triangle 14 px tall with a 12 px base.
     */
    private static final int ARROW_POINT_LENGHT = 14;
    private static final int ARROW_POINT_BASE_HALF_LENGHT = 6;

    /**
     * Draws an upward arrow from the base point to a tip pArrowLenght pixels above it; with base y
     * 100 and length 50 the tip is at y 50, the head base at 64 and the shaft runs from 100 to 64.
     */
    public static void drawVerticalAncestorArrow(Graphics pGraphics2DOnWhichToDrawArrow, Color pFillColor, Color pLineColor, int pArrowBaseXCenter, int pArrowBaseY, int pArrowLenght) {

        // Fill

        int lYPositionOfArrowLine = pArrowBaseY - pArrowLenght + ARROW_POINT_LENGHT;

        pGraphics2DOnWhichToDrawArrow.setColor(pLineColor);

        // Arrow central line
        pGraphics2DOnWhichToDrawArrow.drawLine(pArrowBaseXCenter, pArrowBaseY, pArrowBaseXCenter, lYPositionOfArrowLine); // central
                                                                                                                          // arrow
                                                                                                                          // line up

        // up arrow triangle

        int[] lXPoints = new int[] { pArrowBaseXCenter - ARROW_POINT_BASE_HALF_LENGHT, pArrowBaseXCenter + ARROW_POINT_BASE_HALF_LENGHT, pArrowBaseXCenter };
        // Two base corners at the head line, then the tip.
        int[] lYPoints = new int[] { lYPositionOfArrowLine, lYPositionOfArrowLine, pArrowBaseY - pArrowLenght };

        // Fill and Line
        pGraphics2DOnWhichToDrawArrow.setColor(pFillColor);
        // The head is filled first and outlined second, so the outline stays visible over the
        // fill's edges.
        pGraphics2DOnWhichToDrawArrow.fillPolygon(lXPoints, lYPoints, 3);

        pGraphics2DOnWhichToDrawArrow.setColor(pLineColor);
        pGraphics2DOnWhichToDrawArrow.drawPolygon(lXPoints, lYPoints, 3);

    }

    /*
     ***********************************************************************************************
     * 
     * special method
     * 
     ***********************************************************************************************
     */

    public static FontMetrics getFontMetrics(Font pFontOfWhichToGetMetrics) {

    	// Metrics come from the default Toolkit rather than any Graphics, so they do not follow a
    	// graphics' rendering hints.
    	return Toolkit.getDefaultToolkit().getFontMetrics(pFontOfWhichToGetMetrics);
    	
    }
    
    /**
     * gets the given font maximum height
     * 
     * @param pFontOfWhichToMeasureMaximumHeight
     *            - The font
     * 
     * @return its maximum height
     */
    public static int getMaximumFontHeight(Font pFontOfWhichToMeasureMaximumHeight) {
        
    	FontMetrics lFontMetrics = getFontMetrics(pFontOfWhichToMeasureMaximumHeight);
        
    	// Same maximum ascent-plus-descent formula as getStandardStringHeight, but taken from
    	// Toolkit metrics for a bare Font.
    	return lFontMetrics.getMaxAscent() + lFontMetrics.getMaxDescent();
    }

    /**
     * gets the given font base line
     * 
     * @param pFontOfWhichToMeasureBaseLine
     *            - The font
     * 
     * @return its base line
     */
    public static int getFontBaseLine(Font pFontOfWhichToMeasureBaseLine) {
        
        // The maximum ascent is the baseline offset from the top that keeps the tallest glyph
        // inside the box.
        return getFontMetrics(pFontOfWhichToMeasureBaseLine).getMaxAscent();
        
    }

    /**
     * gets the given color code representation
     *
     * Color encoding RGB 3-bytes prefixed
     * by a hash sign (#)
     * 
     */
    public static String getHTMLColorString(Color pColorToTranscribeIntoString) {

        // Builds "#" followed by two hex digits each for red, green and blue; alpha is ignored.
        StringBuffer lStringBuffer = new StringBuffer("#");

        // Integer.toHexString gives lowercase digits with no padding, so red 10 yields "a", and
        // TextHelper.makeFixedSizeString brings each channel to two characters with '0'.
        lStringBuffer.append(TextHelper.makeFixedSizeString(Integer.toHexString(pColorToTranscribeIntoString.getRed()), 2, '0'));
        lStringBuffer.append(TextHelper.makeFixedSizeString(Integer.toHexString(pColorToTranscribeIntoString.getGreen()), 2, '0'));
        lStringBuffer.append(TextHelper.makeFixedSizeString(Integer.toHexString(pColorToTranscribeIntoString.getBlue()), 2, '0'));

        return lStringBuffer.toString();
    }

    /**
     * draws an arrow between two points
     * 
     * @param pGraphicsToDrawArrowWith
     *            - the graphics type object to draw with
     * @param pArrowSourcePointXCoordinate
     *            - the x coordinate of the arrow source point
     * @param pArrowSourcePointYCoordinate
     *            - the y coordinate of the arrow source point
     * @param pArrowDestinationPointXCoordinate
     *            - the x coordinate of the arrow destination point
     * @param pArrowDestinationPointYCoordinate
     *            - the y coordinate of the arrow destination point
     * @param pArrowLenght
     *            - the arrow head lenght
     * @param pArrowHalfAngle
     *            - the arrow head half angle
     */
    public static void fillArrow(Graphics2D pGraphicsToDrawArrowWith, double pArrowSourcePointXCoordinate, double pArrowSourcePointYCoordinate, double pArrowDestinationPointXCoordinate, double pArrowDestinationPointYCoordinate, double pArrowLenght, double pArrowHalfAngle) {

        // The shaft is drawn with the graphics' current stroke and colour, and the head below is
        // filled with that same colour.
        Line2D.Double lArrowLine = new Line2D.Double(pArrowSourcePointXCoordinate, pArrowSourcePointYCoordinate, pArrowDestinationPointXCoordinate, pArrowDestinationPointYCoordinate);

        pGraphicsToDrawArrowWith.draw(lArrowLine);

        double lArrowLineDistance = MathHelper.distance(pArrowSourcePointXCoordinate, pArrowSourcePointYCoordinate, pArrowDestinationPointXCoordinate, pArrowDestinationPointYCoordinate);

        // The head length is capped at the source-to-destination distance from
        // MathHelper.distance, so a short line does not get a head longer than itself.
        double lArrowLenghtRespectful = Math.min(pArrowLenght, lArrowLineDistance);

        // atan2 gives the direction from source to destination, and adding pi turns it back from
        // the tip toward the source, so the two side points lie behind the tip.
        double lAngleUnderWhichArrowWillSwirl = Math.atan2(pArrowDestinationPointYCoordinate - pArrowSourcePointYCoordinate, pArrowDestinationPointXCoordinate - pArrowSourcePointXCoordinate) + Math.PI;

        // Example: source (0,0), destination (10,0), half angle pi/6 and length 5 give an angle of
        // pi and side points near (5.67, 2.5) and (5.67, -2.5).
        double lArrowLeftSideXCoordinate = pArrowDestinationPointXCoordinate + Math.cos(lAngleUnderWhichArrowWillSwirl - pArrowHalfAngle) * lArrowLenghtRespectful;
        double lArrowLeftSideYCoordinate = pArrowDestinationPointYCoordinate + Math.sin(lAngleUnderWhichArrowWillSwirl - pArrowHalfAngle) * lArrowLenghtRespectful;

        double lArrowRightSideXCoordinate = pArrowDestinationPointXCoordinate + Math.cos(lAngleUnderWhichArrowWillSwirl + pArrowHalfAngle) * lArrowLenghtRespectful;
        double lArrowRightSideYCoordinate = pArrowDestinationPointYCoordinate + Math.sin(lAngleUnderWhichArrowWillSwirl + pArrowHalfAngle) * lArrowLenghtRespectful;

        Point2D.Double lArrowDestination = new Point2D.Double(pArrowDestinationPointXCoordinate, pArrowDestinationPointYCoordinate);

        Point2D.Double lArrowLeftSide = new Point2D.Double(lArrowLeftSideXCoordinate, lArrowLeftSideYCoordinate);
        Point2D.Double lArrowRightSide = new Point2D.Double(lArrowRightSideXCoordinate, lArrowRightSideYCoordinate);

        GeneralPath lArrowHeadPath = new GeneralPath();

        // Three connected segments from tip to left, left to right and right back to tip form a
        // closed triangle that fill paints.
        lArrowHeadPath.append(new Line2D.Double(lArrowDestination, lArrowLeftSide), true);
        lArrowHeadPath.append(new Line2D.Double(lArrowLeftSide, lArrowRightSide), true);
        lArrowHeadPath.append(new Line2D.Double(lArrowRightSide, lArrowDestination), true);

        pGraphicsToDrawArrowWith.fill(lArrowHeadPath);

    }

    /**
     * 
     * Sets the focusable state of a component and of all its descendants.
     * 
     */
    public static final void setTreeFocusable(final Component pRootOfTree, final boolean pFocusable) {

        // The root is set first, then each Container child is visited depth first by index, so
        // recursion depth equals the tree's depth.
        pRootOfTree.setFocusable(pFocusable);

        if (pRootOfTree instanceof Container) {

            for (int i = 0; i < ((Container)pRootOfTree).getComponentCount(); i++) {

                setTreeFocusable(((Container)pRootOfTree).getComponent(i), pFocusable);

            }

        }

    }

    /**
     * The private constructor keeps this static-only helper class from being instantiated.
     */
    private DisplayHelper() {
    }

}
