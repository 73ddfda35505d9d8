package com.garnerix.utilities.xml;

import com.garnerix.utilities.text.CharacterEncoder;

public class DefaultXMLCharacterEncoder implements CharacterEncoder {

    @Override
    public String encodeCharacter(char a_character) {

        // Emits a hexadecimal character reference; for example, 'é' (233) becomes &#xe9;.
        return "&#x" + Integer.toHexString(a_character) + ";";
    }

    @Override
    public boolean supportsCharacter(char a_character) {

        return true;  // default >> assume everything can be encoded
    }

}
