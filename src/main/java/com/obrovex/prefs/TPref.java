/*
 * Holds the reader's settings in memory and moves them to and from two ini files: one named from
 * finit.getRealFileName, holding theme, sync accounts, state and search text, and a portable one
 * in the device config path, holding options, taps, book styles and the display profile. initAll
 * sets defaults, backs up and restores files, then calls loadAll, which reads every key with the
 * current field value as its default and then range-checks it. saveAll writes the same keys back
 * and can also store the active numbered profile in its own file. The profile keeps day and night
 * slots for colours, fonts and margins, and isDay picks the slot. initializeProfile must run after
 * that choice changes, so the shared profile options object points at the right slot. Numbered
 * profiles one to nine live in separate files and are switched by loadProfile, loadNextProfile and
 * loadPrevProfile.
 */
package com.obrovex.prefs;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.KeyEvent;
import com.obrovex.alreaderpro.R;
import com.obrovex.engbook.forpublic.AlBitmap;
import com.obrovex.engbook.forpublic.AlPublicProfileFonts;
import com.obrovex.engbook.forpublic.AlPublicProfileMargins;
import com.obrovex.engbook.forpublic.AlPublicProfileOptions;
import com.obrovex.engbook.forpublic.EngBookMyType;
import com.obrovex.engbook.unicode.AlUnicode;
import com.obrovex.mainApp;
import com.obrovex.utils.APIWrap;
import com.obrovex.utils.MainLog;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.TMemIniFile2;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.TTapCommand;
import com.obrovex.viscomp.dialogs.TBaseDialog;
import java.io.File;
import java.io.Serializable;
import java.util.Locale;

/**
 * Preference section names, the parameter key strings stored under them, and numeric constants
 * for auto-scroll, back commands, text-to-speech limits, open dialogs and progress line flags.
 */
@SuppressWarnings("WeakerAccess")
public class TPref implements Serializable {

    /**
     * Speed and pitch limits for TTS. loadAll replaces an out-of-range stored speed or pitch with
     * 100, so 100 must stay inside both ranges.
     */
    public final static int MIN_TTS_SPEED = 25;
    public final static int MAX_TTS_SPEED = 400;
    public final static int MIN_TTS_PITCH = 60;
    public final static int MAX_TTS_PITCH = 150;
    /**
     * Timer limits for options.ttsTimeOut. Zero lies outside them but loadAll keeps it as a value
     * of its own; any other value outside 5..180 becomes 25.
     */
    public final static int MAX_TTS_TIME = 180;
    public final static int MIN_TTS_TIME = 5;

    /**
     * Autoscroll times are milliseconds, so the range is 3 to 120 seconds and the step is one
     * second. loadProfile keeps a stored time only inside these bounds; otherwise the resource
     * default stays.
     */
    public final static int AUTOSCROLLTIME_MIN = 3000;
    public final static int AUTOSCROLLTIME_MAX = 120000;
    public final static int AUTOSCROLLTIME_STEP = 1000;

    /**
     * Values of options.backAction, stored as plain integers under the backaction key. Renumbering
     * them changes the meaning of settings files that are already saved.
     */
    public final static int BACK_COMMAND_MENU = 0;
    public final static int BACK_COMMAND_KEYBACK = 1;
    public final static int BACK_COMMAND_HOME = 2;
    public final static int BACK_COMMAND_BACKWARD_PLUS_BACK = 3;
    public final static int BACK_COMMAND_BACKWARD_PLUS_MENU = 4;
    public final static int BACK_COMMAND_BACKWARD_NEXT_PAGE = 5;
    public final static int BACK_COMMAND_BACKWARD_SYSTEM = 6;
    public final static int BACK_COMMAND_BACKWARD_NOTHING = 7;


    /**
     * Section and key names below are the strings found in the ini files. loadAll, loadProfile,
     * saveProfile and saveAll spell most of them out as literals, so a name here must stay equal
     * to its literal, or files written earlier will no longer be read.
     */
    private final static String DEBUG_SECTION = "DEBUG";
    private final static String DEBUG_PAR_ONYX = "onyxprocess";
    private final static String DEBUG_PAR_ONYX2 = "onyxprocess2";


    private final static String KEY_SECTION = "KEYS";
    private final static String KEY_PAR_VERTICALSWIPE = "verticalswipe";
    private final static String KEY_PAR_HORIZONTALSWIPE = "horizontalswipe";

    private final static String OPTIONS_SECTION = "OPTIONS";

    private final static String OPTIONS_PAR_BACKACTION = "backaction";

    /**
     * rotate and rotateprev are read and written only under the same device condition in loadAll
     * and saveAll; rotateos is always stored.
     */
    private final static String OPTIONS_PAR_ROTATE_ONYXSYSTEM = "rotateos";
    private final static String OPTIONS_PAR_ROTATE_CURRENT = "rotate";
    private final static String OPTIONS_PAR_ROTATE_PREV = "rotateprev";

    /**
     * These OPTIONS keys all live in the portable file. iseink, theme and themebutton are read
     * from and written to the internal file instead.
     */
    private final static String OPTIONS_PAR_SAVEASSRC = "editsrc";
    private final static String OPTIONS_PAR_IMAGESCALE = "imagescale";
    private final static String OPTIONS_PAR_DISABLEPAGESEPARATOR = "disableseparator";
    private final static String OPTIONS_PAR_AUTOSAVEPROFILES = "autosaveprofiles";
    /**
     * The e-ink refresh keys are read only for the device types that loadAll checks, and are
     * written only for the matching isDevice families in saveAll.
     */
    private final static String OPTIONS_PAR_EINKREFRESH = "refreshrate";
    private final static String OPTIONS_PAR_EINKREFRESHDLG = "refreshdlg";
    private final static String OPTIONS_PAR_EINKDITHER = "dithering1";
    private final static String OPTIONS_PAR_EINKREGAL = "snowfield";
    private final static String OPTIONS_PAR_EINKFASTSCROLL = "fastscroll";
    private final static String OPTIONS_PAR_EINKREFRESHOBJ = "refreshobj";
    private final static String OPTIONS_PAR_EINKREFRESHRES = "refreshres";
    private final static String OPTIONS_PAR_EINKREFRESHACT = "refreshact";
    private final static String OPTIONS_PAR_GAMMAMODE = "gammam";
    private final static String OPTIONS_PAR_GAMMAVALUE = "gammav";
    private final static String OPTIONS_PAR_SHADOWBACKLIGHT = "shadowbacklight";
    private final static String OPTIONS_PAR_SIDEBACKLIGHTLEFT = "sidebacklightl";
    private final static String OPTIONS_PAR_SIDEBACKLIGHTRIGHT = "sidebacklightr";
    private final static String OPTIONS_PAR_FULLSCREENSKIN = "fullskin";
    private final static String OPTIONS_PAR_COVERASSCREENSAVER = "cvrasscrsvr";
    private final static String OPTIONS_PAR_KEEPBACKLIGHT = "keepbacklight";
    private final static String OPTIONS_PAR_USENOTCH = "usenotch";

    /**
     * The day key stores isDay in the portable file, so the day or night choice survives a
     * restart.
     */
    private final static String OPTIONS_PAR_ISDAY = "day";
    private final static String OPTIONS_PAR_ISEINK = "iseink";
    private final static String OPTIONS_PAR_THEMEBUTTON = "themebutton";
    private final static String OPTIONS_PAR_COLORMENUBACK = "menubackcolor";
    private final static String OPTIONS_PAR_COLORMENUTEXT = "menutextcolor";
    private final static String OPTIONS_PAR_COLORMENUACCENT = "menuaccentcolor";

    private final static String OPTIONS_PAR_THEME = "theme";
    private final static String OPTIONS_PAR_STATUSFONT = "interfacefont";
    private final static String OPTIONS_PAR_NOTESITEMS = "notesitems";
    private final static String OPTIONS_PAR_LISTSEPARATOR = "listdevider";
    private final static String OPTIONS_PAR_FONTCHANGESTEP = "fontchangestep";
    private final static String OPTIONS_PAR_HEADERVISIBLE = "useheader";
    private final static String OPTIONS_PAR_PAGESIZE = "pagesize";

    private final static String OPTIONS_PAR_AUTOSCROLL_ROLL = "autoscrollroll";
    private final static String OPTIONS_PAR_AUTOSCROLL_TIME = "autoscrolltime";

    /**
     * hyph stores the ordinal of EngBookMyType.TAL_HYPH_LANG; loadAll accepts only 0..25 and
     * otherwise keeps the current language.
     */
    private final static String OPTIONS_PAR_HYNH = "hyph";
    private final static String OPTIONS_PAR_TAPGUARD = "tapguard";
    private final static String OPTIONS_PAR_SHORTTAPMODE = "shorttapmode";
    private final static String OPTIONS_PAR_OPENDIALOG_TAP = "opendialogtap";
    private final static String OPTIONS_PAR_LONGTAPMODE = "longtapmode";
    private final static String OPTIONS_PAR_LONGTAPLINK = "longtaplink";
    private final static String OPTIONS_PAR_LONGTAPTIME = "longtaptime";
    private final static String OPTIONS_PAR_TAPSCALE = "swipescale";
    private final static String OPTIONS_PAR_USEDOUBLETAP = "usedoubletap";
    private final static String OPTIONS_PAR_DOUBLETAPTIME = "doubletaptime";
    private final static String OPTIONS_PAR_PINCHFONTSIZE = "pinchfontsize";
    /**
     * Dictionary choices stored as integers; on load the values 9, 11 and 12 are replaced by 20.
     */
    private final static String OPTIONS_PAR_DICTIONARY = "dictionarya";
    private final static String OPTIONS_PAR_DICTIONARY2 = "dictionaryb";
    private final static String OPTIONS_PAR_LASTSHARE_CLASS = "lastshareclass";
    private final static String OPTIONS_PAR_LASTSHARE_ACTION = "lastshareaction";
    private final static String OPTIONS_PAR_LASTSEARCH = "lastsearch";
    /**
     * lastprofile stores the PROFILE_NUMS value of the profile in use. An unknown number on load
     * falls back to the first profile.
     */
    private final static String OPTIONS_PAR_LASTLOADED_PROFILE = "lastprofile";
    private final static String OPTIONS_PAR_SUPPORTFOLDED = "foldsupport";
    private final static String OPTIONS_PAR_CONTENTPROGRESS = "contentonprogress";
    private final static String OPTIONS_PAR_TROUBLEINTERFACE = "interfacetrouble";
    private final static String OPTIONS_PAR_CHINA = "chinaformatting";
    private final static String OPTIONS_PAR_SHOWLOSTPAGE = "rampage";
    private final static String OPTIONS_PAR_REALPAGES = "realpages";
    /**
     * taplimittime is in the same unit as the other tap times; loadAll clamps it to 0..1000, and
     * raises it to at least 300 on device types other than devAll0.
     */
    private final static String OPTIONS_PAR_TAPTIMELIMIT = "taplimittime";
    private final static String OPTIONS_PAR_INFOHEADER = "infoheader";
    private final static String OPTIONS_PAR_INFOSTATUS = "infostatus";
    private final static String OPTIONS_PAR_PREVIEW_PERCENT = "previewpercent";
    /**
     * twocolumn and twocolumncount are read by loadProfile from the PROFILE section, not from
     * OPTIONS, even though the constants carry the OPTIONS prefix.
     */
    private final static String OPTIONS_PAR_TWOCOLUMN = "twocolumn";
    private final static String OPTIONS_PAR_COPYEXTERNALFILES = "copyexternalfilealways";
    private final static String OPTIONS_PAR_SHOWNOTES = "shownotes";
    private final static String OPTIONS_PAR_TEXTMENU = "textmenu";
    private final static String OPTIONS_PAR_TWOCOLUMNSCALE = "twocolumncount";
    private final static String OPTIONS_PAR_DIALOGSCALEX = "dialogscalex";
    private final static String OPTIONS_PAR_DIALOGSMALLTITLE = "dialogsmalltitles";
    private final static String OPTIONS_PAR_DIALOGUSECOVER = "dialogusecover";
    private final static String OPTIONS_PAR_FONTS_USE_SYSTEM = "usesystemfonts";
    private final static String OPTIONS_PAR_FONTS_USE_NOTO = "usenotofonts";
    private final static String OPTIONS_PAR_PROGRESSVISIBLE = "useprogress";
    /**
     * statusparam holds options.progressLineParam, the bit set built from the PROGRESS_LINE_*
     * flags.
     */
    private final static String OPTIONS_PAR_PROGRESSPARAM = "statusparam";
    private final static String OPTIONS_PAR_STATUSVISIBLE = "usestatus";
    private final static String OPTIONS_PAR_LASTCHECKUPDTAE = "checkupdate";
    private final static String OPTIONS_PAR_BACKLIGHTUNION = "unionbacklight";
    private final static String OPTIONS_PAR_ASCENT_AS_TOP = "ascentastop";
    private final static String OPTIONS_PAR_LASTSHAREIMAGE_CLASS = "lastshareimclass";
    private final static String OPTIONS_PAR_PROGRESSFULLLINE = "progressfullline";

    private final static String OPTIONS_PAR_STATUSSIZE = "statussize";
    private final static String OPTIONS_PAR_STATUSBOLD = "statusbold";
    private final static String OPTIONS_PAR_STATUSREVERSE = "statusreverse";
    private final static String OPTIONS_PAR_STATUSSCALEX = "statusscalex";
    private final static String OPTIONS_PAR_STATUSLONGCLICK = "statuslongclick";

    /**
     * alltime and ttstime are stored in seconds and held in milliseconds; loadAll multiplies the
     * stored number by 1000.
     */
    private final static String OPTIONS_PAR_ALLTIME = "alltime";
    private final static String OPTIONS_PAR_TTSTIME = "ttstime";

    private final static String OPTIONS_PAR_SYSTEMSTATUSMENU = "sysstatusmenu";
    private final static String OPTIONS_PAR_NIGHTFILTER = "nightfilter";

    /**
     * ANIMATION keys: type is masked to 0..31, time is clamped to 300..1500 and always to 0..2
     * when loading.
     */
    private final static String AMIMATION_SECTION = "ANIMATION";
    private final static String AMIMATION_PAR_TYPE = "type";
    private final static String AMIMATION_PAR_TIME = "time";
    private final static String AMIMATION_PAR_USEBACKPAGE = "usebackpage";
    private final static String AMIMATION_PAR_ALWAYS = "always";


    /**
     * One section per book format. The style flags share key names across sections, so the section
     * alone tells which format a flag belongs to; the office section has no cssdclr key.
     */
    private final static String BOOKS_SECTION = "BOOKS";
    private final static String BOOKS_SECTION_FB2 = "BOOKSFB2";
    private final static String BOOKS_SECTION_HTML = "BOOKSHTML";
    private final static String BOOKS_SECTION_EPUB = "BOOKSEPUB";
    private final static String BOOKS_SECTION_CHM = "BOOKSCHM";
    private final static String BOOKS_SECTION_OFFICE = "BOOKSOFFICE";

    private final static String BOOKS_PAR_FB2_STYLES = "fb2styles";
    private final static String BOOKS_PAR_FB2_SUBTITLES = "fb2subtitles";
    private final static String BOOKS_PAR_FB2_ALLSERIES = "fb2allseries";
    private final static String BOOKS_PAR_NOTESUP = "notesup";
    private final static String BOOKS_PAR_TABLES = "tables";
    private final static String BOOKS_PAR_USESOFTHYPHEN = "softhyph";
    private final static String BOOKS_PAR_TOPMARGINSFIRST = "usetopfirst";
    private final static String BOOKS_PAR_STYLES = "style";
    private final static String BOOKS_PAR_PRPAREDIALOG = "preparedialog";
    private final static String BOOKS_PAR_INVERSESTYLES = "inversestyles";

    private final static String BOOKS_PAR_CSS_JUSTIFY = "cssjustify";

    private final static String BOOKS_PAR_CSS_VMARGIN = "cssvm";

    private final static String BOOKS_PAR_CSS_HMARGIN = "csshm";

    private final static String BOOKS_PAR_CSS_DISABLECOLOR = "cssdclr";

    private final static String BOOKS_PAR_CSS_FONTSIZE = "cssfontsize";

    private final static String BOOKS_PAR_CSS_INDENT = "cssindent";

    /**
     * Marker types under BOOKMARKS are masked with 7 on load, so only 0..7 are used.
     */
    private final static String BOOKMARK_SECTION = "BOOKMARKS";
    private final static String BOOKMARK_PAR_USETEXT = "usetext";
    private final static String BOOKMARK_PAR_DEFMARKER = "bmkmarker";
    private final static String BOOKMARKQUICK_PAR_DEFMARKER = "bmkquickmarker";
    private final static String BOOKMARK_PAR_REVERSECOMMAND = "reversebookmark";
    private final static String BOOKMARK_PAR_SORT = "sort";
    private final static String BOOKMARK_PAR_CONFIRMDELETE = "deleteconfirm";

    private final static String CITE_PAR_DEFMARKER = "citemarkertype";
    private final static String CITEQUICK_PAR_DEFMARKER = "citequickmarker";

    /**
     * Bit flags packed into options.progressLineParam. Bits 16 and 17 hold a two-bit width
     * adjustment that correctProgressLine reads through PROGRESS_LINE_WIDTH_MASK.
     */
    public final static int PROGRESS_LINE_PARAM_BATTERY_DISABLE = 0x01;
    public final static int PROGRESS_LINE_PARAM_PERCENT_DISABLE = 0x02;
    public final static int PROGRESS_LINE_PARAM_MINIMAL_MARGIN_DISABLE = 0x04;
    public final static int PROGRESS_LINE_PARAM_FILLED_LINE = 0x08;
    public final static int PROGRESS_LINE_PARAM_MINIMAL_MARGIN_ALWAYS = 0x10;
    public final static int PROGRESS_LINE_WIDTH_MASK = 0x30000;
    public final static int PROGRESS_LINE_STATUS_DISABLE_INFO = 0x400;
    /**
     * loadAll builds its defaults from these bits: 0xa00 is DISABLE_PAGES plus DISABLE_BATTERY,
     * and 0x1a00 adds DISABLE_TIME to those two.
     */
    public final static int PROGRESS_LINE_STATUS_DISABLE_PERCENT = 0x100;
    public final static int PROGRESS_LINE_STATUS_DISABLE_PAGES = 0x200;
    public final static int PROGRESS_LINE_STATUS_DISABLE_BATTERY = 0x800;
    public final static int PROGRESS_LINE_STATUS_DISABLE_TIME = 0x1000;
    public final static int PROGRESS_LINE_HEADER_UNDERLINE = 0x2000;
    public final static int PROGRESS_LINE_HEADER_CENTER = 0x4000;

    /**
     * DAY and NIGHT hold the two colour sets. Fonts and margins of slot 0 use PROFILE and those of
     * slot 1 use NIGHT, so NIGHT mixes colours with layout keys.
     */
    private final static String PROFILEDAY_SECTION = "DAY";

    private final static String PROFILENIGHT_SECTION = "NIGHT";

    private final static String PROFILE_SECTION = "PROFILE";
    private final static String PROFILE_PAR_BGTYPE = "bgtype";
    private final static String PROFILE_PAR_BGNAME1 = "bgname";
    private final static String PROFILE_PAR_BGNAME2 = "bgnametwopage";

    private final static String PROFILE_PAR_FIRSTLETTER = "firstletter";
    private final static String PROFILE_PAR_FIRSTLETTERNUMBER = "firstletternum";

    private final static String PROFILE_PAR_CLOCKUNDERTEXT = "clockut";
    private final static String PROFILE_PAR_INTERLINE = "interline";
    private final static String PROFILE_PAR_PARAGRAPHSPACING = "paragraphspacing";
    private final static String PROFILE_PAR_ENGTEXTIDENT = "engtextident";

    private final static String PROFILE_PAR_MLEFT = "mleft";
    private final static String PROFILE_PAR_MTOP = "mtop";
    private final static String PROFILE_PAR_MBOTTOM = "mbottom";
    private final static String PROFILE_PAR_MRIGHT = "mright";

    private final static String PROFILE_PAR_COLORBG = "colorbg";
    private final static String PROFILE_PAR_COLORTEXT = "colortext";
    private final static String PROFILE_PAR_COLORSTATUS = "colorstatus";
    private final static String PROFILE_PAR_COLORLINE = "colorline";
    private final static String PROFILE_PAR_COLORSELECT = "colorselect";
    private final static String PROFILE_PAR_COLORTITLE = "colortitle";
    private final static String PROFILE_PAR_COLORFLET = "colorfletter";
    /**
     * Colour keys for the styled text do not follow the field order: colorcustom1 is bold,
     * colorcustom2 italic, colorcustom3 bold-italic and colorcustom4 code.
     */
    private final static String PROFILE_PAR_COLORITALIC = "colorcustom2";
    private final static String PROFILE_PAR_COLORCODE = "colorcustom4";
    private final static String PROFILE_PAR_COLORBOLDITALIC = "colorcustom3";
    private final static String PROFILE_PAR_COLORBOLD = "colorcustom1";
    private final static String PROFILE_PAR_COLORSUPPORT = "colorsupport";
    private final static String PROFILE_PAR_COLORSTATUSBACK = "colorstatusback";
    private final static String PROFILE_PAR_COLORFIND = "colorfind";
    private final static String PROFILE_PAR_COLORLINK = "colorlink";

    /**
     * Override flags per text style; getHighlightStyle and setHighlightStyle address them as 1
     * bold, 2 italic, 3 bold-italic and 4 code.
     */
    private final static String PROFILE_PAR_OVERCOLORBOLD = "ovrbold";
    private final static String PROFILE_PAR_OVERCOLORBOLDITALIC = "ovrbolditalic";
    private final static String PROFILE_PAR_OVERCOLORITALIC = "ovritalic";
    private final static String PROFILE_PAR_OVERCOLORCODE = "ovrcode";
    private final static String PROFILE_PAR_OVERCOLORSTATUSBACK = "ovrstatusback";


    /**
     * Font keys get a slot suffix: none for slot 0, then mono, title and fletter, then the slot
     * number from 4, as in fontbold5.
     */
    private final static String PROFILE_PAR_FONTSIZE = "fontsize";
    private final static String PROFILE_PAR_FONTWIDTH = "fontwidth";
    private final static String PROFILE_PAR_FONTWEIGHT = "fontweight";
    private final static String PROFILE_PAR_FONTSPACEWIDTH = "fontspacewidth";
    private final static String PROFILE_PAR_FONTLETTERSPACING = "fontletspace";
    private final static String PROFILE_PAR_FONTSIZENOTES = "fontsizenotes";
    private final static String PROFILE_PAR_FONTBOLD = "fontbold";
    private final static String PROFILE_PAR_FONTITALIC = "fontitalic";
    private final static String PROFILE_PAR_FONTNAME = "fontname";
    private final static String PROFILE_PAR_FONTCLEARTYPE = "fontcleartype";
    private final static String PROFILE_PAR_FONTUNION = "fontunion";
    private final static String PROFILE_PAR_FONTSHIFTFLET = "fontshiftfleta";
    private final static String PROFILE_PAR_KEEPONEITEM = "keeponeitem";
    private final static String PROFILE_PAR_SECTIONNEWPAGE = "sectiononnewpage";

    private final static String PROFILE_PAR_STATUSTOP = "statustop";
    private final static String PROFILE_PAR_STATUSBOTTOM = "statusbottom";
    private final static String PROFILE_PAR_UNDERLINE = "citeline";
    private final static String PROFILE_PAR_ADDFLET = "fletter";
    private final static String PROFILE_PAR_ADDMONO = "mono";
    private final static String PROFILE_PAR_ADDTITLE = "title";
    private final static String PROFILE_PAR_JUSTIFY = "justify";
    private final static String PROFILE_PAR_VALIGN = "verticalalign";
    private final static String PROFILE_PAR_PERCENTMAGRIN = "percentmargin";
    private final static String PROFILE_PAR_MARGINUNION = "marginunion";
    /**
     * The stored key is spelled as shown; correcting the spelling would stop older files from
     * loading this flag.
     */
    private final static String PROFILE_PAR_HANGINGPUNCTUATION = "handgingpunctuation";
    private final static String PROFILE_PAR_HEIGHTEMPTYLINE = "heightemptyline";

