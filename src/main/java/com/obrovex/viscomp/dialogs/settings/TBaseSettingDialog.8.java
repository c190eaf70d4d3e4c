package com.obrovex.viscomp.dialogs.settings;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import com.obrovex.mainApp;
import com.obrovex.utils.APIWrap;
import com.obrovex.viscomp.dialogs.TBaseDialog;

/**
 * Base for settings dialogs: seeds spinners, text fields and switches from the current values in
 * mainApp.pref. It only reads preferences; nothing here writes them back.
 */
public class TBaseSettingDialog extends TBaseDialog {

    protected void setInitPathSpinnerValue(Spinner spinner) {
        // The cast requires the spinner to hold a PathArrayAdapter; any other adapter throws
        // ClassCastException.
        PathArrayAdapter ad = (PathArrayAdapter) spinner.getAdapter();
        int idx = 0;
        // A typePath with no case here selects the first item.
        switch (ad.typePath) {
            // ArrayAdapter.getPosition returns -1 when the stored path is not among the adapter
            // items.
            case path_opds_downloadpath: idx = ad.getPosition(mainApp.pref.options.opdsDownloadPath1); break;
            case path_librarycustompath: idx = ad.getPosition(mainApp.pref.options.libraryCustomPath); break;
        }
        // A stored value that is not listed falls back to the first item, so setSelection never
        // receives -1.
        if (idx < 0)
            idx = 0;
        // setSelection can notify an attached OnItemSelectedListener with this initial position.
        spinner.setSelection(idx);
    }

    protected void setInitSkinSpinnerValue(Spinner spinner) {
        // The cast requires the spinner to hold a SkinArrayAdapter; any other adapter throws
        // ClassCastException.
        SkinArrayAdapter ad = (SkinArrayAdapter) spinner.getAdapter();
        int idx = 0;
        // A typeSkin with no case here selects the first item.
        switch (ad.typeSkin) {
            case skin_one: idx = ad.getPosition(mainApp.pref.getSkinOnePage());break;
            case skin_two: idx = ad.getPosition(mainApp.pref.getSkinTwoPage());break;
        }
        // A saved skin that is not among the adapter items falls back to the first entry instead
        // of -1.
        if (idx < 0)
            idx = 0;
        spinner.setSelection(idx);
    }

    /**
     * Fills a text field with the current value for typeStr and greys its hint with
     * menuDisableColor, so an empty value shows the hint in the disabled colour.
     */
    void setInitStringValue(EditText e, OPTIONS_TYPE typeStr) {
        final String text = getCurrentString(typeStr);
        APIWrap.setEditTextTint(e);
        e.setText(text);
        e.setHintTextColor(menuDisableColor);
    }

