/*
 * Keeps the book style settings as enums that each pair a stored number with a display label, so a
 * setting can be shown in a list, saved as its number and read back. The seven enums implement
 * TStyleValue and share three private helpers: lookup by number, the label array and the number
 * array, which keep a label and its number at the same index. The constructor runs setDefault,
 * which fills all twelve styles and sets every switch. getString4SaveOneStyles writes one style as
 * numbers, and setOneStylesFromString reads those numbers back into an existing style.
 */
package com.obrovex.prefs;

import java.io.Serializable;

/**
 * Book styles: the per-format CSS switches and twelve user styles (arrStyles, [11] is the notes
 * style). Each style field holds a Style_* value; "def" keeps what the book itself says.
 */
public class TBookCSS implements Serializable {

    /**
     * The common face of the style enums: getValue is the number that is stored and getLabel the
     * text shown for it. The private helpers below work on an array of any of these enums.
     */
    public interface TStyleValue {
        int getValue();
        String getLabel();
    }

    /**
     * A linear search by stored number, not by ordinal, and the first match wins. Null means no
     * element has that number, and setOneStylesFromString relies on that to keep a field. For
     * example, Style_Size has 50 at index 1, so find(Style_Size.values(), 50) gives s50, while 1
     * gives null.
     */
    private static TStyleValue find(TStyleValue[] all, int i) {
        for (TStyleValue v : all) {
            if (v.getValue() == i) return v;
        }
        return null;
    }

    /**
     * The labels in declaration order. res[i] here and ints(all)[i] belong to the same element, so
     * a choice made from one array maps back through the other.
     */
    private static String[] labels(TStyleValue[] all) {
        String[] res = new String[all.length];
        for (int i = 0; i < all.length; i++) res[i] = all[i].getLabel();
        return res;
    }

    /**
     * The stored numbers in declaration order, matching labels by index.
     */
    private static int[] ints(TStyleValue[] all) {
        int[] res = new int[all.length];
        for (int i = 0; i < all.length; i++) res[i] = all[i].getValue();
        return res;
    }

    /**
     * 0 leaves the book's own font; each other value names one of the fonts of the profile.
     */
    public enum Style_Font implements TStyleValue {
        def(0, "As in book"), text(1, "Text font"), mono(2, "Monospace font"), title(3, "Title font"),
        fletter(4, "First letter font"), custom1(5, "Custom font 1"), custom2(6, "Custom font 2");

        private final int value;
        private final String label;
        Style_Font(int value, String label) {
            this.value = value;
            this.label = label;
        }
        public int getValue() { return value; }
        public String getLabel() { return label; }
        /**
         * The cast holds because find returns an element of values() or null; an unknown number
         * gives null.
         */
        public static Style_Font fromInt(int i) { return (Style_Font) find(values(), i); }
        /**
         * getStringArray and getIntArray give parallel arrays for a choice list: the label at
         * index i is saved as the number at index i. The other enums follow the same pattern.
         */
        public static String[] getStringArray() { return labels(values()); }
        public static int[] getIntArray() { return ints(values()); }
    }

    /**
     * The values are percents, so the stored number is the size itself: s150 is stored as 150. 0
     * keeps the book's size, and a number between the listed ones, such as 140, is unknown to
     * fromInt.
     */
    public enum Style_Size implements TStyleValue {
        def(0, "As in book"), s50(50, "50%"), s60(60, "60%"), s70(70, "70%"), s80(80, "80%"), s90(90, "90%"),
        s100(100, "100%"), s110(110, "110%"), s120(120, "120%"), s130(130, "130%"), s150(150, "150%"),
        s175(175, "175%"), s200(200, "200%");

        private final int value;
        private final String label;
        Style_Size(int value, String label) {
            this.value = value;
            this.label = label;
        }
        public int getValue() { return value; }
        public String getLabel() { return label; }
        public static Style_Size fromInt(int i) { return (Style_Size) find(values(), i); }
        public static String[] getStringArray() { return labels(values()); }
        public static int[] getIntArray() { return ints(values()); }
    }

