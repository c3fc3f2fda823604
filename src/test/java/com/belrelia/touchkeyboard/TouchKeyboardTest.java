/*
 * Drives TouchKeyboard end to end against the sample layout file, which is written once into a
 * temporary directory. Each test configures a fresh keyboard on NUMERICO and registers a listener
 * that collects every TouchKeyEvent into a list. It then fires buttons, found by key id, on the
 * JavaFX thread through Fx. Graphical-mode tests inspect the Stage the keyboard shows, and
 * component-mode tests inspect the Pane it returns. After every test, windows are hidden so that
 * Fx.showing finds only the current one.
 */
package com.belrelia.touchkeyboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Implements the messages interface only so the error-message constants can be used unqualified in
 * the assertions.
 */
class TouchKeyboardTest implements TouchKeyboardExceptionMessages {

	@TempDir
	static Path dir;
	static File file;

	/**
	 * A new list for each test, since JUnit creates a new instance of the class for each test
	 * method by default.
	 */
	List<TouchKeyEvent> events = new ArrayList<TouchKeyEvent>();
	/**
	 * The listener only stores events, so assertions can read them after the Fx block has returned
	 * to the test thread.
	 */
	TouchKeyboardListener listener = events::add;

	@BeforeAll
	static void writeLayouts() throws Exception {
		file = Layouts.write(Layouts.sample(), dir);
	}

	@AfterEach
	void hideWindows() throws Exception {
		Fx.hideWindows();
	}

	TouchKeyboard configured(int mode) throws Exception {
		return configured(mode, null);
	}

	/** Configura o teclado e, no modo gráfico, espera a janela que o renderizador exibe */
	TouchKeyboard configured(int mode, String style) throws Exception {
		TouchKeyboard keyboard = new TouchKeyboard();
		// configure is called from the test thread, and every test starts on NUMERICO.
		keyboard.configure(file, style, "NUMERICO", mode);
		keyboard.addListener(listener);
		// Running an empty task waits until every task queued on the JavaFX thread before it, such
		// as showing the window, has run.
		Fx.run(() -> {});
		return keyboard;
	}

	Stage window() {
		return Fx.showing(Stage.class);
	}

	/** A página da frente é a última do painel de páginas */
	Node frontPage() {
		// Expects the scene root to be the pane that holds the pages.
		Pane pages = (Pane) window().getScene().getRoot();
		return pages.getChildren().get(pages.getChildren().size() - 1);
	}

	/**
	 * The lookup relies on each key button carrying its Key id as its node id.
	 */
	void fire(String keyId) {
		((Button) window().getScene().lookup("#" + keyId)).fire();
	}

	@Test
	void graphicalModeShowsAndHidesItsWindow() throws Exception {
		TouchKeyboard keyboard = configured(TouchKeyboard.GRAPHICAL_MODE);
		assertTrue(keyboard.isVisible());
		Fx.run(keyboard::hide);
		assertFalse(keyboard.isVisible());
		Fx.run(keyboard::show);
		assertTrue(keyboard.isVisible());

		TouchKeyboard component = configured(TouchKeyboard.COMPONENT_MODE);
		Fx.run(component::show);
		// Component mode has no window of its own, so show leaves isVisible false.
		assertFalse(component.isVisible());
	}

	@Test
	void forwardAndBackwardPageWithinTheLayout() throws Exception {
		configured(TouchKeyboard.GRAPHICAL_MODE);
		Fx.run(() -> {
			// UM is on the first page; VOLTA is only in front once AVANCA has moved to the second
			// page.
			assertNotNull(frontPage().lookup("#UM"));
			fire("AVANCA");
			assertNotNull(frontPage().lookup("#VOLTA"));
			// A second forward on the last page keeps the second page in front, so paging does not
			// wrap.
			fire("AVANCA");
			assertNotNull(frontPage().lookup("#VOLTA"));
			fire("VOLTA");
			assertNotNull(frontPage().lookup("#UM"));
			// Backward on the first page likewise stays on the first page.
			fire("VOLTA");
			assertNotNull(frontPage().lookup("#UM"));
		});
	}

	@Test
	void setLayoutRedrawsTheWindowFromItsFirstPage() throws Exception {
		TouchKeyboard keyboard = configured(TouchKeyboard.GRAPHICAL_MODE);
		Fx.run(() -> {
			Stage stage = window();
			fire("AVANCA");
			// Called while the second page is in front; firing A at once shows the new layout is
			// drawn in the same Stage, starting from its first page.
			keyboard.setLayout("ALFA");
			assertSame(stage, window());
			fire("A");
		});
		// Checked after Fx.run returns, because the listener ran on the JavaFX thread.
		assertEquals('A', events.get(0).getCharCode());
	}

	@Test
	void aStyleFileInTheWorkingDirectoryAndOnTheClassPathIsUsed() throws Exception {
		// The relative name is written to the working directory and also copied to the class-path
		// root, so both places hold a file with the same name.
		Path style = Path.of("teclado-teste.css");
		Path onClassPath = Path.of(getClass().getResource("/").toURI()).resolve(style);
		Files.writeString(style, ".button { -fx-font-size: 20px; }");
		Files.copy(style, onClassPath);
		try {
			configured(TouchKeyboard.GRAPHICAL_MODE, style.toString());
			// The expected URL is the class-path copy, so that copy is the one the scene loads
			// when both exist.
			assertEquals(onClassPath.toUri().toURL().toExternalForm(), window().getScene().getStylesheets().get(0));
		} finally {
			// Deleted in finally so that a failed assertion does not leave the files behind for
			// later runs.
			Files.delete(style);
			Files.delete(onClassPath);
		}
		// Closes the first window so that window() finds the next one.
		hideWindows();
		configured(TouchKeyboard.GRAPHICAL_MODE);
		// Without a style argument, the bundled resource/stylesheet.css is used.
		assertTrue(window().getScene().getStylesheets().get(0).endsWith("resource/stylesheet.css"));
	}

