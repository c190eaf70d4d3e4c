package com.obrovex.prefs;
import android.os.Build;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.finit;
import java.io.Serializable;
import java.util.Locale;

/**
 * Holds the reader's settings profile. Serializing it also writes the profile field, so
 * TOneProfile and everything it holds must be Serializable too, or writeObject throws
 * NotSerializableException.
 */
public class TPref implements Serializable {

    public TOneProfile profile = new TOneProfile();

    /**
     * Fills colour set 0 (light background) and colour set 1 (background 0) for the current device
     * type. Each branch writes selection slots 0 to 4. Slot 5 is written once after the chain, so
     * it is the same on every device.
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
        // Set outside the device branches so no branch can leave slot 5 unset.
        profile.selectionColor[5] = 0x80;

        // Without pro mode, set 0 never gets background images, whatever the device.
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
        // Mode 3 is set for both sets whether or not an image name was assigned above.
        profile.colors[0].colors.backgroundMode = 3;

        // Set 1 never gets a background image in any mode or device.
        profile.colors[1].backgrndName1 = null;
        profile.colors[1].backgrndName2 = null;
        profile.colors[1].colors.backgroundMode = 3;
    }

    /**
     * Resets both font sets, line spacing, override flags, colours, layout flags and margins.
     * Apart from the device font-size correction and resources, it depends on mainApp.proMode and
     * the app locale.
     */
    private void loadDefaultProfile() {
        // Despite its name, this flag is true for Russian, Ukrainian, Bulgarian, Belarusian and
        // English. If the locale lookup throws, including on a null result, it stays false and the
        // non-flag fonts are used.
        boolean en = false;
        try {
            String s = appUseLocale();
            en = s.contentEquals((new java.util.Locale("ru")).getLanguage()) ||
                    s.contentEquals((new java.util.Locale("uk")).getLanguage()) ||
                    s.contentEquals((new java.util.Locale("bg")).getLanguage()) ||
                    s.contentEquals((new java.util.Locale("be")).getLanguage()) ||
                    s.contentEquals((new java.util.Locale("en")).getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pro mode names all eight font slots. Slots 2 and 3 follow slot 0's choice.
        if (mainApp.proMode) {
            profile.fonts1[0].font_names[1] = "Monospace";
            if (en) {
                profile.fonts1[0].font_names[0] = "Inglobal";
                profile.fonts1[0].font_names[2] = "Philosopher";
                profile.fonts1[0].font_names[3] = "Philosopher";
            } else {
                profile.fonts1[0].font_names[0] = "PT Serif";
                profile.fonts1[0].font_names[2] = profile.fonts1[0].font_names[0];
                profile.fonts1[0].font_names[3] = profile.fonts1[0].font_names[0];
            }
            profile.fonts1[0].font_names[4] = "PT Serif";
            profile.fonts1[0].font_names[5] = "PT Serif";
            profile.fonts1[0].font_names[6] = "PT Serif";
            profile.fonts1[0].font_names[7] = "PT Serif";
        } else {
            if (en)
                profile.fonts1[0].font_names[0] = "Inglobal";
            else
                profile.fonts1[0].font_names[0] = "PT Serif";
            profile.fonts1[0].font_names[1] = null;
            profile.fonts1[0].font_names[2] = null;
            profile.fonts1[0].font_names[3] = null;
            profile.fonts1[0].font_names[4] = null;
            profile.fonts1[0].font_names[5] = null;
            profile.fonts1[0].font_names[6] = null;
            profile.fonts1[0].font_names[7] = null;
        }

        // Eight matches the font slot count above, so every per-slot array must hold at least
        // eight entries.
        for (int i = 0; i < 8; i++) {
            profile.fonts1[0].font_bolds[i] = false;
            profile.fonts1[0].font_italics[i] = false;
            profile.fonts1[0].font_interlines[i] = 10;
            profile.fonts1[0].font_widths[i] = 100;
            profile.fonts1[0].font_weight[i] = 0;
        }

        // Scales the resource default by 1.8 and truncates, then lets the device adjust the
        // result. For example, 10 gives 18 and 12 gives 21.6, which becomes 21 before correction.
        profile.fonts1[0].font_sizes[0] = (int)(mainApp.globalRes.getInteger(R.integer.default_fontsize) * 18.0F / 10.0F);
        profile.fonts1[0].font_sizes[0] = (int)mainApp.device.correctFontSize(profile.fonts1[0].font_sizes[0]);

        profile.fonts1[0].font_sizes[1] = 90;
        profile.fonts1[0].font_sizes[2] = 100;
        profile.fonts1[0].font_sizes[3] = 86;

        profile.fonts1[0].notes_size = 65;
        profile.fonts1[0].first_letter_shift = 0;
        profile.fonts1[0].cleartype = true;

        // Same as set 0, except that without the locale flag slot 0 is "Serif" rather than "PT
        // Serif".
        if (mainApp.proMode) {
            profile.fonts1[1].font_names[1] = "Monospace";
            if (en) {
                profile.fonts1[1].font_names[0] = "Inglobal";
                profile.fonts1[1].font_names[2] = "Philosopher";
                profile.fonts1[1].font_names[3] = "Philosopher";
            } else {
                profile.fonts1[1].font_names[0] = "Serif";
                profile.fonts1[1].font_names[2] = profile.fonts1[1].font_names[0];
                profile.fonts1[1].font_names[3] = profile.fonts1[1].font_names[0];
            }
            profile.fonts1[1].font_names[4] = "PT Serif";
            profile.fonts1[1].font_names[5] = "PT Serif";
            profile.fonts1[1].font_names[6] = "PT Serif";
            profile.fonts1[1].font_names[7] = "PT Serif";
        } else {
            if (en)
                profile.fonts1[1].font_names[0] = "Inglobal";
            else
                profile.fonts1[1].font_names[0] = "PT Serif";
            profile.fonts1[1].font_names[1] = null;
            profile.fonts1[1].font_names[2] = null;
            profile.fonts1[1].font_names[3] = null;
            profile.fonts1[1].font_names[4] = null;
            profile.fonts1[1].font_names[5] = null;
            profile.fonts1[1].font_names[6] = null;
            profile.fonts1[1].font_names[7] = null;
        }

        for (int i = 0; i < 8; i++) {
            profile.fonts1[1].font_bolds[i] = false;
            profile.fonts1[1].font_italics[i] = false;
            profile.fonts1[1].font_interlines[i] = 10;
            profile.fonts1[1].font_widths[i] = 100;
            profile.fonts1[1].font_weight[i] = 0;
        }

        // Same 1.8 scaling and device correction as set 0, so both sets start at the same base
        // size.
        profile.fonts1[1].font_sizes[0] = (int)(mainApp.globalRes.getInteger(R.integer.default_fontsize) * 18.0F / 10.0F);
        profile.fonts1[1].font_sizes[0] = (int)mainApp.device.correctFontSize(profile.fonts1[1].font_sizes[0]);

        profile.fonts1[1].font_sizes[1] = 90;
        profile.fonts1[1].font_sizes[2] = 100;
        profile.fonts1[1].font_sizes[3] = 86;

        profile.fonts1[1].notes_size = 65;
        profile.fonts1[1].first_letter_shift = 0;
        profile.fonts1[1].cleartype = true;


        profile.prf.emptyLineHeight1 = 100;
        // Only the override flags are cleared here. The colour values themselves come from
        // loadDefaultColors below.
        profile.colors[0].colors.overrideColorBold = false;
        profile.colors[0].colors.overrideColorItalic = false;
        profile.colors[0].colors.overrideColorBoldItalic = false;
        profile.colors[0].colors.overrideColorCode = false;
        profile.colors[1].colors.overrideColorBold = false;
        profile.colors[1].colors.overrideColorItalic = false;
        profile.colors[1].colors.overrideColorBoldItalic = false;
        profile.colors[1].colors.overrideColorCode = false;


        loadDefaultColors();

        // Starting a new screen per section and vertical alignment are on only in pro mode. Two
        // columns and justification are on for everyone.
        profile.prf.sectionNewScreen = mainApp.proMode;
        profile.prf.twoColumn = true;
        profile.prf.paragraphSpacing = 20;
        profile.prf.justify = true;
        profile.prf.verticalAlign = mainApp.proMode;

        // getDimension returns pixels as a float, and the cast drops the fraction. Right mirrors
        // left and bottom mirrors top, so the starting margins are symmetric.
        profile.margins[0].marginLeft = (int)mainApp.globalRes.getDimension(R.dimen.horizontal_text_margin);
        profile.margins[0].marginRight = profile.margins[0].marginLeft;
        profile.margins[0].marginTop = (int)mainApp.globalRes.getDimension(R.dimen.vertical_text_margin);
        profile.margins[0].marginBottom = profile.margins[0].marginTop;

        // Set 1 gets the same resource margins as set 0.
        profile.margins[1].marginLeft = (int)mainApp.globalRes.getDimension(R.dimen.horizontal_text_margin);
        profile.margins[1].marginRight = profile.margins[1].marginLeft;
        profile.margins[1].marginTop = (int)mainApp.globalRes.getDimension(R.dimen.vertical_text_margin);
        profile.margins[1].marginBottom = profile.margins[1].marginTop;
    }
}
