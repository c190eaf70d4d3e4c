package com.obrovex.prefs;

import android.view.KeyEvent;

import com.obrovex.utils.finit;
import com.obrovex.viscomp.TTapCommand;

import java.io.Serializable;
import java.util.Arrays;

/**
 * What taps, swipes, keys and the quick panel do. Every value is a TTapCommand code. The screen
 * has 3x3 tap zones, left to right and top to bottom.
 */
public class TTaps implements Serializable {
    /**
     * keys is indexed by Android key code up to this limit.
     */
    public static int KEYCODE_SUPPORTED_MAX = 128;

    public int[] keys = new int[KEYCODE_SUPPORTED_MAX];
    public int[] shortTaps = new int[9];
    public int[] longTaps = new int[9];
    public int[] singleSwipe = new int[4];
    public int[] doubleSwipe = new int[4];
    public int[] quickPanel = new int[10];

    public int shortDoubleTap;
    public int longDoubleTap;
    public int thirdTap;
    public int status;
    public int header;

    public int verticalSwipe = 0;
    public boolean horizontalSwipeDisable = false;

    public TTaps() {
        setDefault();
    }

    private static int code(finit.ECOMMANDS c) {
        return TTapCommand.getIntByCommand(c);
    }

    public void setDefault() {
        int fw = code(finit.ECOMMANDS.command_forward);
        int bw = code(finit.ECOMMANDS.command_backward);
        int menu = code(finit.ECOMMANDS.command_menu);

        Arrays.fill(keys, 0);
        keys[KeyEvent.KEYCODE_VOLUME_UP] = bw;
        keys[KeyEvent.KEYCODE_VOLUME_DOWN] = fw;
        keys[KeyEvent.KEYCODE_PAGE_UP] = bw;
        keys[KeyEvent.KEYCODE_PAGE_DOWN] = fw;
        keys[KeyEvent.KEYCODE_DPAD_LEFT] = bw;
        keys[KeyEvent.KEYCODE_DPAD_RIGHT] = fw;

        int[] st = {bw, menu, fw, bw, menu, fw, bw, fw, fw};
        System.arraycopy(st, 0, shortTaps, 0, 9);
        Arrays.fill(longTaps, 0);
        // left and right swipes turn pages, up and down do nothing
        singleSwipe[0] = fw;
        singleSwipe[1] = bw;
        singleSwipe[2] = 0;
        singleSwipe[3] = 0;
        Arrays.fill(doubleSwipe, 0);

        finit.ECOMMANDS[] qp = {finit.ECOMMANDS.command_open_file, finit.ECOMMANDS.command_open_recent,
                finit.ECOMMANDS.command_open_library, finit.ECOMMANDS.command_toc, finit.ECOMMANDS.command_search,
                finit.ECOMMANDS.command_viewbookmarks, finit.ECOMMANDS.command_change_daynight,
                finit.ECOMMANDS.command_tts, finit.ECOMMANDS.command_options, finit.ECOMMANDS.command_exit};
        for (int i = 0; i < 10; i++) quickPanel[i] = code(qp[i]);

        shortDoubleTap = 0;
        longDoubleTap = 0;
        thirdTap = 0;
        status = code(finit.ECOMMANDS.command_gotopercent);
        header = code(finit.ECOMMANDS.command_toc);
    }
}
