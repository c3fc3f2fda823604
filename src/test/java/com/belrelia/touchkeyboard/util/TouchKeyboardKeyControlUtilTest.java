/*
 * Checks how the key-control utility marks keys valid across every layout of a configuration. An
 * id repeated in another layout, even with a different case, makes the later key invalid. Disabled
 * keys are valid without an id, while enabled keys without one are not.
 */
package com.belrelia.touchkeyboard.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrelia.touchkeyboard.Layouts;
import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyType;
import com.belrelia.touchkeyboard.configuration.KeyboardConfiguration;

import org.junit.jupiter.api.Test;

class TouchKeyboardKeyControlUtilTest {

	@Test
	void repeatedIdsAreInvalidAndDisabledKeysNeedNoId() {
		Key first = new Key("ok", 0, 0, 65, 'A', "A", null, KeyType.CHAR);
		// Differs from "ok" only in case, yet counts as a repeat.
		Key again = new Key("OK", 0, 0, 66, 'B', "B", null, KeyType.CHAR);
		Key disabled = new Key(0, 1);
		disabled.setDisable(true);
		Key blank = new Key(0, 2);
		KeyboardConfiguration configuration = Layouts.configuration(Layouts.layout("L1", 3, 3, first, disabled, blank),
				Layouts.layout("L2", 1, 1, again));
		// Reloads the control from the configuration and sets the valid flag of each key checked
		// below.
		TouchKeyboardKeyControlUtil.reLoadHashControl(configuration);

		// L1 vem antes de L2 na ordem do mapa de layouts
		assertTrue(first.isValid());
		assertFalse(again.isValid());
		// The control holds an entry for the id upper-cased with an _ADD suffix.
		assertTrue(TouchKeyboardKeyControlUtil.existKeyHashControl("OK_ADD"));
		assertTrue(disabled.isValid());
		assertFalse(blank.isValid());
		// The two invalid keys are again and blank.
		assertEquals(2, configuration.amountInvalidKeys());
	}
}
