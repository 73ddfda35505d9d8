/*
 * Tree filter that accepts package elements plus elements of one chosen type; with the no-argument
 * constructor that type is PACKAGE, so only packages pass.
 */
package com.garnerix.evoleon.modules.modeling.project.navigator;

import com.garnerix.utilities.display.TreeElement;

public class DefaultPackageViewFilter extends PackageViewFilter {

	public DefaultPackageViewFilter() {
		this(PackageTreeFactory.PACKAGE);
	}

	public DefaultPackageViewFilter(int type) {
		super();
		this.type = type;
	}

	private int type;

	/**
	 * For example with type CLASS_TYPE, elements of type 0 or 1 are accepted and every other type
	 * is rejected.
	 */
	public boolean checkElementAcceptance(TreeElement element) {
		if (element.getType() == PackageTreeFactory.PACKAGE
				|| element.getType() == type) {
			return (true);
		}
		return (false);
	}

}
