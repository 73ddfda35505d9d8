/*
 * Turns the constant text into a regular expression in which each listed vowel, plain or accented,
 * matches any of its accented variants.
 */
package com.garnerix.utilities.text;

//Specific Implementation of the TextBuilder interface that helps you to padd String with accents into accent insensitive regular expressions.
public class AccentInsensitiveTextBuilder extends ConstantTextBuilder {
  public AccentInsensitiveTextBuilder(String originalString) {
    super(originalString);
  }

  /**
   * Escaping runs first, so added backslashes fall to the default branch unchanged; the lowercased
   * character picks the case, so "Été." yields [eéèêë]t[eéèêë]\. and non-vowels keep their
   * original case.
   */
  public String buildRegularExpression(TextBuilderParameters parameters) {
    String original = convertToRegularExpression(constantText);

    String regExp = "";
    for(int i = 0;i < original.length();i++)
      switch(original.toLowerCase().charAt(i)) {
        case 'e' :
        case 'é' :
        case 'è' :
        case 'ê' :
        case 'ë' :
          regExp += "[eéèêë]";
          break;

        case 'a' :
        case 'à' :
        case 'ä' :
        case 'â' :
          regExp += "[aàäâ]";
          break;

        case 'i' :
        case 'î' :
        case 'ï' :
          regExp += "[iîï]";
          break;

        case 'o' :
        case 'ô' :
        case 'ö' :
          regExp += "[oôö]";
          break;

        case 'u' :
        case 'ù' :
        case 'û' :
        case 'ü' :
          regExp += "[uùûü]";
          break;

        default :
          regExp += original.charAt(i);
          break;
      }

    return regExp;
  }
}
