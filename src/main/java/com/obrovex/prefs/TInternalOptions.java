/*
 * Holds the internal settings as public fields with their starting values, in a class that can be
 * serialized as a whole. PROFILE_NUMS names the nine profile slots and maps a slot number back to
 * its constant. The theme and both sync modes take their starting values from constants of TPref.
 */
package com.obrovex.prefs;

import java.io.Serializable;

/**
 * Settings kept in the internal ini file (state, sync accounts, theme, text-to-speech voice) and a
 * few runtime values such as the menu colours.
 */
public class TInternalOptions implements Serializable {

    /**
     * Numbered profile slots. The value is the slot number used in the profile file name.
     */
    public enum PROFILE_NUMS {
        p1(1),
        p2(2),
        p3(3),
        p4(4),
        p5(5),
        p6(6),
        p7(7),
        p8(8),
        p9(9);

        /**
         * The slot number is kept apart from the ordinal: p1 has ordinal 0 but value 1.
         */
        private final int value;
        PROFILE_NUMS(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * A number outside 1..9 gives null.
         */
        public static PROFILE_NUMS fromInt(int i) {
            // Compares the slot number rather than the ordinal, so fromInt(1) gives p1 and
            // fromInt(0) gives null.
            for (PROFILE_NUMS n : PROFILE_NUMS.values()) {
                if (n.value == i) return n;
            }
            return null;
        }
    }

    public PROFILE_NUMS lastLoadedProfile = PROFILE_NUMS.p1;

    public TPref.THEME_TYPE useTheme = TPref.THEME_TYPE.system_daynight;
    public int buttonColorForSystemTheme = 0;
    public int isEink = 0;
    public boolean preview_percent = false;
    public boolean troubleCustomize = false;
    public boolean useCoverAsScreensaver = false;

    public int menuAccentColor = 0;
    public int menuBackColor = 0;
    public int menuTextColor = 0;
    public int menuDisableColor = 0;

    public String lastTextReceiverClass = "";
    public String lastTextReceiverAction = "";
    public String lastImageReceiverClass = "";
    public String lastSearch = "";
    public String scanFileSearch = "";
    public int lastCheckUpdateTime = 0;

    /**
     * mainApp.resetCountStart sets this back to 0.
     */
    public int countStart = 0;
    public int fontScale = 0;
    public int appLang = 0;
    public int activeEditTag = 0;

    public long allReadTime = 0;
    public long allTTSTime = 0;

    public int sortFile = 0;
    public boolean sortFileReverse = false;
    public boolean sortFavorReverse = false;
    public int sortNetwork = 0;
    public boolean sortNetworkReverse = false;

    public boolean bookmarkConfirmDelete = true;
    public boolean bookmarkUseBookText = true;
    public int bookmarkDefaultMarker = 0;
    /**
     * The quick markers start at 1, while the plain bookmark and cite markers start at 0.
     */
    public int bookmarkQuickDefaultMarker = 1;
    public int citeDefaultMarker = 0;
    public int citeQuickDefaultMarker = 1;
    public int bookmarkSort = 0;

    public int debugonyx = 0;
    public int debugonyx2 = 0;

    public boolean syncSilentifNoNetwork = true;
    public int syncBookmark = 0;
    public int syncUploadBook = 0;
    public int syncBackup = 0;
    public long syncIdDevice = 0;
    public String syncName = "";
    /**
     * Both the automatic and the manual sync mode start at TPref.SYNC_MODE_OFF.
     */
    public int syncAutoMode = TPref.SYNC_MODE_OFF;
    public int syncManualMode = TPref.SYNC_MODE_OFF;
    public boolean networkUseHttps = true;
    public String syncWebDAVName = "";
    public String syncWebDAVPass = "";
    public String syncWebDAVAddr = "";
    public boolean syncWebDAVUseHTTP1 = false;
    public String syncFTPName = "";
    public String syncFTPPass = "";
    public String syncFTPAddr = "";
    public boolean syncFTPTLS = false;
    public String syncSFTPName = "";
    public String syncSFTPPass = "";
    public String syncSFTPAddr = "";

    public boolean top100Authors = false;
    public boolean top100Add = false;
    /** The top-100 server's address (stubs/top100); empty: none set. */
    public String top100Addr = "";

    public int ttsLastPoint = 0;
    /**
     * Pitch starts at 100, while volume starts at 0.
     */
    public int ttsPitch = 100;
    public int ttsVolume = 0;
    public boolean ttsPinned = false;
    public String ttsVoice = "";
}
