/*
 * Shows a splash window that holds this component inside a JWindow owned by the frame. The
 * constructor draws the variant, version and description text once into a copy of the background
 * image. After that, each draw paints that image, a progress label and bar, and a border. Progress
 * is kept as a stack of Progression nodes: pushProgression opens a nested level,
 * incrementProgression replaces the top node with the next step at that level and asks for a
 * redraw, and popProgression leaves the level. closeSplash holds the window until CLOSE_DELAY has
 * passed since construction, then disposes it.
 */
package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.AdvancedComponent;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.OffscreenGraphics;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JWindow;

public class Splash extends AdvancedComponent {

	/**
	 * Fonts and coordinates below are in pixels of the background image; each X/Y pair is a text
	 * baseline handed to drawOptimizedString.
	 */
	public static final Font VARIANT_FONT = new Font("Tahoma", Font.BOLD, 29);
	public static final int VARIANT_STRING_BASE_Y = 250;
	public static final int VARIANT_STRING_BASE_X = 423;

	public static final Font DESCRIPTION_FONT = new Font("Tahoma", Font.BOLD, 14);

	public static final Font VERSION_FONT = new Font("Tahoma", Font.PLAIN, 12);
	public static final int VERSION_STRING_BASE_Y = 280;
	public static final int VERSION_STRING_BASE_X = 230;
	/**
	 * Spacing between the version line and the description line, in string
	 * heights.
	 */
	public static final double VERSION_STRING_SPACING_FACTOR = 1;

	public static final Font TEXT_FONT = new Font("Tahoma", Font.PLAIN, 9);

	public static final int PROGRESSION_BASE_X = 30;
	public static final int PROGRESSION_RIGHT_MARGIN = 20;
	public static final int PROGRESSION_BASE_Y = 310;
	public static final int PROGRESSION_GAP_Y = 6;
	public static final int PROGRESSION_BAR_HEIGHT = 7;

	/**
	 * Minimum time in milliseconds the splash stays up, counted from the end of construction and
	 * enforced by closeSplash.
	 */
	public static final long CLOSE_DELAY = 3000;
	public static final int TEXT_LINE_COUNT = 3;

	/**
	 * Starts as the loaded background image. prepareCustomSplash then replaces it with a copy that
	 * already holds the text, so draw only has to copy one image.
	 */
	protected ImageHolder splashBackground;

	public Splash(EvoleonFrame owner, String version, String variant,
			String description) {
		parent = new JWindow(owner);
		parent.getContentPane().setLayout(new GridLayout(1, 1));
		parent.getContentPane().add(this);

		splashBackground = new ImageLoader.SystemResource().load(
				"com/garnerix/evoleon/common/splash.jpg");

		prepareCustomSplash(version, variant, description);

		parent.setSize(splashBackground.getWidth(), splashBackground
				.getHeight());
		// The window is made visible off-screen and drawn once there, then moved to the centre, so
		// it shows up already painted. For example, a 500-pixel-wide splash on a 1920-pixel screen
		// gets x = (1920 - 500) / 2 = 710.
		parent.setLocation(-parent.getWidth(), -parent.getHeight());

		progression = null;

		setBackground(Color.black);

		parent.setVisible(true);
		drawNowAndPaintWhenPossible();

		parent.setLocation((int) (Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth() - parent.getWidth()) / 2,
				(int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() - parent
						.getHeight()) / 2);

		// Start of the CLOSE_DELAY countdown that closeSplash measures against.
		time = System.currentTimeMillis();

		parent.toFront();
	}

	protected JWindow parent;

