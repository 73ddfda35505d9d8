package com.garnerix.utilities.text;

import java.util.Hashtable;

//Helper object that can be used with a TextBuilder. This object wraps all the parameters and give the buildText and buildRegularExpression methods the ability to manipulate them.
public class TextBuilderParameters {
  //The table used to encapsulate the set of parameters used by the methods buildText and buildRegularExpression of the TextBuilder interface.
  protected Hashtable table = new Hashtable();

  //Adds a parameter and returns this object, so that calls can be chained.
  public TextBuilderParameters addParameter(String parameterName, String parameterValue) {
    // Hashtable throws NullPointerException for a null name or value. A repeated name replaces the
    // earlier value.
    table.put(parameterName, parameterValue);
    return this;
  }

  //Provides the value of the parameter requested by the method call.
  public String getParameterValue(String parameterName) {
    // Null for a name that was never added.
    return (String)table.get(parameterName);
  }
}
