/*
 * Builds a flat static list of settings entries that encodes a tree through parent links, and
 * builds it only while settingsList is empty. makeMenu creates each entry with addValue, which
 * stamps a running index and finds the nesting depth by walking the parent chain. addEnabled can
 * attach a predicate that is evaluated later, not at build time. Which entries exist is decided
 * during the build from proMode, the device type and flags, a few preferences and the Android SDK
 * level. Each parent is appended before its children, and a closing loop rewrites every index to
 * the entry's list position plus one.
 */
package com.obrovex.viscomp.dialogs.settings;

import android.os.Build;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TPref;
import com.obrovex.utils.OnyxUtils;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.finit;

import java.util.ArrayList;

/**
 * One node of the settings tree: a directory when kind is tDir, otherwise a single editable value,
 * action or text block. A node stores no children. Its place in the tree is given by parent, and
 * its place in display order by its position in settingsList.
 */
public class ListSettingsBaseType {
	/**
	 * String resource id shown for the entry. makeMenu passes 0 only for the two tSimpleText
	 * entries under the info directory, so code that resolves this id has to handle 0 for those.
	 */
	public int title = 0;
	/**
	 * Defaults to tDir, but addValue always overwrites it with the caller's kind, so the default
	 * only matters for instances built some other way.
	 */
	public OPTIONS_SHORT kind = OPTIONS_SHORT.tDir;
	/**
	 * Identifies the concrete option behind a leaf entry. Every tDir entry that makeMenu creates
	 * passes null here. Several option types are added in more than one place (for example
	 * list_page_statustap or bool_page_jusify in pro mode), so this value does not pick out a
	 * single entry, while index does.
	 */
	public TBaseSettingDialog.OPTIONS_TYPE optionsType = null;
	
	/**
	 * Directory that contains this entry, or null for a top-level entry. addValue walks this chain
	 * to compute level, so a cycle here would make that loop run forever; makeMenu cannot create
	 * one because a parent always exists before its child.
	 */
	public ListSettingsBaseType parent = null;
	/**
	 * One-based position of the entry in settingsList once makeMenu has finished. addValue first
	 * sets it from the init_index counter, and the final loop of makeMenu overwrites it with the
	 * real position.
	 */
	public int index = 0;
	/**
	 * Lower bound for numeric entries. Entries made through the four-argument addValue get 0 for
	 * valMin, valMax and fieldLength alike, and makeMenu sets ranges only on tInt and tFloat
	 * entries.
	 */
	public int valMin;
	/**
	 * Upper bound for numeric entries, for example 150 for the character width entries and 1500
	 * for the animation time entry.
	 */
	public int valMax;
	/**
	 * In every tInt entry built by makeMenu this equals the character count of the wider bound,
	 * including a minus sign: -50..50 gives 3, 300..1500 gives 4, 0..9 gives 1. The single tFloat
	 * range 5..100 uses 5 instead.
	 */
	public int fieldLength;
	
	/**
	 * Nesting depth, computed once in addValue: 0 for a top-level entry, 1 for a child of a
	 * top-level directory, and so on. Example: the fonts root is 0, its Text directory 1, and the
	 * font name entry inside that directory 2.
	 */
	public int level = 0;
	
	/**
	 * Shared, process-wide store of all entries in display order, filled by makeMenu. The initial
	 * capacity of 512 only presizes the backing array; the list grows past it if more entries are
	 * added. Any non-empty content makes makeMenu return early.
	 */
	public static ArrayList<ListSettingsBaseType> settingsList = new ArrayList<>(512);
	
	/**
	 * Optional predicate that reports whether the entry is currently active. It is null unless
	 * addEnabled set it. The lambdas given in makeMenu read preferences or book state each time
	 * they are called, so their answer follows later changes without a rebuild.
	 */
	public isOptionsEnabled isEnabled = null;
	
	/**
	 * Kind of a settings entry. makeMenu uses tDir for every directory and one of the other
	 * constants for each leaf, for example tInt for ranged integers, tStringPass for password
	 * fields and tSimpleText for plain text blocks.
	 */
	public enum OPTIONS_SHORT {
		tDir, tFonts, tColor, tSkin1, tPath, tInt, tFloat, tList, tBool, tString, tStringPass, tActionList, tAction, tSimpleText, tSearchRes
	}
	
	/**
	 * Single-method callback, so makeMenu can pass lambdas. One instance may be shared by many
	 * entries, as with the long-tap and refresh predicates.
	 */
	public interface isOptionsEnabled {
		boolean isEnabled();
	}
	
	/**
	 * Shorthand for entries without a numeric range: forwards to the full overload with valMin,
	 * valMax and fieldLength all 0.
	 */
	public static ListSettingsBaseType addValue(int title, ListSettingsBaseType.OPTIONS_SHORT kind, TBaseSettingDialog.OPTIONS_TYPE optionsType, ListSettingsBaseType parent) {
		return addValue(title, kind, optionsType, parent, 0, 0, 0);
	}
	
	/**
	 * Sets the predicate on an already created entry and returns that same entry, so it can wrap
	 * an addValue call inside settingsList.add. A later call replaces the earlier predicate.
	 * Passing null leaves the entry with no predicate.
	 */
	public static ListSettingsBaseType addEnabled(ListSettingsBaseType item, isOptionsEnabled enabled) {
		item.isEnabled = enabled;
		return item;
	}
	
	/**
	 * Running counter behind the provisional index. It is static and nothing shown resets it, so
	 * it keeps counting across every addValue call in the process.
	 */
	private static int init_index = 0;
	
	/**
	 * Creates an entry without adding it to settingsList; the caller must do that. The entry is
	 * not linked into its parent; the tree exists only through the parent field. Its level is
	 * fixed here, so re-parenting an entry later would leave level stale.
	 */
	public static ListSettingsBaseType addValue(int title, ListSettingsBaseType.OPTIONS_SHORT kind, TBaseSettingDialog.OPTIONS_TYPE optionsType, ListSettingsBaseType parent, int valMin, int valMax, int fieldLength) {
		ListSettingsBaseType item = new ListSettingsBaseType();
		item.isEnabled = null;
		item.title = title;
		item.kind = kind;
		item.optionsType = optionsType;
		item.parent = parent;
		item.valMin = valMin;
		item.valMax = valMax;
		item.fieldLength = fieldLength;
		// Pre-increment, so the first entry ever created gets 1, matching the one-based numbering
		// that makeMenu applies at the end.
		item.index = (++init_index);
		// Reset before counting so the loop below alone determines the depth.
		item.level = 0;
		
		// nesting depth in the settings tree
		while (parent != null) {
			// Steps up one ancestor per pass and counts it. Example: for an entry under common >
			// sync network > sync > alreader, the loop runs four times and level becomes 4.
			parent = parent.parent;
			item.level++;
		}

		// The same object is returned; the caller usually passes it straight to settingsList.add
		// or to addEnabled.
		return item;
	}
	
	/**
	 * Populates settingsList in display order. Every condition (proMode, device type and flags,
	 * realCalcPages, chinezeSpecial, SDK level) is read once here, so entries that exist or are
	 * missing stay that way until the list is emptied and this runs again. It reads
	 * mainApp.device, mainApp.pref.options and mainApp.book.engOptions directly, so those must be
	 * non-null when it is called.
	 */
	public static void makeMenu() {
		// Makes repeated calls harmless: a second call while the list holds anything returns
		// without adding duplicates or advancing init_index.
		if (settingsList.size() > 0)
			return;
		
//Fonts
		settingsList.add(addValue(mainApp.proMode?R.string.setting_fonts:R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
		// settingsList.add returns only a boolean, so each directory is fetched back as the last
		// element to serve as the parent of the entries that follow. This only works because
		// nothing else is appended in between.
		ListSettingsBaseType fonts = settingsList.get(settingsList.size() - 1);
		// Pro mode builds six per-role font directories plus common entries under the fonts root.
		// The else branch puts only four entries straight under the root.
		if (mainApp.proMode) {
// Text
			settingsList.add(addValue(R.string.setting_fonts_text, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, fonts));
			// Each per-role directory built below follows the same pattern: font name, size, bold,
			// italic, character width, space width, weight and line spacing. They differ only in
			// the option types and in a few ranges.
			ListSettingsBaseType text = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_fonts_name, ListSettingsBaseType.OPTIONS_SHORT.tFonts, TBaseSettingDialog.OPTIONS_TYPE.fonts_text, text));
			// The only tFloat entry. It uses an absolute size range of 5..100 with field length 5,
			// while the other roles below use a relative tInt size.
			settingsList.add(addValue(R.string.setting_fonts_size_abs, ListSettingsBaseType.OPTIONS_SHORT.tFloat, TBaseSettingDialog.OPTIONS_TYPE.float_textsize, text, 5, 100, 5));
			settingsList.add(addValue(R.string.setting_fonts_bold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_bold_text, text));
			settingsList.add(addValue(R.string.setting_fonts_italic, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_italic_text, text));
			// Character width ranges 50..150 for every role in this directory group. The status
			// font's width, added later, uses 50..200 instead.
			settingsList.add(addValue(R.string.setting_fonts_charwidth, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_charwidth, text, 50, 150, 3));
			settingsList.add(addValue(R.string.setting_fonts_spacewidth, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_font_spacewidthtext, text));
			// Letter spacing appears only in the Text directory and allows negative values,
			// -20..20, hence the field length of 3 for "-20".
			settingsList.add(addValue(R.string.setting_fonts_letterspace, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_letterspace, text, -20, 20, 3));
			settingsList.add(addValue(R.string.setting_fonts_charweight, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_charweight, text, 0, 10, 2));
			settingsList.add(addValue(R.string.setting_fonts_line_spacing, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_linespace_text, text, -50, 50, 3));
// Mono
			settingsList.add(addValue(R.string.setting_fonts_monospace, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, fonts));
			ListSettingsBaseType mono = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_fonts_name, ListSettingsBaseType.OPTIONS_SHORT.tFonts, TBaseSettingDialog.OPTIONS_TYPE.fonts_mono, mono));
			// Relative size, 10..200, shared by the mono, title, flet and both custom directories.
			// The notes style uses a narrower 30..100 later.
			settingsList.add(addValue(R.string.setting_fonts_size_rel, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_monosize, mono, 10, 200, 3));
			settingsList.add(addValue(R.string.setting_fonts_bold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_bold_mono, mono));
			settingsList.add(addValue(R.string.setting_fonts_italic, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_italic_mono, mono));
			settingsList.add(addValue(R.string.setting_fonts_charwidth, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_monocharwidth, mono, 50, 150, 3));
			settingsList.add(addValue(R.string.setting_fonts_spacewidth, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_font_monospacewidth, mono));
			settingsList.add(addValue(R.string.setting_fonts_charweight, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_monocharweight, mono, 0, 10, 2));
			settingsList.add(addValue(R.string.setting_fonts_line_spacing, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_linespace_mono, mono, -50, 50, 3));
// Title
			settingsList.add(addValue(R.string.setting_fonts_title, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, fonts));
			ListSettingsBaseType title = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_fonts_name, ListSettingsBaseType.OPTIONS_SHORT.tFonts, TBaseSettingDialog.OPTIONS_TYPE.fonts_title, title));
			settingsList.add(addValue(R.string.setting_fonts_size_rel, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_titlesize, title, 10, 200, 3));
			settingsList.add(addValue(R.string.setting_fonts_bold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_bold_title, title));
			settingsList.add(addValue(R.string.setting_fonts_italic, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_italic_title, title));
			settingsList.add(addValue(R.string.setting_fonts_charwidth, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_titlecharwidth, title, 50, 150, 3));
			settingsList.add(addValue(R.string.setting_fonts_spacewidth, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_font_titlespacewidth, title));
			settingsList.add(addValue(R.string.setting_fonts_charweight, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_titlecharweight, title, 0, 10, 2));
			settingsList.add(addValue(R.string.setting_fonts_line_spacing, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_linespace_title, title, -50, 50, 3));
