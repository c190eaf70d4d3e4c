package com.obrovex.prefs;

import android.os.Build;
import android.view.KeyEvent;
import com.obrovex.engbook.forpublic.EngBookMyType;
import com.obrovex.mainApp;
import com.obrovex.utils.APIWrap;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.TMemIniFile2;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.TTapCommand;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

/**
 * Holds all settings groups, filled from two ini files: the internal one at fileNameInternal1 and
 * the portable one at fileNamePortable.
 */
public class TPref implements Serializable {
    private String fileNamePortable = null;
    private String fileNameInternal1 = null;

    private boolean isDay;

    public TOneProfile profile = new TOneProfile();
    public TScreenState screen = new TScreenState();
    public TAnimation animation = new TAnimation();
    public TOptions options = new TOptions();
    public TInternalOptions intopt = new TInternalOptions();
    public TTaps taps = new TTaps();
    public TBookCSS bookCSS = new TBookCSS();

    private TMemIniFile2 internalTIF = null;
    private TMemIniFile2 externalTIF = null;

    public enum THEME_TYPE {
        def(0),
        eink(1),
        system_daynight(2),
        system_day(3),
        system_night(4);

        private final int value;
        THEME_TYPE(int value) {
            this.value = value;
        }
        /**
         * Matches by ordinal. A number outside 0..4 gives null, so callers must range-check or
         * handle null.
         */
        public static THEME_TYPE fromInt(final int i) {
            for (THEME_TYPE n : THEME_TYPE.values()) {
                if (n.ordinal() == i) return n;
            }
            return null;
        }
        /**
         * Returns the stored value. It equals the ordinal for every constant here, so toInt and
         * fromInt agree; a constant with a different value would break that.
         */
        public static int toInt(final THEME_TYPE v) {
            return v.value;
        }
    }

