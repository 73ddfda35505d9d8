package com.garnerix.evoleon.common.modeler;

import com.garnerix.utilities.clipboard.XMLClipboardModule;
import com.garnerix.utilities.xml.XMLFormatConverter;

/**
 * A XMLClipboardModule specialization for Evoleon, which content are intended to be fetched / stored by Evoleon. This
 * kind of module is relative to a model modeler element class (children of ModelerItem, for instance, a row) and is
 * associated with a XMLFormatConverter that converts this object in its XML equivalent. The MIME type of the module is
 * prefixed with a special Evoleon header.
 */
public class EvoleonClipboardModule extends XMLClipboardModule {

	/** The MIME header when a module uses content of Evoleon as data source. */
	public static final String MIME_PREFIX = "evoleon-";

	/**
	 * Declares a new EvoleonClipboardModule, which class should extend ModelerItem, usually a column, a row, etc.
	 * 
	 * @param clazz
	 *            The clazz of the object that is managed by this module.
	 * @param MIME
	 *            The natural MIME type that should be associated with this module (per exemple, /row for a row).
	 * @param converter
	 *            The format converted that should be associated with this module.
	 */
	public EvoleonClipboardModule(Class clazz, String MIME, XMLFormatConverter converter) {
		// The prefix is prepended as is, so a MIME of "/row" becomes "evoleon-/row".
		super(clazz, MIME_PREFIX + MIME, converter);
	}

}
