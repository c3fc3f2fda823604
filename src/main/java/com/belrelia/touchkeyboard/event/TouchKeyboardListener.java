package com.belrelia.touchkeyboard.event;

/**
 * Classe responsável por receber o evento ocorrido no teclado Touch e repassá-lo para a aplicação
 */
public interface TouchKeyboardListener {
	/**
	 * 
	 * Operação responsável por receber o evento ocorrido no teclado Touch e repassá-lo para a aplicação
	 * 
	 * @param evt
	 *            objeto responsável por armazenar as informações sobre o evento ocorrido no Teclado Touch
	 */
	public void keyTouched(TouchKeyEvent evt);
}
