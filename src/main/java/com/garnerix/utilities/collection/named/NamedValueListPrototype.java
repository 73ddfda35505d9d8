package com.garnerix.utilities.collection.named;

/**
 * 
 * Represents a named value list prototype.
 * Content is supplied via a {@link NamedValueListPrototypeProvider}
 *
 */
public class NamedValueListPrototype {

	private String prototypeName;
	private NamedValueListPrototypeProvider prototypeProvider;
	private long lastModification;

	/** Create a new {@link NamedValueListPrototype} from a name and a provider */
	public NamedValueListPrototype(String prototypeName, NamedValueListPrototypeProvider prototypeProvider) {
		super();
		// Both are required; every other method goes through the provider.
		if (prototypeName == null || prototypeProvider == null){
			throw new NullPointerException("prototypeName (" + prototypeName + ") and provider (" + prototypeProvider + ") cannot be null when declaring a new NamedValueListPrototype.");
		}
		this.prototypeName = prototypeName;
		this.prototypeProvider = prototypeProvider;
		// Starting at zero makes the first hasChanged report true whenever the provider reports a
		// positive time.
		this.lastModification = 0;
		
		// The provider is told about every instance, each clean copy included.
		this.prototypeProvider.registerPrototype(this);
	}
	
	/** Returns the name unique of the represented prototype */
	public String getPrototypeName(){
		return this.prototypeName;
	}
	
	/** Returns an array of {@link NamedValue} instances */
	public NamedValue[] getPrototypeDefinition(){
		return this.prototypeProvider.getPrototypeDefinition(this);
	}
	
	/**
	 * Returns true if te prototype has changed since the last call.
	 */
	public boolean hasChanged(){
		// Stores the new time, so only the first call after a change returns true. Each instance
		// tracks its own time.
		if (lastModification < this.prototypeProvider.getPrototypeLastModification(this)){
			lastModification = this.prototypeProvider.getPrototypeLastModification(this);
			return true;
		}
		return false;
	}
	
	/**
	 * Returns a clean copy of this prototype.
	 */
	public NamedValueListPrototype getCleanCopy(){
		// A copy starts at modification time zero, so its first check can report a change the
		// original has already seen.
		return new NamedValueListPrototype(this.prototypeName, this.prototypeProvider);
	}

	/**
	 * Compares this object with the specified object for order.  Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
	 */
	public int compareTo(Object obj) {
		if (obj instanceof NamedValueListPrototype) {
			// Prototypes from different providers always compare as -1; only prototypes sharing a
			// provider are ordered by name.
			if (this.prototypeProvider != ((NamedValueListPrototype)obj).prototypeProvider){
				return -1;
			} else {
				return this.getPrototypeName()
						.compareTo(((NamedValueListPrototype)obj).getPrototypeName());
			}
		}
		return -1;
	}
}
