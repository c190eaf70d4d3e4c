/*
 * Applies view backgrounds, spinner popup backgrounds and gradient colors through the View,
 * Spinner and GradientDrawable methods marked for Jelly Bean. Each static method passes its
 * arguments straight to one platform call.
 */
package com.obrovex.utils;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

public class APIWrap16 {
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setBackground(View v, GradientDrawable newDrawable) {
		v.setBackground(newDrawable);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setBackground(ViewGroup v, GradientDrawable newDrawable) {
		v.setBackground(newDrawable);
	}
		
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setPopupBackgroundDrawableForSpinner(Spinner spinner, Drawable d) {
		spinner.setPopupBackgroundDrawable(d);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setColorsForDrawable(GradientDrawable d, int[] clrs) {
		// Instead of one solid fill, the whole array becomes the gradient's color stops, in array
		// order.
		d.setColors(clrs);
	}	
}
