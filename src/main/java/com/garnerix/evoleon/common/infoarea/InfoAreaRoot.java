package com.garnerix.evoleon.common.infoarea;

import javax.swing.JComponent;

/**
 * Top of the entry tree. It carries the area title and has no user interface of its own.
 */
public class InfoAreaRoot extends InfoEntry {
	/** Title of the information shown by the info area. <code>null</code> means no information */
	private String infoAreaTitle;

	/**
	 * Creates a new root entry
	 */
	public InfoAreaRoot(String infoAreaTitle) {
		super();
		this.infoAreaTitle = infoAreaTitle;
	}

	/** @see com.garnerix.evoleon.common.infoarea.InfoEntry#activateEditionImplementation() */
	protected void activateEditionImplementation() {
	}

	/** @see com.garnerix.evoleon.common.infoarea.InfoEntry#deactivateEditionImplementation() */
	protected void deactivateEditionImplementation() {
	}

	/** @see com.garnerix.evoleon.common.infoarea.InfoEntry#treatValidateImplementation() */
	protected void treatValidateImplementation() {
	}

	/**
	 * The title serves as the description text. InfoArea shows it as the heading, or a placeholder
	 * when it is null.
	 */
	public String getDescriptionText() {
		return infoAreaTitle;
	}

	/**
	 * A root entry returns a null user interface
	 * @return null
	 */
	public JComponent getUserInterface() {
		return null;
	}

	/**
	 * InfoArea skips entries answering true when adding user interfaces and mutation listeners.
	 */
	boolean isRoot() {
		return true;
	}
}
