/*
 * Holds screen options as public fields that callers read and write directly.
 */
package com.obrovex.prefs;

import java.io.Serializable;

/**
 * Screen state: full screen, backlight levels for day and night, and the e-ink refresh options.
 */
public class TScreenState implements Serializable {
    /**
     * TCustomDevice.setFullScreen adds the window's full-screen flag for any value but 0, and
     * clears it for 0.
     */
    public int isFullScreen = 0;
    public boolean saved = false;

    public boolean autoBacklightDay = true;
    public boolean autoBacklightNight = true;
    public int levelBacklightDay = 50;
    public int levelBacklightNight = 10;
    public int backlightHardwareMin = 0;
    public boolean unionBacklight = false;
    /**
     * setKeepScreenOn reads this as minutes, so 5 removes the screen-on flag after 300000 ms.
     */
    public int keepBacklight = 0;
    public boolean shadowBacklight = false;

    public int refreshRate = 0;
    public boolean einkUseDitering = false;
    public boolean regal = false;
    public boolean updateIfObject = false;
    public boolean updateIfDialog = false;
    public boolean updateIfResume = false;
    public boolean updateDisable = false;
    public boolean useFastScroll = false;
}
