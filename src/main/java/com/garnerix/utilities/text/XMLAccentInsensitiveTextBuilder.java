package com.garnerix.utilities.text;

import com.garnerix.utilities.xml.XMLStringEncoder;

/**
 * Accent-insensitive search text builder. Escapes any characters from the
 * constant which are regular expression characters (e.g. <code>[</code>) and
 * offers an accent-insensitive criterion that also matches XML-encoded accents.
 */
public class XMLAccentInsensitiveTextBuilder extends ConstantTextBuilder {

	/**
	 * Constructor. 
	 * @param constant the constant text to create a pattern
	 */
	public XMLAccentInsensitiveTextBuilder(String constant) {
		super(constant);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String buildRegularExpression(TextBuilderParameters parameters) {
		String resultRegex = "";
		// Converts the regex to a regular expression regex.
		String regEx = convertToRegularExpression(constantText);
		// Replaces each vowel by an alternative of its plain and XML-encoded accented forms.
		for (int i=0; i<regEx.length(); i++)
		{
			// The test uses the lower-cased character, so upper-case vowels also get the
			// lower-case alternatives. Other characters are copied from the escaped constant
			// unchanged.
			switch (regEx.toLowerCase().charAt(i))
			{
				case 'a':
				case 'à':
				case 'â':
				case 'ä':
					// Each alternative is the plain letter followed by the XML-encoded accented
					// forms, so "cafe" also matches the encoded spelling of "café".
					resultRegex = resultRegex + "(a|"+hTMLEncode("à")+"|"+hTMLEncode("ä")+"|"+hTMLEncode("â")+")";
					break;
				case 'e':
				case 'è':
				case 'é':
				case 'ê':
				case 'ë':
					resultRegex = resultRegex +  "(e|"+hTMLEncode("é")+"|"+hTMLEncode("è")+"|"+hTMLEncode("ê")+"|"+hTMLEncode("ë")+")";
					break;
				case 'i':
				case 'ï':
				case 'î':
					resultRegex = resultRegex + "(i|"+hTMLEncode("î")+"|"+hTMLEncode("ï")+")";
					break;
				case 'o':
				case 'ô':
				case 'ö':
					resultRegex = resultRegex + "(o|"+hTMLEncode("ô")+"|"+hTMLEncode("ö")+")";
					break;
				case 'u':
				case 'ù':
				case 'û':
				case 'ü':
					resultRegex = resultRegex + "(u|"+hTMLEncode("ù")+"|"+hTMLEncode("û")+"|"+hTMLEncode("ü")+")";
					break;
				default :
					resultRegex = resultRegex + regEx.charAt(i);
					break;
			}			
		}

		return resultRegex;
	}

	private String hTMLEncode(String value)
	{
		String hTMLEncoded = XMLStringEncoder.encodeString(value);
		// The encoded form is escaped as well, so any regular expression character inside it is
		// matched literally.
		return convertToRegularExpression(hTMLEncoded);
	}

}
