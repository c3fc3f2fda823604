package com.belrelia.touchkeyboard.util.configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.effect.GaussianBlur;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Transparent, window-modal dialog that blurs its owner until the confirm button closes it.
 */
public class AlertDialog extends Stage {
	/**
	 * Lets the anonymous handlers refer to the dialog itself.
	 */
	final Stage self = this;
	List<Node> childrenNodes = new ArrayList<Node>();
	
	// Modo de exibição da mensagem: LABEL ou TEXT AREA
	public static int OPERATION_MODE_LABEL = 1;
	public static int OPERATION_MODE_TEXT_AREA = 2;
	/**
	 * Any mode value other than the two constants adds no message node, only the button.
	 */
	private int operationMode = OPERATION_MODE_LABEL;
	
	// Labels para configuracao do comportamento do DIALOGO
	private final String LABEL_DEFAULT_CONFIRMATION_BUTTON = "Ok";  // Label do botão de confirmação
	private final String LABEL_DEFAULT_WARNING_MESSAGE = "Por favor, adicione uma mensagem de aviso.";	// Mensagem de aviso
	
	/*
	 *  Janela transparente para o DIALOGO
	 */
	public AlertDialog(Stage primaryStage, String warningMessage){
		super(StageStyle.TRANSPARENT);
		
		// Inicializa Modal
		initialize(primaryStage, warningMessage, LABEL_DEFAULT_CONFIRMATION_BUTTON);
	}
	
	// Permite escolher entre LABEL ou TEXT AREA
	public AlertDialog(Stage primaryStage, String warningMessage, int operationMode){
		super(StageStyle.TRANSPARENT);
		
		// Must be set before initialize, which reads it to choose the message node.
		this.operationMode = operationMode;
		
		// Inicializa Modal
		initialize(primaryStage, warningMessage, LABEL_DEFAULT_CONFIRMATION_BUTTON);
	}
	
	// Permite definir o label do botão de confirmação
	public AlertDialog(Stage primaryStage, String warningMessage, String labelButton){
		super(StageStyle.TRANSPARENT);
		
		// Inicializa Modal
		initialize(primaryStage, warningMessage, labelButton);		
	}
	
	// Permite definir varias mensagens e o label do botão de confirmação
	public AlertDialog(Stage primaryStage, ArrayList<String> warningMessages, String labelButton){
		super(StageStyle.TRANSPARENT);
		
		// Each message is followed by two newlines, e.g. ["A","B"] gives "A\n\nB\n\n". A null list
		// throws.
		String warningMessage = "";
		
		// Criação de uma unica mensagem a partir dos varios avisos
		Iterator<String> iterator = warningMessages.iterator();
		while( iterator.hasNext() ){
			String string = iterator.next();
			warningMessage += string + "\n\n";
		}
		
		// Inicializa Modal
		initialize(primaryStage, warningMessage, labelButton);		
	}
	
	/**
	 * primaryStage must already have a scene; its root is blurred right away, before the dialog is
	 * shown.
	 */
	private void initialize(Stage primaryStage, String warningMessage, String labelButton){
		// Define modo Janela Modal
		initModality(Modality.WINDOW_MODAL);
		
		// Indica o proprietario do modal
		initOwner(primaryStage);
	
		// Desfoca a janela proprietaria enquanto o DIALOGO estiver aberto
		primaryStage.getScene().getRoot().setEffect(new GaussianBlur());
		
		// Configuração do Texto a exibir
		if( this.operationMode == OPERATION_MODE_LABEL ){
			childrenNodes.add( configureWarningMessagingAsLabel( warningMessage ) );
		}
		else if( this.operationMode == OPERATION_MODE_TEXT_AREA ){
			childrenNodes.add( configureWarningMessagingAsTextArea( warningMessage ) );
		}
		
		// Configuração do Botão de Confirmação
		childrenNodes.add( configureConfirmButton( labelButton ) );
	}
	
	/**
	 * Carrega o Label da mensagem de aviso.
	 * @param warningMessage
	 * @return
	 */
	private Label configureWarningMessagingAsLabel(String warningMessage){
		// Label da mensagem de aviso
		if( warningMessage == null ){
			warningMessage = LABEL_DEFAULT_WARNING_MESSAGE;
		}
		return new Label(warningMessage);
	}
	
	/**
	 * Carrega o TextArea da mensagem de aviso.
	 * @param warningMessage
	 * @return
	 */
	private TextArea configureWarningMessagingAsTextArea(String warningMessage){
		// Mensagem de aviso
		if( warningMessage == null ){
			warningMessage = LABEL_DEFAULT_WARNING_MESSAGE;
		}
		TextArea messageTextArea = new TextArea();
		
		// Tamanho da caixa de texto
		messageTextArea.setPrefSize(650, 450);
		// Mensagem
		messageTextArea.setText( warningMessage );
		
		return messageTextArea;
	}
	
	/**
	 * Carrega o botão de confirmação.
	 * @param label
	 * @return
	 */
	private Button configureConfirmButton(String label){
		// A null or blank label falls back to "Ok".
		if( label == null || label.trim().equalsIgnoreCase("") ){
			label = LABEL_DEFAULT_CONFIRMATION_BUTTON;
		}
		
		Button acceptBtn = new Button( label );
		acceptBtn.setDefaultButton(true);
		acceptBtn.setOnAction(new EventHandler<ActionEvent>() {
					@Override public void handle(ActionEvent actionEvent) {
						// Remove o desfoque da janela proprietaria
						getOwner().getScene().getRoot().setEffect(null);
						self.close();
					}
				});
		
		return acceptBtn;
	}
	
	/**
	 * Configura o Layout modal de alerta.
	 */
	private void configureAlertDialog(){
		// Layout contendo os elementos
		VBox layout = new VBox();
		layout.getStyleClass().add("modal-dialog");
		layout.getChildren().addAll(childrenNodes);
		setScene(new Scene(layout, Color.TRANSPARENT));
		
		// Leitura do STYLESHEET pelo classloader
		getScene().getStylesheets().add( ClassLoader.getSystemClassLoader().getResource("resource/alertdialog.css").toExternalForm());
		
		// Permite arrastar o DIALOGO
		Node root = getScene().getRoot();
        // Holds the offset between the window corner and the pointer at press time, so dragging
        // keeps that offset and the window does not jump.
        final PositionControl dragDelta = new PositionControl();
        root.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent mouseEvent) {
                dragDelta.x = self.getX() - mouseEvent.getScreenX();
                dragDelta.y = self.getY() - mouseEvent.getScreenY();
            }
        });
        
        root.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent mouseEvent) {
            	self.setX(mouseEvent.getScreenX() + dragDelta.x);
            	self.setY(mouseEvent.getScreenY() + dragDelta.y);
            }
        });
		
	}
	
	/**
	 * Exibe modal
	 */
	@Override
	public void showAndWait(){
		// Carrega Dialogo
		configureAlertDialog();
		
		/*
		 * Execução do ShowAndWait, de maneira a congelar a Tela de trás.
		 */
		super.showAndWait(); 
	}
	
	/**
	 * Controle da posição durante o arraste
	 */
	class PositionControl {
        double x, y;
    }
}
