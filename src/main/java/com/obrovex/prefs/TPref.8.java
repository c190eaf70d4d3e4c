package com.obrovex.prefs;

import android.view.KeyEvent;
import com.obrovex.mainApp;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.TMemIniFile2;
import com.obrovex.utils.finit;
import java.io.Serializable;

/**
 * Holds every settings group and writes them to two ini stores: the internal one for state, sync
 * and account data, the external one for reading, layout, tap and book-style options. All groups
 * are created eagerly, so none of them is ever null here.
 */
public class TPref implements Serializable {

    public TOneProfile profile = new TOneProfile();
    public TScreenState screen = new TScreenState();
    public TAnimation animation = new TAnimation();
    public TOptions options = new TOptions();
    public TInternalOptions intopt = new TInternalOptions();
    public TTaps taps = new TTaps();
    public TBookCSS bookCSS = new TBookCSS();

    /**
     * Both stores start as null. saveAll skips whichever one is still null, so until it is set a
     * save writes nothing to it.
     */
    private TMemIniFile2 internalTIF = null;
    private TMemIniFile2 externalTIF = null;

    private boolean isDay;

    /**
     * Writes all settings. Nothing is written unless lock() returns true. The internal store is
     * flushed before the external one is filled, so a failure in the external part still leaves
     * the internal file updated.
     */
    public void saveAll() {

        log("saveAll");

        try {
            // If lock() returns false, the whole save is skipped and no key in either store
            // changes.
            if (lock()) {
                if (internalTIF != null) {
                    internalTIF.WriteString("SCREEN", "descript", "android");
                    internalTIF.WriteInteger("SCREEN", "fullscreen", screen.isFullScreen);
                    internalTIF.WriteBool("SCREEN", "autobacklight0", screen.autoBacklightDay);
                    internalTIF.WriteBool("SCREEN", "autobacklight1", screen.autoBacklightNight);
                    internalTIF.WriteInteger("SCREEN", "levelbacklight0", screen.levelBacklightDay);
                    internalTIF.WriteInteger("SCREEN", "levelbacklight1", screen.levelBacklightNight);
                    internalTIF.WriteInteger("SCREEN", "backlighthardwaremin", screen.backlightHardwareMin);

                    internalTIF.WriteInteger("STATE", "startcnt", intopt.countStart);
                    internalTIF.WriteInteger("STATE", "fontscale", intopt.fontScale);
                    internalTIF.WriteInteger("STATE", "lang", intopt.appLang);

                    internalTIF.WriteInteger("OPTIONS", "gammam", options.gammaMode1);
                    internalTIF.WriteInteger("OPTIONS", "gammav", options.gammaValue);

                    // The theme is stored as an enum ordinal, and only for this device type with
                    // e-ink off. On any other setup this method leaves the theme key untouched.
                    if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0 && intopt.isEink == 0 ) {
                        // Ordinals shift if the enum constants are reordered, so a saved value
                        // would then map to a different theme.
                        internalTIF.WriteInteger("OPTIONS", "theme", intopt.useTheme2.ordinal());
                        if (mainApp.proMode) {
                            internalTIF.WriteInteger("OPTIONS", "themebutton", intopt.buttonColorForSystemTheme);
                        }
                    }

                    internalTIF.WriteBool("OPTIONS", "interfacetrouble", intopt.troubleCustomize);

                    // On onyx devices the e-ink flag is never written back by this method.
                    if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
                        internalTIF.WriteInteger("OPTIONS", "iseink", intopt.isEink);
                    }

                    internalTIF.WriteBool("OPTIONS", "previewpercent", intopt.preview_percent);

                    internalTIF.WriteString("OPTIONS", "lastsearch", str2hex(intopt.lastSearch));
                    internalTIF.WriteInteger("OPTIONS", "checkupdate", intopt.lastCheckUpdateTime);

                    internalTIF.WriteString("SYNC", "DEVID", TCustomDevice.deviceId);
                    internalTIF.WriteBool("SYNC", "syncsilennet", intopt.syncSilentifNoNetwork);
                    internalTIF.WriteInteger("SYNC", "syncbmk", intopt.syncBookmark);
                    internalTIF.WriteInteger("SYNC", "uplbook", intopt.syncUploadBook);
                    internalTIF.WriteInteger("SYNC", "backup", intopt.syncBackup);
                    // The 64-bit id is split into two 32-bit keys. For example,
                    // 0x0000000500000007L gives idlo = 7 and idhi = 5. A low half with bit 31 set
                    // becomes a negative int (0x80000000 gives -2147483648), so recombining must
                    // widen idlo with & 0xffffffffL to avoid sign extension.
                    internalTIF.WriteInteger("SYNC", "idlo", (int) (intopt.syncIdDevice & 0xffffffffL));
                    internalTIF.WriteInteger("SYNC", "idhi", (int) ((intopt.syncIdDevice & 0xffffffff00000000L)>>32));
                    // Null strings are stored as "", so after a save a null value and an empty one
                    // look the same. The same pattern is used for every optional string below.
                    internalTIF.WriteString("SYNC", "name", intopt.syncName == null ? "" : intopt.syncName);
                    internalTIF.WriteInteger("SYNC", "mode", intopt.syncAutoMode);
                    internalTIF.WriteInteger("SYNC", "manual", intopt.syncManualMode);
                    internalTIF.WriteBool("SYNC", "usehttps", intopt.networkUseHttps);
                    internalTIF.WriteString("SYNC", "wdname", intopt.syncWebDAVName == null ? "" : intopt.syncWebDAVName);
                    // The password goes through finit.WritePass before storage, while the user
                    // name and address are stored as they are.
                    internalTIF.WriteString("SYNC", "wdpass", finit.WritePass(intopt.syncWebDAVPass == null ? "" : intopt.syncWebDAVPass));
                    internalTIF.WriteString("SYNC", "wdaddr", intopt.syncWebDAVAddr1 == null ? "" : intopt.syncWebDAVAddr1);
                    internalTIF.WriteBool("SYNC", "http1", intopt.syncWebDAVUseHTTP1);
                    internalTIF.WriteString("SYNC", "ftpname", intopt.syncFTPName == null ? "" : intopt.syncFTPName);
                    internalTIF.WriteString("SYNC", "ftppass", finit.WritePass(intopt.syncFTPPass == null ? "" : intopt.syncFTPPass));
                    internalTIF.WriteString("SYNC", "ftpaddr", intopt.syncFTPAddr == null ? "" : intopt.syncFTPAddr);
                    internalTIF.WriteBool("SYNC", "ftptsl", intopt.syncFTPTLS);
                    internalTIF.WriteString("SYNC", "sftpname", intopt.syncSFTPName == null ? "" : intopt.syncSFTPName);
                    internalTIF.WriteString("SYNC", "sftppass", finit.WritePass(intopt.syncSFTPPass == null ? "" : intopt.syncSFTPPass));
                    internalTIF.WriteString("SYNC", "sftpaddr", intopt.syncSFTPAddr == null ? "" : intopt.syncSFTPAddr);

                    internalTIF.WriteString("OPTIONS", "lastshareclass", intopt.lastTextReceiverClass1 == null ? "" : intopt.lastTextReceiverClass1);
                    internalTIF.WriteString("OPTIONS", "lastshareaction", intopt.lastTextReceiverAction == null ? "" : intopt.lastTextReceiverAction);
                    internalTIF.WriteString("OPTIONS", "lastshareimclass", intopt.lastImageReceiverClass == null ? "" : intopt.lastImageReceiverClass);

                    internalTIF.WriteInteger("OPTIONS", "lastprofile", intopt.lastLoadedProfile.getValue());
                    internalTIF.WriteString("FILEOPEN", "search", str2hex(intopt.scanFileSearch1));
                    internalTIF.WriteBool("TOP100", "authors", intopt.top100Authors);
                    internalTIF.WriteBool("TOP100", "iagree", intopt.top100Add);

                    internalTIF.WriteBool("TTS", "pin",intopt.ttsPinned);
                    internalTIF.WriteInteger("TTS", "pitch",intopt.ttsPitch);
                    internalTIF.WriteInteger("TTS", "lp",intopt.ttsLastPoint1);
                    internalTIF.WriteInteger("TTS", "volumephone",intopt.ttsVolume0);

                    internalTIF.WriteString("TTS", "voice",intopt.ttsVoice != null && intopt.ttsVoice.length() > 0? intopt.ttsVoice:"");

                    internalTIF.WriteInteger("STATE", "actedtag", intopt.activeEditTag);

                    // Called once, after every internal key has been set.
                    internalTIF.UpdateFile();
                }
                if (externalTIF != null) {
                    externalTIF.WriteInteger("OPTIONS", "realpages", options.realCalcPages1);
                    externalTIF.WriteInteger("FILEOPEN", "sort", intopt.sortFile);
                    externalTIF.WriteBool("FILEOPEN", "invfavor", intopt.sortFavorReverse);
                    externalTIF.WriteBool("FILEOPEN", "inverse", intopt.sortFileReverse);
                    externalTIF.WriteInteger("FILEOPEN", "nsort", intopt.sortNetwork);
                    externalTIF.WriteBool("FILEOPEN", "ninverse", intopt.sortNetworkReverse);

                    externalTIF.WriteBool("BOOKMARKS", "deleteconfirm", intopt.bookmarkConfirmDelete);
                    externalTIF.WriteInteger("BOOKMARKS", "bmkmarker", intopt.bookmarkDefaultMarker);
                    externalTIF.WriteInteger("BOOKMARKS", "bmkquickmarker", intopt.bookmarkQuickDefaultMarker);
                    externalTIF.WriteInteger("BOOKMARKS", "citemarkertype", intopt.citeDefaultMarker);
                    externalTIF.WriteInteger("BOOKMARKS", "citequickmarker", intopt.citeQuickDefaultMarker);
                    externalTIF.WriteInteger("BOOKMARKS", "sort", intopt.bookmarkSort);
                    externalTIF.WriteBool("BOOKMARKS", "usetext", intopt.bookmarkUseBookText);

                    externalTIF.WriteInteger("DEBUG", "onyxprocess", intopt.debugonyx);
                    externalTIF.WriteInteger("DEBUG", "onyxprocess2", intopt.debugonyx2);

                    externalTIF.WriteBool("OPTIONS", "unionbacklight", screen.unionBacklight);
                    externalTIF.WriteInteger("OPTIONS", "keepbacklight", screen.keepBacklight);
                    externalTIF.WriteBool("OPTIONS", "shadowbacklight", screen.shadowBacklight);

                    // If a device reports both eink_user and onyx, only the first branch runs.
                    // refreshrate and dithering1 are written in either branch.
                    if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.eink_user)) {
                        externalTIF.WriteInteger("OPTIONS", "refreshrate", screen.refreshRate);
                        externalTIF.WriteBool("OPTIONS", "dithering1", screen.einkUseDitering);
                    } else if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)){
                        externalTIF.WriteBool("OPTIONS", "snowfield", screen.regal);
                        externalTIF.WriteInteger("OPTIONS", "refreshrate", screen.refreshRate);
                        externalTIF.WriteBool("OPTIONS", "refreshobj", screen.updateIfObject1);
                        externalTIF.WriteBool("OPTIONS", "refreshdlg", screen.updateIfDialog);
                        externalTIF.WriteBool("OPTIONS", "refreshres", screen.updateIfResume);
                        externalTIF.WriteBool("OPTIONS", "refreshact", screen.updateDisable);
                        externalTIF.WriteBool("OPTIONS", "fastscroll", screen.useFastScroll1);
                        externalTIF.WriteBool("OPTIONS", "dithering1", screen.einkUseDitering);
                        externalTIF.WriteBool("OPTIONS", "cvrasscrsvr", intopt.useCoverAsScreensaver);
                    }

                    externalTIF.WriteBool("OPTIONS", "editsrc", options.saveAsSRC);
                    externalTIF.WriteBool("OPTIONS", "foldsupport", options.supportFolded);
                    // Stored as ordinals, so reordering the enum constants changes what a saved
                    // number means.
                    externalTIF.WriteInteger("OPTIONS", "hyph", options.hyph_lang.ordinal());
                    externalTIF.WriteInteger("OPTIONS", "infostatus", options.infoStatus.ordinal());
                    externalTIF.WriteInteger("OPTIONS", "infoheader", options.infoHeader.ordinal());
                    externalTIF.WriteBool("OPTIONS", "contentonprogress", options.contentOnProgress);
                    externalTIF.WriteInteger("OPTIONS", "statusparam", options.progressLineParam);
                    externalTIF.WriteBool("OPTIONS", "sysstatusmenu", options.statusBarUseMenuColor);

                    externalTIF.WriteInteger("PROFILE", "shownotes", options.showNotesOnPage);
                    externalTIF.WriteBool("OPTIONS", "disableseparator", options.disableTurnBitmap1);
                    externalTIF.WriteBool("OPTIONS", "autosaveprofiles", options.autosaveProfiles);
                    externalTIF.WriteInteger("OPTIONS", "citeline", profile.underlineStyle);

                    if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart)) {
                        // Masking keeps only the RGB bytes and drops alpha, e.g. 0xFF336699 is
                        // stored as 0x336699. Only selection colours 0, 1 and 5 are saved, and
                        // only on standart devices.
                        externalTIF.WriteInteger("OPTIONS", "colorselect", profile.selectionColor[0] & 0xffffff);
                        externalTIF.WriteInteger("OPTIONS", "colorfind", profile.selectionColor[1] & 0xffffff);
                        externalTIF.WriteInteger("OPTIONS", "colorsupport", profile.selectionColor[5] & 0xffffff);
                    }

                    externalTIF.WriteBool("OPTIONS", "progressfullline", options.progressFullLine);
                    // An empty or null interface font is never written, so it cannot overwrite a
                    // font already present under this key.
                    if (options.statusFont1 != null && options.statusFont1.length() > 0) {
                        externalTIF.WriteString("OPTIONS", "interfacefont", options.statusFont1);
                    }

                    externalTIF.WriteInteger("OPTIONS", "notesitems", options.notesItemsOnPageCount);

                    externalTIF.WriteInteger("OPTIONS", "statussize", options.statusSize);
                    externalTIF.WriteBool("OPTIONS", "statusbold", options.statusBold);
                    externalTIF.WriteBool("OPTIONS", "statusreverse", options.statusReverse);
                    externalTIF.WriteBool("OPTIONS", "statuslongclick", options.statusLongClick);

                    externalTIF.WriteInteger("OPTIONS", "useheader", options.useHeader);
                    externalTIF.WriteInteger("OPTIONS", "usestatus", options.useStatus);
                    externalTIF.WriteInteger("OPTIONS", "useprogress", options.useProgress);

                    externalTIF.WriteBool("OPTIONS", "rotateos", options.rotate_onyx_usesystem);
                    // The rotation keys are skipped only on a non-old onyx device whose
                    // system-rotation option is on.
                    if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)|| mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old) || !mainApp.pref.options.rotate_onyx_usesystem) {
                        externalTIF.WriteInteger("OPTIONS", "rotate", options.rotate_current1);
                        externalTIF.WriteInteger("OPTIONS", "rotateprev", options.rotate_prev1);
                    }
                    externalTIF.WriteInteger("OPTIONS", "pagesize", options.pageSize);
                    // isDay is the only private field saved here.
                    externalTIF.WriteBool("OPTIONS", "day", isDay);
                    externalTIF.WriteInteger("OPTIONS", "backaction", options.backAction1);
                    externalTIF.WriteInteger("OPTIONS", "imagescale", options.imageScale);
                    externalTIF.WriteBool("OPTIONS", "nightfilter", options.useNightFiler);
                    externalTIF.WriteInteger("OPTIONS", "longtapmode", options.longTapMode);
                    externalTIF.WriteBool("OPTIONS", "longtaplink", options.openLinkLongTap);
                    externalTIF.WriteBool("OPTIONS", "pinchfontsize", options.pinchFontSize);
                    externalTIF.WriteInteger("OPTIONS", "usedoubletap", options.useDoubleTap);
                    externalTIF.WriteInteger("OPTIONS", "sidebacklightl", options.sideBacklightLeft1);
                    externalTIF.WriteInteger("OPTIONS", "sidebacklightr", options.sideBacklightRight1);
                    externalTIF.WriteBool("OPTIONS", "listdevider", options.useListSeparator);
                    externalTIF.WriteInteger("OPTIONS", "dictionarya", options.dictionaryWord);
                    externalTIF.WriteInteger("OPTIONS", "dictionaryb", options.dictionaryPhrase);
                    externalTIF.WriteInteger("OPTIONS", "opendialogtap", options.openDialogsTap);

                    // Font source flags are persisted only in pro mode.
                    if (mainApp.proMode) {
                        externalTIF.WriteBool("OPTIONS", "usenotofonts", options.useFontsNoto);
                        externalTIF.WriteBool("OPTIONS", "usesystemfonts", options.useFontsSystem);
                    }

                    externalTIF.WriteBool("OPTIONS", "fullskin", options.useFullscreenSkin);
                    externalTIF.WriteInteger("OPTIONS", "usenotch", options.useNotch1);
                    externalTIF.WriteInteger("OPTIONS", "autoscrollroll", options.autoscrollMode);

                    externalTIF.WriteBool("OPTIONS", "dialogusecover", options.dialogUseCover);
                    externalTIF.WriteBool("OPTIONS", "dialogsmalltitles", options.dialogSmallTitles);

                    externalTIF.WriteInteger("OPTIONS", "dialogscalex", options.dialogTextScaleX);
                    externalTIF.WriteInteger("OPTIONS", "statusscalex", options.statusTextScaleX);

                    externalTIF.WriteInteger("KEYS", "verticalswipe", taps.verticalSwipe);
                    externalTIF.WriteBool("KEYS", "horizontalswipe", taps.horizontalSwipeDisable1);

                    externalTIF.WriteInteger("ANIMATION", "type", animation.type);
                    externalTIF.WriteInteger("ANIMATION", "time", animation.time);
                    externalTIF.WriteInteger("ANIMATION", "always", animation.always);

                    // Key bindings are indexed by Android keycode, so taps.keys must hold at least
                    // KEYCODE_SUPPORTED_MAX entries. The key name is "key" plus the decimal
                    // keycode, e.g. KEYCODE_VOLUME_UP gives "key24".
                    for (int i = 0; i < TTaps.KEYCODE_SUPPORTED_MAX; i++) {
                        // BACK is never written, whatever it is bound to.
                        if (i == KeyEvent.KEYCODE_BACK) {
                            continue;
                        }

                        // Modifier keys are skipped.
                        if (KeyEvent.isModifierKey(i) == false) {
                            // Unbound (zero) keys are skipped to keep the file small. The volume
                            // keys are the exception: they are always written, so a cleared volume
                            // binding is stored as 0.
                            if (taps.keys[i] != 0 || i == KeyEvent.KEYCODE_VOLUME_DOWN || i == KeyEvent.KEYCODE_VOLUME_UP) {
                                externalTIF.WriteInteger("TAPSANDSWIPES", "key" + Integer.toString(i), taps.keys[i]);
                            }
                        }
                    }

                    // Key names are one-based (st1..st9) while the array is zero-based (index
                    // 0..8). The long-tap, single-swipe and double-swipe loops below follow the
                    // same rule.
                    for (int i = 0; i < 9; i++) {
                        externalTIF.WriteInteger("TAPSANDSWIPES", "st" + Integer.toString(i + 1), taps.shortTaps[i]);
                    }

                    for (int i = 0; i < 9; i++) {
                        externalTIF.WriteInteger("TAPSANDSWIPES", "lt" + Integer.toString(i + 1), taps.longTaps[i]);
                    }

                    for (int i = 0; i < 4; i++) {
                        externalTIF.WriteInteger("TAPSANDSWIPES", "ss" + Integer.toString(i + 1), taps.singleSwipe[i]);
                    }

                    for (int i = 0; i < 4; i++) {
                        externalTIF.WriteInteger("TAPSANDSWIPES", "ds" + Integer.toString(i + 1), taps.doubleSwipe[i]);
                    }

                    externalTIF.WriteInteger("TAPSANDSWIPES", "sdt", taps.shortDoubleTap);
                    externalTIF.WriteInteger("TAPSANDSWIPES", "ldt", taps.longDoubleTap);
                    externalTIF.WriteInteger("TAPSANDSWIPES", "stt", taps.thirdTap);
                    externalTIF.WriteInteger("TAPSANDSWIPES", "tapstatus", taps.status);
                    externalTIF.WriteInteger("TAPSANDSWIPES", "tapheader", taps.header);

                    // Unlike the tap and swipe keys, quick-panel keys are zero-based:
                    // qpan0..qpan9.
                    for (int i = 0; i < 10; i++) {
                        externalTIF.WriteInteger("TAPSANDSWIPES", "qpan" + Integer.toString(i), taps.quickPanel1[i]);
                    }

                    externalTIF.WriteInteger("FILEOPEN", "meta0", options.scanFileMetadata);
                    externalTIF.WriteInteger("FILEOPEN", "tile0", options.scanFileTile1);
                    externalTIF.WriteInteger("FILEOPEN", "bookshelf", options.scanFileBookShelf);

                    externalTIF.WriteBool("BOOKSFB2", "fb2styles", bookCSS.enableFB2CSS);
                    externalTIF.WriteBool("BOOKSFB2", "fb2subtitles", bookCSS.enableFB2Subtitles);
                    externalTIF.WriteBool("BOOKSFB2", "fb2allseries", bookCSS.enableFB2AllSeries);
                    externalTIF.WriteBool("BOOKSFB2", "tables", bookCSS.cssFB2Tables);
                    externalTIF.WriteBool("BOOKSFB2", "cssvm", bookCSS.cssFB2VMargin);
                    externalTIF.WriteBool("BOOKSFB2", "csshm", bookCSS.cssFB2HMargin);
                    externalTIF.WriteBool("BOOKSFB2", "cssindent", bookCSS.cssFB2Indent);
                    externalTIF.WriteBool("BOOKSFB2", "cssjustify", bookCSS.cssFB2Justify);
                    externalTIF.WriteBool("BOOKSFB2", "cssfontsize", bookCSS.cssFB2FontSize);

                    externalTIF.WriteBool("BOOKSEPUB", "tables", bookCSS.cssEPUBTables);
                    externalTIF.WriteBool("BOOKSEPUB", "cssdclr", bookCSS.cssEPUBDisColor);
                    externalTIF.WriteBool("BOOKSEPUB", "cssvm", bookCSS.cssEPUBVMargin);
                    externalTIF.WriteBool("BOOKSEPUB", "csshm", bookCSS.cssEPUBHMargin);
                    externalTIF.WriteBool("BOOKSEPUB", "cssindent", bookCSS.cssEPUBIndent);
                    externalTIF.WriteBool("BOOKSEPUB", "cssjustify", bookCSS.cssEPUBJustify);
                    externalTIF.WriteBool("BOOKSEPUB", "cssfontsize", bookCSS.cssEPUBFontSize);

                    externalTIF.WriteBool("BOOKSHTML", "tables", bookCSS.cssHTMLTables);
                    externalTIF.WriteBool("BOOKSHTML", "cssdclr", bookCSS.cssHTMLDisColor);
                    externalTIF.WriteBool("BOOKSHTML", "cssvm", bookCSS.cssHTMLVMargin);
                    externalTIF.WriteBool("BOOKSHTML", "csshm", bookCSS.cssHTMLHMargin);
                    externalTIF.WriteBool("BOOKSHTML", "cssindent", bookCSS.cssHTMLIndent);
                    externalTIF.WriteBool("BOOKSHTML", "cssjustify", bookCSS.cssHTMLJustify);
                    externalTIF.WriteBool("BOOKSHTML", "cssfontsize", bookCSS.cssHTMLFontSize);

                    externalTIF.WriteBool("BOOKSCHM", "tables", bookCSS.cssCHMTables);
                    externalTIF.WriteBool("BOOKSCHM", "cssdclr", bookCSS.cssCHMDisColor);
                    externalTIF.WriteBool("BOOKSCHM", "cssvm", bookCSS.cssCHMVMargin);
                    externalTIF.WriteBool("BOOKSCHM", "csshm", bookCSS.cssCHMHMargin);
                    externalTIF.WriteBool("BOOKSCHM", "cssindent", bookCSS.cssCHMIndent);
                    externalTIF.WriteBool("BOOKSCHM", "cssjustify", bookCSS.cssCHMJustify);
                    externalTIF.WriteBool("BOOKSCHM", "cssfontsize", bookCSS.cssCHMFontSize);

                    externalTIF.WriteBool("BOOKSOFFICE", "tables", bookCSS.cssOfficeTables);
                    externalTIF.WriteBool("BOOKSOFFICE", "cssvm", bookCSS.cssOfficeVMargin);
                    externalTIF.WriteBool("BOOKSOFFICE", "csshm", bookCSS.cssOfficeHMargin);
                    externalTIF.WriteBool("BOOKSOFFICE", "cssindent", bookCSS.cssOfficeIndent);
                    externalTIF.WriteBool("BOOKSOFFICE", "cssjustify", bookCSS.cssOfficeJustify);
                    externalTIF.WriteBool("BOOKSOFFICE", "cssfontsize", bookCSS.cssOfficeFontSize);

                    externalTIF.WriteBool("BOOKS", "usetopfirst", bookCSS.useTopMarginForFirstItem);
                    externalTIF.WriteBool("BOOKS", "inversestyles", bookCSS.enableInverseStyles);
                    externalTIF.WriteInteger("BOOKS", "preparedialog", bookCSS.prepareDialog);
                    // The style index is written in hex, so styles 10 and 11 become "stylea" and
                    // "styleb". A style whose save string is null gets no key.
                    for (int i = 0; i < 12; i++) {
                        String s;
                        if ((s = TBookCSS.getString4SaveOneStyles(bookCSS.arrStyles[i])) != null) {
                            externalTIF.WriteString("BOOKS", "style" + Integer.toHexString(i), s);
                        }
                    }

                    externalTIF.WriteInteger("LIBRARY", "firstletter", options.libraryUseFirstLetter);
                    externalTIF.WriteInteger("LIBRARY", "usepath", options.libraryPath);
                    externalTIF.WriteBool("LIBRARY", "nomedia", options.libraryUseNoMedia);
                    externalTIF.WriteBool("LIBRARY", "aliases", options.libraryUseAliases);
                    externalTIF.WriteInteger("LIBRARY", "opdsfavor", options.opdsDownload2Favor);

                    externalTIF.WriteInteger("LIBRARY", "pagelimit", options.libraryBookListPageLimit);
                    externalTIF.WriteBool("LIBRARY", "cyrfirst", options.libraryCyrillicFirst);
                    externalTIF.WriteBool("LIBRARY", "usenick", options.libraryUseAuthorNick);

                    externalTIF.WriteString("LIBRARY", "ctpath", str2hex(options.libraryCustomPath));
                    externalTIF.WriteString("LIBRARY", "dlpath", str2hex(options.opdsDownloadPath1));

                    externalTIF.WriteBool("TTS", "timerpin",options.ttsTimerPinned);
                    externalTIF.WriteInteger("TTS", "speed",options.ttsSpeed);
                    externalTIF.WriteInteger("TTS", "time",options.ttsTimeOut);
                    externalTIF.WriteInteger("TTS", "pause",options.ttsPause);
                    externalTIF.WriteInteger("TTS", "sel",options.ttsSelectedAsStart1);
                    externalTIF.WriteBool("TTS", "simple",options.ttsSimpleMenu);
                    externalTIF.WriteBool("TTS", "volctrl",options.ttsVolumeControl);
                    externalTIF.WriteInteger("TTS", "notes",options.ttsReadNotes);

                    // Motion options are written only when the device has an accelerometer.
                    if (mainApp.device.supportAccelerometer)  {
                        externalTIF.WriteBool("TTS", "sensor", options.ttsUseMotion);
                        // Scaled by 100 and truncated toward zero, e.g. 0.257 is stored as 25.
                        externalTIF.WriteInteger("TTS", "sensorvalue", (int)(options.ttsMotionValue * 100.0));
                    }
                    externalTIF.WriteBool("TTS", "allpar",options.ttsReadAllParagraph);
                    externalTIF.WriteBool("TTS", "image",options.ttsImage);
                    externalTIF.WriteBool("TTS", "timerstop",options.ttsStopAfterTimer);
                    externalTIF.WriteInteger("TTS", "alarm",options.ttsAlarm);
                    externalTIF.WriteInteger("TTS", "swx",options.ttsSwipeX);
                    externalTIF.WriteInteger("TTS", "dswx",options.ttsDoubleSwipeX);
                    externalTIF.WriteInteger("TTS", "swy",options.ttsSwipeY);
                    externalTIF.WriteInteger("TTS", "dswx",options.ttsDoubleSwipeY);
                    externalTIF.WriteInteger("TTS", "zm",options.ttsZoom);
                    externalTIF.WriteBool("TTS", "bclght",options.ttsKeepBacklight);
                    externalTIF.WriteBool("TTS", "volovr",options.ttsVolumeAsTrack);
                    externalTIF.WriteInteger("TTS", "addbmk",options.ttsAddBMK);

                    // The profile is written into the external store before UpdateFile, so its
                    // keys are flushed in the same file write.
                    saveProfile(externalTIF);

                    externalTIF.UpdateFile();

                    // Runs after the external file is flushed. It saves the last loaded profile
                    // through the other saveProfile overload.
                    if (options.autosaveProfiles) {
                        saveProfile(intopt.lastLoadedProfile);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the save at that point. Later writes, including a pending
            // UpdateFile, are skipped, and the lock is released here.
            unlock();
            e.printStackTrace();

        }
    }
}
