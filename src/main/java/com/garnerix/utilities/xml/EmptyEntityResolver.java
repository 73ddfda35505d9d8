/*
 * Resolves any entity to a document holding only an XML comment, so the parser finds no
 * declarations or content. DefaultXMLFormatConverter uses it when no registered resolver matches.
 */
package com.garnerix.utilities.xml;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

import java.io.ByteArrayInputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Entity resolver returning an empty entity.
 * 
 */
public class EmptyEntityResolver extends XMLEntityResolver {

	/**
	 * @see XMLEntityResolver#resolveEntity(XMLEntityInfo)
	 */
	@Override
	public InputSource resolveEntity(XMLEntityInfo a_entityInfo) throws SAXException {
		try {
			final ByteArrayInputStream bais = new ByteArrayInputStream("<!-- -->".getBytes());
			final InputSource is = new InputSource(bais);
			// The requested ids are copied so that parse messages still name the entity.
			is.setSystemId(a_entityInfo.getSystemIdentifier());
			is.setPublicId(a_entityInfo.getPublicIdentifier());
			return is;
		}
		catch (Exception e) {
			// A failure while building the source is rethrown as a SAXException with a localized
			// message naming both identifiers.
			final ParameteredText message = new ParameteredText(
					UtilitiesLocalization.getUniqueInstance().XML_SAX_FAILED_TO_CREATE_ENTITY.getDefaultLocaleString());
			message.setParameterValue("entity", "(empty entity)");
			message.setParameterValue("publicId", a_entityInfo.getPublicIdentifier());
			message.setParameterValue("systemId", a_entityInfo.getSystemIdentifier());
			throw new SAXException(message.buildParameteredString());
		}

	}

}
