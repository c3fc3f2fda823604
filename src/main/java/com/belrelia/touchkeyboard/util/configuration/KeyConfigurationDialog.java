/*
 * A window that holds, next to its stage style, the layout and the key it is opened for, so the
 * code that shows it can hand both over and read them back.
 */
package com.belrelia.touchkeyboard.util.configuration;

import com.belrelia.touchkeyboard.configuration.Layout;
import com.belrelia.touchkeyboard.renderer.TouchKeyboardKey;

import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class KeyConfigurationDialog extends Stage {

	private Layout layout;
	
	private TouchKeyboardKey touchKeyboardKey;
	
	/**
	 * The style goes straight to Stage; layout and key stay null until their setters are called.
	 */
	public KeyConfigurationDialog(StageStyle value) {
		super(value);
	}
	
	public Layout getLayout() {
		return layout;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	public TouchKeyboardKey getTouchKeyboardKey() {
		return touchKeyboardKey;
	}

	public void setTouchKeyboardKey(TouchKeyboardKey touchKeyboardKey) {
		this.touchKeyboardKey = touchKeyboardKey;
	}
	
}
