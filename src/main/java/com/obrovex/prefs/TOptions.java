/*
 * Holds every option as a public field set to its first-start value, and callers read and write
 * the fields directly. The one accessor pair only passes showNotesOnPage through. Because the
 * class is Serializable, the whole object can be written out at once.
 */
package com.obrovex.prefs;

import com.obrovex.engbook.forpublic.EngBookMyType;
import com.obrovex.utils.finit;

import java.io.Serializable;

/**
 * Settings kept in the portable ini file: reading, status line, taps, text-to-speech, library and
 * dialog options. The defaults here are what a first start shows; loading passes each one as the
 * default of its key.
 */
public class TOptions implements Serializable {
    public boolean saveAsSRC = false;
    public boolean supportFolded = false;
    public EngBookMyType.TAL_HYPH_LANG hyph_lang = EngBookMyType.TAL_HYPH_LANG.english;
    public finit.ESTATUSINFO infoStatus = finit.ESTATUSINFO.info_title;
    /**
     * This is what the header line shows: repaintStatus passes it, together with the percent read,
     * to TStatusView.getInfo.
     */
    public finit.ESTATUSINFO infoHeader = finit.ESTATUSINFO.info_author;
    public boolean contentOnProgress = false;
    public boolean showLostPage = false;
    /**
     * These are bit flags read by TCustomDevice.repaintStatus. PROGRESS_LINE_HEADER_CENTER centres
     * the header, and PROGRESS_LINE_HEADER_UNDERLINE underlines it. The bits under
     * PROGRESS_LINE_WIDTH_MASK give the progress line height as (w+1)*2 dp, so 0 draws 2 dp and 3
     * draws 8 dp.
     */
    public int progressLineParam = 0;
    public boolean progressFullLine = false;
    public boolean textMenu = false;
    public boolean disableTurnBitmap = false;
    public boolean chinezeSpecial = false;
    public boolean useAscentAsTopForText = false;
    public int notesItemsOnPageCount = 2;
    public int showNotesOnPage = 1;
    public boolean autosaveProfiles = false;
    public int realCalcPages = 0;

    public boolean statusBold = false;
    /**
     * repaintStatus multiplies this by mainApp.dpiMultiplier to get the pixel text size of both
     * the header and status lines, so 14 at a multiplier of 2 gives 28 px.
     */
    public int statusSize = 14;
    /**
     * This is passed with style 0 to getFontExample for both lines, and statusBold then picks
     * Typeface.BOLD or NORMAL on top of it.
     */
    public String statusFont = null;
    public boolean statusReverse = false;
    public boolean statusLongClick = false;
    /**
     * This is a percent: repaintStatus divides it by 100, so 100 draws the text unscaled and 80
     * squeezes it to 0.8 of its width.
     */
    public int statusTextScaleX = 100;
    public boolean statusBarUseMenuColor = false;
    public int useHeader = 1;
    public int useStatus = 1;
    public int useProgress = 1;
    public int useNotch = 0;

    public boolean rotate_onyx_usesystem = false;
    /**
     * TCustomDevice.setRotate hands this as is to setRequestedOrientation; -1 is Android's
     * unspecified orientation, which leaves turning the screen to the system.
     */
    public int rotate_current = -1;
    public int rotate_prev = -1;
    public int pageSize = -1;
    public int imageScale = 0;
    public boolean useNightFiler = false;
    public int gammaMode = 2;
    public int gammaValue = 10;
    public float fontChangeStep = 0.5f;

    public int autoTwoColumns = -1;
    public int autoTwoColumnsScale = 40;
    public boolean autoTwoColumnsValue = false;
    public int autoscrollMode = 0;

    public int tapGuard = 0;
    public int tapScale = 10;
    public int tapTimeLimit = 150;
    public int longTapTime = 700;
    public int doubleTapTime = 250;
    public int useDoubleTap = 0;
    public int shortTapMode = TPref.TAP_MODE_TAPS;
    public int longTapMode = TPref.TAP_MODE_SELECT;
    public boolean openLinkLongTap = false;
    public boolean pinchFontSize = true;
    public int openDialogsTap = 1;
    public int backAction = TPref.BACK_COMMAND_MENU;
    public int dictionaryWord = 0;
    public int dictionaryPhrase = 0;
    public int sideBacklightLeft = 0;
    public int sideBacklightRight = 0;

    public boolean useFullscreenSkin = true;
    public boolean useListSeparator = true;
    public boolean useFontsSystem = false;
    public boolean useFontsNoto = false;
    public boolean dialogUseCover = true;
    public boolean dialogSmallTitles = false;
    public int dialogTextScaleX = 100;
    public int menuConfigAccentColor = 0;
    public int menuConfigTextColor = 0;
    public int menuConfigBackColor = 0;
    public boolean alwaysCopyExternalFile = false;
    public boolean reverseBookmark = false;

    public int scanFileMetadata = 0x1e;
    public int scanFileTile = 0;
    public int scanFileBookShelf = 0;

    public boolean ttsTimerPinned = false;
    public int ttsSpeed = 100;
    public int ttsTimeOut = 25;
    public int ttsPause = 2;
    public int ttsPauseTime = 500;
    public int ttsSelectedAsStart = 0;
    public boolean ttsSimpleMenu = false;
    public boolean ttsVolumeControl = false;
    public int ttsReadNotes = 0;
    public boolean ttsReadAllParagraph = false;
    public boolean ttsImage = false;
    public boolean ttsStopAfterTimer = false;
    public int ttsAlarm = 0;
    public int ttsMaxLen = 1000;
    public boolean ttsUseMotion = false;
    public float ttsMotionValue = -0.01f;
    /** Where checkVersion reads the newest version; empty: no check. */
    public String updateAddress = "";
    public int ttsSwipeX = 0;
    public int ttsSwipeY = 0;
    public int ttsDoubleSwipeX = 0;
    public int ttsDoubleSwipeY = 0;
    public int ttsZoom = 0;
    public boolean ttsKeepBacklight = true;
    public boolean ttsVolumeAsTrack = false;
    public int ttsAddBMK = 0;

    public int libraryUseFirstLetter = 1;
    public int libraryPath = 0;
    public boolean libraryUseNoMedia = false;
    public boolean libraryUseAliases = false;
    public int opdsDownload2Favor = 1;
    public int libraryBookListPageLimit = 100;
    public String libraryCustomPath = null;
    public String opdsDownloadPath = null;
    public boolean libraryCyrillicFirst = false;
    public boolean libraryUseAuthorNick = false;

    /**
     * Six user names for the favourite categories; null keeps the built-in name.
     */
    public String[] favorCategories = new String[6];
    public boolean favorIsDefault = true;

    /**
     * Both methods touch showNotesOnPage directly, so writing the field and calling the setter
     * have the same effect.
     */
    public int getNotesOnPageOptions() {
        return showNotesOnPage;
    }

    public void setNotesOnPageOptions(int v) {
        showNotesOnPage = v;
    }
}
