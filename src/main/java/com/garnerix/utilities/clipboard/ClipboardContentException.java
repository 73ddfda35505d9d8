/*
 * Checked exception for clipboard content that cannot be retrieved; each constructor forwards to
 * Exception.
 */
package com.garnerix.utilities.clipboard;

public class ClipboardContentException extends Exception {
	public ClipboardContentException() {
		super();
	}

	public ClipboardContentException(String message) {
		super(message);
	}

	public ClipboardContentException(String message, Throwable cause) {
		super(message, cause);
	}

	public ClipboardContentException(Throwable cause) {
		super(cause);
	}

}
