package com.garnerix.utilities.clipboard;

/**
 * Any object that can consume a clipboard content in the form of an object.
 * 
 * @see ClipboardContentProducer
 */
public interface ClipboardContentConsumer {

	/**
	 * Consumes the clipboard object. The object content is not needed to be
	 * copied in order to work with it. If you need to keep the content of the
	 * object regardless of the possible paste operations performed later, you
	 * may need to clone and store the object.
	 * 
	 * @param objectToPaste
	 *            the object to paste
	 * @throws ClipboardContentException
	 *             when there is a problem while retrieving the content from the
	 *             clipboard object
	 */
	public void consumeObjectToPaste(Object objectToPaste)
			throws ClipboardContentException;

}
