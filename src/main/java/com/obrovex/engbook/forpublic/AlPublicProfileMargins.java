package com.obrovex.engbook.forpublic;

import java.io.Serializable;

/**
 * Engine data type (the book engine is not part of this source): the text margins of one
 * profile, in pixels or, with marginInPercent, in percent.
 */
public class AlPublicProfileMargins implements Serializable {
	public int marginLeft = 0;
	public int marginRight = 2;
	public int marginTop = 0;
	public int marginBottom = 0;
	public boolean marginInPercent = false;
}
