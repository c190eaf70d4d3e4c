/*
 * STAND-IN for the colour picker library com.flask.colorpicker, which no package registry here
 * serves: a small replacement written from the settings screen's calls (see README).
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker: a row of hue swatches and a row of greys (density swatches each), a lightness
 * slider, a strip that shows the colour and, when asked for, a hex field. A swatch tap selects its colour; the slider and the
 * hex field change it.
 */
public class ColorPickerView extends LinearLayout {
	public enum WHEEL_TYPE {
		FLOWER, CIRCLE
	}

	private int color;
	private final List<OnColorChangedListener> changed = new ArrayList<>();
	private final List<OnColorSelectedListener> selected = new ArrayList<>();
	private final SeekBar lightness;
	private final EditText edit;
	private final View preview;

	public ColorPickerView(Context context, int initialColor, int density, boolean showEdit) {
		super(context);
		setOrientation(VERTICAL);
		color = initialColor | 0xff000000;
		int n = Math.max(density, 2);
		for (int row = 0; row < 2; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int i = 0; i < n; i++) {
				final int c = row == 0 ? Color.HSVToColor(new float[]{360f * i / n, 1f, 1f})
						: Color.HSVToColor(new float[]{0f, 0f, (float) i / (n - 1)});
				View swatch = new View(context);
				swatch.setBackgroundColor(c);
				swatch.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setColor(c, true);
					}
				});
				line.addView(swatch, new LayoutParams(0, dp(40), 1f));
			}
			addView(line);
		}
		preview = new View(context);
		addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, dp(24)));
		lightness = new SeekBar(context);
		lightness.setMax(100);
		addView(lightness);
		edit = new EditText(context);
		edit.setSingleLine(true);
		edit.setVisibility(showEdit ? VISIBLE : GONE);
		addView(edit);
		setColor(color, false);

		lightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (!fromUser) return;
				float[] hsl = new float[3];
				ColorUtils.colorToHSL(color, hsl);
				hsl[2] = progress / 100f;
				setColor(ColorUtils.HSLToColor(hsl), false);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 6 && s.toString().matches("[0-9a-fA-F]+")
						&& (Integer.parseInt(s.toString(), 16) | 0xff000000) != color)
					setColor(Integer.parseInt(s.toString(), 16), false);
			}
		});
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density);
	}

	public int getSelectedColor() {
		return color;
	}

	/**
	 * Shows c (made opaque) and tells the listeners: the selected ones for a swatch tap, the
	 * changed ones otherwise.
	 */
	public void setColor(int c, boolean bySwatch) {
		color = c | 0xff000000;
		float[] hsl = new float[3];
		ColorUtils.colorToHSL(color, hsl);
		lightness.setProgress(Math.round(hsl[2] * 100));
		String hex = String.format("%06X", color & 0xffffff);
		if (!hex.contentEquals(edit.getText())) edit.setText(hex);
		preview.setBackgroundColor(color);
		if (bySwatch) {
			for (OnColorSelectedListener l : selected) l.onColorSelected(color);
		} else {
			for (OnColorChangedListener l : changed) l.onColorChanged(color);
		}
	}

	public void addOnColorChangedListener(OnColorChangedListener l) {
		changed.add(l);
	}

	public void addOnColorSelectedListener(OnColorSelectedListener l) {
		selected.add(l);
	}
}