	/**
	 * The variant is drawn at its own place. With a version, the version goes at the version
	 * position shifted 2 px right, and the description goes one VERSION_FONT string height above
	 * it. With no version, the description takes the version's position. Null strings are skipped.
	 */
	private void prepareCustomSplash(String version, String variant,
			String description) {
		BufferedImage modifiedSplashImage = new BufferedImage(splashBackground
				.getWidth(), splashBackground.getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics2DToModify = (Graphics2D) modifiedSplashImage
				.getGraphics();
		graphics2DToModify.drawImage(splashBackground.getImage(), 0, 0, this);

		DisplayHelper.setExtraHighQuality(graphics2DToModify);

		graphics2DToModify
				.setColor(UbloGUIDesign.SPLASH_FOREGROUND_VARIANTFONT_COLOR);
		graphics2DToModify.setFont(VARIANT_FONT);
		if (variant != null) {
			drawOptimizedString(graphics2DToModify, variant,
					VARIANT_STRING_BASE_X, VARIANT_STRING_BASE_Y);
		}

		graphics2DToModify.setFont(VERSION_FONT);
		int gap = (int) (VERSION_STRING_SPACING_FACTOR * DisplayHelper
				.getStandardStringHeight(graphics2DToModify));

		graphics2DToModify
				.setColor(UbloGUIDesign.SPLASH_FOREGROUND_VERSION_COLOR);

		if (version == null) {
			if (description != null) {
				graphics2DToModify.setFont(DESCRIPTION_FONT);
				drawOptimizedString(graphics2DToModify, description,
						VERSION_STRING_BASE_X, VERSION_STRING_BASE_Y);
			}
		} else {

			graphics2DToModify.setFont(VERSION_FONT);
			drawOptimizedString(graphics2DToModify, version,
					VERSION_STRING_BASE_X + 2,
					VERSION_STRING_BASE_Y);

			if (description != null) {
				graphics2DToModify.setFont(DESCRIPTION_FONT);
				drawOptimizedString(graphics2DToModify, description,
						VERSION_STRING_BASE_X, VERSION_STRING_BASE_Y
								- gap);
			}

		}

		// Wraps the composed ARGB image with the original size, so the window sizing in the
		// constructor and the border in draw still match it.
		splashBackground = new ImageHolder(modifiedSplashImage,
				splashBackground.getWidth(), splashBackground.getHeight());
	}

	/**
	 * Intended to 2*2 upscale and downscale charset painting.
	 */
	protected void drawOptimizedString(Graphics2D graphics2DToModify,
			String text, int x, int y) {
		// Draws the text at twice the font size into its own ARGB image, then draws that image at
		// half its width and height, so glyphs are rasterised at double resolution and scaled
		// down. y is a baseline: the image top goes at y minus the original font's baseline.
		// Example: a 14-point font is drawn at 28, and a 200×40 image lands as 100×20; an odd
		// width or height loses a pixel to integer division.
		Font originalFont = graphics2DToModify.getFont();
		Font upscaleFont = new Font(originalFont.getName(), originalFont
				.getStyle(), originalFont.getSize() * 2);

		graphics2DToModify.setFont(upscaleFont);

		int width = DisplayHelper.getRealStringWidth(graphics2DToModify,
				text);
		int height = DisplayHelper.getMaximumFontHeight(upscaleFont);

		// BufferedImage rejects a zero width, which an empty string would produce.
		if (width <= 0) {
			width = 1;
		}

		BufferedImage offscreen = new BufferedImage(width,
				height, BufferedImage.TYPE_INT_ARGB);

		Graphics2D offscreenGraphics = (Graphics2D) offscreen.getGraphics();
		DisplayHelper.setExtraHighQuality(offscreenGraphics);
		offscreenGraphics.setFont(upscaleFont);
		offscreenGraphics.setColor(graphics2DToModify.getColor());
		offscreenGraphics.drawString(text, 0, DisplayHelper
				.getFontBaseLine(upscaleFont));

		graphics2DToModify.drawImage(offscreen, x, y
				- DisplayHelper.getFontBaseLine(originalFont), width / 2,
				height / 2, this);
	}

	protected long time;

	/**
	 * Blocks the calling thread, sleeping in one-second steps, until CLOSE_DELAY has passed since
	 * construction, and then disposes the window. Interrupts are ignored and the wait continues.
	 * The check only comes after each full second, so a call at 1200 ms returns at about 3200 ms.
	 */
	public void closeSplash() {

		repaint();

		while (System.currentTimeMillis() - time < CLOSE_DELAY) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}

		parent.dispose();
	}

	/**
	 * One step in a chain of nested progress steps, linked to the step that contains it.
	 * levelInParent is its index among the parent's sub-steps. subLevelCount is how many sub-steps
	 * its own children split its share into.
	 */
	public class Progression {
		private Progression parent;
		private String text;
		private int levelInParent;
		private int subLevelCount;

		public Progression(Progression parent, String text, int levelInParent,
				int subLevelCount) {
			this.parent = parent;
			this.text = text;
			this.levelInParent = levelInParent;
			this.subLevelCount = subLevelCount;
		}

		/**
		 * 
		 * @return the text to display for this progression.
		 */
		public String getDisplayText() {
			// Joins the labels from the outermost step down to this one, with no separator.
			return (parent != null ? parent.getDisplayText() : "") + text;
		}

