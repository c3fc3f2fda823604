package com.belrelia.touchkeyboard.util.configuration;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Classe responsável por carregar o FXML principal da ferramenta de configuração.
 */
public class TouchKeyboardConfigurationTool extends Application {
	
	/** Nome do arquivo FXML a ser carregado.*/
	private static final String FX_FILE = "KeyboardConfigurationTool.fxml";
	
	/** Nome da aplicação.*/
	private static final String APP_TITLE = "Touch Keyboard - Ferramenta de configuração";
	
	/**
	 * Loads the main configuration screen from the FXML next to this class and shows it in a
	 * decorated window.
	 */
	@Override
	public void start(Stage stage) throws Exception {
		stage.initStyle(StageStyle.DECORATED);
        Parent root = FXMLLoader.load(getClass().getResource(FX_FILE));
        Scene scene = new Scene(root);
        stage.setScene(scene);
        stage.setTitle(APP_TITLE);
        stage.show();
	}
	
	/**
	 * Standard JavaFX entry point; launch calls start on the application thread.
	 */
	public static void main(String[] args) {
		launch(args);
	}
	
}