    /**
     * category1..category6 fill options.favorCategories[0..5]; an empty value leaves that entry
     * unchanged.
     */
    private final static String FAVOR_SECTION = "FAVORITES";
    private final static String FAVOR_PAR_CAT0 = "category1";
    private final static String FAVOR_PAR_CAT1 = "category2";
    private final static String FAVOR_PAR_CAT2 = "category3";
    private final static String FAVOR_PAR_CAT3 = "category4";
    private final static String FAVOR_PAR_CAT4 = "category5";
    private final static String FAVOR_PAR_CAT5 = "category6";

    /**
     * FILEOPEN: search is in the internal file and hex-encoded, while the sort keys and the meta0,
     * tile0 and bookshelf bit sets are in the portable file.
     */
    private final static String FILEOPEN_SECTION = "FILEOPEN";
    private final static String FILEOPEN_PAR_SORT = "sort";
    private final static String FILEOPEN_PAR_NETWORKSORT = "nsort";
    private final static String FILEOPEN_PAR_LASTSEARCH = "search";
    private final static String FILEOPEN_PAR_TILE = "tile0";
    private final static String FILEOPEN_PAR_METADATA = "meta0";

    private final static String FILEOPEN_PAR_SORTINVERSE = "inverse";
    private final static String FILEOPEN_PAR_SORTFAVORINVERSE = "invfavor";
    private final static String FILEOPEN_PAR_SORTNETWORKINVERSE = "ninverse";
    private final static String FILEOPEN_PAR_BOOKSHELF = "bookshelf";

    /**
     * One bit per file dialog, OR-ed into scanFileMetadata, scanFileTile and scanFileBookShelf by
     * the setOpenDialog methods. getOpenDialogNumber maps an unlisted dialog type to 0, and a 0
     * bit is never reported as set.
     */
    private final static int OPEN_DIALOG_BASE = 0x40;  // 64
    private final static int OPEN_DIALOG_FILE = 0x01;   // 1
    private final static int OPEN_DIALOG_RECENT = 0x02;  // 2
    private final static int OPEN_DIALOG_LIBRARY = 0x04; // 4
    private final static int OPEN_DIALOG_FAVOR = 0x08;   // 8
    private final static int OPEN_DIALOG_BOOKMARK =0x10;  // 16
    private final static int OPEN_DIALOG_OPDS = 0x20;     // 32
    private final static int OPEN_DIALOG_STORAGE =0x80;   // 128

    /**
     * ctpath and dlpath are stored hex-encoded by str2hex; usepath is masked to 0..7 on load.
     */
    private final static String LIBRARY_SECTION = "LIBRARY";
    private final static String LIBRARY_PAR_CUSTOMPATH = "ctpath";
    private final static String LIBRARY_PAR_DOWNLOADFAVOR = "opdsfavor";
    private final static String LIBRARY_PAR_DOWNLOADPATH = "dlpath";
    private final static String LIBRARY_PAR_PATHS = "usepath";
    private final static String LIBRARY_PAR_CYRILLIC = "cyrfirst";
    private final static String LIBRARY_PAR_FIRSTLETTER = "firstletter";
    private final static String LIBRARY_PAR_PAGELIMIT = "pagelimit";
    private final static String LIBRARY_PAR_USENICK = "usenick";
    private final static String LIBRARY_PAR_USEALIASE = "aliases";
    private final static String LIBRARY_PAR_NOMEDIA = "nomedia";

    /**
     * (progressLineParam & PROGRESS_LINE_WIDTH_MASK) >> PROGRESS_LINE_WIDTH_SHIFT gives 0 to 3.
     * correctProgressLine acts on 1 (0x10000) and 2 (0x20000), and 0 and 3 leave the value as it
     * is.
     */
    public static final int PROGRESS_LINE_WIDTH_SHIFT = 16;

    /**
     * SCREEN keys live in the internal file. Index 0 of the backlight keys is day and index 1 is
     * night.
     */
    private static final String SCREEN_SECTION = "SCREEN";
    private static final String SCREEN_PAR_HARDWAREMIN = "backlighthardwaremin";
    private static final String SCREEN_PAR_AUTOBACKLIGHT0 = "autobacklight0";
    private static final String SCREEN_PAR_LEVELBACKLIGHT0 = "levelbacklight0";
    private static final String SCREEN_PAR_AUTOBACKLIGHT1 = "autobacklight1";
    private static final String SCREEN_PAR_LEVELBACKLIGHT1 = "levelbacklight1";
    private static final String SCREEN_PAR_DESC = "descript";
    private static final String SCREEN_PAR_FULLSCREEN = "fullscreen";

    /**
     * STATE holds counters and choices that are read and written in the internal file only.
     */
    private static final String STATE_SECTION = "STATE";
    private static final String STATE_PAR_SET = "startcnt";
    private static final String STATE_PAR_APPLANG = "lang";
    private static final String STATE_PAR_FONTSCALE = "fontscale";
    private static final String STATE_PAR_EDIT_ACTIVE_TAG = "actedtag";

    private static final String TOP100_SECTION = "TOP100";
    private static final String TOP100_PAR_AGREE = "iagree";
    private static final String TOP100_PAR_AUTHORS = "authors";

    /**
     * The TTS keys are split: lp, pitch, volumephone, pin and voice go to the internal file, and
     * the rest go to the portable file.
     */
    private static final String TTS_SECTION = "TTS";
    private static final String TTS_PAR_VOLUME_PHONE = "volumephone";
    private static final String TTS_PAR_TTSSWIPESX = "swx";
    private static final String TTS_PAR_TTSSWIPESY = "swy";
    private static final String TTS_PAR_TTSDSWIPESX = "dswx";
    private static final String TTS_PAR_TTSDSWIPESY = "dswy";
    private static final String TTS_PAR_TTSZOOM = "zm";
    private static final String TTS_PAR_LASTPOINT = "lp";
    private static final String TTS_PAR_PAUSE = "pause";
    private static final String TTS_PAR_SIMPLE = "simple";
    private static final String TTS_PAR_IMAGE = "image";
    private static final String TTS_PAR_NOTES = "notes";
    private static final String TTS_PAR_VOLUMECONTROL = "volctrl";
    private static final String TTS_PAR_TIMERSTOP = "timerstop";
    private static final String TTS_PAR_PINNED = "pin";
    private static final String TTS_PAR_TIMERPINNED = "timerpin";
    private static final String TTS_PAR_TTSKEEPBACKLIGHT = "bclght";
    private static final String TTS_PAR_PAUSETIME = "pausetime";
    private static final String TTS_PAR_MAXLEN = "maxlen";
    private static final String TTS_PAR_USEMOTION = "sensor";
    private static final String TTS_PAR_TIME = "time";
    private static final String TTS_PAR_VOICE = "voice";
    private static final String TTS_PAR_PITCH = "pitch";
    private static final String TTS_PAR_SPEED = "speed";
    private static final String TTS_PAR_ALARM = "alarm";
    private static final String TTS_PAR_SENSORVALUE = "sensorvalue";
    private static final String TTS_PAR_ALLPARAGRAPH = "allpar";
    private static final String TTS_PAR_TTSADDBMK = "addbmk";
    private static final String TTS_PAR_SEL = "sel";
    private static final String TTS_PAR_TTSVOLUMEOVERRIDE = "volovr";

    /**
     * All SYNC keys are in the internal file. Password keys are written through finit.WritePass by
     * saveAll.
     */
    private static final String SYNC_SECTION = "SYNC";
    private static final String SYNC_PAR_MODE = "mode";
    private static final String SYNC_PAR_SILENTNONETWORK = "syncsilennet";
    private static final String SYNC_PAR_DEVID = "DEVID";
    private static final String SYNC_PAR_NAME = "name";
    private static final String SYNC_PAR_MANUALMODE = "manual";
    private static final String SYNC_PAR_HTTPS = "usehttps";
    /**
     * idhi and idlo store the high and low 32 bits of intopt.syncIdDevice.
     */
    private static final String SYNC_PAR_IDHI = "idhi";
    private static final String SYNC_PAR_IDLO = "idlo";
    private static final String SYNC_BOOKMARK = "syncbmk";
    private static final String SYNC_UPLOADBOOK = "uplbook";
    private static final String SYNC_BACKUP = "backup";
    private static final String SYNC_PAR_FTPADDR = "ftpaddr";
    private static final String SYNC_PAR_FTPNAME = "ftpname";
    private static final String SYNC_PAR_FTPPASS = "ftppass";
    private static final String SYNC_PAR_FTPTLS = "ftptsl";
    private static final String SYNC_PAR_SFTPADDR = "sftpaddr";
    private static final String SYNC_PAR_SFTPNAME = "sftpname";
    private static final String SYNC_PAR_SFTPPASS = "sftppass";
    private static final String SYNC_PAR_WEBDAVADDR = "wdaddr";
    private static final String SYNC_PAR_WEBDAVNAME = "wdname";
    private static final String SYNC_PAR_WEBDAVPASS = "wdpass";
    private static final String SYNC_PAR_WEBDAVHTTP1 = "http1";

    /**
     * Tap key names get a suffix: st1..st9, lt1..lt9, ss1..ss4 and ds1..ds4 are 1-based,
     * qpan0..qpan9 is 0-based, and key codes appear as keyN.
     */
    private static final String TAPS_SECTION = "TAPSANDSWIPES";
    private static final String TAPS_PAR_SHORTTAP = "st";
    private static final String TAPS_PAR_LONGTAP = "lt";
    private static final String TAPS_PAR_SHORTDOUBLETAP = "sdt";
    private static final String TAPS_PAR_SHORTTHIRDTAP = "stt";
    private static final String TAPS_PAR_LONGDOUBLETAP = "ldt";
    private static final String TAPS_PAR_DOUBLESWIPE = "ds";
    private static final String TAPS_PAR_SINGLESWIPE = "ss";
    private static final String TAPS_PAR_KEYS = "key";
    private static final String TAPS_PAR_TAPSTATUS = "tapstatus";
    private static final String TAPS_PAR_TAPHEADER = "tapheader";
    private static final String TAPS_PAR_QUICKPANEL = "qpan";

    /**
     * Values of options.shortTapMode and longTapMode; they are stored as integers and are not
     * range-checked on load.
     */
    public static final int TAP_MODE_TAPS = 0;
    public static final int TAP_MODE_DICTIONARY = 1;
    public static final int TAP_MODE_SELECT = 2;
    public static final int TAP_MODE_SELECTDICTIONARY = 3;

    /**
     * These numbers are the ones loadAll checks for syncAutoMode and syncManualMode.
     * SYNC_MODE_FILES is accepted without any account check, while the others need a name, and
     * WebDAV, FTP and SFTP need an address as well.
     */
    public static final int SYNC_MODE_OFF = 0;
    public static final int SYNC_MODE_NETWORK = 1;
    public static final int SYNC_MODE_FILES = 2;
    public static final int SYNC_MODE_WEBDAV = 3;
    public static final int SYNC_MODE_FTP = 4;
    public static final int SYNC_MODE_SFTP = 5;

    /**
     * Step sizes in the same units as the TTS pitch and speed limits above.
     */
    public static final int TTS_PITCH_STEP = 5;
    public static final int TTS_SPEED_STEP = 5;

    /**
     * TAG has the same text as the literal tag that log passes to MainLog.
     */
    private static final String TAG = "PREFS";
    private static final boolean USE_REAL_LOCK = false;

    /**
     * Selects slot 0 (day) or slot 1 (night) in every profile array access. initAll sets it true,
     * and loadAll then reads it from the day key.
     */
    private boolean isDay;

    /**
     * Name and bitmap of the background last loaded by setNeededBackground. They are kept so the
     * same name is not loaded again, and the bitmap is recycled before a different one replaces
     * it.
     */
    private String lastLoadBackgroundName = null;
    private AlBitmap lastLoadBackGround = null;

    /**
     * Same caching for the texture bitmap that setNeededBackground places under the background.
     */
    private String lastLoadBackgroundTextureName = null;
    private AlBitmap lastLoadBackGroundTexture = null;

    /**
     * Paths of the portable and internal ini files. They are set in initAll and are null before it
     * runs.
     */
    private String fileNamePortable = null;
    private String fileNameInternal = null;

    /**
     * Day and night slots (indices 0 and 1) of colours, fonts and margins, plus prf, the options
     * object that initializeProfile points at the active slots.
     */
    public TOneProfile profile = new TOneProfile();

    /**
     * Settings groups filled by loadAll. They exist from construction, so loaders can pass their
     * current field values as defaults.
     */
    public TScreenState screen = new TScreenState();
    public TAnimation animation = new TAnimation();
    public TOptions options = new TOptions();
    public TInternalOptions intopt = new TInternalOptions();
    public TTemporaryProfile tempProfile = new TTemporaryProfile();
    public TFindStr findStr = new TFindStr();

    public TTaps taps = new TTaps();
    public TBookCSS bookCSS = new TBookCSS();

    /**
     * In-memory ini objects. They are created on the first loadAll and kept for saveAll, which
     * writes nothing to a file whose object is still null.
     */
    private TMemIniFile2 internalTIF = null;
    private TMemIniFile2 externalTIF = null;

    /**
     * Two-entry colour buffer reused by every getRadiusDrawable call for the gradient's start and
     * end colours.
     */
    private final int gradientArray[] = {0, 0};

    /**
     * Counter stamped onto each newly loaded background bitmap, so every load carries a larger
     * marker than the one before.
     */
    private int marker4back = 0;

