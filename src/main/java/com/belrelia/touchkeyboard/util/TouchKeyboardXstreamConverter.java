package com.belrelia.touchkeyboard.util;

import com.belrelia.touchkeyboard.configuration.KeyType;
import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

/**
 * Conversor do XStream para o tipo de tecla: grava o {@link KeyType} pelo seu descritivo e o lê independente de caixa alta ou baixa
 */
public class TouchKeyboardXstreamConverter extends AbstractSingleValueConverter {

	@Override
	@SuppressWarnings("rawtypes")
	public boolean canConvert(Class type) {
		// Only KeyType itself is converted, not other classes.
		return KeyType.class.equals(type);
	}

	@Override
	public String toString(Object obj) {
		// This text must be what getKeyType reads back; the tests expect BACKWARD to be written as
		// BACKWARD and also read back from lower case.
		return ((KeyType) obj).getLabel();
	}

	@Override
	public Object fromString(String str) {
		return KeyType.getKeyType(str);
	}
}
