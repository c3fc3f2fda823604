/*
 * JavaFX controller for the key editing dialog, which the dialog's FXML wires to its fields and
 * actions. The key event handler fills the fields through the getters, hands over the dialog via
 * setStageParent, and removes the key's ID from the shared control hash before the dialog opens.
 * On OK, validateFields runs first: errors show an alert and keep the dialog open; otherwise the
 * values are copied into both the rendered key and its Key model, and the updated Key replaces the
 * old one in the layout's key collection. OK and cancel both put the key's ID back into the
 * control hash and hide the dialog.
 */
package com.belrelia.touchkeyboard.util.configuration;

import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyType;
import com.belrelia.touchkeyboard.configuration.Layout;
import com.belrelia.touchkeyboard.renderer.TouchKeyboardKey;
import com.belrelia.touchkeyboard.util.TouchKeyboardKeyControlUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe controladora do dialogo de configuração da tecla.
 * 
 */
public class KeyConfigurationDialogController  implements Initializable{
	
	/** Instância de logger - KeyConfigurationDialogController */
	Logger logger = LoggerFactory.getLogger(KeyConfigurationDialogController.class);

	/** Janela de referência */
	private Stage stageParent;

	/** Campo ID de identificação de uma tecla. */
	@FXML
	private TextField tfId;

	/**
	 * When selected, validation is skipped entirely and the key code and char are not written
	 * back, so a disabled key can be saved with empty or non-numeric code fields.
	 */
	@FXML
	private CheckBox chkDisable;

	/**
	 * Stored as the Key's visible flag; on OK an unchecked box also dims the rendered key to 0.3
	 * opacity instead of hiding it.
	 */
	@FXML
	private CheckBox chkVisible;

	/** Label da Tecla. */
	@FXML
	private TextField tfLabel;

	/** Código ASC da tecla. */
	@FXML
	private TextField tfAscCode;

	/** Char Code da tecla. */
	@FXML
	private TextField tfCharCode;

	/** Identificador de Estilo. */
	@FXML
	private TextField tfStyleId;

	/** Botão de confirmação de modificação da tecla. */
	@FXML
	private Button btOK;

	/** Botão de cancelamento da modificação da tecla. */
	@FXML
	private Button btCancel;

	/** Combo contendo informações referentes ao tipo de tecla. */
	@FXML
	private ChoiceBox<String> selectType;

	public TextField getTfId() {
		return tfId;
	}

	public TextField getTfLabel() {
		return tfLabel;
	}

	public TextField getTfAscCode() {
		return tfAscCode;
	}

	public TextField getTfCharCode() {
		return tfCharCode;
	}

	public TextField getTfStyleId() {
		return tfStyleId;
	}

	public ChoiceBox<String> getSelectType() {
		return selectType;
	}

	public CheckBox getChkVisible() {
		return chkVisible;
	}

	public CheckBox getChkDisable() {
		return chkDisable;
	}

	public Stage getStageParent() {
		return stageParent;
	}

	public void setStageParent(Stage stageParent) {
		this.stageParent = stageParent;
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Loads the type names from KeyType; the event handler later selects an entry by the key
		// type's label string.
		this.selectType.setItems(FXCollections.observableArrayList(KeyType.valuesAsArrayListString()));

	}

