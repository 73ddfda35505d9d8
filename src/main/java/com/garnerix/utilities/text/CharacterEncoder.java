package com.garnerix.utilities.text;

//The general interface used by clients in order to encode specific characters.
public interface CharacterEncoder {
  //This method is used by clients of the CharacterEncoder to encode a character of a String. If the character cannot be encoded, the method returns null.
  public String encodeCharacter(char characterToEncode);

  //This method is used by clients of the CharacterEncoder to check wether a character can actually be encoded.
  public boolean supportsCharacter(char characterToCheck);
}
