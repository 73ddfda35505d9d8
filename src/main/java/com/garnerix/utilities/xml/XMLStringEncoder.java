package com.garnerix.utilities.xml;

import com.garnerix.utilities.text.CharacterEncoder;
import com.garnerix.utilities.text.CharacterMapEncoder;
import com.garnerix.utilities.text.html.HTMLStringEncoder;

import java.util.ArrayList;

/**
 * Class responsible to solve issue of conveying XML strings into HTML or texts.
 * This transforms the standard/predefined entities into the notation holding the
 * character code (decimal).
 * Note : it is not 100% sure that those encoders are appropriate for all the languages
 * supported.
 */

public class XMLStringEncoder {
	
	/**
	 * So we don't have the public default constructor.
	 */
	private XMLStringEncoder() {}
	
	/**
	 * Creates a CharacterEncoder ready to encode the standard entites allowed. <BR>
	 * Note that this method is public so extension can be made by people in the same fashion.
	 * 
	 * @return A character encoder ready to encode strings into the XML standard entities.
	 */

	public static CharacterMapEncoder createStandardXMLEntitiesEncoder() {
		// Starts from the HTML entity set and adds &apos;, which XML predefines.
		CharacterMapEncoder theEncoder= HTMLStringEncoder.createStandardHTMLEntitiesEncoder();		
		theEncoder.addCharacterEncodingSupport('\'', "&apos;");
		return theEncoder;
	}
	
	
	
	/**
	 * Encoders tried in order for each character.
	 */
	private static ArrayList characterEncoderList= null;

	/**
	 * Builds the character encoders if they haven't been built. Synchronized so that every
	 * caller sees the complete list.
	 */
	private static synchronized void buildCharacterEncodersIfNeeded() {
		// The list is built on the first encodeString call with non-null input; encodeCharacter
		// relies on that and must not run before it.
		if (characterEncoderList== null) {
			characterEncoderList= new ArrayList();
			
			// The order matters. For each character the first encoder that supports it wins, so
			// the later encoders only see characters the earlier ones refuse. The last one is
			// meant to accept everything that is left.
			characterEncoderList.add(new XMLNativelySupportedCharacterEncoder());

			/* conveyer of standard xml entities conversion. */
			characterEncoderList.add(XMLStringEncoder.createStandardXMLEntitiesEncoder());
			
			/* conveyer of missing xml entities (from the spec) but present in HTML conversion. */
			characterEncoderList.add(HTMLStringEncoder.createXHTMLLatin1Encoder());
			
			/* default XML encoder. Will convert all the remaining strings into character codes. */
			characterEncoderList.add(new DefaultXMLCharacterEncoder());
		} 
	}

	/**
	 * Encodes a character value.
	 * 
	 * @param aCharacter the character to encode.
	 * 
	 * @return the entity of the XML character (or the same character).
	 */
	private static String encodeCharacter(char aCharacter) {
		for (int i= 0; i < characterEncoderList.size(); i++) {
			CharacterEncoder theEncoder= (CharacterEncoder)characterEncoderList.get(i);
			if (theEncoder.supportsCharacter(aCharacter)) {
				return theEncoder.encodeCharacter(aCharacter);
			}
		}
		
		// should never come here since an encoder must have returned a value
		return null;
	}
	
	
	/**
	 * Converts a string into proper HTML entities and codes according to the W3C standards.
	 * 
	 * @param aString the string to be converted.
	 * @return the converted string.
	 */
	
	public static String encodeString(String aString) {
		StringBuffer theBuffer= new StringBuffer();
		// A null input yields an empty string, not null.
		if (aString != null) {
			buildCharacterEncodersIfNeeded();
			
			/* gets all the characters. */
			for (int i= 0; i < aString.length(); i++) {
				theBuffer.append(encodeCharacter(aString.charAt(i)));
			}
		}
		
		return theBuffer.toString();
	
	}

}
