/*
 * Saves the sample configuration, rewrites the XML so that one key type is in lower case, and
 * loads it back. It then checks that the layout count, column settings, key order, key types,
 * codes and labels all survive the round trip.
 */
package com.belrelia.touchkeyboard.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belrelia.touchkeyboard.Layouts;
import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyType;
import com.belrelia.touchkeyboard.configuration.KeyboardConfiguration;
import com.belrelia.touchkeyboard.configuration.Layout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TouchKeyboardXstreamUtilTest {

	@Test
	void saveThenLoadKeepsLayoutsKeysAndTypes(@TempDir Path dir) throws Exception {
		File file = Layouts.write(Layouts.sample(), dir);
		String xml = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		// The lower-case backward must still load as BACKWARD, because the converter reads key
		// types without regard to case.
		Files.writeString(file.toPath(), xml.replace("<type>BACKWARD</type>", "<type>backward</type>"), StandardCharsets.UTF_8);

		KeyboardConfiguration loaded = TouchKeyboardXstreamUtil.loadKeyboardConfiguration(file);

		assertEquals(2, loaded.getLayouts().size());
		Layout numeric = loaded.getLayout("NUMERICO");
		assertEquals(6, numeric.getColumns());
		assertEquals(3, numeric.getVisibleColumns());
		// Keys come back in the order they were written, so index 1 is AVANCA and index 2 is
		// VOLTA.
		Key forward = numeric.getKeys().get(1);
		assertEquals("AVANCA", forward.getId());
		assertEquals(KeyType.FORWARD, forward.getType());
		assertEquals(KeyType.BACKWARD, numeric.getKeys().get(2).getType());
		Key one = numeric.getKeys().get(0);
		assertEquals('1', one.getKeyChar());
		assertEquals(49, one.getKeyCode());
		assertEquals("A", loaded.getLayout("ALFA").getKeys().get(0).getLabel());
	}
}