// Flet
			settingsList.add(addValue(R.string.setting_fonts_firtsletter, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, fonts));
			ListSettingsBaseType flet = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_fonts_name, ListSettingsBaseType.OPTIONS_SHORT.tFonts, TBaseSettingDialog.OPTIONS_TYPE.fonts_flet, flet));
			settingsList.add(addValue(R.string.setting_fonts_size_rel, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_fletsize, flet, 10, 200, 3));
			settingsList.add(addValue(R.string.setting_fonts_bold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_bold_flet, flet));
			settingsList.add(addValue(R.string.setting_fonts_italic, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_italic_flet, flet));
			settingsList.add(addValue(R.string.setting_fonts_charwidth, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_fletcharwidth, flet, 50, 150, 3));
			settingsList.add(addValue(R.string.setting_fonts_spacewidth, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_font_fletspacewidth, flet));
			settingsList.add(addValue(R.string.setting_fonts_charweight, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_fletcharweight, flet, 0, 10, 2));
			// The shift range is -99..99, the widest symmetric range in this menu, and needs 3
			// characters for "-99".
			settingsList.add(addValue(R.string.setting_fonts_fletshift, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_fletshift, flet, -99, 99, 3));
// Custom1
			settingsList.add(addValue(R.string.setting_fonts_custom1, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, fonts));
			ListSettingsBaseType custom1 = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_fonts_name, ListSettingsBaseType.OPTIONS_SHORT.tFonts, TBaseSettingDialog.OPTIONS_TYPE.fonts_custom1, custom1));
			settingsList.add(addValue(R.string.setting_fonts_size_rel, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_custom1size, custom1, 10, 200, 3));
			settingsList.add(addValue(R.string.setting_fonts_bold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_bold_custom1, custom1));
			settingsList.add(addValue(R.string.setting_fonts_italic, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_italic_custom1, custom1));
			settingsList.add(addValue(R.string.setting_fonts_charwidth, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_custom1charwidth, custom1, 50, 150, 3));
			settingsList.add(addValue(R.string.setting_fonts_spacewidth, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_font_custom1spacewidth, custom1));
			settingsList.add(addValue(R.string.setting_fonts_charweight, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_custom1charweight, custom1, 0, 10, 2));
			settingsList.add(addValue(R.string.setting_fonts_line_spacing, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_linespace_custom1, custom1, -50, 50, 3));
// Custom2
			settingsList.add(addValue(R.string.setting_fonts_custom2, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, fonts));
			ListSettingsBaseType custom2 = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_fonts_name, ListSettingsBaseType.OPTIONS_SHORT.tFonts, TBaseSettingDialog.OPTIONS_TYPE.fonts_custom2, custom2));
			settingsList.add(addValue(R.string.setting_fonts_size_rel, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_custom2size, custom2, 10, 200, 3));
			settingsList.add(addValue(R.string.setting_fonts_bold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_bold_custom2, custom2));
			settingsList.add(addValue(R.string.setting_fonts_italic, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_italic_custom2, custom2));
			settingsList.add(addValue(R.string.setting_fonts_charwidth, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_custom2charwidth, custom2, 50, 150, 3));
			settingsList.add(addValue(R.string.setting_fonts_spacewidth, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_font_custom2spacewidth, custom2));
			settingsList.add(addValue(R.string.setting_fonts_charweight, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_custom2charweight, custom2, 0, 10, 2));
			settingsList.add(addValue(R.string.setting_fonts_line_spacing, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_linespace_custom2, custom2, -50, 50, 3));
//common
			settingsList.add(addValue(R.string.setting_fonts_paragraph_spacing, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_paragraphspace, fonts, 0, 200, 3));
			settingsList.add(addValue(R.string.setting_fonts_emptyline_height, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_empty_line, fonts, 0, 200, 3));
			settingsList.add(addValue(R.string.setting_fonts_cleartype, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_cleartype, fonts));
			settingsList.add(addValue(R.string.setting_fonts_usesystem, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_system, fonts));
			// Noto is active only while useFontsSystem is true. The flag is read on every call, so
			// changing it makes this entry active or inactive without a rebuild.
			settingsList.add(addEnabled(addValue(R.string.setting_fonts_usenoto, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_noto, fonts), () -> mainApp.pref.options.useFontsSystem));
			settingsList.add(addValue(R.string.setting_fonts_union, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_union, fonts));
		} else {
			// Non-pro fonts: four entries directly under the fonts root, reusing the Text role's
			// option types, so both modes edit the same values for these settings.
			settingsList.add(addValue(R.string.setting_fonts_name, ListSettingsBaseType.OPTIONS_SHORT.tFonts, TBaseSettingDialog.OPTIONS_TYPE.fonts_text, fonts));
			settingsList.add(addValue(R.string.setting_fonts_size_abs, ListSettingsBaseType.OPTIONS_SHORT.tFloat, TBaseSettingDialog.OPTIONS_TYPE.float_textsize, fonts, 5, 100, 5));
			settingsList.add(addValue(R.string.setting_fonts_line_spacing, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_linespace_text, fonts, -50, 50, 3));
			settingsList.add(addValue(R.string.setting_fonts_cleartype, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_font_cleartype, fonts));
		}

// Colors
		if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
			// The root title itself depends on proMode, so the same directory shows a different
			// label in each mode.
			settingsList.add(addValue(mainApp.proMode ? R.string.setting_colors:R.string.setting_colors_onyx, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
			ListSettingsBaseType colors = settingsList.get(settingsList.size() - 1);
			// Pro devAll0 nests the status and skins directories under colors, then lists the text
			// colors directly under colors.
			if (mainApp.proMode) {
// Status
				settingsList.add(addValue(R.string.setting_interface_status_header, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, colors));
				ListSettingsBaseType status = settingsList.get(settingsList.size() - 1);
				settingsList.add(addValue(R.string.setting_colors_colorstatus, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_status, status));
				settingsList.add(addValue(R.string.setting_colors_colorline, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_line, status));
				settingsList.add(addValue(R.string.setting_colors_colorstatusback, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_statusback, status));
				settingsList.add(addValue(R.string.setting_colors_usecolorstatusback, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_color_usestatusback, status));
// Skins
				settingsList.add(addValue(R.string.setting_colors_skins, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, colors));
				ListSettingsBaseType skins = settingsList.get(settingsList.size() - 1);
				settingsList.add(addValue(R.string.setting_colors_skinone, ListSettingsBaseType.OPTIONS_SHORT.tSkin1, TBaseSettingDialog.OPTIONS_TYPE.skin_one, skins));
				settingsList.add(addValue(R.string.setting_colors_skintwo, ListSettingsBaseType.OPTIONS_SHORT.tSkin1, TBaseSettingDialog.OPTIONS_TYPE.skin_two, skins));
				settingsList.add(addValue(R.string.setting_colors_textturemodeX, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_color_texturemodeX, skins));
				settingsList.add(addValue(R.string.setting_colors_textturemodeY, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_color_texturemodeY, skins));
				settingsList.add(addValue(R.string.setting_pages_skinscale, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_skinscale, skins));
				settingsList.add(addValue(R.string.setting_pages_separator, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_separator, skins));
				settingsList.add(addValue(R.string.setting_colors_fullskin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_color_fullskin, skins));
// Colors
				settingsList.add(addValue(R.string.setting_colors_colortext, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_text, colors));
				settingsList.add(addValue(R.string.setting_colors_colorback, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_back, colors));
				settingsList.add(addValue(R.string.setting_colors_colorlink, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_link, colors));
				settingsList.add(addValue(R.string.setting_colors_colorflet, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_flet, colors));
				settingsList.add(addValue(R.string.setting_colors_colortitle, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_title, colors));
				settingsList.add(addValue(R.string.setting_colors_colorcustom1, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_bold, colors));
				settingsList.add(addValue(R.string.setting_colors_colorcustom2, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_italic, colors));
				settingsList.add(addValue(R.string.setting_colors_colorcustom3, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_bolditalic, colors));
				settingsList.add(addValue(R.string.setting_colors_colorcustom4, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_code, colors));
				settingsList.add(addValue(R.string.setting_colors_select, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_select, colors));
				settingsList.add(addValue(R.string.setting_colors_find, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_find, colors));
				// The clock color is a tList, not a tColor, so it offers a fixed choice instead of
				// a free color.
				settingsList.add(addValue(R.string.setting_colors_clock, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_clockcolor, colors));
			} else {
				settingsList.add(addValue(R.string.setting_colors_colortext, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_text, colors));
				settingsList.add(addValue(R.string.setting_colors_colorback, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_back, colors));
				settingsList.add(addValue(R.string.setting_colors_colorlink, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_link, colors));
				settingsList.add(addValue(R.string.setting_colors_colorstatus, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_status, colors));
				settingsList.add(addValue(R.string.setting_colors_colorline, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_line, colors));
				settingsList.add(addValue(R.string.setting_colors_select, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_select, colors));
				settingsList.add(addValue(R.string.setting_colors_find, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_find, colors));
			}
		} else if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_color) || mainApp.device.isDevice(TCustomDevice.IS_DEVICE.eink_color)) {
			// Color e-ink devices get a separate, smaller root with only the link, flet and title
			// colors, and the onyx colors label is used regardless of mode.
			settingsList.add(addValue(R.string.setting_colors_onyx, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
			ListSettingsBaseType onyx = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_colors_colorlink, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_link, onyx));
			settingsList.add(addValue(R.string.setting_colors_colorflet, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_flet, onyx));
			settingsList.add(addValue(R.string.setting_colors_colortitle, ListSettingsBaseType.OPTIONS_SHORT.tColor, TBaseSettingDialog.OPTIONS_TYPE.color_title, onyx));
		}

