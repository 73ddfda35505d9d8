package com.garnerix.utilities.text;

//Very simple specific Implementation of the TextBuilder interface that provide the a constant string as text either as is or as a regular expression padded version.
public class ConstantTextBuilder implements TextBuilder {
  //The constant text that will be held by the TextBuilder instance.
  protected String constantText;

  public ConstantTextBuilder(String originalString) {
    constantText = originalString;
  }

  //Returns the constant text contained in the class, without actually checking for parameters.
  public String buildText(TextBuilderParameters parameters) {
    // The parameters are not read and may be null.
    return constantText;
  }

  //Returns the regular expression catching the constant text. This simple case provides a regular expression that can be used in order to filter other strings for equality with the constant text.
  public String buildRegularExpression(TextBuilderParameters parameters) {
    return convertToRegularExpression(constantText);
  }

  //Converts the original string into a pattern that can be used as a regular expression, escaping its special characters.
  protected String convertToRegularExpression(String originalString) {
    StringBuffer regExp = new StringBuffer(originalString);

    // Backslashes come first so the backslashes added by the later lines are not escaped again.
    // Example: "a.b" becomes "a\.b".
    TextHelper.replaceAll(regExp, "\\", "\\\\");
    TextHelper.replaceAll(regExp, "*", "\\*");
    // Only the characters listed here are escaped.
    TextHelper.replaceAll(regExp, ":", "\\:");
    TextHelper.replaceAll(regExp, "(", "\\(");
    TextHelper.replaceAll(regExp, ")", "\\)");
    TextHelper.replaceAll(regExp, "{", "\\{");
    TextHelper.replaceAll(regExp, "}", "\\}");
    TextHelper.replaceAll(regExp, ".", "\\.");
    TextHelper.replaceAll(regExp, "+", "\\+");
    TextHelper.replaceAll(regExp, "?", "\\?");
    TextHelper.replaceAll(regExp, "&", "\\&");
    TextHelper.replaceAll(regExp, "'", "\\'");
    TextHelper.replaceAll(regExp, "[", "\\[");
    TextHelper.replaceAll(regExp, "]", "\\]");
    TextHelper.replaceAll(regExp, "^", "\\^");
    TextHelper.replaceAll(regExp, "$", "\\$");
    TextHelper.replaceAll(regExp, "|", "\\|");

    return regExp.toString();
  }
}
