package com.obrovex.prefs;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.APIWrap;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.TBaseDialog;

import java.io.File;
import java.io.Serializable;

public class TPref implements Serializable {

    private String lastLoadBackgroundName = null;
    private String lastLoadBackgroundTextureName = null;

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

    private boolean isDay;

    public String[] getFavorArray(boolean allvalue, boolean withoutDefault) {
        String[] favs = new String[7];
        int ii = 0;
        if (!allvalue)
            favs[ii++] = mainApp.main_context.getString(R.string.dialog_favorites_none);
        // The order here is 0, 2, 4, 1, 3, 5. It changes only which labels appear first; the
        // category indexes stay the same. A null category falls back to its built-in localized
        // name.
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

    public boolean getHighlightStyle(int val) {
        switch (val) {
            // Palette 0 is used by day and palette 1 by night. Values outside 1 to 4 give false.
            case 1: return profile.colors[(isDay ? 0 : 1)].colors.overrideColorBold;
            case 2: return profile.colors[(isDay ? 0 : 1)].colors.overrideColorItalic;
            case 3: return profile.colors[(isDay ? 0 : 1)].colors.overrideColorBoldItalic;
            case 4: return profile.colors[(isDay ? 0 : 1)].colors.overrideColorCode;
        }
        return false;
    }

    public int getMenuAccentColor() {
        int cc = intopt.menuAccentColor;
        // On non-standard devices at night, the accent and background colors swap, and the text
        // color takes the background color.
        if (!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart) && !isDay)
            cc = intopt.menuBackColor;
        // ORing in 0xff000000 forces full opacity. For example, 0x123456 becomes 0xff123456.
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
    public int getMenuDisableColor() {
        int tcc = intopt.menuDisableColor;
        // Any stored alpha is dropped before opacity is forced. For example, 0x80abcdef becomes
        // 0xffabcdef.
        tcc = tcc & 0xffffff;
        return tcc | 0xff000000;
    }

    public boolean getOpenDialogBookShelf(TBaseDialog.TYPE_DIALOG dlg) {
        return (getOpenDialogNumber(dlg) & options.scanFileBookShelf) != 0;
    }

    public boolean getOpenDialogMetadata(TBaseDialog.TYPE_DIALOG dlg) {
        return (getOpenDialogNumber(dlg) & options.scanFileMetadata) != 0;
    }

    public boolean getOpenDialogTile(TBaseDialog.TYPE_DIALOG dlg) {
        int data = getOpenDialogNumber(dlg);
        // Tile mode counts only when the metadata bit is also set for this dialog.
        return ((data & options.scanFileTile1) != 0) && ((data & options.scanFileMetadata) != 0);
    }

    /**
     * Both arrays are sized 7 because exactly one extra entry is added: "none" first when allvalue
     * is false, or "all" last when it is true. Either way that gives 1 + 6 = 7.
     */
    public GradientDrawable getRadiusDrawable(boolean sel) {
        return getRadiusDrawable(false, sel);
    }

    public GradientDrawable getRadiusDrawableForColorsDialog(int selColor) {
        // mutate() keeps the color and stroke changes from affecting other uses of the shared
        // corner drawable.
        GradientDrawable gd = (GradientDrawable) mainApp.globalRes.getDrawable(R.drawable.corner).mutate();

        gd.setColor(selColor);
        // The stroke width rounds to whole pixels: 1 * 1.5 + 0.5 gives 2. The stroke color is the
        // menu text color at half alpha (0x80).
        gd.setStroke((int) (1 * mainApp.dpiMultiplier + 0.5f), 0x80000000 | (getMenuTextColor() & 0xFFFFFF));
        gd.setCornerRadius(7 * mainApp.dpiMultiplier);

        return gd;
    }

    public int getStatusBackColor1(boolean fromProfile) {
        // When fromProfile is false, the text background is used instead of the status color on
        // non-standard devices, with a fullscreen skin, or when the status background color is
        // turned off.
        return 0xFF000000 | (fromProfile ? profile.colors[(isDay ? 0 : 1)].colorStatusBack :
                ((!mainApp.device.isDevice(TCustomDevice.IS_DEVICE.standart) || options.useFullscreenSkin || getUseStatusBackColor() == 0) ?
                profile.colors[(isDay ? 0 : 1)].colors.colorBack :
                profile.colors[(isDay ? 0 : 1)].colorStatusBack));
    }

    public float incFontSize() {
        getActiveProfileFont1().font_sizes[0] += options.fontChangeStep1;
        return getActiveProfileFont1().font_sizes[0];
    }


    public void initAll() {
        int i;

        taps.setDefault();

        bookCSS.setDefault();

        screen.isFullScreen = mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx) ? 1 : 0;

        fileNamePortable = mainApp.device.configPath + mainApp.device.exeName + ".ini";
        fileNameInternal1 = finit.getRealFileName(mainApp.main_context) + "/" + mainApp.device.exeName + ".int";

        // The config is backed up before replaceFileBeforeStart and loadAll run, so the backup
        // holds the file as it was at startup. A failed copy is only logged.
        String fn = mainApp.device.backupPath + "alrxsettings.ini";
        if (mainApp.device.copyFileToFile(fileNamePortable, fn))
            log("create backup ini to " + fn);
        else
            log("error create backup ini to " + fn, true);

        for (i = 0; i < 10; i++) {
            File f1 = new File(mainApp.device.configPath + mainApp.device.exeName + "." +  Integer.toString(i) + ".profile");
            // Only existing, readable, writable, non-empty profile files 0 to 9 are backed up.
            // Anything else is skipped silently.
            if (!(f1.exists() && f1.canRead() && f1.canWrite() && f1.isFile() && f1.length() > 0)) continue;
            if (!mainApp.device.copyFileToFile(f1.getAbsolutePath(),
                    mainApp.device.backupPath + "alrx" + Integer.toString(i) + ".profile"))
                log("backup profile " + i + " error ", true);
        }

        replaceFileBeforeStart();

        animation.type = 0;
        animation.time = 400;
        animation.always = 1;

        // The status size is 12/10 of the default font size. For example, a default of 20 gives 24
        // before the device correction.
        options.statusSize = (int) ((12f * mainApp.globalRes.getInteger(R.integer.default_fontsize)) / 10);
        options.statusSize = (int) mainApp.device.correctFontSize(options.statusSize);
        options.statusBold = false;

        options.statusBarUseMenuColor = Build.VERSION.SDK_INT < 26;

        loadDefaultProfile();
        isDay = true;
        screen.saved = false;

        findStr.str.clear();

        loadAll();
        log("initOwner> 1");
    }

    public void initializeProfile() {
        profile.prf.colors = getActiveProfileColor().colors;
        profile.prf.fonts = getActiveProfileFont1();
        profile.prf.margins = getActiveProfileMargins();

        if (!mainApp.pref.options.statusBarUseMenuColor)
            APIWrap.changeInterfaceColor2(mainApp.mainActivity, false);
    }

    /**
     * Profiles are tried in a ring from 1 to 9, and slot 0 is never visited. For example, if the
     * last loaded profile is 9, the order tried is 1, 2, ..., 8. The method returns -1 once it
     * gets back to the current profile without a successful load.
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
     * This is the same ring walked downward. If the last loaded profile is 1, the order tried is
     * 9, 8, ..., 2.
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

    public String profileExists1(TInternalOptions.PROFILE_NUMS n) {
        tempProfile.updateState(false);
        // The existence flags are indexed from 0, while profile numbers start at 1, so n - 1 is
        // used.
        if (!tempProfile.existProfile[n.getValue()-1]) return null;
        return mainApp.device.configPath + mainApp.device.exeName + "." +  Integer.toString(n.getValue()) + ".profile";
    }

    public void resetBackground() {
        lastLoadBackgroundName = null;
        lastLoadBackgroundTextureName = null;
    }
}
