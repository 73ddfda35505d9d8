/*
 * Tree element that also holds a list of child elements. The list is re-sorted by name through
 * TreeElement.compareTo after every add and every remove, so positions follow alphabetical order.
 * Children can be fetched by position, by name through a linear scan, or by looking up an
 * element's index.
 */
package com.garnerix.utilities.display;

import java.util.ArrayList;
import java.util.Collections;

public class TreeNode extends TreeElement {
	private ArrayList subElements = new ArrayList();
	
	
	
	public TreeNode(TreeNode parent, String name, int type) {
		super(parent, name, type);
	}
	
	
	
	public void addSubElement(TreeElement newSubElement) {
		subElements.add(newSubElement);
		
		// Sorting after each insert keeps positions alphabetical: adding "b" and then "a" leaves
		// "a" at index 0.
		Collections.sort(subElements);
	}
	
	
	
	public void removeSubElement(TreeElement subElement) {
		subElements.remove(subElement);
		
		Collections.sort(subElements);
	}
	
	
	
	public TreeElement getSubElementByIndex(int index) {
		return (TreeElement)subElements.get(index);
	}
	
	
	
	public TreeElement getSubElementByName(String elementName) {
		for (int i=0; i<getSubElementCount(); i++) {
			if (getSubElementByIndex(i).getName().equals(elementName)) {
				return getSubElementByIndex(i);
			}
		}
		
		// No child has that name; when names repeat, the first one in sorted order is returned.
		return null;
	}
	

	
	public int getIndexForSubElement(TreeElement subElement) {
		// Returns -1 when the element is not among the children.
		return subElements.indexOf(subElement);
	}
	
	
	
	public int getSubElementCount() {
		return subElements.size();		
	}
}
