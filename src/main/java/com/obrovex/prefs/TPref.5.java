package com.obrovex.prefs;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.TMemIniFile2;
import com.obrovex.utils.finit;
import java.io.Serializable;

public class TPref implements Serializable {
    public TOneProfile    profile = new TOneProfile();
    public TOptions       options = new TOptions();

    /**
     * Loads the display profile and a few options from the ini file. Every read passes the field's
     * current value as its default, so a missing key leaves that field unchanged. Plain PROFILE
     * keys fill slot 0 of fonts1 and margins, and NIGHT keys fill slot 1. Colour sets use DAY and
     * NIGHT.
     */
    private void loadProfile(TMemIniFile2 f) {

        // Only devAll0 devices read their full day and night colour sets from the file. Every
        // other device type first resets to the default colours, then keeps only the
        // clock-under-text flag from the file.
        if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
            profile.colors[0].colors.colorText = f.ReadInteger("DAY", "colortext", profile.colors[0].colors.colorText);
            profile.colors[0].colors.colorBack = f.ReadInteger("DAY", "colorbg", profile.colors[0].colors.colorBack);
            profile.colors[0].colorStatus = f.ReadInteger("DAY", "colorstatus", profile.colors[0].colorStatus);
            profile.colors[0].overrideColorStatusBack = f.ReadInteger("DAY", "ovrstatusback",
                            profile.colors[0].overrideColorStatusBack);
            profile.colors[0].colorStatusBack = f.ReadInteger("DAY", "colorstatusback", profile.colors[0].colorStatusBack);
            profile.colors[0].colorLine = f.ReadInteger("DAY", "colorline", profile.colors[0].colorLine);

            String j = f.ReadString("DAY", "bgname", profile.colors[0].backgrndName1);
            // A missing or empty background name is stored as null, never as an empty string.
            profile.colors[0].backgrndName1 = (j == null || j.length() == 0) ? null : j;

            j = f.ReadString("DAY", "bgnametwopage", profile.colors[0].backgrndName2);
            profile.colors[0].backgrndName2 = (j == null || j.length() == 0) ? null : j;

            profile.colors[0].colors.backgroundMode = f.ReadInteger("DAY", "bgtype", profile.colors[0].colors.backgroundMode);

            profile.colors[0].colors.clockUnderText = f.ReadBool("DAY", "clockut", profile.colors[0].colors.clockUnderText);

            profile.colors[1].colors.colorText = f.ReadInteger("NIGHT", "colortext", profile.colors[1].colors.colorText);
            profile.colors[1].colors.colorBack = f.ReadInteger("NIGHT", "colorbg", profile.colors[1].colors.colorBack);
            profile.colors[1].colorStatus = f.ReadInteger("NIGHT", "colorstatus", profile.colors[1].colorStatus);
            profile.colors[1].overrideColorStatusBack = f.ReadInteger("NIGHT", "ovrstatusback",
                    profile.colors[1].overrideColorStatusBack);
            profile.colors[1].colorStatusBack = f.ReadInteger("NIGHT", "colorstatusback", profile.colors[1].colorStatusBack);
            profile.colors[1].colorLine = f.ReadInteger("NIGHT", "colorline", profile.colors[1].colorLine);

            j = f.ReadString("NIGHT", "bgname", profile.colors[1].backgrndName1);
            profile.colors[1].backgrndName1 = (j == null || j.length() == 0) ? null : j;

            j = f.ReadString("NIGHT", "bgnametwopage", profile.colors[1].backgrndName2);
            profile.colors[1].backgrndName2 = (j == null || j.length() == 0) ? null : j;

            profile.colors[1].colors.backgroundMode = f.ReadInteger("NIGHT", "bgtype", profile.colors[1].colors.backgroundMode);

            profile.colors[1].colors.clockUnderText = f.ReadBool("NIGHT", "clockut", profile.colors[1].colors.clockUnderText);
        } else {

            // Any DAY or NIGHT colour values in the file are ignored here on purpose. The defaults
            // overwrite them.
            loadDefaultColors();

            profile.colors[0].colors.clockUnderText =
                    f.ReadBool("DAY", "clockut", profile.colors[0].colors.clockUnderText);

            profile.colors[1].colors.clockUnderText =
                    f.ReadBool("NIGHT", "clockut", profile.colors[1].colors.clockUnderText);
        }

        // On onyx_mono, onyx_old and eink_mono devices these extra colours and overrides are not
        // read, so they keep whatever values they already hold.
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

        // The default is reset from resources before the read. So a missing key, or a value
        // outside 3000..120000, yields the resource default rather than the previous value. For
        // example, 2000 or 200000 in the file is discarded.
        profile.colors[0].autoscrollTime1 = mainApp.globalRes.getInteger(R.integer.default_autoscrolltime);
        temp = f.ReadInteger("DAY", "autoscrolltime", profile.colors[0].autoscrollTime1);
        if (temp >= 3000 && temp <= 120000)
            profile.colors[0].autoscrollTime1 = temp;

