package com.obrovex.book;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.engbook.forpublic.AlBitmap;
import com.obrovex.engbook.forpublic.AlPublicProfileFonts;
import com.obrovex.mainApp;
import com.obrovex.viscomp.TMainActivity;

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
		/** The code page the book was read in, and the one asked for at its next opening. */
		public int cpRead = -1, cpNeed = -1;
	}

	/** How the engine lays out the open book. */
	public static class TEngOptions {
		/** The book is Chinese-formatted text, which has no hanging punctuation. */
		public boolean chinezeSpecial;
	}

	public final TEngOptions engOptions = new TEngOptions();

	/** The fonts the settings offer: the font families, then the fonts of /system/fonts. */
	public final List<String> listFont = new ArrayList<>();

	public TBook() {
		reloadFontList();
	}

	public final TBookInfo bookInfo = new TBookInfo();

	/**
	 * Records the book as open, and in the base of books read (this stand-in opens each book at its
	 * start), and shows it; the path may carry extras after a \u0001.
	 */
	public void openBook(String fullPath) {
		String path = fullPath;
		int i = path.indexOf('\u0001');
		if (i >= 0) path = path.substring(0, i);
		// the book is read in the code page asked for it; another book starts with automatic
		if (!path.equals(bookInfo.fileName)) bookInfo.cpNeed = -1;
		bookInfo.cpRead = bookInfo.cpNeed;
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

	/** The settings of the profile changed: the reader screen takes them. */
	public void setNewProfile() {
		setNewProfile(true);
	}

	/**
	 * Shows the reader screen in the active profile: colours, the text font and size, the status
	 * and header lines. reload also takes the book's layout anew, which the stand-in has none of.
	 */
	public void setNewProfile(boolean reload) {
		TMainActivity a = mainApp.mainActivity;
		if (a == null) return;
		a.updatePage();
		AlPublicProfileFonts f = mainApp.pref.getActiveProfileFont();
		TextView page = a.findViewById(R.id.page);
		page.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f.font_sizes[0]);
		page.setTypeface(getFontExample(f.font_names[0], 0, false));
		mainApp.device.repaintStatus();
	}

	/** The selection, search and marker colours changed; the stand-in page draws none of them. */
	public void updateServiceColors() {
	}

	/** Page size, notes and image options changed: the page is laid out anew. */
	public void updateOptionsParameters() {
		setNewProfile(true);
	}

	/** The hyphenation language changed: the page is laid out anew. */
	public void updateHyphen() {
		setNewProfile(true);
	}

	/** The separator between two pages changed: the page is laid out anew. */
	public void updatePageDelitimer() {
		setNewProfile(true);
	}

	/** An open book can be read in another code page. */
	public boolean bookCanChangeCP() {
		return bookInfo.fileName != null;
	}

	/** Fills listFont as the font options say: the families, and the system fonts when asked for. */
	public void reloadFontList() {
		listFont.clear();
		listFont.add("sans-serif");
		listFont.add("serif");
		listFont.add("monospace");
		File[] files = new File(SYSTEM_FONTS).listFiles();
		if (mainApp.pref.options.useFontsSystem && files != null) {
			for (File file : files) {
				String n = file.getName();
				int dot = n.lastIndexOf('.');
				if (dot > 0 && (!n.startsWith("Noto") || mainApp.pref.options.useFontsNoto))
					listFont.add(n.substring(0, dot));
			}
		}
	}

	private static final String SYSTEM_FONTS = "/system/fonts";

	/**
	 * The typeface of a font from listFont in the style (Typeface.BOLD, ITALIC...); a family name
	 * or a font file of /system/fonts. Null for no name.
	 */
	public Typeface getFontExample(String name, int style, boolean flag) {
		if (name == null) return null;
		for (String ext : new String[]{".ttf", ".otf"}) {
			File f = new File(SYSTEM_FONTS, name + ext);
			if (f.isFile())
				return Typeface.create(Typeface.createFromFile(f), style);
		}
		return Typeface.create(name, style);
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

	/** Goes to a position in the text; the stand-in shows no pages to move through. */
	public void gotoPos(int pos) {
	}
}
