package com.belrelia.touchkeyboard;

import com.belrelia.touchkeyboard.configuration.KeyboardConfiguration;
import com.belrelia.touchkeyboard.event.TouchKeyEvent;
import com.belrelia.touchkeyboard.event.TouchKeyboardListener;
import com.belrelia.touchkeyboard.exception.KeyboardConfigException;
import com.belrelia.touchkeyboard.exception.TouchKeyboardExceptionMessages;
import com.belrelia.touchkeyboard.renderer.TouchKeyboardKey;
import com.belrelia.touchkeyboard.renderer.TouchKeyboardRenderer;
import com.belrelia.touchkeyboard.util.TouchKeyboardXstreamUtil;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A classe <code>TouchKeyboard</code> é responsável por interligar todos os componentes do pacote TouchKeyboard e disponibilizar um Stage, um Parent ou um botão responsável por abrir o TouchKeyboard. Essa classe tem o objetivo de
 * disponibilizar a biblioteca como um componente simples, ágil e eficiente para uso no âmbito de aplicação JavaFX
 */
public class TouchKeyboard implements EventHandler<ActionEvent>, TouchKeyboardExceptionMessages {
	/** variael privada utilizada para controlar o seu modo de execução do framework */
	private static final int INITIAL_MODE = -1;
	/** variael pública utilizada para controlar o seu modo de execução do framework */
	public static final int GRAPHICAL_MODE = 0;
	/** variael pública utilizada para controlar o seu modo de execução do framework */
	public static final int COMPONENT_MODE = 1;
	/** variável que estabelece o modo atual em que o framework esta sendo executado */
	private int operationMode = INITIAL_MODE;
	/** instância de {@link TouchKeyboardRenderer} que fornece os recursos de renderização */
	private TouchKeyboardRenderer renderer;
	/** lista de ouvintes do TouchKeyboard */
	private List<TouchKeyboardListener> listeners = new ArrayList<TouchKeyboardListener>();
	/** Define qual o componente que esta com foco de digitação */
	private Component componentFocus;
	/**
	 * Objeto responsável por registrar logs
	 */
	private Logger logger = LoggerFactory.getLogger(TouchKeyboard.class);

	/**
	 * Define o componente que vai receber as letras do Touchkeyboard
	 * 
	 * @param component
	 */
	public void setComponentFocus(Component component) {
		componentFocus = component;
	}

