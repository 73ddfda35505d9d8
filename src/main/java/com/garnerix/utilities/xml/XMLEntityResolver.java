package com.garnerix.utilities.xml;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

import java.net.URL;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Abstract entity resolver. It can resolve Documents Type Definition (DTD) and
 * specific entities according to their public and system ID.
 */

public abstract class XMLEntityResolver {
	
	/**
	 * Returns the <CODE>InputSource</CODE> of a given entity.
	 * 
	 * @param anInfo the information of the XML Entity such as public ID, system
	 * ID or base URI (see XMLEntityInfo)
	 * @return an <CODE>InputSource</CODE> in order to acquire/download the resolved entity.
	 */
	public abstract InputSource resolveEntity(XMLEntityInfo anInfo) throws SAXException;
	
	/**
	 * Tries to open the given entity location and returns an InputSource. It encloses all
	 * the catches and removes this work from the subclasses.
	 * 
	 * @param aPublicID the public ID of the entity.
	 * @param aSystemID the system ID of the entity.
	 * @param aLocation the URL location of this entity.
	 * 
	 * @return an input source corresponding to the entity.
	 */
	protected InputSource createInputSource(
		String aPublicID,
		String aSystemID,
		URL aLocation)
		throws SAXException {
		
		// A null aLocation fails inside this try as well, so it is reported through the same
		// SAXException path as an unreadable location.
		try {
			InputSource theSource= new InputSource(aLocation.openStream());
			// The system ID set here is what the parser uses as the base for resolving relative
			// references found inside the entity.
			theSource.setSystemId(aSystemID);
			theSource.setPublicId(aPublicID);
			return theSource;
			
		} catch (Exception theE) {
			StringBuffer theMessage= new StringBuffer("failed to open entity location ");
			theMessage
				.append("(e.g. DTD or entity declaration file) : ")
				.append(aLocation)
				.append(" for public ID ")
				.append(aPublicID)
				.append(" and system ID ")
				.append(aSystemID);
			
			// If the cause has no message, the literal text "null" is appended.
			theMessage.append("\nReason : " + theE.getMessage());
			
			ParameteredText theText= new ParameteredText(
				UtilitiesLocalization.getUniqueInstance()
					.XML_SAX_FAILED_TO_OPEN_ENTITY.getDefaultLocaleString());
			// aLocation may be null at this point, so it is checked before reading its path.
			theText.setParameterValue("entity", aLocation == null ? "null" : aLocation.getPath()); 
			theText.setParameterValue("publicId", aPublicID);
			theText.setParameterValue("systemId", aSystemID);
			theText.setParameterValue("reason", theMessage.toString());
			
			SAXException theExc= new SAXException(theText.buildParameteredString());
			// The stack trace is copied from the cause so the SAXException points at the failed
			// open rather than at this throw.
			theExc.setStackTrace(theE.getStackTrace());
			throw theExc;
		}
	}

}