// Pages
		if (!mainApp.proMode)
		{
			// In non-pro mode, margins and status are top-level directories placed before pages.
			// The pro branch further down nests the same option types under pages instead.
			settingsList.add(addValue(R.string.setting_pages_margins, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
			ListSettingsBaseType margins = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_margins_margintop, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_page_top, margins, 0, 30, 2));
			settingsList.add(addValue(R.string.setting_margins_marginside, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_page_left, margins, 0, 30, 2));
			// The gap between pages starts at 2, while the other three margins allow 0. All four
			// cap at 30.
			settingsList.add(addValue(R.string.setting_margins_marginbetweenpages, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_page_right, margins, 2, 30, 2));
			settingsList.add(addValue(R.string.setting_margins_marginbottom, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_page_bottom, margins, 0, 30, 2));
// Status
			settingsList.add(addValue(R.string.setting_interface_status_header, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
			// Non-pro status root. Inside it, status line, header and progress are subdirectories,
			// followed by entries that apply to the whole group.
			ListSettingsBaseType status = settingsList.get(settingsList.size() - 1);
			// Status line gets level 1 here but level 2 in pro mode, because in pro mode its
			// parent status sits under pages.
			settingsList.add(addValue(R.string.setting_interface_status, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, status));
			ListSettingsBaseType statusLine = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_pages_usestatus, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_usestatus, statusLine));
			settingsList.add(addValue(R.string.setting_interface_statusinfo, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_statusinfo, statusLine));
			if (mainApp.proMode)
				settingsList.add(addValue(R.string.setting_interface_statustap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_statustap, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_percent, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_percent, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_pages, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_pages, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_info, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_info, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_battery, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_battery, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_time, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_time, statusLine));

			// The header directory reuses the usestatus and statusinfo labels with header option
			// types, so its titles match those of the status line.
			settingsList.add(addValue(R.string.setting_interface_header, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, status));
			ListSettingsBaseType header = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_pages_usestatus, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_useheader, header));
			settingsList.add(addValue(R.string.setting_interface_statusinfo, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_headerinfo, header));
			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_interface_statustap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_headertap, header));
				settingsList.add(addValue(R.string.setting_pages_headerunderline, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_header_underline, header));
				settingsList.add(addValue(R.string.setting_pages_headercenter, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_header_center, header));
			}

			// The progress directory again reuses the usestatus label for list_page_useprogress.
			settingsList.add(addValue(R.string.setting_interface_progress, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, status));
			ListSettingsBaseType progress = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_pages_usestatus, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_useprogress, progress));
			settingsList.add(addValue(R.string.setting_pages_contentonprogress, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_contentprogress, progress));
			settingsList.add(addValue(R.string.setting_pages_batteryonprogress, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_batteryprogress, progress));
			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_pages_percentonprogress, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_percentprogress, progress));
				settingsList.add(addValue(R.string.setting_pages_filledprogress, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_filledprogress, progress));
			}
			settingsList.add(addValue(R.string.setting_pages_progressinstatus, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_progressinstatus, progress));
			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_pages_progresswidth, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_progresswidth, progress));
			}

			// Added after the three subdirectories, so these shared status entries are listed
			// below them.
			settingsList.add(addValue(R.string.setting_pages_reversestatus, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_reversestatus, status));
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tFonts, TBaseSettingDialog.OPTIONS_TYPE.fonts_status, status));
			// Status font size range 7..25 with field length 2, identical in both modes.
			settingsList.add(addValue(R.string.setting_pages_statussize, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_pages_statussize, status, 7, 25, 2));

			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_fonts_bold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_bold, status));
				settingsList.add(addValue(R.string.setting_fonts_charwidth, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_status_charwidth, status, 50, 200, 3));
				settingsList.add(addValue(R.string.setting_status_minimal_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_minimal_margis, status));
			}

			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_status_support_longclick, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_longclick, status));
				settingsList.add(addValue(R.string.setting_status_topmargin, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_status_top, status, 0, 9, 1));
				settingsList.add(addValue(R.string.setting_status_bottommargin, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_status_bottom, status, 0, 9, 1));
			}
		}

		// Pages is a root in every mode. In pro mode it also receives margins and status as
		// subdirectories before its own entries.
		settingsList.add(addValue(R.string.setting_pages, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
		ListSettingsBaseType pages = settingsList.get(settingsList.size() - 1);

		// Pro mode builds the full status tree here unconditionally, including the tap, underline,
		// center and progress entries.
		if (mainApp.proMode) {
			// Pro margins carry one more entry than the non-pro version: the percent flag.
			settingsList.add(addValue(R.string.setting_pages_margins, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, pages));
			ListSettingsBaseType margins = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_margins_margintop, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_page_top, margins, 0, 30, 2));
			settingsList.add(addValue(R.string.setting_margins_marginside, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_page_left, margins, 0, 30, 2));
			settingsList.add(addValue(R.string.setting_margins_marginbetweenpages, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_page_right, margins, 2, 30, 2));
			settingsList.add(addValue(R.string.setting_margins_marginbottom, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_page_bottom, margins, 0, 30, 2));

			// Listed after the four numeric margins inside the same directory.
			settingsList.add(addValue(R.string.setting_margins_percent, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_margins_percent, margins));

			// Same tree shape as the non-pro status root, one level deeper. Example:
			// bool_status_visible_percent gets level 3 here and level 2 in non-pro mode.
			settingsList.add(addValue(R.string.setting_interface_status_header, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, pages));
			ListSettingsBaseType status = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_interface_status, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, status));
			ListSettingsBaseType statusLine = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_pages_usestatus, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_usestatus, statusLine));
			settingsList.add(addValue(R.string.setting_interface_statusinfo, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_statusinfo, statusLine));
			// list_page_statustap is also added under manage > status in pro mode, so two entries
			// share this option type.
			settingsList.add(addValue(R.string.setting_interface_statustap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_statustap, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_percent, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_percent, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_pages, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_pages, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_info, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_info, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_battery, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_battery, statusLine));
			settingsList.add(addValue(R.string.setting_status_visible_time, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_visible_time, statusLine));

			// Header subdirectory with all five entries, since this branch runs only in pro mode.
			settingsList.add(addValue(R.string.setting_interface_header, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, status));
			ListSettingsBaseType header = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_pages_usestatus, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_useheader, header));
			settingsList.add(addValue(R.string.setting_interface_statusinfo, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_headerinfo, header));
			settingsList.add(addValue(R.string.setting_interface_statustap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_headertap, header));
			settingsList.add(addValue(R.string.setting_pages_headerunderline, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_header_underline, header));
			settingsList.add(addValue(R.string.setting_pages_headercenter, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_header_center, header));

			// Progress subdirectory with all seven entries, including percent, filled and width.
			settingsList.add(addValue(R.string.setting_interface_progress, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, status));
			ListSettingsBaseType progress = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_pages_usestatus, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_useprogress, progress));
			settingsList.add(addValue(R.string.setting_pages_contentonprogress, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_contentprogress, progress));
			settingsList.add(addValue(R.string.setting_pages_batteryonprogress, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_batteryprogress, progress));
			settingsList.add(addValue(R.string.setting_pages_percentonprogress, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_percentprogress, progress));
			settingsList.add(addValue(R.string.setting_pages_filledprogress, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_filledprogress, progress));
			settingsList.add(addValue(R.string.setting_pages_progressinstatus, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_progressinstatus, progress));
			settingsList.add(addValue(R.string.setting_pages_progresswidth, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_progresswidth, progress));

			// Group-wide status entries, as in non-pro mode but without conditions.
			settingsList.add(addValue(R.string.setting_pages_reversestatus, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_reversestatus, status));
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tFonts, TBaseSettingDialog.OPTIONS_TYPE.fonts_status, status));
			settingsList.add(addValue(R.string.setting_pages_statussize, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_pages_statussize, status, 7, 25, 2));

			// Status character width allows up to 200, wider than the 150 used for the font roles.
			settingsList.add(addValue(R.string.setting_fonts_bold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_bold, status));
			settingsList.add(addValue(R.string.setting_fonts_charwidth, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_status_charwidth, status, 50, 200, 3));

			settingsList.add(addValue(R.string.setting_status_minimal_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_minimal_margis, status));
			settingsList.add(addValue(R.string.setting_status_support_longclick, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_status_longclick, status));
			// The status top and bottom margins are single digits, 0..9, hence field length 1.
			settingsList.add(addValue(R.string.setting_status_topmargin, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_status_top, status, 0, 9, 1));
			settingsList.add(addValue(R.string.setting_status_bottommargin, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_status_bottom, status, 0, 9, 1));

		}

		// From here on, the entries go directly under pages in both modes.
		settingsList.add(addValue(R.string.setting_pages_notesonpage, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_notesonpage, pages));
		// bool_page_jusify also appears under styles > text in pro mode, so that option type has
		// two entries.
		settingsList.add(addValue(R.string.setting_pages_justify, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_jusify, pages));
		if (mainApp.proMode) {
			settingsList.add(addValue(R.string.setting_pages_verticalalign, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_valign, pages));
			settingsList.add(addValue(R.string.setting_pages_keeponeitem, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_keeponeitem, pages));
		}
		settingsList.add(addValue(R.string.setting_pages_sectiononnewpage, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_sectionnewpage, pages));
		// list_style_indent_text is likewise added again under styles > text in pro mode.
		settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_text, pages));
		settingsList.add(addValue(R.string.setting_pages_columncount, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_pagecount, pages));
		// whether the two page-size entries exist depends on realCalcPages at build time. When it
		// equals 2, both entries are left out for the rest of the process, even if the preference
		// changes later. The value is read unconditionally, so mainApp.pref.options must be
		// non-null when makeMenu runs.
		if (mainApp.pref.options.realCalcPages != 2)
		{
			settingsList.add(addValue(R.string.setting_pages_pagesizereal, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_pagesizereal, pages));
			// this entry and the one above exist together, but the page-size list is active only
			// while realCalcPages == 0. The lambda reads the preference each time it is asked, so
			// toggling the entry above enables or disables this one without a rebuild.
			settingsList.add(addEnabled(addValue(R.string.setting_pages_pagesize, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_pagesize, pages), () -> mainApp.pref.options.realCalcPages == 0));
		}
		// The hanging punctuation entry needs pro mode and chinezeSpecial false. Because of the &&
		// order, mainApp.book.engOptions is read only in pro mode, so only pro mode needs it at
		// build time.
		if (mainApp.proMode && !mainApp.book.engOptions.chinezeSpecial) {
			settingsList.add(addValue(R.string.setting_pages_hanging_punctuation, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_handingpunctuation, pages));
		}
		if (mainApp.proMode) {
			// Image scale and first letter lists are added only in pro mode, after the page size
			// entries.
			settingsList.add(addValue(R.string.setting_pages_imagescale, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_imagescale, pages));
			settingsList.add(addValue(R.string.setting_pages_firstletter, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_firstletter, pages));
		}
		if (mainApp.proMode) {
			settingsList.add(addValue(R.string.setting_page_clockundertext, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_clockundertext, pages));
		}
		// Gamma entries go under pages only for pro mode on non-onyx devices. Onyx devices get the
		// same two option types under the eink directory instead, and non-pro non-onyx devices get
		// none.
		if (mainApp.proMode && !mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
			settingsList.add(addValue(R.string.setting_common_gammamode, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_gammamode, pages));
			settingsList.add(addValue(R.string.setting_common_gammavalue, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_gammavalue, pages));
		}
		if (mainApp.proMode) {
			// The night image filter and margin union flags are added only in pro mode.
			settingsList.add(addValue(R.string.setting_nightimagefilter, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_usenightfilter, pages));
			settingsList.add(addValue(R.string.setting_margins_union, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_margin_union, pages));
		}

		// eink_user is tested first, so a device matching both eink_user and onyx gets only this
		// two-entry eink directory, and the onyx branch below is skipped.
		if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.eink_user)) {
			settingsList.add(addValue(R.string.setting_common_eink, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
			ListSettingsBaseType eink = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_common_onyxeink_refreshrate, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_refreshrate, eink));
			settingsList.add(addValue(R.string.setting_common_onyxeink_dithering, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_dithering, eink));
		} else if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
			// The onyx eink directory opens with the refresh-disable flag; most entries after it
			// are gated on screen updates being enabled.
			settingsList.add(addValue(R.string.setting_common_eink, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
			ListSettingsBaseType eink = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_common_onyxeink_refreshact, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_refreshdisable, eink));
			// Shared predicate for regal and the three refresh flags below: active while
			// updateDisable is false. It is read each time, so toggling the refresh-disable entry
			// above switches all of them.
			isOptionsEnabled updatesEnabled = () -> !mainApp.pref.screen.updateDisable;

			// Regal appears only when the device reports support, and it is gated by the same
			// update predicate as the refresh flags.
			if (mainApp.device.eink.isDeviceRegalSupport)
				settingsList.add(addEnabled(addValue(R.string.setting_common_onyxeink_regal, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_regal, eink), updatesEnabled));

			// the refresh-rate list is disabled while screen updates are disabled. It is also
			// disabled when the device supports regal and regal is on. Example: regal supported
			// and on, updates enabled gives disabled. Regal unsupported, updates enabled gives
			// enabled. This predicate is written inline because it adds the regal term that the
			// shared updatesEnabled predicate lacks.
			settingsList.add(addEnabled(addValue(R.string.setting_common_onyxeink_refreshrate, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_refreshrate, eink), () -> !(mainApp.device.eink.isDeviceRegalSupport && mainApp.pref.screen.regal) && !mainApp.pref.screen.updateDisable));
			// Image, dialog and resume refresh flags all share updatesEnabled, so they switch
			// together.
			settingsList.add(addEnabled(addValue(R.string.setting_common_onyxeink_refreshimg, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_refreshobj, eink), updatesEnabled));
			settingsList.add(addEnabled(addValue(R.string.setting_common_onyxeink_refreshdlg, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_refreshdlg, eink), updatesEnabled));
			settingsList.add(addEnabled(addValue(R.string.setting_common_onyxeink_refreshresume, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_refreshres, eink), updatesEnabled));
			// On onyx devices the gamma entries live here and are not limited to pro mode.
			settingsList.add(addValue(R.string.setting_common_gammamode, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_gammamode, eink));
			settingsList.add(addValue(R.string.setting_common_gammavalue, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_gammavalue, eink));
			// Dithering is added for every onyx device except onyx_color.
			if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_color))
				settingsList.add(addValue(R.string.setting_common_onyxeink_dithering, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_dithering, eink));
			// The cover-as-screensaver flag needs pro mode and is skipped for onyx_old devices.
			if (mainApp.proMode && !mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old))
				settingsList.add(addValue(R.string.setting_common_onyxeink_usecoverasscreensaver, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_cover_as_screensaver, eink));
		}

		// Interface root. The local name interfase is the spelling used throughout the rest of the
		// method.
		settingsList.add(addValue(R.string.setting_interface, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
		ListSettingsBaseType interfase = settingsList.get(settingsList.size() - 1);
		// The system-rotation flag exists only for onyx devices that are not onyx_old.
		if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx) && !mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old))
			settingsList.add(addValue(R.string.setting_common_onyxrotateforsystem, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_rotateonyxsystem, interfase));
		// Rotation is inactive only when the system-rotation flag above exists and
		// rotate_onyx_usesystem is true. Example: a non-onyx device is always active; an onyx_old
		// device is active too; a newer onyx device is active only while rotate_onyx_usesystem is
		// false.
		settingsList.add(addEnabled(addValue(R.string.setting_common_rotate, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_rotate, interfase), () -> !mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx) || mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old) || !mainApp.pref.options.rotate_onyx_usesystem));

		// Font scale and language lists are added for every device and mode.
		settingsList.add(addValue(R.string.setting_common_fontscale, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_fontscale, interfase));
		settingsList.add(addValue(R.string.setting_common_lang, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_lang, interfase));
		// The system status menu needs pro mode, devAll0 and API level 23 (M) or higher; all three
		// are read once at build time.
		if (mainApp.proMode && mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			settingsList.add(addValue(R.string.setting_common_systemstatusmenu, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_systemstatusmenu, interfase));
		}
		// Theme and theme button use the same condition but sit in separate blocks, so the theme
		// list always comes directly before the theme button.
		if (mainApp.proMode && mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
			settingsList.add(addValue(R.string.setting_interface_theme, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_interfase_theme, interfase));
		}
		if (mainApp.proMode && mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
			// the theme button list is active unless useTheme is THEME_TYPE.eink. Like the theme
			// list above, it exists only in proMode on devAll0 devices.
			settingsList.add(addEnabled(addValue(R.string.setting_interface_themebutton, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_interfase_themebutton, interfase), () -> mainApp.pref.intopt.useTheme != TPref.THEME_TYPE.eink));
		}
		// E-ink adaptation is added for non-onyx devices only, the reverse of the onyx-only
		// entries above.
		if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx))
			settingsList.add(addValue(R.string.setting_interface_adaptationeink, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_interface_adapteink, interfase));
		// Fold support and notch use are added on API level 28 (P) and higher, each in its own
		// block with the same test.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			settingsList.add(addValue(R.string.setting_interface_supportfold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_interface_supportfold, interfase));
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			settingsList.add(addValue(R.string.setting_interface_usenotch, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_interface_usenotch, interfase));
		}

		settingsList.add(addValue(R.string.setting_common, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
		// common is a root in every mode. Its subdirectories depend on supportScroll, proMode,
		// supportTTS and the device type.
		ListSettingsBaseType common = settingsList.get(settingsList.size() - 1);

		// the animation directory exists only when supportScroll is true. Without it, the
		// animation type, always and time entries are not built.
		if (mainApp.device.supportScroll) {
			settingsList.add(addValue(R.string.setting_common_animation, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
			ListSettingsBaseType animation = settingsList.get(settingsList.size() - 1);
			// Animation type is added only on standart devices; the always and time entries follow
			// whenever the directory exists.
			if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart))
				settingsList.add(addValue(R.string.setting_common_animationtype, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_animationtype, animation));
			settingsList.add(addValue(R.string.setting_common_animationalways, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_animationalways, animation));
			// Animation time range 300..1500 with field length 4, the only four-digit bound in the
			// menu.
			settingsList.add(addValue(R.string.setting_common_animationtime, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_common_animationtime, animation, 300, 1500, 4));
		}

		// Bookmarks and cites exist only in pro mode: four marker lists, then text, confirm and
		// three line-color lists.
		if (mainApp.proMode) {
			settingsList.add(addValue(R.string.setting_bookmarks_and_cites, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
			ListSettingsBaseType marks = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_common_bookmark_marker, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_bookmark_marker, marks));
			settingsList.add(addValue(R.string.setting_common_bookmark_quickmarker, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_bookmark_quickmarker, marks));
			settingsList.add(addValue(R.string.setting_common_cites_marker, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_cites_marker, marks));
			settingsList.add(addValue(R.string.setting_common_cites_quickmarker, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_cites_quickmarker, marks));
			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_common_bookmark_usetext, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_bookmark_usetext, marks));
				settingsList.add(addValue(R.string.setting_common_bookmark_confirmdelete, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_bookmark_confirmdelete, marks));
				settingsList.add(addValue(R.string.setting_common_cites_redline, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_cites_redline, marks));
				settingsList.add(addValue(R.string.setting_common_cites_yellowline, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_cites_yellowline, marks));
				settingsList.add(addValue(R.string.setting_common_cites_greenline, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_cites_greenline, marks));
			}
		}
		// Open dialogs directory with one tap list and one cover flag, pro mode only.
		if (mainApp.proMode) {
			settingsList.add(addValue(R.string.setting_common_opendialogs, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
			ListSettingsBaseType opendialogs = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_common_opendialogs_taps, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_opendialogs_taps, opendialogs));
			settingsList.add(addValue(R.string.setting_common_opendialogs_usecover, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_usecover, opendialogs));
		}
		// The network group nests three levels: network > sync > one directory per backend.
		// Backend entries therefore get level 4, the deepest in the menu.
		settingsList.add(addValue(R.string.setting_common_syncnetwork, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
		ListSettingsBaseType network = settingsList.get(settingsList.size() - 1);
		// This sync directory holds the four backend directories first, then the sync mode lists.
		settingsList.add(addValue(R.string.setting_common_sync, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, network));
		ListSettingsBaseType syncnetwork = settingsList.get(settingsList.size() - 1);
		// The alreader backend has only a name field.
		settingsList.add(addValue(R.string.setting_common_sync_alreader, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, syncnetwork));
		ListSettingsBaseType aldir = settingsList.get(settingsList.size() - 1);
		settingsList.add(addValue(R.string.setting_common_sync_name, ListSettingsBaseType.OPTIONS_SHORT.tString, TBaseSettingDialog.OPTIONS_TYPE.string_sync_name, aldir));
		// The webdav, ftp and sftp directories reuse the same label ids for address, name and
		// password, so each field type shows the same title in every backend; only the option type
		// tells them apart.
		settingsList.add(addValue(R.string.setting_common_sync_webdav, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, syncnetwork));
		ListSettingsBaseType webdavdir = settingsList.get(settingsList.size() - 1);
		settingsList.add(addValue(R.string.setting_common_sync_ftpaddr, ListSettingsBaseType.OPTIONS_SHORT.tString, TBaseSettingDialog.OPTIONS_TYPE.string_sync_webdavaddr, webdavdir));
		settingsList.add(addValue(R.string.setting_common_sync_webdavname, ListSettingsBaseType.OPTIONS_SHORT.tString, TBaseSettingDialog.OPTIONS_TYPE.string_sync_webdavname, webdavdir));
		// Password fields use tStringPass, not tString, in all three backends.
		settingsList.add(addValue(R.string.setting_common_sync_webdavpass, ListSettingsBaseType.OPTIONS_SHORT.tStringPass, TBaseSettingDialog.OPTIONS_TYPE.string_sync_webdavpass, webdavdir));
		settingsList.add(addValue(R.string.setting_common_sync_webdavhttp1, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_sync_webdavhttp1, webdavdir));
		// FTP adds a TLS flag where webdav has http1.
		settingsList.add(addValue(R.string.setting_common_sync_ftp, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, syncnetwork));
		ListSettingsBaseType ftpdir = settingsList.get(settingsList.size() - 1);
		settingsList.add(addValue(R.string.setting_common_sync_ftpaddr, ListSettingsBaseType.OPTIONS_SHORT.tString, TBaseSettingDialog.OPTIONS_TYPE.string_sync_ftpaddr, ftpdir));
		settingsList.add(addValue(R.string.setting_common_sync_webdavname, ListSettingsBaseType.OPTIONS_SHORT.tString, TBaseSettingDialog.OPTIONS_TYPE.string_sync_ftpname, ftpdir));
		settingsList.add(addValue(R.string.setting_common_sync_webdavpass, ListSettingsBaseType.OPTIONS_SHORT.tStringPass, TBaseSettingDialog.OPTIONS_TYPE.string_sync_ftppass, ftpdir));
		settingsList.add(addValue(R.string.setting_common_sync_ftptls, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_sync_ftptls, ftpdir));
		// SFTP has address, name and password only, with no extra flag.
		settingsList.add(addValue(R.string.setting_common_sync_sftp, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, syncnetwork));
		ListSettingsBaseType sftpdir = settingsList.get(settingsList.size() - 1);
		settingsList.add(addValue(R.string.setting_common_sync_ftpaddr, ListSettingsBaseType.OPTIONS_SHORT.tString, TBaseSettingDialog.OPTIONS_TYPE.string_sync_sftpaddr, sftpdir));
		settingsList.add(addValue(R.string.setting_common_sync_webdavname, ListSettingsBaseType.OPTIONS_SHORT.tString, TBaseSettingDialog.OPTIONS_TYPE.string_sync_sftpname, sftpdir));
		settingsList.add(addValue(R.string.setting_common_sync_webdavpass, ListSettingsBaseType.OPTIONS_SHORT.tStringPass, TBaseSettingDialog.OPTIONS_TYPE.string_sync_sftppass, sftpdir));

		// These entries come after the backend directories and sit directly in the sync directory.
		settingsList.add(addValue(R.string.setting_common_autosync_mode, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_autosync_mode, syncnetwork));
		settingsList.add(addValue(R.string.setting_common_autosync_silentifnonetwork, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_autosync_silent, syncnetwork));

		// Manual, upload and bookmark sync modes are added in both modes; backup sync only in pro
		// mode.
		settingsList.add(addValue(R.string.setting_common_manualsync_mode, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_manualsync_mode, syncnetwork));
		settingsList.add(addValue(R.string.setting_common_syncuploadbook_mode, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_uploadbooksync_mode, syncnetwork));
		settingsList.add(addValue(R.string.setting_common_syncbookmark_mode, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_bookmarkssync_mode, syncnetwork));
		if (mainApp.proMode) {
			settingsList.add(addValue(R.string.setting_common_syncbackup_mode, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_backupsync_mode, syncnetwork));
		}

		// A second network directory under common, separate from the sync network one above.
		settingsList.add(addValue(R.string.setting_common_network, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
		ListSettingsBaseType networkx = settingsList.get(settingsList.size() - 1);
		settingsList.add(addValue(R.string.setting_common_usetop100, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_top100, networkx));
		settingsList.add(addValue(R.string.setting_common_usehttps, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_https, networkx));

		// The backlight directory is skipped on onyx devices.
		if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
			settingsList.add(addValue(R.string.setting_common_backlight, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
			ListSettingsBaseType backlight = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.tooltip_menu_backlightauto, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_autobacklight, backlight));
			settingsList.add(addValue(R.string.setting_common_shadowbacklight, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_common_shadowbacklight, backlight));
			// Hardware minimum and keep backlight are lists, while auto and shadow are flags.
			settingsList.add(addValue(R.string.setting_common_hardwarebacklightmin, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_hardwarebacklightmin, backlight));
			settingsList.add(addValue(R.string.setting_common_keepbacklight, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_keepbacklight, backlight));
			// Backlight union is added only in pro mode, at the end of the directory.
			if (mainApp.proMode)
				settingsList.add(addValue(R.string.setting_backlight_union, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_backlight_union, backlight));
		}

		// Library root under common. The custom path entry depends on the value chosen in the
		// paths list.
		settingsList.add(addValue(R.string.setting_common_library, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
		ListSettingsBaseType library = settingsList.get(settingsList.size() - 1);
		settingsList.add(addValue(R.string.setting_common_library_paths, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_library_paths, library));
		// Custom path is active only when libraryPath exceeds 3. Example: 4 makes it active, 3
		// does not. The value is read on each call.
		settingsList.add(addEnabled(addValue(R.string.setting_library_custompath, ListSettingsBaseType.OPTIONS_SHORT.tPath, TBaseSettingDialog.OPTIONS_TYPE.path_librarycustompath, library), () -> mainApp.pref.options.libraryPath > 3));
		// Pro-only library flags and lists follow the path entries.
		if (mainApp.proMode) {
			settingsList.add(addValue(R.string.setting_common_library_usenomedia, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_library_nomedia, library));
			settingsList.add(addValue(R.string.setting_common_library_usealiase, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_library_usealiase, library));
			settingsList.add(addValue(R.string.setting_common_library_usefirstletter, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_library_firstletter, library));
			settingsList.add(addValue(R.string.setting_common_library_booklistpages, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_library_booklistpages, library));
			settingsList.add(addValue(R.string.setting_common_library_cyrillicfirst, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_library_cyrfirst, library));
		}
		// The OPDS directory always exists; download-to-favorites is pro only, and the download
		// path always follows.
		settingsList.add(addValue(R.string.tooltip_menu_opds, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
		ListSettingsBaseType opds = settingsList.get(settingsList.size() - 1);
		if (mainApp.proMode) {
			settingsList.add(addValue(R.string.setting_common_opds_download2favor, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_opds_down2favor, opds));
		}
		settingsList.add(addValue(R.string.dialog_fileopen_setdownloadpath, ListSettingsBaseType.OPTIONS_SHORT.tPath, TBaseSettingDialog.OPTIONS_TYPE.path_opds_downloadpath, opds));

		// TTS under common exists only when the device supports TTS. It holds a pro-only control
		// directory, a timer directory and direct entries.
		if (mainApp.device.supportTTS) {
			settingsList.add(addValue(R.string.setting_common_tts, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
			ListSettingsBaseType tts = settingsList.get(settingsList.size() - 1);

			// These control entries repeat the option types added again under manage > tts further
			// down, so in pro mode with TTS each appears twice.
			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_manage, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, tts));
				ListSettingsBaseType control = settingsList.get(settingsList.size() - 1);

				settingsList.add(addValue(R.string.setting_manage_horizontalswipe, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsSwipeX, control));
				settingsList.add(addValue(R.string.setting_manage_doubleswipehorizontal, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsDoubleSwipeX, control));
				settingsList.add(addValue(R.string.setting_manage_verticalswipe, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsSwipeY, control));
				settingsList.add(addValue(R.string.setting_manage_doubleverticalswipe, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsDoubleSwipeY, control));
				settingsList.add(addValue(R.string.setting_manage_zoom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsZoom, control));
				settingsList.add(addValue(R.string.setting_tts_volumekeyoverride, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.list_ttsVolOverride, control));
				settingsList.add(addValue(R.string.setting_common_tts_useselecttext, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_ttsselecttext, control));
			}

			// The timer directory is built in both modes; alarm and the two timer flags are pro
			// only.
			settingsList.add(addValue(R.string.setting_common_tts_timer, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, tts));
			ListSettingsBaseType timer = settingsList.get(settingsList.size() - 1);

			settingsList.add(addValue(R.string.setting_common_tts_timetime, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttstimer, timer));
			if (mainApp.proMode)
				settingsList.add(addValue(R.string.setting_common_tts_alarm, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsalarm, timer));

			// Sensor use and calibration appear only when the device reports an accelerometer;
			// calibration is a tAction.
			if (mainApp.device.supportAccelerometer) {
				settingsList.add(addValue(R.string.setting_common_tts_usesensor, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_ttssensor, timer));
				settingsList.add(addValue(R.string.setting_common_tts_calibratesensor, ListSettingsBaseType.OPTIONS_SHORT.tAction, TBaseSettingDialog.OPTIONS_TYPE.action_calibratesensor, timer));
			}
			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_common_tts_pintimer, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_ttspinnedtimer, timer));
				settingsList.add(addValue(R.string.setting_common_tts_pauseinsteadofstop, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_ttspauseinsteadstop, timer));
			}
			// keepbacklight here is a tBool with bool_ttskeepbacklight, while the backlight
			// directory's list uses the same label with a different kind.
			settingsList.add(addValue(R.string.setting_common_keepbacklight, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_ttskeepbacklight, tts));
			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_common_tts_pause, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttspause, tts));
				settingsList.add(addValue(R.string.setting_common_tts_selectedtext, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsselectedtext, tts));
				settingsList.add(addValue(R.string.setting_common_tts_simplemenu, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_ttssimplemenu, tts));
			}
			// Read-notes is added in both modes, between the pro-only groups.
			settingsList.add(addValue(R.string.setting_common_tts_readnotes, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsreadnotes, tts));
			if (mainApp.proMode) {
				settingsList.add(addValue(R.string.setting_common_tts_volume_control, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_ttsvolctrl, tts));
				settingsList.add(addValue(R.string.setting_common_tts_image, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_ttsimage, tts));
			}
		}

		// The autoscroll directory holds one type list, labeled with the animation type string.
		settingsList.add(addValue(R.string.command_autoscroll, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, common));
		ListSettingsBaseType scroller = settingsList.get(settingsList.size() - 1);
		settingsList.add(addValue(R.string.setting_common_animationtype, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_autoscrolltype, scroller));

		// Dictionary and hyphenation lists sit directly under common, after all its
		// subdirectories.
		settingsList.add(addValue(R.string.setting_common_dictionaryword, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_dictionaryword, common));
		settingsList.add(addValue(R.string.setting_common_dictionaryphrase, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_dictionaryphrase, common));
		settingsList.add(addValue(R.string.setting_common_hyphenation, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_common_hyphen, common));

