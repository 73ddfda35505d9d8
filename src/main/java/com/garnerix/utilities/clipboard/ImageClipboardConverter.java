/*
 * Converts AWT images for the clipboard: outgoing images are wrapped by ImageLoader.ImageResource,
 * and incoming content is accepted only in the image flavor.
 */
package com.garnerix.utilities.clipboard;

import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Converts an Image object into a java.awt.datatransfer.Transferable
 * representation image that can be stored into a clipboard, and back.
 * 
 * @see ClipboardContentConverter
 */
public class ImageClipboardConverter extends ClipboardContentConverter {

	/**
	 * Uses the system clipboard through the superclass.
	 */
	public ImageClipboardConverter() {
		super();
	}

	public ImageClipboardConverter(Clipboard clipboard) {
		super(clipboard);
	}

	@Override
	public Transferable actuallyConvertObjectToClipboard(Object objectToConvert) {
		// Anything that is not an Image yields null, so convertObjectToClipboard leaves the
		// clipboard unchanged.
		if (objectToConvert instanceof Image)
			return new ImageLoader.ImageResource()
					.load((Image) objectToConvert);
		else
			return null;
	}

	@Override
	public Object actuallyConvertClipboardContentToObject(Object data,
			DataFlavor dataFlavor) throws ClipboardContentException {
		// Other flavors return null, so convertClipboardToObject goes on to the next flavor.
		if (DataFlavor.imageFlavor.equals(dataFlavor))
			return (Image) data;
		else
			return null;
	}

}
