/*
 * STAND-IN for the colour picker library com.flask.colorpicker, which no package registry here
 * serves: a small replacement written from the settings screen's calls (see README).
 */
package com.flask.colorpicker;

/**
 * Told when a swatch of the picker is tapped.
 */
public interface OnColorSelectedListener {
	void onColorSelected(int selectedColor);
}
