package com.garnerix.utilities.clipboard;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Manages the conversion of an object into a java.awt.datatransfer.Transferable
 * representation that will be stored into a clipboard, and back.
 */
public abstract class ClipboardContentConverter implements ClipboardOwner {

	/**
	 * Stores the clipboard where content is stored.
	 */
	private Clipboard clipboard;

	/**
	 * Constructor using the system clipboard.
	 */
	public ClipboardContentConverter() {
		// In a headless environment, getSystemClipboard throws HeadlessException; use the
		// Clipboard constructor there.
		this(Toolkit.getDefaultToolkit().getSystemClipboard());
	}

	/**
	 * Constructor with the clipboard where the data is stored.
	 * 
	 * @param clipboard
	 *            the clipboard which is used for the operations
	 */
	public ClipboardContentConverter(Clipboard clipboard) {
		setClipboard(clipboard);
	}

	public Clipboard getClipboard() {
		return clipboard;
	}

	public void setClipboard(Clipboard clipboard) {
		this.clipboard = clipboard;
	}

	/**
	 * Converts the object into a Tranferable and sets it as contents of the
	 * clipboard
	 * 
	 * @param objectToSetInClipBoard
	 *            the object that will be converted into a Transferable and
	 *            stored as contents of the clipboard
	 */
	public final void convertObjectToClipboard(Object objectToSetInClipBoard) {
		Transferable transferable;

		// Produces the transferable
		transferable = actuallyConvertObjectToClipboard(objectToSetInClipBoard);
		// Sets the transferable as contents of the clipBoard
		if (transferable != null)
			clipboard.setContents(transferable, this);

	}

	/**
	 * Gets the actual Transferable representation for the given source object.
	 * 
	 * @param objectToConvert
	 *            the objectToConvert
	 * @return null if objectToConvert can not be converted, or the actual
	 *         Transferable representation
	 */
	protected abstract Transferable actuallyConvertObjectToClipboard(
			Object objectToConvert);

	/**
	 * Converts the objectrepresentation that is there into the target object
	 * format
	 * 
	 * @return the object the clipboard content was converted into
	 * @throws ClipboardContentException
	 */
	public final Object convertClipboardToObject()
			throws ClipboardContentException {
		// Gets the contents from the clipboard
		Transferable objectRepresentation = clipboard.getContents(this);
		// An empty clipboard has nothing to paste
		if (objectRepresentation == null)
			return null;
		// Gets the available data flavors
		DataFlavor[] availableDataFlavors = objectRepresentation
				.getTransferDataFlavors();
		// Tests each data flavor until is found the adequate one
		for (int i = 0; i < availableDataFlavors.length; i++) {
			// Flavors are tried in the order the Transferable reports them, and the first non-null
			// conversion wins. A flavor whose data cannot be delivered is skipped.
			try {
				// A ClipboardContentException from the subclass is not caught here, so it ends the
				// whole search instead of moving on to the next flavor.
				Object result = actuallyConvertClipboardContentToObject(
						objectRepresentation
								.getTransferData(availableDataFlavors[i]),
						availableDataFlavors[i]);
				if (result != null)
					return result;
			} catch (UnsupportedFlavorException e) {
				// does nothing
			} catch (IOException e) {
				// does nothing
			}
		}
		// when it can't find the adequate format, it assumes the paste fails
		return null;
	}

	/**
	 * Gets the actual object representation for the given data of the given
	 * data flavor.
	 * 
	 * @param data
	 *            the data that must be converted to the object form
	 * @param dataFlavor
	 *            the used dataflavor
	 * @return null if data can not be converted, or the actual object
	 *         representation
	 * @throws ClipboardContentException
	 */
	protected abstract Object actuallyConvertClipboardContentToObject(
			Object data, DataFlavor dataFlavor)
			throws ClipboardContentException;

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {

	}

}
