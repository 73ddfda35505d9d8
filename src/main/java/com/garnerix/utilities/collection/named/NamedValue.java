/*
 * A string name and value with a type that defaults to the string type, plus a virtual flag.
 * NamedValueList marks the copies it takes from a prototype as virtual. Because setName and
 * setValue clear that flag, editing such a copy turns it into a regular entry. Those two setters
 * notify listeners; setType and setIsVirtual do not. Equality compares name, value and type but
 * ignores the flag. As a result, a virtual copy equals its prototype entry, which is how
 * NamedValueList decides which virtual entries to keep.
 */
package com.garnerix.utilities.collection.named;

import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.StringNamedValueType;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

/**
 * 
 * Represents a named value with additional type info
 *
 */
public class NamedValue extends DefaultMutableImplementation implements Cloneable {
		
	private String name;
	private NamedValueType type;
	private String value;
	private boolean isVirtual;

	public NamedValue(String name, String value) {
		this(name, null, value);
	}

	public NamedValue(String name, NamedValueType type, String value) {
		this(name, type, value, false);
	}
	
	private NamedValue(String name, NamedValueType type, String value, boolean isVirtual) {
		this.name = name;
		// A null type is replaced here, so a freshly built value always has a type for toString to
		// name.
		this.type = type == null ? StringNamedValueType.getInstance() : type;
		this.value = value;
		this.isVirtual = isVirtual;
	}
	
	public void setIsVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public boolean getIsVirtual() {
		return isVirtual;
	}

	public Object clone(){
		// The clone shares the same type instance and keeps the virtual flag, so a cloned
		// prototype entry stays virtual.
		return new NamedValue(name, type, value, getIsVirtual());
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
		this.isVirtual = false;
		fireMutationOccured(null);
	}

	public void setValue(String value) {
		this.value = value;
		this.isVirtual = false;
		fireMutationOccured(null);
	}
	
	public String getValue() {
		return value;
	}

	public void setType(NamedValueType type) {
		this.type = type;
	}
	
	public NamedValueType getType() {
		return type;
	}
	
	public boolean equals(Object obj) {
		if (obj instanceof NamedValue){
			NamedValue ref = (NamedValue)obj;
			// Each field counts as equal when both sides are null or both are equal, so two values
			// with null names but equal values and types match.
			return (name == null && ref.name == null
						|| (name != null && name.equals(ref.name)))
					&& ((value == null && ref.value == null)
							|| (value != null && value.equals(ref.value)))
					&& ((type == null && ref.type == null)
							|| (type != null && type.equals(ref.type)));
		}
		return false;
	};
	
	public String toString() {
		return super.toString() + "[" + name + ", " + type.getName() + ", " + value + ", " + this.isVirtual  +"]"; 
	}
}
