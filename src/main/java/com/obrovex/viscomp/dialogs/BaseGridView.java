package com.obrovex.viscomp.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The dialogs' list.
 */
public class BaseGridView extends GridView {

	public BaseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The first visible position to restore later; a last clicked row (>= 0) that is out of view
	 * is taken instead, so that it shows again.
	 */
	public int getSpecialFirstVisiblePosition(int lastClicked) {
		int first = getFirstVisiblePosition();
		if (lastClicked >= 0 && (lastClicked < first || lastClicked > getLastVisiblePosition()))
			return lastClicked;
		return first;
	}

	/** The row that the popup menu belongs to; the dialog keeps it (contextGridMenuItem). */
	public void setTouchX(int row) {
	}
}