        profile.colors[1].autoscrollTime1 = mainApp.globalRes.getInteger(R.integer.default_autoscrolltime);
        temp = f.ReadInteger("NIGHT", "autoscrolltime", profile.colors[1].autoscrollTime1);
        if (temp >= 3000 && temp <= 120000)
            profile.colors[1].autoscrollTime1 = temp;

        profile.prf.emptyLineHeight1 = f.ReadInteger("PROFILE", "heightemptyline", profile.prf.emptyLineHeight1);

        // Without pro mode, only font slot 0 is read, and slots 1..7 keep their current values.
        int fcount = mainApp.proMode ? 8 : 1;
        String es = null;
        // es is the ini key suffix for each font slot
        for (int s = 0; s < fcount; s++) {
            // Slots map to key suffixes "", "mono", "title" and "fletter" for 0..3, and to the
            // slot number for 4 and above. For example, slot 5 reads "fontbold5".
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

            profile.fonts1[0].font_bolds[s] = f.ReadBool("PROFILE", "fontbold" + es, profile.fonts1[0].font_bolds[s]);
            profile.fonts1[0].font_italics[s] = f.ReadBool("PROFILE", "fontitalic" + es, profile.fonts1[0].font_italics[s]);
            profile.fonts1[0].font_widths[s] = f.ReadInteger("PROFILE", "fontwidth" + es, profile.fonts1[0].font_widths[s]);
            // Slot 3 has no interline key, so its interline value is never loaded.
            if (s != 3)
                profile.fonts1[0].font_interlines[s] = f.ReadInteger("PROFILE", "interline" + es, profile.fonts1[0].font_interlines[s]);

            tempS = f.ReadString("PROFILE", "fontname" + es, profile.fonts1[0].font_names[s]);
            // The name is cleared first, so an empty or all-blank value leaves it null. A
            // non-blank name is stored as read, without trimming.
            profile.fonts1[0].font_names[s] = null;

            if (tempS.trim().length() > 0)
                profile.fonts1[0].font_names[s] = tempS;

            if (s == 0) {
                // Only slot 0 keeps a fractional size. It is stored as a float string, and
                // customStringToFloat falls back to the current size. Other slots are read as
                // integers, so a default of 14.5 is passed as 14.
                tempS = f.ReadString("PROFILE", "fontsize", Float.toString(profile.fonts1[0].font_sizes[s]));
                profile.fonts1[0].font_sizes[s] = finit.customStringToFloat(tempS, profile.fonts1[0].font_sizes[s]);
            } else
                profile.fonts1[0].font_sizes[s] = f.ReadInteger("PROFILE", "fontsize" + es, (int) profile.fonts1[0].font_sizes[s]);

            profile.fonts1[0].font_weight[s] = f.ReadInteger("PROFILE", "fontweight" + es, profile.fonts1[0].font_weight[s]);

            profile.fonts1[0].font_letterspacing[s] = f.ReadInteger("PROFILE", "fontletspace" + es, profile.fonts1[0].font_letterspacing[s]);

            profile.fonts1[0].font_spacewidths[s] = f.ReadInteger("PROFILE", "fontspacewidth" + es, profile.fonts1[0].font_spacewidths[s]);
            // Out-of-range space widths are not clamped to the nearest bound. Anything outside
            // 5..13 becomes 10, so both 4 and 14 end up as 10.
            if (profile.fonts1[0].font_spacewidths[s] < 5 || profile.fonts1[0].font_spacewidths[s] > 13)
                profile.fonts1[0].font_spacewidths[s] = 10;
        }

        // Day status margins come from the PROFILE section, not DAY.
        profile.colors[0].colors.statusTopMargin = f.ReadInteger("PROFILE", "statustop", profile.colors[0].colors.statusTopMargin);
        profile.colors[0].colors.statusBottomMargin = f.ReadInteger("PROFILE", "statusbottom", profile.colors[0].colors.statusBottomMargin);

        profile.fonts1[0].first_letter_shift = f.ReadInteger("PROFILE", "fontshiftfleta", profile.fonts1[0].first_letter_shift);

        profile.fonts1[0].notes_size = f.ReadInteger("PROFILE", "fontsizenotes", profile.fonts1[0].notes_size);
        profile.fonts1[0].cleartype = f.ReadBool("PROFILE", "fontcleartype", profile.fonts1[0].cleartype);