		/**
		 * 
		 * @return a value between 0 and 1 indicating the progression for
		 *         display
		 */
		public double getProgression() {
			// The parent's start plus this step's index times the size of one of the parent's
			// sub-steps; a node with no parent reports 0. Example: a root with 4 sub-steps, a
			// child at level 1 with 2 sub-steps, and a grandchild at level 1 give 0 + 1 × 0.25 + 1
			// × 0.125 = 0.375.
			return parent == null ? 0 : (parent.getProgression()
					+ levelInParent * parent.getProgressionFactor());
		}

		/**
		 * Share of the whole bar taken by one sub-step of this node: the parent's factor (1 at the
		 * root) divided by subLevelCount.
		 */
		private double getProgressionFactor() {
			return (parent == null ? 1.0 : parent.getProgressionFactor())
					/ subLevelCount;
		}

		public Progression getParent() {
			return parent;
		}

		public int getLevelInParent() {
			return levelInParent;
		}
	}

	protected Progression progression;

	/**
	 * Opens a nested level with a blank placeholder at level -1, which the next
	 * incrementProgression replaces. It must come before the first incrementProgression, which
	 * asserts that the top is not null.
	 */
	public void pushProgression() {
		progression = new Progression(progression, "", -1, 0);
	}

	public void incrementProgression(String sublabel, int subLevelCount) {
		assert progression != null : "progression cannot be null";

		// Replaces the top node with its next sibling under the same parent. A placeholder's -1
		// becomes 0, 0 becomes 1, and so on.
		int currentSubLevel = progression.getLevelInParent() + 1;
		popProgression();
		progression = new Progression(progression, sublabel, currentSubLevel,
				subLevelCount);
		drawWhenPossibleAndPaintWhenPossible();
	}

	/**
	 * Closes the current level; on an empty stack it does nothing.
	 */
	public void popProgression() {
		if (progression != null)
			progression = progression.getParent();
	}

	@Override
	public void draw(OffscreenGraphics offscreen) {
		// Draws in a fixed order: the composed background, then the progress, then a one-pixel
		// border kept inside the bounds, which is why width and height are reduced by 1.
		offscreen.drawImage(splashBackground.getImage(), 0, 0, this);

		paintProgression(offscreen);

		offscreen.setColor(UbloGUIDesign.SPLASH_BORDER_COLOR);
		offscreen.drawRect(0, 0, splashBackground.getWidth() - 1,
				splashBackground.getHeight() - 1);
	}

	private void paintProgression(OffscreenGraphics og) {
		og.setColor(UbloGUIDesign.SPLASH_PROGRESS_TEXT_COLOR);
		og.setFont(TEXT_FONT);
		// The clip is saved here and restored at the end, so later drawing in draw is not limited
		// to the progress area.
		Shape previousClip = og.getClip();

		// The label and the bar share one span, from PROGRESSION_BASE_X to
		// PROGRESSION_RIGHT_MARGIN short of the right edge, and the clip cuts off long labels
		// there. Example: a 500-pixel splash gives 450 px, and progress 0.375 fills (int) 168.75 =
		// 168 px.
		int compWidth = (getWidth() - PROGRESSION_BASE_X
				- PROGRESSION_RIGHT_MARGIN);
		og.clipRect(PROGRESSION_BASE_X, 0, compWidth, getHeight());

		og.drawString(progression == null ? "" : progression.getDisplayText(),
				PROGRESSION_BASE_X, PROGRESSION_BASE_Y);

		// A full-width track is drawn first, with the fill drawn over it. With no progression, the
		// label is empty and the fill has zero width.
		og.setColor(UbloGUIDesign.SPLASH_PROGRESSBAR_BACKGROUND_COLOR);
		og.fillRect(PROGRESSION_BASE_X, PROGRESSION_BASE_Y
				+ PROGRESSION_GAP_Y, compWidth, PROGRESSION_BAR_HEIGHT);

		og.setColor(UbloGUIDesign.SPLASH_PROGRESSBAR_FOREGROUND_COLOR);
		og.fillRect(PROGRESSION_BASE_X, PROGRESSION_BASE_Y
				+ PROGRESSION_GAP_Y, (int) ((progression == null ? 0
				: progression.getProgression()) * compWidth),
				PROGRESSION_BAR_HEIGHT);

		og.setClip(previousClip);
	}

}