//Management
		settingsList.add(addValue(R.string.setting_manage, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
		// Manage root for controls in every mode. Taps, single swipes, add-on swipes, keys and
		// quick panel are built in every mode.
		ListSettingsBaseType manage = settingsList.get(settingsList.size() - 1);
// short taps
		settingsList.add(addValue(R.string.setting_manage_shorttaps, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, manage));
		// Nine short-tap zones, each its own list entry.
		ListSettingsBaseType shortTaps = settingsList.get(settingsList.size() - 1);

		// The tap1 to tap9 labels are shared with the long-tap directory below; the option types
		// differ.
		settingsList.add(addValue(R.string.setting_manage_tap1, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shorttap1, shortTaps));
		settingsList.add(addValue(R.string.setting_manage_tap2, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shorttap2, shortTaps));
		settingsList.add(addValue(R.string.setting_manage_tap3, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shorttap3, shortTaps));
		settingsList.add(addValue(R.string.setting_manage_tap4, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shorttap4, shortTaps));
		settingsList.add(addValue(R.string.setting_manage_tap5, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shorttap5, shortTaps));
		settingsList.add(addValue(R.string.setting_manage_tap6, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shorttap6, shortTaps));
		settingsList.add(addValue(R.string.setting_manage_tap7, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shorttap7, shortTaps));
		settingsList.add(addValue(R.string.setting_manage_tap8, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shorttap8, shortTaps));
		settingsList.add(addValue(R.string.setting_manage_tap9, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shorttap9, shortTaps));

// long taps
		if (mainApp.proMode) {
			// The long-tap directory is pro only. The mode list comes first, and the nine zone
			// entries are gated on it.
			settingsList.add(addValue(R.string.setting_manage_longtaps, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, manage));
			ListSettingsBaseType longTaps = settingsList.get(settingsList.size() - 1);

			// The mode list itself has no predicate, so it stays active whatever it is set to.
			settingsList.add(addValue(R.string.setting_manage_longtapmode, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_controls_longtapmode, longTaps));
			// One predicate shared by all nine long-tap zones: active only while longTapMode
			// equals 0, read on each call.
			isOptionsEnabled tmp = () -> mainApp.pref.options.longTapMode == 0;

			settingsList.add(addEnabled(addValue(R.string.setting_manage_tap1, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longtap1, longTaps), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_manage_tap2, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longtap2, longTaps), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_manage_tap3, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longtap3, longTaps), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_manage_tap4, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longtap4, longTaps), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_manage_tap5, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longtap5, longTaps), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_manage_tap6, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longtap6, longTaps), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_manage_tap7, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longtap7, longTaps), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_manage_tap8, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longtap8, longTaps), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_manage_tap9, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longtap9, longTaps), tmp));
		}
		// swipes
		settingsList.add(addValue(R.string.setting_manage_singleswipes, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, manage));
		// Single swipes start with side backlight entries whose kind depends on the device.
		ListSettingsBaseType singleSwipe = settingsList.get(settingsList.size() - 1);

		// Three exclusive cases, tested in order: onyx with backlightTempBright gets temp lists,
		// onyx with backlightWarmCold gets plain lists, and any other backlight device gets bool
		// flags. Devices without backlight get none.
		if (mainApp.device.supportBackLight && mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx) && OnyxUtils.backlightTempBright) {
			settingsList.add(addValue(R.string.setting_manage_sidebacklightleft, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_control_sidebacklightLeftTemp, singleSwipe));
			settingsList.add(addValue(R.string.setting_manage_sidebacklightright, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_control_sidebacklightRightTemp, singleSwipe));
		} else if (mainApp.device.supportBackLight && mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx) && OnyxUtils.backlightWarmCold) {
			settingsList.add(addValue(R.string.setting_manage_sidebacklightleft, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_control_sidebacklightLeft, singleSwipe));
			settingsList.add(addValue(R.string.setting_manage_sidebacklightright, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_control_sidebacklightRight, singleSwipe));
		} else if (mainApp.device.supportBackLight) {
			settingsList.add(addValue(R.string.setting_manage_sidebacklightleft, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_control_sidebacklightLeft, singleSwipe));
			settingsList.add(addValue(R.string.setting_manage_sidebacklightright, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_control_sidebacklightRight, singleSwipe));
		}

		// The vertical swipe list controls the two entries after it.
		settingsList.add(addValue(R.string.setting_manage_verticalswipe, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_controls_verticalswipe, singleSwipe));
		// Single swipes 3 and 4 are active only while verticalSwipe equals -1; any other value
		// deactivates both.
		settingsList.add(addEnabled(addValue(R.string.setting_manage_singleswipe3, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_singleswipe3, singleSwipe), () -> mainApp.pref.taps.verticalSwipe == -1));
		settingsList.add(addEnabled(addValue(R.string.setting_manage_singleswipe4, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_singleswipe4, singleSwipe), () -> mainApp.pref.taps.verticalSwipe == -1));
		// The horizontal swipe flag governs single swipes 1 and 2 below.
		settingsList.add(addValue(R.string.setting_manage_disablehorizontalswipe, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_controls_horizontalswipe, singleSwipe));
		// single swipes 1 and 2 are active while horizontalSwipeDisable is true. That is the flag
		// behind the bool_controls_horizontalswipe entry just above, so that toggle switches both.
		settingsList.add(addEnabled(addValue(R.string.setting_manage_singleswipe1, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_singleswipe1, singleSwipe), () -> mainApp.pref.taps.horizontalSwipeDisable));
		settingsList.add(addEnabled(addValue(R.string.setting_manage_singleswipe2, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_singleswipe2, singleSwipe), () -> mainApp.pref.taps.horizontalSwipeDisable));

		// Add-on swipes: four double swipes plus short double, long double and third taps, built
		// in every mode.
		settingsList.add(addValue(R.string.setting_manage_addonswipes, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, manage));
		ListSettingsBaseType addonSwipe = settingsList.get(settingsList.size() - 1);

		settingsList.add(addValue(R.string.setting_manage_doubleswipe1, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_doubleswipe1, addonSwipe));
		settingsList.add(addValue(R.string.setting_manage_doubleswipe2, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_doubleswipe2, addonSwipe));
		settingsList.add(addValue(R.string.setting_manage_doubleswipe3, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_doubleswipe3, addonSwipe));
		settingsList.add(addValue(R.string.setting_manage_doubleswipe4, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_doubleswipe4, addonSwipe));
		settingsList.add(addValue(R.string.setting_manage_shortdoubletap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_shortdoubletap, addonSwipe));
		settingsList.add(addValue(R.string.setting_manage_longdoubletap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_longdoubletap, addonSwipe));
		settingsList.add(addValue(R.string.setting_manage_shortthirdtap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_thirdtap, addonSwipe));

