package com.garnerix.utilities.text.html;

import com.garnerix.utilities.text.CharacterEncoder;
import com.garnerix.utilities.text.CharacterMapEncoder;
import com.garnerix.utilities.xml.DefaultXMLCharacterEncoder;
import com.garnerix.utilities.xml.XMLNativelySupportedCharacterEncoder;

import java.util.ArrayList;

/**
 * Encodes a string to a HTML / XHTML string.
 * It's possible to access an instance of a XHTML Latin 1 character encoder.
 */
public class HTMLStringEncoder
  {
  private HTMLStringEncoder()
    {
    /* Static utility class: not meant to be instantiated */
    }
  
  /**
   * Maps only &, >, < and the double quote; a single quote is not handled by this encoder.
   */
  public static CharacterMapEncoder createStandardHTMLEntitiesEncoder()
    {
    CharacterMapEncoder encoder = new CharacterMapEncoder();
    encoder.addCharacterEncodingSupport('&', "&amp;");
    encoder.addCharacterEncodingSupport('>', "&gt;");
    encoder.addCharacterEncodingSupport('<', "&lt;");
    encoder.addCharacterEncodingSupport('\"',"&quot;");
    return encoder;
    }
  
  /**
   * Creates a new XHTML Latin 1 character encoder
   * 
   * @return XHTML Latin 1 character encoder instance
   */
  public static CharacterMapEncoder createXHTMLLatin1Encoder()
    {
    // Only these lowercase accented letters get named entities. Any other character is left to the
    // next encoder in the list.
    CharacterMapEncoder encoder = new CharacterMapEncoder();
    
    encoder.addCharacterEncodingSupport('\u00E9', "&eacute;");
    encoder.addCharacterEncodingSupport('\u00E8', "&egrave;");
    encoder.addCharacterEncodingSupport('\u00E0', "&agrave;");
    encoder.addCharacterEncodingSupport('\u00F9', "&ugrave;");
    encoder.addCharacterEncodingSupport('\u00EA', "&ecirc;");
    encoder.addCharacterEncodingSupport('\u00F4', "&ocirc;");
    encoder.addCharacterEncodingSupport('\u00EE', "&icirc;");
    encoder.addCharacterEncodingSupport('\u00E2', "&acirc;");
    encoder.addCharacterEncodingSupport('\u00FB', "&ucirc;");
    
    encoder.addCharacterEncodingSupport('\u00E7', "&ccedil;");
    
    return encoder;
    }
  
  /**
   * Built lazily on the first encodeString call, then shared by every later call.
   */
  private static ArrayList characterEncoderList = null;
  
  private static synchronized void buildCharacterEncodersIfNeeded()
    {
    if(characterEncoderList == null)
      {
      characterEncoderList = new ArrayList();
      /* The first encoder supporting a character is the one used, so the order of this list matters. */
      characterEncoderList.add(new XMLNativelySupportedCharacterEncoder());
      characterEncoderList.add(HTMLStringEncoder.createStandardHTMLEntitiesEncoder());
      characterEncoderList.add(HTMLStringEncoder.createXHTMLLatin1Encoder());
      characterEncoderList.add(new DefaultXMLCharacterEncoder());
      }
    }
  
  /**
   * Uses the first encoder in list order that supports ch, and returns null when none does.
   */
  private static String encodeCharacter(char ch)
    {
    for(int i = 0; i < characterEncoderList.size(); i++)
      {
      CharacterEncoder encoder = (CharacterEncoder)characterEncoderList.get(i);
      if(encoder.supportsCharacter(ch))
        {
        return encoder.encodeCharacter(ch);
        }
      }
    return null;
    }

  /**
   * A null input gives an empty string. Characters are encoded one char at a time, so each half of
   * a surrogate pair reaches the encoders on its own.
   */
  static public String encodeString(String string)
    {
    StringBuffer buffer = new StringBuffer();
    if(string != null)
      {
      buildCharacterEncodersIfNeeded();
      
      for(int i = 0; i < string.length(); i++)
        {
        buffer.append(encodeCharacter(string.charAt(i)));
        }
      }
    return buffer.toString();
    }

  /**
   * Null or empty input gives "&nbsp;", so the cell always has content.
   */
  static public String encodeTableCell(String string)
    {
    if(string == null || string.equals(""))
      {
      return "&nbsp;";
      }
    return HTMLStringEncoder.encodeString(string);
    }
  
  }
