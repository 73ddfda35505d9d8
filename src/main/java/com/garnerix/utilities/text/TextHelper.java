package com.garnerix.utilities.text;

import com.garnerix.utilities.execution.ThrowableHelper;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * A Helper object to create static methods performing treatments on Strings
 */
public class TextHelper {

	/*---------------------- M E T H O D S  ------------------------*/

	/**
	 * StringBuffer replace all char at char
	 * @param inBuffer StringBuffer to process
	 * @param fromChar Char to be replaced
	 * @param toChar Replacement char
	 */
	public static void replaceAll(StringBuffer inBuffer, char fromChar, char toChar) {
		replaceAll(inBuffer, Character.toString(fromChar), Character.toString(toChar));
	}

	/**
	 * StringBuffer replaceAll
	 * @param inBuffer StringBuffer to process
	 * @param fromText String to be replaced
	 * @param toText Replacement String
	 */
	public static void replaceAll(StringBuffer inBuffer, String fromText, String toText) {
		int currentIndex = 0;
		int lastIndex = 0;
		while ((currentIndex = inBuffer.indexOf(fromText, lastIndex)) != -1) {
			inBuffer.delete(currentIndex, currentIndex + fromText.length());
			inBuffer.insert(currentIndex, toText);
			// The search resumes after the inserted text, so a replacement that contains the
			// searched text is not scanned again; replacing "a" with "aa" in "a" gives "aa".
			lastIndex = currentIndex + toText.length();
		}
	}

	/**
	 * StringBuffer replaceAt
	 * @param inBuffer StringBuffer to process
	 * @param fromIndex Position where to start replacement
	 * @param toIndex Position where to end replacement
	 * @param toText Replacement String
	 */
	public static void replaceAt(StringBuffer inBuffer, int fromIndex, int toIndex, String toText) {
		inBuffer.delete(fromIndex, toIndex);
		inBuffer.insert(fromIndex, toText);
	}

	/**
	 * Verifies that the String ends with the specified character. If it does not,
	 * the character is appended.
	 * @param string String to process
	 * @param lastChar Last char that must be present in the string
	 * @param addIfNecessary If <code>true</code>, add the lastChar at the end of the string if necessary
	 * If <code>false</code> remove any lastChar from the string. 
	 * @return The formatted String
	 */
	public static String formatLastCharacter(
			String string, char lastChar, boolean addIfNecessary) {
		String rtnString = string;
		// Only the last occurrence matters, and it must sit at the final position to count as
		// present.
		int lastCharIndexPos = string.lastIndexOf(lastChar);
		if (addIfNecessary) {
			if (string.length() == 0 || lastCharIndexPos != string.length() - 1) {
				// The char was not present at the end : it will be added.
				rtnString = string + lastChar;
			}
		}
		else {
			// The char is present at the end : it will be removed.
			if (string.length() > 0 && lastCharIndexPos == string.length() - 1) {
				// Only one trailing occurrence is removed, so "a//" becomes "a/".
				rtnString = string.substring(0,string.length()-1);
			}
		}
		return rtnString;
	}
	
	/**
	 * Repeat a pattern one or many times
	 * @param pattern the pattern
	 * @param numberOfTime number of time you want the pattern repeat
	 * @return a String with the repeated pattern
	 */
	public static String repeatPattern(char pattern,int numberOfTime) {
		StringBuffer rtnResult = new StringBuffer();
		
		// A count of zero or less gives an empty string; the same holds for the other overloads.
		for (int i=0; i<numberOfTime;i++) {
			// appends the pattern
			rtnResult.append(pattern);
		}
		return rtnResult.toString();
	}

	/**
	 * Repeat a pattern one or many times
	 * @param pattern the pattern
	 * @param numberOfTime number of time you want the pattern repeat
	 * @return a String with the repeated pattern
	 */
	public static String repeatPattern(char pattern,long numberOfTime) {
		StringBuffer rtnResult = new StringBuffer();
		
		for (long i=0; i<numberOfTime;i++) {
			// appends the pattern
			rtnResult.append(pattern);
		}
		return rtnResult.toString();
	}

