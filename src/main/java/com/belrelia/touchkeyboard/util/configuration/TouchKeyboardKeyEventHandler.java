/*
 * Opens the key editing dialog when a keyboard key fires an action, one handler instance per key
 * and layout. It loads the dialog FXML, copies the key's model into the controller's fields, and
 * removes the key's ID from the shared control hash, so validation does not report the key's own
 * ID as taken. It then builds an undecorated, window-modal dialog owned by the key's window,
 * stores the key and layout on it for the controller's OK step, blocks close requests, and makes
 * the whole dialog draggable. Any failure while loading or showing the dialog is reported in an
 * alert and logged.
 */
package com.belrelia.touchkeyboard.util.configuration;

import com.belrelia.touchkeyboard.configuration.Layout;
import com.belrelia.touchkeyboard.renderer.TouchKeyboardKey;
import com.belrelia.touchkeyboard.util.TouchKeyboardKeyControlUtil;

import java.net.URL;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe que trata os eventos relacionados as teclas do Teclado
 */
public class TouchKeyboardKeyEventHandler implements EventHandler<ActionEvent>{
	
	Logger logger = LoggerFactory.getLogger(TouchKeyboardKeyEventHandler.class);
	
	/**
	 * Offset from the pointer to the dialog's top-left corner, captured on mouse press and reused
	 * on every drag event.
	 */
	class PositionControl {
		double x, y;
	}
	
	/** Arquivo FXML - Configuração da tecla. */
	private static final String KEY_CONFIG_FXML = "KeyConfigurationDialog.fxml";
	
	/** Botão do Teclado. */
	private TouchKeyboardKey keyboardKey;
	
	/** Layout selecionado. */
	private Layout layout;

	/**
	 * The layout is passed on to the dialog so that a confirmed edit can replace the key in that
	 * layout's key collection.
	 */
	public TouchKeyboardKeyEventHandler(Layout layout, TouchKeyboardKey key) {
		this.layout = layout;
		this.keyboardKey = key;
	}
	
	@Override
	public void handle(ActionEvent event) {

		try {
			
			logger.debug("Iniciando tratamento pata tecla selecionada");
			
			URL location = getClass().getResource(KEY_CONFIG_FXML);
			
			FXMLLoader fxmlLoader = new FXMLLoader(location);
			Parent root = fxmlLoader.load();
			
			logger.debug("Instanciando controller");
			
			KeyConfigurationDialogController controller = fxmlLoader.getController();
			
			if ((this.keyboardKey != null) && (this.keyboardKey.getKey() != null)){
				
				logger.debug("Incluindo informações da teclas nos componentes do controller");
				
				controller.getTfId().setText(this.keyboardKey.getKey().getId());
				controller.getChkDisable().setSelected(this.keyboardKey.getKey().isDisable());
				controller.getChkVisible().setSelected(this.keyboardKey.getKey().isVisible());
				// Numbers and chars become text by string concatenation; key code 65 shows as
				// "65", and key char 'A' shows as "A".
				controller.getTfAscCode().setText(this.keyboardKey.getKey().getKeyCode()+"");
				controller.getTfCharCode().setText(this.keyboardKey.getKey().getKeyChar()+"");
				controller.getTfLabel().setText(this.keyboardKey.getKey().getLabel());
				controller.getTfStyleId().setText(this.keyboardKey.getKey().getStyleId());
				
				// With no type the choice box stays empty, so validation on OK reports the type as
				// not selected.
				if (this.keyboardKey.getKey().getType() != null)
					controller.getSelectType().getSelectionModel().select(this.keyboardKey.getKey().getType().getLabel());
				
				logger.debug("Informações inclupidas no controller com sucesso.");
				// The key's own ID leaves the control hash so validateFields does not report it as
				// used by another key; OK or Cancelar puts it back.
				logger.debug("Exclui ID da tecla seleiconada da Hash de controle para permitir edição");
				
				if ((this.keyboardKey != null) && (this.keyboardKey.getKey() != null)){
					TouchKeyboardKeyControlUtil.removeKeyHashControl(this.keyboardKey.getKey().getId());
				}
			}

			logger.debug("Inicializando Tela de Edição de Teclas");
			
			Scene scene = new Scene(root);
			
			// The transparent style gives the dialog no title bar, so moving it relies on the drag
			// handlers below.
			KeyConfigurationDialog dialog = new KeyConfigurationDialog(StageStyle.TRANSPARENT);
			dialog.initModality(Modality.WINDOW_MODAL);
			dialog.initOwner(this.keyboardKey.getScene().getWindow());
			dialog.setScene(scene);
			// The key the controller edits is taken from the event source, and the layout is the
			// one given to this handler.
			dialog.setTouchKeyboardKey((TouchKeyboardKey) event.getSource());
			dialog.setLayout(this.layout);
			dialog.centerOnScreen();
			
			controller.setStageParent(dialog);
			
			// Close requests are consumed, so the dialog closes only through the controller's OK
			// or cancel, which put the removed ID back into the hash.
			EventHandler<WindowEvent> ignoreCloseEvent = new EventHandler<WindowEvent>() {
				@Override
				public void handle(WindowEvent event) {
					if (event.getEventType().equals(WindowEvent.WINDOW_CLOSE_REQUEST))
						event.consume();
				}
			};
			dialog.setOnCloseRequest(ignoreCloseEvent);
			
			final PositionControl dragDelta = new PositionControl();
			root.setOnMousePressed(new EventHandler<MouseEvent>() {

				@Override
				public void handle(MouseEvent mouseEvent) {
					// Example: dialog at x=100 and a press at screen x=150 give a delta of -50;
					// dragging to 180 then puts the dialog at 130.
					dragDelta.x = dialog.getX() - mouseEvent.getScreenX();
					dragDelta.y = dialog.getY() - mouseEvent.getScreenY();
				}
			});

			root.setOnMouseDragged(new EventHandler<MouseEvent>() {

				@Override
				public void handle(MouseEvent mouseEvent) {
					dialog.setX(mouseEvent.getScreenX() + dragDelta.x);
					dialog.setY(mouseEvent.getScreenY() + dragDelta.y);

				}
			});
			
			dialog.show();

			logger.debug("Tela de Edição de Teclas configurada e liberada para exibição");
			
		} catch (Exception e) {
			// The alert is owned by the key's window, since the dialog may not have been created
			// when the exception was thrown.
			AlertDialog alertDialog = new AlertDialog(((Stage) this.keyboardKey.getScene().getWindow()), "Não foi "
					+ "possível exibir informações da Tecla Selecionada");
			alertDialog.showAndWait();
			logger.error("Não foi possível exibir informações da Tecla Selecionada", e);
		}
		finally{
			logger.debug("Finalizandio tratamento pata tecla selecionada");
		}

		
	}

}
