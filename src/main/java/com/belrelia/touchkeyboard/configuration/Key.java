package com.belrelia.touchkeyboard.configuration;

/**
 * A classe <code>Key</code> possui os dados de uma tecla de um {@link Layout}. Os nomes dos atributos são os nomes dos elementos do arquivo XML de layouts.
 */
public class Key implements Cloneable {
	/** Identificador da tecla, único em todos os layouts */
	private String id;
	/** Linha da tecla no layout */
	private int row;
	/** Coluna da tecla no layout */
	private int column;
	/** Código ASC enviado às aplicações */
	private int keyCode;
	/** Caracter enviado às aplicações */
	private char keyChar;
	/** Rótulo exibido na tecla */
	private String label;
	/** Identificador do estilo da tecla */
	private String styleId;
	/** Tipo da tecla */
	private KeyType type;
	/** Define se a tecla é exibida */
	private boolean visible = true;
	/** Define se a tecla é desabilitada */
	private boolean disable;
	/** Define se a tecla é válida; calculado pelo controle de teclas, não é gravado no arquivo */
	private boolean valid;

	/**
	 * Cria uma tecla vazia na posição informada
	 * 
	 * @param row
	 * @param column
	 */
	public Key(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public Key(String id, int row, int column, int keyCode, char keyChar, String label, String styleId, KeyType type) {
		// The chained constructor sets row and column first; the other fields then overwrite their
		// defaults.
		this(row, column);
		this.id = id;
		this.keyCode = keyCode;
		this.keyChar = keyChar;
		this.label = label;
		this.styleId = styleId;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public char getKeyChar() {
		return keyChar;
	}

	public void setKeyChar(char keyChar) {
		this.keyChar = keyChar;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getStyleId() {
		return styleId;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	public KeyType getType() {
		return type;
	}

	public void setType(KeyType type) {
		this.type = type;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * Cópia da tecla, utilizada ao copiar um layout
	 */
	@Override
	public Key clone() {
		try {
			// The copy is shallow: primitives are copied, and the object fields point to the same
			// String and KeyType instances as the source.
			return (Key) super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen, because the class implements Cloneable; it is wrapped only to
			// satisfy the checked signature.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Teclas são iguais quando ocupam a mesma linha e coluna
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Key))
			return false;
		Key other = (Key) obj;
		// Only position counts, not id, label or codes. List lookups such as contains or remove
		// therefore match any key at the same row and column.
		return row == other.row && column == other.column;
	}

	@Override
	public int hashCode() {
		// This stays consistent with equals, which uses only row and column. For example, row 1
		// and column 2 give 33, and the cells (0,31) and (1,0) both give 31.
		return 31 * row + column;
	}
}