// keys
		settingsList.add(addValue(R.string.setting_manage_keys, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, manage));
		// The keys directory lists volume up, volume down and back; scan button is a pro-only
		// action.
		ListSettingsBaseType keys = settingsList.get(settingsList.size() - 1);

		settingsList.add(addValue(R.string.setting_manage_keyvolup, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_keyvolup, keys));
		settingsList.add(addValue(R.string.setting_manage_keyvoldown, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_keyvoldown, keys));
		settingsList.add(addValue(R.string.setting_manage_keyback, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_keyback, keys));
		// Calibrate button is a tAction, unlike the list entries before it.
		if (mainApp.proMode)
			settingsList.add(addValue(R.string.setting_common_scanbutton, ListSettingsBaseType.OPTIONS_SHORT.tAction, TBaseSettingDialog.OPTIONS_TYPE.action_calibratebutton, keys));

		// tts
		if (mainApp.proMode && mainApp.device.supportTTS) {
			// Manage > tts duplicates the control entries under common > tts > manage, with the
			// same option types, when pro mode and TTS support are both true.
			settingsList.add(addValue(R.string.setting_common_tts, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, manage));
			ListSettingsBaseType tts = settingsList.get(settingsList.size() - 1);

			settingsList.add(addValue(R.string.setting_manage_horizontalswipe, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsSwipeX, tts));
			settingsList.add(addValue(R.string.setting_manage_doubleswipehorizontal, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsDoubleSwipeX, tts));
			settingsList.add(addValue(R.string.setting_manage_verticalswipe, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsSwipeY, tts));
			settingsList.add(addValue(R.string.setting_manage_doubleverticalswipe, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsDoubleSwipeY, tts));
			settingsList.add(addValue(R.string.setting_manage_zoom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_ttsZoom, tts));
			settingsList.add(addValue(R.string.setting_tts_volumekeyoverride, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.list_ttsVolOverride, tts));
			settingsList.add(addValue(R.string.setting_common_tts_useselecttext, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_ttsselecttext, tts));
		}
		// Pro mode adds status and header directories under manage, each with one tap list sharing
		// the statustap label.
		if (mainApp.proMode) {
			settingsList.add(addValue(R.string.setting_interface_status, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, manage));
			ListSettingsBaseType status = settingsList.get(settingsList.size() - 1);

			// Second entry for list_page_statustap; the first is in the pages status line.
			settingsList.add(addValue(R.string.setting_interface_statustap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_statustap, status));
			settingsList.add(addValue(R.string.setting_interface_header, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, manage));
			ListSettingsBaseType header = settingsList.get(settingsList.size() - 1);

			settingsList.add(addValue(R.string.setting_interface_statustap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_page_headertap, header));
		}
		// quick panel
		settingsList.add(addValue(R.string.setting_manage_quickpanel, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, manage));
		// The quick panel holds ten buttons.
		ListSettingsBaseType quickPanel = settingsList.get(settingsList.size() - 1);

		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton1, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanel1, quickPanel));
		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton2, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanel2, quickPanel));
		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton3, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanel3, quickPanel));
		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton4, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanel4, quickPanel));
		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton5, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanel5, quickPanel));
		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton6, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanel6, quickPanel));
		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton7, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanel7, quickPanel));
		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton8, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanel8, quickPanel));
		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton9, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanel9, quickPanel));
		// The tenth button uses list_quickpanelA, not a two-digit name.
		settingsList.add(addValue(R.string.setting_manage_quickpanelbutton10, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_quickpanelA, quickPanel));
		// others
		if (mainApp.proMode) {
			// Pinch font size and double tap use are pro only; the link long-tap flag after them
			// is added in every mode.
			settingsList.add(addValue(R.string.setting_manage_pinchfontsize, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_control_pinchfontsize, manage));
			settingsList.add(addValue(R.string.setting_manage_usedoubletap, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_control_usedoubletap, manage));
		}
		settingsList.add(addValue(R.string.setting_manage_longtapforlink, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_control_longtapforlink, manage));

		// The whole styles root is pro only. Each style directory below, apart from flet and
		// notes, lists the same fourteen parameters, plus color on devAll0.
		if (mainApp.proMode) {
// Styles
			settingsList.add(addValue(R.string.setting_styles, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
			ListSettingsBaseType styles = settingsList.get(settingsList.size() - 1);

			// The text style directory reuses the justify and indent option types from pages.
			settingsList.add(addValue(R.string.setting_styles_text, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			ListSettingsBaseType text = settingsList.get(settingsList.size() - 1);

			settingsList.add(addValue(R.string.setting_pages_justify, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_page_jusify, text));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_text, text));
			// The highlight flags are added only on standart devices.
			if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart)) {
				settingsList.add(addValue(R.string.setting_styles_highlightbold, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_text_highlightbold, text));
				settingsList.add(addValue(R.string.setting_styles_highlightitalic, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_text_highlightitalic, text));
				settingsList.add(addValue(R.string.setting_styles_highlightbolditalic, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_text_highlightbolditalic, text));
				settingsList.add(addValue(R.string.setting_styles_highlightcode, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_text_highlightcode, text));
			}

			//Title
			settingsList.add(addValue(R.string.setting_styles_title, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Title style; razr is the letter spacing option type name used throughout these
			// blocks.
			ListSettingsBaseType style_title = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_just, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_just_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_justlast, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_justlast_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_letspace, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_razr_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_top, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_top_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_bottom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bottom_title, style_title));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_title, style_title));
			// Color is added only on devAll0, and the same test closes every style block below.
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_title, style_title));

			//Subtitle
			settingsList.add(addValue(R.string.setting_styles_subtitle, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Subtitle repeats the title parameter set with subtitle option types.
			ListSettingsBaseType style_subtitle = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_just, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_just_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_justlast, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_justlast_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_letspace, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_razr_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_top, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_top_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_bottom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bottom_subtitle, style_subtitle));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_subtitle, style_subtitle));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_subtitle, style_subtitle));

			//Annotation
			settingsList.add(addValue(R.string.setting_styles_annotation, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Annotation uses the same parameter set.
			ListSettingsBaseType style_annotation = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_just, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_just_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_justlast, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_justlast_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_letspace, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_razr_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_top, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_top_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_bottom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bottom_annotation, style_annotation));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_annotation, style_annotation));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_annotation, style_annotation));

			//Epigraph
			settingsList.add(addValue(R.string.setting_styles_epigraph, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Epigraph uses the same parameter set.
			ListSettingsBaseType style_epigraph = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_just, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_just_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_justlast, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_justlast_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_letspace, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_razr_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_top, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_top_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_bottom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bottom_epigraph, style_epigraph));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_epigraph, style_epigraph));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_epigraph, style_epigraph));

			//Cite
			settingsList.add(addValue(R.string.setting_styles_cite, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Cite uses the same parameter set.
			ListSettingsBaseType style_cite = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_just, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_just_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_justlast, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_justlast_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_letspace, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_razr_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_top, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_top_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_bottom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bottom_cite, style_cite));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_cite, style_cite));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_cite, style_cite));

			//Author
			settingsList.add(addValue(R.string.setting_styles_author, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Author uses the same parameter set.
			ListSettingsBaseType style_author = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_just, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_just_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_justlast, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_justlast_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_letspace, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_razr_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_top, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_top_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_bottom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bottom_author, style_author));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_author, style_author));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_author, style_author));

			//Sequence
			settingsList.add(addValue(R.string.setting_styles_sequence, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Sequence uses the same parameter set.
			ListSettingsBaseType style_sequence = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_just, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_just_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_justlast, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_justlast_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_letspace, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_razr_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_top, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_top_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_bottom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bottom_sequence, style_sequence));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_sequence, style_sequence));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_sequence, style_sequence));

			//Code
			settingsList.add(addValue(R.string.setting_styles_code, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Code uses the same parameter set.
			ListSettingsBaseType style_code = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_just, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_just_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_justlast, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_justlast_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_letspace, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_razr_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_top, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_top_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_bottom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bottom_code, style_code));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_code, style_code));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_code, style_code));

			//Poem
			settingsList.add(addValue(R.string.setting_styles_poem, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Poem uses the same parameter set.
			ListSettingsBaseType style_poem = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_just, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_just_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_justlast, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_justlast_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_letspace, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_razr_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_top, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_top_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_bottom, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bottom_poem, style_poem));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_poem, style_poem));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_poem, style_poem));

			//Flet
			settingsList.add(addValue(R.string.setting_styles_flet, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Flet has only font, size, bold, italic and shadow, plus color on devAll0.
			ListSettingsBaseType style_flet = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_flet, style_flet));
			settingsList.add(addValue(R.string.setting_styles_param_size, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_size_flet, style_flet));
			settingsList.add(addValue(R.string.setting_styles_param_bold, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_bold_flet, style_flet));
			settingsList.add(addValue(R.string.setting_styles_param_italic, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_italic_flet, style_flet));
			settingsList.add(addValue(R.string.setting_styles_param_shadow, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_shadow_flet, style_flet));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_flet, style_flet));

			//Notes
			settingsList.add(addValue(R.string.setting_styles_notes, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, styles));
			// Notes mixes kinds: a relative tInt size with its own range, then lists for margins,
			// hyphenation and indent.
			ListSettingsBaseType style_notes = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_styles_param_font, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_font_notes, style_notes));
			// The notes size range is 30..100, narrower than the 10..200 used by the font roles.
			settingsList.add(addValue(R.string.setting_fonts_size_rel, ListSettingsBaseType.OPTIONS_SHORT.tInt, TBaseSettingDialog.OPTIONS_TYPE.int_font_notessize, style_notes, 30, 100, 3));
			settingsList.add(addValue(R.string.setting_styles_param_left, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_left_notes, style_notes));
			settingsList.add(addValue(R.string.setting_styles_param_right, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_right_notes, style_notes));
			settingsList.add(addValue(R.string.setting_styles_param_hyph, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_hyph_notes, style_notes));
			settingsList.add(addValue(R.string.setting_styles_param_indent, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_indent_notes, style_notes));
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0)
				settingsList.add(addValue(R.string.setting_styles_param_color, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_style_color_notes, style_notes));
		}
