package com.obrovex.prefs;

import android.graphics.drawable.GradientDrawable;

import com.obrovex.alreaderpro.R;
import com.obrovex.engbook.forpublic.AlBitmap;
import com.obrovex.engbook.forpublic.AlPublicProfileOptions;
import com.obrovex.engbook.unicode.AlUnicode;
import com.obrovex.mainApp;
import com.obrovex.utils.APIWrap;
import com.obrovex.utils.MainLog;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.TMemIniFile2;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.TBaseDialog;

import java.io.File;
import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class TPref implements Serializable {
    private String lastLoadBackgroundName = null;
    private AlBitmap lastLoadBackGround = null;
    private String lastLoadBackgroundTextureName = null;
    private AlBitmap lastLoadBackGroundTexture = null;

    private boolean isDay;

    private String fileNamePortable = null;

    public TOneProfile profile = new TOneProfile();

    public TScreenState screen = new TScreenState();

    public TOptions options = new TOptions();

    public TInternalOptions intopt = new TInternalOptions();


    public void setAutoBacklight(boolean v) {
        // With unionBacklight set, night mode writes the day value, so both modes share one
        // setting.
        if (isDay || screen.unionBacklight)	{
            screen.autoBacklightDay = v;
        } else {
            screen.autoBacklightNight = v;
        }
    }

    public void setBackColor(int v) {
        // Slot 0 holds day colors and slot 1 night colors. The alpha is forced to 0xff so stored
        // colors are always opaque.
        profile.colors[isDay ? 0 : 1].colors.colorBack = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    public void setBackgroundMode(int v) {
        profile.colors[isDay ? 0 : 1].colors.backgroundMode = v;
        initializeProfile();
    }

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
     * Types 1 to 4 select bold, italic, bold-italic and code. Any other type changes nothing but
     * still reinitializes the profile.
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
     * Only devAll0 devices keep a background bitmap; on others any cached one is recycled and the
     * active colors get no background. A replaced bitmap is always recycled before the next loads,
     * so at most one is held. Each successful load bumps marker4back, so holders can tell a new
     * bitmap from the old one.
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
            if (lastLoadBackgroundName != profile.colors[active].backgrndName2) {
                if (lastLoadBackGround != null) {
                    lastLoadBackGround.bmp.recycle();
                    lastLoadBackGround = null;
                }
                lastLoadBackgroundName = profile.colors[active].backgrndName2;
                if (lastLoadBackgroundName != null && lastLoadBackgroundName.length() > 0) {
                    lastLoadBackGround = mainApp.book.loadSkinBitmap(lastLoadBackgroundName);
                    if (lastLoadBackGround != null)
                        lastLoadBackGround.marker = ++marker4back;
                }
            } else {
                // ne nado nichego delat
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
                // ne nado nichego delat
            }
        }

        // This local shadows the profile field. It holds the active day or night colors.
        TProfileColors profile = getActiveProfileColor();
        profile.colors.background = lastLoadBackGround;
        profile.colors.backgroundTexture = null;

        if (profile.colors.background != null) {
            // The texture name is the background name up to and including its first '_' plus
            // "texture.png", so "paper_1.jpg" gives "paper_texture.png". A name without '_' gets
            // no texture.
            int idx = lastLoadBackgroundName.indexOf('_');
            if (idx != -1) {
                String fnt = lastLoadBackgroundName.substring(0, idx + 1) + "texture.png";

                // When the background is itself the texture file, no separate texture is attached.
                if (fnt.contentEquals(lastLoadBackgroundName)) {
                    profile.colors.backgroundTexture = null;
                } else {
                    // A texture with the same name is reused from the cache instead of being
                    // loaded again.
                    if (lastLoadBackgroundTextureName != null && fnt.contentEquals(lastLoadBackgroundTextureName)) {
                        profile.colors.backgroundTexture = lastLoadBackGroundTexture;
                    } else {
                        if (lastLoadBackGroundTexture != null) {
                            lastLoadBackGroundTexture.bmp.recycle();
                            lastLoadBackGroundTexture = null;
                        }

                        lastLoadBackgroundTextureName = fnt;
                        if (lastLoadBackgroundTextureName.length() > 0) {
                            lastLoadBackGroundTexture = mainApp.book.loadSkinBitmap(lastLoadBackgroundTextureName);
                            profile.colors.backgroundTexture = lastLoadBackGroundTexture;
                        }
                    }
                }
            }
        }
    }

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
            options.scanFileTile1 |= val;
        } else {
            options.scanFileTile1 &= ~val;
        }
    }

    public void setTextColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorText = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    @SuppressWarnings({"ConstantConditions", "JavadocReference", "RedundantSuppression"})
    public void setThemeButtonByProgressColor1() {
        // Only system themes whose buttonColorForSystemTheme is 3 take the line color as the menu
        // accent.
        if (intopt.useTheme2 == THEME_TYPE.def) return;
        if (intopt.useTheme2 == THEME_TYPE.eink) return;

        if (intopt.buttonColorForSystemTheme != 3) return;

        intopt.menuAccentColor = getLineColor();
    }

    public void setTitleColor(int v) {
        profile.colors[isDay ? 0 : 1].colors.colorTitle = v | 0xff000000;
        mainApp.pref.initializeProfile();
    }

    private void log(String message, boolean warn) {
        MainLog.logMessage("PREFS", message, warn);
    }

    public GradientDrawable getRadiusDrawable(boolean transparent, boolean bottom_border) {
        GradientDrawable gd = (GradientDrawable) mainApp.globalRes.getDrawable(R.drawable.corner).mutate();

        // gradientArray is one shared field that every call overwrites.
        gradientArray[0] = gradientArray[1] = getMenuBackColor();

        if (intopt.useTheme2 == THEME_TYPE.def) {
            // In the default theme the second gradient color is the first darkened. Two specific
            // menu colors take fixed second colors instead.
            int rgb = gradientArray[0] & 0x00ffffff;
            if (rgb == 5533306)
                gradientArray[1] = -13154481;
            else if (rgb == 4545124)
                gradientArray[1] = -14273992;
            else {
                int r1 = ((rgb & 0xFF0000) >> 16);
                int g1 = ((rgb & 0xFF00) >> 8);
                int b1 = (rgb & 0xFF);

                // Each channel drops by 48 and is clamped at 0, e.g. 0x808080 becomes 0x505050 and
                // 0x201000 becomes 0x000000.
                r1 -= 48;
                g1 -= 48;
                b1 -= 48;

                r1 = r1 < 0 ? 0 : r1;
                g1 = g1 < 0 ? 0 : g1;
                b1 = b1 < 0 ? 0 : b1;
                gradientArray[1] = 0xff000000 | (r1 << 16) | (g1 << 8) | b1;
            }
        } else
            if (intopt.useTheme2 == THEME_TYPE.eink) {
            } else  gradientArray[1] ^= 0x2a2a2a;

        if (transparent) {
            // Transparent mode keeps the RGB values and sets alpha to 0x20, about 12% opacity.
            gradientArray[0] &= 0x00ffffff;
            gradientArray[1] &= 0x00ffffff;
            gradientArray[0] |= 0x20000000;
            gradientArray[1] |= 0x20000000;
        }

        APIWrap.setColorsForDrawable(gd, gradientArray);
        // The stroke is 1 dp, rounded to whole pixels, in the menu text color at alpha 0x80.
        gd.setStroke((int)(1f * mainApp.dpiMultiplier + 0.5f), (getMenuTextColor() & 0xffffff) | 0x80000000);

        // Radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // With bottom_border the bottom corners are three times as round.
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

    private final int[] gradientArray = new int[] {0, 0};

    private int marker4back = 0;

    @SuppressWarnings("JavadocReference")
    public boolean saveProfile(TInternalOptions.PROFILE_NUMS profileId) {
        if (profileId == null)
            return true;

        try {
            boolean state = lock();
            if (state) {
                String fileName;

                TCustomDevice cd = mainApp.device;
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

    @SuppressWarnings("JavadocReference")
    public boolean loadProfile(TInternalOptions.PROFILE_NUMS profileId) {
        try {
            boolean state = lock();
            if (state) {
                // Asking for the profile already loaded does nothing and still returns true.
                if (profileId != intopt.lastLoadedProfile)	{
                    if (profileId == null)
                        loadDefaultProfile();
                    else {
                        // A missing profile file returns false before anything is autosaved or
                        // changed.
                        String fileName = profileExists1(profileId);
                        if (fileName == null)
                            return false;

                        // This must run before lastLoadedProfile is reassigned, so the settings
                        // are saved under the profile being left.
                        if (options.autosaveProfiles)
                            saveProfile(intopt.lastLoadedProfile);

                        TMemIniFile2 iniFile = new TMemIniFile2(fileName);
                        // The new id is recorded before the file is parsed.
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
     * Each dialog type maps to its own bit in the scanFile* masks. The three library types share
     * 0x0004. Unknown types give 0, so setting or clearing them changes nothing.
     */
    private int getOpenDialogNumber(TBaseDialog.TYPE_DIALOG val) {
        switch (val) {
            case storageopen:
                return     0x0080;

            case librarysimple:
            case libraryopen_all:
            case libraryopen_context:
                return 0x0004;

            case bookopen:
                return	0x0040;

            case recent:
                return 0x0002;

            case bookbookmark:
                return 0x0010;

            case favor:
                return 0x0008;

            case opdsopen1:
                return 0x0020;

            case fileopen:
                return 0x0001;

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

    @SuppressWarnings("JavadocReference")
    public int correctProgressLine(int val) {
        // Bits 16-17 of progressLineParam pick the adjustment: 0x10000 adds one, 0x20000 subtracts
        // one, 0 or 0x30000 keep the value. The result is never below 1.
        int align = options.progressLineParam & 0x30000;

        if (align == 0x10000) {
            val++;
        } else {
            if (align == 0x20000) {
                val--;
            }
        }

        return val < 1 ? 1 : val;
    }

    public void decInterline() {
        // The step is 5 with no lower or upper limit.
        getActiveProfileFont1().font_interlines[0] -= 5;
    }

    public int getAutoscrollTime() {
        return profile.colors[isDay ? 0 : 1].autoscrollTime1;
    }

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

    public int getColorAdaptForEink(int c) {
        // This keeps the high nibble of each channel and drops alpha, e.g. 0xff7a5c3e becomes
        // 0x705030.
        return c & 0xf0f0f0;
    }

    public int getFLetColor() {
        return 0xff000000 | profile.colors[isDay ? 0 : 1].colors.colorFlet;
    }

    public String getFileNamePortable() {
        return fileNamePortable;
    }

    public boolean getIsDay() {
        return isDay;
    }

    public int getItalicColor() {
        return 0xff000000 | profile.colors[isDay  ? 0 : 1].colors.colorItalic;
    }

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

    @SuppressWarnings("JavadocReference")
    public int getUseStatusBackColor() {
        return profile.colors[isDay ? 0 : 1].overrideColorStatusBack;
    }

    public void incInterline() {
        getActiveProfileFont1().font_interlines[0] += 5;
    }

    public boolean isCorrectSyncChar(char c) {
        // Only Latin letters, digits and . - _ @ are accepted.
        return AlUnicode.isLatinLetterOrDigit(c) || (c == '.' || c == '-' || c == '_' || c == '@');
    }

    @SuppressWarnings("JavadocReference")
    public void setActiveProfileFont() {
        profile.prf.fonts = getActiveProfileFont1();
    }
    @SuppressWarnings("JavadocReference")
    public void setActiveProfileMargins() {
        profile.prf.margins = getActiveProfileMargins();
    }

    public void setAutoscrollTime(int v) {
        profile.colors[isDay ? 0 : 1].autoscrollTime1 = v;
    }

    public void setClockUnderText(boolean v) {
        profile.colors[isDay ? 0 : 1].colors.clockUnderText = v;
    }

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
    public void setUseStatusBackColor1(int v) {
        profile.colors[isDay ? 0 : 1].overrideColorStatusBack = v;
    }

    public boolean syncNeed(boolean checkTime) {
        // Without a time check a sync is always needed. With one, only syncAutoMode values 1 to 5
        // ask for it.
        if (!checkTime)
            return true;

        boolean result = false;

        int i = intopt.syncAutoMode;

        if (i == 1 || i == 2 || i == 3 || i == 4 || i == 5)	{
            result = true;
        }

        return result;
    }

    @SuppressWarnings("JavadocReference")
    public enum THEME_TYPE {
        def(0),
        eink(1),
        system_daynight(2),
        system_day(3),
        system_night(4);

        private final int value;
        THEME_TYPE(final int newValue) {
            value = newValue;
        }
        /**
         * This matches by ordinal, which equals each constant's value as declared. Values outside
         * 0 to 4 give null.
         */
        public static THEME_TYPE fromInt(int value) {
            THEME_TYPE[] types = THEME_TYPE.values();

            for (THEME_TYPE i : types) {
                if (i.ordinal() == value) {
                    return i;
                }
            }

            return null;
        }
        public static int toInt(THEME_TYPE t) {
            return t.value;
        }
    }

    @SuppressWarnings("JavadocReference")
    public static class TTemporaryProfile {
        public int profile_save1 = 1;
        public int profile_load1 = 1;
        public int profile_clear1 = 1;


        /**
         * Profile slots 1 to 9 are stored at index slot - 1.
         */
        public boolean [] existProfile = new boolean[9];
        public boolean isLoaded = false;

        public TTemporaryProfile() {
            for (int i = 1; i <= 9; i++)	{
                existProfile[i - 1] = false;
            }
        }

        public void updateState(boolean forceUpdate) {
            // The scan runs once and repeats only when forced.
            if (isLoaded && !forceUpdate) return;

            isLoaded = true;

            for (int i = 1; i <= 9; i++) {
                TCustomDevice cd = mainApp.device;
                String fileName = cd.configPath + cd.exeName + "." + Integer.toString(i) + ".profile";

                existProfile[i - 1] = false;

                File f = new File(fileName);
                // A slot counts as existing only if its file is readable and non-empty.
                if (f.exists() && f.canRead()) {
                    long des = f.length();
                    if (des > 0)
                        existProfile[i - 1] = true;
                }
            }
        }
    }
}
