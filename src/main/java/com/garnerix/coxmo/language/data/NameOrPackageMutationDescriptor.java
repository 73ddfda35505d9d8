package com.garnerix.coxmo.language.data;

import com.garnerix.utilities.mutation.MutationDescriptor;

/**
 * Describes the change of a data type's name or package: it carries the fully qualified name of
 * the type before and after the change.
 */
public class NameOrPackageMutationDescriptor implements MutationDescriptor {

	private String oldFullyQualifiedName;
	private String newFullyQualifiedName;

	public NameOrPackageMutationDescriptor(String oldFullyQualifiedName, String newFullyQualifiedName) {
		this.oldFullyQualifiedName = oldFullyQualifiedName;
		this.newFullyQualifiedName = newFullyQualifiedName;
	}

	public String getOldFullyQualifiedName() {
		return oldFullyQualifiedName;
	}

	public String getNewFullyQualifiedName() {
		return newFullyQualifiedName;
	}
}
