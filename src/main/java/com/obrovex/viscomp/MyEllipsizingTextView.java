package com.obrovex.viscomp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that ends with an ellipsis when it is longer than its lines.
 */
public class MyEllipsizingTextView extends TextView {

	public MyEllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
