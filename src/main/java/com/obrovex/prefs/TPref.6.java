package com.obrovex.prefs;

import com.obrovex.alreaderpro.R;
import com.obrovex.engbook.forpublic.AlPublicProfileFonts;
import com.obrovex.engbook.forpublic.AlPublicProfileMargins;
import com.obrovex.mainApp;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.TMemIniFile2;
import com.obrovex.utils.finit;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

public class TPref implements Serializable {
    private String fileNamePortable = null;

    public TOneProfile profile = new TOneProfile();
    public TScreenState screen = new TScreenState();
    public TOptions options = new TOptions();
    public TInternalOptions intopt = new TInternalOptions();

    /**
     * True selects index 0 of the colour, font and margin arrays; false selects index 1.
     */
    private boolean isDay;

    /**
     * Each char becomes four zero-padded hex digits, so 'A' gives "0041" and the output is four
     * times the input length; null gives "".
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

    private void log(String msg) {
        log(msg, false);
    }

    /**
     * Keeps only characters accepted by isCorrectSyncChar; null or all-rejected input gives "".
     */
    public String getCorrectSyncName(String str) {
        StringBuilder b = new StringBuilder();

        if (str != null)
            for (int i = 0; i < str.length(); i++)
                if (isCorrectSyncChar(str.charAt(i)))
                    b.append(str.charAt(i));

        return b.toString();
    }

