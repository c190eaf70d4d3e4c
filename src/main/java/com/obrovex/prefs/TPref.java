package com.obrovex.prefs;
import java.io.Serializable;

/**
 * Preference section names, the parameter key strings stored under them, and numeric constants
 * for auto-scroll, back commands, text-to-speech limits, open dialogs and progress line flags.
 */
public class TPref implements Serializable {

    /**
     * These are lower and upper bound pairs for speed, pitch and time. Each MIN must stay below
     * its MAX. For time, MAX is declared before MIN, so match the pairs by name, not by position.
     */
    public final static int MIN_TTS_SPEED = 25;
    public final static int MAX_TTS_SPEED = 400;
    public final static int MIN_TTS_PITCH = 60;
    public final static int MAX_TTS_PITCH = 150;
    public final static int MAX_TTS_TIME = 180;
    public final static int MIN_TTS_TIME = 5;

    /**
     * Both bounds are multiples of the step, so stepping up from the minimum lands exactly on the
     * maximum. That gives (120000 - 3000) / 1000 + 1 = 118 selectable values.
     */
    public final static int AUTOSCROLLTIME_MIN = 3000;
    public final static int AUTOSCROLLTIME_MAX = 120000;
    public final static int AUTOSCROLLTIME_STEP = 1000;

    /**
     * The codes are consecutive from 0 to 7 with no gaps, so an int holding one can index an array
     * of eight entries. Renumbering a code changes which command any existing int with the old
     * number selects.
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
     * Section and parameter strings are the names that settings are stored under. Renaming a
     * constant is harmless, but changing its string value means a setting saved under the old key
     * is no longer found.
     */
    private final static String DEBUG_SECTION = "DEBUG";
    private final static String DEBUG_PAR_ONYX = "onyxprocess";
    private final static String DEBUG_PAR_ONYX2 = "onyxprocess2";


    private final static String KEY_SECTION = "KEYS";
    private final static String KEY_PAR_VERTICALSWIPE = "verticalswipe";
    private final static String KEY_PAR_HORIZONTALSWIPE = "horizontalswipe";

    private final static String OPTIONS_SECTION = "OPTIONS";

    private final static String OPTIONS_PAR_BACKACTION = "backaction";

    private final static String OPTIONS_PAR_ROTATE_ONYXSYSTEM = "rotateos";
    private final static String OPTIONS_PAR_ROTATE_CURRENT = "rotate";
    private final static String OPTIONS_PAR_ROTATE_PREV = "rotateprev";

    private final static String OPTIONS_PAR_SAVEASSRC = "editsrc";
    private final static String OPTIONS_PAR_IMAGESCALE = "imagescale";
    private final static String OPTIONS_PAR_DISABLEPAGESEPARATOR = "disableseparator";
    private final static String OPTIONS_PAR_AUTOSAVEPROFILES = "autosaveprofiles";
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
    private final static String OPTIONS_PAR_DICTIONARY = "dictionarya";
    private final static String OPTIONS_PAR_DICTIONARY2 = "dictionaryb";
    private final static String OPTIONS_PAR_LASTSHARE_CLASS = "lastshareclass";
    private final static String OPTIONS_PAR_LASTSHARE_ACTION = "lastshareaction";
    private final static String OPTIONS_PAR_LASTSEARCH = "lastsearch";
    private final static String OPTIONS_PAR_LASTLOADED_PROFILE = "lastprofile";
    private final static String OPTIONS_PAR_SUPPORTFOLDED = "foldsupport";
    private final static String OPTIONS_PAR_CONTENTPROGRESS = "contentonprogress";
    private final static String OPTIONS_PAR_TROUBLEINTERFACE = "interfacetrouble";
    private final static String OPTIONS_PAR_CHINA = "chinaformatting";
    private final static String OPTIONS_PAR_SHOWLOSTPAGE = "rampage";
    private final static String OPTIONS_PAR_REALPAGES = "realpages";
    private final static String OPTIONS_PAR_TAPTIMELIMIT = "taplimittime";
    private final static String OPTIONS_PAR_INFOHEADER = "infoheader";
    private final static String OPTIONS_PAR_INFOSTATUS = "infostatus";
    private final static String OPTIONS_PAR_PREVIEW_PERCENT = "previewpercent";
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
     * "alltime" and "ttstime" are separate keys, so the two totals are stored independently.
     */
    private final static String OPTIONS_PAR_ALLTIME1 = "alltime";
    private final static String OPTIONS_PAR_ALLTIME2 = "ttstime";