    /**
     * Used both for the alignment of a paragraph's lines (just) and for its last line (justlast).
     */
    public enum Style_Just implements TStyleValue {
        def(0, "As in book"), left(1, "Left"), right(2, "Right"), center(3, "Center"), justify(4, "Justify");

        private final int value;
        private final String label;
        Style_Just(int value, String label) {
            this.value = value;
            this.label = label;
        }
        public int getValue() { return value; }
        public String getLabel() { return label; }
        public static Style_Just fromInt(int i) { return (Style_Just) find(values(), i); }
        public static String[] getStringArray() { return labels(values()); }
        public static int[] getIntArray() { return ints(values()); }
    }

    /**
     * A three-way switch: 0 leaves the book's setting, 1 forces it on, and 2 forces it off.
     */
    public enum Style_OnOff implements TStyleValue {
        def(0, "As in book"), on(1, "On"), off(2, "Off");

        private final int value;
        private final String label;
        Style_OnOff(int value, String label) {
            this.value = value;
            this.label = label;
        }
        public int getValue() { return value; }
        public String getLabel() { return label; }
        public static Style_OnOff fromInt(int i) { return (Style_OnOff) find(values(), i); }
        public static String[] getStringArray() { return labels(values()); }
        public static int[] getIntArray() { return ints(values()); }
    }

    /**
     * The numbers are list codes 0 to 5, not line counts: "1 line" is stored as 4 and "2 lines" as
     * 5.
     */
    public enum Style_MarginV implements TStyleValue {
        def(0, "As in book"), none(1, "None"), quarter(2, "1/4 line"), half(3, "1/2 line"), one(4, "1 line"),
        two(5, "2 lines");

        private final int value;
        private final String label;
        Style_MarginV(int value, String label) {
            this.value = value;
            this.label = label;
        }
        public int getValue() { return value; }
        public String getLabel() { return label; }
        public static Style_MarginV fromInt(int i) { return (Style_MarginV) find(values(), i); }
        public static String[] getStringArray() { return labels(values()); }
        public static int[] getIntArray() { return ints(values()); }
    }

    /**
     * Horizontal margin sizes coded 0 to 4. Style_Indent below uses the same codes and labels but
     * is a separate type, so a margin value can't be assigned to indent.
     */
    public enum Style_MarginH implements TStyleValue {
        def(0, "As in book"), none(1, "None"), small(2, "Small"), medium(3, "Medium"), large(4, "Large");

        private final int value;
        private final String label;
        Style_MarginH(int value, String label) {
            this.value = value;
            this.label = label;
        }
        public int getValue() { return value; }
        public String getLabel() { return label; }
        public static Style_MarginH fromInt(int i) { return (Style_MarginH) find(values(), i); }
        public static String[] getStringArray() { return labels(values()); }
        public static int[] getIntArray() { return ints(values()); }
    }

    public enum Style_Indent implements TStyleValue {
        def(0, "As in book"), none(1, "None"), small(2, "Small"), medium(3, "Medium"), large(4, "Large");

        private final int value;
        private final String label;
        Style_Indent(int value, String label) {
            this.value = value;
            this.label = label;
        }
        public int getValue() { return value; }
        public String getLabel() { return label; }
        public static Style_Indent fromInt(int i) { return (Style_Indent) find(values(), i); }
        public static String[] getStringArray() { return labels(values()); }
        public static int[] getIntArray() { return ints(values()); }
    }

    /**
     * 0 keeps the book's colour; the other values name one of the profile's colours.
     */
    public enum Style_Color implements TStyleValue {
        def(0, "As in book"), text(1, "Text colour"), title(2, "Title colour"), bold(3, "Bold colour"),
        italic(4, "Italic colour"), bolditalic(5, "Bold italic colour"), code(6, "Code colour"),
        link(7, "Link colour"), fletter(8, "First letter colour");

        private final int value;
        private final String label;
        Style_Color(int value, String label) {
            this.value = value;
            this.label = label;
        }
        public int getValue() { return value; }
        public String getLabel() { return label; }
        public static Style_Color fromInt(int i) { return (Style_Color) find(values(), i); }
        public static String[] getStringArray() { return labels(values()); }
        public static int[] getIntArray() { return ints(values()); }
    }

