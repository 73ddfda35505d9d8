/*
 * Holds one node of a generic XML tree: either text content, or a tag with named attributes and an
 * ordered list of child objects. The kind is fixed at construction by one of two Type constants.
 * Attributes are kept as name/value pairs in insertion order and found by a linear, case-sensitive
 * name match.
 */
package com.garnerix.utilities.xml;

import com.garnerix.utilities.collection.named.NamedValueListReader;
import com.garnerix.utilities.collection.named.NamedValueListWriter;

import java.util.ArrayList;

/**
 * A generic XML object.
 * 
 */
public class DefaultXMLObject implements NamedValueListWriter, NamedValueListReader {

	private String tag;
	private ArrayList attributeList;
	private ArrayList subObjectList;
	private String text;
	private Type type;

	/**
	 * Type has no state; the two constants differ only by identity, which is how the converters
	 * compare them with ==.
	 */
	protected static class Type {}

	public static final Type TEXT_CONTENT_TYPE = new Type();
	public static final Type TAG_TYPE = new Type();

	/**
	 * All fields start non-null, with an empty tag and empty text, whatever the type.
	 */
	public DefaultXMLObject(Type a_type) {

		type = a_type;
		tag = "";
		attributeList = new ArrayList();
		subObjectList = new ArrayList();
		text = "";
	}

	public Type getType() {

		return type;
	}

	public void setTag(String a_tag) {

		tag = a_tag;
	}

	public String getTag() {

		return tag;
	}

	public void setText(String a_text) {

		text = a_text;
	}

	public String getText() {

		return text;
	}

	@Override
	public void setValueForName(String a_attributeName, String a_attributeValue) {

		// Setting an existing name replaces its value in place, so the attribute keeps its
		// original position in getAttributeNameList.
		String[] attribute = getAttributeForName(a_attributeName);

		if (attribute == null) {

			attribute = new String[2];
			attribute[0] = a_attributeName;

			attributeList.add(attribute);
		}

		attribute[1] = a_attributeValue;
	}

	@Override
	public String getValueByName(String a_attributeName) {

		String[] attribute = getAttributeForName(a_attributeName);

		if (attribute != null) {

			return attribute[1];
		}
		else {
			// null is also returned when the stored value itself is null.
			return null;
		}
	}

	public void removeAttribute(String a_attributeName) {

		String[] attribute = getAttributeForName(a_attributeName);
		// For an unknown name this removes nothing, since the list holds only arrays and
		// remove(null) finds no match.
		attributeList.remove(attribute);
	}

	public String[] getAttributeNameList() {

		String[] nameList = new String[attributeList.size()];

		for (int attributeIndex = 0; attributeIndex < attributeList.size(); attributeIndex++) {

			nameList[attributeIndex] = ((String[]) attributeList.get(attributeIndex))[0];

		}

		return nameList;
	}

	private String[] getAttributeForName(String a_attributeName) {

		for (int attributeIndex = 0; attributeIndex < attributeList.size(); attributeIndex++) {

			String[] attribute = (String[]) attributeList.get(attributeIndex);

			if (attribute[0].equals(a_attributeName)) {

				return attribute;
			}
		}

		return null;
	}

	public void addSubObject(Object a_object) {

		subObjectList.add(a_object);
	}

	public void removeSubObject(Object a_object) {

		subObjectList.remove(a_object);
	}

	public int getSubObjectCount() {

		return subObjectList.size();
	}

	public Object getSubObjectByIndex(int index) {

		return subObjectList.get(index);
	}
}
