package com.garnerix.utilities.text;

//Interface that provides the delegation of the text management to a class. The methods of the interface are used with a TextBuilderParameters.
public interface TextBuilder {
  //Regular expression marks.
  public static final String REGEXP_JOKER = ".*?";

  /**
   * Each constant is an escaped regex token; "\\\\" in source is \\, which matches one backslash.
   */
  public static final String REGEXP_BACKSLASH = "\\\\";
  public static final String REGEXP_STAR = "\\*";
  public static final String REGEXP_DOT = "\\.";
  public static final String REGEXP_LEFT_PARENTHESIS = "\\(";
  public static final String REGEXP_RIGHT_PARENTHESIS = "\\)";
  public static final String REGEXP_LEFT_BRACE = "\\{";
  public static final String REGEXP_RIGHT_BRACE = "\\}";
  /**
   * Not escaped: it matches the end of input, not a literal $.
   */
  public static final String REGEXP_END_OF_LINE = "$";
  public static final String REGEXP_COLON = "\\:";
  public static final String REGEXP_PLUS = "\\+";
  public static final String REGEXP_QUESTION_MARK = "\\?";
  public static final String REGEXP_AND = "\\&";
  public static final String REGEXP_SINGLE_QUOTE = "\\'";

  //Builds the text from the parameters passed as argument.
  public String buildText(TextBuilderParameters parameters);

  /**
   * Returns a pattern that matches the built text. The implementations here escape special
   * characters.
   */
  public String buildRegularExpression(TextBuilderParameters parameters);
}
