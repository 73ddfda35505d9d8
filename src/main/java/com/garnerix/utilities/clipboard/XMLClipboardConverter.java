package com.garnerix.utilities.clipboard;

import com.garnerix.utilities.xml.XMLString;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;

/**
 * Converts an Object into a java.awt.datatransfer.Transferable representation
 * that can be stored into a clipboard, and back. The stored value is in the
 * form of an XML string.
 * 
 * @see ClipboardContentConverter
 * @see StringClipboardContentConverter
 * @see XMLClipboardModule
 */
public class XMLClipboardConverter extends StringClipboardContentConverter {

	/**
	 * Constant for the mime type prefix for the xml clipboard objects.
	 */
	public static final String MIME_PREFIX = "xml-";

	/**
	 * Stores the list of the xml modules.
	 */
	private ArrayList<XMLClipboardModule> xMLClipboardModuleList;

	/**
	 * Constructor using the system clipboard.
	 */
	public XMLClipboardConverter() {
		super();
		initList();
	}

	/**
	 * Constructor with the clipboard where the data is stored.
	 * 
	 * @param clipboard
	 *            the clipboard which is used for the operations
	 */
	public XMLClipboardConverter(Clipboard clipboard) {
		super(clipboard);
		initList();
	}

	/**
	 * Initializes the list.
	 */
	private void initList() {
		xMLClipboardModuleList = new ArrayList<XMLClipboardModule>();
	}

	/**
	 * Adds a module to the list. The module determines when an object can be
	 * converted via the xml method, and which xmlformatconverter
	 * to use.
	 * 
	 * @param xmlClipboardModule
	 *            the added XMLClipboardModule
	 */
	public void addModule(XMLClipboardModule xmlClipboardModule) {
		// Modules are consulted in insertion order, and duplicates are kept.
		xMLClipboardModuleList.add(xmlClipboardModule);
	}

	@Override
	protected String[] getSupportedMIMETypeExtensions(Object objectToConvert) {
		// Each matching module adds one extension. For example, type "foo" gives "xml-foo", which
		// is stored as application/x-garnerix-xml-foo. Here MIME_PREFIX means "xml-" and hides the
		// superclass constant.
		ArrayList<String> potentialMimeTypes = new ArrayList<String>();
		for (int i = 0; i < xMLClipboardModuleList.size(); i++) {
			XMLClipboardModule module = xMLClipboardModuleList.get(i);
			// Matching uses isInstance, so subclasses match and several modules may apply to one
			// object.
			if (module.checkClassSupport(objectToConvert))
				potentialMimeTypes.add(MIME_PREFIX + module.getSupportedType());
		}
		return potentialMimeTypes.toArray(new String[0]);
	}

	@Override
	protected String convertObjectIntoString(Object objectToConvert,
			String mimeTypeExtension) throws Exception {
		// Extensions come from getSupportedMIMETypeExtensions and so carry "xml-". Anything else
		// yields null, and the caller skips that extension.
		if (mimeTypeExtension.startsWith(MIME_PREFIX)) {
			String xmlTypeExtension = mimeTypeExtension
					.substring(MIME_PREFIX.length());
			// Tests each module until the real module which matches the type is
			// found
			for (int i = 0; i < xMLClipboardModuleList.size(); i++) {
				XMLClipboardModule module = xMLClipboardModuleList.get(i);
				// The lookup is by type only. If two modules share a type, the first one's
				// converter is used even when only a later one accepted the object's class.
				if (module.checkTypeSupport(xmlTypeExtension)) {
					// When the right module is found, creates the XMLString
					// writer
					XMLString xmlString = new XMLString();
					// Sets the XMLString writer own formatconverter to use the
					// module's
					xmlString.setFormatConverter(module.getConverter());
					// Writes the object as xml
					xmlString.writeObject(objectToConvert);
					// Gets the string content from the xml writer
					return xmlString.getString();
				}
			}
		}
		return null;
	}

	@Override
	protected Object convertStringIntoObject(String stringRepresentation,
			String mimeTypeExtension) throws Exception {
		// Mirrors the writing side: a missing "xml-" prefix or no matching module yields null, so
		// the base class tries the next flavor.
		if (mimeTypeExtension.startsWith(MIME_PREFIX)) {
			String xmlTypeExtension = mimeTypeExtension
					.substring(MIME_PREFIX.length());
			for (int i = 0; i < xMLClipboardModuleList.size(); i++) {
				XMLClipboardModule module = xMLClipboardModuleList.get(i);
				if (module.checkTypeSupport(xmlTypeExtension)) {
					XMLString xmlString = new XMLString();
					xmlString.setFormatConverter(module.getConverter());
					xmlString.setString(stringRepresentation);
					return xmlString.readObject();
				}
			}
		}
		return null;
	}

}