// book styles
		settingsList.add(addValue(R.string.setting_bookstyles, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
		// The book styles root exists in every mode; non-pro mode gives it only the codepage
		// entry.
		ListSettingsBaseType bookStyles = settingsList.get(settingsList.size() - 1);

		// Pro mode builds fb2, epub, html and office directories, then group-wide entries.
		if (mainApp.proMode) {
			settingsList.add(addValue(R.string.setting_bookstyles_fb2, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, bookStyles));
			ListSettingsBaseType fb2 = settingsList.get(settingsList.size() - 1);
			// The fb2 CSS switch governs the five CSS entries after it.
			settingsList.add(addValue(R.string.setting_fb2_css, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_fb2_css_enable, fb2));
			// Shared predicate: active while enableFB2CSS is true, read on each call.
			isOptionsEnabled tmp = () -> mainApp.pref.bookCSS.enableFB2CSS;

			settingsList.add(addEnabled(addValue(R.string.setting_css_vertical_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_fb2_css_vmargin, fb2), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_css_horizontal_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_fb2_css_hmargin, fb2), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_css_font_sizes, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_fb2_css_fontsize, fb2), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_css_text_indent, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_fb2_css_indent, fb2), tmp));
			settingsList.add(addEnabled(addValue(R.string.setting_css_justify, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_fb2_css_justify, fb2), tmp));
			// Tables, subtitle and series entries carry no predicate, so the CSS switch does not
			// affect them.
			settingsList.add(addValue(R.string.setting_css_tables, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_fb2_table, fb2));
			settingsList.add(addValue(R.string.setting_fb2_subtitle, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_fb2_subtitle, fb2));
			settingsList.add(addValue(R.string.setting_fb2_sequenceonlytitle, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_fb2_allseries, fb2));

			// The epub CSS entries have no gate, unlike fb2.
			settingsList.add(addValue(R.string.setting_bookstyles_epub, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, bookStyles));
			ListSettingsBaseType epub = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_css_vertical_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_epub_css_vmargin, epub));
			settingsList.add(addValue(R.string.setting_css_horizontal_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_epub_css_hmargin, epub));
			settingsList.add(addValue(R.string.setting_css_font_sizes, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_epub_css_fontsize, epub));
			settingsList.add(addValue(R.string.setting_css_text_indent, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_epub_css_indent, epub));
			settingsList.add(addValue(R.string.setting_css_justify, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_epub_css_justify, epub));
			settingsList.add(addValue(R.string.setting_css_tables, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_epub_table, epub));
			// The color-disable flag is added only on standart devices, for epub and html alike.
			if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart))
				settingsList.add(addValue(R.string.setting_css_colors, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_epub_disable_color, epub));

			// HTML mirrors epub, with its own option types.
			settingsList.add(addValue(R.string.setting_bookstyles_html, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, bookStyles));
			ListSettingsBaseType html = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_css_vertical_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_html_css_vmargin, html));
			settingsList.add(addValue(R.string.setting_css_horizontal_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_html_css_hmargin, html));
			settingsList.add(addValue(R.string.setting_css_font_sizes, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_html_css_fontsize, html));
			settingsList.add(addValue(R.string.setting_css_text_indent, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_html_css_indent, html));
			settingsList.add(addValue(R.string.setting_css_justify, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_html_css_justify, html));
			settingsList.add(addValue(R.string.setting_css_tables, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_html_table, html));
			if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart))
				settingsList.add(addValue(R.string.setting_css_colors, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_html_disable_color, html));

			// Office has the six CSS entries but no color flag on any device.
			settingsList.add(addValue(R.string.setting_bookstyles_office, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, bookStyles));
			ListSettingsBaseType office = settingsList.get(settingsList.size() - 1);
			settingsList.add(addValue(R.string.setting_css_vertical_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_office_css_vmargin, office));
			settingsList.add(addValue(R.string.setting_css_horizontal_margin, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_office_css_hmargin, office));
			settingsList.add(addValue(R.string.setting_css_font_sizes, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_office_css_fontsize, office));
			settingsList.add(addValue(R.string.setting_css_text_indent, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_office_css_indent, office));
			settingsList.add(addValue(R.string.setting_css_justify, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_office_css_justify, office));
			settingsList.add(addValue(R.string.setting_css_tables, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_office_table, office));

			// Group-wide flags sit directly under book styles after the four format directories.
			settingsList.add(addValue(R.string.setting_inverse_styles, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_inverse_styles, bookStyles));
			settingsList.add(addValue(R.string.setting_textident_only_firstpar, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_nullable_textident, bookStyles));

			// The dialog prepare list comes before notesup and codepage.
			settingsList.add(addValue(R.string.setting_css_dialog_prepare, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_books_dialogprepare, bookStyles));

			settingsList.add(addValue(R.string.setting_css_notesup, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.books_notesup, bookStyles));
			// Codepage is active only when bookCanChangeCP returns true. That is checked on each
			// call, so mainApp.book must be non-null whenever the predicate runs.
			settingsList.add(addEnabled(addValue(R.string.setting_css_codepage, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_books_codepage, bookStyles), () -> mainApp.book.bookCanChangeCP()));
		} else {
			// Non-pro mode keeps just this entry, with the same predicate as in pro mode.
			settingsList.add(addEnabled(addValue(R.string.setting_css_codepage, ListSettingsBaseType.OPTIONS_SHORT.tList, TBaseSettingDialog.OPTIONS_TYPE.list_books_codepage, bookStyles), () -> mainApp.book.bookCanChangeCP()));
		}

