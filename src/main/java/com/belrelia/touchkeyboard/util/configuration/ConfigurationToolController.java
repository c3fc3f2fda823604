package com.belrelia.touchkeyboard.util.configuration;

import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyboardConfiguration;
import com.belrelia.touchkeyboard.configuration.Layout;
import com.belrelia.touchkeyboard.exception.KeyboardConfigException;
import com.belrelia.touchkeyboard.renderer.TouchKeyboardKey;
import com.belrelia.touchkeyboard.util.TouchKeyboardKeyControlUtil;
import com.belrelia.touchkeyboard.util.TouchKeyboardXstreamUtil;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.OverrunStyle;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.TextAlignment;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JavaFX controller for the keyboard configuration tool. The ListView items in layouts and the map
 * keys in configuration.getLayouts() must stay in step: every add, copy, rename or remove below
 * changes both.
 */
public class ConfigurationToolController implements Initializable{
	
	Logger logger = LoggerFactory.getLogger(ConfigurationToolController.class);

	private KeyboardConfiguration configuration;
	
	private ObservableList<String> layouts = FXCollections.observableArrayList();
	
	@FXML
	private BorderPane mainBorderPane;
	@FXML
	private BorderPane centerBorderPane;
	@FXML
	private TextField tfLayoutId;
	@FXML
	private TextField tfWidth;
	@FXML
	private TextField tfHeight;
	@FXML
	private TextField tfPosX;
	@FXML
	private TextField tfPosY;
	@FXML
	private TextField tfRows;
	@FXML
	private TextField tfColumns;
	@FXML
	private TextField tfVisibleRows;
	@FXML
	private TextField tfVisibleColumns;
	@FXML
	private ListView<String> lvLayouts;
	@FXML
	private MenuItem miAddLayout;
	@FXML
	private MenuItem miRemoveLayout;
	@FXML
	private MenuItem miCopyLayout;
	@FXML
	private HBox hbInputs;
	@FXML
	private Label lbWarn;
	