	/**
	 * 
	 * Método responsável por realiar as configurações iniciais necessárias para o bom funcionamento do TouchKeyboard. Esse método tem que ser obrigatoriamente chamado pelo desenvolvedor para que a aplicação funcione, pois
	 * caso isso não aconteça, o TouchKeyboard não terá as informações necessárias para funcionar.
	 * 
	 * @param fileLayouts
	 *            arquivo em XML que determina como o teclado deve ser desenhado
	 * @param styleRelativePath
	 *            arquivo de estilo
	 * @param layoutDefaultId
	 *            identificador do layout a ser inicializado
	 * @param operationMode
	 *            - define se o TouchKeyboard vai funcionar como um modo componente, que é integrado à aplicação como um painel, ou no modo gráfico, sendo integrado à aplicação como uma janela acionado por um botão.
	 * @see #COMPONENT_MODE
	 * @see #GRAPHICAL_MODE
	 * @throws KeyboardConfigException
	 * @exception KeyboardConfigException
	 */
	public void configure(final File fileLayouts, final String styleRelativePath, final String layoutDefaultId, final int operationMode) throws KeyboardConfigException {
		// A non-null renderer marks the instance as configured, so a second call is rejected
		// before any file is read and the first configuration stays in effect.
		if (this.renderer != null)
			throw new KeyboardConfigException(ERROR_MSG_CONFIG_ALREADY_PERFORMED);

		// A missing or absent layout file fails here with a config exception, before the loader
		// ever sees it.
		if (fileLayouts == null || !fileLayouts.exists())
			throw new KeyboardConfigException(ERROR_MSG_CONFIG_FILE_NOT_FOUND);

		// Only 0 and 1 are accepted; INITIAL_MODE (-1) is reserved to mean "not configured yet"
		// and cannot be passed in.
		if (operationMode != GRAPHICAL_MODE && operationMode != COMPONENT_MODE)
			throw new KeyboardConfigException(ERROR_MSG_INVALID_OPERATION_MODE);

		logger.debug("Carregando configurações do arquivo (" + fileLayouts.getAbsolutePath() + ") ...");
		KeyboardConfiguration configurations = TouchKeyboardXstreamUtil.loadKeyboardConfigurationWithValidation(fileLayouts);
		logger.debug("Configurações carregadas.");

		// A null or nonexistent style path is silently ignored, leaving the style from the loaded
		// configuration untouched.
		if (styleRelativePath != null && new File(styleRelativePath).exists()) {
			logger.debug("Definindo estilo do teclado...");
			configurations.setStyleFilePath(styleRelativePath);
			logger.debug("Estilo do teclado definido.");
		}

		logger.debug("Instanciando renderizador do teclado...");
		// The renderer gets this instance as its key handler, so key actions come back through
		// handle().
		renderer = new TouchKeyboardRenderer(configurations, this);
		logger.debug("Renderizador do teclado inicado.");

		logger.debug("Definindo layout " + layoutDefaultId + " como padrão...");
		// The default layout is set before the renderer task is queued in graphical mode, so the
		// first draw on the JavaFX thread always has it.
		renderer.setLayout(layoutDefaultId);
		logger.debug("Layout definido.");

		if (operationMode == GRAPHICAL_MODE) {
			this.operationMode = GRAPHICAL_MODE;
			logger.debug("TouchKeyboard configurado para modo gráfico.");
			// In graphical mode the renderer is run on the JavaFX application thread; this call
			// returns before that runs, so the stage may not exist yet when configure() returns.
			Platform.runLater(renderer);
		}
		else {
			logger.debug("TouchKeyboard configurado para modo componente.");
			this.operationMode = COMPONENT_MODE;
		}
	}

	/**
	 * Informa se o TouchKeyboard esta no modo de operação gráfico (GRAPHICAL_MODE) ou somente no modo de operação componente (COMPONENT_MODE)
	 * 
	 * @see #GRAPHICAL_MODE
	 * @see #COMPONENT_MODE
	 * 
	 * @return <code>true</code> se o TouchKeyboard estiver no modo de operação GRAPHICAL_MODE <code>false</code> se for COMPONENT_MODE
	 */
	public boolean isGraphicsMode() {
		// Before configure() succeeds the mode is INITIAL_MODE, so this returns false, as it does
		// in component mode.
		return this.operationMode == GRAPHICAL_MODE;
	}

	/**
	 * Método responsável por exibir o TouchKeyboard quando o mesmo estiver configurado em modo de operação {@link #GRAPHICAL_MODE} <b>AVISO:</b> Essa operação não esta habilitada para o modo de
	 * configuração {@link #COMPONENT_MODE}
	 */
	public void show() {
		if (isGraphicsMode()) {
			// Showing needs both a stage and a layout; otherwise it only logs, which covers a call
			// made before the queued renderer task has built the stage.
			if (this.renderer.getPrimaryStage() != null && renderer.getLayout() != null)
				this.renderer.getPrimaryStage().show();
			else
				logger.debug("Stage ou Layout não definidos para renderização. Layout atual: " + renderer.getLayout() + " Stage Atual: " + renderer.getPrimaryStage());
		}
		else
			logger.debug("Touchkeyboard configurado como modo de operação. Operação não permitida.");
	}

