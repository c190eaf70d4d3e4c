package com.obrovex.prefs;

import com.obrovex.engbook.forpublic.AlPublicProfileFonts;
import com.obrovex.engbook.forpublic.AlPublicProfileMargins;
import com.obrovex.engbook.forpublic.AlPublicProfileOptions;

import java.io.Serializable;

/**
 * The reading profile: colours, fonts and margins for day [0] and night [1], and prf, the set the
 * engine works with (initializeProfile points it at the active day or night entries).
 */
public class TOneProfile implements Serializable {
    public TProfileColors[] colors = new TProfileColors[2];
    public AlPublicProfileFonts[] fonts = new AlPublicProfileFonts[2];
    public AlPublicProfileMargins[] margins = new AlPublicProfileMargins[2];
    public AlPublicProfileOptions prf = new AlPublicProfileOptions();

    /**
     * [0] selection, [1] find, [2..4] default marker colours, [5] support colour in the low byte
     * and clock colour in bits 8-15.
     */
    public int[] selectionColor = new int[6];
    public int underlineStyle = 0;

    public boolean fontUnion = false;
    public boolean marginUnion = false;

    public TOneProfile() {
        for (int i = 0; i < 2; i++) {
            colors[i] = new TProfileColors();
            fonts[i] = new AlPublicProfileFonts();
            margins[i] = new AlPublicProfileMargins();
        }
    }
}
