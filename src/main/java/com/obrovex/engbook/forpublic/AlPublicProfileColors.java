package com.obrovex.engbook.forpublic;

import java.io.Serializable;

/**
 * Engine data type (the book engine is not part of this source): the text colours of one
 * profile (RGB), the override switches for styled text, the background bitmaps and mode (a bit
 * field), and the status line margins.
 */
public class AlPublicProfileColors implements Serializable {
	public int colorText = 0;
	public int colorBack = 0xffffff;
	public int colorTitle = 0;
	public int colorBold = 0;
	public int colorItalic = 0;
	public int colorBoldItalic = 0;
	public int colorCode = 0;
	public int colorLink = 0;
	public int colorFlet = 0;

	public boolean overrideColorBold = false;
	public boolean overrideColorItalic = false;
	public boolean overrideColorBoldItalic = false;
	public boolean overrideColorCode = false;
	public boolean clockUnderText = false;

	public int backgroundMode = 3;
	public transient AlBitmap background = null;
	public transient AlBitmap backgroundTexture = null;

	public int statusTopMargin = 0;
	public int statusBottomMargin = 0;
}
