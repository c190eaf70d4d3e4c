package com.obrovex.engbook.forpublic;

/**
 * Engine data type (the book engine is not part of this source): the hyphenation languages,
 * stored by ordinal.
 */
public class EngBookMyType {
	public enum TAL_HYPH_LANG {
		none, english, russian, ukrainian, belarusian, bulgarian, german, french, spanish, italian,
		portuguese, polish, czech, slovak, dutch, swedish, danish, norwegian, finnish, hungarian,
		romanian, croatian, serbian, slovenian, greek, turkish;

		/**
		 * Matches by ordinal; an unknown number gives null.
		 */
		public static TAL_HYPH_LANG fromInt(int i) {
			for (TAL_HYPH_LANG n : values()) {
				if (n.ordinal() == i) return n;
			}
			return null;
		}
	}
}
