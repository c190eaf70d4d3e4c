package com.obrovex.engbook.bookobj;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.obrovex.engbook.forpublic.AlBitmap;

/**
 * Engine helper (the book engine is not part of this source): pictures from the resources.
 */
public class AlUtilFunc {

	/** The picture as a bitmap with its width; bmp is null when it can't be read. */
	public static AlBitmap loadImageFromResources(Resources res, int id) {
		AlBitmap b = new AlBitmap();
		b.bmp = BitmapFactory.decodeResource(res, id);
		if (b.bmp != null)
			b.width = b.bmp.getWidth();
		return b;
	}
}