    // Decodes a string of 4-digit hex groups, one char per group; returns "" on bad input.
    private String hex2str(String s) {
        // length & 0x3 is the remainder after division by 4. A 6-character input is therefore
        // rejected, as are null and empty input.
        if (s == null || s.length() == 0 || ((s.length() & 0x3) != 0))
            return "";


        StringBuilder sb = new StringBuilder();
        sb.setLength(0);

        // Each 4-digit group becomes one UTF-16 unit: "00410042" parses to 0x41 and 0x42, giving
        // "AB". A group that is not hex throws inside parseInt, and the whole result is then empty
        // rather than partial.
        for (int i = 0; i < s.length(); i += 4) {
            int c;
            try {
                c = Integer.parseInt(s.substring(i, i + 4), 16);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

            sb.append((char) c);
        }

        return sb.toString();
    }

    /**
     * Theme choices stored by ordinal under the theme key. Each value equals its ordinal, so
     * fromInt, which matches ordinals, and toInt, which returns the value, agree. fromInt returns
     * null outside 0..4, so callers range-check first, as loadAll does.
     */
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
        public static THEME_TYPE fromInt(final int i) {
            for (THEME_TYPE n : THEME_TYPE.values()) {
                if (n.ordinal() == i) return n;
            }
            return null;
        }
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
            // The internal file is read first. Any exception in this part ends the whole load, and
            // the portable file and the profile are then not read.
            if (!lock()) return;

            // The ini object is created only on the first call; later calls reuse the same object.
            if (internalTIF == null) {
                internalTIF = new TMemIniFile2(fileNameInternal);
            }
            if (internalTIF != null) {

                // correct and force eink flag
                try {
                    // Outside the first device family, a few device, manufacturer and brand
                    // strings preset isEink to 1, but a stored iseink value still wins. A value of
                    // 2 marks colour e-ink and any other positive value mono e-ink; either one
                    // turns off OpenGL support. Exceptions are swallowed, so detection never stops
                    // the load.
                    TCustomDevice dv = mainApp.device;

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

                // Defaults in rising priority: the day-night system theme, the plain system day
                // theme below Android 9 (API 28), def in pro mode, and eink on every device type
                // other than devAll0. The eink case also forces vertical swipes off and useStatus
                // to 3, and skips the stored theme.
                intopt.useTheme = THEME_TYPE.system_daynight;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    intopt.useTheme = THEME_TYPE.system_day;
                }

                if (mainApp.proMode) intopt.useTheme = THEME_TYPE.def;
                if (mainApp.device.deviceType != finit.DEVICE_TYPE.devAll0) {
                    intopt.useTheme = THEME_TYPE.eink;
                    taps.verticalSwipe = 0;
                    options.useStatus = 3;
                } else {
                    // The stored theme is taken only in 0..4. Below Android 9 the day-night value
                    // 2 is also rejected, so an older file cannot select a theme the platform
                    // lacks there.
                    i = internalTIF.ReadInteger("OPTIONS", "theme", intopt.useTheme.ordinal());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (i >= 0 && i <=4) {
                            intopt.useTheme = THEME_TYPE.fromInt(i);
                        }
                    } else {
                        if (i >= 0 && i <= 4 && i != THEME_TYPE.system_daynight.ordinal()) {
                            intopt.useTheme = THEME_TYPE.fromInt(i);
                        }
                    }
                }
                // The button colour for system themes must be 0..3. A value of 3 makes
                // setThemeButtonByProgressColor copy the line colour into the menu accent.
                i = internalTIF.ReadInteger("OPTIONS", "themebutton", intopt.buttonColorForSystemTheme);
                if (i >= 0&& i< 4) intopt.buttonColorForSystemTheme = i;

                try {
                    // The theme is applied only after useTheme and buttonColorForSystemTheme are
                    // final. A failure here is printed and loading continues.
                    APIWrap.setTheme(mainApp.appInstance);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intopt.preview_percent = internalTIF.ReadBool("OPTIONS", "previewpercent", intopt.preview_percent);
                intopt.troubleCustomize = internalTIF.ReadBool("OPTIONS", "interfacetrouble", intopt.troubleCustomize);

                // Gamma mode is 0..2 with 2 as fallback; gamma value is 5..23 with 10 as fallback.
                // Either is checked on its own.
                options.gammaMode = internalTIF.ReadInteger("OPTIONS", "gammam", options.gammaMode);
                if (options.gammaMode < 0 || options.gammaMode > 2) options.gammaMode = 2;
                options.gammaValue = internalTIF.ReadInteger("OPTIONS", "gammav", options.gammaValue);
                if (options.gammaValue < 5 || options.gammaValue > 23) options.gammaValue = 10;

                // The last share targets default to empty strings, never null, so later code can
                // call string methods on them.
                intopt.lastTextReceiverClass  = internalTIF.ReadString("OPTIONS", "lastshareclass", "");
                intopt.lastTextReceiverAction = internalTIF.ReadString("OPTIONS", "lastshareaction", "");
                intopt.lastImageReceiverClass  = internalTIF.ReadString("OPTIONS", "lastshareimclass", "");

                // If PROFILE_NUMS.fromInt yields null for the stored number, the first profile is
                // used, which keeps lastLoadedProfile non-null for saveAll and loadNextProfile.
                intopt.lastLoadedProfile = TInternalOptions.PROFILE_NUMS.fromInt(internalTIF.ReadInteger("OPTIONS", "lastprofile", intopt.lastLoadedProfile.getValue()));
                if (intopt.lastLoadedProfile == null) {
                    intopt.lastLoadedProfile = TInternalOptions.PROFILE_NUMS.p1;
                }

                // The search text is stored hex-encoded by str2hex; hex2str turns a missing or
                // malformed value into an empty string.
                intopt.lastSearch = internalTIF.ReadString("OPTIONS", "lastsearch", "");
                intopt.lastSearch = hex2str(intopt.lastSearch);

                // Stored as whole days since the epoch, from milliseconds divided by 86,400,000,
                // so a missing key counts as today.
                intopt.lastCheckUpdateTime = internalTIF.ReadInteger("OPTIONS", "checkupdate", (int) (System.currentTimeMillis() / (24 * 3600 * 1000L)));

                // The screen values are taken as stored, with no range check.
                screen.isFullScreen = internalTIF.ReadInteger("SCREEN", "fullscreen", screen.isFullScreen);
                screen.autoBacklightDay = internalTIF.ReadBool("SCREEN", "autobacklight0", screen.autoBacklightDay);
                screen.autoBacklightNight = internalTIF.ReadBool("SCREEN", "autobacklight1", screen.autoBacklightNight);
                screen.levelBacklightDay = internalTIF.ReadInteger("SCREEN", "levelbacklight0", screen.levelBacklightDay);
                screen.levelBacklightNight = internalTIF.ReadInteger("SCREEN", "levelbacklight1", screen.levelBacklightNight);
                screen.backlightHardwareMin = internalTIF.ReadInteger("SCREEN", "backlighthardwaremin", screen.backlightHardwareMin);

                // fontScale must be 0..6; anything else falls back to 0.
                intopt.countStart = internalTIF.ReadInteger("STATE", "startcnt", intopt.countStart);
                intopt.fontScale = internalTIF.ReadInteger("STATE", "fontscale", intopt.fontScale);
                if (intopt.fontScale < 0 || intopt.fontScale > 6) intopt.fontScale = 0;
                // getAppLang returns null for an index outside the language array or for an empty
                // entry, and the index then falls back to 0.
                intopt.appLang = internalTIF.ReadInteger("STATE", "lang", intopt.appLang);
                if (getAppLang() == null) intopt.appLang = 0;

                // The sync choices for bookmarks, book upload and backup each must be 0..5,
                // otherwise 0.
                intopt.syncSilentifNoNetwork = internalTIF.ReadBool("SYNC", "syncsilennet", intopt.syncSilentifNoNetwork);
                intopt.syncBookmark = internalTIF.ReadInteger("SYNC", "syncbmk", 0);
                if (intopt.syncBookmark < 0 || intopt.syncBookmark > 5) intopt.syncBookmark = 0;
                intopt.syncUploadBook = internalTIF.ReadInteger("SYNC", "uplbook", 0);
                if (intopt.syncUploadBook < 0 || intopt.syncUploadBook > 5) intopt.syncUploadBook = 0;
                intopt.syncBackup = internalTIF.ReadInteger("SYNC", "backup", 0);
                if (intopt.syncBackup < 0 || intopt.syncBackup > 5) intopt.syncBackup = 0;

                // The low half is widened without sign, then the high half is shifted in. idhi 1
                // and idlo -1 give 0x1FFFFFFFF, not a negative number.
                intopt.syncIdDevice = internalTIF.ReadInteger("SYNC", "idlo", 0) & 0xffffffffL;
                intopt.syncIdDevice |= (((long) internalTIF.ReadInteger("SYNC", "idhi", 0)) << 32);

                // The default is the current device id, so a missing key counts as a match. A
                // different stored id clears the sync id and resets the start count.
                String old = internalTIF.ReadString("SYNC", "DEVID", TCustomDevice.deviceId);
                if (old != null && !old.contentEquals(TCustomDevice.deviceId)) {
                    intopt.syncIdDevice = 0;
                    mainApp.appInstance.resetCountStart();
                }

                // A zero id, whether it was missing or cleared above, is replaced by the current
                // time in milliseconds, so the id is not zero after loading.
                if (intopt.syncIdDevice == 0) {
                    intopt.syncIdDevice = System.currentTimeMillis();
                }

                intopt.syncWebDAVName = internalTIF.ReadString("SYNC", "wdname", "");
                intopt.syncWebDAVPass = internalTIF.ReadString("SYNC", "wdpass", "");
                // A stored value whose first character lies in 0xE000..0xEFFF is passed through
                // finit.WritePass before use; any other value is used as read. saveAll always
                // writes these values through WritePass.
                if (intopt.syncWebDAVPass.length() > 0) {
                    if ((intopt.syncWebDAVPass.charAt(0) & 0xf000) == 0xe000) {
                        intopt.syncWebDAVPass = finit.WritePass(intopt.syncWebDAVPass);
                    }
                }
                intopt.syncWebDAVUseHTTP1 = internalTIF.ReadBool("SYNC", "http1", intopt.syncWebDAVUseHTTP1);
                intopt.syncWebDAVAddr = internalTIF.ReadString("SYNC", "wdaddr", "");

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

                // Characters other than Latin letters, digits and . - _ @ are dropped before the
                // mode checks below, so a name made only of such characters counts as empty.
                intopt.syncName = internalTIF.ReadString("SYNC", "name", "");
                intopt.syncName = getCorrectSyncName(intopt.syncName);

                // Auto sync falls back to off (0) when the chosen mode lacks its settings: mode 1
                // needs a sync name, and modes 3, 4 and 5 need both a name and an address for
                // WebDAV, FTP or SFTP. Mode 2 and unknown numbers are kept unchecked.
                intopt.syncAutoMode = internalTIF.ReadInteger("SYNC", "mode", intopt.syncAutoMode);
                if (intopt.syncAutoMode == 1) {
                    if (intopt.syncName == null || intopt.syncName.length() == 0) intopt.syncAutoMode = 0;
                } else
                if (intopt.syncAutoMode == 3) {
                    if (intopt.syncWebDAVName == null || intopt.syncWebDAVName.length() == 0 ||
                        intopt.syncWebDAVAddr == null || intopt.syncWebDAVAddr.length() == 0) intopt.syncAutoMode = 0;
                } else
                if (intopt.syncAutoMode == 4) {
                    if (intopt.syncFTPName == null || intopt.syncFTPName.length() == 0 ||
                        intopt.syncFTPAddr == null || intopt.syncFTPAddr.length() == 0) intopt.syncAutoMode = 0;
                } else
                if (intopt.syncAutoMode == 5) {
                    if (intopt.syncSFTPName == null || intopt.syncSFTPName.length() == 0 ||
                        intopt.syncSFTPAddr == null || intopt.syncSFTPAddr.length() == 0) intopt.syncAutoMode = 0;
                }

                // Manual sync mode follows the same rules as the auto mode above, checked on its
                // own.
                intopt.syncManualMode = internalTIF.ReadInteger("SYNC", "manual", intopt.syncManualMode);
                if (intopt.syncManualMode == 1) {
                    if (intopt.syncName == null || intopt.syncName.length() == 0) intopt.syncManualMode = 0;
                } else
                if (intopt.syncManualMode == 3) {
                    if (intopt.syncWebDAVName == null || intopt.syncWebDAVName.length() == 0 ||
                        intopt.syncWebDAVAddr == null || intopt.syncWebDAVAddr.length() == 0) intopt.syncManualMode = 0;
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

                // TOP100 values, including an address string whose default is the current field
                // value.
                intopt.top100Authors = internalTIF.ReadBool("TOP100", "authors", intopt.top100Authors);
                intopt.top100Add = internalTIF.ReadBool("TOP100", "iagree", intopt.top100Add);
                intopt.top100Addr = internalTIF.ReadString("TOP100", "addr", intopt.top100Addr);

                // The default is the current value encoded, so a missing key leaves
                // scanFileSearch unchanged after decoding.
                old = internalTIF.ReadString("FILEOPEN", "search", str2hex(intopt.scanFileSearch));
                intopt.scanFileSearch = hex2str(old);

                // The last TTS point is taken as stored. A pitch outside 60..150 becomes 100.
                intopt.ttsLastPoint = internalTIF.ReadInteger("TTS", "lp", intopt.ttsLastPoint);
                intopt.ttsPitch = internalTIF.ReadInteger("TTS", "pitch", intopt.ttsPitch);
                if (intopt.ttsPitch < MIN_TTS_PITCH || intopt.ttsPitch > MAX_TTS_PITCH) intopt.ttsPitch = 100;
                intopt.ttsVolume = internalTIF.ReadInteger("TTS", "volumephone", intopt.ttsVolume);
                intopt.ttsPinned = internalTIF.ReadBool("TTS", "pin", intopt.ttsPinned);

                // An empty voice string is stored when none is chosen, so ttsVoice is never null
                // after loading.
                intopt.ttsVoice = internalTIF.ReadString("TTS", "voice", "");

                intopt.activeEditTag = internalTIF.ReadInteger("STATE", "actedtag", intopt.activeEditTag);
            }

        } catch (Exception e) {
            // This catch ends loading early; fields already read keep their new values and the
            // rest keep their defaults.
            unlock();
            return;
        }

        try {

            // The portable file holds the bulk of the options, the taps, the book styles and,
            // through loadProfile at the end, the active display profile.
            if (externalTIF == null) {
                externalTIF = new TMemIniFile2(fileNamePortable);
            }
            if (externalTIF == null) return;

            // Captured once for the Cyrillic-first library default further down.
            String appLang = appUseLocale();

            // Backlight union, keep-backlight and shadow options are read on every device.
            screen.unionBacklight = externalTIF.ReadBool("OPTIONS", "unionbacklight", screen.unionBacklight);
            screen.keepBacklight = externalTIF.ReadInteger("OPTIONS", "keepbacklight", screen.keepBacklight);
            screen.shadowBacklight = externalTIF.ReadBool("OPTIONS", "shadowbacklight", screen.shadowBacklight);

            TCustomDevice dv = mainApp.device;

            // On eink_user devices the rate starts at 10000 before reading, and any stored value
            // below 5 is raised to 5.
            if (dv.isDevice(TCustomDevice.IS_DEVICE.eink_user)) {
                screen.refreshRate = 10000;
                screen.refreshRate = externalTIF.ReadInteger("OPTIONS", "refreshrate", screen.refreshRate);
                if (screen.refreshRate < 5) screen.refreshRate = 5;
                screen.einkUseDitering = externalTIF.ReadBool("OPTIONS", "dithering1", screen.einkUseDitering);
            } else {
                // The older model type reads only the refresh keys. The mono and colour model
                // types of the same family also read the cover flag, default dithering to on for
                // the mono family check, and only the mono type reads a stored dithering value.
                if (dv.deviceType == finit.DEVICE_TYPE.devOnyxOld) {
                    screen.regal = externalTIF.ReadBool("OPTIONS", "snowfield", screen.regal);
                    screen.refreshRate = externalTIF.ReadInteger("OPTIONS", "refreshrate", screen.refreshRate);
                    screen.updateIfObject = externalTIF.ReadBool("OPTIONS", "refreshobj", screen.updateIfObject);
                    screen.updateIfDialog = externalTIF.ReadBool("OPTIONS", "refreshdlg", screen.updateIfDialog);
                    screen.updateIfResume = externalTIF.ReadBool("OPTIONS", "refreshres", screen.updateIfResume);
                    screen.updateDisable = externalTIF.ReadBool("OPTIONS", "refreshact", screen.updateDisable);
                    screen.useFastScroll = externalTIF.ReadBool("OPTIONS", "fastscroll", screen.useFastScroll);
                } else if (dv.deviceType == finit.DEVICE_TYPE.devOnyxMono || dv.deviceType == finit.DEVICE_TYPE.devOnyxColor) {
                    screen.regal = externalTIF.ReadBool("OPTIONS", "snowfield", screen.regal);
                    screen.refreshRate = externalTIF.ReadInteger("OPTIONS", "refreshrate", screen.refreshRate);
                    screen.updateIfObject = externalTIF.ReadBool("OPTIONS", "refreshobj", screen.updateIfObject);
                    screen.updateIfDialog = externalTIF.ReadBool("OPTIONS", "refreshdlg", screen.updateIfDialog);
                    screen.updateIfResume = externalTIF.ReadBool("OPTIONS", "refreshres", screen.updateIfResume);
                    screen.updateDisable = externalTIF.ReadBool("OPTIONS", "refreshact", screen.updateDisable);
                    screen.useFastScroll = externalTIF.ReadBool("OPTIONS", "fastscroll", screen.useFastScroll);
                    intopt.useCoverAsScreensaver = externalTIF.ReadBool("OPTIONS", "cvrasscrsvr", intopt.useCoverAsScreensaver);

                    screen.einkUseDitering = dv.isDevice(TCustomDevice.IS_DEVICE.onyx_mono);
                    if (dv.deviceType == finit.DEVICE_TYPE.devOnyxMono) {
                        screen.einkUseDitering = externalTIF.ReadBool("OPTIONS", "dithering1", screen.einkUseDitering);
                    }
                }
            }

            // realpages must be 0..2, otherwise 0.
            options.realCalcPages = externalTIF.ReadInteger("OPTIONS", "realpages", options.realCalcPages);
            if (options.realCalcPages < 0 || options.realCalcPages > 2) options.realCalcPages = 0;
            // Sort orders for files, favourites and network lists, stored as given.
            intopt.sortFile = externalTIF.ReadInteger("FILEOPEN", "sort", intopt.sortFile);
            intopt.sortFileReverse = externalTIF.ReadBool("FILEOPEN", "inverse", intopt.sortFileReverse);
            intopt.sortFavorReverse = externalTIF.ReadBool("FILEOPEN", "invfavor", intopt.sortFavorReverse);
            intopt.sortNetwork = externalTIF.ReadInteger("FILEOPEN", "nsort", intopt.sortNetwork);
            intopt.sortNetworkReverse = externalTIF.ReadBool("FILEOPEN", "ninverse", intopt.sortNetworkReverse);

            intopt.bookmarkConfirmDelete = externalTIF.ReadBool("BOOKMARKS", "deleteconfirm", intopt.bookmarkConfirmDelete);
            // Masking with 7 keeps the low three bits, so a stored 9 becomes 1 rather than being
            // rejected.
            intopt.bookmarkDefaultMarker = externalTIF.ReadInteger("BOOKMARKS", "bmkmarker", intopt.bookmarkDefaultMarker) & 7;
            intopt.bookmarkQuickDefaultMarker = externalTIF.ReadInteger("BOOKMARKS", "bmkquickmarker", intopt.bookmarkQuickDefaultMarker) & 7;
            intopt.citeDefaultMarker = externalTIF.ReadInteger("BOOKMARKS", "citemarkertype", intopt.citeDefaultMarker) & 7;
            intopt.bookmarkSort = externalTIF.ReadInteger("BOOKMARKS", "sort", intopt.bookmarkSort);
            intopt.citeQuickDefaultMarker = externalTIF.ReadInteger("BOOKMARKS", "citequickmarker", intopt.citeQuickDefaultMarker) & 7;
            intopt.bookmarkUseBookText = externalTIF.ReadBool("BOOKMARKS", "usetext", intopt.bookmarkUseBookText);

            options.saveAsSRC = externalTIF.ReadBool("OPTIONS", "editsrc", options.saveAsSRC);
            options.supportFolded = externalTIF.ReadBool("OPTIONS", "foldsupport", options.supportFolded);
            // An out-of-range language number keeps the current value rather than a fixed
            // fallback.
            si = externalTIF.ReadInteger("OPTIONS", "hyph", options.hyph_lang.ordinal());
            if (si >= 0 && si <= 25) options.hyph_lang = EngBookMyType.TAL_HYPH_LANG.fromInt(si);

            // Status and header info must be 0..6 before fromInt is called; otherwise the current
            // choice stays.
            si = externalTIF.ReadInteger("OPTIONS", "infostatus", options.infoStatus.ordinal());
            if (si >= 0 && si < 7) options.infoStatus = finit.ESTATUSINFO.fromInt(si);
            si = externalTIF.ReadInteger("OPTIONS", "infoheader", options.infoHeader.ordinal());
            if (si >= 0 && si < 7) options.infoHeader = finit.ESTATUSINFO.fromInt(si);
            options.contentOnProgress = externalTIF.ReadBool("OPTIONS", "contentonprogress", options.contentOnProgress);
            options.showLostPage = externalTIF.ReadBool("OPTIONS", "rampage", options.showLostPage);
            // These only set defaults. A non-pro build sets time and battery off and always clears
            // the pages bit, even when the older model type set it just before.
            if (dv.isDevice(TCustomDevice.IS_DEVICE.onyx_old)) {
                options.progressLineParam |= 0xa00;
            }
            if (!mainApp.proMode) {
                options.progressLineParam |= 0x1a00;
                options.progressLineParam &= ~0x200;
            }
            // The stored value replaces every bit at once, so the defaults above apply only when
            // the key is missing.
            options.progressLineParam = externalTIF.ReadInteger("OPTIONS", "statusparam", options.progressLineParam);

            options.textMenu = externalTIF.ReadBool("OPTIONS", "textmenu", options.textMenu);
            options.disableTurnBitmap = externalTIF.ReadBool("OPTIONS", "disableseparator", options.disableTurnBitmap);
            // Seconds in the file, milliseconds in memory: a stored 3600 becomes 3,600,000.
            intopt.allReadTime = ((long) externalTIF.ReadInteger("OPTIONS", "alltime", (int) intopt.allReadTime)) * 1000L;
            intopt.allTTSTime = ((long) externalTIF.ReadInteger("OPTIONS", "ttstime", (int) intopt.allTTSTime)) * 1000L;

            options.chinezeSpecial = externalTIF.ReadBool("OPTIONS", "chinaformatting", options.chinezeSpecial);
            options.useAscentAsTopForText = externalTIF.ReadBool("OPTIONS", "ascentastop", options.useAscentAsTopForText);
            // Negative counts fall back to 2 and counts above 999 are cut to 999.
            options.notesItemsOnPageCount = externalTIF.ReadInteger("OPTIONS", "notesitems", options.notesItemsOnPageCount);
            if (options.notesItemsOnPageCount < 0) options.notesItemsOnPageCount = 2;
            if (options.notesItemsOnPageCount > 999) options.notesItemsOnPageCount = 999;
            // Non-pro builds default to mode 2. A stored value outside 0..2 becomes 1, not 2.
            if (!mainApp.proMode) options.showNotesOnPage = 2;
            options.showNotesOnPage = externalTIF.ReadInteger("PROFILE", "shownotes", options.showNotesOnPage);
            if (options.showNotesOnPage < 0 || options.showNotesOnPage > 2) options.showNotesOnPage = 1;

            options.autosaveProfiles = externalTIF.ReadBool("OPTIONS", "autosaveprofiles", options.autosaveProfiles);

            // Underline style and the selection colours are read from OPTIONS, not from the day or
            // night sections, so they are shared by both slots.
            profile.underlineStyle = externalTIF.ReadInteger("OPTIONS", "citeline", profile.underlineStyle);
            // Selection colours are read only on standard devices. Others keep the defaults from
            // loadDefaultColors.
            if (dv.isDevice(TCustomDevice.IS_DEVICE.standart)) {
                profile.selectionColor[0] = externalTIF.ReadInteger("OPTIONS", "colorselect", profile.selectionColor[0] & 0xffffff);
                profile.selectionColor[1] = externalTIF.ReadInteger("OPTIONS", "colorfind", profile.selectionColor[1] & 0xffffff);
                profile.selectionColor[5] = externalTIF.ReadInteger("OPTIONS", "colorsupport", profile.selectionColor[5] & 0xffff);

                // The support colour's low byte is raised when it is below 32: 0x1010 has low byte
                // 0x10 and becomes 0x1090.
                if ((profile.selectionColor[5] & 0xff) < 32) {
                    profile.selectionColor[5] |= 0x80;
                }

                // The two selection colours are cut to 24 bits, so any alpha in the stored number
                // is dropped.
                profile.selectionColor[0] &= 0xffffff;
                profile.selectionColor[1] &= 0xffffff;
            }
            options.statusBold = externalTIF.ReadBool("OPTIONS", "statusbold", options.statusBold);
            // The status font size is kept only in 7..25; otherwise the initAll default stays.
            si = externalTIF.ReadInteger("OPTIONS", "statussize", options.statusSize);
            if (si >= 7 && si <= 25) options.statusSize = si;
            options.progressFullLine = externalTIF.ReadBool("OPTIONS", "progressfullline", options.progressFullLine);
            // An empty stored font name keeps the current font rather than clearing it.
            str = externalTIF.ReadString("OPTIONS", "interfacefont", options.statusFont == null ? "" : options.statusFont);
            if (str != null && str.length() > 0) options.statusFont = str;
            options.updateAddress = externalTIF.ReadString("OPTIONS", "updateaddress", options.updateAddress);
            options.statusReverse = externalTIF.ReadBool("OPTIONS", "statusreverse", options.statusReverse);
            options.statusLongClick = externalTIF.ReadBool("OPTIONS", "statuslongclick", options.statusLongClick);

            // Header, status and progress visibility are read with no range check.
            options.useHeader = externalTIF.ReadInteger("OPTIONS", "useheader", options.useHeader);
            options.useStatus = externalTIF.ReadInteger("OPTIONS", "usestatus", options.useStatus);
            options.useProgress = externalTIF.ReadInteger("OPTIONS", "useprogress", options.useProgress);

            // The stored rotation is read only when the device is outside the first family, is the
            // older model type, or has the system-rotation flag off. Otherwise rotate_current and
            // rotate_prev keep their values. saveAll uses the same condition.
            options.rotate_onyx_usesystem = externalTIF.ReadBool("OPTIONS", "rotateos", options.rotate_onyx_usesystem);
            if (!dv.isDevice(TCustomDevice.IS_DEVICE.onyx) || dv.isDevice(TCustomDevice.IS_DEVICE.onyx_old) || !mainApp.pref.options.rotate_onyx_usesystem) {
                options.rotate_current = externalTIF.ReadInteger("OPTIONS", "rotate", options.rotate_current);
                options.rotate_prev = externalTIF.ReadInteger("OPTIONS", "rotateprev", options.rotate_prev);
            }
            // Only the listed sizes are kept. Any other value, including a missing key with an
            // unlisted default, becomes -1.
            options.pageSize = externalTIF.ReadInteger("OPTIONS", "pagesize", options.pageSize);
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
            // Tap guard must be 0..60 and autoscroll mode 0..3. Out-of-range values keep the
            // current field rather than a fixed fallback.
            si = externalTIF.ReadInteger("OPTIONS", "tapguard", options.tapGuard);
            if (si >= 0 && si <= 60) options.tapGuard = si;
            si = externalTIF.ReadInteger("OPTIONS", "autoscrollroll", options.autoscrollMode);
            if (si >= 0 && si <= 3) options.autoscrollMode = si;

            // The fullscreen skin defaults to off on every type other than devAll0, but a stored
            // true still turns it on.
            if (dv.deviceType != finit.DEVICE_TYPE.devAll0) options.useFullscreenSkin = false;
            options.useFullscreenSkin = externalTIF.ReadBool("OPTIONS", "fullskin", options.useFullscreenSkin);
            si = externalTIF.ReadInteger("OPTIONS", "usenotch", options.useNotch);
            if (si >= 0 && si <= 1) options.useNotch = si;
            options.reverseBookmark = externalTIF.ReadBool("OPTIONS", "reversebookmark", options.reverseBookmark);
            // Swipe scale 5..30 with 10 as fallback. opendialogtap accepts only 0 or 1, with 1 as
            // fallback.
            options.tapScale = externalTIF.ReadInteger("OPTIONS", "swipescale", options.tapScale);
            if (options.tapScale < 5 || options.tapScale > 30) options.tapScale = 10;
            options.openDialogsTap = externalTIF.ReadInteger("OPTIONS", "opendialogtap", options.openDialogsTap);
            if (options.openDialogsTap < 0 || options.openDialogsTap > 1) options.openDialogsTap = 1;
            // Non-pro builds default both font sources to on. Only pro builds write these keys in
            // saveAll.
            if (!mainApp.proMode) {
                options.useFontsSystem = true;
                options.useFontsNoto = true;
            }
            options.useFontsSystem = externalTIF.ReadBool("OPTIONS", "usesystemfonts", options.useFontsSystem);
            options.useFontsNoto = externalTIF.ReadBool("OPTIONS", "usenotofonts", options.useFontsNoto);
            options.dialogUseCover = externalTIF.ReadBool("OPTIONS", "dialogusecover", options.dialogUseCover);
            options.dialogSmallTitles = externalTIF.ReadBool("OPTIONS", "dialogsmalltitles", options.dialogSmallTitles);
            // Dialog text scale is kept in 50..100 and status text scale in 50..200; otherwise the
            // current value stays.
            si = externalTIF.ReadInteger("OPTIONS", "dialogscalex", options.dialogTextScaleX);
            if (si >= 50 && si <= 100) options.dialogTextScaleX = si;
            si = externalTIF.ReadInteger("OPTIONS", "statusscalex", options.statusTextScaleX);
            if (si >= 50 && si <= 200) options.statusTextScaleX = si;
            options.statusBarUseMenuColor = externalTIF.ReadBool("OPTIONS", "sysstatusmenu", options.statusBarUseMenuColor);
            // Menu colours are taken as stored, with no mask; the getters add full alpha when they
            // are used.
            options.menuConfigAccentColor = externalTIF.ReadInteger("OPTIONS", "menuaccentcolor", options.menuConfigAccentColor);
            options.menuConfigTextColor = externalTIF.ReadInteger("OPTIONS", "menutextcolor", options.menuConfigTextColor);
            options.menuConfigBackColor = externalTIF.ReadInteger("OPTIONS", "menubackcolor", options.menuConfigBackColor);
            options.alwaysCopyExternalFile = externalTIF.ReadBool("OPTIONS", "copyexternalfilealways", options.alwaysCopyExternalFile);
            options.longTapMode = externalTIF.ReadInteger("OPTIONS", "longtapmode", options.longTapMode );
            options.openLinkLongTap = externalTIF.ReadBool("OPTIONS", "longtaplink", options.openLinkLongTap);
            options.shortTapMode = externalTIF.ReadInteger("OPTIONS", "shorttapmode", options.shortTapMode );
            options.pinchFontSize = externalTIF.ReadBool("OPTIONS", "pinchfontsize", options.pinchFontSize);

            // Double-tap mode must be 0..4, otherwise 0.
            options.useDoubleTap = externalTIF.ReadInteger("OPTIONS", "usedoubletap", options.useDoubleTap );
            if (options.useDoubleTap < 0 || options.useDoubleTap > 4) options.useDoubleTap = 0;
            options.sideBacklightLeft = externalTIF.ReadInteger("OPTIONS", "sidebacklightl", options.sideBacklightLeft);
            options.sideBacklightRight = externalTIF.ReadInteger("OPTIONS", "sidebacklightr", options.sideBacklightRight);
            options.useListSeparator = externalTIF.ReadBool("OPTIONS", "listdevider", options.useListSeparator);
            // The word dictionary defaults to 20 on the first device family. Stored values 9, 11
            // and 12 are mapped to 20 for both choices.
            if (dv.isDevice(TCustomDevice.IS_DEVICE.onyx)) options.dictionaryWord = 20;
            options.dictionaryWord = externalTIF.ReadInteger("OPTIONS", "dictionarya", options.dictionaryWord);
            if (options.dictionaryWord == 9 || options.dictionaryWord == 11 || options.dictionaryWord == 12)
                options.dictionaryWord = 20;
            options.dictionaryPhrase = externalTIF.ReadInteger("OPTIONS", "dictionaryb", options.dictionaryPhrase);
            if (options.dictionaryPhrase == 9 || options.dictionaryPhrase == 11 || options.dictionaryPhrase == 12)
                options.dictionaryPhrase = 20;
            // That device family defaults to the system back command, but a stored backaction
            // still wins.
            if (dv.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
                options.backAction = BACK_COMMAND_BACKWARD_SYSTEM;
            }
            options.backAction = externalTIF.ReadInteger("OPTIONS", "backaction", options.backAction);
            // Out-of-range values become 150. Then every type other than devAll0 is raised to at
            // least 300, so a stored 200 loads there as 300.
            options.tapTimeLimit = externalTIF.ReadInteger("OPTIONS", "taplimittime", options.tapTimeLimit);
            if (options.tapTimeLimit < 0 || options.tapTimeLimit > 1000) options.tapTimeLimit = 150;
            if (dv.deviceType != finit.DEVICE_TYPE.devAll0 && options.tapTimeLimit < 300) options.tapTimeLimit = 300;
            // Long tap 400..2000 with 700 as fallback; double tap 100..500 with 250 as fallback.
            options.longTapTime = externalTIF.ReadInteger("OPTIONS", "longtaptime", options.longTapTime);
            if (options.longTapTime < 400 || options.longTapTime > 2000) options.longTapTime = 700;
            options.doubleTapTime = externalTIF.ReadInteger("OPTIONS", "doubletaptime", options.doubleTapTime);
            if (options.doubleTapTime < 100 || options.doubleTapTime > 500) options.doubleTapTime = 250;

            isDay = externalTIF.ReadBool("OPTIONS", "day", isDay);

            // The colour model type defaults to image scale 2. A stored value outside 0..7 becomes
            // 0.
            if (dv.deviceType == finit.DEVICE_TYPE.devOnyxColor) options.imageScale = 2;
            options.imageScale = externalTIF.ReadInteger("OPTIONS", "imagescale", options.imageScale);
            if (options.imageScale < 0 || options.imageScale > 7) options.imageScale = 0;

            options.useNightFiler = externalTIF.ReadBool("OPTIONS", "nightfilter", options.useNightFiler);

            // The step is read as text and snapped to 0.25, 0.5 or 1: a stored 0.3 becomes 0.5,
            // 0.75 becomes 1, and anything up to 0.25, zero and negatives included, becomes 0.25.
            str = externalTIF.ReadString("OPTIONS", "fontchangestep", Float.toString(options.fontChangeStep));
            options.fontChangeStep = finit.customStringToFloat(str, options.fontChangeStep);
            if (options.fontChangeStep <= 0.25f) options.fontChangeStep = 0.25f;
            else if (options.fontChangeStep <= 0.5f) options.fontChangeStep = 0.5f;
            else options.fontChangeStep = 1f;

            // Non-pro builds default vertical swipes to 2. Values outside -1..2 become 0, and 2 is
            // turned into 0 on every type other than devAll0, even when stored.
            taps.horizontalSwipeDisable = externalTIF.ReadBool("KEYS", "horizontalswipe", taps.horizontalSwipeDisable);
            if (!mainApp.proMode) {
                taps.verticalSwipe = 2;
            }
            taps.verticalSwipe = externalTIF.ReadInteger("KEYS", "verticalswipe", taps.verticalSwipe);
            if (taps.verticalSwipe < -1 || taps.verticalSwipe > 2) taps.verticalSwipe = 0;
            if (dv.deviceType != finit.DEVICE_TYPE.devAll0) {
                if (taps.verticalSwipe == 2) {
                    taps.verticalSwipe = 0;
                }
            }

            // The animation type keeps only its low five bits, so a stored 33 becomes 1. Time is
            // clamped to 300..1500, and always falls back to 1 outside 0..2.
            animation.type = externalTIF.ReadInteger("ANIMATION", "type", animation.type);
            animation.type &= 31;
            animation.time = externalTIF.ReadInteger("ANIMATION", "time", animation.time);
            if (animation.time < 300) animation.time = 300;
            if (animation.time > 1500) animation.time = 1500;
            animation.always = externalTIF.ReadInteger("ANIMATION", "always", animation.always);
            if (animation.always < 0 || animation.always > 2) animation.always = 1;
            animation.useBackPage = externalTIF.ReadBool("ANIMATION", "usebackpage", animation.useBackPage);

            // Key codes below KEYCODE_SUPPORTED_MAX are read as key plus the code, such as key25.
            // Modifier keys are skipped, so their entries keep the defaults from taps.setDefault.
            for (i = 0; i < TTaps.KEYCODE_SUPPORTED_MAX; i++) {
                if (KeyEvent.isModifierKey(i))
                    continue;
                taps.keys[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "key" + Integer.toString(i), taps.keys[i]);
            }

            // Tap zones use 1-based key names: st1 fills shortTaps[0] and st9 fills shortTaps[8].
            // Long taps follow the same scheme.
            for (i = 0; i < 9; i++) {
                taps.shortTaps[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "st" + Integer.toString(i + 1), taps.shortTaps[i]);
            }
            for (i = 0; i < 9; i++) {
                taps.longTaps[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "lt" + Integer.toString(i + 1), taps.longTaps[i]);
            }

            // Four single-swipe and four double-swipe entries, with 1-based key names ss1..ss4 and
            // ds1..ds4.
            for (i = 0; i < 4; i++) {
                taps.singleSwipe[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "ss" + Integer.toString(i + 1), taps.singleSwipe[i]);
            }
            for (i = 0; i < 4; i++) {
                taps.doubleSwipe[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "ds" + Integer.toString(i + 1), taps.doubleSwipe[i]);
            }


            // The short double tap, long double tap and third tap commands are stored as plain
            // integers.
            taps.shortDoubleTap = externalTIF.ReadInteger("TAPSANDSWIPES", "sdt", taps.shortDoubleTap);
            taps.longDoubleTap = externalTIF.ReadInteger("TAPSANDSWIPES", "ldt", taps.longDoubleTap);
            taps.thirdTap = externalTIF.ReadInteger("TAPSANDSWIPES", "stt", taps.thirdTap);

            taps.status = externalTIF.ReadInteger("TAPSANDSWIPES", "tapstatus", taps.status);
            taps.header = externalTIF.ReadInteger("TAPSANDSWIPES", "tapheader", taps.header);
            // Ten quick panel slots with 0-based names. A stored command that getCommandByInt maps
            // to command_nothins is cleared to 0.
            for (i = 0; i < 10; i++) {
                taps.quickPanel[i] = externalTIF.ReadInteger("TAPSANDSWIPES", "qpan" + Integer.toString(i), taps.quickPanel[i]);
                if (TTapCommand.getCommandByInt(taps.quickPanel[i], true) == finit.ECOMMANDS.command_nothins) {
                    taps.quickPanel[i] = 0;
                }
            }

            // Bit sets indexed by the OPEN_DIALOG bits, one bit per dialog, read without masking.
            options.scanFileMetadata = externalTIF.ReadInteger("FILEOPEN", "meta0", options.scanFileMetadata);
            options.scanFileTile = externalTIF.ReadInteger("FILEOPEN", "tile0", options.scanFileTile);
            options.scanFileBookShelf = externalTIF.ReadInteger("FILEOPEN", "bookshelf", options.scanFileBookShelf);

            // Per-format style flags. Each format has its own section and keys with the same
            // names.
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
            // The prepare dialog mode must be 0..2, otherwise 1.
            bookCSS.prepareDialog = externalTIF.ReadInteger("BOOKS", "preparedialog", bookCSS.prepareDialog);
            if (bookCSS.prepareDialog < 0 || bookCSS.prepareDialog > 2) bookCSS.prepareDialog = 1;
            bookCSS.useSoftHyphen = externalTIF.ReadBool("BOOKS", "softhyph", bookCSS.useSoftHyphen);
            bookCSS.notesUp = externalTIF.ReadBool("BOOKS", "notesup", bookCSS.notesUp);
            // Twelve style slots with hex key suffixes: style0..style9, then stylea and styleb. A
            // missing key passes an empty string to setOneStylesFromString.
            for (i = 0; i < 12; i++) {
                TBookCSS.setOneStylesFromString(externalTIF.ReadString("BOOKS", "style" + Integer.toHexString(i), ""), bookCSS.arrStyles[i]);
            }
            options.ttsTimerPinned = externalTIF.ReadBool("TTS", "timerpin", options.ttsTimerPinned);
            // A speed outside 25..400 becomes 100.
            options.ttsSpeed = externalTIF.ReadInteger("TTS", "speed", options.ttsSpeed);
            if (options.ttsSpeed < MIN_TTS_SPEED || options.ttsSpeed > MAX_TTS_SPEED) options.ttsSpeed = 100;
            // Devices that are not standard default to no TTS timer, but a stored timer still
            // applies.
            if (!dv.isDevice(TCustomDevice.IS_DEVICE.standart)) {
                options.ttsTimeOut = 0;
            }
            options.ttsTimeOut = externalTIF.ReadInteger("TTS", "time", options.ttsTimeOut);
            // A timer of 0 is kept as it is. Any other value outside 5..180 becomes 25.
            if (options.ttsTimeOut != 0 && (options.ttsTimeOut < MIN_TTS_TIME || options.ttsTimeOut > MAX_TTS_TIME)) options.ttsTimeOut = 25;
            // Pause mode must be 0..3, otherwise 2. Pause time must be 100..1000, otherwise 500.
            options.ttsPause = externalTIF.ReadInteger("TTS", "pause", options.ttsPause);
            if (options.ttsPause < 0 || options.ttsPause > 3) options.ttsPause = 2;
            options.ttsPauseTime = externalTIF.ReadInteger("TTS", "pausetime", options.ttsPauseTime);
            if (options.ttsPauseTime < 100 || options.ttsPauseTime > 1000) options.ttsPauseTime = 500;
            options.ttsSelectedAsStart = externalTIF.ReadInteger("TTS", "sel", options.ttsSelectedAsStart);
            options.ttsSimpleMenu = externalTIF.ReadBool("TTS", "simple", options.ttsSimpleMenu);
            options.ttsVolumeControl = externalTIF.ReadBool("TTS", "volctrl", options.ttsVolumeControl);
            options.ttsReadNotes = externalTIF.ReadInteger("TTS", "notes", options.ttsReadNotes);
            options.ttsReadAllParagraph = externalTIF.ReadBool("TTS", "allpar", options.ttsReadAllParagraph);
            options.ttsImage = externalTIF.ReadBool("TTS", "image", options.ttsImage);
            options.ttsStopAfterTimer = externalTIF.ReadBool("TTS", "timerstop", options.ttsStopAfterTimer);
            options.ttsAlarm = externalTIF.ReadInteger("TTS", "alarm", options.ttsAlarm);

            options.ttsMaxLen = externalTIF.ReadInteger("TTS", "maxlen", options.ttsMaxLen);

            // The sensor flag defaults to whether the device has an accelerometer. The sensor
            // value is stored in hundredths and divided by 100 here; saveAll multiplies back and
            // writes both keys only when an accelerometer is present.
            options.ttsUseMotion = externalTIF.ReadBool("TTS", "sensor", dv.supportAccelerometer);
            options.ttsMotionValue = externalTIF.ReadInteger("TTS", "sensorvalue", -1);

            options.ttsMotionValue  /= 100.0;
            options.ttsSwipeX = externalTIF.ReadInteger("TTS", "swx", options.ttsSwipeX);
            options.ttsDoubleSwipeX = externalTIF.ReadInteger("TTS", "dswx", options.ttsDoubleSwipeX);
            options.ttsSwipeY = externalTIF.ReadInteger("TTS", "swy", options.ttsSwipeY);
            options.ttsDoubleSwipeY = externalTIF.ReadInteger("TTS", "dswy", options.ttsDoubleSwipeY);
            options.ttsKeepBacklight = externalTIF.ReadBool("TTS", "bclght", options.ttsKeepBacklight);
            options.ttsVolumeAsTrack = externalTIF.ReadBool("TTS", "volovr", options.ttsVolumeAsTrack);
            options.ttsZoom = externalTIF.ReadInteger("TTS", "zm", options.ttsZoom);
            options.ttsAddBMK = externalTIF.ReadInteger("TTS", "addbmk", options.ttsAddBMK);

            // First-letter mode must be 0..3, otherwise 1. The path choice keeps only its low
            // three bits.
            options.libraryUseFirstLetter = externalTIF.ReadInteger("LIBRARY", "firstletter", options.libraryUseFirstLetter);
            if (options.libraryUseFirstLetter < 0 || options.libraryUseFirstLetter > 3) options.libraryUseFirstLetter = 1;
            options.libraryPath = externalTIF.ReadInteger("LIBRARY", "usepath", options.libraryPath);
            options.libraryPath &= 7;

            // Non-pro builds default to honouring nomedia, but a stored value still wins.
            if (!mainApp.proMode) options.libraryUseNoMedia = true;
            options.libraryUseNoMedia = externalTIF.ReadBool("LIBRARY", "nomedia", options.libraryUseNoMedia);
            options.libraryUseAliases = externalTIF.ReadBool("LIBRARY", "aliases", options.libraryUseAliases);
            // The OPDS favourite target must be 0..6, otherwise 1. The page limit has a floor of
            // 25 and no ceiling.
            options.opdsDownload2Favor = externalTIF.ReadInteger("LIBRARY", "opdsfavor", options.opdsDownload2Favor);
            if (options.opdsDownload2Favor < 0 || options.opdsDownload2Favor > 6) options.opdsDownload2Favor = 1;
            options.libraryBookListPageLimit = externalTIF.ReadInteger("LIBRARY", "pagelimit", options.libraryBookListPageLimit);
            if (options.libraryBookListPageLimit < 25) options.libraryBookListPageLimit = 25;

            // The default is the current path encoded, so a missing key keeps it. The decoded path
            // is kept only if it names an existing directory that can be read and written;
            // otherwise, and for an empty value, it becomes null.
            str = externalTIF.ReadString("LIBRARY", "ctpath", str2hex(options.libraryCustomPath));
            options.libraryCustomPath = hex2str(str);
            if (options.libraryCustomPath != null && options.libraryCustomPath.length() > 0) {
                File f = new File(options.libraryCustomPath);
                if (!f.exists() || !f.isDirectory() || !f.canRead() || !f.canWrite())
                    options.libraryCustomPath = null;
            } else options.libraryCustomPath = null;
            // Path choices 4..7 need a custom path; without one the choice falls back to 0.
            options.libraryPath &= 7;
            if (options.libraryPath > 3) {
                if (options.libraryCustomPath == null)
                    options.libraryPath = 0;
            }
            // The download path goes through the same decoding and directory check, and null means
            // no custom download directory.
            str = externalTIF.ReadString("LIBRARY", "dlpath", str2hex(options.opdsDownloadPath));
            options.opdsDownloadPath = hex2str(str);
            if (options.opdsDownloadPath != null && options.opdsDownloadPath.length() > 0) {
                File f = new File(options.opdsDownloadPath);
                if (!f.exists() || !f.isDirectory() || !f.canRead() || !f.canWrite())
                    options.opdsDownloadPath = null;
            } else options.opdsDownloadPath = null;

            // Locales starting with ru, be, uk, bg or sr default to listing Cyrillic first; the
            // stored flag still wins.
            if (appLang != null && (appLang.startsWith("ru") || appLang.startsWith("be") || appLang.startsWith("uk") || appLang.startsWith("bg") || appLang.startsWith("sr")))
                options.libraryCyrillicFirst = true;
            options.libraryCyrillicFirst = externalTIF.ReadBool("LIBRARY", "cyrfirst", options.libraryCyrillicFirst);
            options.libraryUseAuthorNick = externalTIF.ReadBool("LIBRARY", "usenick", options.libraryUseAuthorNick);

            // Only non-empty category names replace the current entries, so an empty stored name
            // leaves the built-in label in place.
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

            // Any non-null category, stored or left from before, turns off favorIsDefault. That
            // changes the order used by getFavorArray and the mapping done by convertFavor2List
            // and convertList2Favor.
            for (i = 0; i < 6; i++) {
                if (options.favorCategories[i] != null) {
                    options.favorIsDefault = false;
                    break;
                }
            }

            // The portable settings file also holds the active display profile, read here with the
            // same keys used by the numbered profile files.
            loadProfile(externalTIF);
        } catch (Exception e) {
            // Any failure in the portable part ends loading here; fields read so far keep their
            // new values.
            unlock();
        }
    }

