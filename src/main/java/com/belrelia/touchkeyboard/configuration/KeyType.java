package com.belrelia.touchkeyboard.configuration;

import java.util.ArrayList;

/**
 * Tipo de teclas existentes no TouchKeyboard
 */
public enum KeyType {
	/** Tipo de ação da tecla que realiza a inclusão de um caracter */
	CHAR("CHAR"),
	/** Tipo de ação da tecla que executa uma função do teclado padrão, como Alt, Ctrl, Caps Lock, entre outros */
	FUNCTION("FUNCTION"),
	/** Tipo de ação da tecla que muda o layout que esta em exibição para o próximo layout */
	FORWARD("FORWARD"),
	/** Tipo de ação da tecla que muda o layout que esta em exibição para o layout anterior */
	BACKWARD("BACKWARD");

	/** Descrição do tipo de tecla */
	private String label;

	/**
	 * Contrutor privado par atribuição de nomenclatura do tipo de tecla
	 * 
	 * @param label
	 */
	private KeyType(String label) {
		this.setLabel(label);
	}

	/**
	 * Define o nome que identifica esse tipo de tecla
	 * 
	 * @param label
	 */
	private void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Retorna o nome que identifica esse tipo de tecla
	 * 
	 * @return descrição do tipo de tecla
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * 
	 * Retorna todos os tipos de teclas como String
	 * 
	 * @return lista de tipos de teclas disponiveis
	 */
	public static ArrayList<String> valuesAsArrayListString() {
		ArrayList<String> result = new ArrayList<String>();
		// The list follows declaration order: CHAR, FUNCTION, FORWARD, BACKWARD.
		for (KeyType keyType : values()) {
			result.add(keyType.getLabel());
		}
		return result;
	}

	/**
	 * Utilizado para retornar o tipo de tecla configurada pelo descritivo
	 * 
	 * @param label - descritivo do tipo de tecla
	 * @return <code>enum</code> do tipo de tecla configurada independente de caixa alta ou baixa
	 */
	public static KeyType getKeyType(String label) {
		KeyType result = null;
		KeyType[] values = values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].getLabel().equalsIgnoreCase(label)) {
				result = values[i];
				break;
			}
		}
		return result;
	}
}
