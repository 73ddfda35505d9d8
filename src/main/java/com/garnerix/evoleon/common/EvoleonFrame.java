package com.garnerix.evoleon.common;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.HeadlessException;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * This class implements a frame which will be used as the base window for the
 * application.<br>
 * 
 */
public class EvoleonFrame extends JFrame {

	private static ImageHolder windowIcon;

	/**
	 * Loaded on first use and then shared by every frame.
	 */
	private static ImageHolder getWindowIcon() {

		if (windowIcon == null) {
			ImageLoader imageLoader = new ImageLoader.SystemResource();

			windowIcon = imageLoader
					.load("com/garnerix/evoleon/common/evoleonWindowIcon.gif");
		}

		return windowIcon;
	}

	private static boolean dynamicLayout = false;

	/**
	 * The flag is set only after the toolkit accepts the setting. A headless failure is therefore
	 * tried again by the next frame.
	 */
	private static void activateDynamicLayout() {

		if (!dynamicLayout) {
			try {

				Toolkit toolkit = Toolkit.getDefaultToolkit();

				toolkit.setDynamicLayout(true);

				dynamicLayout = true;

			} catch (HeadlessException headlessException) {

				// Dynamic layout is not available in a headless environment.

			}

		}

	}

	public EvoleonFrame(final String title) {

		super();

		initFrame(title);
	}

	private void initFrame(final String title) {

		activateDynamicLayout();

		setTitle(title);

		// Closing the window neither hides nor disposes the frame; any closing has to be done by
		// code that reacts to the window event.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		setIconImage(getWindowIcon().getImage());
	}

}