// Profiles
		if (mainApp.proMode) {
			// The profiles root is pro only; save, load and clear are tActionList, and autosave is
			// a flag.
			settingsList.add(addValue(R.string.setting_profiles, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
			ListSettingsBaseType profiles = settingsList.get(settingsList.size() - 1);

			settingsList.add(addValue(R.string.setting_profiles_save, ListSettingsBaseType.OPTIONS_SHORT.tActionList, TBaseSettingDialog.OPTIONS_TYPE.profiles_save, profiles));
			settingsList.add(addValue(R.string.setting_profiles_load, ListSettingsBaseType.OPTIONS_SHORT.tActionList, TBaseSettingDialog.OPTIONS_TYPE.profiles_load, profiles));
			settingsList.add(addValue(R.string.setting_profiles_clear, ListSettingsBaseType.OPTIONS_SHORT.tActionList, TBaseSettingDialog.OPTIONS_TYPE.profiles_clear, profiles));
			// Autosave is the only non-action entry in profiles.
			settingsList.add(addValue(R.string.setting_profiles_autosave, ListSettingsBaseType.OPTIONS_SHORT.tBool, TBaseSettingDialog.OPTIONS_TYPE.bool_profile_autosave, profiles));
		}

// Backup + Restore
		settingsList.add(addValue(R.string.setting_tab_backuprestore, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
		// The backup root exists in every mode and holds actions only.
		ListSettingsBaseType backup = settingsList.get(settingsList.size() - 1);

		// Backup, restore, card path change and reset are added for all; rewrite-all-files is pro
		// only.
		settingsList.add(addValue(R.string.setting_backup, ListSettingsBaseType.OPTIONS_SHORT.tAction, TBaseSettingDialog.OPTIONS_TYPE.action_backup, backup));
		settingsList.add(addValue(R.string.setting_restore, ListSettingsBaseType.OPTIONS_SHORT.tAction, TBaseSettingDialog.OPTIONS_TYPE.action_restore, backup));
		settingsList.add(addValue(R.string.setting_changecardpath, ListSettingsBaseType.OPTIONS_SHORT.tAction, TBaseSettingDialog.OPTIONS_TYPE.action_cardchange, backup));
		settingsList.add(addValue(R.string.setting_resetdefault, ListSettingsBaseType.OPTIONS_SHORT.tAction, TBaseSettingDialog.OPTIONS_TYPE.action_resetdefault, backup));
		if (mainApp.proMode)
			settingsList.add(addValue(R.string.setting_rewriteallfiles, ListSettingsBaseType.OPTIONS_SHORT.tAction, TBaseSettingDialog.OPTIONS_TYPE.action_rewriteallfiles, backup));


		// The info root holds about and third-party directories, each with one text block, plus
		// two actions.
		settingsList.add(addValue(R.string.setting_info, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, null));
		ListSettingsBaseType info = settingsList.get(settingsList.size() - 1);
		settingsList.add(addValue(R.string.setting_about, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, info));
		ListSettingsBaseType about = settingsList.get(settingsList.size() - 1);

		// Title 0: this text entry passes no label resource, only its option type.
		settingsList.add(addValue(0, ListSettingsBaseType.OPTIONS_SHORT.tSimpleText, TBaseSettingDialog.OPTIONS_TYPE.text_about, about));
		settingsList.add(addValue(R.string.setting_thirdparty, ListSettingsBaseType.OPTIONS_SHORT.tDir, null, info));
		ListSettingsBaseType third = settingsList.get(settingsList.size() - 1);
		// Same pattern as the about text, with its own option type.
		settingsList.add(addValue(0, ListSettingsBaseType.OPTIONS_SHORT.tSimpleText, TBaseSettingDialog.OPTIONS_TYPE.text_third, third));
		// Send log and check version are actions placed directly under info, after its two
		// directories.
		settingsList.add(addValue(R.string.command_send_log, ListSettingsBaseType.OPTIONS_SHORT.tAction, TBaseSettingDialog.OPTIONS_TYPE.action_sendlog, info));
		settingsList.add(addValue(R.string.command_checkversion, ListSettingsBaseType.OPTIONS_SHORT.tAction, TBaseSettingDialog.OPTIONS_TYPE.action_checkversion, info));

		// renumber items by their position in the list, starting at 1
		for (int i = 0; i < settingsList.size(); i++)
			settingsList.get(i).index = i + 1;
	}

}
