/*
 * Stores named value lists keyed by name, optionally limited to a fixed set of supported names,
 * and reports any change inside a stored list as a change of the owner itself. setNamedValueList
 * checks that the list's own name matches the key and that the key is supported, then moves the
 * shared listener from the old list to the new one. getNamedValueListNames returns the supported
 * names when a set was given, otherwise the keys currently stored.
 */
package com.garnerix.utilities.collection.named;

import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.Arrays;
import java.util.HashMap;

public class DefaultNamedValueListOwner extends DefaultMutableImplementation implements NamedValueListOwner {

	private HashMap<String, NamedValueList> lists = new HashMap();
	/**
	 * When null, any name is accepted, because checkNameSupport skips the check on a null array.
	 */
	private String[] supportedNames;
	protected MutationListener listMutationListener;
	
	public DefaultNamedValueListOwner(String[] supportedNames) {
		super();
		this.supportedNames = supportedNames;
		// A single listener is shared by every stored list, so it can be detached from whichever
		// list a name replaces.
		this.listMutationListener = new MutationListener() {
			@Override public void hasMutated(Mutable source, MutationDescriptor descriptor) {
				fireMutationOccured();
			}
		};
	}
	
	@Override
	public NamedValueList getNamedValueList(String listName) {
		return lists.get(listName);
	}
	
	@Override
	public void setNamedValueList(NamedValueList list, String listName) {
		// Check the integrity of use
		InvalidListNameException.checkNameConformance(list, listName);
		InvalidListNameException.checkNameSupport(supportedNames, listName);
		
		// Do the replacement work
		NamedValueList oldList = getNamedValueList(listName);
		if (oldList != null){
			// Detaching first keeps a replaced list from still firing owner mutations after it is
			// gone.
			oldList.removeMutationListener(listMutationListener);
		}
		// A null list still leaves the name mapped, so it stays among the returned names when no
		// supported set exists.
		lists.put(listName, list);
		if (list != null){
			list.addMutationListener(listMutationListener);
		}
		fireMutationOccured();
	}
	
	@Override
	public String[] getNamedValueListNames() {
		// Provide a hint to consumers if the list of names is pre-defined.
		return (supportedNames != null) ? 
				Arrays.asList(supportedNames).toArray(new String[]{}) 
				: lists.keySet().toArray(new String[]{});
	}
	
}