    private void saveProfile(TMemIniFile2 m) {
        // Onyx mono and old Onyx devices skip the link, first-letter and title colours.
        boolean isd = mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_mono) || mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old);

        // The colour block is written only for the devAll0 device type; autoscroll time is written
        // for all.
        if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
            // Colours are stored without the alpha byte, so 0xFF112233 is written as 0x112233. The
            // custom colours below are written unmasked.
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

            m.WriteInteger("DAY", "autoscrolltime", profile.colors[0].autoscrollTime1);
            m.WriteInteger("NIGHT", "autoscrolltime", profile.colors[1].autoscrollTime1);

        if (mainApp.proMode) {
            m.WriteBool("DAY", "clockut", profile.colors[0].colors.clockUnderText);
            m.WriteBool("NIGHT", "clockut", profile.colors[1].colors.clockUnderText);
        }

        if (!isd) {
            m.WriteInteger("DAY", "colorlink", profile.colors[0].colors.colorLink & 0xffffff);
            m.WriteInteger("DAY", "colorfletter", profile.colors[0].colors.colorFlet & 0xffffff);
            m.WriteInteger("DAY", "colortitle", profile.colors[0].colors.colorTitle & 0xffffff);
            m.WriteInteger("NIGHT", "colorlink", profile.colors[1].colors.colorLink & 0xffffff);
            m.WriteInteger("NIGHT", "colorfletter", profile.colors[1].colors.colorFlet & 0xffffff);
            m.WriteInteger("NIGHT", "colortitle", profile.colors[1].colors.colorTitle & 0xffffff);
        }
        // Without pro mode only the base font slot 0 is saved.
        int cntFonts = mainApp.proMode ? 8 : 1;
        String ext = null;
        for (int ii = 0; ii < cntFonts; ii += 1) {
            // Slot suffixes are "" for 0, "mono" for 1, "title" for 2, "fletter" for 3 and the
            // plain index for 4 to 7, so slot 5 uses keys like "fontname5".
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

            m.WriteBool("PROFILE", "fontbold" + ext, profile.fonts1[0].font_bolds[ii]);
            m.WriteBool("PROFILE", "fontitalic" + ext, profile.fonts1[0].font_italics[ii]);
            m.WriteInteger("PROFILE", "fontwidth" + ext, profile.fonts1[0].font_widths[ii]);
            m.WriteString("PROFILE", "fontname" + ext, profile.fonts1[0].font_names[ii]);
            m.WriteInteger("PROFILE", "fontweight" + ext, profile.fonts1[0].font_weight[ii]);
            m.WriteInteger("PROFILE", "fontletspace" + ext, profile.fonts1[0].font_letterspacing[ii]);
            m.WriteInteger("PROFILE", "fontspacewidth" + ext, profile.fonts1[0].font_spacewidths[ii]);

            // Slot 3 never gets an interline key.
            if (ii != 3) m.WriteInteger("PROFILE", "interline" + ext, profile.fonts1[0].font_interlines[ii]);
            // Only the base size keeps its fraction; other slots are truncated, so 12.7 is saved
            // as 12.
            if (ii == 0)
                m.WriteFloat("PROFILE", "fontsize", profile.fonts1[0].font_sizes[ii]);
            else
                m.WriteInteger("PROFILE", "fontsize" + ext, (int)profile.fonts1[0].font_sizes[ii]);
        }
        m.WriteInteger("PROFILE", "heightemptyline", profile.prf.emptyLineHeight1);
        m.WriteInteger("PROFILE", "statustop", profile.colors[0].colors.statusTopMargin);
        m.WriteInteger("PROFILE", "statusbottom", profile.colors[0].colors.statusBottomMargin);
        m.WriteInteger("PROFILE", "fontshiftfleta", profile.fonts1[0].first_letter_shift);
        m.WriteInteger("PROFILE", "fontsizenotes", profile.fonts1[0].notes_size);
        m.WriteBool("PROFILE", "fontcleartype", profile.fonts1[0].cleartype);

        // Night fonts go to the NIGHT section, while day fonts go to PROFILE.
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

            m.WriteBool("NIGHT", "fontbold" + ext, profile.fonts1[1].font_bolds[ii]);
            m.WriteBool("NIGHT", "fontitalic" + ext, profile.fonts1[1].font_italics[ii]);
            m.WriteInteger("NIGHT", "fontwidth" + ext, profile.fonts1[1].font_widths[ii]);
            m.WriteString("NIGHT", "fontname" + ext, profile.fonts1[1].font_names[ii]);
            m.WriteInteger("NIGHT", "fontweight" + ext, profile.fonts1[1].font_weight[ii]);
            m.WriteInteger("NIGHT", "fontletspace" + ext, profile.fonts1[1].font_letterspacing[ii]);
            m.WriteInteger("NIGHT", "fontspacewidth" + ext, profile.fonts1[1].font_spacewidths[ii]);

            if (ii != 3) m.WriteInteger("NIGHT", "interline" + ext, profile.fonts1[1].font_interlines[ii]);
            if (ii == 0)
                m.WriteFloat("NIGHT", "fontsize", profile.fonts1[1].font_sizes[ii]);
            else
                m.WriteInteger("NIGHT", "fontsize" + ext, (int)profile.fonts1[1].font_sizes[ii]);
        }
        m.WriteInteger("NIGHT", "statustop", profile.colors[1].colors.statusTopMargin);
        m.WriteInteger("NIGHT", "statusbottom", profile.colors[1].colors.statusBottomMargin);
        m.WriteInteger("NIGHT", "fontshiftfleta", profile.fonts1[1].first_letter_shift);
        m.WriteInteger("NIGHT", "fontsizenotes", profile.fonts1[1].notes_size);
        m.WriteBool("NIGHT", "fontcleartype", profile.fonts1[1].cleartype);

        m.WriteBool("PROFILE", "fontunion", profile.fontUnion);
        m.WriteBool("PROFILE", "marginunion", profile.marginUnion);
        m.WriteInteger("NIGHT", "fontshiftfleta", profile.fonts1[1].first_letter_shift);
        m.WriteInteger("PROFILE", "twocolumn", options.autoTwoColumns);
        m.WriteInteger("PROFILE", "mtop", profile.margins[0].marginTop);
        m.WriteInteger("PROFILE", "mleft", profile.margins[0].marginLeft);
        m.WriteInteger("PROFILE", "mright", profile.margins[0].marginRight);
        m.WriteInteger("PROFILE", "mbottom", profile.margins[0].marginBottom);
        m.WriteBool("PROFILE", "percentmargin", profile.margins[0].marginInPercent1);

        m.WriteInteger("NIGHT", "mtop", profile.margins[1].marginTop);
        m.WriteInteger("NIGHT", "mleft", profile.margins[1].marginLeft);
        m.WriteInteger("NIGHT", "mright", profile.margins[1].marginRight);
        m.WriteInteger("NIGHT", "mbottom", profile.margins[1].marginBottom);
        m.WriteBool("NIGHT", "percentmargin", profile.margins[1].marginInPercent1);

        m.WriteBool("PROFILE", "justify", profile.prf.justify);
        m.WriteInteger("PROFILE", "firstletter", profile.prf.first_letter_mode);
        m.WriteBool("PROFILE", "handgingpunctuation", profile.prf.handingPunctuation);
        m.WriteInteger("PROFILE", "paragraphspacing", profile.prf.paragraphSpacing);
        m.WriteBool("PROFILE", "verticalalign", profile.prf.verticalAlign);
        m.WriteBool("PROFILE", "engtextident", profile.prf.englishIdent);
        m.WriteBool("PROFILE", "sectiononnewpage", profile.prf.sectionNewScreen);
        m.WriteBool("PROFILE", "keeponeitem", profile.prf.keepOneItem);
    }

    private void replaceFileBeforeStart() {
        // fileNamePortable must be set first; new File(null) throws NullPointerException.
        File fTo = new File(fileNamePortable);

        File fFrom = new File(mainApp.device.restorePath + "alrxsettings.ini");
        // Only a non-empty regular file that can be read and written is restored.
        if (fFrom.exists() && fFrom.canRead() && fFrom.canWrite() && fFrom.isFile() && fFrom.length() > 0) {
            if (!mainApp.device.copyFileToFile(fFrom.getAbsolutePath(), fTo.getAbsolutePath())) {
                log ("restore ini error " + fFrom.getAbsolutePath(), true);
            } else {
                // The source is deleted only after a successful copy, so a failed copy leaves it
                // for the next start.
                if (!fFrom.delete()) {
                    log ("delete after restore ini error " + fFrom.getAbsolutePath(), true);
                }
            }
        }

        // Profile slots 0 to 9 are restored, each renamed from "alrxN.profile" to the
        // exeName-based name in configPath.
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

    public TProfileColors getActiveProfileColor() {
        int activeProfile;

        activeProfile = isDay ? 0 : 1;

        return profile.colors[activeProfile];
    }

    public void changeFullScreen() {
        // Any nonzero value counts as full screen and toggles to 0.
        if (screen.isFullScreen != 0) {
            screen.isFullScreen = 0;
        } else {
            screen.isFullScreen = 1;
        }
        // The device applies the new state only after the flag is changed.
        mainApp.device.setFullScreen();
    }

    public boolean getAutoBacklight() {
        // With unionBacklight the night mode reuses the day backlight settings.
        if (isDay || screen.unionBacklight)
            return screen.autoBacklightDay;
        else return screen.autoBacklightNight;
    }

    public int getBacklight() {
        if (isDay || screen.unionBacklight)
            return screen.levelBacklightDay;
        else return screen.levelBacklightNight;
    }

    public void freeAll() {
        mainApp.device.saveScreen();
        log("free> 1");
    }

    public void dayToNight() {
        isDay = !isDay;
        // The profile is rebuilt after the flip so the new active colours, fonts and margins take
        // effect.
        initializeProfile();
    }

    public String appUseLocale() {
        Locale locale = mainApp.appInstance.getBaseContext().getResources().getConfiguration().locale;
        String use_locale = locale.getLanguage();
        // A null language is turned into "" so the lowercase call cannot fail.
        if (use_locale == null) use_locale = "";

        use_locale = use_locale.toLowerCase();

        return use_locale;
    }

    public String getAppLang() {
        final String[] strLangReal = mainApp.globalRes.getStringArray(R.array.settings_common_langstrreal);

        // An index outside the array or an empty entry both give null.
        if (intopt.appLang >= 0 && intopt.appLang < strLangReal.length) {
            if (strLangReal[intopt.appLang].length() == 0)
                return null;
            return strLangReal[intopt.appLang];
        } else
            return null;
    }

    public float decFontSize() {
        // When fontUnion is set this changes the shared day font set.
        getActiveProfileFont1().font_sizes[0] -= options.fontChangeStep1;
        return getActiveProfileFont1().font_sizes[0];
    }

    public boolean calculateAutoColumn(int itemReal, int itemvirt) {
        // Only -1 means automatic; any other setting leaves autoTwoColumnsValue untouched and
        // reports no change.
        if (options.autoTwoColumns != -1) return false;

        boolean oldValue = options.autoTwoColumnsValue;
        int sizeText = (int) (getActiveProfileFont1().font_sizes[0] * mainApp.dpiMultiplier);
        // A positive MARGINS_VALUE wins; otherwise the cap is the smaller of half the real width
        // and itemvirt.
        int maxmargin = finit.MARGINS_VALUE > 0 ? finit.MARGINS_VALUE : Math.min(itemReal >> 1, itemvirt);

        int ml = getActiveProfileMargins().marginLeft;
        int mr = getActiveProfileMargins().marginRight;

        // A margin value of 50 maps to the whole of maxmargin, so margin settings act as fiftieths
        // of it.
        float pp2 = maxmargin / 50f;

        // Two columns turn on only when the scaled base font times the scale fits the width left
        // between the margins and that width is over 60% of itemReal. With itemReal 1000, itemvirt
        // 800 and MARGINS_VALUE 0, maxmargin is 500 and pp2 is 10, so margins of 5 and 5 remove 50
        // pixels each, leaving 900 against a limit of 600.
        options.autoTwoColumnsValue = sizeText * options.autoTwoColumnsScale < (itemReal - (int) (ml * pp2) - (int) (mr * pp2)) &&
                (itemReal - (int) (ml * pp2) - (int) (mr * pp2)) > ((float)itemReal * 0.6);

        // True only when the result flipped, so the caller re-lays out only on a change.
        return oldValue != options.autoTwoColumnsValue;
    }

    public AlPublicProfileFonts getActiveProfileFont1() {
        int usernightmode =  (isDay ? 0 : 1);

        // fontUnion forces the day font set for both modes.
        if (profile.fontUnion) usernightmode = 0;

        return profile.fonts1[usernightmode];
    }

    public AlPublicProfileMargins getActiveProfileMargins() {
        int usernightmode =  (isDay ? 0 : 1);

        // marginUnion forces the day margins for both modes.
        if (profile.marginUnion) usernightmode = 0;

        return profile.margins[usernightmode];
    }

    public boolean clearProfile(TInternalOptions.PROFILE_NUMS p) {
        try {
            if (lock()) {
                // The currently loaded profile is never deleted.
                if (p == intopt.lastLoadedProfile) return false;
                // A null profile is reported as cleared without touching any file.
                if (p == null) return true;

                String fname = profileExists1(p);
                if (fname != null) {
                    File f1 = new File(fname);
                    // A profile file that cannot be written is left in place and false is
                    // returned.
                    if (f1.canWrite()) {
                        return f1.delete();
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

    public String dirForDownloads() {
        // Null and empty paths both give null.
        if (options.opdsDownloadPath1 != null && options.opdsDownloadPath1.length() > 0)
            return options.opdsDownloadPath1;
        return null;
    }
}
