/*
 * Builds three sample six-row, four-column layouts, DISPONIVEL, VENDA and RECEBIMENTO, into a map
 * and stores them in a KeyboardConfiguration. It then creates a TouchKeyboard, configures it from
 * an XML file with the string NUMERICO and the graphical mode flag, and shows it. main only
 * creates the instance and runs that sequence. Any exception from configuring or showing is
 * printed, and the program then ends.
 */
package com.belrelia.touchkeyboard.test;

import com.belrelia.touchkeyboard.TouchKeyboard;
import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyType;
import com.belrelia.touchkeyboard.configuration.KeyboardConfiguration;
import com.belrelia.touchkeyboard.configuration.Layout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Classe para teste
 */
public class  Main {

	/**
	 * Default constructor
	 */
	public  Main() {
	}

	public static void main(String[] args) {
		Main main = new Main();
		main.createLayoutKeyboardExample();
	}

	/**
	 * One counter i runs across all three layouts, so the generated key ids never repeat between
	 * them.
	 */
	public void createLayoutKeyboardExample() {
		KeyboardConfiguration configuration = new KeyboardConfiguration();

		HashMap<String, Layout> layouts = new HashMap<String, Layout>();
		Layout lay = new Layout();

		lay.setId("DISPONIVEL");
		lay.setRows(6);
		lay.setColumns(4);
		// Visible rows and columns equal the totals. Under the renderer's paging formula this
		// gives ceil(4 / 4) = 1 page, with keys sized 380 / 4 = 95 by 360 / 6 = 60.
		lay.setVisibleRows(6);
		lay.setVisibleColumns(4);
		lay.setWidth(380);
		lay.setHeight(360);
		lay.setPosX(5);
		lay.setPosY(124);

		int i = 0;
		ArrayList<Key> keys = new ArrayList<Key>();
		// Colunas
		// [0]... [1] ...[2] ...[3]...
		keys.add(new Key((i++) + "", 0, 0, 39, '\'', "REPETE", null, KeyType.CHAR));
		// Each group of four entries fills one grid row, with the second and third arguments
		// stepping through row then column as in the header comment above.
		keys.add(new Key((i++) + "", 0, 1, 0x56, 'V', "CANCELA ITEM", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 0, 2, 39, '\'', "MULTIPLICA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 0, 3, 39, '\'', "TOTAL", null, KeyType.CHAR));

		keys.add(new Key((i++) + "", 1, 0, 39, '\'', "CONSULTA PRODUTO", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 1, 39, '\'', "DESCONTO ITEM", "button_green", KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 2, 39, '\'', "PAUSA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 3, 39, '\'', "ABRE GAVETA", null, KeyType.CHAR));

		// Qtds
		keys.add(new Key((i++) + "", 2, 0, 55, '7', "7", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 1, 56, '8', "8", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 2, 57, '9', "9", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 3, 39, '\'', "FUNÇÃO", null, KeyType.CHAR));

		keys.add(new Key((i++) + "", 3, 0, 52, '4', "4", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 3, 1, 53, '5', "5", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 3, 2, 54, '6', "6", "button_numeric", KeyType.CHAR));
		// i++ runs twice in this call, with the id taken first because arguments are evaluated
		// left to right. In this layout the key gets id "15" and label "16", and the next key
		// starts at "17".
		keys.add(new Key((i++) + "", 3, 3, 39, '\'', (i++) + "", null, KeyType.CHAR));

		keys.add(new Key((i++) + "", 4, 0, 49, '1', "1", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 4, 1, 50, '2', "2", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 4, 2, 51, '3', "3", "button_numeric", KeyType.CHAR));
		// The same double step happens here, giving id "20" and label "21", so this layout uses up
		// values 0 to 25.
		keys.add(new Key((i++) + "", 4, 3, 39, '\'', (i++) + "", null, KeyType.CHAR));

		keys.add(new Key((i++) + "", 5, 0, 40, (char) 0, "LIMPA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 1, 48, '0', "0", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 2, 10, (char) 0, "ENTRA", "button_entra", KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 3, 27, (char) 0, "VOLTA", null, KeyType.CHAR));

		lay.setKeys(keys);
		// Layouts are keyed by their own id, so adding another layout with the same id would
		// replace the earlier one.
		layouts.put(lay.getId(), lay);
		
		// Reassigning lay starts the second layout; the first one stays reachable through the map.
		lay = new Layout();

		lay.setId("VENDA");
		lay.setRows(6);
		lay.setColumns(4);
		lay.setVisibleRows(6);
		lay.setVisibleColumns(4);
		lay.setWidth(380);
		lay.setHeight(360);
		lay.setPosX(5);
		lay.setPosY(124);

		keys = new ArrayList<Key>();
		// Colunas
		// [0]... [1] ...[2] ...[3]...
		keys.add(new Key((i++) + "", 0, 0, 0x20, '\'', "TOTAL", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 0, 1, 0x56, 'V', "CANCELA ITEM", "button_red", KeyType.CHAR));
		keys.add(new Key((i++) + "", 0, 2, 39, '\'', "MULTIPLICA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 0, 3, 39, '\'', "TOTAL", null, KeyType.CHAR));

		keys.add(new Key((i++) + "", 1, 0, 39, '\'', "CONSULTA PRODUTO", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 1, 39, '\'', "DESCONTO ITEM", "button_green", KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 2, 39, '\'', "PAUSA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 3, 39, '\'', "ABRE GAVETA", null, KeyType.CHAR));

		// Qtds
		keys.add(new Key((i++) + "", 2, 0, 55, '7', "7", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 1, 56, '8', "8", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 2, 57, '9', "9", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 3, 39, '\'', "FUNÇÃO", null, KeyType.CHAR));

		keys.add(new Key((i++) + "", 3, 0, 52, '4', "4", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 3, 1, 53, '5', "5", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 3, 2, 54, '6', "6", "button_numeric", KeyType.CHAR));
		// As in the first layout, this entry and the one at row 4, column 3 each take two counter
		// values, so this layout ends at 51.
		keys.add(new Key((i++) + "", 3, 3, 39, '\'', (i++) + "", null, KeyType.CHAR));

		keys.add(new Key((i++) + "", 4, 0, 49, '1', "1", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 4, 1, 50, '2', "2", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 4, 2, 51, '3', "3", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 4, 3, 39, '\'', (i++) + "", null, KeyType.CHAR));

		keys.add(new Key((i++) + "", 5, 0, 40, (char) 0, "LIMPA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 1, 48, '0', "0", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 2, 10, (char) 0, "ENTRA", "button_entra", KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 3, 27, (char) 0, "VOLTA", null, KeyType.CHAR));

		lay.setKeys(keys);
		layouts.put(lay.getId(), lay);

		lay = new Layout();
		lay.setId("RECEBIMENTO");
		lay.setRows(6);
		lay.setColumns(4);
		lay.setVisibleRows(6);
		lay.setVisibleColumns(4);
		lay.setWidth(380);
		lay.setHeight(360);
		lay.setPosX(5);
		lay.setPosY(124);
		
		keys = new ArrayList<Key>();
		// Ids in the third layout start at 52, because each earlier layout used up 24 keys plus 2
		// extra label values.
		keys.add(new Key((i++) + "", 0, 0, 0x73, '\'', "DINHEIRO", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 0, 1, 0x56, 'V', "CANCELA ITEM", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 0, 2, 39, '\'', "MULTIPLICA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 0, 3, 39, '\'', "TOTAL", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 0, 39, '\'', "CONSULTA PRODUTO", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 1, 39, '\'', "DESCONTO ITEM", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 2, 39, '\'', "PAUSA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 1, 3, 39, '\'', "ABRE GAVETA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 0, 55, '7', "7", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 1, 56, '8', "8", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 2, 57, '9', "9", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 2, 3, 39, '\'', "FUNÇÃO", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 3, 0, 52, '4', "4", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 3, 1, 53, '5', "5", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 3, 2, 54, '6', "6", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 3, 3, 39, '\'', (i++) + "", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 4, 0, 49, '1', "1", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 4, 1, 50, '2', "2", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 4, 2, 51, '3', "3", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 4, 3, 39, '\'', (i++) + "", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 0, 40, (char) 0, "LIMPA", null, KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 1, 48, '0', "0", "button_numeric", KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 2, 10, (char) 0, "ENTRA", "button_entra", KeyType.CHAR));
		keys.add(new Key((i++) + "", 5, 3, 27, (char) 0, "VOLTA", null, KeyType.CHAR));

		lay.setKeys(keys);
		layouts.put(lay.getId(), lay);

		// The configuration now holds all three layouts under their ids.
		configuration.setLayouts(layouts);

		try {
			TouchKeyboard tk = new TouchKeyboard();
			// configure receives the XML layout file, a null second argument, the string NUMERICO
			// and the graphical mode constant.
			tk.configure(new File("c:\\p2k\\bin\\layout_teclado_touch.xml"), null, "NUMERICO", TouchKeyboard.GRAPHICAL_MODE);
			// show is reached only if configure returned without throwing.
			tk.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