    private final static String OPTIONS_PAR_SYSTEMSTATUSMENU = "sysstatusmenu";
    private final static String OPTIONS_PAR_NIGHTFILTER = "nightfilter";

    private final static String AMIMATION_SECTION = "ANIMATION";
    private final static String AMIMATION_PAR_TYPE = "type";
    private final static String AMIMATION_PAR_TIME = "time";
    private final static String AMIMATION_PAR_USEBACKPAGE = "usebackpage";
    private final static String AMIMATION_PAR_ALWAYS = "always";


    private final static String BOOKS_SECTION = "BOOKS";
    /**
     * Each book format gets its own section, so the same BOOKS_PAR_ key can hold a different value
     * per format.
     */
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

    private final static String BOOKMARK_SECTION = "BOOKMARKS";
    private final static String BOOKMARK_PAR_USETEXT = "usetext";
    /**
     * The plain and quick bookmark markers use different keys, so each can hold its own default.
     */
    private final static String BOOKMARK_PAR_DEFMARKER = "bmkmarker";
    private final static String BOOKMARKQUICK_PAR_DEFMARKER = "bmkquickmarker";
    private final static String BOOKMARK_PAR_REVERSECOMMAND = "reversebookmark";
    private final static String BOOKMARK_PAR_SORT = "sort";
    private final static String BOOKMARK_PAR_CONFIRMDELETE = "deleteconfirm";

    /**
     * These cite marker keys have no section constant of their own next to them. The section they
     * are read from is decided where they are used.
     */
    private final static String CITE_PAR_DEFMARKER = "citemarkertype";
    private final static String CITEQUICK_PAR_DEFMARKER = "citequickmarker";

    /**
     * Each value is a distinct single bit, so several can be ORed into one int and tested with &.
     * They are declared out of numeric order: 0x100 and 0x200 come after 0x400. Bits 0x20, 0x40
     * and 0x80 are not taken by any of these flags, so check the whole list before picking a new
     * one.
     */
    public final static int PROGRESS_LINE_PARAM_BATTERY_DISABLE = 0x01;
    public final static int PROGRESS_LINE_PARAM_PERCENT_DISABLE = 0x02;
    public final static int PROGRESS_LINE_PARAM_MINIMAL_MARGIN_DISABLE = 0x04;
    public final static int PROGRESS_LINE_PARAM_FILLED_LINE = 0x08;
    public final static int PROGRESS_LINE_PARAM_MINIMAL_MARGIN_ALWAYS = 0x10;
    /**
     * The width is kept as a two-bit field in bits 16 and 17 rather than as a single flag. Reading
     * it as (param & PROGRESS_LINE_WIDTH_MASK) >> 16 gives 0 to 3; for example, 0x20000 gives 2.
     * None of the single-bit flags here touch those bits, and any new flag must stay out of them
     * too.
     */
    public final static int PROGRESS_LINE_WIDTH_MASK = 0x30000;
    public final static int PROGRESS_LINE_STATUS_DISABLE_INFO = 0x400;
    public final static int PROGRESS_LINE_STATUS_DISABLE_PERCENT = 0x100;
    public final static int PROGRESS_LINE_STATUS_DISABLE_PAGES = 0x200;
    public final static int PROGRESS_LINE_STATUS_DISABLE_BATTERY = 0x800;
    public final static int PROGRESS_LINE_STATUS_DISABLE_TIME = 0x1000;
    public final static int PROGRESS_LINE_HEADER_UNDERLINE = 0x2000;
    public final static int PROGRESS_LINE_HEADER_CENTER = 0x4000;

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
     * The key strings use a numbered scheme that does not follow the declaration order. Bold is
     * "colorcustom1", italic is "colorcustom2", bold italic is "colorcustom3" and code is
     * "colorcustom4". Swapping any two strings makes saved colours load into the wrong style.
     */
    private final static String PROFILE_PAR_COLORITALIC = "colorcustom2";
    private final static String PROFILE_PAR_COLORCODE = "colorcustom4";
    private final static String PROFILE_PAR_COLORBOLDITALIC = "colorcustom3";
    private final static String PROFILE_PAR_COLORBOLD = "colorcustom1";
    private final static String PROFILE_PAR_COLORSUPPORT = "colorsupport";
    private final static String PROFILE_PAR_COLORSTATUSBACK = "colorstatusback";
    private final static String PROFILE_PAR_COLORFIND = "colorfind";
    private final static String PROFILE_PAR_COLORLINK = "colorlink";

