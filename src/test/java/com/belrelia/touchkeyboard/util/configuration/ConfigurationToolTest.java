/*
 * Uses the configuration tool through its own controls on the JavaFX thread, and each test starts
 * the tool on a new Stage. Menu items are found by their text, in the menu bar and in the layout
 * list's context menu. Text is typed by setting it and then firing a key release. Key dialogs and
 * alerts are found as showing windows. Native file dialogs are answered by an xdotool script
 * started just before the action that opens them, and windows are hidden after each test.
 */
package com.belrelia.touchkeyboard.util.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrelia.touchkeyboard.Fx;
import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyType;
import com.belrelia.touchkeyboard.renderer.TouchKeyboardKey;
import com.belrelia.touchkeyboard.util.TouchKeyboardXstreamUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Usa a ferramenta de configuração como o usuário: menus, campos, lista de layouts e Tela de Edição de Teclas
 */
class ConfigurationToolTest {

	/**
	 * The Stage the tool draws into; a new one is made before each test.
	 */
	Stage stage;

	@BeforeEach
	void open() throws Exception {
		// start must run on the JavaFX thread, and call waits until it has finished.
		Fx.call(() -> {
			stage = new Stage();
			new TouchKeyboardConfigurationTool().start(stage);
			return null;
		});
	}

	@AfterEach
	void close() throws Exception {
		Fx.hideWindows();
	}

	@SuppressWarnings("unchecked")
	ListView<String> layouts() {
		return (ListView<String>) stage.getScene().lookup("#lvLayouts");
	}

	MenuItem item(String text) {
		// Context-menu items come first, then the items of each menu. The first match wins, and
		// get fails if no item has that text.
		List<MenuItem> items = new ArrayList<MenuItem>(layouts().getContextMenu().getItems());
		((MenuBar) stage.getScene().lookup(".menu-bar")).getMenus().forEach(menu -> items.addAll(menu.getItems()));
		return items.stream().filter(item -> text.equals(item.getText())).findFirst().get();
	}

