/*
 * Tree view of the package tree that hides the root and applies rules built from its filter. It
 * reloads whenever the factory that registered it through updateView fires a mutation.
 */
package com.garnerix.evoleon.modules.modeling.project.navigator;

import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

public class PackageView extends TreeView implements MutationListener {

	/**
	 * Package-private so that classes in this package can reach the rules without the getter.
	 */
	PackageViewRules rules;

	public PackageView(PackageViewFilter filter) {
		super();
		setRootVisible(false);
		rules = new PackageViewRules(filter);
		setTreeViewRules(rules);
	}

	public PackageViewRules getPackageViewRules() {
		return (rules);
	}

	// Pour maintenir à jour la vue de l'arborescence du paquetage
	public void hasMutated(Mutable emitter, MutationDescriptor descriptor) {
		// Reloads the whole tree from its current root while keeping the nodes' display states.
		reloadTreeKeepingStates();
	}

}
