/*
 * Keeps a table from prototype name to last-modification time, while subclasses supply each
 * prototype's value definitions. Registering adds a name with time 0. Subclasses then record real
 * times through updatePrototypeModificationTime, and callers read them back by prototype.
 */
package com.garnerix.utilities.collection.named;

import java.util.Hashtable;

public abstract class NamedValueListPrototypeProvider {
	
	public static final String LEXICON_NAME = "Lexique";
	public static final String CONTACT_NAME = "Contact";
	public static final String RULE_NAME = "Règle";
	public static final String VERSION_NAME = "Version";
	public static final String COMBO_NAME = "Liste déroulante";
	
	/**
	 * Keyed by prototype name. A name that is not in the table reads back as 0 in
	 * getPrototypeLastModification.
	 */
	private Hashtable <String, Long>prototypeTable;

	public NamedValueListPrototypeProvider() {
		this.prototypeTable = new Hashtable<String, Long>();  		
	}
	
	/**
	 * A null prototype is ignored. A second registration under the same name keeps the stored time
	 * instead of resetting it to 0.
	 */
	public void registerPrototype(NamedValueListPrototype prototype) {
		if (prototype != null) {
			if (!this.prototypeTable.keySet().contains(prototype.getPrototypeName())) {
				this.prototypeTable.put(prototype.getPrototypeName(), new Long(0));
			}
		}
	}
	
	/**
	 * Adds the name if it is absent, so no earlier registerPrototype call is needed.
	 */
	protected void updatePrototypeModificationTime(NamedValueListPrototype prototype, long lastModification) {
		this.prototypeTable.put(prototype.getPrototypeName(), new Long(lastModification));
	}
	
	public abstract NamedValue[] getPrototypeDefinition(NamedValueListPrototype prototype);
	
	public long getPrototypeLastModification(NamedValueListPrototype prototype) {
		if (this.prototypeTable.keySet().contains(prototype.getPrototypeName())) {
			return this.prototypeTable.get(prototype.getPrototypeName());
		} else {
			return 0;
		}
	}
	
	public String[] getKnownPrototypeNames() {
		return prototypeTable.keySet().toArray(new String[0]);
	}
}
