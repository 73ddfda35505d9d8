package com.garnerix.utilities.collection.named;

import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutableMutationListener;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Represents a generic structured list of {@link NamedValue} instances.
 * 
 * The list can be either _simple_ or _multiple_ :
 * - When simple, the list is akin to a regular {@link ArrayList}, except that it enforces {@link NamedValue} uniqueness
 *   the list retrieval methods are faster and logic defined for rows and columns is not active.
 * - When multiple, the list is made of several columns as defined by the list prototype. 
 *   The collection is akin to a CSV structure or excel spreadsheet. You can think 
 *   of using this structure when you need to act on the collection of rows / columns.
 * .
 * An optional name field may also be used to identify the list.
 */
public class NamedValueList extends DefaultMutableImplementation implements NamedValueListReader,
																			NamedValueListWriter,
																			Cloneable
{
	
	/**
	 * Contiguous collection of {@link NamedValue} instances representing a _row_ instance fo the parent multiple {@link NamedValueList}
	 */
	public class Row extends MutableMutationListener {

		/**
		 * Hashtable rejects null keys, so every value stored in a row needs a non-null name, and
		 * lookups need a non-null name.
		 */
		private Hashtable<String, NamedValue> retrievalTable = new Hashtable<>();
		
		protected Row(){}

		/** Returns a Named value from this row by name */
		public NamedValue getNamedValueByName(String name) {
			return retrievalTable.get(name);
		}

		/** Returns a Named value from this row by values */
		public NamedValue getNamedValueByValue(String value) {
			// Linear scan. With several matching values, the one returned depends on Hashtable
			// iteration order.
			for (NamedValue namedValue : retrievalTable.values()) {
				if (value == null ? namedValue.getValue() == null : value.equals(namedValue.getValue())) {
					return namedValue;
				}
			}
			return null;
		}

		/** Returns the raw retrieval table */
		public Hashtable<String,NamedValue> getRetrievalTable() {
			return retrievalTable;
		}

		/** Adds a {@link NamedValue} to the row */
		public void addNamedValue(NamedValue value) {
			// Any value already stored under the same name is dropped first, so listeners see a
			// removal and then an add.
			if (value != null){
				// Remove eventually existing named value
				removeNamedValue(getNamedValueByName(value.getName()));
				// Add the newly provided value mapped to its name
				retrievalTable.put(value.getName(), value);
				fireMutationOccured();
			}
		}

		/** Remove a {@link NamedValue} from the row */
		public void removeNamedValue(NamedValue value) {
			if (value != null){
				retrievalTable.remove(value.getName());
				fireMutationOccured();
			}
		}

		/** Number of elements in this row */
		public int getNamedValueCount() {
			return retrievalTable.size();
		}

		/** Returns the parent row list 	*/
		public NamedValueList getParentNamedValueList(){
			return NamedValueList.this;
		}
	}

	/**
	 * Ordered list of the named values
	 */
	private ArrayList<NamedValue> namedValueList;

	/**
	 * Retrieval table by name
	 */
	private Hashtable<String, NamedValue> retrievalTable;
	
	/**
	 * List of rows if the {@link NamedValueList} is multiple.
	 * If this member is null it means no row are supported since the collection is simple
	 * (see {@link #getIsMultiple()})
	 */
	private ArrayList<Row> rowList;
	
	/**
	 * Name of the {@link NamedValueList}
	 */
	private String name;
	
	/**
	 * Prototype attached to the {@link NamedValueList}. 
	 * Will be responsible of prefilling result event if is is empty.
	 **/
	private NamedValueListPrototype prototype;
	
	/**
	 * Listener to named value mutations
	 */
	private MutationListener listElementListener;

	public NamedValueList(){
		this(null, null);
	}
	
	public NamedValueList(NamedValueListPrototype prototype) {
		this(null, prototype);
	}
	
	public NamedValueList(String name) {
		this(name, null);
	}
	
	public NamedValueList(String name, NamedValueListPrototype prototype) {
		this(name, prototype, false);
	}
	
	public NamedValueList(String name, NamedValueListPrototype prototype, boolean isMultiple) {
		super();
		this.name = name;
		this.namedValueList = new ArrayList();
		this.retrievalTable = new Hashtable();
		// A null rowList marks a simple list; getIsMultiple reads it, and the kind cannot change
		// after construction.
		this.rowList = isMultiple ? new ArrayList() : null;
		
		this.listElementListener = new MutationListener() {
			@Override public void hasMutated(Mutable source, MutationDescriptor descriptor) {
				fireMutationOccured(null);
			}
		};
		setPrototype(prototype);
	}
	
	/**
	 * Returns true is te named value list phas multiple rows
	 */
	public boolean getIsMultiple(){
		return this.rowList != null;
	}

	@Override
	public Object clone(){
		return cloneWithPrototype(this.prototype);
	}
	
	/**
	 * Clones the list and returns a copy where new named values relying on the provider are created
	 */
	public NamedValueList cloneForContext(NamedValueListPrototypeProvider provider) {
		// The new prototype keeps the name but reads its definition from the given provider.
		return cloneWithPrototype(prototype == null ? null 
				: new NamedValueListPrototype(prototype.getPrototypeName(), provider));
	}
	
	/**
	 * Clones the list with a given prototype
	 */
	private NamedValueList cloneWithPrototype(NamedValueListPrototype prototype) {
		// The constructor already fills the copy with virtual values from the prototype. The
		// clones added below replace them by name and keep their own virtual flag.
		NamedValueList newList = new NamedValueList(this.name, prototype, getIsMultiple());
		// Start by cloning the prototype
		for (int i = 0; i < getNamedValueCount(); i++){
			newList.addNamedValue((NamedValue) getNamedValueByIndex(i).clone());
		}
		// Clone the rows if needed (copy the prototype fields content if applicable)
		if (getIsMultiple()){
			for (int i = 0; i < getNamedValueRowCount(); i++){
				for (int j = 0; j < getNamedValueCount(); j++){
					NamedValue value = getNamedValueByNameInRow(getNamedValueByIndex(j).getName(), i);
					// Row i is created in the copy even when it holds no value, as long as the
					// list has at least one column. Row values under names that are not columns
					// are not copied.
					newList.ensureNamedValueRowExists(i);
					if (value != null){
						newList.addNamedValueInRow((NamedValue) value.clone(), i);
					}
				}
			}
		}
		return newList;
	}

	/**
	 * Gets/Sets the name of this collection
	 */
	public void setName(String name) {
		this.name = name;
		fireMutationOccured(null);
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the prototype used to pre-define this {@link NamedValueList} content.
	 * This function return by value the prototype, so the way to restore/install
	 * a different prototype is to use {@link #setPrototype(NamedValueListPrototype)}
	 *
	 * @return the prototype. The prototype is "dechained" from the potential source list it was coming from, so
	 * if the original prototype is changed, this one won't modified
	 * 
	 */
	public NamedValueListPrototype getPrototype() {
		// Each call builds a new copy, which registers itself with the provider again.
		return prototype != null ? prototype.getCleanCopy() : null;
	}

	/**
	 * Sets a prototype for this {@link NamedValueList} Setting a prototype will 
	 * refresh the virtual content of it from the prototype. The process 
	 * will unchain the {@link NamedValueList} from the prototype source (if it originates from one)
	 */
	public void setPrototype(NamedValueListPrototype prototype) {
		// Clearing first lets a null argument remove the prototype. The forced refresh then drops
		// virtual values that are no longer defined.
		this.prototype = null;
		if (prototype != null) {
			this.prototype = prototype.getCleanCopy();
		}
		updateFromPrototypeIfNeeded(true);
		fireMutationOccured(null);
	}
	
	/**
	 * Request an update of the current state after dereferencing the prototype if it
	 * has changed.
	 */
	protected void updateFromPrototypeIfNeeded(){
		updateFromPrototypeIfNeeded(false);
	}
	
	/**
	 * Request an update of the current state after dereferencing the prototype if it
	 * has changed or if update is forced.
	 */
	protected void updateFromPrototypeIfNeeded(boolean force){
		// hasChanged stores the provider's time, so it is evaluated even on forced refreshes, and
		// a detected change is consumed by this call.
		if ((this.prototype != null && this.prototype.hasChanged())
				|| force) {
			// Remove removed members
			NamedValue[] def = null;
			if (prototype != null){
				def = prototype.getPrototypeDefinition();
			}
			if (def == null){
				def = new NamedValue[]{};
			}
			// Since we are going to remove elements from the list, 
			// we iterate from the end
			for (int i = this.namedValueList.size() - 1; i >= 0; i--){
				NamedValue val = this.namedValueList.get(i);
				boolean toDelete = true;
				if (val.getIsVirtual()){
					for (int j = 0; 
								j < def.length; j++){
						// A virtual value is kept only while a definition entry has the same name,
						// value and type.
						if (def[j].equals(val)){
							toDelete = false;
						}
					}
					if (toDelete) {
						internalRemoveNamedValue(val);
					}
				}
			}
			// Add new members
			for (int i = 0; i < def.length; i++) {
				// A definition entry is skipped when any value, real or virtual, already has its
				// name, so a real value hides the prototype default.
				if (!this.retrievalTable.keySet().contains(def[i].getName())) {
					NamedValue value = (NamedValue) def[i].clone();
					value.setIsVirtual(true);
					internalAddNamedValue(value, this.namedValueList.size());
				}
			}
		}
	}

	/**
	 * Adds an existing {@link NamedValue} to this collection. If a {@link NamedValue} exists in this
	 * collection it will be replaced by the newly provided one.
	 */
	public void addNamedValue(NamedValue namedValue) {
		addNamedValueAtIndex(namedValue, this.namedValueList.size());
	}
	
	/**
	 * Adds a new value to the collection at the specified index
	 */
	protected void internalAddNamedValue(NamedValue value, int index){
		// Clamps to 0..size, so out-of-range indexes append or prepend instead of throwing; e.g.
		// index 7 on size 3 becomes 3.
		index = Math.max(0, Math.min(index, this.namedValueList.size()));
		// Keep non-virtual elements at the beginning of the list, before the virtual ones.
		if (value.getIsVirtual()){
			while (index < this.namedValueList.size() && !this.namedValueList.get(index).getIsVirtual()){
				index++;
			}
		} else {
			while (index > 0 && this.namedValueList.get(index - 1).getIsVirtual()){
				index--;
			}
		}
		namedValueList.add(index, value);
		retrievalTable.put(value.getName(), value);	
		value.addMutationListener(listElementListener);
		// Virtual values come from the prototype and are added silently; only real changes notify
		// listeners.
		if (!value.getIsVirtual()){
			fireMutationOccured(null);
		}	
	}
	
	/**
	 * Adds an existing {@link NamedValue} to this collection. If a {@link NamedValue} exists in this
	 * collection it will be replaced by the newly provided one.
	 */
	public void addNamedValueAtIndex(NamedValue namedValue, int index) {
		// Refresh first so the lookup also sees virtual values from a changed prototype; a real
		// value then replaces the virtual one of the same name.
		updateFromPrototypeIfNeeded();
		NamedValue foundIn = getNamedValueByName(namedValue.getName());
		if (foundIn != null) {
			internalRemoveNamedValue(foundIn);
		} 
		internalAddNamedValue(namedValue, index);
	}

	/**
	 * Removes a {@link NamedValue} from this list. If the {@link NamedValue} is found
	 * back in a row they are removed.
	 */
	public void removeNamedValue(NamedValue namedValue) {
		// Row values with the same name go too. The forced refresh then restores the prototype
		// default as a virtual value, if one is defined.
		internalRemoveNamedValue(namedValue);
		removeRelatedRowValues(namedValue);
		// Prepare for the virtual elements, in case we removed one of them
		updateFromPrototypeIfNeeded(true);
	}
	private void internalRemoveNamedValue(NamedValue value){
		value.removeMutationListener(listElementListener);
		this.namedValueList.remove(value);
		this.retrievalTable.remove(value.getName());
		if (!value.getIsVirtual()){
			fireMutationOccured(null);
		}
	}

	/**
	 * Gets a named value reference by its index
	 */
	public NamedValue getNamedValueByIndex(int index){
		updateFromPrototypeIfNeeded();
		return this.namedValueList.get(index); 
	}

	/**
	 * Gets a named value by its name using a list find
	 */
	public NamedValue getNamedValueByNameInList(String name){
		if (name != null) {
			updateFromPrototypeIfNeeded();
			for (int i = 0; i < namedValueList.size(); i++) {
				if (name.equals(namedValueList.get(i).getName())) {
					return namedValueList.get(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * Gets a named value by its name using a hash table lookup
	 */
	public NamedValue getNamedValueByName(String name) {
		updateFromPrototypeIfNeeded();
		return this.retrievalTable.get(name);
	}
	
	/**
	 * Gets the index of a named value
	 */
	public int getIndexOfNamedValue(NamedValue value){
		updateFromPrototypeIfNeeded();
		return this.namedValueList.indexOf(value);
	}
	
	/**
	 * Gets the index of a row instance
	 */
	public int getIndexOfRow(Row row){
		return this.rowList.indexOf(row);
	}

	/**
	 * Gets the number of named value contained in this instance
	 */
	public int getNamedValueCount() {
		updateFromPrototypeIfNeeded();
		return this.namedValueList.size();
	}
	
	/**
	 * Gets the number of named value not virtual contained in this instance
	 */
	public int getNonVirtualNamedValueCount() {
		updateFromPrototypeIfNeeded();
		int result = 0;
		for (int i = 0; i < getNamedValueCount(); i++){
			if (!getNamedValueByIndex(i).getIsVirtual()){
				result++;
			}
		}
		return result;
	}

	/**
	 * Returns array of {@link NamedValue} contained in the list
	 */
	public NamedValue[] getNamedValues(){
		updateFromPrototypeIfNeeded();
		return this.namedValueList.toArray(new NamedValue[]{});
	}
	
	/**
	 * Returns an iterator of named values contained in the list
	 */
	public Iterator<NamedValue> getNamedValuesIterator(){
		// Reads the live list without a prototype refresh. Changing the list while iterating makes
		// the ArrayList iterator throw ConcurrentModificationException.
		return this.namedValueList.iterator();
	}

	@Override
	public String getValueByName(String name){
		NamedValue value = getNamedValueByName(name);
		return value != null ? value.getValue() : null;
	}

	@Override
	public void setValueForName(String name, String value){
		// Always creates a real value with the default string type. It replaces any value of that
		// name and lands after the other real values.
		addNamedValue(new NamedValue(name, value));
	}
	
	/**
	 * Adds a {@link NamedValue} instance to the row specified
	 * If the row does not exist, it is created
	 * You cannot add a row value to a simple named
	 */
	public void addNamedValueInRow(NamedValue namedValue, int rowIndex){
		// Rows exist only on multiple lists; a simple list throws instead of creating one.
		if (getIsMultiple()){
			if (rowIndex >= 0) {
				// Missing rows are appended first. For example, writing to row 3 of a one-row list
				// creates rows 1, 2 and 3.
				ensureNamedValueRowExists(rowIndex);
				this.rowList.get(rowIndex).addNamedValue(namedValue);
			} else {
				throw new IndexOutOfBoundsException("Invalid row index in named value list " + rowIndex);
			}
		} else {
			throw new IndexOutOfBoundsException("A row value cannot be added to a simple named value list");
		}
	}
	
	/**
	 * Adds a new {@link Row} to the list
	 */
	public void addNamedValueRowAtIndex(int index) {
		// index may equal size, which appends at the end.
		if (index >= 0 && index <= this.rowList.size()){
			Row row = new Row();
			row.addMutationListener(listElementListener);
			this.rowList.add(index, row);
			fireMutationOccured(null);
		} else {
			throw new IndexOutOfBoundsException("Row insertion impossible at index " 
				+ index + " (size = " + this.rowList.size() + ")");
		}
	}
	
	/**
	 * Adds an existing row instance created by this named value list at the given index
	 */
	public void addNamedValueRowAtIndex(Row row, int index) {
		if (index >= 0 && index <= this.rowList.size()){
			if (!this.rowList.contains(row)){
				// Row is an inner class, so each row knows the list that created it; rows from
				// another list are rejected.
				if (row.getParentNamedValueList() == this){
					row.addMutationListener(listElementListener);
					this.rowList.add(index, row);
					fireMutationOccured(null);
				} else {
					throw new RuntimeException("Row has not been created by this list");
				}
			} else {
				throw new RuntimeException("Row already found in the list");
			}
		} else {
			throw new IndexOutOfBoundsException("Impossible to add row at index " 
					+ index + " (size = " + this.rowList.size() + ")");
		}
	}
	
	/**
	 * Moves a specific row to the target index
	 */
	public void moveNamedValueRowToIndex(Row row, int targetIndex) {
		// The target must be an existing position (below size), because the row is removed before
		// it is reinserted.
		if (targetIndex >= 0 && targetIndex < this.rowList.size()){
			if (this.rowList.contains(row)){
				this.rowList.remove(row);
				this.rowList.add(targetIndex, row);
				fireMutationOccured(null);
			} else {
				throw new RuntimeException("Cannot move a row that is not contained in this list (row : " + row + ")");
			}
		} else {
			throw new IndexOutOfBoundsException("Impossible to move row at index " 
					+ targetIndex + " (size = " + this.rowList.size() + ")");
		}
	}
	
	/**
	 * Ensures the specified row exists by appending rows until it does
	 */
	public void ensureNamedValueRowExists(int index){
			// Appends one row at a time through the checked insert, so the list must be multiple.
			while (index >= getNamedValueRowCount()){
				addNamedValueRowAtIndex(getNamedValueRowCount());
			}
	}

	/**
	 * Fetches a {@link NamedValue} instance from a given row by its name and row index
	 * @return the {@link NamedValue} 
	 */
	public NamedValue getNamedValueByNameInRow(String name, int rowIndex){
		if (getIsMultiple() && rowIndex >= 0 && rowIndex < this.rowList.size()) {
			return this.rowList.get(rowIndex).getNamedValueByName(name);
		}
		return null;
	}
	
	/**
	 * Gets a row instance by index
	 */
	public Row getNamedValueRowByIndex(int rowIndex) {
		if (getIsMultiple() && rowIndex >= 0 && rowIndex < this.rowList.size()) {
			return this.rowList.get(rowIndex);
		}
		return null;
	}
	
	/**
	 * Returns the number of row contained
	 */
	public int getNamedValueRowCount(){
		return getIsMultiple() ? this.rowList.size() : 0;
	}
	
	/** 
	 * Removes a row from the table
	 */
	public void removeNamedValueRow(int index){
		if (getIsMultiple() && index >= 0 && index < this.rowList.size()){
			this.rowList.get(index).removeMutationListener(listElementListener);
			this.rowList.remove(index);
			fireMutationOccured(null);
		}
	}
	
	/**
	 * Checks equality
	 */
	public boolean equals(Object obj){
		// Values are compared position by position, so the same values in a different order are
		// unequal. Rows are compared only under the column names.
		if (obj instanceof NamedValueList){
			NamedValueList cmp = (NamedValueList) obj;
			// Make a quick check on field numbers
			if (cmp.getNamedValueCount() != getNamedValueCount()){
				return false;
			}
			// Detailed check on fields
			for (int k = 0; k < getNamedValueCount(); k++){
				if (!getNamedValueByIndex(k).equals(cmp.getNamedValueByIndex(k))){
					return false;
				}
			}
			// Check rows
			if (cmp.getIsMultiple() != getIsMultiple()){
				return false;
			}
			if (getIsMultiple()){
				// Quick check on row number
				if (!cmp.getIsMultiple() || cmp.getNamedValueRowCount() != getNamedValueRowCount()){
					return false;
				}
				// Detailed check on each fields
				for (int k = 0; k < getNamedValueCount(); k++){
					String name = getNamedValueByIndex(k).getName();
					for (int r = 0; r < getNamedValueRowCount(); r++){
						NamedValue value = getNamedValueByNameInRow(name, r);
						NamedValue otherValue = cmp.getNamedValueByNameInRow(name, r);
						// Quick test on nullity to avoid extra comp
						if ((value == null && otherValue != null)
								|| (value != null && !value.equals(otherValue))){
							return false;
						}
					}
				}
			}
			// Final case is true
			return true;
		}
		return false;
	}
	
	/**
	 * Removes all eventual references to a named value in row lists
	 * If no row exists, no action is performed
	 */
	private void removeRelatedRowValues(NamedValue namedValue){
		if (getIsMultiple() && namedValue != null) {
			for (int iRow = 0; iRow < getNamedValueRowCount(); iRow++) {
				Row row = getNamedValueRowByIndex(iRow);
				// Row.removeNamedValue ignores null, so rows without that name are left unchanged.
				row.removeNamedValue(row.getNamedValueByName(namedValue.getName()));
			}
		}
	}
	
	/**
	 * String representation 
	 */
	public String toString(){
		StringBuffer result = new StringBuffer("NamedValueList : [");
		for (int i = 0; i < getNamedValueCount(); i++) {
			if (i > 0) result.append(", ");
			result.append(getNamedValueByIndex(i).getName())
					.append(" = ").append(getNamedValueByIndex(i).getValue());
		}
		result.append("]");
		return result.toString();
	}

}
