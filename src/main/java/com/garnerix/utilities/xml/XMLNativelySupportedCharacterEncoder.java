package com.garnerix.utilities.xml;

import com.garnerix.utilities.text.CharacterEncoder;

/**
 * Keeps as they are the characters XML carries without any entity : printable
 * ASCII characters but the markup ones (&amp; &lt; &gt; &quot; &apos;).
 * Line breaks and tabs are refused so that they are written as character codes
 * and survive the attribute normalization on re-read.
 */
public class XMLNativelySupportedCharacterEncoder implements CharacterEncoder {

	public String encodeCharacter(char aCharacter) {
		return String.valueOf(aCharacter);
	}
	
	
	public boolean supportsCharacter(char aCharacter) {
		if (aCharacter < 0x20 || aCharacter > 0x7e) {
			return false;
		}
		return "&<>\"'".indexOf(aCharacter) < 0;
	}
}
