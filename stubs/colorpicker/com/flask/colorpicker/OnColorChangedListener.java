/*
 * STAND-IN for the colour picker library com.flask.colorpicker, which no package registry here
 * serves: a small replacement written from the settings screen's calls (see README).
 */
package com.flask.colorpicker;

/**
 * Told each time the colour in the picker moves (lightness slider, hex field).
 */
public interface OnColorChangedListener {
	void onColorChanged(int selectedColor);
}