    // Loads saved preferences from the internal and portable ini files into the settings objects,
    // the tap tables and the book style table.
    private void loadAll() {
        int i, si;
        String str;
        try {
            // If the lock cannot be taken, nothing is loaded.
            if (!lock()) return;

            // The ini reader is created once and kept in this field, so later calls reuse the same
            // instance.
            if (internalTIF == null) {
                internalTIF = new TMemIniFile2(fileNameInternal1);
            }
            if (internalTIF != null) {

                // correct and force eink flag
                try {
                    TCustomDevice dv = mainApp.device;

                    // This block is skipped for devices matched as IS_DEVICE.onyx, so there isEink
                    // keeps whatever value it held before.
                    if (!dv.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
                        if (dv.DEVICE.contentEquals("ntx_6sl")) {
                            intopt.isEink = 1;
                        } else if (dv.MANUFACTURER.toLowerCase(Locale.ROOT).contentEquals("barnesandnoble")) {
                            intopt.isEink = 1;
                        } else if (dv.BRAND.toLowerCase().contentEquals("boyue")) {
                            intopt.isEink = 1;
                        } else if (dv.BRAND.toLowerCase().contentEquals("tolino")) {
                            intopt.isEink = 1;
                        } else if (dv.BRAND.toLowerCase().contentEquals("haoqing")) {
                            intopt.isEink = 1;
                        }

                        // A stored "iseink" value overrides the brand match above, which only
                        // seeds the default. 2 selects colour e-ink, any other positive value
                        // selects mono e-ink, and 0 keeps the device type unchanged.
                        intopt.isEink = internalTIF.ReadInteger("OPTIONS", "iseink", intopt.isEink);

                        if (intopt.isEink > 0) {
                            if (intopt.isEink == 2) {
                                dv.deviceType = finit.DEVICE_TYPE.devEinkColor;
                            } else {
                                dv.deviceType = finit.DEVICE_TYPE.devEinkMono;
                            }
                            log("1 - openGL is disabled on this device", true);
                            dv.supportOPENGL = false;
                        }
                    }
                } catch (Exception e) {
                }

                // The default theme chain is: system_daynight on Android P and later, system_day
                // below P, def in pro mode, and eink on e-ink devices. Each later step overrides
                // the earlier one.
                intopt.useTheme2 = THEME_TYPE.system_daynight;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    intopt.useTheme2 = THEME_TYPE.system_day;
                }

                if (mainApp.proMode) intopt.useTheme2 = THEME_TYPE.def;
                // This must run after the e-ink detection above, because it reads the deviceType
                // set there. On any e-ink type the theme is forced and the stored "theme" key is
                // ignored.
                if (mainApp.device.deviceType != finit.DEVICE_TYPE.devAll0) {
                    intopt.useTheme2 = THEME_TYPE.eink;
                    // These only seed defaults. verticalSwipe and useStatus are read again from
                    // the portable file below, and a stored value there wins.
                    taps.verticalSwipe = 0;
                    options.useStatus = 3;
                } else {
                    i = internalTIF.ReadInteger("OPTIONS", "theme", intopt.useTheme2.ordinal());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Values 0..4 map by ordinal through fromInt. Anything else keeps the
                        // default.
                        if (i >= 0 && i <=4) {
                            intopt.useTheme2 = THEME_TYPE.fromInt(i);
                        }
                    } else {
                        // Below Android P the stored value 2 (system_daynight) is rejected, so the
                        // default from the chain above stays in force.
                        if (i >= 0 && i <= 4 && i != (int)THEME_TYPE.system_daynight.ordinal()) {
                            intopt.useTheme2 = THEME_TYPE.fromInt(i);
                        }
                    }
                }
                i = internalTIF.ReadInteger("OPTIONS", "themebutton", intopt.buttonColorForSystemTheme);
                // Only 0..3 are accepted; anything else keeps the current value.
                if (i >= 0&& i< 4) intopt.buttonColorForSystemTheme = i;

                try {
                    // The theme is applied only after useTheme2 and buttonColorForSystemTheme are
                    // final. A failure here is printed and loading continues.
                    APIWrap.setTheme(mainApp.appInstance);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intopt.preview_percent = internalTIF.ReadBool("OPTIONS", "previewpercent", intopt.preview_percent);
                intopt.troubleCustomize = internalTIF.ReadBool("OPTIONS", "interfacetrouble", intopt.troubleCustomize);

                options.gammaMode1 = internalTIF.ReadInteger("OPTIONS", "gammam", options.gammaMode1);
                // A gamma mode outside 0..2 becomes 2, and a gamma value outside 5..23 becomes 10.
                if (options.gammaMode1 < 0 || options.gammaMode1 > 2) options.gammaMode1 = 2;
                options.gammaValue = internalTIF.ReadInteger("OPTIONS", "gammav", options.gammaValue);
                if (options.gammaValue < 5 || options.gammaValue > 23) options.gammaValue = 10;

                intopt.lastTextReceiverClass1  = internalTIF.ReadString("OPTIONS", "lastshareclass", "");
                intopt.lastTextReceiverAction = internalTIF.ReadString("OPTIONS", "lastshareaction", "");
                intopt.lastImageReceiverClass  = internalTIF.ReadString("OPTIONS", "lastshareimclass", "");

                // fromInt gives null for an unknown number, and null falls back to p1.
                intopt.lastLoadedProfile = TInternalOptions.PROFILE_NUMS.fromInt(internalTIF.ReadInteger("OPTIONS", "lastprofile", intopt.lastLoadedProfile.getValue()));
                if (intopt.lastLoadedProfile == null) {
                    intopt.lastLoadedProfile = TInternalOptions.PROFILE_NUMS.p1;
                }

                intopt.lastSearch = internalTIF.ReadString("OPTIONS", "lastsearch", "");
                // The last search is stored hex-encoded and decoded here. An empty value decodes
                // through hex2str like any other.
                intopt.lastSearch = hex2str(intopt.lastSearch);

                // If the key is missing, the default is the number of whole days since the epoch.
                // For example, 1,700,000,000,000 ms / 86,400,000 gives 19,675.
                intopt.lastCheckUpdateTime = internalTIF.ReadInteger("OPTIONS", "checkupdate", (int) (System.currentTimeMillis() / (24 * 3600 * 1000L)));

                screen.isFullScreen = internalTIF.ReadInteger("SCREEN", "fullscreen", screen.isFullScreen);
                screen.autoBacklightDay = internalTIF.ReadBool("SCREEN", "autobacklight0", screen.autoBacklightDay);
                screen.autoBacklightNight = internalTIF.ReadBool("SCREEN", "autobacklight1", screen.autoBacklightNight);
                screen.levelBacklightDay = internalTIF.ReadInteger("SCREEN", "levelbacklight0", screen.levelBacklightDay);
                screen.levelBacklightNight = internalTIF.ReadInteger("SCREEN", "levelbacklight1", screen.levelBacklightNight);
                screen.backlightHardwareMin = internalTIF.ReadInteger("SCREEN", "backlighthardwaremin", screen.backlightHardwareMin);

                intopt.countStart = internalTIF.ReadInteger("STATE", "startcnt", intopt.countStart);
                intopt.fontScale = internalTIF.ReadInteger("STATE", "fontscale", intopt.fontScale);
                if (intopt.fontScale < 0 || intopt.fontScale > 6) intopt.fontScale = 0;
                intopt.appLang = internalTIF.ReadInteger("STATE", "lang", intopt.appLang);
                // An index that getAppLang cannot resolve resets to 0.
                if (getAppLang() == null) intopt.appLang = 0;

                intopt.syncSilentifNoNetwork = internalTIF.ReadBool("SYNC", "syncsilennet", intopt.syncSilentifNoNetwork);
                intopt.syncBookmark = internalTIF.ReadInteger("SYNC", "syncbmk", 0);
                // Sync choices are limited to 0..5, and anything else becomes 0. Their defaults
                // are 0, not the current field values.
                if (intopt.syncBookmark < 0 || intopt.syncBookmark > 5) intopt.syncBookmark = 0;
                intopt.syncUploadBook = internalTIF.ReadInteger("SYNC", "uplbook", 0);
                if (intopt.syncUploadBook < 0 || intopt.syncUploadBook > 5) intopt.syncUploadBook = 0;
                intopt.syncBackup = internalTIF.ReadInteger("SYNC", "backup", 0);
                if (intopt.syncBackup < 0 || intopt.syncBackup > 5) intopt.syncBackup = 0;

                // The 64-bit sync id is stored as two 32-bit integers, idlo for the low half and
                // idhi for the high half. For example, idhi = 1 and idlo = 5 give 0x100000005.
                intopt.syncIdDevice = (long) internalTIF.ReadInteger("SYNC", "idlo", 0);
                intopt.syncIdDevice |= (((long) internalTIF.ReadInteger("SYNC", "idhi", 0)) << 32);

                // The default is the current deviceId, so a missing key never triggers a reset. A
                // stored id that differs from this device clears the sync id and resets the start
                // count, so the settings carry no identity from the device that wrote them.
                String old = internalTIF.ReadString("SYNC", "DEVID", TCustomDevice.deviceId);
                if (old != null && !old.contentEquals(TCustomDevice.deviceId)) {
                    intopt.syncIdDevice = 0;
                    mainApp.appInstance.resetCountStart();
                }

                // Zero means no sync id, whether from a missing key or the reset above. The
                // current time in milliseconds becomes the new id.
                if (intopt.syncIdDevice == 0) {
                    intopt.syncIdDevice = System.currentTimeMillis();
                }

                intopt.syncWebDAVName = internalTIF.ReadString("SYNC", "wdname", "");
                intopt.syncWebDAVPass = internalTIF.ReadString("SYNC", "wdpass", "");
                if (intopt.syncWebDAVPass.length() > 0) {
                    // A first character in the range U+E000 to U+EFFF marks a stored password that
                    // is passed through finit.WritePass before use; any other first character
                    // keeps the text as read, and an empty value is left alone. The same check is
                    // repeated for the FTP and SFTP passwords.
                    if ((intopt.syncWebDAVPass.charAt(0) & 0xf000) == 0xe000) {
                        intopt.syncWebDAVPass = finit.WritePass(intopt.syncWebDAVPass);
                    }
                }
                intopt.syncWebDAVUseHTTP1 = internalTIF.ReadBool("SYNC", "http1", intopt.syncWebDAVUseHTTP1);
                intopt.syncWebDAVAddr1 = internalTIF.ReadString("SYNC", "wdaddr", "");

                intopt.syncFTPName = internalTIF.ReadString("SYNC", "ftpname", "");
                intopt.syncFTPPass = internalTIF.ReadString("SYNC", "ftppass", "");
                if (intopt.syncFTPPass.length() > 0) {
                    if ((intopt.syncFTPPass.charAt(0) & 0xf000) == 0xe000) {
                        intopt.syncFTPPass = finit.WritePass(intopt.syncFTPPass);
                    }
                }

                intopt.syncFTPAddr = internalTIF.ReadString("SYNC", "ftpaddr", "");
                intopt.syncFTPTLS = internalTIF.ReadBool("SYNC", "ftptsl", intopt.syncFTPTLS);

                intopt.syncSFTPName = internalTIF.ReadString("SYNC", "sftpname", "");
                intopt.syncSFTPPass = internalTIF.ReadString("SYNC", "sftppass", "");
                if (intopt.syncSFTPPass.length() > 0) {
                    if ((intopt.syncSFTPPass.charAt(0) & 0xf000) == 0xe000) {
                        intopt.syncSFTPPass = finit.WritePass(intopt.syncSFTPPass);
                    }
                }
                intopt.syncSFTPAddr = internalTIF.ReadString("SYNC", "sftpaddr", "");

                intopt.syncName = internalTIF.ReadString("SYNC", "name", "");
                intopt.syncName = getCorrectSyncName(intopt.syncName);

                intopt.syncAutoMode = internalTIF.ReadInteger("SYNC", "mode", intopt.syncAutoMode);
                // Each automatic sync mode needs its credentials. Mode 1 needs syncName, 3 needs
                // WebDAV name and address, 4 needs FTP name and address, and 5 needs SFTP name and
                // address; if these are missing the mode falls back to 0. Other values pass
                // unchecked. This must follow the reads of all those fields.
                if (intopt.syncAutoMode == 1) {
                    if (intopt.syncName == null || intopt.syncName.length() == 0) intopt.syncAutoMode = 0;
                } else
                if (intopt.syncAutoMode == 3) {
                    if (intopt.syncWebDAVName == null || intopt.syncWebDAVName.length() == 0 ||
                        intopt.syncWebDAVAddr1 == null || intopt.syncWebDAVAddr1.length() == 0) intopt.syncAutoMode = 0;
                } else
                if (intopt.syncAutoMode == 4) {
                    if (intopt.syncFTPName == null || intopt.syncFTPName.length() == 0 ||
                        intopt.syncFTPAddr == null || intopt.syncFTPAddr.length() == 0) intopt.syncAutoMode = 0;
                } else
                if (intopt.syncAutoMode == 5) {
                    if (intopt.syncSFTPName == null || intopt.syncSFTPName.length() == 0 ||
                        intopt.syncSFTPAddr == null || intopt.syncSFTPAddr.length() == 0) intopt.syncAutoMode = 0;
                }

                intopt.syncManualMode = internalTIF.ReadInteger("SYNC", "manual", intopt.syncManualMode);
                // The manual sync mode follows the same rules as the automatic mode above.
                if (intopt.syncManualMode == 1) {
                    if (intopt.syncName == null || intopt.syncName.length() == 0) intopt.syncManualMode = 0;
                } else
                if (intopt.syncManualMode == 3) {
                    if (intopt.syncWebDAVName == null || intopt.syncWebDAVName.length() == 0 ||
                        intopt.syncWebDAVAddr1 == null || intopt.syncWebDAVAddr1.length() == 0) intopt.syncManualMode = 0;
                } else
                if (intopt.syncManualMode == 4) {
                    if (intopt.syncFTPName == null || intopt.syncFTPName.length() == 0 ||
                        intopt.syncFTPAddr == null || intopt.syncFTPAddr.length() == 0) intopt.syncManualMode = 0;
                } else
                if (intopt.syncManualMode == 5) {
                    if (intopt.syncSFTPName == null || intopt.syncSFTPName.length() == 0 ||
                        intopt.syncSFTPAddr == null || intopt.syncSFTPAddr.length() == 0) intopt.syncManualMode = 0;
                }
                intopt.networkUseHttps = internalTIF.ReadBool("SYNC", "usehttps",  intopt.networkUseHttps);

                intopt.top100Authors = internalTIF.ReadBool("TOP100", "authors", intopt.top100Authors);
                intopt.top100Add = internalTIF.ReadBool("TOP100", "iagree", intopt.top100Add);

                // The default is the current value encoded, so a missing key leaves
                // scanFileSearch1 unchanged after decoding.
                old = internalTIF.ReadString("FILEOPEN", "search", str2hex(intopt.scanFileSearch1));
                intopt.scanFileSearch1 = hex2str(old);

                intopt.ttsLastPoint1 = internalTIF.ReadInteger("TTS", "lp", intopt.ttsLastPoint1);
                intopt.ttsPitch = internalTIF.ReadInteger("TTS", "pitch", intopt.ttsPitch);
                if (intopt.ttsPitch < 60 || intopt.ttsPitch > 150) intopt.ttsPitch = 100;
                intopt.ttsVolume0 = internalTIF.ReadInteger("TTS", "volumephone", intopt.ttsVolume0);
                intopt.ttsPinned = internalTIF.ReadBool("TTS", "pin", intopt.ttsPinned);

                intopt.ttsVoice = internalTIF.ReadString("TTS", "voice", "");

                intopt.activeEditTag = internalTIF.ReadInteger("STATE", "actedtag", intopt.activeEditTag);
            }

        } catch (Exception e) {
            unlock();
            return;
        }

