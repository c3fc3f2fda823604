/*
 * Groups the error texts as interface fields, which are implicitly public static final constants;
 * TouchKeyboard implements this interface, so configure uses the names without a prefix.
 */
package com.belrelia.touchkeyboard.exception;

public interface TouchKeyboardExceptionMessages {
	/**
	 * Thrown by configure when a renderer already exists, so a second configure call on the same
	 * instance fails.
	 */
	String ERROR_MSG_CONFIG_ALREADY_PERFORMED = "Não é permitido alterar configuração para a atual instância do Touchkeyboard.";
	String ERROR_MSG_CONFIG_KEY_ID_INVALID = "ID informado está associado a Tecla";
	/**
	 * Used when the layouts file is null or does not exist on disk.
	 */
	String ERROR_MSG_CONFIG_FILE_NOT_FOUND = "Arquivo com layouts do Teclado Touch não encontrado!";
	String ERROR_MSG_CONFIG_FILE_NOT_VALIDATE = "Arquivo de layouts inválido.";
	String ERROR_MSG_PARSING_CONFIG_FILE = "Erro durante parse do arquivo de layout do Teclado Touch!";
	String ERROR_MSG_TARGER_FILE_NOT_FOUND = "Arquivo não encontrado para gravação das configurações!";
	String ERROR_MSG_FRAME_NOT_DEFINED = "Frame destino não informado!";

	String ERROR_MSG_CONFIG_KEY_ID_NOT_INFORMED = "Identidicador da tecla não informado.";
	String ERROR_MSG_CONFIG_KEY_ASC_CODE_NOT_INFORMED = "Código ASC não informado.";
	String ERROR_MSG_CONFIG_KEY_CHAR_CODE_NOT_INFORMED = "Char Code não informado.";

	String ERROR_MSG_CONFIG_KEY_TYPE_NOT_INFORMED = "Tipo de Tecla não selecionado.";
	String ERROR_MSG_CONFIG_KEY_ASC_CODE_INVALID = "Código ASC ' {} ' inválido. Por favor, informe somente caracteres numéricos";

	String ERROR_MSG_CONFIG_RENDER_KEYBOARDKEY = "Não foi possível exibir informações da Tecla Selecionada";

	/**
	 * The values 0 and 1 quoted here match GRAPHICAL_MODE and COMPONENT_MODE in TouchKeyboard, so
	 * this text must change if they do.
	 */
	String ERROR_MSG_INVALID_OPERATION_MODE = "Modo de configuração do framewrok inválido. Valores válidos: 0 - Modo Gráfico, 1 - Modo Componente";

}
