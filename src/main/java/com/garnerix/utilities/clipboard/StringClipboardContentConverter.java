package com.garnerix.utilities.clipboard;

import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Converts an Object into a java.awt.datatransfer.Transferable representation
 * that can be stored into a clipboard, and back. The stored value is in the
 * form of a String, with a mime type optionally followed by ";" and other
 * elements.
 * 
 * @see ClipboardContentConverter
 */
public abstract class StringClipboardContentConverter extends
		ClipboardContentConverter {

	/**
	 * Constant for the mime type prefix for the clipboard objects.
	 */
	public static final String MIME_PREFIX = "application/x-garnerix-";

	/**
	 * Transferable Storing multiple MIME types for Strings.
	 */
	public class MultipleStringTransferable implements Transferable {

		/**
		 * Hashtable rejects null keys and values; only non-null strings are added. The flavor
		 * order returned by getTransferDataFlavors is unspecified.
		 */
		private Hashtable<DataFlavor, String> dataFlavorStringPairList = new Hashtable<DataFlavor, String>();

		public MultipleStringTransferable() {
		}

		/**
		 * Adds the value String with the given mime type.
		 * 
		 * @param valueString
		 *            the String value to add
		 * @param mimeType
		 *            the mime type of the String value
		 */
		public void addFormattedValueString(String valueString, String mimeType) {
			// The class parameter makes getTransferData return the String itself. A malformed
			// mimeType makes the DataFlavor constructor throw IllegalArgumentException, which is
			// not caught.
			try {
				// Put the dataflavor and the string together
				dataFlavorStringPairList.put(
						new DataFlavor(mimeType + "; class=java.lang.String"),
						valueString);
			} catch (ClassNotFoundException e) {
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new ArrayList<DataFlavor>(dataFlavorStringPairList.keySet())
					.toArray(new DataFlavor[0]);
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return dataFlavorStringPairList.containsKey(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException, IOException {
			// An unknown flavor yields null rather than UnsupportedFlavorException.
			return dataFlavorStringPairList.get(flavor);
		}

	}

	public StringClipboardContentConverter() {
		super();
	}

	public StringClipboardContentConverter(Clipboard clipboard) {
		super(clipboard);
	}

	@Override
	public Transferable actuallyConvertObjectToClipboard(Object objectToConvert) {
		String[] mimeTypeExtensions = getSupportedMIMETypeExtensions(objectToConvert);
		// With no supported extension, no Transferable is made and the clipboard is untouched. If
		// every conversion fails, an empty Transferable is still set.
		if (mimeTypeExtensions.length == 0)
			return null;
		MultipleStringTransferable transferable = new MultipleStringTransferable();
		String valueString = null;
		for (int i = 0; i < mimeTypeExtensions.length; i++) {
			// Gets the String value
			try {
				valueString = convertObjectIntoString(objectToConvert,
						mimeTypeExtensions[i]);
			} catch (Exception e) {
				valueString = null;
			}
			if (valueString != null) {
				transferable.addFormattedValueString(valueString,
						MIME_PREFIX + mimeTypeExtensions[i]);
			}
		}
		return transferable;
	}

	@Override
	protected Object actuallyConvertClipboardContentToObject(Object data,
			DataFlavor dataFlavor) throws ClipboardContentException {
		String currentMimeType = dataFlavor.getMimeType();
		// getMimeType includes parameters. For example, "application/x-garnerix-xml-foo;
		// class=java.lang.String" yields the extension "xml-foo".
		if (currentMimeType.startsWith(MIME_PREFIX)) {
			String userFriendlyPastableName = currentMimeType
					.substring(MIME_PREFIX.length());
			int tagSeparatorPos;
			if ((tagSeparatorPos = userFriendlyPastableName.indexOf(';')) != -1)
				userFriendlyPastableName = userFriendlyPastableName.substring(0,
						tagSeparatorPos);
			// Any exception, including ClassCastException from non-String data, makes this flavor
			// yield null so the next flavor is tried.
			try {
				return convertStringIntoObject((String) data,
						userFriendlyPastableName);
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	protected abstract String[] getSupportedMIMETypeExtensions(
			Object objectToConvert);

	protected abstract String convertObjectIntoString(Object objectToConvert,
			String mimeTypeExtension) throws Exception;

	protected abstract Object convertStringIntoObject(String stringRepresentation,
			String mimeTypeExtension) throws Exception;

}