	/**
	 * Repeat a pattern one or many times
	 * @param pattern the pattern
	 * @param numberOfTime number of time you want the pattern repeat
	 * @return a String with the repeated pattern
	 */
	public static String repeatPattern(String pattern,int numberOfTime) {
		StringBuffer rtnResult = new StringBuffer();
		
		for (int i=0; i<numberOfTime;i++) {
			// appends the pattern
			rtnResult.append(pattern);
		}
		return rtnResult.toString();
	}

	/**
	 * Repeat a pattern one or many times
	 * @param pattern the pattern
	 * @param numberOfTime number of time you want the pattern repeat
	 * @return a String with the repeated pattern
	 */
	public static String repeatPattern(String pattern,long numberOfTime) {
		StringBuffer rtnResult = new StringBuffer();
		
		for (long i=0; i<numberOfTime;i++) {
			// appends the pattern
			rtnResult.append(pattern);
		}
		return rtnResult.toString();
	}

	
	/**
	 * Convert a Date-time String to a data-time Object using a given Date format
	 * (i.e "dd/MM/yyyy hh:mm").
	 * @param dateTimeString The Date-time String Object.
	 * @param dateFormat The specified Date format (must be readble by a SimpleDateFormat Object.
	 * @return The Date Object corresponding to the Date-time String Object
	 * @throws ParseException
	 */
	public static Date convertToDate(String dateTimeString, String dateFormat) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		// With lenient parsing off, out-of-range fields such as month 13 raise a ParseException
		// instead of rolling over.
		simpleDateFormat.setLenient(false);
		return simpleDateFormat.parse(dateTimeString);
	}
	
	/**
	 * Convert an int to a String Object.
	 * @param number The number to convert.
	 * @return The corresponding String Object.
	 */
	public static String convertToString(int number) {
		return Integer.toString(number);
	}

	/**
	 * Convert a long to a String Object.
	 * @param number The number to convert.
	 * @return The corresponding String Object.
	 */
	public static String convertToString(long number) {
		return Long.toString(number);
	}

	/**
	 * Convert a float to a String Object.
	 * @param number The number to convert.
	 * @return The corresponding String Object.
	 */
	public static String convertToString(float number) {
		return Float.toString(number);
	}

	/**
	 * Convert a double to a String Object.
	 * @param number The number to convert.
	 * @return The corresponding String Object.
	 */
	public static String convertToString(double number) {
		return Double.toString(number);
	}

	/**
	 * Convert a boolean to a String Object.
	 * @param booleanValue The boolean value to convert.
	 * @return The corresponding String Object.
	 */
	public static String convertToString(boolean booleanValue) {
		return Boolean.toString(booleanValue);
	}

	/**
	 * Convert a char to a String Object.
	 * @param charValue The char value to convert.
	 * @return The corresponding String Object.
	 */
	public static String convertToString(char charValue) {
		return Character.toString(charValue);
	}

	/**
	 * Convert a byte to a String Object.
	 * @param byteValue The byte value to convert.
	 * @return The corresponding String Object.
	 */
	public static String convertToString(byte byteValue) {
		return Byte.toString(byteValue);
	}

	/**
	 * Convert an Object to a String Object based on its toString() method.
	 * @param object The Object to convert.
	 * @return The corresponding String Object.
	 */
	public static String convertToString(Object object) {
		if (object != null) {
			return object.toString();
		}
		else {
			// A null object gives the four-letter text "null", not a null reference.
			return "null";
		}
	}
	
	/**
	 * Converts a Throwable to a String Object based on its stack trace.
	 * @param throwable The Throwable to convert.
	 * @return The corresponding String Object.
	 */
	public static String convertToString(Throwable throwable) {
		return ThrowableHelper.getStackTraceString(throwable);
	}

	/**
	 * Make a String keeping a fixed size by removing or padding if necessary
	 * @param source source String
	 * @param fixedSize the fixed ssize of the String
	 * @param paddingCharacter the character used to padding
	 * @return a String with the source String values but a fixed size
	 */
	public static String makeFixedSizeString(String source,int fixedSize,char paddingCharacter) {
		String rtnString = null;
		
		// Is there enough characters ?
		if (source.length() >= fixedSize) {
			// Let's take the N last chars (where N = the fixed size)
			rtnString = source.substring(source.length()-fixedSize);
		}
		else {
			// Let's padding
			rtnString = repeatPattern(paddingCharacter,fixedSize - source.length()) + source;
		}
		return rtnString;
	}
	
	/**
	 * This method return true if the provided String contains at least one of teh specified
	 * characters. 
	 * @param source the source String
	 * @param characters an array of characters used to make the search in the string
	 * @return true if the String contains at least one of the characters.
	 */
	public static boolean containsSomeChars(String source, char characters[]) {
		 boolean rtnValue = false;
		 int i = 0;
		// A null character array gives false.
		while ( characters != null && i < characters.length) {
			if (source.indexOf(characters[i]) != -1) {
				return true;
			}
			i++;
		}
		return rtnValue;
	}

	/**
	 * Returns true if the string contains toFind, ignoring case unless caseSensitive is true.
	 */
	public static boolean contains(String string,String toFind,boolean caseSensitive) {
		// Both sides are lower-cased with the default locale before the test.
		if (!caseSensitive) {
			string = string.toLowerCase();
			toFind = toFind.toLowerCase();
		}
		 return string.contains(toFind);
	}	
	
	/**
	 * Search in a String all position where a substring can be found.
	 * @param source to search for occurrsences
	 * @param toFind substring to find inside the source string.
	 * @param caseSensitive if true, the search will be case sensitive.
	 * @return an array of the occurrences found was found
	 */
	public static TextRange[] find(String source, String toFind, boolean caseSensitive) {
		// Lower-casing uses the default locale, and the returned positions index the lower-cased
		// copy.
		if (!caseSensitive) {
			source = source.toLowerCase();
			toFind = toFind.toLowerCase();		
		}
		ArrayList foundPositions = new ArrayList();
		// Get the first position where the String was found
 		int indexOfSubString = -1;
 		int startIndex = 0;
 		TextRange textRange;
		// Are there other occurrence of the subString?
		while ((indexOfSubString = source.indexOf(toFind,startIndex)) != -1) {
			textRange = new TextRange(indexOfSubString, toFind);
			foundPositions.add(textRange);
			 // Add the substring length to the current index to skip it
			startIndex = (int)textRange.getLastIndex();
		}
		return (TextRange[])(foundPositions.toArray(new TextRange[0]));
	}
	
	

	/**
	 * Compare two String values and returns the first N matching characters.
	 * @param value1 The first string value to compare
	 * @param value2 The second string value to compare
	 * @return The N matching characters, an empty String ("") if no character matches or if value1 or 
	 * value2 is null.
	 */
	public static String findCommonPrefix(String value1, String value2) {
		String matchingPart = "";
		if (value1 != null && value2 != null) {
			while (matchingPart.length() < value1.length() && matchingPart.length() < value2.length()) {
				// The prefix grows one character at a time until the next character differs; for
				// example "abcd" and "abxy" give "ab".
				if (value2.startsWith(value1.substring(0,matchingPart.length() + 1))) {
					matchingPart = value1.substring(0,matchingPart.length() + 1);
				}
				else {
					break;
				}
			}
		}
		return matchingPart;
	}

	/**
	 * Removes all occurrences of the specified char array in the String Object.
	 * @param curString The String Object to convert.
	 * @param charSeq The char array to be removed from the initial String Object.
	 * @return The corresponding String Object.
	 */
	public static String removeAll(String curString, char[] charSeq) {
		StringBuffer buffer = new StringBuffer(curString);
		// A null array leaves the text unchanged. Each listed character is removed everywhere it
		// occurs.
		for (int i=0; charSeq != null && i < charSeq.length; i++) {
			// Creates a String Object for the given character sequence.
			String searchString = new String(new char[] {charSeq[i]});
			// Home made method replaceAll...
			int substringIndex;
			while ((substringIndex = buffer.indexOf(searchString)) != -1) {
				buffer.delete(substringIndex, (substringIndex + searchString.length()));
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Returns the number of occurrences for the given regular expression.
	 * @param curString The String Object to search in.
	 * @param regex The Regular Expression to search.
	 * @return The number of occurrences of the given regex.
	 */
	public static int getPatternOccurrenceCount(String curString, String regex) {
		int count = 0;
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(curString);
		// Matches are counted the way Matcher.find finds them, so they never overlap.
		while (matcher.find()) {
			count++;
		}
		return count;
	}

	/**
	 * Returns an array containing all start positions for the given regular expression.
	 * @param curString The String Object to search in.
	 * @param regex The Regular Expression to search.
	 * @return An int array containing all start positions for the given regular expression.
	 */
	public static int[] getPatternOccurrencePositions(String curString, String regex) {
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(curString);
		ArrayList positionList = new ArrayList();
		while (matcher.find()) {
			// Start positions are collected in increasing order.
			positionList.add(new Integer(matcher.start()));
		}
		int[] result = new int[positionList.size()];
		for (int i=0; i<positionList.size(); i++) {
			result[i] = ((Integer) positionList.get(i)).intValue();
		}
		return result;		
	}
	
	/**
	 * Splits a String Object into several lines. Each line separator must be
	 * coded in one of the following sequence : '\n' or '\r\n' or '\r'.
	 * @param multiLineText The String Object to split.
	 * @return An array of String with at least one element inside.
	 */
	public static String [] splitIntoLines(String multiLineText) {
		String remainingText = multiLineText;
		// A null or empty text gives a single empty line, never an empty array.
		if (remainingText == null || remainingText.equals("")) {
			return new String[]{""};
		}
		ArrayList linesList = new ArrayList();
		// Each pass takes one line and cuts it and its break off the front. A trailing break still
		// produces a final empty line, so "a\n" gives ["a", ""] and "a\r\nb" gives ["a", "b"].
		while (remainingText != null) {
			int i = 0;
			// Starting at 0 means an empty remainder is never seen as a line break, which ends the
			// loop after the last empty line.
			char curChar = 0;
			// First, read and add lines until a line break is detected.
			for (; i < remainingText.length(); i++) {
				// Get next character to read.
				curChar = remainingText.charAt(i);
				// Check if it is a line break.
				if (curChar == '\n' || curChar == '\r') {
					break;
				}
			}
			// This substring is a part of the current line (maybe more chars will be read).
			linesList.add(remainingText.substring(0, i));
			boolean lineDetected = false;
			if (curChar == '\r' || curChar == '\n') {
				lineDetected = true;
				// A line breaker was detected. Now, remove line breaker characters.
				i++;
			}
			// If the next char is '\n', '\r' may be the first char of a '\r\n' sequence.
			if (curChar == '\r' && i < remainingText.length()) {
				char nextChar = remainingText.charAt(i);
				if (nextChar == '\n') {
					i++;
				}
			}
			// Remove line breaker char from the current String Object.
			remainingText = remainingText.substring(i);
			// The loop stops only when nothing is left and the last line had no break after it.
			if (remainingText.equals("") && !lineDetected) {
				remainingText = null;
			}
		}
		return (String []) (linesList.toArray(new String[0]));
	}
	
	
	/**
	 * Transform an accentuated String to a non-accentuated one.
	 * @param accentuated strring accentuated to be removed
	 * @return return a String without accent
	 */
	public static String removeAccents(String accentuated) {
		StringBuffer accentRemoved = new StringBuffer();
	   
		for (int i = 0; i < accentuated.length(); i++)
		 {
			char ch = accentuated.charAt(i);
			// Only the listed lower-case letters are mapped; upper-case accented letters and all
			// other characters are kept as they are.
			switch (ch)
			{ 
				case 'à':
				case 'â':
				case 'ä':
				case 'ã':
					accentRemoved.append('a');
					break;
				case 'ç':
					accentRemoved.append('c');
					break;
				case 'é':
				case 'è':
				case 'ê':
				case 'ë':
					accentRemoved.append('e');
					break;
				case 'ï':
				case 'î':
				case 'ì':
					accentRemoved.append('i');
					break;
				case 'õ':
				case 'ö':
				case 'ô':
				case 'ò':
					accentRemoved.append('o');
					break;
				case 'ü':
				case 'ù':
				case 'û':
					accentRemoved.append('u');
					break;
				default:
					accentRemoved.append(accentuated.charAt(i));
					break;
			}
		}
		return accentRemoved.toString();
	}
	
	/**
	 * Returns <code>true</code> if the String Object matches the pattern 
	 * for a numeric String Object.
	 * @param toProcess The String Object to process.
	 * @return <code>true</code> if the String Object is a numeric String Object
	 */
	public static boolean checkNumericFormat(String toProcess) {
		// The '*' means an empty string also passes; the same holds for the checks below.
		Pattern pattern = Pattern.compile("\\d*");
		Matcher matcher = pattern.matcher(toProcess);
		return matcher.matches();
	}

	/**
	 * Returns <code>true</code> if the String Object matches the pattern 
	 * for an alphanumeric String Object.
	 * @param toProcess The String Object to process.
	 * @return <code>true</code> if the String Object is alphanumeric.
	 */
	public static boolean checkAlphaNumericFormat(String toProcess) {
		Pattern pattern = Pattern.compile("[a-zA-Z0-9]*");
		Matcher matcher = pattern.matcher(toProcess);
		return matcher.matches();
	}

	/**
	 * Returns <code>true</code> if the String Object matches the pattern 
	 * for an alphanumeric String Object associated with blank characters
	 * and dashes.
	 * @param toProcess The String Object to process.
	 * @return <code>true</code> if the String Object is corresponding to a
	 * sequence of alphanumeric characters, blanks and dashes.
	 */
	public static boolean checkAlphaNumericWithBlankAndDashFormat(String toProcess) {
		// \s accepts any whitespace, including tabs and line breaks, not only spaces.
		Pattern pattern = Pattern.compile("[a-zA-Z0-9\\s-]*");
		Matcher matcher = pattern.matcher(toProcess);
		return matcher.matches();
	}
	
	/**
	 * Returns <code>true</code> if the String Object matches the pattern 
	 * for an alphanumeric String Object associated with blank characters,
	 * dashes and slashes.
	 * @param toProcess The String Object to process.
	 * @return <code>true</code> if the String Object is corresponding to a
	 * sequence of alphanumeric characters, blanks, dashes and slashes.
	 */
	public static boolean checkAlphaNumericWithBlankDashFormatAndSlash(String toProcess) {
		Pattern pattern = Pattern.compile("[a-zA-Z0-9\\s-/]*");
		Matcher matcher = pattern.matcher(toProcess);
		return matcher.matches();
	}

	/**
	 * Returns <code>true</code> if the String Object matches the pattern 
	 * for an alphanumeric String Object associated with blank characters,
	 * dashes and underscore characters.
	 * @param toProcess The String Object to process.
	 * @return <code>true</code> if the String Object is corresponding to a
	 * sequence of alphanumeric characters, blanks, dashes and underscore 
	 * characters.
	 */
	public static boolean checkAlphaNumericWithBlankDashAndUnderlineFormat(String toProcess) {
		Pattern pattern = Pattern.compile("[a-zA-Z0-9\\s-_]*");
		Matcher matcher = pattern.matcher(toProcess);
		return matcher.matches();
	}

	/**
	 * Returns <code>true</code> if the String Object matches the pattern 
	 * for an alphanumeric String Object associated with blank characters,
	 * dashes,underscore characters et slashes.
	 * @param toProcess The String Object to process.
	 * @return <code>true</code> if the String Object is corresponding to a
	 * sequence of alphanumeric characters, blanks, dashes, underscore 
	 * characters and slashes.
	 */
	public static boolean checkAlphaNumericWithBlankDashUnderlineAndSlashFormat(String toProcess) {
		Pattern pattern = Pattern.compile("[a-zA-Z0-9\\s-_/]*");
		Matcher matcher = pattern.matcher(toProcess);
		return matcher.matches();
	}
	
	public static String MONTH_YEAR_FORMAT = "MM/yyyy"; 
	
	/**
	 * Returns <code>true</code> if the String Object can be strictly parsed
	 * with the given date pattern.
	 * @param toProcess The String Object to process.
	 * @param patternString The date pattern (as understood by SimpleDateFormat).
	 * @return <code>true</code> if the String Object matches the date pattern.
	 */
	public static boolean checkDateFormat(String toProcess, String patternString) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternString);
		// A strict parse rejects out-of-range fields instead of rolling them over.
		simpleDateFormat.setLenient(false);
		try {
			simpleDateFormat.parse(toProcess);
			System.out.println(simpleDateFormat.parse(toProcess));
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Extracts the content of the specified HTML string.
	 * @param reader The Reader which contains the HTML string.
	 * @return The collection of all HTML content.
	 * @throws IOException
	 */
	public static List<String> extractText(Reader reader) throws IOException {
		final List<String> texts = new ArrayList<String>();
		// The final true tells the parser to ignore any charset the document declares. Text runs
		// are added in the order they appear in the document.
		new ParserDelegator().parse(reader, new HTMLEditorKit.ParserCallback() {
			public void handleText(
					char[] data, int position) {
				// Creates the String Object which contains the next HTML content.
				String text = new String(data);
				texts.add(text);
			}
			
			// Not used callbacks methods.
			public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int position) {
				// Do nothing.
			}
			public void handleEndTag(HTML.Tag tag, int position) {
				// Do nothing.
			}
			public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int position) {
				// Do nothing.
			}
			public void handleComment(char[] data, int position) {
				// Do nothing.
			}
			public void handleError(String errorMessage, int position) {
				// Do nothing.
			}
		}, true);
		return texts;
	}
	

	/**
	 * Convert a String with UTF-8 encoding to an Hexadecimal String
	 * @param str String with UTF-8 encoding to convert
	 * @return a String with Hexadecimal characters
	 */
	public static String stringToHexadecimal(String str) {
	    // A null input yields null.
	    if (str != null) 
	    {
		    try
		    {
			    byte[] bytes = str.getBytes("UTF-8");
			    StringBuilder sb = new StringBuilder(bytes.length * 2);
			    //Create a formatter
			    Formatter formatter = new Formatter(sb);
			    for (byte b : bytes) {
			        // A negative byte is formatted as its unsigned value, so each byte always
			        // gives two lower-case digits; for example "é" gives "c3a9" and "A" gives
			        // "41".
			        formatter.format("%02x", b);
			    }
			    return sb.toString();
		    }
		    catch (UnsupportedEncodingException e)
		    {
		        return null;
		    }
	    }
	    return null;
	}
	
	/**
	 * Convert an Hexadecimal String to a UTF-8. 
	 * @param hexString A String with Hexadecimal characters to convert
	 * @return a String with UTF-8 encoding
	 */
	public static String hexadecimalToString(String hexString) {
	    // A null or odd-length input yields null, because every byte needs exactly two digits.
	    if (hexString != null && hexString.length() % 2 == 0) 
	    {
	        try
	        {
		        int len = hexString.length();
		        byte[] bytes = new byte[len/2];
		        for (int i = 0; i < len; i+=2)
		        {
		            // Each pair of hex digits becomes one byte, high digit first; for example
		            // "c3a9" gives bytes 0xC3 0xA9, which decode as UTF-8 to "é". Upper-case
		            // digits are accepted as well.
		            bytes[i/2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
		                                 + Character.digit(hexString.charAt(i+1), 16));
		        }
		        return new String(bytes, "UTF-8");
	        }
	        catch (UnsupportedEncodingException e)
	        {
	        	return null;
	        }
	    }
	    return null;
	}	

	/**
	 * compute characters  base 62 encoding
	 * @param value the number to transform
	 * @return the number in alphabet base 62 
	 */
	public static String getBase62CharEncoding(long value) {
		String digits = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuilder rtnString = new StringBuilder();
		long remainder = value;      // Dividend
		while (remainder > 0)        // Repeat until value = 0.
		{
			// Digits are produced least significant first, using a-z for 0-25, A-Z for 26-51 and
			// 0-9 for 52-61; for example 62 gives 'a' and then 'b'.
			rtnString.append(digits.charAt(Integer.valueOf(String.valueOf(remainder % 62))));
			remainder = remainder / 62;    // Divide value by converter base
		}                                // and truncate to integer.
		// The digits are reversed so the most significant comes first, so 62 gives "ba" and 61
		// gives "9". Zero or a negative value gives "".
		return rtnString.reverse().toString();    
	}
	
	/**
	 * Fonction : main.
	 * 		Fonction exécutée quand la classe est lancé en exécution directe  
	 */
	public static void main(String[] args) 
	{
		// Round-trips a sample string through hexadecimal and prints each stage.
		String chaine = "c@ch0u\\°lëz%a6$£¤45465";
		
		System.out.println("Chaine initiale : " + chaine);
		
		String chaineEnHex = stringToHexadecimal(chaine);
		
		System.out.println(chaineEnHex);
		
		chaine = hexadecimalToString(chaineEnHex);

		System.out.println(chaine);
		
	}	
}