        try {

            if (externalTIF == null) {
                externalTIF = new TMemIniFile2(fileNamePortable);
            }
            if (externalTIF == null) return;

            // The locale is read once here and used only for the Cyrillic-first default below.
            String appLang = appUseLocale();

            screen.unionBacklight = externalTIF.ReadBool("OPTIONS", "unionbacklight", screen.unionBacklight);
            screen.keepBacklight = externalTIF.ReadInteger("OPTIONS", "keepbacklight", screen.keepBacklight);
            screen.shadowBacklight = externalTIF.ReadBool("OPTIONS", "shadowbacklight", screen.shadowBacklight);

            TCustomDevice dv = mainApp.device;

            if (dv.isDevice(TCustomDevice.IS_DEVICE.eink_user)) {
                // On eink_user devices the refresh default is 10000 before the file is read. Any
                // stored value is raised to at least 5.
                screen.refreshRate = 10000;
                screen.refreshRate = externalTIF.ReadInteger("OPTIONS", "refreshrate", screen.refreshRate);
                if (screen.refreshRate < 5) screen.refreshRate = 5;
                screen.einkUseDitering = externalTIF.ReadBool("OPTIONS", "dithering1", screen.einkUseDitering);
            } else {
                if (dv.deviceType == finit.DEVICE_TYPE.devOnyxOld) {
                    screen.regal = externalTIF.ReadBool("OPTIONS", "snowfield", screen.regal);
                    screen.refreshRate = externalTIF.ReadInteger("OPTIONS", "refreshrate", screen.refreshRate);
                    screen.updateIfObject1 = externalTIF.ReadBool("OPTIONS", "refreshobj", screen.updateIfObject1);
                    screen.updateIfDialog = externalTIF.ReadBool("OPTIONS", "refreshdlg", screen.updateIfDialog);
                    screen.updateIfResume = externalTIF.ReadBool("OPTIONS", "refreshres", screen.updateIfResume);
                    screen.updateDisable = externalTIF.ReadBool("OPTIONS", "refreshact", screen.updateDisable);
                    screen.useFastScroll1 = externalTIF.ReadBool("OPTIONS", "fastscroll", screen.useFastScroll1);
                } else if (dv.deviceType == finit.DEVICE_TYPE.devOnyxMono || dv.deviceType == finit.DEVICE_TYPE.devOnyxColor) {
                    screen.regal = externalTIF.ReadBool("OPTIONS", "snowfield", screen.regal);
                    screen.refreshRate = externalTIF.ReadInteger("OPTIONS", "refreshrate", screen.refreshRate);
                    screen.updateIfObject1 = externalTIF.ReadBool("OPTIONS", "refreshobj", screen.updateIfObject1);
                    screen.updateIfDialog = externalTIF.ReadBool("OPTIONS", "refreshdlg", screen.updateIfDialog);
                    screen.updateIfResume = externalTIF.ReadBool("OPTIONS", "refreshres", screen.updateIfResume);
                    screen.updateDisable = externalTIF.ReadBool("OPTIONS", "refreshact", screen.updateDisable);
                    screen.useFastScroll1 = externalTIF.ReadBool("OPTIONS", "fastscroll", screen.useFastScroll1);
                    intopt.useCoverAsScreensaver = externalTIF.ReadBool("OPTIONS", "cvrasscrsvr", intopt.useCoverAsScreensaver);

                    // Dithering defaults to on only for onyx_mono. Only devOnyxMono reads a stored
                    // value; devOnyxColor always uses the computed default.
                    screen.einkUseDitering = dv.isDevice(TCustomDevice.IS_DEVICE.onyx_mono);
                    if (dv.deviceType == finit.DEVICE_TYPE.devOnyxMono) {
                        screen.einkUseDitering = externalTIF.ReadBool("OPTIONS", "dithering1", screen.einkUseDitering);
                    }
                }
            }

            options.realCalcPages1 = externalTIF.ReadInteger("OPTIONS", "realpages", options.realCalcPages1);
            if (options.realCalcPages1 < 0 || options.realCalcPages1 > 2) options.realCalcPages1 = 0;
            intopt.sortFile = externalTIF.ReadInteger("FILEOPEN", "sort", intopt.sortFile);
            intopt.sortFileReverse = externalTIF.ReadBool("FILEOPEN", "inverse", intopt.sortFileReverse);
            intopt.sortFavorReverse = externalTIF.ReadBool("FILEOPEN", "invfavor", intopt.sortFavorReverse);
            intopt.sortNetwork = externalTIF.ReadInteger("FILEOPEN", "nsort", intopt.sortNetwork);
            intopt.sortNetworkReverse = externalTIF.ReadBool("FILEOPEN", "ninverse", intopt.sortNetworkReverse);

            intopt.bookmarkConfirmDelete = externalTIF.ReadBool("BOOKMARKS", "deleteconfirm", intopt.bookmarkConfirmDelete);
            // Masking with 7 keeps markers in 0..7; for example, a stored 9 becomes 1.
            intopt.bookmarkDefaultMarker = externalTIF.ReadInteger("BOOKMARKS", "bmkmarker", intopt.bookmarkDefaultMarker) & 7;
            intopt.bookmarkQuickDefaultMarker = externalTIF.ReadInteger("BOOKMARKS", "bmkquickmarker", intopt.bookmarkQuickDefaultMarker) & 7;
            intopt.citeDefaultMarker = externalTIF.ReadInteger("BOOKMARKS", "citemarkertype", intopt.citeDefaultMarker) & 7;
            intopt.bookmarkSort = externalTIF.ReadInteger("BOOKMARKS", "sort", intopt.bookmarkSort);
            intopt.citeQuickDefaultMarker = externalTIF.ReadInteger("BOOKMARKS", "citequickmarker", intopt.citeQuickDefaultMarker) & 7;
            intopt.bookmarkUseBookText = externalTIF.ReadBool("BOOKMARKS", "usetext", intopt.bookmarkUseBookText);

            options.saveAsSRC = externalTIF.ReadBool("OPTIONS", "editsrc", options.saveAsSRC);
            options.supportFolded = externalTIF.ReadBool("OPTIONS", "foldsupport", options.supportFolded);
            si = externalTIF.ReadInteger("OPTIONS", "hyph", options.hyph_lang.ordinal());
            if (si >= 0 && si <= 25) options.hyph_lang = EngBookMyType.TAL_HYPH_LANG.fromInt(si);

            si = externalTIF.ReadInteger("OPTIONS", "infostatus", options.infoStatus.ordinal());
            if (si >= 0 && si < 7) options.infoStatus = finit.ESTATUSINFO.fromInt(si);
            si = externalTIF.ReadInteger("OPTIONS", "infoheader", options.infoHeader.ordinal());
            if (si >= 0 && si < 7) options.infoHeader = finit.ESTATUSINFO.fromInt(si);
            options.contentOnProgress = externalTIF.ReadBool("OPTIONS", "contentonprogress", options.contentOnProgress);
            options.showLostPage = externalTIF.ReadBool("OPTIONS", "rampage", options.showLostPage);
            // The stored "statusparam" replaces the whole mask, so these bits act only as
            // defaults. Outside pro mode the net effect is to set 0x1000 and 0x800 and clear
            // 0x200. For example, 0 becomes 0x1800, and on onyx_old 0xa00 also ends as 0x1800.
            if (dv.isDevice(TCustomDevice.IS_DEVICE.onyx_old)) {
                options.progressLineParam |= 0xa00;
            }
            if (!mainApp.proMode) {
                options.progressLineParam |= 0x1a00;
                options.progressLineParam &= ~0x200;
            }
            options.progressLineParam = externalTIF.ReadInteger("OPTIONS", "statusparam", options.progressLineParam);

            options.textMenu = externalTIF.ReadBool("OPTIONS", "textmenu", options.textMenu);
            options.disableTurnBitmap1 = externalTIF.ReadBool("OPTIONS", "disableseparator", options.disableTurnBitmap1);
            // The file holds whole seconds and the field holds milliseconds. For example, 3600
            // becomes 3,600,000.
            intopt.allReadTime1 = ((long) externalTIF.ReadInteger("OPTIONS", "alltime", (int) intopt.allReadTime1)) * 1000L;
            intopt.allTTSTime = ((long) externalTIF.ReadInteger("OPTIONS", "ttstime", (int) intopt.allTTSTime)) * 1000L;

            options.chinezeSpecial = externalTIF.ReadBool("OPTIONS", "chinaformatting", options.chinezeSpecial);
            options.useAscentAsTopForText = externalTIF.ReadBool("OPTIONS", "ascentastop", options.useAscentAsTopForText);
            options.notesItemsOnPageCount = externalTIF.ReadInteger("OPTIONS", "notesitems", options.notesItemsOnPageCount);
            // A negative count becomes 2, and the count is capped at 999.
            if (options.notesItemsOnPageCount < 0) options.notesItemsOnPageCount = 2;
            if (options.notesItemsOnPageCount > 999) options.notesItemsOnPageCount = 999;
            // Outside pro mode notes default to 2. Values outside 0..2 become 1.
            if (!mainApp.proMode) options.showNotesOnPage = 2;
            options.showNotesOnPage = externalTIF.ReadInteger("PROFILE", "shownotes", options.showNotesOnPage);
            if (options.showNotesOnPage < 0 || options.showNotesOnPage > 2) options.showNotesOnPage = 1;

            options.autosaveProfiles = externalTIF.ReadBool("OPTIONS", "autosaveprofiles", options.autosaveProfiles);

            profile.underlineStyle = externalTIF.ReadInteger("OPTIONS", "citeline", profile.underlineStyle);
            if (dv.isDevice(TCustomDevice.IS_DEVICE.standart)) {
                // Colours are stored without their top byte. Selection and find colours keep 24
                // bits, and the support colour keeps 16 bits.
                profile.selectionColor[0] = externalTIF.ReadInteger("OPTIONS", "colorselect", profile.selectionColor[0] & 0xffffff);
                profile.selectionColor[1] = externalTIF.ReadInteger("OPTIONS", "colorfind", profile.selectionColor[1] & 0xffffff);
                profile.selectionColor[5] = externalTIF.ReadInteger("OPTIONS", "colorsupport", profile.selectionColor[5] & 0xffff);

                // A support colour whose low byte is below 32 gets 0x80 added to that byte. For
                // example, 0x1010 becomes 0x1090.
                if ((profile.selectionColor[5] & 0xff) < 32) {
                    profile.selectionColor[5] |= 0x80;
                }

                // This strips any upper bits that a stored value brought in from the file.
                profile.selectionColor[0] &= 0xffffff;
                profile.selectionColor[1] &= 0xffffff;
            }
            options.statusBold = externalTIF.ReadBool("OPTIONS", "statusbold", options.statusBold);
            si = externalTIF.ReadInteger("OPTIONS", "statussize", options.statusSize);
            if (si >= 7 && si <= 25) options.statusSize = si;
            options.progressFullLine = externalTIF.ReadBool("OPTIONS", "progressfullline", options.progressFullLine);
            str = externalTIF.ReadString("OPTIONS", "interfacefont", options.statusFont1 == null ? "" : options.statusFont1);
            // An empty stored font name keeps the current status font.
            if (str != null && str.length() > 0) options.statusFont1 = str;
            options.statusReverse = externalTIF.ReadBool("OPTIONS", "statusreverse", options.statusReverse);
            options.statusLongClick = externalTIF.ReadBool("OPTIONS", "statuslongclick", options.statusLongClick);

            options.useHeader = externalTIF.ReadInteger("OPTIONS", "useheader", options.useHeader);
            options.useStatus = externalTIF.ReadInteger("OPTIONS", "usestatus", options.useStatus);
            options.useProgress = externalTIF.ReadInteger("OPTIONS", "useprogress", options.useProgress);

            options.rotate_onyx_usesystem = externalTIF.ReadBool("OPTIONS", "rotateos", options.rotate_onyx_usesystem);
            // Rotation is read unless the device is a non-old onyx that uses system rotation. The
            // flag is taken through mainApp.pref, which reflects the value just read only when
            // this instance is mainApp.pref.
            if (!dv.isDevice(TCustomDevice.IS_DEVICE.onyx) || dv.isDevice(TCustomDevice.IS_DEVICE.onyx_old) || !mainApp.pref.options.rotate_onyx_usesystem) {
                options.rotate_current1 = externalTIF.ReadInteger("OPTIONS", "rotate", options.rotate_current1);
                options.rotate_prev1 = externalTIF.ReadInteger("OPTIONS", "rotateprev", options.rotate_prev1);
            }
            options.pageSize = externalTIF.ReadInteger("OPTIONS", "pagesize", options.pageSize);
            // Only the listed page sizes are accepted. Any other value, including a missing key
            // that leaves an unlisted default, becomes -1.
            switch (options.pageSize) {
                case 512:
                case 768:
                case 1024:
                case 1280:
                case 1536:
                case 1670:
                case 1860:
                case 2048:
                case 2340:
                case 3072:
                case 3420:
                case 4096:
                    break;
                default:
                    options.pageSize = -1;

            }
            si = externalTIF.ReadInteger("OPTIONS", "tapguard", options.tapGuard);
            if (si >= 0 && si <= 60) options.tapGuard = si;
            si = externalTIF.ReadInteger("OPTIONS", "autoscrollroll", options.autoscrollMode);
            if (si >= 0 && si <= 3) options.autoscrollMode = si;

            // On e-ink device types the fullscreen skin defaults to off.
            if (dv.deviceType != finit.DEVICE_TYPE.devAll0) options.useFullscreenSkin = false;
            options.useFullscreenSkin = externalTIF.ReadBool("OPTIONS", "fullskin", options.useFullscreenSkin);
            si = externalTIF.ReadInteger("OPTIONS", "usenotch", options.useNotch1);
            if (si >= 0 && si <= 1) options.useNotch1 = si;
            options.reverseBookmark = externalTIF.ReadBool("OPTIONS", "reversebookmark", options.reverseBookmark);
            options.tapScale = externalTIF.ReadInteger("OPTIONS", "swipescale", options.tapScale);
            if (options.tapScale < 5 || options.tapScale > 30) options.tapScale = 10;
            options.openDialogsTap = externalTIF.ReadInteger("OPTIONS", "opendialogtap", options.openDialogsTap);
            if (options.openDialogsTap < 0 || options.openDialogsTap > 1) options.openDialogsTap = 1;
            // Outside pro mode system and Noto fonts default to on.
            if (!mainApp.proMode) {
                options.useFontsSystem = true;
                options.useFontsNoto = true;
            }
            options.useFontsSystem = externalTIF.ReadBool("OPTIONS", "usesystemfonts", options.useFontsSystem);
            options.useFontsNoto = externalTIF.ReadBool("OPTIONS", "usenotofonts", options.useFontsNoto);
            options.dialogUseCover = externalTIF.ReadBool("OPTIONS", "dialogusecover", options.dialogUseCover);
            options.dialogSmallTitles = externalTIF.ReadBool("OPTIONS", "dialogsmalltitles", options.dialogSmallTitles);
            si = externalTIF.ReadInteger("OPTIONS", "dialogscalex", options.dialogTextScaleX);
            if (si >= 50 && si <= 100) options.dialogTextScaleX = si;
            si = externalTIF.ReadInteger("OPTIONS", "statusscalex", options.statusTextScaleX);
            if (si >= 50 && si <= 200) options.statusTextScaleX = si;
            options.statusBarUseMenuColor = externalTIF.ReadBool("OPTIONS", "sysstatusmenu", options.statusBarUseMenuColor);
            options.menuConfigAccentColor = externalTIF.ReadInteger("OPTIONS", "menuaccentcolor", options.menuConfigAccentColor);
            options.menuConfigTextColor = externalTIF.ReadInteger("OPTIONS", "menutextcolor", options.menuConfigTextColor);
            options.menuConfigBackColor = externalTIF.ReadInteger("OPTIONS", "menubackcolor", options.menuConfigBackColor);
            options.alwaysCopyExternalFile1 = externalTIF.ReadBool("OPTIONS", "copyexternalfilealways", options.alwaysCopyExternalFile1);
            options.longTapMode = externalTIF.ReadInteger("OPTIONS", "longtapmode", options.longTapMode );
            options.openLinkLongTap = externalTIF.ReadBool("OPTIONS", "longtaplink", options.openLinkLongTap);
            options.shortTapMode = externalTIF.ReadInteger("OPTIONS", "shorttapmode", options.shortTapMode );
            options.pinchFontSize = externalTIF.ReadBool("OPTIONS", "pinchfontsize", options.pinchFontSize);

            options.useDoubleTap = externalTIF.ReadInteger("OPTIONS", "usedoubletap", options.useDoubleTap );
            if (options.useDoubleTap < 0 || options.useDoubleTap > 4) options.useDoubleTap = 0;
            options.sideBacklightLeft1 = externalTIF.ReadInteger("OPTIONS", "sidebacklightl", options.sideBacklightLeft1);
            options.sideBacklightRight1 = externalTIF.ReadInteger("OPTIONS", "sidebacklightr", options.sideBacklightRight1);
            options.useListSeparator = externalTIF.ReadBool("OPTIONS", "listdevider", options.useListSeparator);
            // On onyx devices the dictionary defaults to 20. Stored values 9, 11 and 12 are
            // replaced with 20 for both the word and the phrase dictionaries.
            if (dv.isDevice(TCustomDevice.IS_DEVICE.onyx)) options.dictionaryWord = 20;
            options.dictionaryWord = externalTIF.ReadInteger("OPTIONS", "dictionarya", options.dictionaryWord);
            if (options.dictionaryWord == 9 || options.dictionaryWord == 11 || options.dictionaryWord == 12)
                options.dictionaryWord = 20;
            options.dictionaryPhrase = externalTIF.ReadInteger("OPTIONS", "dictionaryb", options.dictionaryPhrase);
            if (options.dictionaryPhrase == 9 || options.dictionaryPhrase == 11 || options.dictionaryPhrase == 12)
                options.dictionaryPhrase = 20;
            if (dv.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
                // On onyx devices the back action defaults to 6; a stored value still wins.
                options.backAction1 = 6;
            }
            options.backAction1 = externalTIF.ReadInteger("OPTIONS", "backaction", options.backAction1);
            options.tapTimeLimit1 = externalTIF.ReadInteger("OPTIONS", "taplimittime", options.tapTimeLimit1);
            // Values outside 0..1000 become 150. On e-ink device types the limit is then raised to
            // at least 300, so a stored 150 ends as 300.
            if (options.tapTimeLimit1 < 0 || options.tapTimeLimit1 > 1000) options.tapTimeLimit1 = 150;
            if (dv.deviceType != finit.DEVICE_TYPE.devAll0 && options.tapTimeLimit1 < 300) options.tapTimeLimit1 = 300;
            options.longTapTime = externalTIF.ReadInteger("OPTIONS", "longtaptime", options.longTapTime);
            if (options.longTapTime < 400 || options.longTapTime > 2000) options.longTapTime = 700;
            options.doubleTapTime = externalTIF.ReadInteger("OPTIONS", "doubletaptime", options.doubleTapTime);
            if (options.doubleTapTime < 100 || options.doubleTapTime > 500) options.doubleTapTime = 250;

            isDay = externalTIF.ReadBool("OPTIONS", "day", isDay);

            if (dv.deviceType == finit.DEVICE_TYPE.devOnyxColor) options.imageScale = 2;
            options.imageScale = externalTIF.ReadInteger("OPTIONS", "imagescale", options.imageScale);
            if (options.imageScale < 0 || options.imageScale > 7) options.imageScale = 0;

            options.useNightFiler = externalTIF.ReadBool("OPTIONS", "nightfilter", options.useNightFiler);

            str = externalTIF.ReadString("OPTIONS", "fontchangestep", Float.toString(options.fontChangeStep1));
            options.fontChangeStep1 = finit.customStringToFloat(str, options.fontChangeStep1);
            // The step snaps up to 0.25, 0.5 or 1. For example, 0.1 becomes 0.25, 0.3 becomes 0.5,
            // and 2 becomes 1.
            if (options.fontChangeStep1 <= 0.25f) options.fontChangeStep1 = 0.25f;
            else if (options.fontChangeStep1 <= 0.5f) options.fontChangeStep1 = 0.5f;
            else options.fontChangeStep1 = 1f;

            taps.horizontalSwipeDisable1 = externalTIF.ReadBool("KEYS", "horizontalswipe", taps.horizontalSwipeDisable1);
            // Outside pro mode the default becomes 2, overriding the 0 set for e-ink devices
            // above. The block below then turns 2 back to 0 on any e-ink device.
            if (!mainApp.proMode) {
                taps.verticalSwipe = 2;
            }
            taps.verticalSwipe = externalTIF.ReadInteger("KEYS", "verticalswipe", taps.verticalSwipe);
            // Only -1..2 are kept; anything else becomes 0.
            if (taps.verticalSwipe < -1 || taps.verticalSwipe > 2) taps.verticalSwipe = 0;
            if (dv.deviceType != finit.DEVICE_TYPE.devAll0) {
                if (taps.verticalSwipe == 2) {
                    taps.verticalSwipe = 0;
                }
            }

            animation.type = externalTIF.ReadInteger("ANIMATION", "type", animation.type);
            // Masking keeps the type in 0..31.
            animation.type &= 31;
            animation.time = externalTIF.ReadInteger("ANIMATION", "time", animation.time);
            // Animation time is clamped to 300..1500.
            if (animation.time < 300) animation.time = 300;
            if (animation.time > 1500) animation.time = 1500;
            animation.always = externalTIF.ReadInteger("ANIMATION", "always", animation.always);
            if (animation.always < 0 || animation.always > 2) animation.always = 1;
            animation.useBackPage1 = externalTIF.ReadBool("ANIMATION", "usebackpage", animation.useBackPage1);

            // Key entries are indexed by Android key code and named "key" plus the decimal code.
            // Modifier keys are skipped, so their entries keep their defaults.
            for (i = 0; i < TTaps.KEYCODE_SUPPORTED_MAX; i++) {
                if (KeyEvent.isModifierKey(i))
                    continue;
                taps.keys[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "key" + Integer.toString(i), taps.keys[i]);
            }

            // Tap zones are stored as "st1".."st9" and "lt1".."lt9", while the arrays are indexed
            // 0..8.
            for (i = 0; i < 9; i++) {
                taps.shortTaps[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "st" + Integer.toString(i + 1), taps.shortTaps[i]);
            }
            for (i = 0; i < 9; i++) {
                taps.longTaps[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "lt" + Integer.toString(i + 1), taps.longTaps[i]);
            }

            for (i = 0; i < 4; i++) {
                taps.singleSwipe[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "ss" + Integer.toString(i + 1), taps.singleSwipe[i]);
            }
            for (i = 0; i < 4; i++) {
                taps.doubleSwipe[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "ds" + Integer.toString(i + 1), taps.doubleSwipe[i]);
            }


            taps.shortDoubleTap = externalTIF.ReadInteger("TAPSANDSWIPES", "sdt", taps.shortDoubleTap);
            taps.longDoubleTap = externalTIF.ReadInteger("TAPSANDSWIPES", "ldt", taps.longDoubleTap);
            taps.thirdTap = externalTIF.ReadInteger("TAPSANDSWIPES", "stt", taps.thirdTap);

            taps.status = externalTIF.ReadInteger("TAPSANDSWIPES", "tapstatus", taps.status);
            taps.header = externalTIF.ReadInteger("TAPSANDSWIPES", "tapheader", taps.header);
            // The quick panel has 10 slots, keyed "qpan0".."qpan9". A value that TTapCommand does
            // not resolve to a command becomes 0.
            for (i = 0; i < 10; i++) {
                taps.quickPanel1[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "qpan" + Integer.toString(i), taps.quickPanel1[i]);
                if (TTapCommand.getCommandByInt(taps.quickPanel1[i], true) == finit.ECOMMANDS.command_nothins) {
                    taps.quickPanel1[i] = 0;
                }
            }

            options.scanFileMetadata = externalTIF.ReadInteger("FILEOPEN", "meta0", options.scanFileMetadata);
            options.scanFileTile1 = externalTIF.ReadInteger("FILEOPEN", "tile0", options.scanFileTile1);
            options.scanFileBookShelf = externalTIF.ReadInteger("FILEOPEN", "bookshelf", options.scanFileBookShelf);

            bookCSS.enableFB2CSS = externalTIF.ReadBool("BOOKSFB2", "fb2styles", bookCSS.enableFB2CSS);
            bookCSS.enableFB2Subtitles = externalTIF.ReadBool("BOOKSFB2", "fb2subtitles", bookCSS.enableFB2Subtitles);
            bookCSS.enableFB2AllSeries = externalTIF.ReadBool("BOOKSFB2", "fb2allseries", bookCSS.enableFB2AllSeries);
            bookCSS.cssFB2Tables = externalTIF.ReadBool("BOOKSFB2", "tables", bookCSS.cssFB2Tables);
            bookCSS.cssFB2VMargin = externalTIF.ReadBool("BOOKSFB2", "cssvm", bookCSS.cssFB2VMargin);
            bookCSS.cssFB2HMargin = externalTIF.ReadBool("BOOKSFB2", "csshm", bookCSS.cssFB2HMargin);
            bookCSS.cssFB2Indent = externalTIF.ReadBool("BOOKSFB2", "cssindent", bookCSS.cssFB2Indent);
            bookCSS.cssFB2Justify = externalTIF.ReadBool("BOOKSFB2", "cssjustify", bookCSS.cssFB2Justify);
            bookCSS.cssFB2FontSize = externalTIF.ReadBool("BOOKSFB2", "cssfontsize", bookCSS.cssFB2FontSize);

            bookCSS.cssEPUBTables = externalTIF.ReadBool("BOOKSEPUB", "tables", bookCSS.cssEPUBTables);
            bookCSS.cssEPUBDisColor = externalTIF.ReadBool("BOOKSEPUB", "cssdclr", bookCSS.cssEPUBDisColor);
            bookCSS.cssEPUBVMargin = externalTIF.ReadBool("BOOKSEPUB", "cssvm", bookCSS.cssEPUBVMargin);
            bookCSS.cssEPUBHMargin = externalTIF.ReadBool("BOOKSEPUB", "csshm", bookCSS.cssEPUBHMargin);
            bookCSS.cssEPUBIndent = externalTIF.ReadBool("BOOKSEPUB", "cssindent", bookCSS.cssEPUBIndent);
            bookCSS.cssEPUBJustify = externalTIF.ReadBool("BOOKSEPUB", "cssjustify", bookCSS.cssEPUBJustify);
            bookCSS.cssEPUBFontSize = externalTIF.ReadBool("BOOKSEPUB", "cssfontsize", bookCSS.cssEPUBFontSize);

            bookCSS.cssHTMLTables = externalTIF.ReadBool("BOOKSHTML", "tables", bookCSS.cssHTMLTables);
            bookCSS.cssHTMLDisColor = externalTIF.ReadBool("BOOKSHTML", "cssdclr", bookCSS.cssHTMLDisColor);
            bookCSS.cssHTMLVMargin = externalTIF.ReadBool("BOOKSHTML", "cssvm", bookCSS.cssHTMLVMargin);
            bookCSS.cssHTMLHMargin = externalTIF.ReadBool("BOOKSHTML", "csshm", bookCSS.cssHTMLHMargin);
            bookCSS.cssHTMLIndent = externalTIF.ReadBool("BOOKSHTML", "cssindent", bookCSS.cssHTMLIndent);
            bookCSS.cssHTMLJustify = externalTIF.ReadBool("BOOKSHTML", "cssjustify", bookCSS.cssHTMLJustify);
            bookCSS.cssHTMLFontSize = externalTIF.ReadBool("BOOKSHTML", "cssfontsize", bookCSS.cssHTMLFontSize);

            bookCSS.cssCHMTables = externalTIF.ReadBool("BOOKSCHM", "tables", bookCSS.cssCHMTables);
            bookCSS.cssCHMDisColor = externalTIF.ReadBool("BOOKSCHM", "cssdclr", bookCSS.cssCHMDisColor);
            bookCSS.cssCHMVMargin = externalTIF.ReadBool("BOOKSCHM", "cssvm", bookCSS.cssCHMVMargin);
            bookCSS.cssCHMHMargin = externalTIF.ReadBool("BOOKSCHM", "csshm", bookCSS.cssCHMHMargin);
            bookCSS.cssCHMIndent = externalTIF.ReadBool("BOOKSCHM", "cssindent", bookCSS.cssCHMIndent);
            bookCSS.cssCHMJustify = externalTIF.ReadBool("BOOKSCHM", "cssjustify", bookCSS.cssCHMJustify);
            bookCSS.cssCHMFontSize = externalTIF.ReadBool("BOOKSCHM", "cssfontsize", bookCSS.cssCHMFontSize);

            bookCSS.cssOfficeTables = externalTIF.ReadBool("BOOKSOFFICE", "tables", bookCSS.cssOfficeTables);
            bookCSS.cssOfficeVMargin = externalTIF.ReadBool("BOOKSOFFICE", "cssvm", bookCSS.cssOfficeVMargin);
            bookCSS.cssOfficeHMargin = externalTIF.ReadBool("BOOKSOFFICE", "csshm", bookCSS.cssOfficeHMargin);
            bookCSS.cssOfficeIndent = externalTIF.ReadBool("BOOKSOFFICE", "cssindent", bookCSS.cssOfficeIndent);
            bookCSS.cssOfficeJustify = externalTIF.ReadBool("BOOKSOFFICE", "cssjustify", bookCSS.cssOfficeJustify);
            bookCSS.cssOfficeFontSize = externalTIF.ReadBool("BOOKSOFFICE", "cssfontsize", bookCSS.cssOfficeFontSize);

            bookCSS.useTopMarginForFirstItem = externalTIF.ReadBool("BOOKS", "usetopfirst", bookCSS.useTopMarginForFirstItem);
            bookCSS.enableInverseStyles = externalTIF.ReadBool("BOOKS", "inversestyles", bookCSS.enableInverseStyles);
            bookCSS.prepareDialog = externalTIF.ReadInteger("BOOKS", "preparedialog", bookCSS.prepareDialog);
            if (bookCSS.prepareDialog < 0 || bookCSS.prepareDialog > 2) bookCSS.prepareDialog = 1;
            bookCSS.useSoftHyphen1 = externalTIF.ReadBool("BOOKS", "softhyph", bookCSS.useSoftHyphen1);
            bookCSS.notesUp = externalTIF.ReadBool("BOOKS", "notesup", bookCSS.notesUp);
            // Style keys use a hex index: "style0".."style9", then "stylea" and "styleb" for 10
            // and 11. A missing key passes an empty string to setOneStylesFromString.
            for (i = 0; i < 12; i++) {
                TBookCSS.setOneStylesFromString(externalTIF.ReadString("BOOKS", "style" + Integer.toHexString(i), ""), bookCSS.arrStyles[i]);
            }
            options.ttsTimerPinned = externalTIF.ReadBool("TTS", "timerpin", options.ttsTimerPinned);
            options.ttsSpeed = externalTIF.ReadInteger("TTS", "speed", options.ttsSpeed);
            if (options.ttsSpeed < 25 || options.ttsSpeed > 400) options.ttsSpeed = 100;
            // Outside standard devices the TTS timer defaults to 0. A nonzero value outside 5..180
            // becomes 25.
            if (!dv.isDevice(TCustomDevice.IS_DEVICE.standart)) {
                options.ttsTimeOut = 0;
            }
            options.ttsTimeOut = externalTIF.ReadInteger("TTS", "time", options.ttsTimeOut);
            if (options.ttsTimeOut != 0 && (options.ttsTimeOut < 5 || options.ttsTimeOut > 180)) options.ttsTimeOut = 25;
            options.ttsPause = externalTIF.ReadInteger("TTS", "pause", options.ttsPause);
            if (options.ttsPause < 0 || options.ttsPause > 3) options.ttsPause = 2;
            options.ttsPauseTime = externalTIF.ReadInteger("TTS", "pausetime", options.ttsPauseTime);
            if (options.ttsPauseTime < 100 || options.ttsPauseTime > 1000) options.ttsPauseTime = 500;
            options.ttsSelectedAsStart1 = externalTIF.ReadInteger("TTS", "sel", options.ttsSelectedAsStart1);
            options.ttsSimpleMenu = externalTIF.ReadBool("TTS", "simple", options.ttsSimpleMenu);
            options.ttsVolumeControl = externalTIF.ReadBool("TTS", "volctrl", options.ttsVolumeControl);
            options.ttsReadNotes = externalTIF.ReadInteger("TTS", "notes", options.ttsReadNotes);
            options.ttsReadAllParagraph = externalTIF.ReadBool("TTS", "allpar", options.ttsReadAllParagraph);
            options.ttsImage = externalTIF.ReadBool("TTS", "image", options.ttsImage);
            options.ttsStopAfterTimer = externalTIF.ReadBool("TTS", "timerstop", options.ttsStopAfterTimer);
            options.ttsAlarm = externalTIF.ReadInteger("TTS", "alarm", options.ttsAlarm);

            options.ttsMaxLen = externalTIF.ReadInteger("TTS", "maxlen", options.ttsMaxLen);

            // Motion control defaults to whether the device reports an accelerometer.
            options.ttsUseMotion = externalTIF.ReadBool("TTS", "sensor", dv.supportAccelerometer);
            // The file stores this value multiplied by 100, and -1 is the default when the key is
            // missing.
            options.ttsMotionValue = externalTIF.ReadInteger("TTS", "sensorvalue", -1);

            options.ttsMotionValue  /= 100.0;
            options.ttsSwipeX = externalTIF.ReadInteger("TTS", "swx", options.ttsSwipeX);
            options.ttsDoubleSwipeX = externalTIF.ReadInteger("TTS", "dswx", options.ttsDoubleSwipeX);
            options.ttsSwipeY = externalTIF.ReadInteger("TTS", "swy", options.ttsSwipeY);
            options.ttsDoubleSwipeY = externalTIF.ReadInteger("TTS", "dswx", options.ttsDoubleSwipeY);
            options.ttsKeepBacklight = externalTIF.ReadBool("TTS", "bclght", options.ttsKeepBacklight);
            options.ttsVolumeAsTrack = externalTIF.ReadBool("TTS", "volovr", options.ttsVolumeAsTrack);
            options.ttsZoom = externalTIF.ReadInteger("TTS", "zm", options.ttsZoom);
            options.ttsAddBMK = externalTIF.ReadInteger("TTS", "addbmk", options.ttsAddBMK);

            options.libraryUseFirstLetter = externalTIF.ReadInteger("LIBRARY", "firstletter", options.libraryUseFirstLetter);
            if (options.libraryUseFirstLetter < 0 || options.libraryUseFirstLetter > 3) options.libraryUseFirstLetter = 1;
            options.libraryPath = externalTIF.ReadInteger("LIBRARY", "usepath", options.libraryPath);
            options.libraryPath &= 7;

            // Outside pro mode nomedia handling defaults to on.
            if (!mainApp.proMode) options.libraryUseNoMedia = true;
            options.libraryUseNoMedia = externalTIF.ReadBool("LIBRARY", "nomedia", options.libraryUseNoMedia);
            options.libraryUseAliases = externalTIF.ReadBool("LIBRARY", "aliases", options.libraryUseAliases);
            options.opdsDownload2Favor = externalTIF.ReadInteger("LIBRARY", "opdsfavor", options.opdsDownload2Favor);
            if (options.opdsDownload2Favor < 0 || options.opdsDownload2Favor > 6) options.opdsDownload2Favor = 1;
            options.libraryBookListPageLimit = externalTIF.ReadInteger("LIBRARY", "pagelimit", options.libraryBookListPageLimit);
            // The page limit is never below 25.
            if (options.libraryBookListPageLimit < 25) options.libraryBookListPageLimit = 25;

            str = externalTIF.ReadString("LIBRARY", "ctpath", str2hex(options.libraryCustomPath));
            options.libraryCustomPath = hex2str(str);
            // A custom library path is kept only if it exists and is a readable, writable
            // directory. Otherwise, and when the value is empty, it becomes null.
            if (options.libraryCustomPath != null && options.libraryCustomPath.length() > 0) {
                File f = new File(options.libraryCustomPath);
                if (!f.exists() || !f.isDirectory() || !f.canRead() || !f.canWrite())
                    options.libraryCustomPath = null;
            } else options.libraryCustomPath = null;
            // libraryPath values 4..7 need the custom path. This must follow the path check above,
            // and falls back to 0 when that path was rejected.
            options.libraryPath &= 7;
            if (options.libraryPath > 3) {
                if (options.libraryCustomPath == null)
                    options.libraryPath = 0;
            }
            str = externalTIF.ReadString("LIBRARY", "dlpath", str2hex(options.opdsDownloadPath1));
            options.opdsDownloadPath1 = hex2str(str);
            // The download path is kept only under the same rule: an existing, readable, writable
            // directory, else null.
            if (options.opdsDownloadPath1 != null && options.opdsDownloadPath1.length() > 0) {
                File f = new File(options.opdsDownloadPath1);
                if (!f.exists() || !f.isDirectory() || !f.canRead() || !f.canWrite())
                    options.opdsDownloadPath1 = null;
            } else options.opdsDownloadPath1 = null;

            // Cyrillic-first sorting defaults to on for these locale prefixes. A stored "cyrfirst"
            // overrides it.
            if (appLang != null && (appLang.startsWith("ru") || appLang.startsWith("be") || appLang.startsWith("uk") || appLang.startsWith("bg") || appLang.startsWith("sr")))
                options.libraryCyrillicFirst = true;
            options.libraryCyrillicFirst = externalTIF.ReadBool("LIBRARY", "cyrfirst", options.libraryCyrillicFirst);
            options.libraryUseAuthorNick = externalTIF.ReadBool("LIBRARY", "usenick", options.libraryUseAuthorNick);

            // Blank or missing category names keep the existing entries.
            str = externalTIF.ReadString("FAVORITES", "category1", "");
            if (str != null && str.length() > 0) {
                options.favorCategories[0] = str;
            }
            str = externalTIF.ReadString("FAVORITES", "category2", "");
            if (str != null && str.length() > 0) {
                options.favorCategories[1] = str;
            }
            str = externalTIF.ReadString("FAVORITES", "category3", "");
            if (str != null && str.length() > 0) {
                options.favorCategories[2] = str;
            }
            str = externalTIF.ReadString("FAVORITES", "category4", "");
            if (str != null && str.length() > 0) {
                options.favorCategories[3] = str;
            }
            str = externalTIF.ReadString("FAVORITES", "category5", "");
            if (str != null && str.length() > 0) {
                options.favorCategories[4] = str;
            }
            str = externalTIF.ReadString("FAVORITES", "category6", "");
            if (str != null && str.length() > 0) {
                options.favorCategories[5] = str;
            }

            // Any non-null category clears favorIsDefault.
            for (i = 0; i < 6; i++) {
                if (options.favorCategories[i] != null) {
                    options.favorIsDefault = false;
                    break;
                }
            }

            // The profile is loaded last, from the portable file, after all global options are
            // set.
            loadProfile(externalTIF);
        } catch (Exception e) {
            unlock();
        }
    }
}
