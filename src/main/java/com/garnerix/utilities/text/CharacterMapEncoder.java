package com.garnerix.utilities.text;

import java.util.Hashtable;

//A very basic implementation of the encoder interface based on an encoding map. Clients can of course subclass it if necessary.
public class CharacterMapEncoder implements CharacterEncoder {
  //The hash table containing the mapping between characters and their encodings.
  private Hashtable encodingMap = new Hashtable();

  //The method allows clients to tell the encoder which encoding they want for a given character.
  public void addCharacterEncodingSupport(char characterToEncode, String xmlEntityEncoding) {
    // A later call for the same character replaces its encoding. Hashtable rejects a null encoding
    // with NullPointerException.
    encodingMap.put(new Character(characterToEncode), xmlEntityEncoding);
  }

  public String encodeCharacter(char characterToEncode) {
    // Null for characters that were never added.
    return (String)encodingMap.get(new Character(characterToEncode));
  }

  public boolean supportsCharacter(char characterToCheck) {
    return encodingMap.containsKey(new Character(characterToCheck));
  }
}
