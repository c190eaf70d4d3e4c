package com.obrovex.viscomp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obrovex.book.TBook;
import com.obrovex.mainApp;
import com.obrovex.prefs.TPref;
import com.obrovex.utils.finit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The reader screen's header and status lines above and below the page. Each shows what its
 * options say of the open book; with no book open, both are empty.
 */
public class TStatusView extends TextView {

	public TStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The status size or font changed: the lines take them for the screen's density (the
	 * stand-in takes both together, whatever font says).
	 */
	public static void updateDPISize(boolean font) {
		mainApp.device.repaintStatus();
	}

	/**
	 * One item of the open book, as the stand-in engine knows it (it knows no chapters), with the
	 * percent read given.
	 */
	public static String getInfo(finit.ESTATUSINFO info, int percent) {
		TBook.TBookInfo b = mainApp.book.bookInfo;
		if (b.fileName == null) return "";
		String authors = TextUtils.join(", ", b.authors);
		switch (info) {
			case info_title:
				return b.title;
			case info_author:
				return authors;
			case info_author_title:
				return authors.isEmpty() ? b.title : authors + ". " + b.title;
			case info_filename:
				return new File(b.fileName).getName();
			case info_percent:
				return percent + "%";
		}
		return "";
	}

	/** How far the open book is read, in percent, as the base of books read keeps it. */
	public static int getPercent() {
		String name = mainApp.book.bookInfo.fileName;
		return name == null ? 0 : (int) (mainApp.base.getPercent(name) + 0.5f);
	}

	/**
	 * The status line's items, separated by spaces: the info, the percent, the battery level and
	 * the time, each unless its bit of progressLineParam hides it. Only the engine counts pages.
	 */
	public static String getStatusText(Context context, int percent) {
		if (mainApp.book.bookInfo.fileName == null) return "";
		StringBuilder line = new StringBuilder();
		int param = mainApp.pref.options.progressLineParam;
		if ((param & TPref.PROGRESS_LINE_STATUS_DISABLE_INFO) == 0)
			add(line, getInfo(mainApp.pref.options.infoStatus, percent));
		if ((param & TPref.PROGRESS_LINE_STATUS_DISABLE_PERCENT) == 0)
			add(line, percent + "%");
		if ((param & TPref.PROGRESS_LINE_STATUS_DISABLE_BATTERY) == 0) {
			// the system keeps its last battery broadcast
			Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (battery != null)
				add(line, battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100) + "%");
		}
		if ((param & TPref.PROGRESS_LINE_STATUS_DISABLE_TIME) == 0)
			add(line, new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date()));
		return line.toString();
	}

	private static void add(StringBuilder line, String item) {
		if (item.isEmpty()) return;
		if (line.length() > 0) line.append(' ');
		line.append(item);
	}
}
