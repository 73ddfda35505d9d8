/*
 * Named, typed tree entry that keeps a reference to its parent node and orders itself by name.
 */
package com.garnerix.utilities.display;

public class TreeElement implements Comparable {
	private TreeNode parent;
	private String name;
	private int type;
	
	
	
	public TreeElement(TreeNode parent, String name, int type) {
		this.parent = parent;
		this.name = name;
		this.type = type;
	}
	
	

	/**
	 * @return Returns the parent.
	 */
	public TreeNode getParent() {
		return parent;
	}


	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	
	
	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}



	public int compareTo(Object o) {
		if (o instanceof TreeElement) {
			return name.compareTo(((TreeElement)o).getName());
		}
		
		// A TreeElement sorts before any object that is not a TreeElement.
		return -1;
	}
}
