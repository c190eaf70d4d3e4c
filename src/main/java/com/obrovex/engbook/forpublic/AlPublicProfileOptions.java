package com.obrovex.engbook.forpublic;

import java.io.Serializable;

/**
 * Engine data type (the book engine is not part of this source): the profile the engine lays
 * text out with; colors, fonts and margins point at the active day or night sets.
 */
public class AlPublicProfileOptions implements Serializable {
	public AlPublicProfileColors colors = null;
	public AlPublicProfileFonts fonts = null;
	public AlPublicProfileMargins margins = null;

	public int emptyLineHeight = 100;
	public int paragraphSpacing = 20;
	public int first_letter_mode = 0;
	public int first_letter_extened = 0;
	public boolean justify = true;
	public boolean verticalAlign = false;
	public boolean sectionNewScreen = false;
	public boolean twoColumn = true;
	public boolean englishIdent = false;
	public boolean handingPunctuation = false;
	public boolean keepOneItem = false;
}
