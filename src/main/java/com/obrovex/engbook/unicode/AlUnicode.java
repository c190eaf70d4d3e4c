package com.obrovex.engbook.unicode;

import java.text.Normalizer;

/**
 * Engine helper (the book engine is not part of this source): character tests and the sort key
 * for titles.
 */
public class AlUnicode {
	public static boolean isLatinLetterOrDigit(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
	}

	/**
	 * The text without accents, so that "é" sorts with "e".
	 */
	public static String getStringForAlphabeticSort(String s) {
		if (s == null) return "";
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{Mn}", "");
	}
}
