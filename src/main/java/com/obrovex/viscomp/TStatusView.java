package com.obrovex.viscomp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obrovex.mainApp;

/**
 * The reader screen's header and status lines above and below the page.
 */
public class TStatusView extends TextView {

	public TStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The status size or font changed: the lines take them for the screen's density (the
	 * stand-in takes both together, whatever font says).
	 */
	public static void updateDPISize(boolean font) {
		mainApp.device.repaintStatus();
	}
}
