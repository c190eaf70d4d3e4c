package com.obrovex.prefs;
import com.obrovex.engbook.forpublic.AlBitmap;
import com.obrovex.utils.TMemIniFile2;
import java.io.Serializable;

/**
 * Holds the section and key names used in the ini files, plus the preference groups read from and
 * written to them.
 */
public class TPref implements Serializable {
    public static final int PROGRESS_LINE_WIDTH_SHIFT = 16;

    /**
     * These strings are the names stored in the ini files. Renaming one means values saved under
     * the old name are no longer found.
     */
    private static final String SCREEN_SECTION = "SCREEN";
    private static final String SCREEN_PAR_HARDWAREMIN = "backlighthardwaremin";
    private static final String SCREEN_PAR_AUTOBACKLIGHT0 = "autobacklight0";
    private static final String SCREEN_PAR_LEVELBACKLIGHT0 = "levelbacklight0";
    private static final String SCREEN_PAR_AUTOBACKLIGHT1 = "autobacklight1";
    private static final String SCREEN_PAR_LEVELBACKLIGHT1 = "levelbacklight1";
    private static final String SCREEN_PAR_DESC = "descript";
    private static final String SCREEN_PAR_FULLSCREEN = "fullscreen";

    private static final String STATE_SECTION = "STATE";
    private static final String STATE_PAR_SET1 = "startcnt";
    private static final String STATE_PAR_APPLANG = "lang";
    private static final String STATE_PAR_FONTSCALE = "fontscale";
    private static final String STATE_PAR_EDIT_ACTIVE_TAG = "actedtag";

    private static final String TOP100_SECTION = "TOP100";
    private static final String TOP100_PAR_AGREE = "iagree";
    private static final String TOP100_PAR_AUTHORS = "authors";

    private static final String TTS_SECTION = "TTS";
    private static final String TTS_PAR_VOLUME_PHONE = "volumephone";
    private static final String TTS_PAR_TTSSWIPESX = "swx";
    private static final String TTS_PAR_TTSSWIPESY = "swy";
    private static final String TTS_PAR_TTSDSWIPESX = "dswx";
    private static final String TTS_PAR_TTSDSWIPESY = "dswx";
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

    private static final String SYNC_SECTION = "SYNC";
    private static final String SYNC_PAR_MODE = "mode";
    private static final String SYNC_PAR_SILENTNONETWORK = "syncsilennet";
    private static final String SYNC_PAR_DEVID = "DEVID";
    private static final String SYNC_PAR_NAME = "name";
    private static final String SYNC_PAR_MANUALMODE = "manual";
    private static final String SYNC_PAR_HTTPS = "usehttps";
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
     * The tap, sync and TTS values below are plain int codes. The tap and sync codes are each
     * contiguous from 0.
     */
    public static final int TAP_MODE_TAPS = 0;
    public static final int TAP_MODE_DICTIONARY = 1;
    public static final int TAP_MODE_SELECT = 2;
    public static final int TAP_MODE_SELECTDICTIONARY = 3;

    public static final int SYNC_MODE_OFF = 0;
    public static final int SYNC_MODE_NETWORK = 1;
    public static final int SYNC_MODE_FILES = 2;
    public static final int SYNC_MODE_WEBDAV = 3;
    public static final int SYNC_MODE_FTP1 = 4;
    public static final int SYNC_MODE_SFTP = 5;

    public static final int TTS_PITCH_STEP = 5;
    public static final int TTS_SPEED_STEP = 5;

    private static final String TAG = "PREFS";
    private static final boolean USE_REAL_LOCK = false;

    private boolean isDay;

    /**
     * Each background name is kept beside its bitmap. Both start as null.
     */
    private String lastLoadBackgroundName = null;
    private AlBitmap lastLoadBackGround = null;

    private String lastLoadBackgroundTextureName = null;
    private AlBitmap lastLoadBackGroundTexture = null;

    private String fileNamePortable = null;
    private String fileNameInternal1 = null;

    public TOneProfile profile = new TOneProfile();

    public TScreenState screen = new TScreenState();
    public TAnimation animation = new TAnimation();
    public TOptions options = new TOptions();
    public TInternalOptions intopt = new TInternalOptions();
    public TTemporaryProfile tempProfile = new TTemporaryProfile();
    public TFindStr findStr = new TFindStr();

    public TTaps taps = new TTaps();
    public TBookCSS bookCSS = new TBookCSS();

    /**
     * Both ini holders start as null and stay unset until assigned elsewhere in the class.
     */
    private TMemIniFile2 internalTIF = null;
    private TMemIniFile2 externalTIF = null;

    /**
     * The array reference is final, but its two elements can still change.
     */
    private final int gradientArray[] = {0, 0};

    private int marker4back = 0;

    // Decodes a string of 4-digit hex groups, one char per group; returns "" on bad input.
    private String hex2str(String s) {
        // The mask test is a cheap length % 4 check. A leftover partial group makes the whole
        // input rejected, not truncated.
        if (s == null || s.length() == 0 || ((s.length() & 0x3) != 0))
            return "";


        StringBuilder sb = new StringBuilder();
        sb.setLength(0);

        // The loop steps by 4 and the length is a multiple of 4, so substring(i, i + 4) never runs
        // past the end.
        for (int i = 0; i < s.length(); i += 4) {
            int c;
            try {
                // Any group that does not parse aborts the entire decode, so the caller gets ""
                // rather than the characters decoded so far. For example, "0041zz42" returns "".
                c = Integer.parseInt(s.substring(i, i + 4), 16);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

            // Each group yields exactly one UTF-16 unit. "00410042" gives two chars with codes
            // 0x41 and 0x42, and a character outside the BMP needs two groups, one per surrogate.
            sb.append((char) c);
        }

        return sb.toString();
    }

}
