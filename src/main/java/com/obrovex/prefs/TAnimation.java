package com.obrovex.prefs;

import java.io.Serializable;

/**
 * Page turn animation: type (0..31), time in ms (300..1500) and when it runs (0..2).
 */
public class TAnimation implements Serializable {
    public int type = 0;
    public int time = 400;
    public int always = 1;
    public boolean useBackPage = false;
}
