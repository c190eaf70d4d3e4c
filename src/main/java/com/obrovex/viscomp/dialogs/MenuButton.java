package com.obrovex.viscomp.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A dialog button: its text is the icon word and its hint the caption.
 */
public class MenuButton extends Button {

	public MenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
