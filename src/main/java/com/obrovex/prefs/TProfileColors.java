package com.obrovex.prefs;

import com.obrovex.engbook.forpublic.AlPublicProfileColors;

import java.io.Serializable;

/**
 * One colour set of the reading profile (day or night): the engine's text colours plus the status
 * line colours, the skin file names and the autoscroll time.
 */
public class TProfileColors implements Serializable {
    public AlPublicProfileColors colors = new AlPublicProfileColors();

    public int colorStatus = 0;
    public int colorStatusBack = 0;
    public int colorLine = 0;
    public int overrideColorStatusBack = 0;

    public String backgrndName1 = null;
    public String backgrndName2 = null;

    public int autoscrollTime = 10000;
}
