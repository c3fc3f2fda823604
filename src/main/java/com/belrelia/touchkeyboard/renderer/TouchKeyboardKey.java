package com.belrelia.touchkeyboard.renderer;

import com.belrelia.touchkeyboard.configuration.Key;

import javafx.scene.control.Button;

/**
 * Botão que representa uma tecla do Teclado Touch, com a sua {@link Key}
 */
public class TouchKeyboardKey extends Button {

	private Key key;

	public Key getKey() {
		return key;
	}

	/**
	 * The key is held by reference, so edits to it show through getKey.
	 */
	public void setKey(Key key) {
		this.key = key;
	}
}
