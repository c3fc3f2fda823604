package com.belrelia.touchkeyboard.configuration;

import java.util.ArrayList;

/**
 * A classe <code>Layout</code> possui as dimensões, a posição e as teclas de um layout do Teclado Touch. Os nomes dos atributos são os nomes dos elementos do arquivo XML de layouts.
 */
public class Layout {
	/** Identificador do layout */
	private String id;
	private int width;
	private int height;
	private int posX;
	private int posY;
	/** Quantidade de linhas e colunas de teclas */
	private int rows;
	/**
	 * Columns may exceed visibleColumns, which splits the keys into pages; the test layout has 6
	 * columns with 3 visible, giving two pages.
	 */
	private int columns;
	/** Quantidade de linhas e colunas exibidas em uma página */
	private int visibleRows;
	private int visibleColumns;
	/** Teclas do layout */
	private ArrayList<Key> keys = new ArrayList<Key>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public int getVisibleRows() {
		return visibleRows;
	}

	public void setVisibleRows(int visibleRows) {
		this.visibleRows = visibleRows;
	}

	public int getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(int visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	/**
	 * This returns the live list, so callers that add or remove keys change this layout.
	 */
	public ArrayList<Key> getKeys() {
		return keys;
	}

	public void setKeys(ArrayList<Key> keys) {
		// The list is kept by reference, not copied.
		this.keys = keys;
	}

	/**
	 * Quantidade de teclas inválidas do layout
	 * 
	 * @return quantidade de teclas inválidas
	 */
	public int amountInvalidKeys() {
		// A key whose valid flag was never set counts as invalid, since the flag defaults to
		// false.
		int result = 0;
		for (Key key : keys) {
			if (!key.isValid())
				result++;
		}
		return result;
	}
}
