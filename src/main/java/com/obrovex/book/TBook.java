package com.obrovex.book;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.obrovex.engbook.forpublic.AlBitmap;
import com.obrovex.mainApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the book engine, which lays out and draws the pages and is not part of this code.
 * It holds only the members that the program calls, each doing the plain thing its name says with the
 * data at hand: openBook records the book as open, and so on. No book format is parsed.
 */
public class TBook {

	/** What is known of the open book. */
	public static class TBookInfo {
		public String fileName;
		public String title;
		public final List<String> authors = new ArrayList<>();
	}

	private int position = 0;

	public final TBookInfo bookInfo = new TBookInfo();

	/**
	 * Records the book as open, and in the base of books read (this stand-in opens each book at its
	 * start), and shows it; the path may carry extras after a \u0001.
	 */
	public void openBook(String fullPath) {
		String path = fullPath;
		int i = path.indexOf('\u0001');
		if (i >= 0) path = path.substring(0, i);
		bookInfo.fileName = path;
		String t = new File(path).getName();
		int dot = t.lastIndexOf('.');
		bookInfo.title = dot > 0 ? t.substring(0, dot) : t;
		mainApp.base.setLastRead(fullPath, bookInfo.title, 0f);
		if (mainApp.mainActivity != null) mainApp.mainActivity.updatePage();
	}

	/** Loads a skin picture from the settings folder; null if there is none. */
	public AlBitmap loadSkinBitmap(String name) {
		Bitmap b = BitmapFactory.decodeFile(mainApp.device.configPath + name);
		if (b == null) return null;
		AlBitmap res = new AlBitmap();
		res.bmp = b;
		res.width = b.getWidth();
		return res;
	}

	/** The cover of the open book: a plain picture with its title; null when no book is open. */
	public Bitmap getCover() {
		if (bookInfo.fileName == null) return null;
		Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(0xff4a5f7e);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.WHITE);
		p.setTextSize(28);
		p.setTextAlign(Paint.Align.CENTER);
		c.drawText(bookInfo.title, 150, 200, p);
		return b;
	}

	/** The typeface of a font by its name; null for no name. */
	public Typeface getFontExample(String name, int style, boolean forList) {
		return name == null ? null : Typeface.create(name, style);
	}

	/** Goes to a position in the text. */
	public void gotoPos(int pos) {
		position = pos;
	}
}