    /**
     * One user style. Every field starts at def.
     */
    public static class TOneStyle implements Serializable {
        /**
         * This field order is the order that getString4SaveOneStyles writes and
         * setOneStylesFromString reads; a field added or moved must change in both methods.
         */
        public Style_Font font = Style_Font.def;
        public Style_Size size = Style_Size.def;
        public Style_Just just = Style_Just.def;
        public Style_Just justlast = Style_Just.def;
        public Style_OnOff bold = Style_OnOff.def;
        public Style_OnOff italic = Style_OnOff.def;
        public Style_OnOff razr = Style_OnOff.def;
        public Style_OnOff shadow = Style_OnOff.def;
        public Style_OnOff hyph = Style_OnOff.def;
        public Style_MarginV top = Style_MarginV.def;
        public Style_MarginV bottom = Style_MarginV.def;
        public Style_MarginH left = Style_MarginH.def;
        public Style_MarginH right = Style_MarginH.def;
        public Style_Indent indent = Style_Indent.def;
        public Style_Color color = Style_Color.def;
    }

    /**
     * Twelve slots, filled by setDefault. Index 11 holds the notes style.
     */
    public TOneStyle[] arrStyles = new TOneStyle[12];

    public boolean enableFB2CSS, enableFB2Subtitles, enableFB2AllSeries, enableInverseStyles;
    public boolean useTopMarginForFirstItem, useSoftHyphen, notesUp;
    public boolean overrideBold, overrideItalic, overrideItalicBold, overrideCode;
    public int prepareDialog;

    /**
     * One switch per format and per kind of book CSS: tables, vertical and horizontal margins,
     * indent, justify, font size and, for EPUB, HTML and CHM only, colours. setDefault turns all
     * of them on except the DisColor ones.
     */
    public boolean cssFB2Tables, cssFB2VMargin, cssFB2HMargin, cssFB2Indent, cssFB2Justify, cssFB2FontSize;
    public boolean cssEPUBTables, cssEPUBVMargin, cssEPUBHMargin, cssEPUBIndent, cssEPUBJustify, cssEPUBFontSize, cssEPUBDisColor;
    public boolean cssHTMLTables, cssHTMLVMargin, cssHTMLHMargin, cssHTMLIndent, cssHTMLJustify, cssHTMLFontSize, cssHTMLDisColor;
    public boolean cssCHMTables, cssCHMVMargin, cssCHMHMargin, cssCHMIndent, cssCHMJustify, cssCHMFontSize, cssCHMDisColor;
    public boolean cssOfficeTables, cssOfficeVMargin, cssOfficeHMargin, cssOfficeIndent, cssOfficeJustify, cssOfficeFontSize;

    public TBookCSS() {
        setDefault();
    }

    /**
     * Replaces each style with a new all-def one instead of resetting its fields, so a reference
     * held to an old style object keeps its old values. It can run again later to bring every
     * setting back to its default.
     */
    public void setDefault() {
        for (int i = 0; i < arrStyles.length; i++) arrStyles[i] = new TOneStyle();

        enableFB2CSS = enableFB2Subtitles = true;
        enableFB2AllSeries = enableInverseStyles = false;
        useTopMarginForFirstItem = false;
        useSoftHyphen = notesUp = false;
        overrideBold = overrideItalic = overrideItalicBold = overrideCode = false;
        prepareDialog = 1;

        cssFB2Tables = cssFB2VMargin = cssFB2HMargin = cssFB2Indent = cssFB2Justify = cssFB2FontSize = true;
        cssEPUBTables = cssEPUBVMargin = cssEPUBHMargin = cssEPUBIndent = cssEPUBJustify = cssEPUBFontSize = true;
        cssHTMLTables = cssHTMLVMargin = cssHTMLHMargin = cssHTMLIndent = cssHTMLJustify = cssHTMLFontSize = true;
        cssCHMTables = cssCHMVMargin = cssCHMHMargin = cssCHMIndent = cssCHMJustify = cssCHMFontSize = true;
        cssOfficeTables = cssOfficeVMargin = cssOfficeHMargin = cssOfficeIndent = cssOfficeJustify = cssOfficeFontSize = true;
        cssEPUBDisColor = cssHTMLDisColor = cssCHMDisColor = false;
    }

