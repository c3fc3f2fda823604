/*
 * Checked exception that TouchKeyboard.configure throws for a repeated setup, a missing layout
 * file or an invalid mode.
 */
package com.belrelia.touchkeyboard.exception;

public class KeyboardConfigException extends Exception {
	private static final long serialVersionUID = 8598950229350534812L;

	public KeyboardConfigException(String msg) {
		super(msg);
	}

	public KeyboardConfigException(String msg, Throwable exception) {
		super(msg, exception);
	}
}
