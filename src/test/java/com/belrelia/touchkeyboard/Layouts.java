/*
 * Builds the layout file that the tests share. layout() makes a one-row layout of fixed size from
 * the keys it is given, and configuration() gathers layouts into a configuration keyed by layout
 * id. sample() assembles the NUMERICO and ALFA layouts, and write() saves any configuration as
 * layouts.xml in a given directory through the project's XStream utility.
 */
package com.belrelia.touchkeyboard;

import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyType;
import com.belrelia.touchkeyboard.configuration.KeyboardConfiguration;
import com.belrelia.touchkeyboard.configuration.Layout;
import com.belrelia.touchkeyboard.util.TouchKeyboardXstreamUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Arquivo de layouts dos testes: NUMERICO com seis colunas, três visíveis (duas páginas), e ALFA com uma página
 */
public final class Layouts {

	/**
	 * Rows and visible rows are fixed at one, so only the column counts decide paging; 6 columns
	 * with 3 visible give the two pages that sample relies on.
	 */
	public static Layout layout(String id, int columns, int visibleColumns, Key... keys) {
		Layout layout = new Layout();
		layout.setId(id);
		layout.setRows(1);
		layout.setColumns(columns);
		layout.setVisibleRows(1);
		layout.setVisibleColumns(visibleColumns);
		layout.setWidth(300);
		layout.setHeight(100);
		// Copies the keys into a new ArrayList, because Arrays.asList is fixed-size and the layout
		// hands its list out through getKeys.
		layout.setKeys(new ArrayList<Key>(Arrays.asList(keys)));
		return layout;
	}

	public static KeyboardConfiguration configuration(Layout... layouts) {
		KeyboardConfiguration configuration = new KeyboardConfiguration();
		HashMap<String, Layout> map = new HashMap<String, Layout>();
		// Layouts sharing an id overwrite each other in the map, so the last one passed wins.
		for (Layout layout : layouts)
			map.put(layout.getId(), layout);
		configuration.setLayouts(map);
		return configuration;
	}

	/**
	 * NUMERICO leaves columns 1 and 5 empty, with AVANCA in column 2 on the first page and VOLTA
	 * in column 3 on the second.
	 */
	public static KeyboardConfiguration sample() {
		return configuration(
				layout("NUMERICO", 6, 3,
						new Key("UM", 0, 0, 49, '1', "1", null, KeyType.CHAR),
						new Key("AVANCA", 0, 2, 0, ' ', ">>", null, KeyType.FORWARD),
						new Key("VOLTA", 0, 3, 0, ' ', "<<", null, KeyType.BACKWARD),
						new Key("QUATRO", 0, 4, 52, '4', "4", null, KeyType.CHAR)),
				layout("ALFA", 2, 2,
						new Key("A", 0, 0, 65, 'A', "A", null, KeyType.CHAR)));
	}

	public static File write(KeyboardConfiguration configuration, Path dir) throws Exception {
		// The file name is fixed, so two writes into the same directory target the same file.
		File file = dir.resolve("layouts.xml").toFile();
		TouchKeyboardXstreamUtil.saveKeyboardConfiguration(configuration, file);
		return file;
	}
}
