package com.obrovex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Shared enums and small helpers: device types, commands, status line contents, number parsing,
 * password obfuscation and time formatting.
 */
public class finit {

	/**
	 * devAll0 is a plain Android device; the others are e-ink readers.
	 */
	public enum DEVICE_TYPE {
		devAll0, devEinkMono, devEinkColor, devOnyxOld, devOnyxMono, devOnyxColor
	}

	/**
	 * What the status line or the header shows besides time, pages and battery. Stored by ordinal.
	 */
	public enum ESTATUSINFO {
		info_none, info_title, info_author, info_author_title, info_chapter, info_filename, info_percent;

		/**
		 * Matches by ordinal; an unknown number gives null.
		 */
		public static ESTATUSINFO fromInt(int i) {
			for (ESTATUSINFO n : values()) {
				if (n.ordinal() == i) return n;
			}
			return null;
		}
	}

	public enum ECOMMANDS {
		command_nothins,
		command_forward, command_backward,
		command_menu, command_options, command_hide, command_exit,
		command_open_book, command_open_file, command_open_recent, command_open_library, command_open_opds,
		command_open_bookbookmark, command_open_documenttree, command_open_networkstorage, command_favorites,
		command_top100,
		command_toc, command_search, command_select_all, command_viewbookmarks,
		command_add_bookmark, command_add_quickbookmark, command_gotopercent, command_bookinfo,
		command_dictionary, command_autoscroll, command_tts,
		command_change_daynight, command_fullscreen,
		command_inc_backlight_all, command_dec_backlight_all, command_onyx_backlight_menu,
		command_load_profile_1, command_load_profile_2, command_load_profile_3, command_load_profile_4,
		command_load_profile_5, command_load_profile_6, command_load_profile_7, command_load_profile_8,
		command_load_profile_9,
		command_backup, command_restore, command_reset, command_cardchange, command_send_log
	}

	/**
	 * A positive value replaces the margin limit of the two-column check.
	 */
	public static int MARGINS_VALUE = 0;

	private static final int PASS_MASK = 0xe000;

	/**
	 * Hides a password for the ini file and shows it again: text whose first char lies in
	 * U+E000..U+EFFF is decoded, any other text is encoded (each char into two such chars).
	 */
	public static String WritePass(String s) {
		if (s == null || s.length() == 0) return s;
		StringBuilder sb = new StringBuilder();
		if ((s.charAt(0) & 0xf000) == PASS_MASK) {
			for (int i = 0; i + 1 < s.length(); i += 2) {
				int hi = (s.charAt(i) ^ 0x5a) & 0xff;
				int lo = (s.charAt(i + 1) ^ 0xa5) & 0xff;
				sb.append((char) ((hi << 8) | lo));
			}
		} else {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				sb.append((char) (PASS_MASK | (((c >> 8) ^ 0x5a) & 0xff)));
				sb.append((char) (PASS_MASK | ((c ^ 0xa5) & 0xff)));
			}
		}
		return sb.toString();
	}

	/**
	 * Reads a number written with a dot or a comma; anything unreadable gives def.
	 */
	public static float customStringToFloat(String s, float def) {
		if (s == null) return def;
		try {
			return Float.parseFloat(s.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static int customStringToInt(String s, int def) {
		if (s == null) return def;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * The app's private files folder, without a trailing "/".
	 */
	public static String getRealFileName(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * ms as hours and minutes ("12:05"), with seconds when withSeconds is set ("12:05:09").
	 */
	public static String getFormattedInterval(long ms, boolean withSeconds) {
		long sec = ms / 1000;
		if (withSeconds)
			return String.format(Locale.ROOT, "%d:%02d:%02d", sec / 3600, (sec / 60) % 60, sec % 60);
		return String.format(Locale.ROOT, "%d:%02d", sec / 3600, (sec / 60) % 60);
	}

	/**
	 * Copies all that is left in a stream to another; neither is closed.
	 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[16384];
		int n;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
	}

	/**
	 * The text (UTF-8) that an HTTP address serves; timeout in ms for connecting and for reading.
	 */
	public static String readUrl(String address, int timeout) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
		c.setConnectTimeout(timeout);
		c.setReadTimeout(timeout);
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copyStream(in, out);
			return out.toString("UTF-8");
		} finally {
			c.disconnect();
		}
	}
}
