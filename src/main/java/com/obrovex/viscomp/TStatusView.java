package com.obrovex.viscomp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The reader screen's header and status lines above and below the page.
 */
public class TStatusView extends TextView {

	public TStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