	private File savedFile;

	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		
		lvLayouts.setItems(layouts);
	}
	
	/** Método acionado pelo item de menu "QUIT" para fechar a aplicação. */
	@FXML
	public void handleMiQuitAction(ActionEvent event){
		Platform.exit();
	}
	
	/** Método acionado ao exibir o ContextMenu da ListView de layouts; habilita ou desabilita seus itens. */
	@FXML
	public void handleCmLayoutListShowing(WindowEvent event){
		
		// The add item stays disabled until a configuration exists, because
		// handleMiAddLayoutAction dereferences configuration without a null check.
		miAddLayout.setDisable( configuration == null );
		// Remove and copy both read the current selection, so they are disabled when nothing is
		// selected (index -1).
		miRemoveLayout.setDisable( lvLayouts.getSelectionModel().getSelectedIndex() <= -1 );
		miCopyLayout.setDisable( lvLayouts.getSelectionModel().getSelectedIndex() <= -1 );
	}
	
	/** Método acionado ao selecionar ItemMenu de "Adicionar Layout" no ContextMenu da ListView de layouts. */
	@FXML
	public void handleMiAddLayoutAction(ActionEvent event){
		
		logger.debug("Iniciando tratador de evento para adicionar layout de configuração.");
		
		// The new id is the map size plus one, or the next number still free: with LAYOUT_1 and
		// LAYOUT_3 present after LAYOUT_2 was removed, size 2 gives LAYOUT_4.
		String layoutId = freeLayoutId( "LAYOUT_", configuration.getLayouts().size() + 1 );
		
		Layout layout =  new Layout();
		layout.setId(layoutId);
		
		configuration.getLayouts().put( layoutId, layout );
		layouts.add( layoutId );
		// The new layout is selected, with empty fields, so what is typed next goes to it.
		lvLayouts.getSelectionModel().select( layoutId );
		clear();
		
		hbInputs.setDisable(false);
		
		drawLayout(layout);
		logger.debug("Finalizando tratador de evento para adicionar layout de configuração.");
	}
	
	/** Método acionado ao selecionar ItemMenu de "Remover Layout" no ContextMenu da ListView de layouts. */
	@FXML
	public void handleMiRemoveLayoutAction(ActionEvent event){
		
		logger.debug("Iniciando tratador de evento para remover layout de configuração.");
		
		// The id is read before the list item is removed, since removing the item clears or shifts
		// the selection.
		String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
		
		lvLayouts.getItems().remove( lvLayouts.getSelectionModel().getSelectedIndex() );
		configuration.getLayouts().remove( layoutId );
		
		clear();
		
		if( layouts.size() == 0 ){
			hbInputs.setDisable(true);			
		}
		
		logger.debug("Finalizando tratador de evento para remover layout de configuração.");
	}
	
	/** Método acionado ao selecionar ItemMenu de "Copiar Layout" no ContextMenu da ListView de layouts. */
	@FXML
	public void handleMiCopyLayoutAction(ActionEvent event){
		
		logger.debug("Iniciando tratador de evento para copiar layout de configuração.");
		
		// The suffix is the current map size, or the next number still free, so a copy never
		// replaces another layout.
		String layoutId = freeLayoutId( "COPIA_DE_"+lvLayouts.getSelectionModel().getSelectedItem()+"_", configuration.getLayouts().size() );
		
		Layout layoutBase = configuration.getLayouts().get(lvLayouts.getSelectionModel().getSelectedItem());
		
		Layout layout =  new Layout();
		layout.setId(layoutId);
		
		layout.setWidth( layoutBase.getWidth() );
		layout.setHeight( layoutBase.getHeight() );
		layout.setPosX( layoutBase.getPosX() );
		layout.setPosY( layoutBase.getPosY() );
		layout.setColumns( layoutBase.getColumns() );
		layout.setRows( layoutBase.getRows() );
		layout.setVisibleColumns( layoutBase.getVisibleColumns() );
		layout.setVisibleRows( layoutBase.getVisibleRows() );
		// Each key is cloned so that editing a key in the copy leaves the source layout's keys
		// unchanged.
		ArrayList<Key> layoutKeys = new ArrayList<Key>();
		for (Key key : layoutBase.getKeys()) {
			layoutKeys.add( key.clone() );
		}
		layout.setKeys( layoutKeys );
		
		configuration.getLayouts().put( layoutId, layout );
		layouts.add( layoutId );
		// The copy is selected, as it is the layout drawn, so the fields edit the copy.
		lvLayouts.getSelectionModel().select( layoutId );
		
		drawLayout(layout);
		logger.debug("Finalizando tratador de evento para copiar layout de configuração.");
	}
	
	/** Primeiro identificador de layout livre a partir do número informado, ex.: LAYOUT_3 em uso dá LAYOUT_4 */
	private String freeLayoutId(String prefix, int number){
		
		while( configuration.getLayouts().containsKey( prefix + number ) ){
			number++;
		}
		return prefix + number;
	}
	
	/** Método acionado quanto ao pressionar e soltar teclas quando em edição no campo 'ID Layout' */
	@FXML
	public void handleTfLayoutIdKeyReleased(KeyEvent event){
		
		// Renaming happens on every key release. The list entry is replaced in place and
		// reselected so the selection follows the renamed item, then the map entry is moved from
		// the old id to the new one. An id that a layout already uses is not taken, so no other
		// layout is overwritten.
		if( lvLayouts.getSelectionModel().getSelectedIndex() > -1 && !configuration.getLayouts().containsKey( tfLayoutId.getText() ) ){
			
			String listId = lvLayouts.getSelectionModel().getSelectedItem();
			
			int layoutIndex = layouts.indexOf( listId );
			
			layouts.set( layoutIndex, tfLayoutId.getText());
			lvLayouts.getSelectionModel().select( layoutIndex );
			
			Layout layout = configuration.getLayouts().remove( listId );
			
			layout.setId( tfLayoutId.getText() );
			
			configuration.getLayouts().put( tfLayoutId.getText(), layout );
			
		}
	}
	
	/** Método acionado quanto ao pressionar e soltar teclas quando em edição no campo 'Width' */
	@FXML
	public void handleTfWidthKeyReleased(KeyEvent event){
		
		String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
		Layout layout = configuration.getLayouts().get( layoutId );
		
		// An empty field is ignored, but any other non-numeric text makes Integer.parseInt throw
		// NumberFormatException. With no selection, layout is null and the setter fails.
		if( !tfWidth.getText().equals("") ){
			layout.setWidth( Integer.parseInt(tfWidth.getText()) );
			drawLayout(layout);
		}
	}

	/** Método acionado quanto ao pressionar e soltar teclas quando em edição no campo 'Height' */
	@FXML
	public void handleTfHeightKeyReleased(KeyEvent event){

		String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
		Layout layout = configuration.getLayouts().get( layoutId );
		
		if( !tfHeight.getText().equals("") ){
			layout.setHeight( Integer.parseInt(tfHeight.getText()) );
			drawLayout(layout);	
		}
	}
	
	/** Método acionado quanto ao pressionar e soltar teclas quando em edição no campo 'PosX' */
	@FXML
	public void handleTfPosXKeyReleased(KeyEvent event){

		String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
		Layout layout = configuration.getLayouts().get( layoutId );
		
		// Position only affects the saved configuration, not the drawn grid, so there is no redraw
		// here.
		if( !tfPosX.getText().equals("") ){
			layout.setPosX( Integer.parseInt(tfPosX.getText()) );
		}
	}
	
	/** Método acionado quanto ao pressionar e soltar teclas quando em edição no campo 'PosY' */
	@FXML
	public void handleTfPosYKeyReleased(KeyEvent event){

		String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
		Layout layout = configuration.getLayouts().get( layoutId );
		
		if( !tfPosY.getText().equals("") ){
			layout.setPosY( Integer.parseInt(tfPosY.getText()) );
		}
	}
	
	/** Método acionado quanto ao pressionar e soltar teclas quando em edição no campo 'Rows' */
	@FXML
	public void handleTfRowsKeyReleased(KeyEvent event){

		String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
		Layout layout = configuration.getLayouts().get( layoutId );
		
		// After the row count shrinks, keys whose zero-based row is at or beyond the new count are
		// discarded. For example, rows=3 keeps rows 0 to 2 and drops a key at row 3. They are
		// collected first and removed afterwards, avoiding modification during iteration.
		if( !tfRows.getText().equals("") ){
			layout.setRows( Integer.parseInt(tfRows.getText()) );
			
			ArrayList<Key> keysToRemove = new ArrayList<Key>();
			Iterator<Key> iterator = layout.getKeys().iterator();
			while ( iterator.hasNext() ) {
				Key key = iterator.next();
				if( key.getRow() > (layout.getRows() - 1) ){
					keysToRemove.add(key);
				}
			}
			
			layout.getKeys().removeAll(keysToRemove);
			
			drawLayout(layout);
		}
	}
	
	/** Método acionado quanto ao pressionar e soltar teclas quando em edição no campo 'Columns' */
	@FXML
	public void handleTfColumnsKeyReleased(KeyEvent event){

		String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
		Layout layout = configuration.getLayouts().get( layoutId );
		
		// Same pruning as for rows, applied to columns: columns=4 drops keys with column greater
		// than 3.
		if( !tfColumns.getText().equals("") ){
			layout.setColumns( Integer.parseInt(tfColumns.getText()) );
			
			ArrayList<Key> keysToRemove = new ArrayList<Key>();
			Iterator<Key> iterator = layout.getKeys().iterator();
			while ( iterator.hasNext() ) {
				Key key = iterator.next();
				if( key.getColumn() > (layout.getColumns() - 1) ){
					keysToRemove.add(key);
				}
			}
			
			layout.getKeys().removeAll(keysToRemove);
			
			drawLayout(layout);
		}
	}
		
	/** Método acionado quanto ao pressionar e soltar teclas quando em edição no campo 'VisibleRows' */
	@FXML
	public void handleTfVisibleRowsKeyReleased(KeyEvent event){

		String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
		Layout layout = configuration.getLayouts().get( layoutId );
		
		// Visible rows and columns are stored without a redraw and without any check against rows
		// or columns.
		if( !tfVisibleRows.getText().equals("") ){
			layout.setVisibleRows( Integer.parseInt(tfVisibleRows.getText()) );
		}
	}
	
	/** Método acionado quanto ao pressionar e soltar teclas quando em edição no campo 'VisibleColumns' */
	@FXML
	public void handleTfVisibleColumnsKeyReleased(KeyEvent event){

		String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
		Layout layout = configuration.getLayouts().get( layoutId );
		
		if( !tfVisibleColumns.getText().equals("") ){
			layout.setVisibleColumns( Integer.parseInt(tfVisibleColumns.getText()) );
		}
	}
	
	/** Desenha o layout como uma grade de teclas no painel central, criando as teclas que ainda não existem */
	private void drawLayout(Layout layout){
		
		GridPane pane = new GridPane();
		pane.setPrefSize(layout.getWidth(), layout.getHeight());
		pane.setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		pane.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
		
		for (int column = 0; column < layout.getColumns(); column++) {
			for (int row = 0; row < layout.getRows(); row++) {
				
				if( row ==0 && column == 5 ){
					System.out.println("teste");
				}
				
				TouchKeyboardKey keyboardKey = new TouchKeyboardKey();
				
				Key key = new Key(row, column);
				
				// Lookup uses Key equality, so a Key built from row and column alone finds the
				// stored key. This relies on Key.equals matching by position.
				if( layout.getKeys().contains(key) ){
					
					int indexKey = layout.getKeys().indexOf(key);
					key = layout.getKeys().get(indexKey);
					keyboardKey.setKey(key);
					keyboardKey.setText( key.getLabel() );
					
					if( !key.isVisible() ){
						// Invisible keys are still drawn, at 30% opacity, so they remain editable.
						keyboardKey.setOpacity( 0.30 );
					}
				}else{
					// The stored key and the one bound to the button are separate objects for a
					// new cell, so edits made through the button do not reach the key held in the
					// layout.
					layout.getKeys().add(key);
					keyboardKey.setKey(new Key(row, column));
				}
				
				
				keyboardKey.getKey().setDisable( key.isDisable() );
				
				configureKeyboardKey(keyboardKey, layout);
				
				// Each button gets a handler bound to its layout, so clicking a key opens the
				// editing for that layout's key.
				keyboardKey.addEventHandler(ActionEvent.ACTION, new TouchKeyboardKeyEventHandler(layout, keyboardKey));
				
				pane.add( keyboardKey, column, row );
			}
		}
		
		centerBorderPane.setCenter(pane);
	}
	
	/** Insere as configurações comuns para todas as teclas contidas em um layout */
	private void configureKeyboardKey(TouchKeyboardKey key, Layout layout){
		
		GridPane.setMargin(key, new Insets(3,3,3,3) );
		key.setTextAlignment( TextAlignment.CENTER );
		key.setWrapText( true );
		key.setTextOverrun( OverrunStyle.CLIP );
		key.setFocusTraversable(false);
		// Integer division gives the cell size. Width 500 with 3 columns gives 166 per key. A
		// layout with 0 columns or 0 rows throws ArithmeticException, but drawLayout only calls
		// this inside loops that run when both counts are positive.
		key.setPrefSize(  layout.getWidth() / layout.getColumns() , layout.getHeight() / layout.getRows() );
		
		// Invalid keys are painted red. Valid ones reset the style, because a reused key might
		// still hold the red style.
		if( ! key.getKey().isValid() ){
			key.setStyle("-fx-background-color: #FF3333; -fx-background-insets: 0, 0, 1, 2;");
		}else{
			key.setStyle(null);
		}
	}
	
	@FXML
	public void handleLvLayoutsMouseClick(MouseEvent event){
		
		if( configuration != null ){
			
			String layoutId = lvLayouts.getSelectionModel().getSelectedItem();
			
			if( layoutId != null && configuration.getLayouts().get( layoutId ) != null ){
				
				Layout layout = configuration.getLayout(layoutId);
				
				drawLayout( layout );
				
				tfLayoutId.setText( layout.getId() );
				tfWidth.setText( Integer.toString( layout.getWidth() ) );
				tfHeight.setText( Integer.toString( layout.getHeight() ) );
				tfPosX.setText( Integer.toString( layout.getPosX() ) );
				tfPosY.setText( Integer.toString( layout.getPosY() ) );
				tfRows.setText( Integer.toString( layout.getRows() ) );
				tfColumns.setText( Integer.toString( layout.getColumns() ) );
				tfVisibleRows.setText( Integer.toString( layout.getVisibleRows() ) );
				tfVisibleColumns.setText( Integer.toString( layout.getVisibleColumns() ) );
				
			}
		}
	}
	
	@FXML
	public void handleMiLoadFileAction(ActionEvent event){
		
		FileChooser fileChooser = new FileChooser();
		
		File configFile = fileChooser.showOpenDialog( mainBorderPane.getScene().getWindow() );
		
		if( configFile != null && configFile.exists() ){
			
			try {
				configuration = TouchKeyboardXstreamUtil.loadKeyboardConfiguration(configFile);
				// The key control state is rebuilt from the newly loaded configuration before the
				// file is remembered as the save target.
				TouchKeyboardKeyControlUtil.reLoadHashControl(configuration);
				savedFile = configFile;
				
				Set<String> keySet = configuration.getLayouts().keySet();
				
				// The list is refilled in the map's key-set order.
				layouts.clear();
				layouts.addAll(keySet);
				clear();
				
				hbInputs.setDisable(false);
				lvLayouts.setDisable(false);
				
				setLbWarn();
				
			} catch (KeyboardConfigException e) {
				new AlertDialog( getPrimaryStage(), e.getMessage()).showAndWait();
				logger.error( e.getMessage(), e);
			}
			
		}
	}
	
	@FXML
	public void handleMiSaveFileAction(ActionEvent event){

		// Nothing is saved, and no file is asked for, before a configuration is created or opened.
		if( configuration == null ){
			return;
		}
		if( savedFile != null ){
			try {
				TouchKeyboardXstreamUtil.saveKeyboardConfiguration(configuration, savedFile);
				TouchKeyboardKeyControlUtil.reLoadHashControl(configuration);
			} catch (KeyboardConfigException e) {
				new AlertDialog( getPrimaryStage(), e.getMessage() ).showAndWait();
				logger.error( e.getMessage(), e);
			}
		}else{
			this.handleMiSaveAsFileAction(event);
		}
		
		setLbWarn();
	}
	
	@FXML
	public void handleMiSaveAsFileAction(ActionEvent event){
		
		if( configuration == null ){
			return;
		}
		FileChooser fileChooser = new FileChooser();
		
		// Cancelling the dialog sets savedFile to null, so a later Save asks for a file again.
		savedFile = fileChooser.showSaveDialog( mainBorderPane.getScene().getWindow() );
		
		if( savedFile != null ){
			
			try {
				TouchKeyboardXstreamUtil.saveKeyboardConfiguration(configuration, savedFile);
			} catch (KeyboardConfigException e) {
				new AlertDialog( getPrimaryStage(), e.getMessage()).showAndWait();
				logger.error( e.getMessage(), e);
			}
			
		}
		
		setLbWarn();
	}
	
	@FXML
	public void handleMiNewFileAction(ActionEvent event){
	
		configuration = new KeyboardConfiguration();
		// Nothing of the new configuration is saved yet, and the key IDs of the closed one no
		// longer count.
		savedFile = null;
		TouchKeyboardKeyControlUtil.reLoadHashControl(configuration);
		
		// A new list is created and reattached, replacing the one bound in initialize, so the
		// field and the ListView keep sharing one instance.
		layouts = FXCollections.observableArrayList();
		lvLayouts.setItems(layouts);
		
		clear();
		
		tfLayoutId.requestFocus();
		
		lvLayouts.setDisable( false );
		
		
	}
	
	/**
	 * Empties every input field and removes the drawn grid. This does not change the configuration
	 * or the list.
	 */
	private void clear(){

		tfLayoutId.setText("");
		tfWidth.setText( "" );
		tfHeight.setText( "" );
		tfPosX.setText( "" );
		tfPosY.setText( "" );
		tfRows.setText( "" );
		tfColumns.setText( "" );
		tfVisibleRows.setText( "" );
		tfVisibleColumns.setText( "" );
		centerBorderPane.setCenter(null);
		
	}
	
	/**
	 * The owner window for dialogs is the window of the main pane's scene, so the pane must
	 * already be shown.
	 */
	private Stage getPrimaryStage(){
		return (Stage) mainBorderPane.getScene().getWindow();
	}
	
	private void setLbWarn(){
		lbWarn.setText( "Teclas Inválidas ("+configuration.amountInvalidKeys()+" items)" );
	}
	
	
	@FXML
	public void help(){
		
		String linhasSeparadora = "----------------------------------------------------------------------------\n";
		
		String messageHelp = "";
		
		messageHelp += "Ajuda da Ferramente de Configuração do Touch Keyboard\n\n";
		
		messageHelp += "Menu 'Arquivo'\n";
		messageHelp += linhasSeparadora+"\n";
		messageHelp += "1. Nova Configuração: Habilita ferramenta para criação de novos Layouts de Teclado.\n";
		messageHelp += "2. Abrir: Carrega uma configuração existente, exibindo os respectivos layouts na área de listagem.\n";
		messageHelp += "3. Salvar: Salva as modificações realizadas na configuração de layouts carregada pela ferramenta. \n";
		messageHelp += "4. Salvar Como: Cria nova configuração a partir das modificações realizadas na configuração de layouts carregada pela ferramenta.\n\n";
		
		messageHelp += "Passos para Criar Layout\n";
		messageHelp += linhasSeparadora+"\n";
		messageHelp += "Passo 1. Após iniciar 'Nova Configuração', clicar com botão direito do mouse na área de listagem da tela e selecionar opção 'Novo Layout'\n";
		messageHelp += "Passo 2. Infomar as configurações do teclado na parte superior da tela (Largura, altura, posicionamento, etc).\n\n";
		
		messageHelp += "Passos para Editar Layout\n";
		messageHelp += linhasSeparadora+"\n";
		messageHelp += "Passo 1. Após 'Abrir' configuração, selecionar layout na listagem exibida na parte lateral esquerda da tela.\n";
		messageHelp += "Passo 2. Alterar configurações do teclado na parte superior da tela (Largura, altura, posicionamento, etc).\n\n";
		
		messageHelp += "Observação. Para criar um layout baseado em outro como modelo,  basta selecioná-lo na área de listagem, clicar com o botão direito \n";
		messageHelp += "do mouse e selecionar a opção 'Copiar Layout'.\n\n";
		
		messageHelp += "Passos para Editar Teclas\n";
		messageHelp += linhasSeparadora+"\n";
		messageHelp += "Passo 1. Após a criação ou escolha do layout desejado, um teclado será exibido pela ferramenta.\n";
		messageHelp += "Passo 2. Clicar na tecla desejada e alterar propriedades na tela popup exibida.\n\n";
		
		messageHelp += "Detalhamento dos campos da 'Tela de Edição de Teclas':\n";
		messageHelp += "\t- ID Tecla: Define identificador da tecla. Este valor deve ser único em todos os layouts da configuração.\n";
		messageHelp += "\t- Desabilitado: Define se botão, quando renderizado, não será habilitado, não podendo ter nenhuma ação associada.\n";
		messageHelp += "\t- Visível: Define se botão será ou não exibido na tela. Mesmo não renderizado, poderá ter ações associadas.\n";
		messageHelp += "\t- Rótulo: Define o Label da tela a ser exibido no Teclado Touch. Ex.: VENDA, CANCELAMENTO.\n";
		messageHelp += "\t- Código ASC: Define o código ASC que o Teclado Touch deve enviar às aplicações. Ex.: Tecla VENDA vai repassa valor 10.\n";
		messageHelp += "\t- Caracter: Define a tecla que o Teclado Touch deve enviar às aplicações. Ex.: Teclado Numérico deve enviar os números.\n";
		messageHelp += "\t- ID Estilo (CSS): Identificador do estilo definido em arquivo CSS para alterar apresentação da tecla.\n";
		messageHelp += "\t- Tipo: Define comportamento da tecla no Teclado Touch, conforme detalhamento abaixo:\n";
		messageHelp += "\t        CHAR - Repassam o caracter configurado para aplicação. Ex.: Teclas Numéricas.\n";
		messageHelp += "\t        FUNCTION - Repassam um valor lógico para a aplicação executar uma ação. Ex.: Executar um fluxo de operações.\n";
		messageHelp += "\t        BACKWARD - Tecla de navegação da ferramenta utilizada para retroceder a paginação do teclado touch.\n";
		messageHelp += "\t        FORWARD - Tecla de navegação da ferramenta utilizada para avançar a paginação do teclado touch.\n";
		
		new AlertDialog( getPrimaryStage(), messageHelp, AlertDialog.OPERATION_MODE_TEXT_AREA ).showAndWait();
		
	}
	
}