    // Some switches show the inverse of the stored option or flag bit.
    void setInitSwitchValue(Switch e, OPTIONS_TYPE typeBool) {
        // Any option type without a case below leaves the switch unchecked.
        boolean res = false;
        switch (typeBool) {
            // Inverted case, for example ttsStopAfterTimer true shows the pause switch off.
            case bool_page_progressinstatus: res = !mainApp.pref.options.progressFullLine; break;
            case bool_common_rotateonyxsystem: res = !mainApp.pref.options.rotate_onyx_usesystem; break;
            case bool_ttspauseinsteadstop: res = !mainApp.pref.options.ttsStopAfterTimer; break;
            case books_epub_disable_color: res = !mainApp.pref.bookCSS.cssEPUBDisColor; break;
            case books_chm_disable_color: res = !mainApp.pref.bookCSS.cssCHMDisColor; break;
            case books_html_disable_color: res = !mainApp.pref.bookCSS.cssHTMLDisColor; break;
            case books_fb2_allseries: res = !mainApp.pref.bookCSS.enableFB2AllSeries; break;
            case bool_common_autobacklight: res = mainApp.pref.getAutoBacklight(); break;
            // Only the exact value 1 checks this switch; any other stored number, such as 2, shows
            // it off.
            case bool_pagesizereal: res = mainApp.pref.options.realCalcPages1 == 1; break;
            case bool_controls_horizontalswipe: res = mainApp.pref.taps.horizontalSwipeDisable1; break;
            case list_ttsVolOverride: res = mainApp.pref.options.ttsVolumeAsTrack; break;
            case bool_ttsimage: res = mainApp.pref.options.ttsImage; break;
            // As with realCalcPages1, only a stored 1 counts as on here.
            case bool_ttsselecttext: res = mainApp.pref.options.ttsAddBMK == 1; break;
            case bool_common_regal: res = mainApp.pref.screen.regal; break;
            case bool_common_shadowbacklight: res = mainApp.pref.screen.shadowBacklight; break;
            case bool_style_italiccolor: res = mainApp.pref.bookCSS.overrideItalic; break;
            case bool_style_boldcolor: res = mainApp.pref.bookCSS.overrideBold; break;
            case bool_style_codecolor: res = mainApp.pref.bookCSS.overrideCode; break;
            case bool_style_italicboldcolor: res = mainApp.pref.bookCSS.overrideItalicBold; break;
            case bool_font_cleartype: res = mainApp.pref.getActiveProfileFont1().cleartype; break;
            // A numeric setting; any nonzero value shows the switch on.
            case bool_color_usestatusback: res = mainApp.pref.getUseStatusBackColor() != 0; break;
            case bool_margin_union: res = mainApp.pref.profile.marginUnion; break;
            case bool_font_noto: res = mainApp.pref.options.useFontsNoto; break;
            case bool_font_system: res = mainApp.pref.options.useFontsSystem; break;
            case bool_font_union: res = mainApp.pref.profile.fontUnion; break;
            case bool_backlight_union: res = mainApp.pref.screen.unionBacklight; break;
            case bool_page_handingpunctuation: res = mainApp.pref.profile.prf.handingPunctuation;  break;
            // The status-line bits in progressLineParam are stored as "hide" flags. 0x1, 0x2, 0x4,
            // 0x100, 0x200, 0x400, 0x800 and 0x1000 check their switch while the bit is clear. For
            // example, with progressLineParam = 0x208 the pages switch shows off and the
            // filled-progress switch shows on.
            case bool_status_minimal_margis: res = (mainApp.pref.options.progressLineParam & 0x4) == 0; break;
            case bool_page_contentprogress: res = mainApp.pref.options.contentOnProgress; break;
            case bool_usenightfilter: res = mainApp.pref.options.useNightFiler; break;
            case bool_top100: res = mainApp.pref.intopt.top100Add; break;
            case bool_common_bookmark_confirmdelete: res = mainApp.pref.intopt.bookmarkConfirmDelete; break;
            case bool_common_bookmark_usetext: res = mainApp.pref.intopt.bookmarkUseBookText; break;
            case bool_autosync_silent: res = mainApp.pref.intopt.syncSilentifNoNetwork; break;
            case bool_library_nomedia: res = mainApp.pref.options.libraryUseNoMedia; break;
            case bool_library_usealiase: res = mainApp.pref.options.libraryUseAliases; break;
            case bool_library_cyrfirst: res = mainApp.pref.options.libraryCyrillicFirst; break;
            case bool_usecover: res = mainApp.pref.options.dialogUseCover; break;
            case bool_cover_as_screensaver: res = mainApp.pref.intopt.useCoverAsScreensaver; break;
            case bool_ttssensor: res = mainApp.pref.options.ttsUseMotion; break;
            case bool_ttspinnedtimer: res = mainApp.pref.options.ttsTimerPinned; break;
            case bool_ttsreadparagraph: res = mainApp.pref.options.ttsReadAllParagraph; break;
            case bool_ttssimplemenu: res = mainApp.pref.options.ttsSimpleMenu; break;
            case bool_ttskeepbacklight: res = mainApp.pref.options.ttsKeepBacklight; break;
            case bool_ttsvolctrl: res = mainApp.pref.options.ttsVolumeControl; break;
            case books_epub_css_vmargin: res = mainApp.pref.bookCSS.cssEPUBVMargin; break;
            case books_epub_css_hmargin: res = mainApp.pref.bookCSS.cssEPUBHMargin; break;
            case books_epub_css_justify: res = mainApp.pref.bookCSS.cssEPUBJustify; break;
            case books_epub_css_fontsize: res = mainApp.pref.bookCSS.cssEPUBFontSize; break;
            case books_epub_css_indent: res = mainApp.pref.bookCSS.cssEPUBIndent; break;
            case books_epub_table: res = mainApp.pref.bookCSS.cssEPUBTables; break;
            case books_fb2_css_vmargin: res = mainApp.pref.bookCSS.cssFB2VMargin; break;
            case books_fb2_css_hmargin: res = mainApp.pref.bookCSS.cssFB2HMargin; break;
            case books_fb2_css_justify: res = mainApp.pref.bookCSS.cssFB2Justify; break;
            case books_fb2_css_fontsize: res = mainApp.pref.bookCSS.cssFB2FontSize; break;
            case books_fb2_css_indent: res = mainApp.pref.bookCSS.cssFB2Indent; break;
            case books_fb2_table: res = mainApp.pref.bookCSS.cssFB2Tables; break;
            case books_html_css_vmargin: res = mainApp.pref.bookCSS.cssHTMLVMargin; break;
            case books_html_css_hmargin: res = mainApp.pref.bookCSS.cssHTMLHMargin; break;
            case books_html_css_justify: res = mainApp.pref.bookCSS.cssHTMLJustify; break;
            case books_html_css_fontsize: res = mainApp.pref.bookCSS.cssHTMLFontSize; break;
            case books_html_css_indent: res = mainApp.pref.bookCSS.cssHTMLIndent; break;
            case books_html_table: res = mainApp.pref.bookCSS.cssHTMLTables; break;
            case books_chm_css_vmargin: res = mainApp.pref.bookCSS.cssCHMVMargin; break;
            case books_chm_css_hmargin: res = mainApp.pref.bookCSS.cssCHMHMargin; break;
            case books_chm_css_justify: res = mainApp.pref.bookCSS.cssCHMJustify; break;
            case books_chm_css_fontsize: res = mainApp.pref.bookCSS.cssCHMFontSize; break;
            case books_chm_css_indent: res = mainApp.pref.bookCSS.cssCHMIndent; break;
            case books_chm_table: res = mainApp.pref.bookCSS.cssCHMTables; break;
            case books_office_css_vmargin: res = mainApp.pref.bookCSS.cssOfficeVMargin; break;
            case books_office_css_hmargin: res = mainApp.pref.bookCSS.cssOfficeHMargin; break;
            case books_office_css_justify: res = mainApp.pref.bookCSS.cssOfficeJustify; break;
            case books_office_css_fontsize: res = mainApp.pref.bookCSS.cssOfficeFontSize; break;
            case books_office_css_indent: res = mainApp.pref.bookCSS.cssOfficeIndent; break;
            case books_office_table: res = mainApp.pref.bookCSS.cssOfficeTables; break;
            case books_nullable_textident: res = mainApp.pref.profile.prf.englishIdent; break;
            case books_usetopfirst: res = mainApp.pref.bookCSS.useTopMarginForFirstItem; break;
            case books_usesofthyphen: res = mainApp.pref.bookCSS.useSoftHyphen1; break;
            case books_inverse_styles: res = mainApp.pref.bookCSS.enableInverseStyles; break;
            case books_fb2_subtitle: res = mainApp.pref.bookCSS.enableFB2Subtitles; break;
            case books_fb2_css_enable: res = mainApp.pref.bookCSS.enableFB2CSS; break;
            case books_notesup: res = mainApp.pref.bookCSS.notesUp; break;
            case bool_common_listseparator: res = mainApp.pref.options.useListSeparator; break;
            case bool_common_listsmalltitles: res = mainApp.pref.options.dialogSmallTitles; break;
            case bool_common_systemstatusmenu: res = mainApp.pref.options.statusBarUseMenuColor; break;
            case bool_common_fastscrolllist: res = mainApp.pref.screen.useFastScroll1; break;
            case bool_status_visible_pages: res = (mainApp.pref.options.progressLineParam & 0x200) == 0; break;
            case bool_status_visible_percent: res = (mainApp.pref.options.progressLineParam & 0x100) == 0; break;
            case bool_status_visible_info: res = (mainApp.pref.options.progressLineParam & 0x400) == 0; break;
            case bool_status_visible_battery: res = (mainApp.pref.options.progressLineParam & 0x800) == 0; break;
            case bool_status_visible_time: res = (mainApp.pref.options.progressLineParam & 0x1000) == 0; break;
            case bool_status_bold: res = mainApp.pref.options.statusBold; break;
            case bool_status_longclick: res = mainApp.pref.options.statusLongClick; break;
            case bool_color_fullskin: res = mainApp.pref.options.useFullscreenSkin; break;
            case bool_page_batteryprogress: res = (mainApp.pref.options.progressLineParam & 0x1) == 0; break;
            case bool_page_percentprogress: res = (mainApp.pref.options.progressLineParam & 0x2) == 0; break;
            // Unlike the neighbouring bits, 0x8, 0x2000 and 0x4000 are tested with != 0, so a set
            // bit shows the switch on. Keep the two groups apart when adding a bit.
            case bool_page_filledprogress: res = (mainApp.pref.options.progressLineParam & 0x8) != 0; break;
            case bool_page_header_underline: res = (mainApp.pref.options.progressLineParam & 0x2000) != 0; break;
            case bool_page_header_center: res = (mainApp.pref.options.progressLineParam & 0x4000) != 0; break;
            case bool_interface_hastrouble: res = mainApp.pref.intopt.troubleCustomize; break;
            case bool_interface_supportfold: res = mainApp.pref.options.supportFolded; break;
            // Styles 1 to 4 map to the bold, italic, bold-italic and code switches in that order.
            case bool_text_highlightbold: res = mainApp.pref.getHighlightStyle(1); break;
            case bool_text_highlightitalic: res = mainApp.pref.getHighlightStyle(2); break;
            case bool_text_highlightbolditalic: res = mainApp.pref.getHighlightStyle(3); break;
            case bool_text_highlightcode: res = mainApp.pref.getHighlightStyle(4); break;
            // Background mode bits also read inverted. Mode 1 leaves the X switch off and the Y
            // switch on; mode 3 leaves both off; mode 0 leaves both on.
            case bool_color_texturemodeX: res = (mainApp.pref.getBackgroundMode() & 0x1) == 0; break;
            case bool_color_texturemodeY: res = (mainApp.pref.getBackgroundMode() & 0x2) == 0; break;
            // Any nonzero value counts as on, unlike the == 1 tests, so the switch cannot
            // distinguish between different nonzero stored values.
            case bool_interface_usenotch: res = mainApp.pref.options.useNotch1 != 0; break;
            case bool_page_sectionnewpage: res = mainApp.pref.profile.prf.sectionNewScreen; break;
            case bool_page_reversestatus: res = mainApp.pref.options.statusReverse; break;
            case bool_page_keeponeitem: res = mainApp.pref.profile.prf.keepOneItem; break;
            case bool_page_jusify: res = mainApp.pref.profile.prf.justify; break;
            case bool_page_valign: res = mainApp.pref.profile.prf.verticalAlign; break;
            case bool_page_dithering: res = mainApp.pref.screen.einkUseDitering; break;
            case bool_page_clockundertext: res = mainApp.pref.getActiveProfileColor().colors.clockUnderText; break;
            case bool_page_separator: res = mainApp.pref.options.disableTurnBitmap1; break;
            case bool_control_pinchfontsize: res = mainApp.pref.options.pinchFontSize; break;
            case bool_control_longtapforlink: res = mainApp.pref.options.openLinkLongTap; break;
            // Left and right are separate numeric options; each switch is on for any nonzero
            // value.
            case bool_control_sidebacklightLeft: res = mainApp.pref.options.sideBacklightLeft1 != 0; break;
            case bool_control_sidebacklightRight: res = mainApp.pref.options.sideBacklightRight1 != 0; break;
            case bool_common_refreshobj: res = mainApp.pref.screen.updateIfObject1; break;
            case bool_common_refreshdlg: res = mainApp.pref.screen.updateIfDialog; break;
            case bool_common_refreshres: res = mainApp.pref.screen.updateIfResume; break;
            case bool_common_refreshdisable: res = mainApp.pref.screen.updateDisable; break;
            // Indexes 0 to 5 must exist in both font_italics and font_bolds of the active font
            // profile. A shorter array throws ArrayIndexOutOfBoundsException when one of these
            // switches is initialised.
            case bool_font_italic_text: res = mainApp.pref.getActiveProfileFont1().font_italics[0]; break;
            case bool_font_italic_mono: res = mainApp.pref.getActiveProfileFont1().font_italics[1]; break;
            case bool_font_italic_title: res = mainApp.pref.getActiveProfileFont1().font_italics[2]; break;
            case bool_font_italic_flet: res = mainApp.pref.getActiveProfileFont1().font_italics[3]; break;
            case bool_font_italic_custom1: res = mainApp.pref.getActiveProfileFont1().font_italics[4]; break;
            case bool_font_italic_custom2: res = mainApp.pref.getActiveProfileFont1().font_italics[5]; break;
            case bool_font_bold_text: res = mainApp.pref.getActiveProfileFont1().font_bolds[0]; break;
            case bool_font_bold_mono: res = mainApp.pref.getActiveProfileFont1().font_bolds[1]; break;
            case bool_font_bold_title: res = mainApp.pref.getActiveProfileFont1().font_bolds[2]; break;
            case bool_font_bold_flet: res = mainApp.pref.getActiveProfileFont1().font_bolds[3]; break;
            case bool_font_bold_custom1: res = mainApp.pref.getActiveProfileFont1().font_bolds[4]; break;
            case bool_font_bold_custom2: res = mainApp.pref.getActiveProfileFont1().font_bolds[5]; break;
            case bool_https: res = mainApp.pref.intopt.networkUseHttps; break;
            case bool_sync_webdavhttp1: res = mainApp.pref.intopt.syncWebDAVUseHTTP1; break;
            case bool_sync_ftptls: res = mainApp.pref.intopt.syncFTPTLS; break;
            case bool_margins_percent: res = mainApp.pref.getActiveProfileMargins().marginInPercent1; break;
            case bool_profile_autosave: res = mainApp.pref.options.autosaveProfiles; break;
        }
        // setChecked fires an attached OnCheckedChangeListener when the state changes, so a
        // listener added before this call would treat the initial value as a user change.
        e.setChecked(res);
    }

}
