package com.belrelia.touchkeyboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyType;
import com.belrelia.touchkeyboard.event.TouchKeyEvent;
import com.belrelia.touchkeyboard.event.TouchKeyboardListener;
import com.belrelia.touchkeyboard.exception.KeyboardConfigException;
import com.belrelia.touchkeyboard.exception.TouchKeyboardExceptionMessages;

import java.awt.Canvas;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TouchKeyboardTest implements TouchKeyboardExceptionMessages {

	@TempDir
	static Path dir;
	static File file;

	List<TouchKeyEvent> events = new ArrayList<TouchKeyEvent>();
	TouchKeyboardListener listener = events::add;

	@BeforeAll
	static void writeLayouts() throws Exception {
		file = Layouts.write(Layouts.sample(), dir);
	}

	TouchKeyboard configured(int mode) throws Exception {
		TouchKeyboard keyboard = new TouchKeyboard();
		keyboard.configure(file, null, "NUMERICO", mode);
		keyboard.addListener(listener);
		return keyboard;
	}

	@Test
	void componentKeysReachTheListenersAndGiveFocusBack() throws Exception {
		TouchKeyboard keyboard = configured(TouchKeyboard.COMPONENT_MODE);
		boolean[] focused = new boolean[1];
		keyboard.setComponentFocus(new Canvas() {
			@Override
			public void requestFocus() {
				focused[0] = true;
			}
		});
		Fx.run(() -> {
			Pane pane = keyboard.getKeyboardAsComponent();
			assertNotNull(pane.lookup("#QUATRO"));
			((Button) pane.lookup("#UM")).fire();
			keyboard.removeListener(listener);
			((Button) pane.lookup("#UM")).fire();
			assertNotNull(keyboard.getKeyboardAsComponent("ALFA").lookup("#A"));
		});
		assertEquals(1, events.size());
		assertEquals(49, events.get(0).getKeyCode());
		assertEquals('1', events.get(0).getCharCode());
		assertEquals(0, events.get(0).getModifiers());
		assertTrue(focused[0]);
	}

	@Test
	void keyAsButtonNotifiesTheListeners() throws Exception {
		TouchKeyboard keyboard = configured(TouchKeyboard.COMPONENT_MODE);
		Fx.run(() -> {
			Button button = keyboard.getKeyAsButton("ALFA", "A");
			assertEquals("A", button.getText());
			button.fire();
		});
		assertEquals('A', events.get(0).getCharCode());
	}

	@Test
	void configureRefusesRepeatsMissingFilesAndUnknownModes() throws Exception {
		TouchKeyboard keyboard = configured(TouchKeyboard.COMPONENT_MODE);
		assertEquals(ERROR_MSG_CONFIG_ALREADY_PERFORMED, assertThrows(KeyboardConfigException.class,
				() -> keyboard.configure(file, null, "NUMERICO", TouchKeyboard.COMPONENT_MODE)).getMessage());
		assertEquals(ERROR_MSG_CONFIG_FILE_NOT_FOUND, assertThrows(KeyboardConfigException.class,
				() -> new TouchKeyboard().configure(new File(dir.toFile(), "nenhum.xml"), null, "NUMERICO", 1)).getMessage());
		assertEquals(ERROR_MSG_INVALID_OPERATION_MODE, assertThrows(KeyboardConfigException.class,
				() -> new TouchKeyboard().configure(file, null, "NUMERICO", 2)).getMessage());
	}

	@Test
	void configureRefusesBlankAndRepeatedKeyIds(@TempDir Path other) throws Exception {
		File blank = Layouts.write(Layouts.configuration(Layouts.layout("L", 1, 1, new Key(" ", 0, 0, 65, 'A', "A", null, KeyType.CHAR))), other);
		assertEquals("Arquivo de layouts inválido.Tecla A com ID nulo ou em branco.", assertThrows(KeyboardConfigException.class,
				() -> new TouchKeyboard().configure(blank, null, "L", 1)).getMessage());

		File repeated = Layouts.write(Layouts.configuration(Layouts.layout("L", 2, 2,
				new Key("X", 0, 0, 65, 'A', "A", null, KeyType.CHAR), new Key("X", 0, 1, 66, 'B', "B", null, KeyType.CHAR))), other);
		assertEquals("Arquivo de layouts inválido.Tecla B possui ID associado a outra tecla. ID: X", assertThrows(KeyboardConfigException.class,
				() -> new TouchKeyboard().configure(repeated, null, "L", 1)).getMessage());
	}
}
