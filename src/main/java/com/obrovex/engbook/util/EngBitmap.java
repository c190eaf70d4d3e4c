package com.obrovex.engbook.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.obrovex.engbook.forpublic.AlBitmap;

/**
 * Engine helper (the book engine is not part of this source): the page bitmaps.
 */
public class EngBitmap {

	/**
	 * Makes b hold a w x h bitmap (config null: ARGB_8888) with its canvas, keeping one of that
	 * size and config. False when it can't be had.
	 */
	public static boolean reCreateBookBitmap(AlBitmap b, int w, int h, Bitmap.Config config) {
		if (config == null)
			config = Bitmap.Config.ARGB_8888;
		try {
			if (b.bmp == null || b.bmp.getWidth() != w || b.bmp.getHeight() != h || b.bmp.getConfig() != config) {
				if (b.bmp != null)
					b.bmp.recycle();
				b.bmp = Bitmap.createBitmap(w, h, config);
				b.canvas = new Canvas(b.bmp);
			}
			b.width = w;
			return true;
		} catch (Throwable e) {
			b.bmp = null;
			b.canvas = null;
			b.width = 0;
			return false;
		}
	}
}
