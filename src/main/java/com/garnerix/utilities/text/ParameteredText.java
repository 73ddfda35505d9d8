package com.garnerix.utilities.text;

import com.garnerix.utilities.UtilitiesLocalization;

import java.util.ArrayList;
import java.util.Hashtable;

//Builds text messages containing named parameters, so that the text can be translated independently of the values put in it. Parameter names are delimited by % marks, and a doubled % stands for a single literal %.
public class ParameteredText {
  //The mark delimiting parameter names.
  public static final char PARAMETER_MARKER = '%';

	//Contains the parameters and constant strings of the text, in order.
	private ArrayList elementList = new ArrayList();

	//Contains parameter name / parameter value pairs.
	private Hashtable parameterValuePairsList;

	//When set, values given for parameters absent from the text are ignored instead of raising an exception.
	private boolean ignoreMissingParameters;

	//Inner class that encapsulates a parameter of the String that will be built using this object.
	protected class Parameter {
		//Name of the initial parameter (located between the % marks).
		private String name;

		//Takes the name of the parameter in order to build this instance of the class.
		public Parameter(String parameterName) {
			name = parameterName;
		}

		//Returns the name of the parameter.
		public String getName() {
			return name;
		}

		//Gives the value of the parameter at the moment of the call, or an empty string. buildParameteredString calls toString on each element in order to build the returned String.
		public String toString() {
			if(name != null) {
				// The value is read when the text is built, so one parsed text can be built again
				// with new values.
				String parameterValue = getParameterValue(name);
				return (parameterValue != null) ? parameterValue : "";
			}
			else
				return "";
    }
  }

	//Constructs a text object in which parameters can be set. This object can be reused several times and with several parameters.
	//When ignoreMissingParameters is false, setting a value for a parameter absent from the text throws an exception.
	public ParameteredText(String parameteredString, boolean ignoreMissingParameters) throws ParameteredTextException {
		this.ignoreMissingParameters = ignoreMissingParameters;
		parameterValuePairsList = new Hashtable();
		String temp = parameteredString;
		// The text is parsed once, here. A null or empty string gives no elements and builds "".
		while(temp != null && !temp.equals(""))
			temp = extractFirstElement(temp);
  }

	/**
	 * Strict: setting an unknown parameter throws.
	 */
	public ParameteredText(String parameteredString) throws ParameteredTextException {this(parameteredString, false);}

	//Extracts the parameter found at the begining of the string parameter. If there are no parameters at the begining of the string then the constant string found is inserted in the text result. The value returned by the method is the string located after the first extracted element. An exception is thrown when a parameter is never closed.
	private String extractFirstElement(String string) throws ParameteredTextException {
		if(string != null) {
			int firstParameterIndex = findFirstParameterPosition(string);
			if(firstParameterIndex == -1) {
				// No unescaped marker remains, so the rest is constant text with %% turned into %.
				elementList.add(replaceEscapedMarker(string));
				return "";
			}
			if(firstParameterIndex == 0) {
				// The name runs up to the next %. "Hello %name%!" yields "Hello ", the parameter
				// name and "!".
				int parameterEndPosition = string.indexOf(PARAMETER_MARKER, firstParameterIndex+1);
				if(parameterEndPosition == -1) {
					ParameteredText errorMessage = new ParameteredText(UtilitiesLocalization.getUniqueInstance().TEXT_PARAMETER_NEVER_ENDS.getDefaultLocaleString());
					// The unclosed remainder is put into the message.
					errorMessage.setParameterValue("value", string);
					throw new ParameteredTextException(errorMessage.buildParameteredString());
				}
				elementList.add(new Parameter(string.substring(firstParameterIndex+1, parameterEndPosition)));
				return string.substring(parameterEndPosition+1);
			}
			// The constant prefix is stored, and the remainder, starting at the marker, is parsed
			// next.
			elementList.add(replaceEscapedMarker(string.substring(0, firstParameterIndex)));
			return string.substring(firstParameterIndex);
		}
		return "";
	}

	//Replaces the escaped percent character (%%) by a normal character (%).
	private String replaceEscapedMarker(String string) {
		StringBuffer buffer = new StringBuffer(string);
		TextHelper.replaceAll(buffer, TextHelper.repeatPattern(PARAMETER_MARKER, 2), new StringBuffer().append(PARAMETER_MARKER).toString());
		return buffer.toString();
	}

	//Returns the index of the first parameter mark of the string that is not part of an escaped %%, or -1.
	private int findFirstParameterPosition(String string) {
		// String.indexOf treats a negative start as 0. For "a%%b%c%" the mark at 1 is followed by
		// % and skipped, so 4 is returned.
		int currentPosition = -1;
		int positionOfNextParameterMark;
		while((positionOfNextParameterMark = string.indexOf(PARAMETER_MARKER, currentPosition)) != -1)
			if(string.indexOf(PARAMETER_MARKER, positionOfNextParameterMark+1) != positionOfNextParameterMark+1)
				return positionOfNextParameterMark;
			else
				currentPosition = positionOfNextParameterMark + 2;
		return -1;
	}

	public void setParameterValue(String parameterName, String parameterValue) throws ParameteredTextException {
		// A null value removes the stored value, so the parameter builds as "".
		if(checkParameterExistence(parameterName)) {
			if(parameterValue == null)
				parameterValuePairsList.remove(parameterName);
			else
				parameterValuePairsList.put(parameterName, parameterValue);
		}
		else if(!ignoreMissingParameters) {
			ParameteredText errorMessage = new ParameteredText(UtilitiesLocalization.getUniqueInstance().TEXT_PARAMETER_DOES_NOT_EXISTS.getDefaultLocaleString());
			errorMessage.setParameterValue("name", parameterName);
			throw new ParameteredTextException(errorMessage.buildParameteredString());
		}
	}

	private boolean checkParameterExistence(String parameterName) {
		for(int i = 0;i < elementList.size();i++) {
			Object element = elementList.get(i);
			// Names are never null here, since they come from substring. Comparison is exact and
			// case sensitive.
			if(element instanceof Parameter && ((Parameter)element).getName().equals(parameterName))
				return true;
		}
		return false;
	}

	public String getParameterValue(String parameterName) {
		// Null for a null or empty name, or for a name with no value.
		if(parameterName != null && !parameterName.equals(""))
			return (String)parameterValuePairsList.get(parameterName);
		return null;
	}

	public String buildParameteredString() {
		StringBuffer textBuffer = new StringBuffer();
		for(int i = 0;i < elementList.size();i++)
			textBuffer.append(elementList.get(i));
		return textBuffer.toString();
	}
}
