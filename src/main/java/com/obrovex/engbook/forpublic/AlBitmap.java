package com.obrovex.engbook.forpublic;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Engine data type (the book engine is not part of this source): a bitmap with its canvas and
 * width, and a marker that tells one loaded picture from the next.
 */
public class AlBitmap {
	public Bitmap bmp = null;
	public Canvas canvas = null;
	public int width = 0;
	public int marker = 0;
}
