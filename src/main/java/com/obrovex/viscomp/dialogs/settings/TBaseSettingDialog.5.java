package com.obrovex.viscomp.dialogs.settings;

import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import com.obrovex.mainApp;
import com.obrovex.prefs.TOptions;
import com.obrovex.utils.APIWrap;
import com.obrovex.utils.OnyxUtils;
import com.obrovex.viscomp.TMainActivity;
import com.obrovex.viscomp.TStatusView;
import com.obrovex.viscomp.dialogs.TBaseDialog;

/**
 * Base for settings dialogs that share the switch-to-preference binding below.
 */
public class TBaseSettingDialog extends TBaseDialog {

    /**
     * Binds a switch to one boolean option. The current option value is pushed into the switch
     * first, and then a listener is installed that writes every later toggle back into
     * mainApp.pref. Side effects such as relayout, repaint, a restart or reload request, or a list
     * refresh run only when the stored value actually changes.
     */
    void initSwitch(final Switch sw, final OPTIONS_TYPE typeOfBool, final BaseAdapter bAdapter) {
        // This must come before the listener is attached. Otherwise any checked-state change made
        // while setting the initial value would run the handler below and fire its side effects on
        // open.
        setInitSwitchValue(sw, typeOfBool);
        // Each call creates its own listener instance, which captures typeOfBool and bAdapter. One
        // dialog can therefore bind many switches, each routed by its own type.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            private long lastTime = 0;
            private CompoundButton prevButton = null;
            private boolean oldCheck = false;

            // This runs on every checked-state change of the bound switch, including changes made
            // in code once the listener is set.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An OPTIONS_TYPE with no case here leaves the toggle unsaved, since there is no
                // default branch. A new switch type needs its own case.
                switch (typeOfBool) {
                    case bool_common_bookmark_usetext:
                        // Every change-guarded case compares first. Re-delivering the same checked
                        // state is then a no-op, and side effects run at most once per real
                        // change.
                        if (mainApp.pref.intopt.bookmarkUseBookText != isChecked)
                            mainApp.pref.intopt.bookmarkUseBookText = isChecked;
                        break;
                    case bool_common_rotateonyxsystem:
                        // rotate_onyx_usesystem is stored inverted. A checked switch means false,
                        // so the comparison is against !isChecked.
                        if (mainApp.pref.options.rotate_onyx_usesystem != !isChecked) {
                            mainApp.pref.options.rotate_onyx_usesystem = !isChecked;

                            // notifyDataSetChanged makes the list rebuild its visible rows, so
                            // entries that read this option redraw. Cases without it change
                            // nothing else that the list shows.
                            bAdapter.notifyDataSetChanged();
                            // The restart request goes to whichever base dialog is current. If
                            // there is none, the option is still stored but no restart is
                            // requested on close.
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) {
                                cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                            }
                        }
                        break;
                    case bool_common_bookmark_confirmdelete:
                        if (mainApp.pref.intopt.bookmarkConfirmDelete != isChecked)
                            mainApp.pref.intopt.bookmarkConfirmDelete = isChecked;
                        break;
                    case bool_common_systemstatusmenu:
                        if (mainApp.pref.options.statusBarUseMenuColor != isChecked) {
                            TOptions options = mainApp.pref.options;
                            TMainActivity activity = mainApp.mainActivity;

                            // The flag is stored before changeInterfaceColor2 is called, and the
                            // new value is also passed directly.
                            options.statusBarUseMenuColor = isChecked;
                            APIWrap.changeInterfaceColor2(activity, isChecked);
                        }
                        break;
                    case bool_common_refreshdisable:
                        if (mainApp.pref.screen.updateDisable != isChecked) {
                            mainApp.pref.screen.updateDisable = isChecked;

                            // A restart is requested only when refresh is being disabled.
                            // Re-enabling it stores the flag and refreshes the list without asking
                            // for a restart.
                            if (isChecked) {
                                TBaseDialog cd = mainApp.getBaseDialog();
                                if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                            }
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    // These cases write unconditionally because they carry no side effects, so a
                    // repeated identical value only rewrites the field.
                    case bool_common_refreshobj:
                        mainApp.pref.screen.updateIfObject1 = isChecked;
                        break;
                    case bool_common_refreshdlg:
                        mainApp.pref.screen.updateIfDialog = isChecked;
                        break;
                    case bool_common_refreshres:
                        mainApp.pref.screen.updateIfResume = isChecked;
                        break;
                    case bool_common_fastscrolllist:
                        mainApp.pref.screen.useFastScroll1 = isChecked;
                        break;
                    case bool_common_listseparator:
                        mainApp.pref.options.useListSeparator = isChecked;
                        break;
                    case bool_common_listsmalltitles:
                        mainApp.pref.options.dialogSmallTitles = isChecked;
                        break;
                    case bool_interface_usenotch:
                        // useNotch1 is an int, so the switch maps to 1 or 0. A stored value other
                        // than 0 or 1 never equals either, so any toggle overwrites it and asks
                        // for a restart.
                        if (mainApp.pref.options.useNotch1 != (isChecked ? 1 : 0)) {
                            mainApp.pref.options.useNotch1 = (isChecked ? 1 : 0);
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                        }
                        break;
                    case bool_interface_supportfold:
                        if (mainApp.pref.options.supportFolded != isChecked) {
                            mainApp.pref.options.supportFolded = isChecked;
                            // supportFolded and the profile-level text options trigger a full
                            // setNewProfile(). Styling-only options below use
                            // setNewProfile(false).
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_interface_hastrouble:
                        if (mainApp.pref.intopt.troubleCustomize != isChecked) {
                            mainApp.pref.intopt.troubleCustomize = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                        }
                        break;
                    case bool_page_reversestatus:
                        if (mainApp.pref.options.statusReverse != isChecked) {
                            mainApp.pref.options.statusReverse = isChecked;
                            // The header visibility is updated before the status repaint, so the
                            // repaint uses the new layout.
                            mainApp.mainActivity.visibleStatusHeader();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_progressinstatus:
                        // progressFullLine is stored inverted: checked means false.
                        if (mainApp.pref.options.progressFullLine != !isChecked) {
                            mainApp.pref.options.progressFullLine = !isChecked;
                            mainApp.mainActivity.visibleStatusHeader();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_bold:
                        if (mainApp.pref.options.statusBold != isChecked) {
                            mainApp.pref.options.statusBold = isChecked;
                            // Sizes are recomputed before the header and status views are asked to
                            // lay out again. The repaint then draws with the new bold metrics.
                            TStatusView.updateDPISize(true);
                            mainApp.mainActivity.getHeader().requestLayout();
                            mainApp.mainActivity.getStatus().requestLayout();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    // for these switches a checked state means the flag bit is cleared
                    case bool_page_batteryprogress:
                        // A flag bit that is already clear reads as checked, so the inequality
                        // holds only when the stored bit disagrees with the switch. Only then is
                        // the bit flipped and the status repainted. Example: param 0x0B with the
                        // switch checked becomes 0x0A. Other bits of progressLineParam are never
                        // touched.
                        if (((mainApp.pref.options.progressLineParam & 1) == 0) != isChecked) {
                            if (isChecked)
                                mainApp.pref.options.progressLineParam &= (~1);
                            else
                                mainApp.pref.options.progressLineParam |= 1;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_percentprogress:
                        if (((mainApp.pref.options.progressLineParam & 2) == 0) != isChecked) {
                            if (isChecked)
                                mainApp.pref.options.progressLineParam &= (~2);
                            else
                                mainApp.pref.options.progressLineParam |= 2;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    // Unlike bits 1 and 2 above, bit 8 is set when the switch is checked and
                    // cleared when it is unchecked. The comparison therefore tests != 0 rather
                    // than == 0. Example: 0x03 becomes 0x0B on check and returns to 0x03 on
                    // uncheck.
                    case bool_page_filledprogress:
                        if (((mainApp.pref.options.progressLineParam & 8) != 0) != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam &= (~8);
                            else
                                mainApp.pref.options.progressLineParam |= 8;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_header_underline:
                        // Bit 0x2000 follows the same direct sense as bit 8: set means on. Bit
                        // 0x4000 below does the same. Example: 0x0008 becomes 0x2008 when checked.
                        if (((mainApp.pref.options.progressLineParam & 0x2000) != 0) != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam &= (~0x2000);
                            else
                                mainApp.pref.options.progressLineParam |= 0x2000;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_header_center:
                        if (((mainApp.pref.options.progressLineParam & 0x4000) != 0) != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam &= (~0x4000);
                            else
                                mainApp.pref.options.progressLineParam |= 0x4000;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_contentprogress:
                        if (mainApp.pref.options.contentOnProgress != isChecked) {
                            mainApp.pref.options.contentOnProgress = isChecked;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_separator:
                        // The page delimiter is updated and the profile reinitialized before
                        // setNewProfile(false), so the rebuild sees both.
                        if (mainApp.pref.options.disableTurnBitmap1 != isChecked) {
                            mainApp.pref.options.disableTurnBitmap1 = isChecked;
                            mainApp.book.updatePageDelitimer();
                            mainApp.pref.initializeProfile();
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_page_clockundertext:
                        // This option goes through getter and setter rather than a field, like
                        // autobacklight and highlight styles.
                        if (mainApp.pref.getClockUnderText() != isChecked) {
                            mainApp.pref.setClockUnderText(isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;


                    case bool_page_jusify:
                        if (mainApp.pref.profile.prf.justify != isChecked) {
                            mainApp.pref.profile.prf.justify = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_page_valign:
                        if (mainApp.pref.profile.prf.verticalAlign != isChecked) {
                            mainApp.pref.profile.prf.verticalAlign = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_page_sectionnewpage:
                        if (mainApp.pref.profile.prf.sectionNewScreen != isChecked) {
                            mainApp.pref.profile.prf.sectionNewScreen = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_page_keeponeitem:
                        if (mainApp.pref.profile.prf.keepOneItem != isChecked) {
                            mainApp.pref.profile.prf.keepOneItem = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;

                    case bool_page_dithering:
                        if (mainApp.pref.screen.einkUseDitering != isChecked) {
                            mainApp.pref.screen.einkUseDitering = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_cover_as_screensaver:
                        if (mainApp.pref.intopt.useCoverAsScreensaver != isChecked) {
                            mainApp.pref.intopt.useCoverAsScreensaver = isChecked;
                            // The screensaver is installed only when the option is turned on.
                            // Turning it off clears the flag and calls nothing.
                            if (isChecked)
                                OnyxUtils.setScreenSaver();
                        }
                        break;
                    case bool_common_autobacklight:
                        if (mainApp.pref.getAutoBacklight() != isChecked) {
                            mainApp.pref.setAutoBacklight(isChecked);
                            // After either backlight flag changes, setBacklightLevel(null) is
                            // called so the current level is applied again under the new rule.
                            mainApp.device.setBacklightLevel(null);
                        }
                        break;
                    case bool_common_shadowbacklight:
                        if (mainApp.pref.screen.shadowBacklight != isChecked) {
                            mainApp.pref.screen.shadowBacklight = isChecked;
                            mainApp.device.setBacklightLevel(null);
                        }
                        break;
                    case bool_common_regal:
                        if (mainApp.pref.screen.regal != isChecked) {
                            mainApp.pref.screen.regal = isChecked;
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    case bool_status_longclick:
                        mainApp.pref.options.statusLongClick = isChecked;
                        break;
                    case bool_status_visible_percent:
                        // Bits 256, 512, 1024, 2048 and 4096 work the other way round from their
                        // switches. A set bit means the status item is hidden, so checking the
                        // switch clears the bit and unchecking sets it. Example: with
                        // progressLineParam at 0x1F00, checking the percent switch leaves 0x1E00.
                        // The test parses as ((param & 256) == 0) != isChecked, because == and !=
                        // have equal precedence and group left to right.
                        if ((mainApp.pref.options.progressLineParam & 256) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 256;
                            else
                                mainApp.pref.options.progressLineParam &= ~256;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_visible_pages:
                        if ((mainApp.pref.options.progressLineParam & 512) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 512;
                            else
                                mainApp.pref.options.progressLineParam &= ~512;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_visible_info:
                        if ((mainApp.pref.options.progressLineParam & 1024) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 1024;
                            else
                                mainApp.pref.options.progressLineParam &= ~1024;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_visible_battery:
                        if ((mainApp.pref.options.progressLineParam & 2048) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 2048;
                            else
                                mainApp.pref.options.progressLineParam &= ~2048;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_visible_time:
                        if ((mainApp.pref.options.progressLineParam & 4096) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 4096;
                            else
                                mainApp.pref.options.progressLineParam &= ~4096;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_minimal_margis:
                        // Bit 4 uses the inverted sense of the visibility bits. Checking clears it
                        // and unchecking sets it. Example: 0x0F becomes 0x0B on check.
                        if ((mainApp.pref.options.progressLineParam & 4) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 4;
                            else
                                mainApp.pref.options.progressLineParam &= ~4;
                            mainApp.device.repaintStatus();
                        }
                        break;

                    case bool_autosync_silent:
                        mainApp.pref.intopt.syncSilentifNoNetwork = isChecked;
                        break;

                    case bool_top100:
                        mainApp.pref.intopt.top100Add = isChecked;
                        break;
                    case bool_https:
                        mainApp.pref.intopt.networkUseHttps = isChecked;
                        break;
                    case bool_usecover:
                        mainApp.pref.options.dialogUseCover = isChecked;
                        break;
                    case bool_sync_webdavhttp1:
                        mainApp.pref.intopt.syncWebDAVUseHTTP1 = isChecked;
                        break;
                    case bool_sync_ftptls:
                        mainApp.pref.intopt.syncFTPTLS = isChecked;
                        break;

                    case bool_ttssimplemenu:
                        mainApp.pref.options.ttsSimpleMenu = isChecked;
                        break;
                    case bool_ttskeepbacklight:
                        mainApp.pref.options.ttsKeepBacklight = isChecked;
                        break;
                    case bool_ttssensor:
                        mainApp.pref.options.ttsUseMotion = isChecked;
                        break;
                    case bool_ttspinnedtimer:
                        mainApp.pref.options.ttsTimerPinned = isChecked;
                        break;
                    case bool_ttspauseinsteadstop:
                        // The switch shows "pause instead of stop", so the stored stop flag is its
                        // negation.
                        mainApp.pref.options.ttsStopAfterTimer = !isChecked;
                        break;
                    case bool_ttsreadparagraph:
                        mainApp.pref.options.ttsReadAllParagraph = isChecked;
                        break;
                    case bool_ttsimage:
                        mainApp.pref.options.ttsImage = isChecked;
                        break;
                    case bool_ttsselecttext:
                        mainApp.pref.options.ttsAddBMK = isChecked ? 1 : 0;
                        break;
                    case list_ttsVolOverride:
                        mainApp.pref.options.ttsVolumeAsTrack = isChecked;
                        break;

                    case bool_library_nomedia:
                        mainApp.pref.options.libraryUseNoMedia = isChecked;
                        break;
                    case bool_library_usealiase:
                        mainApp.pref.options.libraryUseAliases = isChecked;
                        break;
                    case bool_library_cyrfirst:
                        mainApp.pref.options.libraryCyrillicFirst = isChecked;
                        break;
                    case bool_font_bold_text:
                        // The bold and italic flags belong to the font record that
                        // getActiveProfileFont1() returns now. With fontUnion changed, a different
                        // record may be affected.
                        if (mainApp.pref.getActiveProfileFont1().font_bolds[0] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_bolds[0] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_bold_mono:
                        if (mainApp.pref.getActiveProfileFont1().font_bolds[1] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_bolds[1] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    // Font slots are addressed by fixed array index: 0 text, 1 mono, 2 title, 3
                    // flet, 4 custom1, 5 custom2. The case order here does not follow the index
                    // order, so take the index from the array position, not from the neighbouring
                    // case.
                    case bool_font_bold_flet:
                        if (mainApp.pref.getActiveProfileFont1().font_bolds[3] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_bolds[3] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_bold_title:
                        if (mainApp.pref.getActiveProfileFont1().font_bolds[2] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_bolds[2] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_bold_custom1:
                        if (mainApp.pref.getActiveProfileFont1().font_bolds[4] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_bolds[4] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_bold_custom2:
                        if (mainApp.pref.getActiveProfileFont1().font_bolds[5] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_bolds[5] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_text:
                        if (mainApp.pref.getActiveProfileFont1().font_italics[0] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_italics[0] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_mono:
                        if (mainApp.pref.getActiveProfileFont1().font_italics[1] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_italics[1] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_flet:
                        if (mainApp.pref.getActiveProfileFont1().font_italics[3] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_italics[3] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_title:
                        if (mainApp.pref.getActiveProfileFont1().font_italics[2] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_italics[2] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_custom1:
                        if (mainApp.pref.getActiveProfileFont1().font_italics[4] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_italics[4] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_custom2:
                        if (mainApp.pref.getActiveProfileFont1().font_italics[5] != isChecked) {
                            mainApp.pref.getActiveProfileFont1().font_italics[5] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;

                    case bool_font_cleartype:
                        if (mainApp.pref.getActiveProfileFont1().cleartype != isChecked) {
                            mainApp.pref.getActiveProfileFont1().cleartype = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;

                    case bool_text_highlightbold:
                        // Highlight style ids are 1 bold, 2 italic, 3 bold italic and 4 code. The
                        // cases below are not listed in id order.
                        if (mainApp.pref.getHighlightStyle(1) != isChecked) {
                            mainApp.pref.setHighlightStyle(1, isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;

                    case bool_text_highlightbolditalic:
                        if (mainApp.pref.getHighlightStyle(3) != isChecked) {
                            mainApp.pref.setHighlightStyle(3, isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;

                    case bool_text_highlightcode:
                        if (mainApp.pref.getHighlightStyle(4) != isChecked) {
                            mainApp.pref.setHighlightStyle(4, isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;

                    case bool_text_highlightitalic:
                        if (mainApp.pref.getHighlightStyle(2) != isChecked) {
                            mainApp.pref.setHighlightStyle(2, isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;

                    case bool_font_noto:
                        if (mainApp.pref.options.useFontsNoto != isChecked) {
                            mainApp.pref.options.useFontsNoto = isChecked;
                            mainApp.book.reloadFontList();
                        }
                        break;
                    case bool_font_system:
                        if (mainApp.pref.options.useFontsSystem != isChecked) {
                            mainApp.pref.options.useFontsSystem = isChecked;
                            mainApp.book.reloadFontList();
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    case bool_color_usestatusback:
                        // The status background option is kept as an int behind getter and setter,
                        // so a nonzero value reads as on.
                        if ((mainApp.pref.getUseStatusBackColor() != 0) != isChecked) {
                            mainApp.pref.setUseStatusBackColor1(isChecked ? 1 : 0);
                            mainApp.device.repaintStatus();
                            // The interface color is re-applied with the unchanged menu-color
                            // flag, so the system bars pick up the new status background.
                            APIWrap.changeInterfaceColor2(mainApp.mainActivity, mainApp.pref.options.statusBarUseMenuColor);
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    case bool_color_texturemodeX:
                        // Bits 1 and 2 of the background mode are inverted. Checking the switch
                        // clears the bit and unchecking sets it. Each case reads
                        // getBackgroundMode() again when it computes the new value, so the other
                        // bit is carried over unchanged. Example: mode 3 with X checked becomes 2,
                        // and then Y checked makes it 0.
                        if (((mainApp.pref.getBackgroundMode() & 1) == 0) != isChecked) {
                            mainApp.pref.setBackgroundMode((isChecked) ? (mainApp.pref.getBackgroundMode() & ~1) : (mainApp.pref.getBackgroundMode() | 1));
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_color_texturemodeY:
                        if (((mainApp.pref.getBackgroundMode() & 2) == 0) != isChecked) {
                            mainApp.pref.setBackgroundMode((isChecked) ? (mainApp.pref.getBackgroundMode() & ~2) : (mainApp.pref.getBackgroundMode() | 2));
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_font_union:
                        // The flag must be stored before setActiveProfileFont so that the active
                        // font record is chosen under the new union setting. The profile is
                        // rebuilt last, from that record.
                        if (mainApp.pref.profile.fontUnion != isChecked) {
                            mainApp.pref.profile.fontUnion = isChecked;
                            mainApp.pref.setActiveProfileFont();
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_backlight_union:
                        // The backlight union flag is stored only. No profile rebuild or repaint
                        // follows.
                        if (mainApp.pref.screen.unionBacklight != isChecked) {
                            mainApp.pref.screen.unionBacklight = isChecked;
                        }
                        break;
                    case bool_margin_union:
                        // The same order applies to margins: store the union flag, reselect the
                        // active margins record, then rebuild the profile.
                        if (mainApp.pref.profile.marginUnion != isChecked) {
                            mainApp.pref.profile.marginUnion = isChecked;
                            mainApp.pref.setActiveProfileMargins();
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_usenightfilter:
                        if (mainApp.pref.options.useNightFiler != isChecked) {
                            mainApp.pref.options.useNightFiler = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_margins_percent:
                        // The write goes to the margins record that is active at this moment,
                        // which depends on marginUnion.
                        if (mainApp.pref.getActiveProfileMargins().marginInPercent1 != isChecked) {
                            mainApp.pref.getActiveProfileMargins().marginInPercent1 = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_ttsvolctrl:
                        if (mainApp.pref.options.ttsVolumeControl != isChecked)
                            mainApp.pref.options.ttsVolumeControl = isChecked;
                        break;
                    case bool_page_handingpunctuation:
                        if (mainApp.pref.profile.prf.handingPunctuation != isChecked) {
                            mainApp.pref.profile.prf.handingPunctuation = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;

                    case bool_pagesizereal:
                        // realCalcPages1 is compared and stored as 1 or 0, like useNotch1. The
                        // options are pushed to the book before the reload result is set, so the
                        // reload after the dialog closes sees the new paging mode.
                        if (mainApp.pref.options.realCalcPages1 != (isChecked ? 1 : 0)) {
                            mainApp.pref.options.realCalcPages1 = (isChecked ? 1 : 0);
                            mainApp.book.updateOptionsParameters();

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                            bAdapter.notifyDataSetChanged();
                        }
                        break;

                    case bool_controls_horizontalswipe:
                        if (mainApp.pref.taps.horizontalSwipeDisable1 != isChecked) {
                            mainApp.pref.taps.horizontalSwipeDisable1 = isChecked;
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    case bool_color_fullskin:
                        if (mainApp.pref.options.useFullscreenSkin != isChecked) {
                            mainApp.pref.options.useFullscreenSkin = isChecked;
                            // The activity is recreated before the book profile is rebuilt.
                            mainApp.device.recreateActivity();
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_style_italiccolor:
                        if (mainApp.pref.bookCSS.overrideItalic != isChecked) {
                            mainApp.pref.bookCSS.overrideItalic = isChecked;
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_style_boldcolor:
                        if (mainApp.pref.bookCSS.overrideBold != isChecked) {
                            mainApp.pref.bookCSS.overrideBold = isChecked;
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_style_italicboldcolor:
                        if (mainApp.pref.bookCSS.overrideItalicBold != isChecked) {
                            mainApp.pref.bookCSS.overrideItalicBold = isChecked;
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_style_codecolor:
                        if (mainApp.pref.bookCSS.overrideCode != isChecked) {
                            mainApp.pref.bookCSS.overrideCode = isChecked;
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_control_pinchfontsize:
                        // Control options like this one are stored only and take effect wherever
                        // they are next read.
                        if (mainApp.pref.options.pinchFontSize != isChecked) {
                            mainApp.pref.options.pinchFontSize = isChecked;
                        }
                        break;
                    case bool_control_longtapforlink:
                        if (mainApp.pref.options.openLinkLongTap != isChecked) {
                            mainApp.pref.options.openLinkLongTap = isChecked;
                        }
                        break;
                    case bool_control_sidebacklightLeft:
                        // Any nonzero stored value counts as on, but a write always stores exactly
                        // 1 or 0. A stored 2 with the switch checked is left as 2, because the
                        // states already agree.
                        if ((mainApp.pref.options.sideBacklightLeft1 != 0) != isChecked) {
                            mainApp.pref.options.sideBacklightLeft1 = isChecked ? 1 : 0;
                        }
                        break;
                    case bool_control_sidebacklightRight:
                        if ((mainApp.pref.options.sideBacklightRight1 != 0) != isChecked) {
                            mainApp.pref.options.sideBacklightRight1 = isChecked ? 1 : 0;
                        }
                        break;
                    case bool_profile_autosave:
                        if (mainApp.pref.options.autosaveProfiles != isChecked) {
                            mainApp.pref.options.autosaveProfiles = isChecked;
                        }
                        break;
                    case books_fb2_table:
                        if (mainApp.pref.bookCSS.cssFB2Tables != isChecked) {
                            // Book CSS and parsing options take effect only by reloading the book.
                            // They set reloadbook as the close result instead of rebuilding the
                            // profile now. With no base dialog present, the flag is stored without
                            // a reload.
                            mainApp.pref.bookCSS.cssFB2Tables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_vmargin:
                        if (mainApp.pref.bookCSS.cssFB2VMargin != isChecked) {
                            mainApp.pref.bookCSS.cssFB2VMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_hmargin:
                        if (mainApp.pref.bookCSS.cssFB2HMargin != isChecked) {
                            mainApp.pref.bookCSS.cssFB2HMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_fontsize:
                        if (mainApp.pref.bookCSS.cssFB2FontSize != isChecked) {
                            mainApp.pref.bookCSS.cssFB2FontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_indent:
                        if (mainApp.pref.bookCSS.cssFB2Indent != isChecked) {
                            mainApp.pref.bookCSS.cssFB2Indent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_justify:
                        if (mainApp.pref.bookCSS.cssFB2Justify != isChecked) {
                            mainApp.pref.bookCSS.cssFB2Justify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_disable_color:
                        // The disable-color flags for EPUB, HTML and CHM are stored inverted. The
                        // switch reads as "use color", so a checked switch stores false. The other
                        // book CSS flags below keep the switch's own sense.
                        if (mainApp.pref.bookCSS.cssEPUBDisColor != !isChecked) {
                            mainApp.pref.bookCSS.cssEPUBDisColor = !isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_table:
                        if (mainApp.pref.bookCSS.cssEPUBTables != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBTables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_vmargin:
                        if (mainApp.pref.bookCSS.cssEPUBVMargin != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBVMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_hmargin:
                        if (mainApp.pref.bookCSS.cssEPUBHMargin != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBHMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_fontsize:
                        if (mainApp.pref.bookCSS.cssEPUBFontSize != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBFontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_indent:
                        if (mainApp.pref.bookCSS.cssEPUBIndent != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBIndent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_justify:
                        if (mainApp.pref.bookCSS.cssEPUBJustify != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBJustify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_disable_color:
                        if (mainApp.pref.bookCSS.cssHTMLDisColor != !isChecked) {
                            mainApp.pref.bookCSS.cssHTMLDisColor = !isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_table:
                        if (mainApp.pref.bookCSS.cssHTMLTables != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLTables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_vmargin:
                        if (mainApp.pref.bookCSS.cssHTMLVMargin != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLVMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_hmargin:
                        if (mainApp.pref.bookCSS.cssHTMLHMargin != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLHMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_fontsize:
                        if (mainApp.pref.bookCSS.cssHTMLFontSize != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLFontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_indent:
                        if (mainApp.pref.bookCSS.cssHTMLIndent != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLIndent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_justify:
                        if (mainApp.pref.bookCSS.cssHTMLJustify != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLJustify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_disable_color:
                        if (mainApp.pref.bookCSS.cssCHMDisColor != !isChecked) {
                            mainApp.pref.bookCSS.cssCHMDisColor = !isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_table:
                        if (mainApp.pref.bookCSS.cssCHMTables != isChecked) {
                            mainApp.pref.bookCSS.cssCHMTables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_vmargin:
                        if (mainApp.pref.bookCSS.cssCHMVMargin != isChecked) {
                            mainApp.pref.bookCSS.cssCHMVMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_hmargin:
                        if (mainApp.pref.bookCSS.cssCHMHMargin != isChecked) {
                            mainApp.pref.bookCSS.cssCHMHMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_fontsize:
                        if (mainApp.pref.bookCSS.cssCHMFontSize != isChecked) {
                            mainApp.pref.bookCSS.cssCHMFontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_indent:
                        if (mainApp.pref.bookCSS.cssCHMIndent != isChecked) {
                            mainApp.pref.bookCSS.cssCHMIndent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_justify:
                        if (mainApp.pref.bookCSS.cssCHMJustify != isChecked) {
                            mainApp.pref.bookCSS.cssCHMJustify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_table:
                        if (mainApp.pref.bookCSS.cssOfficeTables != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeTables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_vmargin:
                        if (mainApp.pref.bookCSS.cssOfficeVMargin != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeVMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_hmargin:
                        if (mainApp.pref.bookCSS.cssOfficeHMargin != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeHMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_fontsize:
                        if (mainApp.pref.bookCSS.cssOfficeFontSize != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeFontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_indent:
                        if (mainApp.pref.bookCSS.cssOfficeIndent != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeIndent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_justify:
                        if (mainApp.pref.bookCSS.cssOfficeJustify != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeJustify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_inverse_styles:
                        if (mainApp.pref.bookCSS.enableInverseStyles != isChecked) {
                            mainApp.pref.bookCSS.enableInverseStyles = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;


                    case books_nullable_textident:
                        if (mainApp.pref.profile.prf.englishIdent != isChecked) {
                            mainApp.pref.profile.prf.englishIdent = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_usesofthyphen:
                        if (mainApp.pref.bookCSS.useSoftHyphen1 != isChecked) {
                            mainApp.pref.bookCSS.useSoftHyphen1 = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_usetopfirst:
                        if (mainApp.pref.bookCSS.useTopMarginForFirstItem != isChecked) {
                            mainApp.pref.bookCSS.useTopMarginForFirstItem = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_subtitle:
                        if (mainApp.pref.bookCSS.enableFB2Subtitles != isChecked) {
                            mainApp.pref.bookCSS.enableFB2Subtitles = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_allseries:
                        // The stored flag is the inverse of the switch. Equality here means the
                        // two disagree, and in that case the flag is set to !isChecked. This is
                        // the same test as writing != !isChecked.
                        if (mainApp.pref.bookCSS.enableFB2AllSeries == isChecked) {
                            mainApp.pref.bookCSS.enableFB2AllSeries = !isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_enable:
                        if (mainApp.pref.bookCSS.enableFB2CSS != isChecked) {
                            mainApp.pref.bookCSS.enableFB2CSS = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;

                            // Enabling or disabling FB2 CSS also refreshes the list, since other
                            // FB2 rows read this flag.
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    case books_notesup:
                        if (mainApp.pref.bookCSS.notesUp != isChecked) {
                            mainApp.pref.bookCSS.notesUp = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                }
            }
        });
    }

}
