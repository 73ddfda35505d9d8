package com.garnerix.utilities.text;

import com.garnerix.utilities.UtilitiesLocalization;

/**
 * A range covers characters from firstIndex up to but not including lastIndex; both are -1 when
 * the range is unset.
 */
public class TextRange {
	public final static long OUT_OF_BOUNDS = -1;
	protected long firstIndex;
	protected long lastIndex;

	/**
	 * Constructor
	 */
	public TextRange(long first,long last) {
		setFirstIndex(first);
		setLastIndex(last);
	}
	
	/**
	 * Constructor
	 */
	public TextRange(int first,int last) {
		this((long)first,(long)last);
	}
			

	/**
	 * Constructor
	 */
	public TextRange(long first,String searchedString) {
		// The end is exclusive; for example a start of 3 with "abc" gives [3,6).
		this(first,first + searchedString.length());
	}
	
	/**
	 * Constructor
	 */
	public TextRange(int first,String searchedString) {
		this(first, first + searchedString.length());
	}
	
	/**
	 * Constructor
	 */
	public TextRange() {
		this(OUT_OF_BOUNDS,OUT_OF_BOUNDS);
	}
		
	/**
	 * 
	 * Setter
	 */
	public void setFirstIndex(long index) {
		this.firstIndex = index;
	}

	/**
	 * 
	 * Getter
	 */
	public long getFirstIndex() {
		return this.firstIndex;
	}
	
	/**
	 * 
	 * Setter de l'attribut lastIndex.
	 */
	public void setLastIndex(long index) {
		this.lastIndex = index;
	}
	
	/**
	 * 
	 * Getter de l'attribut lastIndex.
	 */
	public long getLastIndex() {
		return this.lastIndex;
	}
	
	/**
	 * The length of this range
	 * @return the length of this range
	 */
	public long getLength() {
		return this.lastIndex - this.firstIndex;
	}
	
	/**
	 * Returns true if this range is outside the bounds of the targeted charSequence.
	 * @param targetSeq the targeted sequence
	 * @return true if this range is outside the bounds of the targeted charSequence.
	 */
	public boolean isOutOfBounds(CharSequence targetSeq) {
		// An empty sequence always counts as out of bounds. lastIndex may equal the length,
		// because the end is exclusive.
		return targetSeq.length() <= 0 || firstIndex < 0 || lastIndex > targetSeq.length();
	}

	/**
	 * Returns true if this range is outside the bounds.
	 * @return true if this range is outside the bounds.
	 */
	public boolean isOutOfBounds() {
		// Only the -1 marker or another negative index counts here; no sequence is checked.
		return firstIndex < 0 || lastIndex < 0;
	}
	
	/**
	 * Returns true if this range contains the specified range.
	 * @param range
	 * @return true if this range contains the specified range.
	 */
	public boolean contains(TextRange range) {
		// This range must be set and ordered before it can contain another one.
		return firstIndex >= 0 && lastIndex >= 0 &&
			lastIndex >= firstIndex && firstIndex <= range.firstIndex && lastIndex >= range.lastIndex;
	}	
	
	public String toString() {
		// Both indexes are filled into the localized range template.
		ParameteredText text = new ParameteredText(UtilitiesLocalization.getUniqueInstance().TEXT_RANGE.getDefaultLocaleString());  
		text.setParameterValue("firstIndex", "" + firstIndex);
		text.setParameterValue("lastIndex", "" + lastIndex);
		return text.buildParameteredString();
	}	
	
}