    private final static String PROFILE_PAR_OVERCOLORBOLD = "ovrbold";
    private final static String PROFILE_PAR_OVERCOLORBOLDITALIC = "ovrbolditalic";
    private final static String PROFILE_PAR_OVERCOLORITALIC = "ovritalic";
    private final static String PROFILE_PAR_OVERCOLORCODE = "ovrcode";
    private final static String PROFILE_PAR_OVERCOLORSTATUSBACK = "ovrstatusback";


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
    private final static String PROFILE_PAR_ADDMONO1 = "mono";
    private final static String PROFILE_PAR_ADDTITLE = "title";
    private final static String PROFILE_PAR_JUSTIFY = "justify";
    private final static String PROFILE_PAR_VALIGN = "verticalalign";
    private final static String PROFILE_PAR_PERCENTMAGRIN = "percentmargin";
    private final static String PROFILE_PAR_MARGINUNION = "marginunion";
    private final static String PROFILE_PAR_HANGINGPUNCTUATION = "handgingpunctuation";
    private final static String PROFILE_PAR_HEIGHTEMPTYLINE = "heightemptyline";

    private final static String FAVOR_SECTION = "FAVORITES";
    /**
     * The constant suffix counts from 0 but the stored key counts from 1, so CAT0 is "category1"
     * and CAT5 is "category6". Code that builds these keys from an index must add one.
     */
    private final static String FAVOR_PAR_CAT0 = "category1";
    private final static String FAVOR_PAR_CAT1 = "category2";
    private final static String FAVOR_PAR_CAT2 = "category3";
    private final static String FAVOR_PAR_CAT3 = "category4";
    private final static String FAVOR_PAR_CAT4 = "category5";
    private final static String FAVOR_PAR_CAT5 = "category6";

    private final static String FILEOPEN_SECTION = "FILEOPEN";
    /**
     * "sort" is also the key of BOOKMARK_PAR_SORT. The two stay apart only because they belong to
     * different sections, FILEOPEN and BOOKMARKS. Keys are unique within a section, not across the
     * whole class.
     */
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
     * The eight dialog values are single bits. OPEN_DIALOG_BASE takes 0x40, between OPDS at 0x20
     * and STORAGE at 0x80. Together they fill exactly one byte: 1+2+4+8+16+32+64+128 = 255 (0xFF).
     * Adding a ninth value needs 0x100 and no longer fits in a byte.
     */
    private final static int OPEN_DIALOG_BASE = 0x40;  // 64
    private final static int OPEN_DIALOG_FILE = 0x01;   // 1
    private final static int OPEN_DIALOG_RECENT = 0x02;  // 2
    private final static int OPEN_DIALOG_LIBRARY = 0x04; // 4
    private final static int OPEN_DIALOG_FAVOR = 0x08;   // 8
    private final static int OPEN_DIALOG_BOOKMARK =0x10;  // 16
    private final static int OPEN_DIALOG_OPDS = 0x20;     // 32
    private final static int OPEN_DIALOG_STORAGE =0x80;   // 128

    private final static String LIBRARY_SECTION = "LIBRARY";
    private final static String LIBRARY_PAR_CUSTOMPATH = "ctpath";
    private final static String LIBRARY_PAR_DOWNLOADFAVOR = "opdsfavor";
    private final static String LIBRARY_PAR_DOWNLOADPATH = "dlpath";
    private final static String LIBRARY_PAR_PATHS = "usepath";
    private final static String LIBRARY_PAR_CYRILLIC = "cyrfirst";
    /**
     * "firstletter" is also PROFILE_PAR_FIRSTLETTER. The two are told apart only by their
     * sections, LIBRARY and PROFILE.
     */
    private final static String LIBRARY_PAR_FIRSTLETTER = "firstletter";
    private final static String LIBRARY_PAR_PAGELIMIT = "pagelimit";
    private final static String LIBRARY_PAR_USENICK = "usenick";
    private final static String LIBRARY_PAR_USEALIASE = "aliases";
    private final static String LIBRARY_PAR_NOMEDIA = "nomedia";

}
