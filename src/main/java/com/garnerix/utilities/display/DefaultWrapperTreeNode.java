package com.garnerix.utilities.display;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.text.ParameteredText;

/**
 * This class is a default wrapper implentation.<br><br>
 * It should not be used unless there is no compatible wrapper type
 * for a specified object added to the tree.<br><br>
 * Default object used to represent a node with an unknown tree node wrapper.
 */
public class DefaultWrapperTreeNode extends WrapperLeafTreeNode {
	/**
	 * Blank icon (retrieved as resource, put in the current package) used in display
	 * as our default icon.
	 */
	private static ImageHolder blankImage;
	private static ImageHolder getBlankImage() {
		// Loaded on the first constructor call and then shared by every instance, so the resource
		// is read only once.
		if(blankImage == null) {
			blankImage = new ImageLoader.SystemResource().load("com/garnerix/utilities/display/blank.gif");
		}
		return blankImage;
	}
	
	/**
	 * Default wrapper node reference.
	 */
	private Object node = null;
	
	/**
	 * Constructor.
	 */
	public DefaultWrapperTreeNode() {
		super(getBlankImage());
	}
	
	
	/**
	 * Sets the wrapped object.
	 * @param node The wrapped object.
	 */
	public void setWrappedObject(Object node) {
		this.node = node;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getWrappedObject() {
		return this.node;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * <br><br>
	 * 
	 * This implementation returns localized "unknown node" label, followed by a colon, 
	 * followed by the string representation of the node.
	 */
	@Override
	public String getToolTipText() {
		String unknownNodeText = new ParameteredText(UtilitiesLocalization.getUniqueInstance()
				.DISPLAY_UNKNOWN_NODE_STRING.getDefaultLocaleString()).buildParameteredString();
		// A null wrapped object still yields the label and the " : " separator, followed by an
		// empty string.
		return unknownNodeText + " : " + (this.node == null ? "" : this.node.toString());
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * <br><br>
	 * 
	 * This implementation just returns a string representation of the node.
	 */
	@Override
	public String getNodeText(boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// A null wrapped object shows as empty text rather than failing.
		return node == null ? "" : node.toString();
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @param arg0 Ignored
	 */
	@Override
	public void changeValue(Object arg0) {/**Ignored*/}


	/**
	 * {@inheritDoc}
	 * @return <code>false</code>.
	 */
	@Override
	public boolean getEditable() {
		// Never editable, which matches changeValue ignoring every value it receives.
		return false;
	}
}
