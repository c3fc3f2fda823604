package com.belrelia.touchkeyboard.event;

/**
 * Evento enviado aos {@link TouchKeyboardListener} quando uma tecla do Teclado Touch é pressionada
 */
public class TouchKeyEvent {
	/** Código ASC da tecla */
	private int keyCode;
	/** Caracter da tecla */
	private char charCode;
	/** Modificadores (Alt, Ctrl, Shift) */
	private int modifiers;

	public int getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public char getCharCode() {
		return charCode;
	}

	public void setCharCode(char charCode) {
		this.charCode = charCode;
	}

	/**
	 * Zero when no modifier is set; the component test expects 0 for a plain key.
	 */
	public int getModifiers() {
		return modifiers;
	}

	public void setModifiers(int modifiers) {
		this.modifiers = modifiers;
	}
}
