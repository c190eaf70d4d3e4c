package com.obrovex.viscomp.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The dialogs' spinner; its list rows take its enabled state.
 */
public class BaseSpinner extends Spinner {

	public BaseSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
