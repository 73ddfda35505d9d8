/*
 * Holds a number made of named parts in a table keyed by identifier, while the identifiers array
 * fixes their order. The string constructors parse dash-separated input through splitParts. The
 * other constructors start empty and are filled through setNumberPart, as transformations do.
 * toString joins the stored parts back in identifier order. One identifier may be optional,
 * letting the input leave out that single part.
 */
package com.garnerix.utilities.multipartnumber;

import java.util.ArrayList;
import java.util.Hashtable;

public class MultiPartNumber {

	private Hashtable<String, NumberPart> partNumbers;
	private String[] identifiers;
	private String optionalIdentifier;

	public static final String DEFAULT_SEPARATOR = "-";


	/** Basic constructor */
	public MultiPartNumber(String inputNumber, String[] identifiers)
	throws MultiPartNumberFormatException {
		this(inputNumber, identifiers, null);
	};


	public MultiPartNumber(String inputNumber, String[] identifiers, String optionalIdentifier)
	throws MultiPartNumberFormatException {
		// The identifiers and an empty table must exist before splitParts runs, because it reads
		// the former and writes parts into the latter.
		this(identifiers, optionalIdentifier);
		splitParts(inputNumber);
	};


	/** Basic constructor */
	public MultiPartNumber(String[] identifiers) {
		this(identifiers, null);
	};


	public MultiPartNumber(String[] identifiers, String optionalIdentifier) {
		this.identifiers = identifiers;
		this.optionalIdentifier = optionalIdentifier;
		partNumbers = new Hashtable<String, NumberPart>();

	};



	/** Takes care of the string format, initializing the inputNumber from a given inputString. */
	private void splitParts(String inputNumber)
	throws MultiPartNumberFormatException {
		try
		{
			// Dissolving input String
			String s = inputNumber;
			String s1 = null;
			ArrayList data = new ArrayList();
			// Splits on every dash: "AB-12-X" gives AB, 12 and X. A trailing dash leaves a final
			// empty part, which is rejected below.
			int i = s.indexOf(DEFAULT_SEPARATOR);
			while (i != -1) {
				s1 = s.substring(0, i);
				data.add(s1);
				s = s.substring(i + 1);
				i = s.indexOf(DEFAULT_SEPARATOR);
			}
			data.add(s);
			String UNECE_754 = "";


			// Handling format errors
			if (data.size() > identifiers.length)
			{
				throw new MultiPartNumberFormatException("La chaine : \"" + inputNumber + "\""
						+ " n'est pas au bon format : elle a trop de "
						+ "parties.");
			}
			// With an optional identifier, one missing part is tolerated; without one, the part
			// count must equal identifiers.length exactly.
			if (optionalIdentifier != null && data.size() < identifiers.length - 1)
			{
				throw new MultiPartNumberFormatException("La chaine : \"" + inputNumber + "\""
						+ " n'est pas au bon format : il lui manque des "
						+ "parties.");
			}
			if (optionalIdentifier == null && data.size() < identifiers.length)
			{
				throw new MultiPartNumberFormatException("La chaine : \"" + inputNumber + "\""
						+ " n'est pas au bon format : il lui manque des "
						+ "parties.");
			}
			for (Object obj : data) {
				if (((String) obj).length() == 0) {
					throw new MultiPartNumberFormatException("La chaine : \"" + inputNumber + "\""
							+ " n'est pas au bon format : elle a une "
							+ "partie vide.");
				};
			};

			// Assigning parts to identifiers, skipping the optional one when it is absent
			Object[] objdata = data.toArray();
			boolean optionalPrefixPartDetected = false;
			// Example: identifiers P, A, B with P optional and input "12-34" skip P's slot, giving
			// A = 12 and B = 34. With three parts, nothing is skipped.
			if (optionalIdentifier != null && objdata.length < identifiers.length)
				optionalPrefixPartDetected = true;
			int subscript = 0;
			for (int j = 0; j < objdata.length; j++) {
				if (optionalPrefixPartDetected && optionalIdentifier.equals(identifiers[subscript]))
					subscript++;
				setNumberPart(identifiers[subscript], new StringNumberPart((String) objdata[j]));
				subscript++;
			}
		}
		catch (MultiPartNumberFormatException e1)
		{
			// Rethrown as is, so the generic handler does not wrap format errors a second time.
			// Any other failure, such as a null input, becomes a format exception that keeps the
			// cause.
			throw e1;
		}
		catch (Exception e2)
		{
			throw new MultiPartNumberFormatException("La chaine : \"" + inputNumber + "\" n'a pas pu être lue", e2);
		}
	}




	/** Returns a number part, given an identifier */
	public NumberPart getNumberPart(String identifier) {

		return partNumbers.get(identifier);
	};


	/** Set a number part, given an identifier */
	public void setNumberPart(String identifier, NumberPart numberPart) {
		// Hashtable rejects null keys and null values with NullPointerException; a part already
		// stored under the identifier is replaced.
		partNumbers.put(identifier, numberPart);
	};

	/** Returns a well formated (natural string) number */
	public String toString() {
		String buffer = "";
		NumberPart numberPart = null;
		// Identifiers without a part are skipped, leaving no empty slot or doubled dash in the
		// output.
		for (int i=0; i < identifiers.length; i++) {
			numberPart = this.getNumberPart(identifiers[i]);
			if (numberPart != null) {
				if (!buffer.equals(""))
					buffer = buffer + "-";
				buffer = buffer + numberPart.getStringValue();
			};
		};
		return buffer;
	};


	/** returns identifiers list */
	public String[] getIdentifiers() {
		// Returns the internal array itself, so changes made through it alter the order toString
		// uses.
		return this.identifiers;
	};


	/** set the identifiers list */
	public void setIdentifiers(String[] identifiers) {
		this.identifiers = identifiers;
	};




	public String getOptionalIdentifier() {
		return this.optionalIdentifier;
	};

	public boolean hasOptionalIdentifier() {
		return (this.optionalIdentifier != null);
	};
};
