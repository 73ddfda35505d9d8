/*
 * Mutation event sent when a resource's physical identifier is recomputed.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.utilities.mutation.MutationDescriptor;

public class PhysicalIdentifierChanged implements MutationDescriptor {
	public PhysicalIdentifierChanged() {}
}