    /**
     * Sets day (slot 0) and night (slot 1) default colours as 0xRRGGBB for three device groups:
     * devAll0 gets full colour, the two colour e-ink types get black and white with blue links,
     * and all others get black and white with grey links. It also chooses the default day
     * backgrounds, and every path sets backgroundMode 3 on both slots.
     */
    private void loadDefaultColors() {
        if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
            profile.colors[0].colors.colorText = 0x202020;
            profile.colors[0].colors.colorTitle = 0x2E7244;
            profile.colors[0].colors.colorBold = 0x080080;
            profile.colors[0].colors.colorBoldItalic = 0x0020FF;
            profile.colors[0].colors.colorItalic = 0x10FF00;
            profile.colors[0].colors.colorCode = 0x00FFE6;
            profile.colors[0].colors.colorBack = 0xEFEFDF;
            profile.colors[0].colors.colorLink = 0x0024F4;
            profile.colors[0].colors.colorFlet = 0xFF5722;
            profile.colors[0].colorStatus = 0x606060;
            profile.colors[0].colorStatusBack = 0xEFEFEF;
            profile.colors[0].colorLine = 0x4992B6;

            profile.colors[1].colors.colorText = 0xEFEFEF;
            profile.colors[1].colors.colorTitle = 0xccccff;
            profile.colors[1].colors.colorBold = 0xEFD78F;
            profile.colors[1].colors.colorBoldItalic= 0xA7EF8F;
            profile.colors[1].colors.colorItalic = 0x8FD7EF;
            profile.colors[1].colors.colorCode = 0xEFA78F;
            profile.colors[1].colors.colorBack = 0;
            profile.colors[1].colors.colorLink = 0x80CBF3;
            profile.colors[1].colors.colorFlet = 0xFF5722;
            profile.colors[1].colorStatus = 0xb0b0b0;
            profile.colors[1].colorStatusBack = 0;
            profile.colors[1].colorLine = 0x00E0C7;

            profile.selectionColor[0] = 0x90A4AE;
            profile.selectionColor[1] = 0x039BE5;
            profile.selectionColor[2] = 0xE53935;
            profile.selectionColor[3] = 0xFDD835;
            profile.selectionColor[4] = 0x43A047;
        } else if (mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxColor || mainApp.device.deviceType == finit.DEVICE_TYPE.devEinkColor) {
            profile.colors[0].colors.colorText = 0;
            profile.colors[0].colors.colorTitle = 0;
            profile.colors[0].colors.colorBold = 0;
            profile.colors[0].colors.colorBoldItalic = 0;
            profile.colors[0].colors.colorItalic = 0;
            profile.colors[0].colors.colorCode = 0;
            profile.colors[0].colors.colorBack = 0xffffff;
            profile.colors[0].colors.colorLink = 0x0000FF;
            profile.colors[0].colors.colorFlet = 0;
            profile.colors[0].colorStatus = 0x000000;
            profile.colors[0].colorStatusBack = 0xffffff;
            profile.colors[0].colorLine = 0x000000;

            profile.colors[1].colors.colorText = 0xffffff;
            profile.colors[1].colors.colorTitle = 0xffffff;
            profile.colors[1].colors.colorBold = 0xffffff;
            profile.colors[1].colors.colorBoldItalic= 0xffffff;
            profile.colors[1].colors.colorItalic = 0xffffff;
            profile.colors[1].colors.colorCode = 0xffffff;
            profile.colors[1].colors.colorBack = 0;
            profile.colors[1].colors.colorLink = 0x0000FF;
            profile.colors[1].colors.colorFlet = 0xffffff;
            profile.colors[1].colorStatus = 0xffffff;
            profile.colors[1].colorStatusBack = 0;
            profile.colors[1].colorLine = 0xffffff;

            profile.selectionColor[0] = 0xC0C0C0;
            profile.selectionColor[1] = 0xC0C0C0;
            profile.selectionColor[2] = 0xFF8080;
            profile.selectionColor[3] = 0xFFFF80;
            profile.selectionColor[4] = 0x00FF00;
        } else {
            profile.colors[0].colors.colorText = 0;
            profile.colors[0].colors.colorTitle = 0;
            profile.colors[0].colors.colorBold = 0;
            profile.colors[0].colors.colorBoldItalic = 0;
            profile.colors[0].colors.colorItalic = 0;
            profile.colors[0].colors.colorCode = 0;
            profile.colors[0].colors.colorBack = 0xffffff;
            profile.colors[0].colors.colorLink = 0x404040;
            profile.colors[0].colors.colorFlet = 0;
            profile.colors[0].colorStatus = 0x000000;
            profile.colors[0].colorStatusBack = 0xffffff;
            profile.colors[0].colorLine = 0x000000;

            profile.colors[1].colors.colorText = 0xffffff;
            profile.colors[1].colors.colorTitle = 0xffffff;
            profile.colors[1].colors.colorBold = 0xffffff;
            profile.colors[1].colors.colorBoldItalic= 0xffffff;
            profile.colors[1].colors.colorItalic = 0xffffff;
            profile.colors[1].colors.colorCode = 0xffffff;
            profile.colors[1].colors.colorBack = 0;
            profile.colors[1].colors.colorLink = 0xC0C0C0;
            profile.colors[1].colors.colorFlet = 0xffffff;
            profile.colors[1].colorStatus = 0xffffff;
            profile.colors[1].colorStatusBack = 0;
            profile.colors[1].colorLine = 0xffffff;

            profile.selectionColor[0] = 0x808080;
            profile.selectionColor[1] = 0x606060;
            profile.selectionColor[2] = 0x606060;
            profile.selectionColor[3] = 0xA0A0A0;
            profile.selectionColor[4] = 0xC0C0C0;
        }
        // The support colour resets to 0x80 on every device group, which already meets loadAll's
        // rule that its low byte be at least 32.
        profile.selectionColor[5] = 0x80;