	/**
	 * Método que encapsula método as validações.
	 * 
	 * @return {@link ArrayList} - Lista de mensagens de erro das validações
	 */
	private ArrayList<String> validateFields(){

		logger.debug("Iniciando validação de campos...");

		ArrayList<String> messages = new ArrayList<>();

		// A disabled key returns an empty list at once, which counts as valid.
		boolean isDisable = this.chkDisable.isSelected();

		if(isDisable){
			return messages;
		}

		// A missing ID and an ID taken by another key each return a single message without running
		// the remaining checks; the later checks add up, so one OK press can report several of
		// them.
		if(this.tfId.getText() == null || this.tfId.getText().trim().equalsIgnoreCase("")){
			logger.debug("Identidicador da tecla não informado.");
			messages.add("Identidicador da tecla não informado.");
			return messages;
		}

		// A hit means another key owns this ID, because the edited key's own ID was removed from
		// the hash when the dialog opened.
		TouchKeyboardKeyControlUtil.KeyInformation keyInformation = TouchKeyboardKeyControlUtil.getValuehashControl(this.tfId.getText());
		if (keyInformation != null){
			logger.debug("ID informado está associado a Tecla " + keyInformation.getKeyName()
			+ ", localizada no Layout " + keyInformation.getLayoutId());
			messages.add("ID informado está associado a Tecla " + keyInformation.getKeyName()
			+ ", localizada no Layout " + keyInformation.getLayoutId());
			return messages;
		}

		if(this.tfAscCode.getText() == null || this.tfAscCode.getText().trim().equalsIgnoreCase("")){
			logger.debug("Código ASC não informado.");
			messages.add("- Código ASC não informado.");
		}else{
			try{
				// Only the parse outcome matters: "65" passes, while "6a" or "" after trim would
				// throw and add a message.
				Integer.parseInt(this.tfAscCode.getText().trim());
			}
			catch (Exception e) {
				logger.error("Código ASC ' {} ' inválido. Por favor, "
						+ "informe somente caracteres numéricos", 
						this.tfAscCode.getText().trim());

				messages.add("- Código ASC '" + this.tfAscCode.getText() + "'"
						+ " inválido. Por favor, informe somente caracteres numéricos");
			}
		}

		// Only an empty field fails; a single space passes and becomes the key char on OK.
		if((this.tfCharCode.getText() != null) && (this.tfCharCode.getText().length() == 0)){
			logger.debug("Char Code não informado.");
			messages.add("- Char Code não informado.");
		}

		if(this.selectType == null || this.selectType.getSelectionModel() == null || this.selectType.getSelectionModel().getSelectedItem() == null){
			logger.debug("Tipo de Tecla não selecionado.");
			messages.add("- Tipo de Tecla não selecionado.");
		}
		logger.debug("Validação de campos finalizada.");
		
		return messages;
	}

