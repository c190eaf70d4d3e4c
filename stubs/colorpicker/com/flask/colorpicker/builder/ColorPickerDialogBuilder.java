/*
 * STAND-IN for the colour picker library com.flask.colorpicker, which no package registry here
 * serves: a small replacement written from the settings screen's calls (see README).
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds the picker dialog: an AlertDialog holding a ColorPickerView. The wheel type is kept
 * for the caller's sake only; this picker always shows swatches.
 */
public class ColorPickerDialogBuilder {
	private final AlertDialog.Builder builder;
	private final Context context;
	private int initialColor = 0xffffffff;
	private int density = 8;
	private OnColorSelectedListener selectedListener;
	private OnColorChangedListener changedListener;
	private ColorPickerView pickerView;

	private ColorPickerDialogBuilder(Context context) {
		this.context = context;
		builder = new AlertDialog.Builder(context);
	}

	public static ColorPickerDialogBuilder with(Context context) {
		return new ColorPickerDialogBuilder(context);
	}

	public ColorPickerDialogBuilder setTitle(String title) {
		if (title != null) builder.setTitle(title);
		return this;
	}

	public ColorPickerDialogBuilder initialColor(int color) {
		initialColor = color;
		return this;
	}

	/**
	 * The picker has no hex field; the settings row shows the colour's hex value.
	 */
	public ColorPickerDialogBuilder showColorEdit(boolean show) {
		return this;
	}

	public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
		return this;
	}

	/**
	 * The number of swatches in a row.
	 */
	public ColorPickerDialogBuilder density(int density) {
		this.density = density;
		return this;
	}

	/**
	 * The picker has only the lightness slider; there is no alpha slider to leave out.
	 */
	public ColorPickerDialogBuilder lightnessSliderOnly() {
		return this;
	}

	public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener l) {
		selectedListener = l;
		return this;
	}

	public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener l) {
		changedListener = l;
		return this;
	}

	public ColorPickerDialogBuilder setPositiveButton(int textId, final ColorPickerClickListener l) {
		builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int c = pickerView.getSelectedColor();
				l.onClick(dialog, c, new Integer[]{c});
			}
		});
		return this;
	}

	public ColorPickerDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener l) {
		builder.setNegativeButton(textId, l);
		return this;
	}

	public AlertDialog build() {
		pickerView = new ColorPickerView(context, initialColor, density);
		if (selectedListener != null) pickerView.addOnColorSelectedListener(selectedListener);
		if (changedListener != null) pickerView.addOnColorChangedListener(changedListener);
		builder.setView(pickerView);
		return builder.create();
	}
}