        // Non-pro builds get no background. Pro builds on devAll0 at Android 6 (API 23) or later
        // get the skin pair when the default_use_skin resource is true, and otherwise the plain
        // texture for both page modes. The night slot never gets a default background.
        if (!mainApp.proMode) {
            profile.colors[0].backgrndName1 = null;
            profile.colors[0].backgrndName2 = null;
        } else if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0 && mainApp.globalRes.getBoolean(R.bool.default_use_skin) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            profile.colors[0].backgrndName1 = "DefaultDay_OnePage.png";
            profile.colors[0].backgrndName2 = "DefaultDay_TwoPages.png";
        } else if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            profile.colors[0].backgrndName1 = "SimpleDay_texture.png";
            profile.colors[0].backgrndName2 = "SimpleDay_texture.png";
        } else {
            profile.colors[0].backgrndName1 = null;
            profile.colors[0].backgrndName2 = null;
        }
        profile.colors[0].colors.backgroundMode = 3;

        profile.colors[1].backgrndName1 = null;
        profile.colors[1].backgrndName2 = null;
        profile.colors[1].colors.backgroundMode = 3;
    }

    /**
     * Fills both font slots, the shared layout flags and both margin sets with defaults, then
     * calls loadDefaultColors. The day and night font slots match, except that in pro mode without
     * the locale flag the night body font is a generic serif family instead of the named one.
     */
    private void loadDefaultProfile() {
        // This flag is true for Russian, Ukrainian, Bulgarian, Belarusian and
        // English. If the locale lookup throws, including on a null result, it stays false and the
        // non-flag fonts are used.
        boolean useInglobal = false;
        try {
            String s = appUseLocale();
            useInglobal = s.contentEquals((new java.util.Locale("ru")).getLanguage()) ||
                    s.contentEquals((new java.util.Locale("uk")).getLanguage()) ||
                    s.contentEquals((new java.util.Locale("bg")).getLanguage()) ||
                    s.contentEquals((new java.util.Locale("be")).getLanguage()) ||
                    s.contentEquals((new java.util.Locale("en")).getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pro builds name all eight slots: slot 1 is monospace, slots 2 and 3 follow the body font
        // or the flag-dependent title font, and slots 4..7 use one fixed serif family.
        if (mainApp.proMode) {
            profile.fonts[0].font_names[1] = "Monospace";
            if (useInglobal) {
                profile.fonts[0].font_names[0] = "Inglobal";
                profile.fonts[0].font_names[2] = "Philosopher";
                profile.fonts[0].font_names[3] = "Philosopher";
            } else {
                profile.fonts[0].font_names[0] = "PT Serif";
                profile.fonts[0].font_names[2] = profile.fonts[0].font_names[0];
                profile.fonts[0].font_names[3] = profile.fonts[0].font_names[0];
            }
            profile.fonts[0].font_names[4] = "PT Serif";
            profile.fonts[0].font_names[5] = "PT Serif";
            profile.fonts[0].font_names[6] = "PT Serif";
            profile.fonts[0].font_names[7] = "PT Serif";
        } else {
            if (useInglobal)
                profile.fonts[0].font_names[0] = "Inglobal";
            else
                profile.fonts[0].font_names[0] = "PT Serif";
            profile.fonts[0].font_names[1] = null;
            profile.fonts[0].font_names[2] = null;
            profile.fonts[0].font_names[3] = null;
            profile.fonts[0].font_names[4] = null;
            profile.fonts[0].font_names[5] = null;
            profile.fonts[0].font_names[6] = null;
            profile.fonts[0].font_names[7] = null;
        }

        // Every slot starts plain: not bold or italic, interline 10, width 100 and weight 0.
        for (int i = 0; i < 8; i++) {
            profile.fonts[0].font_bolds[i] = false;
            profile.fonts[0].font_italics[i] = false;
            profile.fonts[0].font_interlines[i] = 10;
            profile.fonts[0].font_widths[i] = 100;
            profile.fonts[0].font_weight[i] = 0;
        }

        // The body size is 1.8 times the default_fontsize resource: 20 gives 36, which
        // correctFontSize may then adjust for the device.
        profile.fonts[0].font_sizes[0] = (int)(mainApp.globalRes.getInteger(R.integer.default_fontsize) * 18.0F / 10.0F);
        profile.fonts[0].font_sizes[0] = (int)mainApp.device.correctFontSize(profile.fonts[0].font_sizes[0]);

        // Slots 1..3 get fixed sizes. Slots 4..7 keep whatever size they already had.
        profile.fonts[0].font_sizes[1] = 90;
        profile.fonts[0].font_sizes[2] = 100;
        profile.fonts[0].font_sizes[3] = 86;

        profile.fonts[0].notes_size = 65;
        profile.fonts[0].first_letter_shift = 0;
        profile.fonts[0].cleartype = true;

        if (mainApp.proMode) {
            profile.fonts[1].font_names[1] = "Monospace";
            if (useInglobal) {
                profile.fonts[1].font_names[0] = "Inglobal";
                profile.fonts[1].font_names[2] = "Philosopher";
                profile.fonts[1].font_names[3] = "Philosopher";
            } else {
                profile.fonts[1].font_names[0] = "Serif";
                profile.fonts[1].font_names[2] = profile.fonts[1].font_names[0];
                profile.fonts[1].font_names[3] = profile.fonts[1].font_names[0];
            }
            profile.fonts[1].font_names[4] = "PT Serif";
            profile.fonts[1].font_names[5] = "PT Serif";
            profile.fonts[1].font_names[6] = "PT Serif";
            profile.fonts[1].font_names[7] = "PT Serif";
        } else {
            if (useInglobal)
                profile.fonts[1].font_names[0] = "Inglobal";
            else
                profile.fonts[1].font_names[0] = "PT Serif";
            profile.fonts[1].font_names[1] = null;
            profile.fonts[1].font_names[2] = null;
            profile.fonts[1].font_names[3] = null;
            profile.fonts[1].font_names[4] = null;
            profile.fonts[1].font_names[5] = null;
            profile.fonts[1].font_names[6] = null;
            profile.fonts[1].font_names[7] = null;
        }

        for (int i = 0; i < 8; i++) {
            profile.fonts[1].font_bolds[i] = false;
            profile.fonts[1].font_italics[i] = false;
            profile.fonts[1].font_interlines[i] = 10;
            profile.fonts[1].font_widths[i] = 100;
            profile.fonts[1].font_weight[i] = 0;
        }

        profile.fonts[1].font_sizes[0] = (int)(mainApp.globalRes.getInteger(R.integer.default_fontsize) * 18.0F / 10.0F);
        profile.fonts[1].font_sizes[0] = (int)mainApp.device.correctFontSize(profile.fonts[1].font_sizes[0]);

        profile.fonts[1].font_sizes[1] = 90;
        profile.fonts[1].font_sizes[2] = 100;
        profile.fonts[1].font_sizes[3] = 86;

        profile.fonts[1].notes_size = 65;
        profile.fonts[1].first_letter_shift = 0;
        profile.fonts[1].cleartype = true;


        // Empty-line height and the style colour overrides are reset before the colours are, so
        // both slots start with overrides off.
        profile.prf.emptyLineHeight = 100;
        profile.colors[0].colors.overrideColorBold = false;
        profile.colors[0].colors.overrideColorItalic = false;
        profile.colors[0].colors.overrideColorBoldItalic = false;
        profile.colors[0].colors.overrideColorCode = false;
        profile.colors[1].colors.overrideColorBold = false;
        profile.colors[1].colors.overrideColorItalic = false;
        profile.colors[1].colors.overrideColorBoldItalic = false;
        profile.colors[1].colors.overrideColorCode = false;


        // Colours come after the fonts; loadDefaultColors also resets backgrounds and selection
        // colours.
        loadDefaultColors();

        // Section-on-new-screen and vertical alignment follow pro mode; two columns, justify and
        // paragraph spacing 20 are set for every build.
        profile.prf.sectionNewScreen = mainApp.proMode;
        profile.prf.twoColumn = true;
        profile.prf.paragraphSpacing = 20;
        profile.prf.justify = true;
        profile.prf.verticalAlign = mainApp.proMode;

        // Margins come from dimension resources truncated to int. Right copies left and bottom
        // copies top, for both slots.
        profile.margins[0].marginLeft = (int)mainApp.globalRes.getDimension(R.dimen.horizontal_text_margin);
        profile.margins[0].marginRight = profile.margins[0].marginLeft;
        profile.margins[0].marginTop = (int)mainApp.globalRes.getDimension(R.dimen.vertical_text_margin);
        profile.margins[0].marginBottom = profile.margins[0].marginTop;

        profile.margins[1].marginLeft = (int)mainApp.globalRes.getDimension(R.dimen.horizontal_text_margin);
        profile.margins[1].marginRight = profile.margins[1].marginLeft;
        profile.margins[1].marginTop = (int)mainApp.globalRes.getDimension(R.dimen.vertical_text_margin);
        profile.margins[1].marginBottom = profile.margins[1].marginTop;
    }

    /**
     * Loads the display profile and a few options from the ini file. Every read passes the field's
     * current value as its default, so a missing key leaves that field unchanged. Plain PROFILE
     * keys fill slot 0 of fonts and margins, and NIGHT keys fill slot 1. Colour sets use DAY and
     * NIGHT.
     */
    private void loadProfile(TMemIniFile2 f) {

        // Only devAll0 reads stored base colours, status colours and backgrounds. An empty stored
        // background name becomes null, so "no background" is a single value for
        // setNeededBackground.
        if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
            profile.colors[0].colors.colorText = f.ReadInteger("DAY", "colortext", profile.colors[0].colors.colorText);
            profile.colors[0].colors.colorBack = f.ReadInteger("DAY", "colorbg", profile.colors[0].colors.colorBack);
            profile.colors[0].colorStatus = f.ReadInteger("DAY", "colorstatus", profile.colors[0].colorStatus);
            profile.colors[0].overrideColorStatusBack = f.ReadInteger("DAY", "ovrstatusback",
                            profile.colors[0].overrideColorStatusBack);
            profile.colors[0].colorStatusBack = f.ReadInteger("DAY", "colorstatusback", profile.colors[0].colorStatusBack);
            profile.colors[0].colorLine = f.ReadInteger("DAY", "colorline", profile.colors[0].colorLine);

            String bgName = f.ReadString("DAY", "bgname", profile.colors[0].backgrndName1);
            profile.colors[0].backgrndName1 = (bgName == null || bgName.length() == 0) ? null : bgName;

            bgName = f.ReadString("DAY", "bgnametwopage", profile.colors[0].backgrndName2);
            profile.colors[0].backgrndName2 = (bgName == null || bgName.length() == 0) ? null : bgName;

            // bgtype is read as stored, with no range check.
            profile.colors[0].colors.backgroundMode = f.ReadInteger("DAY", "bgtype", profile.colors[0].colors.backgroundMode);

            profile.colors[0].colors.clockUnderText = f.ReadBool("DAY", "clockut", profile.colors[0].colors.clockUnderText);

            profile.colors[1].colors.colorText = f.ReadInteger("NIGHT", "colortext", profile.colors[1].colors.colorText);
            profile.colors[1].colors.colorBack = f.ReadInteger("NIGHT", "colorbg", profile.colors[1].colors.colorBack);
            profile.colors[1].colorStatus = f.ReadInteger("NIGHT", "colorstatus", profile.colors[1].colorStatus);
            profile.colors[1].overrideColorStatusBack = f.ReadInteger("NIGHT", "ovrstatusback",
                    profile.colors[1].overrideColorStatusBack);
            profile.colors[1].colorStatusBack = f.ReadInteger("NIGHT", "colorstatusback", profile.colors[1].colorStatusBack);
            profile.colors[1].colorLine = f.ReadInteger("NIGHT", "colorline", profile.colors[1].colorLine);

            bgName = f.ReadString("NIGHT", "bgname", profile.colors[1].backgrndName1);
            profile.colors[1].backgrndName1 = (bgName == null || bgName.length() == 0) ? null : bgName;

            bgName = f.ReadString("NIGHT", "bgnametwopage", profile.colors[1].backgrndName2);
            profile.colors[1].backgrndName2 = (bgName == null || bgName.length() == 0) ? null : bgName;

            profile.colors[1].colors.backgroundMode = f.ReadInteger("NIGHT", "bgtype", profile.colors[1].colors.backgroundMode);

            profile.colors[1].colors.clockUnderText = f.ReadBool("NIGHT", "clockut", profile.colors[1].colors.clockUnderText);
        } else {

            // Other device types always restart from the built-in colours, so base colours stored
            // in the file are ignored. Only clockut and the block below are read.
            loadDefaultColors();

            profile.colors[0].colors.clockUnderText =
                    f.ReadBool("DAY", "clockut", profile.colors[0].colors.clockUnderText);

            profile.colors[1].colors.clockUnderText =
                    f.ReadBool("NIGHT", "clockut", profile.colors[1].colors.clockUnderText);
        }

        // Title, first-letter, link and the four style colours with their overrides are read on
        // every device except the two mono-or-old model types and mono e-ink. A colour e-ink
        // device therefore keeps stored values for these even though its base colours were reset
        // above.
        if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_mono)
                && !mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old)
                && !mainApp.device.isDevice(TCustomDevice.IS_DEVICE.eink_mono)) {

            profile.colors[0].colors.colorFlet =
                    f.ReadInteger("DAY", "colorfletter", profile.colors[0].colors.colorFlet);
            profile.colors[0].colors.colorTitle =
                    f.ReadInteger("DAY", "colortitle", profile.colors[0].colors.colorTitle);
            profile.colors[0].colors.colorLink =
                    f.ReadInteger("DAY", "colorlink", profile.colors[0].colors.colorLink);
            profile.colors[1].colors.colorFlet =
                    f.ReadInteger("NIGHT", "colorfletter", profile.colors[1].colors.colorFlet);
            profile.colors[1].colors.colorTitle =
                    f.ReadInteger("NIGHT", "colortitle", profile.colors[1].colors.colorTitle);
            profile.colors[1].colors.colorLink =
                    f.ReadInteger("NIGHT", "colorlink", profile.colors[1].colors.colorLink);

            profile.colors[0].colors.colorBold =
                    f.ReadInteger("DAY", "colorcustom1", profile.colors[0].colors.colorBold);
            profile.colors[0].colors.colorItalic =
                    f.ReadInteger("DAY", "colorcustom2", profile.colors[0].colors.colorItalic);
            profile.colors[0].colors.colorBoldItalic =
                    f.ReadInteger("DAY", "colorcustom3", profile.colors[0].colors.colorBoldItalic);
            profile.colors[0].colors.colorCode =
                    f.ReadInteger("DAY", "colorcustom4", profile.colors[0].colors.colorCode);

            profile.colors[0].colors.overrideColorBold =
                    f.ReadBool("DAY", "ovrbold", profile.colors[0].colors.overrideColorBold);
            profile.colors[0].colors.overrideColorItalic =
                    f.ReadBool("DAY", "ovritalic", profile.colors[0].colors.overrideColorItalic);
            profile.colors[0].colors.overrideColorBoldItalic =
                    f.ReadBool("DAY", "ovrbolditalic", profile.colors[0].colors.overrideColorBoldItalic);
            profile.colors[0].colors.overrideColorCode =
                    f.ReadBool("DAY", "ovrcode", profile.colors[0].colors.overrideColorCode);

            profile.colors[1].colors.colorBold =
                    f.ReadInteger("NIGHT", "colorcustom1", profile.colors[1].colors.colorBold);
            profile.colors[1].colors.colorItalic =
                    f.ReadInteger("NIGHT", "colorcustom2", profile.colors[1].colors.colorItalic);
            profile.colors[1].colors.colorBoldItalic =
                    f.ReadInteger("NIGHT", "colorcustom3", profile.colors[1].colors.colorBoldItalic);
            profile.colors[1].colors.colorCode =
                    f.ReadInteger("NIGHT", "colorcustom4", profile.colors[1].colors.colorCode);

            profile.colors[1].colors.overrideColorBold =
                    f.ReadBool("NIGHT", "ovrbold", profile.colors[1].colors.overrideColorBold);
            profile.colors[1].colors.overrideColorItalic =
                    f.ReadBool("NIGHT", "ovritalic", profile.colors[1].colors.overrideColorItalic);
            profile.colors[1].colors.overrideColorBoldItalic =
                    f.ReadBool("NIGHT", "ovrbolditalic", profile.colors[1].colors.overrideColorBoldItalic);
            profile.colors[1].colors.overrideColorCode =
                    f.ReadBool("NIGHT", "ovrcode", profile.colors[1].colors.overrideColorCode);
        }

        int temp;
        String tempS;

        // Each autoscroll time restarts from the resource default before reading, so a profile
        // without the key does not inherit the previous profile's time, and an out-of-range stored
        // value also leaves the default.
        profile.colors[0].autoscrollTime = mainApp.globalRes.getInteger(R.integer.default_autoscrolltime);
        temp = f.ReadInteger("DAY", "autoscrolltime", profile.colors[0].autoscrollTime);
        if (temp >= AUTOSCROLLTIME_MIN && temp <= AUTOSCROLLTIME_MAX)
            profile.colors[0].autoscrollTime = temp;

        profile.colors[1].autoscrollTime = mainApp.globalRes.getInteger(R.integer.default_autoscrolltime);
        temp = f.ReadInteger("NIGHT", "autoscrolltime", profile.colors[1].autoscrollTime);
        if (temp >= AUTOSCROLLTIME_MIN && temp <= AUTOSCROLLTIME_MAX)
            profile.colors[1].autoscrollTime = temp;

        profile.prf.emptyLineHeight = f.ReadInteger("PROFILE", "heightemptyline", profile.prf.emptyLineHeight);

        // Non-pro builds read only the body font slot; the others keep their defaults.
        int fcount = mainApp.proMode ? 8 : 1;
        String es = null;
        // es is the ini key suffix for each font slot
        for (int s = 0; s < fcount; s++) {
            if (s == 0)
                es = "";
            else if (s == 1)
                es = "mono";
            else if (s == 2)
                es = "title";
            else if (s == 3)
                es = "fletter";
            else if (s > 3)
                es = Integer.toString(s);

            profile.fonts[0].font_bolds[s] = f.ReadBool("PROFILE", "fontbold" + es, profile.fonts[0].font_bolds[s]);
            profile.fonts[0].font_italics[s] = f.ReadBool("PROFILE", "fontitalic" + es, profile.fonts[0].font_italics[s]);
            profile.fonts[0].font_widths[s] = f.ReadInteger("PROFILE", "fontwidth" + es, profile.fonts[0].font_widths[s]);
            // The first-letter slot has no interline key, so its interline keeps its earlier
            // value.
            if (s != 3)
                profile.fonts[0].font_interlines[s] = f.ReadInteger("PROFILE", "interline" + es, profile.fonts[0].font_interlines[s]);

            // The default is the current name, so a missing key keeps it, while a stored blank
            // name clears the slot to null.
            tempS = f.ReadString("PROFILE", "fontname" + es, profile.fonts[0].font_names[s]);
            profile.fonts[0].font_names[s] = null;

            if (tempS != null && tempS.trim().length() > 0)
                profile.fonts[0].font_names[s] = tempS;

            // Slot 0 is stored as text and parsed as a float, falling back to the current size if
            // parsing fails. The other slots are read as integers, so fractional sizes in those
            // slots are truncated.
            if (s == 0) {
                tempS = f.ReadString("PROFILE", "fontsize", Float.toString(profile.fonts[0].font_sizes[s]));
                profile.fonts[0].font_sizes[s] = finit.customStringToFloat(tempS, profile.fonts[0].font_sizes[s]);
            } else
                profile.fonts[0].font_sizes[s] = f.ReadInteger("PROFILE", "fontsize" + es, (int) profile.fonts[0].font_sizes[s]);

            profile.fonts[0].font_weight[s] = f.ReadInteger("PROFILE", "fontweight" + es, profile.fonts[0].font_weight[s]);

            profile.fonts[0].font_letterspacing[s] = f.ReadInteger("PROFILE", "fontletspace" + es, profile.fonts[0].font_letterspacing[s]);

            profile.fonts[0].font_spacewidths[s] = f.ReadInteger("PROFILE", "fontspacewidth" + es, profile.fonts[0].font_spacewidths[s]);
            // Space width must be 5..13; anything else becomes 10.
            if (profile.fonts[0].font_spacewidths[s] < 5 || profile.fonts[0].font_spacewidths[s] > 13)
                profile.fonts[0].font_spacewidths[s] = 10;
        }

        // Status margins from PROFILE go into the day colour set, and those from NIGHT go into the
        // night set.
        profile.colors[0].colors.statusTopMargin = f.ReadInteger("PROFILE", "statustop", profile.colors[0].colors.statusTopMargin);
        profile.colors[0].colors.statusBottomMargin = f.ReadInteger("PROFILE", "statusbottom", profile.colors[0].colors.statusBottomMargin);

        profile.fonts[0].first_letter_shift = f.ReadInteger("PROFILE", "fontshiftfleta", profile.fonts[0].first_letter_shift);

        profile.fonts[0].notes_size = f.ReadInteger("PROFILE", "fontsizenotes", profile.fonts[0].notes_size);
        profile.fonts[0].cleartype = f.ReadBool("PROFILE", "fontcleartype", profile.fonts[0].cleartype);

        // Same per-slot reads as the loop above, but from the NIGHT section into fonts[1],
        // including the same slot-3 and size rules.
        for (int s = 0; s < fcount; s++) {
            if (s == 0) es = ""; else
                if (s == 1) es = "mono"; else
                    if (s == 2) es = "title"; else
                        if (s == 3) es = "fletter"; else
                            if (s > 3) es = Integer.toString(s);

            profile.fonts[1].font_bolds[s] = f.ReadBool("NIGHT", "fontbold" + es, profile.fonts[1].font_bolds[s]);
            profile.fonts[1].font_italics[s] = f.ReadBool("NIGHT", "fontitalic" + es, profile.fonts[1].font_italics[s]);
            profile.fonts[1].font_widths[s] = f.ReadInteger("NIGHT", "fontwidth" + es, profile.fonts[1].font_widths[s]);
            if (s != 3)
                profile.fonts[1].font_interlines[s] = f.ReadInteger("NIGHT", "interline" + es, profile.fonts[1].font_interlines[s]);

            tempS = f.ReadString("NIGHT", "fontname" + es, profile.fonts[1].font_names[s]);
            profile.fonts[1].font_names[s] = null;

            if (tempS != null && tempS.trim().length() > 0)
                profile.fonts[1].font_names[s] = tempS;

            if (s == 0) {
                tempS = f.ReadString("NIGHT", "fontsize", Float.toString(profile.fonts[1].font_sizes[s]));
                profile.fonts[1].font_sizes[s] = finit.customStringToFloat(tempS, profile.fonts[1].font_sizes[s]);
            } else
                profile.fonts[1].font_sizes[s] = f.ReadInteger("NIGHT", "fontsize" + es, (int) profile.fonts[1].font_sizes[s]);

            profile.fonts[1].font_weight[s] = f.ReadInteger("NIGHT", "fontweight" + es, profile.fonts[1].font_weight[s]);

            profile.fonts[1].font_letterspacing[s] = f.ReadInteger("NIGHT", "fontletspace" + es, profile.fonts[1].font_letterspacing[s]);

            profile.fonts[1].font_spacewidths[s] = f.ReadInteger("NIGHT", "fontspacewidth" + es, profile.fonts[1].font_spacewidths[s]);
            if (profile.fonts[1].font_spacewidths[s] < 5 || profile.fonts[1].font_spacewidths[s] > 13)
                profile.fonts[1].font_spacewidths[s] = 10;
        }

        profile.colors[1].colors.statusTopMargin = f.ReadInteger("NIGHT", "statustop", profile.colors[1].colors.statusTopMargin);
        profile.colors[1].colors.statusBottomMargin = f.ReadInteger("NIGHT", "statusbottom", profile.colors[1].colors.statusBottomMargin);

        profile.fonts[1].first_letter_shift = f.ReadInteger("NIGHT", "fontshiftfleta", profile.fonts[1].first_letter_shift);

        profile.fonts[1].notes_size = f.ReadInteger("NIGHT", "fontsizenotes", profile.fonts[1].notes_size);
        profile.fonts[1].cleartype = f.ReadBool("NIGHT", "fontcleartype", profile.fonts[1].cleartype);

        // With fontUnion or marginUnion set, night mode uses slot 0 fonts or margins, so the NIGHT
        // values read above are then unused.
        profile.fontUnion = f.ReadBool("PROFILE", "fontunion", profile.fontUnion);
        profile.marginUnion = f.ReadBool("PROFILE", "marginunion", profile.marginUnion);


        // twocolumn -1 means automatic, the only case in which calculateAutoColumn does any work.
        options.autoTwoColumns = f.ReadInteger("PROFILE", "twocolumn", options.autoTwoColumns);

        // The two-column scale is kept only in 25..80; otherwise the current value stays.
        temp = f.ReadInteger("PROFILE", "twocolumncount", options.autoTwoColumnsScale);
        if (temp >= 25 && temp <= 80)
            options.autoTwoColumnsScale = temp;


        // Negative margins become 0, except the right margin, which has a floor of 2.
        profile.margins[0].marginTop = f.ReadInteger("PROFILE", "mtop", profile.margins[0].marginTop);
        if (profile.margins[0].marginTop < 0)
            profile.margins[0].marginTop = 0;
        profile.margins[0].marginLeft = f.ReadInteger("PROFILE", "mleft", profile.margins[0].marginLeft);
        if (profile.margins[0].marginLeft < 0)
            profile.margins[0].marginLeft = 0;
        profile.margins[0].marginRight = f.ReadInteger("PROFILE", "mright", profile.margins[0].marginRight);
        if (profile.margins[0].marginRight < 2)
            profile.margins[0].marginRight = 2;
        profile.margins[0].marginBottom = f.ReadInteger("PROFILE", "mbottom", profile.margins[0].marginBottom);
        if (profile.margins[0].marginBottom < 0)
            profile.margins[0].marginBottom = 0;
        // The percent flag is read per slot, like the margins.
        profile.margins[0].marginInPercent = f.ReadBool("PROFILE", "percentmargin", profile.margins[0].marginInPercent);

        profile.margins[1].marginTop = f.ReadInteger("NIGHT", "mtop", profile.margins[1].marginTop);
        if (profile.margins[1].marginTop < 0)
            profile.margins[1].marginTop = 0;
        profile.margins[1].marginLeft = f.ReadInteger("NIGHT", "mleft", profile.margins[1].marginLeft);
        if (profile.margins[1].marginLeft < 0)
            profile.margins[1].marginLeft = 0;
        profile.margins[1].marginRight = f.ReadInteger("NIGHT", "mright", profile.margins[1].marginRight);
        if (profile.margins[1].marginRight < 2)
            profile.margins[1].marginRight = 2;
        profile.margins[1].marginBottom = f.ReadInteger("NIGHT", "mbottom", profile.margins[1].marginBottom);
        if (profile.margins[1].marginBottom < 0)
            profile.margins[1].marginBottom = 0;
        profile.margins[1].marginInPercent = f.ReadBool("NIGHT", "percentmargin", profile.margins[1].marginInPercent);

        // These layout flags are shared by day and night and come only from PROFILE.
        profile.prf.justify = f.ReadBool("PROFILE", "justify", profile.prf.justify);
        profile.prf.first_letter_mode = f.ReadInteger("PROFILE", "firstletter", profile.prf.first_letter_mode);
        profile.prf.first_letter_extened = f.ReadInteger("PROFILE", "firstletternum", profile.prf.first_letter_extened);

        profile.prf.handingPunctuation = f.ReadBool("PROFILE", "handgingpunctuation", profile.prf.handingPunctuation);
        profile.prf.paragraphSpacing = f.ReadInteger("PROFILE", "paragraphspacing",profile.prf.paragraphSpacing);
        profile.prf.verticalAlign = f.ReadBool("PROFILE", "verticalalign",profile.prf.verticalAlign);
        profile.prf.englishIdent = f.ReadBool("PROFILE", "engtextident",profile.prf.englishIdent);

        profile.prf.sectionNewScreen = f.ReadBool("PROFILE", "sectiononnewpage",profile.prf.sectionNewScreen);
        profile.prf.keepOneItem = f.ReadBool("PROFILE", "keeponeitem",profile.prf.keepOneItem);

        // Re-points prf at the active slots, since the arrays were filled in place and isDay may
        // have changed.
        initializeProfile();
    }

    /**
     * Inverse of hex2str: each UTF-16 unit becomes four lowercase hex digits, left-padded with
     * zeros, so "A/" becomes "0041002f", and null becomes an empty string. hex2str parses
     * lowercase as well, so a round trip returns the original text.
     */
    private String str2hex(String data) {
        if (data == null) return "";
        StringBuilder hex = new StringBuilder();
        StringBuilder b = new StringBuilder();

        hex.setLength(0);
        for (int i = 0; i < data.length(); i += 1) {
            b.setLength(0);
            b.append(Integer.toHexString(data.charAt(i)));
            while (b.length() < 4) b.insert(0,'0');
            hex.append(b);
        }
        return hex.toString();
    }

    /**
     * Logs without the warning flag; the two-argument form passes it on.
     */
    private void log(String msg) {
        log(msg, false);
    }

    /**
     * Keeps only the characters isCorrectSyncChar accepts, so "my name!" becomes "myname". Null
     * input gives an empty string.
     */
    public String getCorrectSyncName(String str) {
        StringBuilder b = new StringBuilder();

        if (str != null)
            for (int i = 0; i < str.length(); i++)
                if (isCorrectSyncChar(str.charAt(i)))
                    b.append(str.charAt(i));

        return b.toString();
    }

    /**
     * Writes the profile into the given ini object without flushing it; callers then call
     * UpdateFile. Keys match loadProfile's, and base colours are masked to 24 bits, so the alpha
     * the setters add is not stored. Base colours are written only on devAll0; backgrounds and
     * clock flags only in pro mode.
     */
    private void saveProfile(TMemIniFile2 m) {
        // On these two model types the title, link and first-letter colours are not written.
        boolean isOnyxMonoOrOld = mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_mono) || mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old);

        if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
            m.WriteInteger("DAY", "colortext", profile.colors[0].colors.colorText & 0xffffff);
            m.WriteInteger("DAY", "colorbg", profile.colors[0].colors.colorBack & 0xffffff);
            m.WriteInteger("DAY", "colorstatus", profile.colors[0].colorStatus & 0xffffff);
            m.WriteInteger("DAY", "ovrstatusback", profile.colors[0].overrideColorStatusBack);
            m.WriteInteger("DAY", "colorstatusback", profile.colors[0].colorStatusBack & 0xffffff);
            m.WriteInteger("DAY", "colorline", profile.colors[0].colorLine & 0xffffff);
            m.WriteInteger("DAY", "colorcustom1", profile.colors[0].colors.colorBold);
            m.WriteInteger("DAY", "colorcustom2", profile.colors[0].colors.colorItalic);
            m.WriteInteger("DAY", "colorcustom3", profile.colors[0].colors.colorBoldItalic);
            m.WriteInteger("DAY", "colorcustom4", profile.colors[0].colors.colorCode);
            m.WriteBool("DAY", "ovrbold", profile.colors[0].colors.overrideColorBold);
            m.WriteBool("DAY", "ovritalic", profile.colors[0].colors.overrideColorItalic);
            m.WriteBool("DAY", "ovrbolditalic", profile.colors[0].colors.overrideColorBoldItalic);
            m.WriteBool("DAY", "ovrcode", profile.colors[0].colors.overrideColorCode);
            if (mainApp.proMode) {
                m.WriteString("DAY", "bgname", profile.colors[0].backgrndName1);
                m.WriteString("DAY", "bgnametwopage", profile.colors[0].backgrndName2);
                m.WriteInteger("DAY", "bgtype", profile.colors[0].colors.backgroundMode);
            }

            m.WriteInteger("NIGHT", "colortext", profile.colors[1].colors.colorText & 0xffffff);
            m.WriteInteger("NIGHT", "colorbg", profile.colors[1].colors.colorBack & 0xffffff);
            m.WriteInteger("NIGHT", "colorstatus", profile.colors[1].colorStatus & 0xffffff);
            m.WriteInteger("NIGHT", "ovrstatusback", profile.colors[1].overrideColorStatusBack);
            m.WriteInteger("NIGHT", "colorstatusback", profile.colors[1].colorStatusBack & 0xffffff);
            m.WriteInteger("NIGHT", "colorline", profile.colors[1].colorLine & 0xffffff);
            m.WriteInteger("NIGHT", "colorcustom1", profile.colors[1].colors.colorBold);
            m.WriteInteger("NIGHT", "colorcustom2", profile.colors[1].colors.colorItalic);
            m.WriteInteger("NIGHT", "colorcustom3", profile.colors[1].colors.colorBoldItalic);
            m.WriteInteger("NIGHT", "colorcustom4", profile.colors[1].colors.colorCode);
            m.WriteBool("NIGHT", "ovrbold", profile.colors[1].colors.overrideColorBold);
            m.WriteBool("NIGHT", "ovritalic", profile.colors[1].colors.overrideColorItalic);
            m.WriteBool("NIGHT", "ovrbolditalic", profile.colors[1].colors.overrideColorBoldItalic);
            m.WriteBool("NIGHT", "ovrcode", profile.colors[1].colors.overrideColorCode);
            if (mainApp.proMode) {
                m.WriteString("NIGHT", "bgname", profile.colors[1].backgrndName1);
                m.WriteString("NIGHT", "bgnametwopage", profile.colors[1].backgrndName2);
                m.WriteInteger("NIGHT", "bgtype", profile.colors[1].colors.backgroundMode);
            }
        }

            // Autoscroll times are written on every device type, unlike the colours above.
            m.WriteInteger("DAY", "autoscrolltime", profile.colors[0].autoscrollTime);
            m.WriteInteger("NIGHT", "autoscrolltime", profile.colors[1].autoscrollTime);

        if (mainApp.proMode) {
            m.WriteBool("DAY", "clockut", profile.colors[0].colors.clockUnderText);
            m.WriteBool("NIGHT", "clockut", profile.colors[1].colors.clockUnderText);
        }

        if (!isOnyxMonoOrOld) {
            m.WriteInteger("DAY", "colorlink", profile.colors[0].colors.colorLink & 0xffffff);
            m.WriteInteger("DAY", "colorfletter", profile.colors[0].colors.colorFlet & 0xffffff);
            m.WriteInteger("DAY", "colortitle", profile.colors[0].colors.colorTitle & 0xffffff);
            m.WriteInteger("NIGHT", "colorlink", profile.colors[1].colors.colorLink & 0xffffff);
            m.WriteInteger("NIGHT", "colorfletter", profile.colors[1].colors.colorFlet & 0xffffff);
            m.WriteInteger("NIGHT", "colortitle", profile.colors[1].colors.colorTitle & 0xffffff);
        }
        // Pro builds write all eight font slots and others only the body slot, with the same
        // suffixes loadProfile reads.
        int cntFonts = mainApp.proMode ? 8 : 1;
        String ext = null;
        for (int ii = 0; ii < cntFonts; ii += 1) {
            if (ii == 0)
                ext = "";
            else if (ii == 1)
                ext = "mono";
            else if (ii == 2)
                ext = "title";
            else if (ii == 3)
                ext = "fletter";
            else if (ii > 3)
                ext = Integer.toString(ii);

            m.WriteBool("PROFILE", "fontbold" + ext, profile.fonts[0].font_bolds[ii]);
            m.WriteBool("PROFILE", "fontitalic" + ext, profile.fonts[0].font_italics[ii]);
            m.WriteInteger("PROFILE", "fontwidth" + ext, profile.fonts[0].font_widths[ii]);
            m.WriteString("PROFILE", "fontname" + ext, profile.fonts[0].font_names[ii]);
            m.WriteInteger("PROFILE", "fontweight" + ext, profile.fonts[0].font_weight[ii]);
            m.WriteInteger("PROFILE", "fontletspace" + ext, profile.fonts[0].font_letterspacing[ii]);
            m.WriteInteger("PROFILE", "fontspacewidth" + ext, profile.fonts[0].font_spacewidths[ii]);

            if (ii != 3) m.WriteInteger("PROFILE", "interline" + ext, profile.fonts[0].font_interlines[ii]);
            // The body size is written as a float and the other slots as truncated integers,
            // matching how loadProfile reads them back.
            if (ii == 0)
                m.WriteFloat("PROFILE", "fontsize", profile.fonts[0].font_sizes[ii]);
            else
                m.WriteInteger("PROFILE", "fontsize" + ext, (int)profile.fonts[0].font_sizes[ii]);
        }
        m.WriteInteger("PROFILE", "heightemptyline", profile.prf.emptyLineHeight);
        m.WriteInteger("PROFILE", "statustop", profile.colors[0].colors.statusTopMargin);
        m.WriteInteger("PROFILE", "statusbottom", profile.colors[0].colors.statusBottomMargin);
        m.WriteInteger("PROFILE", "fontshiftfleta", profile.fonts[0].first_letter_shift);
        m.WriteInteger("PROFILE", "fontsizenotes", profile.fonts[0].notes_size);
        m.WriteBool("PROFILE", "fontcleartype", profile.fonts[0].cleartype);

        for (int ii = 0; ii < cntFonts; ii += 1) {
            if (ii == 0)
                ext = "";
            else if (ii == 1)
                ext = "mono";
            else if (ii == 2)
                ext = "title";
            else if (ii == 3)
                ext = "fletter";
            else if (ii > 3)
                ext = Integer.toString(ii);

            m.WriteBool("NIGHT", "fontbold" + ext, profile.fonts[1].font_bolds[ii]);
            m.WriteBool("NIGHT", "fontitalic" + ext, profile.fonts[1].font_italics[ii]);
            m.WriteInteger("NIGHT", "fontwidth" + ext, profile.fonts[1].font_widths[ii]);
            m.WriteString("NIGHT", "fontname" + ext, profile.fonts[1].font_names[ii]);
            m.WriteInteger("NIGHT", "fontweight" + ext, profile.fonts[1].font_weight[ii]);
            m.WriteInteger("NIGHT", "fontletspace" + ext, profile.fonts[1].font_letterspacing[ii]);
            m.WriteInteger("NIGHT", "fontspacewidth" + ext, profile.fonts[1].font_spacewidths[ii]);

            if (ii != 3) m.WriteInteger("NIGHT", "interline" + ext, profile.fonts[1].font_interlines[ii]);
            if (ii == 0)
                m.WriteFloat("NIGHT", "fontsize", profile.fonts[1].font_sizes[ii]);
            else
                m.WriteInteger("NIGHT", "fontsize" + ext, (int)profile.fonts[1].font_sizes[ii]);
        }
        m.WriteInteger("NIGHT", "statustop", profile.colors[1].colors.statusTopMargin);
        m.WriteInteger("NIGHT", "statusbottom", profile.colors[1].colors.statusBottomMargin);
        m.WriteInteger("NIGHT", "fontshiftfleta", profile.fonts[1].first_letter_shift);
        m.WriteInteger("NIGHT", "fontsizenotes", profile.fonts[1].notes_size);
        m.WriteBool("NIGHT", "fontcleartype", profile.fonts[1].cleartype);

        // The union flags, the two-column mode and the day margins go to PROFILE, and the night
        // margins to NIGHT.
        m.WriteBool("PROFILE", "fontunion", profile.fontUnion);
        m.WriteBool("PROFILE", "marginunion", profile.marginUnion);
        m.WriteInteger("NIGHT", "fontshiftfleta", profile.fonts[1].first_letter_shift);
        m.WriteInteger("PROFILE", "twocolumn", options.autoTwoColumns);
        m.WriteInteger("PROFILE", "mtop", profile.margins[0].marginTop);
        m.WriteInteger("PROFILE", "mleft", profile.margins[0].marginLeft);
        m.WriteInteger("PROFILE", "mright", profile.margins[0].marginRight);
        m.WriteInteger("PROFILE", "mbottom", profile.margins[0].marginBottom);
        m.WriteBool("PROFILE", "percentmargin", profile.margins[0].marginInPercent);

        m.WriteInteger("NIGHT", "mtop", profile.margins[1].marginTop);
        m.WriteInteger("NIGHT", "mleft", profile.margins[1].marginLeft);
        m.WriteInteger("NIGHT", "mright", profile.margins[1].marginRight);
        m.WriteInteger("NIGHT", "mbottom", profile.margins[1].marginBottom);
        m.WriteBool("NIGHT", "percentmargin", profile.margins[1].marginInPercent);

        // Only these layout flags are written; the firstletternum key that loadProfile reads is
        // not among them.
        m.WriteBool("PROFILE", "justify", profile.prf.justify);
        m.WriteInteger("PROFILE", "firstletter", profile.prf.first_letter_mode);
        m.WriteBool("PROFILE", "handgingpunctuation", profile.prf.handingPunctuation);
        m.WriteInteger("PROFILE", "paragraphspacing", profile.prf.paragraphSpacing);
        m.WriteBool("PROFILE", "verticalalign", profile.prf.verticalAlign);
        m.WriteBool("PROFILE", "engtextident", profile.prf.englishIdent);
        m.WriteBool("PROFILE", "sectiononnewpage", profile.prf.sectionNewScreen);
        m.WriteBool("PROFILE", "keeponeitem", profile.prf.keepOneItem);
    }

    /**
     * Moves settings left in the device restore path into place before loading. Each file is used
     * only when it is a readable, writable, non-empty regular file, and is deleted after a
     * successful copy; every failure is logged, not thrown.
     */
    private void replaceFileBeforeStart() {
        File fTo = new File(fileNamePortable);

        File fFrom = new File(mainApp.device.restorePath + "alrxsettings.ini");
        if (fFrom.exists() && fFrom.canRead() && fFrom.canWrite() && fFrom.isFile() && fFrom.length() > 0) {
            if (!mainApp.device.copyFileToFile(fFrom.getAbsolutePath(), fTo.getAbsolutePath())) {
                log ("restore ini error " + fFrom.getAbsolutePath(), true);
            } else {
                if (!fFrom.delete()) {
                    log ("delete after restore ini error " + fFrom.getAbsolutePath(), true);
                }
            }
        }

        // Ten restore slots, alrx0..alrx9, map to exeName.0.profile through exeName.9.profile in
        // the config path.
        for (int ii = 0; ii < 10; ii++) {
            fFrom = new File(mainApp.device.restorePath + "alrx" + Integer.toString(ii) + ".profile");
            if (fFrom.exists() && fFrom.canRead() && fFrom.canWrite() && fFrom.isFile() && fFrom.length() > 0) {
                if (!mainApp.device.copyFileToFile(fFrom.getAbsolutePath(), mainApp.device.configPath +
                        mainApp.device.exeName + "." + Integer.toString(ii) + ".profile")) {
                    log("restore profile " + ii + " error ", true);
                } else {
                    if (!fFrom.delete()) {
                        log ("delete after restore profile " + ii + " error " + fFrom.getAbsolutePath(), true);
                    }
                }
            }
        }
    }

    /**
     * Colours always follow isDay; unlike fonts and margins, they have no union flag.
     */
    public TProfileColors getActiveProfileColor() {
        return profile.colors[isDay ? 0 : 1];
    }

    /**
     * Any non-zero mode turns fullscreen off, and 0 turns it on with mode 1; the device then
     * applies the change.
     */
    public void changeFullScreen() {
        if (screen.isFullScreen != 0) {
            screen.isFullScreen = 0;
        } else {
            screen.isFullScreen = 1;
        }
        mainApp.device.setFullScreen();
    }

    /**
     * With unionBacklight set, night mode uses the day values, so both modes share one backlight
     * setting.
     */
    public boolean getAutoBacklight() {
        if (isDay || screen.unionBacklight)
            return screen.autoBacklightDay;
        else return screen.autoBacklightNight;
    }

    public int getBacklight() {
        if (isDay || screen.unionBacklight)
            return screen.levelBacklightDay;
        else return screen.levelBacklightNight;
    }

    /**
     * Only asks the device to save its screen state; the settings are not written here.
     */
    public void freeAll() {
        mainApp.device.saveScreen();
        log("free> 1");
    }

    /**
     * Flips the slot and re-points prf, so the new colours, fonts and margins take effect
     * together.
     */
    public void dayToNight() {
        isDay = !isDay;
        initializeProfile();
    }

    /**
     * Returns the lower-cased language code of the base context's configuration locale, or an
     * empty string when the code is null.
     */
    public String appUseLocale() {
        Locale locale = mainApp.appInstance.getBaseContext().getResources().getConfiguration().locale;
        String use_locale = locale.getLanguage();
        if (use_locale == null) use_locale = "";

        return use_locale.toLowerCase();
    }

    /**
     * Looks up intopt.appLang in the settings_common_langstrreal array. It returns null for an
     * index out of range or an empty entry, which loadAll uses to reset the index to 0.
     */
    public String getAppLang() {
        final String[] strLangReal = mainApp.globalRes.getStringArray(R.array.settings_common_langstrreal);

        if (intopt.appLang >= 0 && intopt.appLang < strLangReal.length) {
            if (strLangReal[intopt.appLang].length() == 0)
                return null;
            return strLangReal[intopt.appLang];
        } else
            return null;
    }

    /**
     * Lowers the active body size by one step with no lower bound. With fontUnion set, night mode
     * changes the day slot.
     */
    public float decFontSize() {
        getActiveProfileFont().font_sizes[0] -= options.fontChangeStep;
        return getActiveProfileFont().font_sizes[0];
    }

    /**
     * Works only in automatic mode (autoTwoColumns == -1); otherwise it returns false and leaves
     * autoTwoColumnsValue alone. Returns true only when the newly computed value differs from the
     * previous one.
     */
    public boolean calculateAutoColumn(int itemReal, int itemvirt) {
        if (options.autoTwoColumns != -1) return false;

        boolean oldValue = options.autoTwoColumnsValue;
        // The body size is scaled by dpiMultiplier and truncated before it is multiplied by
        // autoTwoColumnsScale.
        int sizeText = (int) (getActiveProfileFont().font_sizes[0] * mainApp.dpiMultiplier);
        int maxmargin = finit.MARGINS_VALUE > 0 ? finit.MARGINS_VALUE : Math.min(itemReal >> 1, itemvirt);

        int ml = getActiveProfileMargins().marginLeft;
        int mr = getActiveProfileMargins().marginRight;

        // Margin values are units of one fiftieth of maxmargin. maxmargin is finit.MARGINS_VALUE
        // when that is positive, else the smaller of half of itemReal and itemvirt.
        float pxPerMarginUnit = maxmargin / 50f;

        // Two columns turn on only when the scaled base font times the scale fits the width left
        // between the margins and that width is over 60% of itemReal. With itemReal 1000, itemvirt
        // 800 and MARGINS_VALUE 0, maxmargin is 500 and pxPerMarginUnit is 10, so margins of 5 and 5
        // remove 50 pixels each, leaving 900 against a limit of 600.
        options.autoTwoColumnsValue = sizeText * options.autoTwoColumnsScale < (itemReal - (int) (ml * pxPerMarginUnit) - (int) (mr * pxPerMarginUnit)) &&
                (itemReal - (int) (ml * pxPerMarginUnit) - (int) (mr * pxPerMarginUnit)) > ((float)itemReal * 0.6);

        return oldValue != options.autoTwoColumnsValue;
    }

    /**
     * Night mode uses slot 1 unless fontUnion is set, in which case both modes share slot 0.
     */
    public AlPublicProfileFonts getActiveProfileFont() {
        int usernightmode =  (isDay ? 0 : 1);

        if (profile.fontUnion) usernightmode = 0;

        return profile.fonts[usernightmode];
    }

    /**
     * Same rule as the fonts, driven by marginUnion.
     */
    public AlPublicProfileMargins getActiveProfileMargins() {
        int usernightmode =  (isDay ? 0 : 1);

        if (profile.marginUnion) usernightmode = 0;

        return profile.margins[usernightmode];
    }

    /**
     * Deletes a numbered profile file. The profile in use is refused with false; null returns true
     * without deleting anything. A missing or unwritable file gives false.
     */
    public boolean clearProfile(TInternalOptions.PROFILE_NUMS p) {
        try {
            if (lock()) {
                if (p == intopt.lastLoadedProfile) return false;
                if (p == null) return true;

                // profileExists uses the cached existence table, which updateState(false) fills
                // only on its first call.
                String fname = profileExists(p);
                if (fname != null) {
                    File profileFile = new File(fname);
                    if (profileFile.canWrite()) {
                        return profileFile.delete();
                    }
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            unlock();
        }
        return false;
    }

    /**
     * Returns null when no download path is set; loadAll already turns an empty or invalid path
     * into null.
     */
    public String dirForDownloads() {
        if (options.opdsDownloadPath != null && options.opdsDownloadPath.length() > 0)
            return options.opdsDownloadPath;
        return null;
    }

    /**
     * Builds category labels for a list, always seven entries: "none" plus six categories, or six
     * categories plus "all". A null category shows its built-in label.
     */
    public String[] getFavorArray(boolean allvalue, boolean withoutDefault) {
        String[] favs = new String[7];
        int ii = 0;
        if (!allvalue)
            favs[ii++] = mainApp.main_context.getString(R.string.dialog_favorites_none);
        // In default mode the categories are listed in the order 0, 2, 4, 1, 3, 5. withoutDefault
        // forces the plain order 0 to 5.
        if (mainApp.pref.options.favorIsDefault && !withoutDefault) {
            favs[ii++] = (options.favorCategories[0] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_needread) : options.favorCategories[0]);
            favs[ii++] = (options.favorCategories[2] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_alreadyread) : options.favorCategories[2]);
            favs[ii++] = (options.favorCategories[4] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_maybelater) : options.favorCategories[4]);
            favs[ii++] = (options.favorCategories[1] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_musthave) : options.favorCategories[1]);
            favs[ii++] = (options.favorCategories[3] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_trash) : options.favorCategories[3]);
            favs[ii++] = (options.favorCategories[5] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_strange) : options.favorCategories[5]);
        } else {
            favs[ii++] = (options.favorCategories[0] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_needread) : options.favorCategories[0]);
            favs[ii++] = (options.favorCategories[1] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_musthave) : options.favorCategories[1]);
            favs[ii++] = (options.favorCategories[2] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_alreadyread) : options.favorCategories[2]);
            favs[ii++] = (options.favorCategories[3] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_trash) : options.favorCategories[3]);
            favs[ii++] = (options.favorCategories[4] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_maybelater) : options.favorCategories[4]);
            favs[ii++] = (options.favorCategories[5] == null ? mainApp.main_context.getString(
                    R.string.dialog_favorites_strange) : options.favorCategories[5]);
        }
        if (allvalue)
            favs[ii++] = mainApp.main_context.getString(R.string.dialog_favorites_all);


        return favs;
    }

    /**
     * Style numbers are 1 bold, 2 italic, 3 bold-italic and 4 code. Any other number reports
     * false.
     */
    public boolean getHighlightStyle(int val) {
        switch (val) {
            case 1: return profile.colors[(isDay ? 0 : 1)].colors.overrideColorBold;
            case 2: return profile.colors[(isDay ? 0 : 1)].colors.overrideColorItalic;
            case 3: return profile.colors[(isDay ? 0 : 1)].colors.overrideColorBoldItalic;
            case 4: return profile.colors[(isDay ? 0 : 1)].colors.overrideColorCode;
        }
        return false;
    }

    /**
     * On devices that are not standard, night mode swaps roles: accent and text take the back
     * colour, and back takes the accent colour. Every result gets full alpha.
     */
    public int getMenuAccentColor() {
        int cc = intopt.menuAccentColor;
        if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart) && !isDay)
            cc = intopt.menuBackColor;
        return cc | 0xff000000;
    }
    public int getMenuBackColor() {
        int cc = intopt.menuBackColor;
        if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart) && !isDay)
            cc = intopt.menuAccentColor;
        return cc | 0xff000000;
    }
    public int getMenuTextColor() {
        int tcc = intopt.menuTextColor;
        if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart) && !isDay)
            tcc = intopt.menuBackColor;
        return tcc | 0xff000000;
    }
    /**
     * Keeps the RGB part and forces full alpha, with no day or night swap.
     */
    public int getMenuDisableColor() {
        int tcc = intopt.menuDisableColor;
        tcc = tcc & 0xffffff;
        return tcc | 0xff000000;
    }

    /**
     * True when the dialog's bit is set in the bookshelf bit set. A dialog that maps to 0 always
     * gives false.
     */
    public boolean getOpenDialogBookShelf(TBaseDialog.TYPE_DIALOG dlg) {
        return (getOpenDialogNumber(dlg) & options.scanFileBookShelf) != 0;
    }

    public boolean getOpenDialogMetadata(TBaseDialog.TYPE_DIALOG dlg) {
        return (getOpenDialogNumber(dlg) & options.scanFileMetadata) != 0;
    }

    /**
     * Tile view counts only when metadata is also on for that dialog, so clearing metadata hides
     * tiles without clearing the tile bit.
     */
    public boolean getOpenDialogTile(TBaseDialog.TYPE_DIALOG dlg) {
        int data = getOpenDialogNumber(dlg);
        return ((data & options.scanFileTile) != 0) && ((data & options.scanFileMetadata) != 0);
    }

    public GradientDrawable getRadiusDrawable(boolean sel) {
        return getRadiusDrawable(false, sel);
    }

    /**
     * mutate() gives this drawable its own state, so changing its colour, stroke and radius does
     * not affect other users of the corner resource.
     */
    public GradientDrawable getRadiusDrawableForColorsDialog(int selColor) {
        GradientDrawable gd = (GradientDrawable) mainApp.globalRes.getDrawable(R.drawable.corner).mutate();

        gd.setColor(selColor);
        // The stroke width rounds dpiMultiplier to the nearest whole pixel: 1.5 gives 2. The
        // colour is the menu text colour at half alpha.
        gd.setStroke((int) (1 * mainApp.dpiMultiplier + 0.5f), 0x80000000 | (getMenuTextColor() & 0xFFFFFF));
        gd.setCornerRadius(7 * mainApp.dpiMultiplier);

        return gd;
    }

    /**
     * With fromProfile the stored status background is used. Otherwise the page background is used
     * on devices that are not standard, with the fullscreen skin, or when the override is 0, and
     * the status background in any other case. Full alpha is always added.
     */
    public int getStatusBackColor(boolean fromProfile) {
        return 0xFF000000 | (fromProfile ? profile.colors[(isDay ? 0 : 1)].colorStatusBack :
                ((!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart) || options.useFullscreenSkin || getUseStatusBackColor() == 0) ?
                profile.colors[(isDay ? 0 : 1)].colors.colorBack :
                profile.colors[(isDay ? 0 : 1)].colorStatusBack));
    }

    /**
     * Raises the active body size by one step with no upper bound. With fontUnion set, night mode
     * changes the day slot.
     */
    public float incFontSize() {
        getActiveProfileFont().font_sizes[0] += options.fontChangeStep;
        return getActiveProfileFont().font_sizes[0];
    }


    /**
     * Order matters here: defaults first, then the backups of the current files, then restore,
     * then loadAll, so stored keys override the defaults and the backups hold the settings from
     * before any restore.
     */
    public void initAll() {
        int i;

        taps.setDefault();

        bookCSS.setDefault();

        // Fullscreen defaults to on for the first device family and off elsewhere, before loadAll
        // reads the stored value.
        screen.isFullScreen = mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx) ? 1 : 0;

        // The portable file sits in the device config path and the internal file under the path
        // from finit.getRealFileName; both use exeName.
        fileNamePortable = mainApp.device.configPath + mainApp.device.exeName + ".ini";
        fileNameInternal = finit.getRealFileName(mainApp.main_context) + "/" + mainApp.device.exeName + ".int";

        // Copies the current portable file into the backup path; a failed copy is only logged.
        String fn = mainApp.device.backupPath + "alrxsettings.ini";
        if (mainApp.device.copyFileToFile(fileNamePortable, fn))
            log("create backup ini to " + fn);
        else
            log("error create backup ini to " + fn, true);

        // Backs up each valid numbered profile, 0..9, as alrxN.profile; missing, empty or
        // unreadable files are skipped.
        for (i = 0; i < 10; i++) {
            File profileFile = new File(mainApp.device.configPath + mainApp.device.exeName + "." +  Integer.toString(i) + ".profile");
            if (!(profileFile.exists() && profileFile.canRead() && profileFile.canWrite() && profileFile.isFile() && profileFile.length() > 0)) continue;
            if (!mainApp.device.copyFileToFile(profileFile.getAbsolutePath(),
                    mainApp.device.backupPath + "alrx" + Integer.toString(i) + ".profile"))
                log("backup profile " + i + " error ", true);
        }

        // Restore runs after the backup, so restored files become the ones that loadAll reads.
        replaceFileBeforeStart();

        // Animation defaults come before loadAll, so they apply only when the file lacks those
        // keys.
        animation.type = 0;
        animation.time = 400;
        animation.always = 1;

        // The status size is 1.2 times the default_fontsize resource: 20 gives 24, which
        // correctFontSize may then adjust.
        options.statusSize = (int) ((12f * mainApp.globalRes.getInteger(R.integer.default_fontsize)) / 10);
        options.statusSize = (int) mainApp.device.correctFontSize(options.statusSize);
        options.statusBold = false;

        // Below Android 8 (API 26) the status bar defaults to the menu colour.
        options.statusBarUseMenuColor = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;

        // Default fonts, colours and margins are set before loading, so every profile key that is
        // missing keeps a sensible value.
        loadDefaultProfile();
        isDay = true;
        screen.saved = false;

        // Clears the search history list before loading.
        findStr.str.clear();

        loadAll();
        log("initOwner> 1");
    }

    /**
     * Points prf at the colours, fonts and margins of the active slot. It must run after isDay,
     * fontUnion or marginUnion change, or prf keeps the old slot.
     */
    public void initializeProfile() {
        profile.prf.colors = getActiveProfileColor().colors;
        profile.prf.fonts = getActiveProfileFont();
        profile.prf.margins = getActiveProfileMargins();

        // Unless the status bar uses the menu colour, the activity's interface colours are updated
        // to match the profile.
        if (!mainApp.pref.options.statusBarUseMenuColor)
            APIWrap.changeInterfaceColor(mainApp.mainActivity, false);
    }

    /**
     * Tries profiles after the current one, wrapping from 9 to 1: with current 8 it tries 9, then
     * 1, 2 and so on. It returns the first number that loads, or -1 once it comes back to the
     * current profile.
     */
    public int loadNextProfile() {
        int profnum = mainApp.pref.intopt.lastLoadedProfile.getValue() + 1;
        if (profnum > 9) profnum = 1;

        while (true) {
            if (profnum == mainApp.pref.intopt.lastLoadedProfile.getValue()) return -1;
            if (loadProfile(TInternalOptions.PROFILE_NUMS.fromInt(profnum))) return profnum;

            if (++profnum > 9) profnum = 1;
        }
    }

    /**
     * Same search downwards, wrapping from 1 to 9: with current 2 it tries 1, then 9, 8 and so on.
     */
    public int loadPrevProfile() {
        int profnum = mainApp.pref.intopt.lastLoadedProfile.getValue() - 1;
        if (profnum <= 0) profnum = 9;

        while (true) {
            if (profnum == mainApp.pref.intopt.lastLoadedProfile.getValue()) return -1;
            if (loadProfile(TInternalOptions.PROFILE_NUMS.fromInt(profnum))) return profnum;

            if (--profnum <= 0) profnum = 9;
        }
    }

    /**
     * Returns the file path when the cached table marks the profile as existing, else null. The
     * table is indexed by value minus one, so values must be 1..9.
     */
    public String profileExists(TInternalOptions.PROFILE_NUMS n) {
        tempProfile.updateState(false);
        if (!tempProfile.existProfile[n.getValue()-1]) return null;
        return mainApp.device.configPath + mainApp.device.exeName + "." +  Integer.toString(n.getValue()) + ".profile";
    }

    /**
     * Clears only the names and keeps the bitmaps. The next setNeededBackground then sees a
     * changed name, recycles the old bitmap and loads again, unless the wanted name is also null.
     */
    public void resetBackground() {
        lastLoadBackgroundName = null;
        lastLoadBackgroundTextureName = null;
    }

    /**
     * Writes the internal file and flushes it, then writes the portable file, the profile inside
     * it, and flushes that. With autosaveProfiles set, the active numbered profile file is also
     * written.
     */
    public void saveAll() {

        log("saveAll");

        try {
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

                    internalTIF.WriteInteger("OPTIONS", "gammam", options.gammaMode);
                    internalTIF.WriteInteger("OPTIONS", "gammav", options.gammaValue);

                    // The theme is written only on devAll0 without e-ink mode, since loadAll
                    // forces the theme elsewhere. The button colour is written only in pro mode.
                    if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0 && intopt.isEink == 0 ) {
                        internalTIF.WriteInteger("OPTIONS", "theme", intopt.useTheme.ordinal());
                        if (mainApp.proMode) {
                            internalTIF.WriteInteger("OPTIONS", "themebutton", intopt.buttonColorForSystemTheme);
                        }
                    }

                    internalTIF.WriteBool("OPTIONS", "interfacetrouble", intopt.troubleCustomize);

                    // iseink is not written on the first device family, whose e-ink setting
                    // loadAll does not read.
                    if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
                        internalTIF.WriteInteger("OPTIONS", "iseink", intopt.isEink);
                    }

                    internalTIF.WriteBool("OPTIONS", "previewpercent", intopt.preview_percent);

                    // Text values with arbitrary characters are hex-encoded with str2hex, so
                    // hex2str can restore them.
                    internalTIF.WriteString("OPTIONS", "lastsearch", str2hex(intopt.lastSearch));
                    internalTIF.WriteInteger("OPTIONS", "checkupdate", intopt.lastCheckUpdateTime);

                    internalTIF.WriteString("SYNC", "DEVID", TCustomDevice.deviceId);
                    internalTIF.WriteBool("SYNC", "syncsilennet", intopt.syncSilentifNoNetwork);
                    internalTIF.WriteInteger("SYNC", "syncbmk", intopt.syncBookmark);
                    internalTIF.WriteInteger("SYNC", "uplbook", intopt.syncUploadBook);
                    internalTIF.WriteInteger("SYNC", "backup", intopt.syncBackup);
                    // Splits the 64-bit id into two ints: 0x1FFFFFFFF stores idlo as -1 and idhi
                    // as 1, which loadAll rejoins.
                    internalTIF.WriteInteger("SYNC", "idlo", (int) (intopt.syncIdDevice & 0xffffffffL));
                    internalTIF.WriteInteger("SYNC", "idhi", (int) ((intopt.syncIdDevice & 0xffffffff00000000L)>>32));
                    internalTIF.WriteString("SYNC", "name", intopt.syncName == null ? "" : intopt.syncName);
                    internalTIF.WriteInteger("SYNC", "mode", intopt.syncAutoMode);
                    internalTIF.WriteInteger("SYNC", "manual", intopt.syncManualMode);
                    internalTIF.WriteBool("SYNC", "usehttps", intopt.networkUseHttps);
                    internalTIF.WriteString("SYNC", "wdname", intopt.syncWebDAVName == null ? "" : intopt.syncWebDAVName);
                    // Password values are passed through finit.WritePass; null becomes an empty
                    // string first.
                    internalTIF.WriteString("SYNC", "wdpass", finit.WritePass(intopt.syncWebDAVPass == null ? "" : intopt.syncWebDAVPass));
                    internalTIF.WriteString("SYNC", "wdaddr", intopt.syncWebDAVAddr == null ? "" : intopt.syncWebDAVAddr);
                    internalTIF.WriteBool("SYNC", "http1", intopt.syncWebDAVUseHTTP1);
                    internalTIF.WriteString("SYNC", "ftpname", intopt.syncFTPName == null ? "" : intopt.syncFTPName);
                    internalTIF.WriteString("SYNC", "ftppass", finit.WritePass(intopt.syncFTPPass == null ? "" : intopt.syncFTPPass));
                    internalTIF.WriteString("SYNC", "ftpaddr", intopt.syncFTPAddr == null ? "" : intopt.syncFTPAddr);
                    internalTIF.WriteBool("SYNC", "ftptsl", intopt.syncFTPTLS);
                    internalTIF.WriteString("SYNC", "sftpname", intopt.syncSFTPName == null ? "" : intopt.syncSFTPName);
                    internalTIF.WriteString("SYNC", "sftppass", finit.WritePass(intopt.syncSFTPPass == null ? "" : intopt.syncSFTPPass));
                    internalTIF.WriteString("SYNC", "sftpaddr", intopt.syncSFTPAddr == null ? "" : intopt.syncSFTPAddr);

                    internalTIF.WriteString("OPTIONS", "lastshareclass", intopt.lastTextReceiverClass == null ? "" : intopt.lastTextReceiverClass);
                    internalTIF.WriteString("OPTIONS", "lastshareaction", intopt.lastTextReceiverAction == null ? "" : intopt.lastTextReceiverAction);
                    internalTIF.WriteString("OPTIONS", "lastshareimclass", intopt.lastImageReceiverClass == null ? "" : intopt.lastImageReceiverClass);

                    // lastLoadedProfile must not be null here; loadAll guarantees this after
                    // loading.
                    internalTIF.WriteInteger("OPTIONS", "lastprofile", intopt.lastLoadedProfile.getValue());
                    internalTIF.WriteString("FILEOPEN", "search", str2hex(intopt.scanFileSearch));
                    internalTIF.WriteBool("TOP100", "authors", intopt.top100Authors);
                    internalTIF.WriteBool("TOP100", "iagree", intopt.top100Add);
                    internalTIF.WriteString("TOP100", "addr", intopt.top100Addr);

                    internalTIF.WriteBool("TTS", "pin",intopt.ttsPinned);
                    internalTIF.WriteInteger("TTS", "pitch",intopt.ttsPitch);
                    internalTIF.WriteInteger("TTS", "lp",intopt.ttsLastPoint);
                    internalTIF.WriteInteger("TTS", "volumephone",intopt.ttsVolume);

                    internalTIF.WriteString("TTS", "voice",intopt.ttsVoice != null && intopt.ttsVoice.length() > 0? intopt.ttsVoice:"");

                    internalTIF.WriteInteger("STATE", "actedtag", intopt.activeEditTag);

                    // The internal file is flushed before the portable writes begin, so a failure
                    // later does not lose the internal part.
                    internalTIF.UpdateFile();
                }
                if (externalTIF != null) {
                    externalTIF.WriteInteger("OPTIONS", "realpages", options.realCalcPages);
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

                    // On eink_user devices only the rate and dithering are written; on the first
                    // device family all refresh flags and the cover flag are.
                    if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.eink_user)) {
                        externalTIF.WriteInteger("OPTIONS", "refreshrate", screen.refreshRate);
                        externalTIF.WriteBool("OPTIONS", "dithering1", screen.einkUseDitering);
                    } else if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)){
                        externalTIF.WriteBool("OPTIONS", "snowfield", screen.regal);
                        externalTIF.WriteInteger("OPTIONS", "refreshrate", screen.refreshRate);
                        externalTIF.WriteBool("OPTIONS", "refreshobj", screen.updateIfObject);
                        externalTIF.WriteBool("OPTIONS", "refreshdlg", screen.updateIfDialog);
                        externalTIF.WriteBool("OPTIONS", "refreshres", screen.updateIfResume);
                        externalTIF.WriteBool("OPTIONS", "refreshact", screen.updateDisable);
                        externalTIF.WriteBool("OPTIONS", "fastscroll", screen.useFastScroll);
                        externalTIF.WriteBool("OPTIONS", "dithering1", screen.einkUseDitering);
                        externalTIF.WriteBool("OPTIONS", "cvrasscrsvr", intopt.useCoverAsScreensaver);
                    }

                    externalTIF.WriteBool("OPTIONS", "editsrc", options.saveAsSRC);
                    externalTIF.WriteBool("OPTIONS", "foldsupport", options.supportFolded);
                    externalTIF.WriteInteger("OPTIONS", "hyph", options.hyph_lang.ordinal());
                    externalTIF.WriteInteger("OPTIONS", "infostatus", options.infoStatus.ordinal());
                    externalTIF.WriteInteger("OPTIONS", "infoheader", options.infoHeader.ordinal());
                    externalTIF.WriteBool("OPTIONS", "contentonprogress", options.contentOnProgress);
                    externalTIF.WriteInteger("OPTIONS", "statusparam", options.progressLineParam);
                    externalTIF.WriteBool("OPTIONS", "sysstatusmenu", options.statusBarUseMenuColor);

                    externalTIF.WriteInteger("PROFILE", "shownotes", options.showNotesOnPage);
                    externalTIF.WriteBool("OPTIONS", "disableseparator", options.disableTurnBitmap);
                    externalTIF.WriteBool("OPTIONS", "autosaveprofiles", options.autosaveProfiles);
                    externalTIF.WriteInteger("OPTIONS", "citeline", profile.underlineStyle);

                    // Selection colours are written only on standard devices, which are also the
                    // only ones that read them.
                    if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart)) {
                        externalTIF.WriteInteger("OPTIONS", "colorselect", profile.selectionColor[0] & 0xffffff);
                        externalTIF.WriteInteger("OPTIONS", "colorfind", profile.selectionColor[1] & 0xffffff);
                        externalTIF.WriteInteger("OPTIONS", "colorsupport", profile.selectionColor[5] & 0xffffff);
                    }

                    externalTIF.WriteBool("OPTIONS", "progressfullline", options.progressFullLine);
                    // The status font is written only when it is set, so an unset font leaves any
                    // older stored value in place.
                    if (options.statusFont != null && options.statusFont.length() > 0) {
                        externalTIF.WriteString("OPTIONS", "interfacefont", options.statusFont);
                    }

                    externalTIF.WriteString("OPTIONS", "updateaddress", options.updateAddress);
                    externalTIF.WriteInteger("OPTIONS", "notesitems", options.notesItemsOnPageCount);

                    externalTIF.WriteInteger("OPTIONS", "statussize", options.statusSize);
                    externalTIF.WriteBool("OPTIONS", "statusbold", options.statusBold);
                    externalTIF.WriteBool("OPTIONS", "statusreverse", options.statusReverse);
                    externalTIF.WriteBool("OPTIONS", "statuslongclick", options.statusLongClick);

                    externalTIF.WriteInteger("OPTIONS", "useheader", options.useHeader);
                    externalTIF.WriteInteger("OPTIONS", "usestatus", options.useStatus);
                    externalTIF.WriteInteger("OPTIONS", "useprogress", options.useProgress);

                    externalTIF.WriteBool("OPTIONS", "rotateos", options.rotate_onyx_usesystem);
                    // Same device condition as in loadAll, so rotation is stored only when it was
                    // also read.
                    if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)|| mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old) || !mainApp.pref.options.rotate_onyx_usesystem) {
                        externalTIF.WriteInteger("OPTIONS", "rotate", options.rotate_current);
                        externalTIF.WriteInteger("OPTIONS", "rotateprev", options.rotate_prev);
                    }
                    externalTIF.WriteInteger("OPTIONS", "pagesize", options.pageSize);
                    externalTIF.WriteBool("OPTIONS", "day", isDay);
                    externalTIF.WriteInteger("OPTIONS", "backaction", options.backAction);
                    externalTIF.WriteInteger("OPTIONS", "imagescale", options.imageScale);
                    externalTIF.WriteBool("OPTIONS", "nightfilter", options.useNightFiler);
                    externalTIF.WriteInteger("OPTIONS", "longtapmode", options.longTapMode);
                    externalTIF.WriteBool("OPTIONS", "longtaplink", options.openLinkLongTap);
                    externalTIF.WriteBool("OPTIONS", "pinchfontsize", options.pinchFontSize);
                    externalTIF.WriteInteger("OPTIONS", "usedoubletap", options.useDoubleTap);
                    externalTIF.WriteInteger("OPTIONS", "sidebacklightl", options.sideBacklightLeft);
                    externalTIF.WriteInteger("OPTIONS", "sidebacklightr", options.sideBacklightRight);
                    externalTIF.WriteBool("OPTIONS", "listdevider", options.useListSeparator);
                    externalTIF.WriteInteger("OPTIONS", "dictionarya", options.dictionaryWord);
                    externalTIF.WriteInteger("OPTIONS", "dictionaryb", options.dictionaryPhrase);
                    externalTIF.WriteInteger("OPTIONS", "opendialogtap", options.openDialogsTap);

                    // Font-source flags are written only in pro mode.
                    if (mainApp.proMode) {
                        externalTIF.WriteBool("OPTIONS", "usenotofonts", options.useFontsNoto);
                        externalTIF.WriteBool("OPTIONS", "usesystemfonts", options.useFontsSystem);
                    }

                    externalTIF.WriteBool("OPTIONS", "fullskin", options.useFullscreenSkin);
                    externalTIF.WriteInteger("OPTIONS", "usenotch", options.useNotch);
                    externalTIF.WriteInteger("OPTIONS", "autoscrollroll", options.autoscrollMode);

                    externalTIF.WriteBool("OPTIONS", "dialogusecover", options.dialogUseCover);
                    externalTIF.WriteBool("OPTIONS", "dialogsmalltitles", options.dialogSmallTitles);

                    externalTIF.WriteInteger("OPTIONS", "dialogscalex", options.dialogTextScaleX);
                    externalTIF.WriteInteger("OPTIONS", "statusscalex", options.statusTextScaleX);

                    externalTIF.WriteInteger("KEYS", "verticalswipe", taps.verticalSwipe);
                    externalTIF.WriteBool("KEYS", "horizontalswipe", taps.horizontalSwipeDisable);

                    externalTIF.WriteInteger("ANIMATION", "type", animation.type);
                    externalTIF.WriteInteger("ANIMATION", "time", animation.time);
                    externalTIF.WriteInteger("ANIMATION", "always", animation.always);

                    // KEYCODE_BACK and modifier keys are never written. Other keys are written
                    // only when mapped to a non-zero command, except the two volume keys, which
                    // are always written.
                    for (int i = 0; i < TTaps.KEYCODE_SUPPORTED_MAX; i++) {
                        if (i == KeyEvent.KEYCODE_BACK) {
                            continue;
                        }

                        if (KeyEvent.isModifierKey(i) == false) {
                            if (taps.keys[i] != 0 || i == KeyEvent.KEYCODE_VOLUME_DOWN || i == KeyEvent.KEYCODE_VOLUME_UP) {
                                externalTIF.WriteInteger("TAPSANDSWIPES", "key" + Integer.toString(i), taps.keys[i]);
                            }
                        }
                    }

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

                    for (int i = 0; i < 10; i++) {
                        externalTIF.WriteInteger("TAPSANDSWIPES", "qpan" + Integer.toString(i), taps.quickPanel[i]);
                    }

                    externalTIF.WriteInteger("FILEOPEN", "meta0", options.scanFileMetadata);
                    externalTIF.WriteInteger("FILEOPEN", "tile0", options.scanFileTile);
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
                    // A style is written only when getString4SaveOneStyles returns a string for
                    // it.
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

                    // Null paths are encoded as empty strings, which loadAll turns back into null.
                    externalTIF.WriteString("LIBRARY", "ctpath", str2hex(options.libraryCustomPath));
                    externalTIF.WriteString("LIBRARY", "dlpath", str2hex(options.opdsDownloadPath));

                    externalTIF.WriteBool("TTS", "timerpin",options.ttsTimerPinned);
                    externalTIF.WriteInteger("TTS", "speed",options.ttsSpeed);
                    externalTIF.WriteInteger("TTS", "time",options.ttsTimeOut);
                    externalTIF.WriteInteger("TTS", "pause",options.ttsPause);
                    externalTIF.WriteInteger("TTS", "sel",options.ttsSelectedAsStart);
                    externalTIF.WriteBool("TTS", "simple",options.ttsSimpleMenu);
                    externalTIF.WriteBool("TTS", "volctrl",options.ttsVolumeControl);
                    externalTIF.WriteInteger("TTS", "notes",options.ttsReadNotes);

                    // The sensor keys are written only when an accelerometer is present; the value
                    // is stored in hundredths, so 0.25 is written as 25.
                    if (mainApp.device.supportAccelerometer)  {
                        externalTIF.WriteBool("TTS", "sensor", options.ttsUseMotion);
                        externalTIF.WriteInteger("TTS", "sensorvalue", (int)(options.ttsMotionValue * 100.0));
                    }
                    externalTIF.WriteBool("TTS", "allpar",options.ttsReadAllParagraph);
                    externalTIF.WriteBool("TTS", "image",options.ttsImage);
                    externalTIF.WriteBool("TTS", "timerstop",options.ttsStopAfterTimer);
                    externalTIF.WriteInteger("TTS", "alarm",options.ttsAlarm);
                    externalTIF.WriteInteger("TTS", "swx",options.ttsSwipeX);
                    externalTIF.WriteInteger("TTS", "dswx",options.ttsDoubleSwipeX);
                    externalTIF.WriteInteger("TTS", "swy",options.ttsSwipeY);
                    externalTIF.WriteInteger("TTS", "dswy",options.ttsDoubleSwipeY);
                    externalTIF.WriteInteger("TTS", "zm",options.ttsZoom);
                    externalTIF.WriteBool("TTS", "bclght",options.ttsKeepBacklight);
                    externalTIF.WriteBool("TTS", "volovr",options.ttsVolumeAsTrack);
                    externalTIF.WriteInteger("TTS", "addbmk",options.ttsAddBMK);

                    // The active profile also goes into the portable file before it is flushed.
                    saveProfile(externalTIF);

                    externalTIF.UpdateFile();

                    // Autosave writes the active profile into its numbered file as well.
                    if (options.autosaveProfiles) {
                        saveProfile(intopt.lastLoadedProfile);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the remaining writes; parts already flushed stay on disk.
            unlock();
            e.printStackTrace();

        }
    }

    /**
     * With unionBacklight set, the day value is changed even in night mode.
     */
    public void setAutoBacklight(boolean v) {
        if (isDay || screen.unionBacklight)	{
            screen.autoBacklightDay = v;
        } else {
            screen.autoBacklightNight = v;
        }
    }

    /**
     * The colour setters store with full alpha and re-point prf; saveProfile masks the alpha off
     * when writing.
     */
    public void setBackColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorBack = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    /**
     * The background mode is stored as given for the active slot.
     */
    public void setBackgroundMode(int v) {
        profile.colors[isDay ? 0 : 1].colors.backgroundMode = v;
        initializeProfile();
    }

    /**
     * Same union rule as setAutoBacklight.
     */
    public void setBacklight(int v) {
        if (isDay || screen.unionBacklight) {
            screen.levelBacklightDay = v;
        } else {
            screen.levelBacklightNight = v;
        }
    }

    public void setBoldColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorBold = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    public void setBoldItalicColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorBoldItalic = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    public void setCodeColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorCode = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    public void setFLetColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorFlet = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    /**
     * Type numbers match getHighlightStyle; other numbers change nothing, but prf is still
     * refreshed.
     */
    public void setHighlightStyle(int type, boolean v) {
        switch (type)	{
            case 1:
                profile.colors[isDay ? 0 : 1].colors.overrideColorBold = v;
                break;
            case 2:
                profile.colors[isDay ? 0 : 1].colors.overrideColorItalic = v;
                break;
            case 3:
                profile.colors[isDay ? 0 : 1].colors.overrideColorBoldItalic = v;
                break;
            case 4:
                profile.colors[isDay ? 0 : 1].colors.overrideColorCode = v;
                break;
        }
        mainApp.pref.initializeProfile();
    }

    public void setItalicColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorItalic = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    public void setLinkColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorLink = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    /**
     * Loads the active slot's background for one-page or two-page mode into the cache and attaches
     * it, plus a matching texture, to the active colour set. On types other than devAll0 any
     * cached background is dropped and none is attached.
     */
    public void setNeededBackground(boolean dual) {
        int active = isDay ? 0 : 1;

        if (mainApp.device.deviceType != finit.DEVICE_TYPE.devAll0) {
            if (lastLoadBackGround != null) {
                lastLoadBackGround.bmp.recycle();
                lastLoadBackGround = null;
            }
        } else
        if (dual) {
            // Dual mode uses the two-page name. A different name recycles the cached bitmap before
            // loading the new one; a null or empty name leaves no background.
            if (lastLoadBackgroundName != profile.colors[active].backgrndName2) {
                if (lastLoadBackGround != null) {
                    lastLoadBackGround.bmp.recycle();
                    lastLoadBackGround = null;
                }
                lastLoadBackgroundName = profile.colors[active].backgrndName2;
                if (lastLoadBackgroundName != null && lastLoadBackgroundName.length() > 0) {
                    // A successful load gets the next marker number, so each newly loaded bitmap
                    // carries a larger marker than the one before.
                    lastLoadBackGround = mainApp.book.loadSkinBitmap(lastLoadBackgroundName);
                    if (lastLoadBackGround != null)
                        lastLoadBackGround.marker = ++marker4back;
                }
            } else {
                // the same background is already loaded
            }
        } else {
            if (lastLoadBackgroundName != profile.colors[active].backgrndName1) {
                if (lastLoadBackGround != null) {
                    lastLoadBackGround.bmp.recycle();
                    lastLoadBackGround = null;
                }
                lastLoadBackgroundName = profile.colors[active].backgrndName1;
                if (lastLoadBackgroundName != null && lastLoadBackgroundName.length() > 0) {
                    lastLoadBackGround = mainApp.book.loadSkinBitmap(lastLoadBackgroundName);
                    if (lastLoadBackGround != null)
                        lastLoadBackGround.marker = ++marker4back;
                }
            } else {
                // the same background is already loaded
            }
        }

        // This local profile hides the field of the same name; from here on it is the active
        // colour set.
        TProfileColors profile = getActiveProfileColor();
        profile.colors.background = lastLoadBackGround;
        profile.colors.backgroundTexture = null;

        if (profile.colors.background != null) {
            // The texture name is the part up to and including the first underscore plus
            // "texture.png": "DefaultDay_OnePage.png" gives "DefaultDay_texture.png". A name
            // without an underscore gets no texture.
            int idx = lastLoadBackgroundName.indexOf('_');
            if (idx != -1) {
                String textureName = lastLoadBackgroundName.substring(0, idx + 1) + "texture.png";

                // When the background is itself the texture file, no second texture is layered.
                if (textureName.contentEquals(lastLoadBackgroundName)) {
                    profile.colors.backgroundTexture = null;
                } else {
                    // The cached texture is reused when its name matches, so switching between a
                    // skin's one-page and two-page backgrounds does not reload it.
                    if (lastLoadBackgroundTextureName != null && textureName.contentEquals(lastLoadBackgroundTextureName)) {
                        profile.colors.backgroundTexture = lastLoadBackGroundTexture;
                    } else {
                        // A different texture recycles the cached one before the new load; a
                        // failed load leaves the texture null.
                        if (lastLoadBackGroundTexture != null) {
                            lastLoadBackGroundTexture.bmp.recycle();
                            lastLoadBackGroundTexture = null;
                        }

                        lastLoadBackgroundTextureName = textureName;
                        if (lastLoadBackgroundTextureName.length() > 0) {
                            lastLoadBackGroundTexture = mainApp.book.loadSkinBitmap(lastLoadBackgroundTextureName);
                            profile.colors.backgroundTexture = lastLoadBackGroundTexture;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets or clears the dialog's bit, leaving the other dialogs' bits untouched. A dialog that
     * maps to 0 changes nothing.
     */
    public void setOpenDialogBookshelf(TBaseDialog.TYPE_DIALOG dlg, boolean v) {
        int val = getOpenDialogNumber(dlg);
        if (v)	{
            options.scanFileBookShelf |= val;
        } else {
            options.scanFileBookShelf &= ~val;
        }
    }

    public void setOpenDialogMetadata(TBaseDialog.TYPE_DIALOG dlg, boolean v) {
        //Metadata
        int val = getOpenDialogNumber(dlg);
        if (v)	{
            options.scanFileMetadata |= val;
        } else {
            options.scanFileMetadata &= ~val;
        }
    }

    public void setOpenDialogTile(TBaseDialog.TYPE_DIALOG dlg, boolean v) {
        //Tile
        int val = getOpenDialogNumber(dlg);
        if (v)	{
            options.scanFileTile |= val;
        } else {
            options.scanFileTile &= ~val;
        }
    }

    public void setTextColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorText = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    /**
     * Only for system themes with button colour choice 3: the menu accent becomes the active line
     * colour. def and eink themes leave it alone.
     */
    @SuppressWarnings({"ConstantConditions", "JavadocReference", "RedundantSuppression"})
    public void setThemeButtonByProgressColor() {
        if (intopt.useTheme == THEME_TYPE.def) return;
        if (intopt.useTheme == THEME_TYPE.eink) return;

        if (intopt.buttonColorForSystemTheme != 3) return;

        intopt.menuAccentColor = getLineColor();
    }

    public void setTitleColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorTitle = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    /**
     * Every message goes to MainLog under the PREFS tag, marked as a warning when warn is true.
     */
    private void log(String message, boolean warn) {
        MainLog.logMessage("PREFS", message, warn);
    }

    /**
     * Builds a rounded, two-colour drawable from the menu back colour. The second colour depends
     * on the theme, an optional transparency is applied, and the bottom corners are rounder when
     * bottom_border is set.
     */
    public GradientDrawable getRadiusDrawable(boolean transparent, boolean bottom_border) {
        GradientDrawable gd = (GradientDrawable) mainApp.globalRes.getDrawable(R.drawable.corner).mutate();

        gradientArray[0] = gradientArray[1] = getMenuBackColor();

        // The def theme darkens the second colour: two specific base colours get fixed partners,
        // and any other has each channel lowered by 48 and floored at 0, so 0x808080 becomes
        // 0x505050 and 0x202020 becomes black.
        if (intopt.useTheme == THEME_TYPE.def) {
            int rgb = gradientArray[0] & 0x00ffffff;
            if (rgb == 5533306)
                gradientArray[1] = -13154481;
            else if (rgb == 4545124)
                gradientArray[1] = -14273992;
            else {
                int r = ((rgb & 0xFF0000) >> 16);
                int g = ((rgb & 0xFF00) >> 8);
                int b = (rgb & 0xFF);

                r -= 48;
                g -= 48;
                b -= 48;

                r = r < 0 ? 0 : r;
                g = g < 0 ? 0 : g;
                b = b < 0 ? 0 : b;
                gradientArray[1] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        } else
            if (intopt.useTheme == THEME_TYPE.eink) {
            } else  gradientArray[1] ^= 0x2a2a2a;

        // Transparency replaces the alpha of both colours with 0x20, about 13 percent.
        if (transparent) {
            gradientArray[0] &= 0x00ffffff;
            gradientArray[1] &= 0x00ffffff;
            gradientArray[0] |= 0x20000000;
            gradientArray[1] |= 0x20000000;
        }

        APIWrap.setColorsForDrawable(gd, gradientArray);
        gd.setStroke((int)(1f * mainApp.dpiMultiplier + 0.5f), (getMenuTextColor() & 0xffffff) | 0x80000000);

        // setCornerRadii takes x and y pairs for top-left, top-right, bottom-right and
        // bottom-left. With dpiMultiplier 2 the top corners get 14 and, with bottom_border, the
        // bottom corners get 42.
        float[] cr = new float[8];
        float dr = 7 * mainApp.dpiMultiplier;
        if (bottom_border) {
            cr[1] = cr[0] = dr;
            cr[3] = cr[2] = dr;
            cr[5] = cr[4] = dr * 3;
            cr[7] = cr[6] = dr * 3;
        } else {
            cr[1] = cr[0] = dr;
            cr[3] = cr[2] = dr;
            cr[5] = cr[4] = dr;
            cr[7] = cr[6] = dr;
        }
        gd.setCornerRadii(cr);
        return gd;
    }

    public GradientDrawable getRadiusTransparentDrawable(boolean bottom_border) {
        return getRadiusDrawable(true, bottom_border);
    }

    /**
     * Writes the profile into its numbered file and flushes it. null returns true without writing;
     * an exception returns false.
     */
    @SuppressWarnings("JavadocReference")
    public boolean saveProfile(TInternalOptions.PROFILE_NUMS profileId) {
        if (profileId == null)
            return true;

        try {
            if (lock()) {
                String fileName;

                TCustomDevice cd = mainApp.device;
                // The file name is the config path, exeName and the profile number, such as
                // exeName.3.profile.
                fileName = cd.configPath + cd.exeName + "." + Integer.toString(profileId.getValue()) + ".profile";

                TMemIniFile2 iniFile = new TMemIniFile2(fileName);

                saveProfile(iniFile);

                iniFile.UpdateFile();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            unlock();
        }
        return false;
    }

    /**
     * Switches to a numbered profile. Asking for the one already in use returns true without
     * reloading. null loads the defaults and keeps lastLoadedProfile; a missing file returns false
     * and nothing changes.
     */
    @SuppressWarnings("JavadocReference")
    public boolean loadProfile(TInternalOptions.PROFILE_NUMS profileId) {
        try {
            if (lock()) {
                if (profileId != intopt.lastLoadedProfile)	{
                    if (profileId == null)
                        loadDefaultProfile();
                    else {
                        String fileName = profileExists(profileId);
                        if (fileName == null)
                            return false;

                        // With autosave on, the outgoing profile is written before the new one
                        // replaces it in memory.
                        if (options.autosaveProfiles)
                            saveProfile(intopt.lastLoadedProfile);

                        TMemIniFile2 iniFile = new TMemIniFile2(fileName);
                        // The number is set before loading, so an autosave during a later switch
                        // targets the right file.
                        intopt.lastLoadedProfile = profileId;
                        loadProfile(iniFile);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            unlock();
        }
        return false;
    }

    /**
     * Several library dialogs share one bit, and the book-open dialog uses OPEN_DIALOG_BASE.
     * Unlisted types return 0.
     */
    private int getOpenDialogNumber(TBaseDialog.TYPE_DIALOG val) {
        switch (val) {
            case storageopen:
                return OPEN_DIALOG_STORAGE;

            case librarysimple:
            case libraryopen_all:
            case libraryopen_context:
                return OPEN_DIALOG_LIBRARY;

            case bookopen:
                return OPEN_DIALOG_BASE;

            case recent:
                return OPEN_DIALOG_RECENT;

            case bookbookmark:
                return OPEN_DIALOG_BOOKMARK;

            case favor:
                return OPEN_DIALOG_FAVOR;

            case opdsopen1:
                return OPEN_DIALOG_OPDS;

            case fileopen:
                return OPEN_DIALOG_FILE;

            default:
                break;
        }

        return 0x0000;
    }

    private boolean lock() {
        return true;
    }

    private boolean unlock() {
        return true;
    }

    /**
     * Mapping used only while favorIsDefault is set: 1 to 3, 2 to 1, 3 to 4 and 4 to 2. Other
     * values pass through. convertList2Favor is its exact inverse.
     */
    @SuppressWarnings({"JavadocReference", "RedundantSuppression"})
    public int convertFavor2List(int val) {
        if (mainApp.pref.options.favorIsDefault)
            switch (val) {
                case 1 : return 3;
                case 2 : return 1;
                case 3 : return 4;
                case 4 : return 2;

                default:
                    // unknown
                    break;
            }

        return val;
    }

    /**
     * Inverse of convertFavor2List: 3 to 1, 1 to 2, 4 to 3 and 2 to 4; other values and
     * non-default mode pass through.
     */
    @SuppressWarnings({"JavadocReference", "RedundantSuppression"})
    public int convertList2Favor(int val) {
        if (mainApp.pref.options.favorIsDefault)
            switch (val) {
                case 1 : return 2;
                case 2 : return 4;
                case 3 : return 1;
                case 4 : return 3;

                default:
                    // unknown
                    break;
            }

        return val;
    }

    /**
     * Width mode 0x10000 adds one and 0x20000 subtracts one; the result has a floor of 1, so 1
     * with mode 0x20000 stays 1.
     */
    @SuppressWarnings("JavadocReference")
    public int correctProgressLine(int val) {
        int align = options.progressLineParam & PROGRESS_LINE_WIDTH_MASK;

        if (align == 0x10000) {
            val++;
        } else {
            if (align == 0x20000) {
                val--;
            }
        }

        return val < 1 ? 1 : val;
    }

    /**
     * Changes only the body slot's interline by 5, with no bound, on the active or united font
     * set.
     */
    public void decInterline() {
        getActiveProfileFont().font_interlines[0] -= 5;
    }

    public int getAutoscrollTime() {
        return profile.colors[isDay ? 0 : 1].autoscrollTime;
    }

    /**
     * The colour getters add full alpha, because the values loaded from the file carry only 24
     * bits.
     */
    public int getBackColor() {
        return 0xff000000 | profile.colors[isDay ? 0 : 1].colors.colorBack;
    }

    @SuppressWarnings("JavadocReference")
    public int getBackgroundMode() {
        return profile.colors[isDay ? 0 : 1].colors.backgroundMode;
    }

    public int getBoldColor() {
        return 0xff000000 | profile.colors[isDay ? 0 : 1].colors.colorBold;
    }

    public int getBoldItalicColor() {
        return 0xff000000 | profile.colors[isDay ? 0 : 1].colors.colorBoldItalic;
    }

    public boolean getClockUnderText() {
        return profile.colors[isDay ? 0 : 1].colors.clockUnderText;
    }

    public int getCodeColor() {
        return 0xff000000 | profile.colors[isDay ? 0 : 1].colors.colorCode;
    }

    /**
     * Keeps the top four bits of each channel and drops the alpha: 0x3A7BFF becomes 0x3070F0.
     */
    public int getColorAdaptForEink(int c) {
        return c & 0xf0f0f0;
    }

    public int getFLetColor() {
        return 0xff000000 | profile.colors[isDay ? 0 : 1].colors.colorFlet;
    }

    public String getFileNamePortable() {
        return fileNamePortable;
    }

    public String getFileNameInternal() {
        return fileNameInternal;
    }

    public boolean getIsDay() {
        return isDay;
    }

    public int getItalicColor() {
        return 0xff000000 | profile.colors[isDay  ? 0 : 1].colors.colorItalic;
    }

    /**
     * Returned as stored, without forcing alpha.
     */
    public int getLineColor() {
        return profile.colors[isDay ? 0 : 1].colorLine;
    }

    public int getLinkColor() {
        return 0xff000000 | profile.colors[isDay  ? 0 : 1].colors.colorLink;
    }

    public AlPublicProfileOptions getProfile() {
        return profile.prf;
    }

    public String getSkinOnePage() {
        return profile.colors[isDay ? 0 : 1].backgrndName1;
    }
    public String getSkinTwoPage() {
        return profile.colors[isDay ? 0 : 1].backgrndName2;
    }

    public int getStatusColor() {
        return profile.colors[isDay ? 0 : 1].colorStatus;
    }

    @SuppressWarnings("JavadocReference")
    public long getSyncId() {
        return intopt.syncIdDevice;
    }

    public int getTextColor() {
        return 0xff000000 | profile.colors[isDay ? 0 : 1].colors.colorText;
    }

    public int getTitleColor() {
        return 0xff000000 | profile.colors[isDay ? 0 : 1].colors.colorTitle;
    }

    /**
     * 0 makes getStatusBackColor use the page background instead of the status background.
     */
    @SuppressWarnings("JavadocReference")
    public int getUseStatusBackColor() {
        return profile.colors[isDay ? 0 : 1].overrideColorStatusBack;
    }

    /**
     * Same 5-unit step as decInterline, on the body slot only.
     */
    public void incInterline() {
        getActiveProfileFont().font_interlines[0] += 5;
    }

    /**
     * Accepts Latin letters, digits and the four characters . - _ @; getCorrectSyncName uses it to
     * filter sync names.
     */
    public boolean isCorrectSyncChar(char c) {
        return AlUnicode.isLatinLetterOrDigit(c) || (c == '.' || c == '-' || c == '_' || c == '@');
    }

    /**
     * Re-points only the fonts in prf; use it after changing fontUnion without a full
     * initializeProfile.
     */
    @SuppressWarnings("JavadocReference")
    public void setActiveProfileFont() {
        profile.prf.fonts = getActiveProfileFont();
    }
    @SuppressWarnings("JavadocReference")
    public void setActiveProfileMargins() {
        profile.prf.margins = getActiveProfileMargins();
    }

    /**
     * These setters change the active slot but do not call initializeProfile.
     */
    public void setAutoscrollTime(int v) {
        profile.colors[isDay ? 0 : 1].autoscrollTime = v;
    }

    public void setClockUnderText(boolean v) {
        profile.colors[isDay ? 0 : 1].colors.clockUnderText = v;
    }

    /**
     * Stored with full alpha; saveProfile does not write the line colour into the day or night
     * keys on the mono-or-old types.
     */
    public void setLineColor(int v) {
        profile.colors[isDay ? 0 : 1].colorLine = v | 0xff000000;
    }

    public void setSkinOnePage(String v) {
        profile.colors[isDay ? 0 : 1].backgrndName1 = v;
    }

    @SuppressWarnings("JavadocReference")
    public void setSkinTwoPage(String v) {
        profile.colors[isDay ? 0 : 1].backgrndName2 = v;
    }

    public void setStatusBackColor(int v) {
        profile.colors[isDay ? 0 : 1].colorStatusBack = v | 0xff000000;
    }

    public void setStatusColor(int v) {
        profile.colors[isDay ? 0 : 1].colorStatus = v | 0xff000000;
    }

    @SuppressWarnings("JavadocReference")
    public void setUseStatusBackColor(int v) {
        profile.colors[isDay ? 0 : 1].overrideColorStatusBack = v;
    }

    /**
     * Without checkTime it always returns true. With it, it returns true only when auto sync is
     * one of modes 1..5.
     */
    public boolean syncNeed(boolean checkTime) {
        if (!checkTime)
            return true;

        boolean result = false;

        int i = intopt.syncAutoMode;

        if (i == 1 || i == 2 || i == 3 || i == 4 || i == 5)	{
            result = true;
        }

        return result;
    }

    /**
     * Caches which numbered profile files, 1..9, exist and are non-empty. profileExists consults
     * it, and index i-1 stands for profile i.
     */
    @SuppressWarnings("JavadocReference")
    public static class TTemporaryProfile {
        public int profile_save = 1;
        public int profile_load = 1;
        public int profile_clear = 1;


        public boolean [] existProfile = new boolean[9];
        public boolean isLoaded = false;

        public TTemporaryProfile() {
            for (int i = 1; i <= 9; i++)	{
                existProfile[i - 1] = false;
            }
        }

        /**
         * The first call scans the files; later calls return at once unless forceUpdate is true,
         * so files created or deleted after the scan go unseen until a forced update.
         */
        public void updateState(boolean forceUpdate) {
            if (isLoaded && !forceUpdate) return;

            isLoaded = true;

            for (int i = 1; i <= 9; i++) {
                TCustomDevice cd = mainApp.device;
                String fileName = cd.configPath + cd.exeName + "." + Integer.toString(i) + ".profile";

                existProfile[i - 1] = false;

                File f = new File(fileName);
                // A profile counts as existing only when its file exists, can be read and has
                // data; an empty file counts as absent.
                if (f.exists() && f.canRead()) {
                    if (f.length() > 0)
                        existProfile[i - 1] = true;
                }
            }
        }
    }
}