	/**
	 * Método que confirma a modificação na tecla selecionada.
	 * 
	 * @param event {@link ActionEvent} - Evento de confirmar.
	 */
	@FXML
	public void confirmKeyEdit(ActionEvent event) {

		logger.debug("Iniciando tratamento do evento de modificação de tecla.");
		
		// The window is taken from the OK button's scene and must be a KeyConfigurationDialog to
		// reach the edited key and layout; otherwise nothing is saved, but the dialog still hides.
		Stage stage = (Stage) this.btOK.getScene().getWindow();

		ArrayList<String> errorMessages = this.validateFields();

		// On errors the dialog stays open and the alert is owned by the dialog stage, so the user
		// can correct the fields and press OK again.
		if(errorMessages != null && errorMessages.size() != 0){
			
			logger.error("Erro na validação das informações da tecla: " + errorMessages);
			AlertDialog alertDialog = new AlertDialog(this.getStageParent(), errorMessages, null);
			alertDialog.showAndWait();
		}
		else{
			
			logger.debug("Sem erros na validação das informações da tecla.");
			if (stage instanceof KeyConfigurationDialog) {

				KeyConfigurationDialog keyConfigDialog = (KeyConfigurationDialog) stage;

				Layout layout = keyConfigDialog.getLayout();

				TouchKeyboardKey touchKeyboardKey = keyConfigDialog.getTouchKeyboardKey();

				touchKeyboardKey.getKey().setId(this.tfId.getText());
				touchKeyboardKey.setId(this.tfId.getText());

				if(!this.chkDisable.isSelected()){
					// Safe to parse and take charAt(0) only because validation, which did not skip
					// for a disabled key, already rejected a non-numeric code and an empty char.
					touchKeyboardKey.getKey().setKeyCode(Integer.parseInt(tfAscCode.getText().trim()));
					touchKeyboardKey.getKey().setKeyChar(tfCharCode.getText().charAt(0));
				}
				if(this.tfStyleId.getText() != null)
					touchKeyboardKey.getKey().setStyleId(this.tfStyleId.getText().trim());

				// Clears any inline style on the rendered key, so it is styled again from the
				// style ID set above.
				touchKeyboardKey.setStyle(null);

				String keyTypeSelected = this.selectType.getSelectionModel().getSelectedItem();
				touchKeyboardKey.getKey().setType(KeyType.getKeyType(keyTypeSelected));

				touchKeyboardKey.getKey().setLabel(this.tfLabel.getText());
				touchKeyboardKey.setText(this.tfLabel.getText());

				touchKeyboardKey.getKey().setVisible(this.chkVisible.isSelected());

				if(!this.chkVisible.isSelected()){
					touchKeyboardKey.setOpacity(0.3);
				}
				else{
					touchKeyboardKey.setOpacity(1);
				}

				// Puts the possibly changed ID back into the control hash with the current label
				// and layout, replacing what the dialog opening removed.
				registerKeyId(touchKeyboardKey.getKey(), layout);

				touchKeyboardKey.getKey().setDisable(this.chkDisable.isSelected());
				touchKeyboardKey.getKey().setValid(true);

				if(layout != null && layout.getKeys() != null){
					
					logger.debug("Atualizando layout com as modificações da tecla.");
					
					//Remove a tecla antiga e inclui a atualizada.
					layout.getKeys().remove(new Key(touchKeyboardKey.getKey().getRow(), touchKeyboardKey.getKey().getColumn()));
					// Collection.remove finds the old entry through Key.equals against a fresh Key
					// built from the same row and column; the edited Key is then added in its
					// place.
					layout.getKeys().add(touchKeyboardKey.getKey());
					
					logger.debug("Layout atualizado.");
				}

			}
			// Hides the dialog stored by setStageParent rather than the button's window; both are
			// the same dialog when opened by the event handler.
			this.getStageParent().hide();
		}
		logger.debug("Finalizando tratamento do evento de modificação de tecla.");

	}

	@FXML
	public void cancelKeyEdit(ActionEvent event) {

		// The key's unchanged ID goes back into the control hash, which it left when the dialog
		// opened.
		if (this.getStageParent() instanceof KeyConfigurationDialog) {
			KeyConfigurationDialog keyConfigDialog = (KeyConfigurationDialog) this.getStageParent();
			registerKeyId(keyConfigDialog.getTouchKeyboardKey().getKey(), keyConfigDialog.getLayout());
		}
		this.getStageParent().hide();

	}

	/** Registra o ID da tecla na Hash de controle, associado ao seu rótulo e layout. */
	private void registerKeyId(Key key, Layout layout) {

		TouchKeyboardKeyControlUtil.KeyInformation keyInformation = new TouchKeyboardKeyControlUtil().new KeyInformation();
		keyInformation.setKeyName(key.getLabel());
		keyInformation.setLayoutId(layout.getId());

		TouchKeyboardKeyControlUtil.putKeyHashControl(key.getId(), keyInformation);
	}

	/**
	 * While typing, the field is replaced by the last typed text, so it keeps at most one
	 * character; an empty field, or a release with no text (Shift, Ctrl, arrows), is left alone.
	 */
	@FXML
	public void limitAmountCharCode(KeyEvent event) {
		
		logger.debug("Iniciando tratamento de limite de tamanho. Campo: Char Code");
		
		// Example: with "a" in the field, typing "b" replaces the whole text with "b", so a key
		// char longer than one character is not kept.
		if((this.tfCharCode != null) && (this.tfCharCode.getText() != null) && (this.tfCharCode.getText().length() > 0) && !event.getText().isEmpty()){
			this.tfCharCode.setText(event.getText());
		}

		logger.debug("Finalizando tratamento de limite de tamanho. Campo: Char Code");
	}

}