	/**
	 * Método responsável por ocultar o TouchKeyboard quando o mesmo estiver configurado em modo de operação {@link #GRAPHICAL_MODE} <b>AVISO:</b> Essa operação não esta habilitada para o modo de configuração
	 * {@link #COMPONENT_MODE}
	 */
	public void hide() {
		if (isGraphicsMode()) {
			if (this.renderer.getPrimaryStage() != null)
				this.renderer.getPrimaryStage().hide();
			else
				logger.debug("Stage não definido para renderização. Layout atual: " + renderer.getLayout());
		}
		else
			logger.debug("Touchkeyboard configurado como modo de operação. Operação não permitida.");
	}

	/**
	 * Verifica se o TouchKeyboard esta em exibição. <b>AVISO:</b> Essa operação não esta habilitada para o modo de configuração {@link #COMPONENT_MODE}
	 * 
	 * @return <code>true</code> se o TouchKeyboard esta em exibição ou <code>false</code> se não esta em exibição ou estiver no modo de configuração como {@link #COMPONENT_MODE}
	 */
	public boolean isVisible() {
		// Returns false whenever the keyboard is not in graphical mode or no stage exists yet,
		// rather than failing.
		if (isGraphicsMode()) {
			if (this.renderer.getPrimaryStage() != null)
				return this.renderer.getPrimaryStage().isShowing();
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * These component accessors use the renderer directly and throw a NullPointerException if
	 * configure() has not been called.
	 */
	public Pane getKeyboardAsComponent(String layoutId) {
		return this.renderer.getLayoutAsGridPane(layoutId);
	}

	public Pane getKeyboardAsComponent() {
		return this.renderer.getLayoutAsGridPane();
	}

	public Button getKeyAsButton(String layoutId, String keyId) {
		return renderer.getKeyAsButton(layoutId, keyId);
	}

	/**
	 * The layout is always stored; it is only redrawn in graphical mode, where a window is already
	 * showing it.
	 */
	public void setLayout(String layout) {
		renderer.setLayout(layout);
		if (isGraphicsMode()) {
			renderer.drawLayout();
		}
	}

	/**
	 * Duplicates are allowed, and a listener added twice is notified twice per key.
	 */
	public void addListener(TouchKeyboardListener listener) {
		listeners.add(listener);
	}

	public void removeListener(TouchKeyboardListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Define o foco do TouchKeyboard no componente em que ele esta conectado
	 */
	public void setFocusTarget() {
		if (componentFocus != null) {
			componentFocus.requestFocus();
		}
	}

	/**
	 * Called for every key action; the cast assumes the event source is a TouchKeyboardKey, and
	 * any other source throws ClassCastException.
	 */
	@Override
	public void handle(ActionEvent event) {
		TouchKeyboardKey keyboardKey = (TouchKeyboardKey) event.getSource();

		System.out.println("Evento recebido da tecla " + keyboardKey.getText());
		logger.debug("Evento recebido da tecla " + keyboardKey.getText());

		TouchKeyEvent evt = new TouchKeyEvent();
		evt.setKeyCode(keyboardKey.getKey().getKeyCode());
		evt.setCharCode(keyboardKey.getKey().getKeyChar());
		// Modifiers are always sent as 0, whatever function keys were pressed before.
		evt.setModifiers(0);
		logger.debug("Key code: " + keyboardKey.getKey().getKeyCode());
		logger.debug("Key char: " + keyboardKey.getKey().getKeyChar());
		logger.debug("Key type: " + keyboardKey.getKey().getType());

		Iterator<TouchKeyboardListener> iterator = listeners.iterator();

		// Listeners run in order of registration on the calling thread; adding or removing a
		// listener from inside keyTouched makes the iterator throw
		// ConcurrentModificationException.
		while (iterator.hasNext()) {
			TouchKeyboardListener listener = iterator.next();
			logger.debug("Notificando ouvindo do evento: " + listener.getClass().getName());
			listener.keyTouched(evt);
		}
		logger.debug("Definindo foco no componente.");
		// Focus goes back to the target component after every key so that typing continues there.
		setFocusTarget();
	}
}