        // Same per-slot reads as the loop above, but from the NIGHT section into fonts1[1],
        // including the same slot-3 and size rules.
        for (int s = 0; s < fcount; s++) {
            if (s == 0) es = ""; else
                if (s == 1) es = "mono"; else
                    if (s == 2) es = "title"; else
                        if (s == 3) es = "fletter"; else
                            if (s > 3) es = Integer.toString(s);

            profile.fonts1[1].font_bolds[s] = f.ReadBool("NIGHT", "fontbold" + es, profile.fonts1[1].font_bolds[s]);
            profile.fonts1[1].font_italics[s] = f.ReadBool("NIGHT", "fontitalic" + es, profile.fonts1[1].font_italics[s]);
            profile.fonts1[1].font_widths[s] = f.ReadInteger("NIGHT", "fontwidth" + es, profile.fonts1[1].font_widths[s]);
            if (s != 3)
                profile.fonts1[1].font_interlines[s] = f.ReadInteger("NIGHT", "interline" + es, profile.fonts1[1].font_interlines[s]);

            tempS = f.ReadString("NIGHT", "fontname" + es, profile.fonts1[1].font_names[s]);
            profile.fonts1[1].font_names[s] = null;

            if (tempS.trim().length() > 0)
                profile.fonts1[1].font_names[s] = tempS;

            if (s == 0) {
                tempS = f.ReadString("NIGHT", "fontsize", Float.toString(profile.fonts1[1].font_sizes[s]));
                profile.fonts1[1].font_sizes[s] = finit.customStringToFloat(tempS, profile.fonts1[1].font_sizes[s]);
            } else
                profile.fonts1[1].font_sizes[s] = f.ReadInteger("NIGHT", "fontsize" + es, (int) profile.fonts1[1].font_sizes[s]);

            profile.fonts1[1].font_weight[s] = f.ReadInteger("NIGHT", "fontweight" + es, profile.fonts1[1].font_weight[s]);

            profile.fonts1[1].font_letterspacing[s] = f.ReadInteger("NIGHT", "fontletspace" + es, profile.fonts1[1].font_letterspacing[s]);

            profile.fonts1[1].font_spacewidths[s] = f.ReadInteger("NIGHT", "fontspacewidth" + es, profile.fonts1[1].font_spacewidths[s]);
            if (profile.fonts1[1].font_spacewidths[s] < 5 || profile.fonts1[1].font_spacewidths[s] > 13)
                profile.fonts1[1].font_spacewidths[s] = 10;
        }

        // Night status margins come from the NIGHT section.
        profile.colors[1].colors.statusTopMargin = f.ReadInteger("NIGHT", "statustop", profile.colors[1].colors.statusTopMargin);
        profile.colors[1].colors.statusBottomMargin = f.ReadInteger("NIGHT", "statusbottom", profile.colors[1].colors.statusBottomMargin);

        profile.fonts1[1].first_letter_shift = f.ReadInteger("NIGHT", "fontshiftfleta", profile.fonts1[1].first_letter_shift);

        profile.fonts1[1].notes_size = f.ReadInteger("NIGHT", "fontsizenotes", profile.fonts1[1].notes_size);
        profile.fonts1[1].cleartype = f.ReadBool("NIGHT", "fontcleartype", profile.fonts1[1].cleartype);

        profile.fontUnion = f.ReadBool("PROFILE", "fontunion", profile.fontUnion);
        profile.marginUnion = f.ReadBool("PROFILE", "marginunion", profile.marginUnion);


        options.autoTwoColumns = f.ReadInteger("PROFILE", "twocolumn", options.autoTwoColumns);

        // A scale outside 25..80 is ignored, and the previous value stays. For example, 90 keeps
        // whatever was set before.
        temp = f.ReadInteger("PROFILE", "twocolumncount", options.autoTwoColumnsScale);
        if (temp >= 25 && temp <= 80)
            options.autoTwoColumnsScale = temp;


        // Negative margins are raised to 0. The right margin has a floor of 2 instead, so a stored
        // 0 or 1 becomes 2.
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
        profile.margins[0].marginInPercent1 = f.ReadBool("PROFILE", "percentmargin", profile.margins[0].marginInPercent1);

        // Night margins repeat the same floors, reading from the NIGHT section.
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
        profile.margins[1].marginInPercent1 = f.ReadBool("NIGHT", "percentmargin", profile.margins[1].marginInPercent1);

        profile.prf.justify = f.ReadBool("PROFILE", "justify", profile.prf.justify);
        profile.prf.first_letter_mode = f.ReadInteger("PROFILE", "firstletter", profile.prf.first_letter_mode);
        profile.prf.first_letter_extened = f.ReadInteger("PROFILE", "firstletternum", profile.prf.first_letter_extened);

        // The key string is matched exactly against the file. Changing its spelling would stop
        // existing files from supplying this value.
        profile.prf.handingPunctuation = f.ReadBool("PROFILE", "handgingpunctuation", profile.prf.handingPunctuation);
        profile.prf.paragraphSpacing = f.ReadInteger("PROFILE", "paragraphspacing",profile.prf.paragraphSpacing);
        profile.prf.verticalAlign = f.ReadBool("PROFILE", "verticalalign",profile.prf.verticalAlign);
        profile.prf.englishIdent = f.ReadBool("PROFILE", "engtextident",profile.prf.englishIdent);

        profile.prf.sectionNewScreen = f.ReadBool("PROFILE", "sectiononnewpage",profile.prf.sectionNewScreen);
        profile.prf.keepOneItem = f.ReadBool("PROFILE", "keeponeitem",profile.prf.keepOneItem);

        // This runs last so it sees every value loaded above.
        initializeProfile();
    }

}
