/*
 * STAND-IN for the colour picker library com.flask.colorpicker, which no package registry here
 * serves: a small replacement written from the settings screen's calls (see README).
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker: a row of hue swatches and a row of greys (density swatches each), a lightness
 * slider and a strip that shows the colour. A swatch tap selects its colour; the slider changes it.
 */
public class ColorPickerView extends LinearLayout {
	public enum WHEEL_TYPE {
		CIRCLE
	}

	private int color;
	private final List<OnColorChangedListener> changed = new ArrayList<>();
	private final List<OnColorSelectedListener> selected = new ArrayList<>();
	private final SeekBar lightness;
	private final View preview;

	public ColorPickerView(Context context, int initialColor, int density) {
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
