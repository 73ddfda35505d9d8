package com.garnerix.utilities.clipboard;

import com.garnerix.utilities.xml.XMLFormatConverter;

/**
 * Connector for the XML converting to a clipboard.
 * 
 * @see XMLClipboardConverter
 */
public class XMLClipboardModule {

	/**
	 * Stores the class supported for this given module.
	 */
	private Class supportedClass;

	/**
	 * Stores the type supported for this given module.
	 */
	private String supportedType;

	/**
	 * Stores the format converter used by this module.
	 */
	private XMLFormatConverter converter;

	public XMLClipboardModule(Class supportedClass, String supportedType,
			XMLFormatConverter converter) {
		super();
		this.supportedClass = supportedClass;
		this.supportedType = supportedType;
		this.converter = converter;
	}

	public boolean checkClassSupport(Object objectToTest) {
		// A null object never matches, since isInstance returns false for null.
		return supportedClass.isInstance(objectToTest);
	}

	public boolean checkTypeSupport(String typeToTest) {
		// The comparison ignores case, so a module of type "Foo" also accepts "foo". A null type
		// on either side throws NullPointerException.
		return supportedType.toLowerCase().equals(typeToTest.toLowerCase());
	}

	public String getSupportedType() {
		return supportedType;
	}

	public XMLFormatConverter getConverter() {
		return converter;
	}
}
