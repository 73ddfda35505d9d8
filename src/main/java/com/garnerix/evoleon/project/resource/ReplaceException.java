/*
 * Signals that an element does not support replacement.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.utilities.execution.ParameteredException;
import com.garnerix.utilities.text.ParameteredTextException;

public class ReplaceException extends ParameteredException {
	public ReplaceException() {
		try {
			this.setMessage("Le Remplacement n'est pas pris en charge pour cet \u00e9l\u00e9ment.");
		} catch (ParameteredTextException e) {
			// Wraps the checked setMessage failure so the constructor declares none.
			throw new RuntimeException(e);
		}
	}
}
