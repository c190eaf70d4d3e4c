package com.obrovex.engbook.forpublic;

import java.io.Serializable;

/**
 * Engine data type (the book engine is not part of this source): eight font slots (0 text,
 * 1 monospace, 2 title, 3 first letter, 4-7 custom). font_sizes[0] is the text size, the others
 * are percent of it; font_names null means the default font.
 */
public class AlPublicProfileFonts implements Serializable {
	public String[] font_names = new String[8];
	public boolean[] font_bolds = new boolean[8];
	public boolean[] font_italics = new boolean[8];
	public int[] font_interlines = new int[8];
	public int[] font_widths = new int[8];
	public int[] font_weight = new int[8];
	public int[] font_letterspacing = new int[8];
	public int[] font_spacewidths = new int[8];
	public float[] font_sizes = new float[8];
	public int notes_size = 65;
	public int first_letter_shift = 0;
	public boolean cleartype = true;

	public AlPublicProfileFonts() {
		for (int i = 0; i < 8; i++) {
			font_interlines[i] = 10;
			font_widths[i] = 100;
			font_spacewidths[i] = 10;
			font_sizes[i] = 100;
		}
	}
}