	void type(Node root, String field, String text) {
		TextField textField = (TextField) root.lookup("#" + field);
		textField.setText(text);
		// Fires a key release after setting the text, so handlers listening for released keys see
		// the new value.
		textField.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.UNDEFINED, false, false, false, false));
	}

	void clickLayout(String id) {
		layouts().getSelectionModel().select(id);
		// Calls the click handler directly with a null event, which works only while the handler
		// does not read its event.
		layouts().getOnMouseClicked().handle(null);
	}

	GridPane grid() {
		// The grid is the center of centerBorderPane and is null while no layout is shown.
		return (GridPane) ((BorderPane) stage.getScene().lookup("#centerBorderPane")).getCenter();
	}

	TouchKeyboardKey key(int row, int column) {
		// Matches nodes on their grid cell; get fails if no node sits in that cell.
		return (TouchKeyboardKey) grid().getChildren().stream()
				.filter(node -> GridPane.getRowIndex(node) == row && GridPane.getColumnIndex(node) == column).findFirst().get();
	}

	/** Nova Configuração, Novo Layout com uma linha e duas colunas, digitadas logo após, como ensina a Ajuda */
	void newLayout() {
		// Per the Ajuda, rows and columns are typed after Novo Layout; 1 row and 2 columns give a
		// grid of two keys.
		item("Nova Configuração").fire();
		item("Novo Layout").fire();
		Node root = stage.getScene().getRoot();
		type(root, "tfRows", "1");
		type(root, "tfColumns", "2");
		type(root, "tfWidth", "200");
		type(root, "tfHeight", "100");
	}

	/** Clica na tecla e preenche a Tela de Edição de Teclas */
	@SuppressWarnings("unchecked")
	Node editKey(int column, String id, String label) {
		key(0, column).fire();
		Node dialog = Fx.showing(KeyConfigurationDialog.class).getScene().getRoot();
		type(dialog, "tfId", id);
		type(dialog, "tfLabel", label);
		type(dialog, "tfAscCode", "65");
		((TextField) dialog.lookup("#tfCharCode")).setText("A");
		((ChoiceBox<String>) dialog.lookup("#selectType")).getSelectionModel().select(KeyType.CHAR.getLabel());
		return dialog;
	}

	/** Responde ao diálogo de arquivo nativo, como o usuário: digita o caminho e confirma (xdotool) */
	void answerFileDialog(File file) throws Exception {
		// Runs in the background. It polls up to 100 times, 0.1 s apart, for a visible java window
		// of dialog type, then focuses it, opens the path field with Ctrl+L, types the path and
		// presses Return. It must start before the action, because a native file dialog blocks the
		// JavaFX thread until it is answered. It needs bash, xdotool and xprop on an X display.
		new ProcessBuilder("bash", "-c", "for i in $(seq 100); do for w in $(xdotool search --onlyvisible --class java); do "
				+ "xprop -id $w _NET_WM_WINDOW_TYPE | grep -q DIALOG && break 2; done; sleep 0.1; done; "
				+ "sleep 0.5; xdotool windowfocus --sync $w key ctrl+l type '" + file + "'; sleep 0.5; xdotool key Return").inheritIO().start();
	}

	String warning() {
		return ((Label) stage.getScene().lookup("#lbWarn")).getText();
	}

	@Test
	void saveAsksForAFileThatOpenLoadsBack(@TempDir Path dir) throws Exception {
		File file = dir.resolve("layouts.xml").toFile();
		Fx.run(() -> {
			newLayout();
			((Button) editKey(0, "SALVA", "S").lookup("#btOK")).fire();
		});
		answerFileDialog(file);
		// Saving a new configuration asks for a file; the new layout is LAYOUT_1 and the saved key
		// keeps the id SALVA.
		Fx.run(() -> item("Salvar").fire());
		assertEquals("SALVA", TouchKeyboardXstreamUtil.loadKeyboardConfiguration(file).getLayout("LAYOUT_1").getKeys().stream()
				.filter(key -> key.getColumn() == 0).findFirst().get().getId());

		// Opens the file twice, to check that a second Abrir over an open configuration gives the
		// same state.
		for (int i = 0; i < 2; i++) {
			answerFileDialog(file);
			Fx.run(() -> item("Abrir").fire());
			Fx.run(() -> {
				assertEquals("[LAYOUT_1]", layouts().getItems().toString());
				// One of the two keys has no id, so one key is invalid.
				assertEquals("Teclas Inválidas (1 items)", warning());
				// After opening, no layout is selected, so there is no grid and the fields stay
				// empty until a layout is clicked.
				assertNull(grid());
				assertEquals("", ((TextField) stage.getScene().lookup("#tfColumns")).getText());
				clickLayout("LAYOUT_1");
				assertEquals("2", ((TextField) stage.getScene().lookup("#tfColumns")).getText());
				assertEquals("SALVA", key(0, 0).getKey().getId());
			});
		}

		String saved = Files.readString(file.toPath());
		File other = dir.resolve("outra.xml").toFile();
		// A new configuration has no file yet, so saving asks again, and the first file must keep
		// its earlier contents.
		Fx.run(() -> newLayout());
		answerFileDialog(other);
		Fx.run(() -> item("Salvar").fire());
		assertTrue(other.exists());
		assertEquals(saved, Files.readString(file.toPath()));
	}

	@Test
	void createEditCopyRenameAndRemoveLayouts() throws Exception {
		Fx.run(() -> {
			newLayout();
			assertEquals(2, grid().getChildren().size());

			((Button) editKey(0, "TECLA_A", "A").lookup("#btOK")).fire();
			// OK closes the key dialog.
			assertNull(Fx.showing(KeyConfigurationDialog.class));
			// Clicks the layout again so the grid is rebuilt before the key is read.
			clickLayout("LAYOUT_1");
			Key edited = key(0, 0).getKey();
			assertEquals("TECLA_A", edited.getId());
			assertEquals('A', edited.getKeyChar());
			assertTrue(edited.isValid());

			// The copy's id is COPIA_DE_, then the original id, then _1; its keys are new objects
			// holding the same values.
			item("Copiar Layout").fire();
			clickLayout("COPIA_DE_LAYOUT_1_1");
			assertEquals("TECLA_A", key(0, 0).getKey().getId());
			assertNotSame(edited, key(0, 0).getKey());

			// Typing in tfLayoutId renames the selected copy in the list.
			type(stage.getScene().getRoot(), "tfLayoutId", "NOVO");
			clickLayout("NOVO");
			assertEquals("NOVO", ((TextField) stage.getScene().lookup("#tfLayoutId")).getText());
			// An id already used by another layout is not taken, so the list still shows NOVO.
			type(stage.getScene().getRoot(), "tfLayoutId", "LAYOUT_1");
			assertEquals("[LAYOUT_1, NOVO]", layouts().getItems().toString());

			// New layouts keep counting: with NOVO removed, the list shows LAYOUT_3, and the next
			// new layout is LAYOUT_4.
			item("Novo Layout").fire();
			clickLayout("NOVO");
			item("Remover Layout").fire();
			assertEquals("[LAYOUT_1, LAYOUT_3]", layouts().getItems().toString());
			// Removing the selected layout also clears the grid.
			assertNull(grid());
			item("Novo Layout").fire();
			assertEquals("[LAYOUT_1, LAYOUT_3, LAYOUT_4]", layouts().getItems().toString());
		});
	}

	/** Espera o alerta que a ação em curso exibe e o fecha pelo seu botão; retorna a mensagem */
	String closeAlert() throws Exception {
		// The action was posted with runLater and may be waiting on the alert, so this polls from
		// the test thread, up to 100 times, 50 ms apart.
		AlertDialog alert = null;
		for (int i = 0; i < 100 && alert == null; i++) {
			Thread.sleep(50);
			alert = Fx.call(() -> Fx.showing(AlertDialog.class));
		}
		Parent root = alert.getScene().getRoot();
		return Fx.call(() -> {
			// The alert's first child holds the message, as either a Label or a TextArea.
			Node message = root.getChildrenUnmodifiable().get(0);
			((Button) root.lookup(".button")).fire();
			return message instanceof Label ? ((Label) message).getText() : ((TextArea) message).getText();
		});
	}

	@Test
	void helpShowsTheHelpText() throws Exception {
		// Posted with runLater instead of Fx.run, because Fx.run would wait for the action, and
		// the action waits until the alert is closed.
		Platform.runLater(() -> item("Ajuda").fire());
		assertTrue(closeAlert().startsWith("Ajuda da Ferramente de Configuração do Touch Keyboard\n"));
	}

	@Test
	void fewerColumnsDropTheKeysOutside() throws Exception {
		Fx.run(() -> {
			newLayout();
			((Button) editKey(1, "FORA", "F").lookup("#btOK")).fire();
			// Shrinking to one column drops the key in column 1; growing back gives a new key
			// there without an id.
			type(stage.getScene().getRoot(), "tfColumns", "1");
			assertEquals(1, grid().getChildren().size());
			type(stage.getScene().getRoot(), "tfColumns", "2");
			assertNull(key(0, 1).getKey().getId());
		});
	}

	@Test
	void caracterKeepsTheCharacterWhenShiftIsReleased() throws Exception {
		Fx.run(() -> {
			newLayout();
			TextField charCode = (TextField) editKey(0, "MAIUSCULA", "A").lookup("#tfCharCode");
			// A Shift release with shift held must leave the typed character in place.
			charCode.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.SHIFT, true, false, false, false));
			assertEquals("A", charCode.getText());
		});
	}

	@Test
	void keyDialogRefusesAnIdOfAnotherKey() throws Exception {
		Node[] dialog = new Node[1];
		Fx.run(() -> {
			newLayout();
			((Button) editKey(0, "PRIMEIRA", "P").lookup("#btOK")).fire();
			((Button) editKey(0, "CANCELADA", "C").lookup("#btCancel")).fire();
			dialog[0] = editKey(1, "PRIMEIRA", "S");
		});
		// Posted with runLater because this OK opens an alert that waits to be closed.
		Platform.runLater(() -> ((Button) dialog[0].lookup("#btOK")).fire());

		// The message names the other key by its label P and by its layout.
		assertEquals("ID informado está associado a Tecla P, localizada no Layout LAYOUT_1\n\n", closeAlert());

		Fx.run(() -> {
			// The key dialog stays open after the refusal, so the id can be corrected.
			assertTrue(Fx.showing(KeyConfigurationDialog.class).isShowing());
			type(dialog[0], "tfId", "SEGUNDA");
			((Button) dialog[0].lookup("#btOK")).fire();
			assertNull(Fx.showing(KeyConfigurationDialog.class));
			assertEquals("SEGUNDA", key(0, 1).getKey().getId());

			// A new configuration drops the old keys, so PRIMEIRA is free again and OK closes the
			// dialog without an alert.
			newLayout();
			((Button) editKey(0, "PRIMEIRA", "P").lookup("#btOK")).fire();
			assertNull(Fx.showing(KeyConfigurationDialog.class));
		});
	}
}
