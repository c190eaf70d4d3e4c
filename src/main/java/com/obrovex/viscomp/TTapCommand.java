/*
 * Maps each command code kept in the settings to its command, its display name and a flag that
 * puts it in the quick panel list, all from one fixed table. Both lookups scan the table from the
 * start and return the first match, falling back to command_nothins or code 0. The list builders
 * walk the same table in the same order with the same filter, so their name and code arrays line
 * up index by index, either over all 35 entries or over the 22 flagged ones.
 */
package com.obrovex.viscomp;

import com.obrovex.utils.finit;

/**
 * The commands a tap, swipe, key or quick panel slot can run. The int code is what the settings
 * store; it must never change for a command. Code 0 runs nothing.
 */
public class TTapCommand {
	/**
	 * Stored value of the command; the table gives the codes 0 to 34, each once, so a code finds a
	 * single entry.
	 */
	private final int code;
	private final finit.ECOMMANDS command;
	private final String name;
	/**
	 * True for entries offered in the quick panel list; unflagged ones, such as paging, the
	 * backlight steps and the profiles, appear only in the full list and are refused by
	 * getCommandByInt when onlyIcons is set.
	 */
	private final boolean icon;

	private TTapCommand(int code, finit.ECOMMANDS command, String name, boolean icon) {
		this.code = code;
		this.command = command;
		this.name = name;
		this.icon = icon;
	}

	/**
	 * Table order is the order of the names and values arrays shown to the user; moving an entry
	 * reorders those lists but keeps its stored code.
	 */
	private static final TTapCommand[] ALL = {
		new TTapCommand(0, finit.ECOMMANDS.command_nothins, "Nothing", true),
		new TTapCommand(1, finit.ECOMMANDS.command_forward, "Next page", false),
		new TTapCommand(2, finit.ECOMMANDS.command_backward, "Previous page", false),
		new TTapCommand(3, finit.ECOMMANDS.command_menu, "Menu", true),
		new TTapCommand(4, finit.ECOMMANDS.command_options, "Settings", true),
		new TTapCommand(5, finit.ECOMMANDS.command_open_file, "Open file", true),
		new TTapCommand(6, finit.ECOMMANDS.command_open_recent, "Recent books", true),
		new TTapCommand(7, finit.ECOMMANDS.command_open_library, "Library", true),
		new TTapCommand(8, finit.ECOMMANDS.command_favorites, "Favorites", true),
		new TTapCommand(9, finit.ECOMMANDS.command_open_opds, "Network libraries", true),
		new TTapCommand(10, finit.ECOMMANDS.command_toc, "Contents", true),
		new TTapCommand(11, finit.ECOMMANDS.command_search, "Search", true),
		new TTapCommand(12, finit.ECOMMANDS.command_viewbookmarks, "Bookmarks", true),
		new TTapCommand(13, finit.ECOMMANDS.command_add_bookmark, "Add bookmark", true),
		new TTapCommand(14, finit.ECOMMANDS.command_add_quickbookmark, "Add quick bookmark", true),
		new TTapCommand(15, finit.ECOMMANDS.command_gotopercent, "Go to position", true),
		new TTapCommand(16, finit.ECOMMANDS.command_change_daynight, "Day / night", true),
		new TTapCommand(17, finit.ECOMMANDS.command_fullscreen, "Full screen", true),
		new TTapCommand(18, finit.ECOMMANDS.command_autoscroll, "Autoscroll", true),
		new TTapCommand(19, finit.ECOMMANDS.command_tts, "Read aloud", true),
		new TTapCommand(20, finit.ECOMMANDS.command_bookinfo, "Book info", true),
		new TTapCommand(21, finit.ECOMMANDS.command_top100, "Top 100", true),
		new TTapCommand(22, finit.ECOMMANDS.command_inc_backlight_all, "Backlight up", false),
		new TTapCommand(23, finit.ECOMMANDS.command_dec_backlight_all, "Backlight down", false),
		new TTapCommand(24, finit.ECOMMANDS.command_hide, "Minimize", true),
		new TTapCommand(25, finit.ECOMMANDS.command_exit, "Exit", true),
		new TTapCommand(26, finit.ECOMMANDS.command_load_profile_1, "Profile 1", false),
		new TTapCommand(27, finit.ECOMMANDS.command_load_profile_2, "Profile 2", false),
		new TTapCommand(28, finit.ECOMMANDS.command_load_profile_3, "Profile 3", false),
		new TTapCommand(29, finit.ECOMMANDS.command_load_profile_4, "Profile 4", false),
		new TTapCommand(30, finit.ECOMMANDS.command_load_profile_5, "Profile 5", false),
		new TTapCommand(31, finit.ECOMMANDS.command_load_profile_6, "Profile 6", false),
		new TTapCommand(32, finit.ECOMMANDS.command_load_profile_7, "Profile 7", false),
		new TTapCommand(33, finit.ECOMMANDS.command_load_profile_8, "Profile 8", false),
		new TTapCommand(34, finit.ECOMMANDS.command_load_profile_9, "Profile 9", false),
	};

	/**
	 * The command of a code; with onlyIcons, only the commands of the quick panel list count. An
	 * unknown code gives command_nothins.
	 */
	public static finit.ECOMMANDS getCommandByInt(int code, boolean onlyIcons) {
		for (TTapCommand t : ALL) {
			// With onlyIcons, an unflagged entry is skipped even when its code matches, so code 1
			// gives command_nothins there but command_forward otherwise.
			if (t.code == code && (t.icon || !onlyIcons)) return t.command;
		}
		return finit.ECOMMANDS.command_nothins;
	}

	/**
	 * The code of a command; 0 for a command no tap can run.
	 */
	public static int getIntByCommand(finit.ECOMMANDS command) {
		for (TTapCommand t : ALL) {
			// A command absent from the table also yields 0, the same code as command_nothins.
			if (t.command == command) return t.code;
		}
		return 0;
	}

	private static int count(boolean onlyIcons) {
		int n = 0;
		for (TTapCommand t : ALL) if (t.icon || !onlyIcons) n++;
		return n;
	}

	private static String[] names(boolean onlyIcons) {
		// Sized by count with the same filter, so the array is filled exactly: 35 names for all
		// entries, 22 for the flagged ones.
		String[] res = new String[count(onlyIcons)];
		int n = 0;
		for (TTapCommand t : ALL) if (t.icon || !onlyIcons) res[n++] = t.name;
		return res;
	}

	private static int[] values(boolean onlyIcons) {
		int[] res = new int[count(onlyIcons)];
		int n = 0;
		for (TTapCommand t : ALL) if (t.icon || !onlyIcons) res[n++] = t.code;
		return res;
	}

	public static String[] getArrNames() {
		return names(false);
	}

	public static int[] getArrValues() {
		return values(false);
	}

	public static String[] getArrIconNames() {
		return names(true);
	}

	public static int[] getArrIconValues() {
		return values(true);
	}
}
