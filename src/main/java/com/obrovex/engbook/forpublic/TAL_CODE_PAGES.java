package com.obrovex.engbook.forpublic;

/**
 * Engine data type (the book engine is not part of this source): the code pages a book can be
 * read with, as names and numbers (-1 is automatic detection).
 */
public class TAL_CODE_PAGES {
	private static final String[] NAMES = {"Auto", "UTF-8", "UTF-16LE", "UTF-16BE", "Windows-1250",
			"Windows-1251", "Windows-1252", "KOI8-R", "CP866", "ISO-8859-1"};
	private static final int[] CODES = {-1, 65001, 1200, 1201, 1250, 1251, 1252, 20866, 866, 28591};

	public static String[] getAllPagesStr() {
		return NAMES.clone();
	}

	public static int[] getAllPagesInt() {
		return CODES.clone();
	}
}