    /**
     * The style as 15 comma-separated values in field order; null for no style.
     */
    public static String getString4SaveOneStyles(TOneStyle st) {
        if (st == null) return null;
        // The array lists the fields in save order, and its length of 15 is what
        // setOneStylesFromString reads. With all fields at def the result is fifteen zeros; with
        // size s120 and color link it starts "0,120" and ends ",7".
        TStyleValue[] v = {st.font, st.size, st.just, st.justlast, st.bold, st.italic, st.razr, st.shadow,
                st.hyph, st.top, st.bottom, st.left, st.right, st.indent, st.color};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length; i++) {
            if (i > 0) sb.append(',');
            // The stored number is written, not the ordinal, so reordering an enum's constants
            // leaves saved strings valid, while changing a number does not.
            sb.append(v[i].getValue());
        }
        return sb.toString();
    }

    /**
     * Reads a string written by getString4SaveOneStyles. A value that is missing, not a number or
     * not known keeps the field as it is.
     */
    public static void setOneStylesFromString(String s, TOneStyle st) {
        if (s == null || st == null) return;
        // A shorter string leaves the later fields as they are: "0,120" sets only font and size,
        // and the remaining thirteen stay unchanged.
        String[] p = s.split(",");
        int[] v = new int[15];
        for (int i = 0; i < v.length; i++) {
            // -1 marks missing or unreadable input. No style enum uses it, so fromInt gives null
            // and the field is left alone.
            v[i] = -1;
            if (i < p.length) {
                try {
                    // trim accepts spaces after the commas, as in "0, 120".
                    v[i] = Integer.parseInt(p[i].trim());
                } catch (NumberFormatException e) {
                    v[i] = -1;
                }
            }
        }
        // Each field is set only when its own enum knows the number: 50 at index 1 sets size to
        // s50, but 50 at index 0 leaves font unchanged, because Style_Font has no 50.
        if (Style_Font.fromInt(v[0]) != null) st.font = Style_Font.fromInt(v[0]);
        if (Style_Size.fromInt(v[1]) != null) st.size = Style_Size.fromInt(v[1]);
        if (Style_Just.fromInt(v[2]) != null) st.just = Style_Just.fromInt(v[2]);
        if (Style_Just.fromInt(v[3]) != null) st.justlast = Style_Just.fromInt(v[3]);
        if (Style_OnOff.fromInt(v[4]) != null) st.bold = Style_OnOff.fromInt(v[4]);
        if (Style_OnOff.fromInt(v[5]) != null) st.italic = Style_OnOff.fromInt(v[5]);
        if (Style_OnOff.fromInt(v[6]) != null) st.razr = Style_OnOff.fromInt(v[6]);
        if (Style_OnOff.fromInt(v[7]) != null) st.shadow = Style_OnOff.fromInt(v[7]);
        if (Style_OnOff.fromInt(v[8]) != null) st.hyph = Style_OnOff.fromInt(v[8]);
        if (Style_MarginV.fromInt(v[9]) != null) st.top = Style_MarginV.fromInt(v[9]);
        if (Style_MarginV.fromInt(v[10]) != null) st.bottom = Style_MarginV.fromInt(v[10]);
        if (Style_MarginH.fromInt(v[11]) != null) st.left = Style_MarginH.fromInt(v[11]);
        if (Style_MarginH.fromInt(v[12]) != null) st.right = Style_MarginH.fromInt(v[12]);
        if (Style_Indent.fromInt(v[13]) != null) st.indent = Style_Indent.fromInt(v[13]);
        if (Style_Color.fromInt(v[14]) != null) st.color = Style_Color.fromInt(v[14]);
    }
}