	@Test
	void componentKeysReachTheListenersAndGiveFocusBack() throws Exception {
		TouchKeyboard keyboard = configured(TouchKeyboard.COMPONENT_MODE);
		// An array, so the anonymous Canvas can change the flag.
		boolean[] focused = new boolean[1];
		// Overrides requestFocus to record the call instead of moving the focus.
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
			// After removal, the second click adds no event; the size check of 1 below relies on
			// this.
			keyboard.removeListener(listener);
			((Button) pane.lookup("#UM")).fire();
			// A keyboard for another layout can be asked for by id in the same mode.
			assertNotNull(keyboard.getKeyboardAsComponent("ALFA").lookup("#A"));
		});
		assertEquals(1, events.size());
		// 49 and '1' come from key UM in the sample; modifiers are 0 because no modifier was set.
		assertEquals(49, events.get(0).getKeyCode());
		assertEquals('1', events.get(0).getCharCode());
		assertEquals(0, events.get(0).getModifiers());
		assertTrue(focused[0]);
	}

	@Test
	void keyAsButtonNotifiesTheListeners() throws Exception {
		TouchKeyboard keyboard = configured(TouchKeyboard.COMPONENT_MODE);
		Fx.run(() -> {
			// A key of a layout other than the current one can be taken as a button, and its text
			// is the key's label.
			Button button = keyboard.getKeyAsButton("ALFA", "A");
			assertEquals("A", button.getText());
			button.fire();
		});
		assertEquals('A', events.get(0).getCharCode());
	}

	@Test
	void configureRefusesRepeatsMissingFilesAndUnknownModes() throws Exception {
		TouchKeyboard keyboard = configured(TouchKeyboard.COMPONENT_MODE);
		// A second configure on an already configured keyboard is refused.
		assertEquals(ERROR_MSG_CONFIG_ALREADY_PERFORMED, assertThrows(KeyboardConfigException.class,
				() -> keyboard.configure(file, null, "NUMERICO", TouchKeyboard.COMPONENT_MODE)).getMessage());
		// Each remaining case uses a new keyboard, so only the cause under test can trigger the
		// refusal.
		assertEquals(ERROR_MSG_CONFIG_FILE_NOT_FOUND, assertThrows(KeyboardConfigException.class,
				() -> new TouchKeyboard().configure(new File(dir.toFile(), "nenhum.xml"), null, "NUMERICO", TouchKeyboard.COMPONENT_MODE)).getMessage());
		// Mode 2 is refused as an invalid operation mode.
		assertEquals(ERROR_MSG_INVALID_OPERATION_MODE, assertThrows(KeyboardConfigException.class,
				() -> new TouchKeyboard().configure(file, null, "NUMERICO", 2)).getMessage());
	}

	@Test
	void configureRefusesBlankAndRepeatedKeyIds(@TempDir Path other) throws Exception {
		// An id made only of a space counts as blank. The message text follows the fixed prefix
		// with no space between them.
		File blank = Layouts.write(Layouts.configuration(Layouts.layout("L", 1, 1, new Key(" ", 0, 0, 65, 'A', "A", null, KeyType.CHAR))), other);
		assertEquals("Arquivo de layouts inválido.Tecla A com ID nulo ou em branco.", assertThrows(KeyboardConfigException.class,
				() -> new TouchKeyboard().configure(blank, null, "L", TouchKeyboard.COMPONENT_MODE)).getMessage());

		// Both keys use id X, and the error names the second key, B.
		File repeated = Layouts.write(Layouts.configuration(Layouts.layout("L", 2, 2,
				new Key("X", 0, 0, 65, 'A', "A", null, KeyType.CHAR), new Key("X", 0, 1, 66, 'B', "B", null, KeyType.CHAR))), other);
		assertEquals("Arquivo de layouts inválido.Tecla B possui ID associado a outra tecla. ID: X", assertThrows(KeyboardConfigException.class,
				() -> new TouchKeyboard().configure(repeated, null, "L", TouchKeyboard.COMPONENT_MODE)).getMessage());
	}

	@Test
	void theExampleLayoutFileHoldsTheNumericKeypad() throws Exception {
		TouchKeyboard keyboard = new TouchKeyboard();
		// The relative path resolves against the working directory, so the example file must sit
		// in the directory the tests run from.
		keyboard.configure(new File("layout_teclado_touch.xml"), null, "NUMERICO", TouchKeyboard.COMPONENT_MODE);
		Fx.run(() -> {
			Pane pane = keyboard.getKeyboardAsComponent();
			// The digit keys have ids NUM_0 to NUM_9, and each shows its digit as text.
			for (int digit = 0; digit < 10; digit++)
				assertEquals(Integer.toString(digit), ((Button) pane.lookup("#NUM_" + digit)).getText());
			assertEquals("ENTRA", ((Button) pane.lookup("#ENTRA")).getText());
			assertEquals("LIMPA", ((Button) pane.lookup("#LIMPA")).getText());
		});
	}
}
