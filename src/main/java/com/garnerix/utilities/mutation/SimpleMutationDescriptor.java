/*
 * MutationDescriptor carrying only a free-text description of the change, returned as is by
 * getDescription.
 */
package com.garnerix.utilities.mutation;

public class SimpleMutationDescriptor implements MutationDescriptor {

	private String description;
	
	public SimpleMutationDescriptor(String description){
		this.description = description;
	}
	
	public String getDescription(){
		return description;
	}
	
}
