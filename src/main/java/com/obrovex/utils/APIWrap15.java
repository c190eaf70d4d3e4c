/*
 * Sets view backgrounds through the older setBackgroundDrawable call, and fills a GradientDrawable
 * with one solid color.
 */
package com.obrovex.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

public class APIWrap15 {
	@SuppressWarnings("deprecation")
	public static void setBackground(View v, GradientDrawable newDrawable) {
		v.setBackgroundDrawable(newDrawable);
	}
	
	@SuppressWarnings("deprecation")
	public static void setBackground(ViewGroup v, GradientDrawable newDrawable) {
		v.setBackgroundDrawable(newDrawable);
	}
	
	public static void setPopupBackgroundDrawableForSpinner(Spinner spinner, Drawable d) {
	}
	
	/**
	 * Only the first entry is used as a solid fill, so clrs needs at least one element; an empty
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public static void setColorsForDrawable(GradientDrawable d, int[] clrs) {
		d.setColor(clrs[0]);
	}	
}
