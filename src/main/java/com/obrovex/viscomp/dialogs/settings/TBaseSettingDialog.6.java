package com.obrovex.viscomp.dialogs.settings;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.MenuButton;
import com.obrovex.viscomp.dialogs.TBaseDialog;

public class TBaseSettingDialog extends TBaseDialog {

	public ViewGroup loadActionList(boolean firstTime,
									   ViewGroup v, int str, OPTIONS_TYPE type, BaseAdapter adapter) {
		Button button = v.findViewById(R.id.buttonAction);
		Spinner spinner = v.findViewById(R.id.spinner1);

		// The label and listeners are bound only on the first pass. The button's enabled state
		// below is refreshed on every call, so it follows the selected slot.
		if (firstTime) {
			TextView tv = v.findViewById(R.id.label1);
			tv.setText(str);

			initActionList(spinner, button, type, adapter);
		}

		switch (type) {
			case profiles_clear:
				// Clearing is disabled for the profile that is currently loaded and for an empty
				// slot. Profile numbers are 1-based, so they are shifted by one to index
				// existProfile.
				button.setEnabled((mainApp.pref.intopt.lastLoadedProfile.getValue() == mainApp.pref.tempProfile.profile_clear1) || !mainApp.pref.tempProfile.existProfile[mainApp.pref.tempProfile.profile_clear1 - 1]?false:true);
				setSettingsColorForView(button, false);
				break;
			case profiles_load:
				// Loading is only possible when the selected 1-based slot already holds a saved
				// profile.
				button.setEnabled(mainApp.pref.tempProfile.existProfile[mainApp.pref.tempProfile.profile_load1 - 1]);
				setSettingsColorForView(button, false);
				break;
			case profiles_save:
				button.setEnabled(true);
				setSettingsColorForView(button, false);
				break;
		}

		return v;
	}

	public ViewGroup loadAction(boolean firstTime,
								   ViewGroup v, int str, OPTIONS_TYPE type, BaseAdapter adapter) {

		if (firstTime) {
			TextView tv = v.findViewById(R.id.label1);
			tv.setText(str);

			initAction((Button) v.findViewById(R.id.buttonAction), type, adapter);
		}

		return v;
	}

	public Switch loadBoolean(boolean firstTime, int id, int str, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled en, BaseAdapter adapter) {
		// These overloads find the row inside customView by id and pass it to the ViewGroup-based
		// variant.
		return loadBoolean(firstTime, (ViewGroup) customView.findViewById(id), str, type, en, adapter);
	}

	public ViewGroup loadColor(boolean firstTime, int id, int str, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled en, BaseAdapter adapter) {
		return loadColor(firstTime, (ViewGroup) customView.findViewById(id), str, type, en, adapter);
	}

	public ViewGroup loadFloat(boolean firstTime, int id, int str, OPTIONS_TYPE type, float min, float max, int inc) {
		return loadFloat(firstTime, (ViewGroup) customView.findViewById(id), str, type, min, max, inc);
	}

	public ViewGroup loadInteger(boolean firstTime, int id, int str, OPTIONS_TYPE type, int min, int max, int inc) {
		return loadInteger(firstTime, (ViewGroup) customView.findViewById(id), str, type, min, max, inc);
	}

	public ViewGroup loadSearchResult(boolean firstTime, ViewGroup vv, ListSettingsBaseType key) {
		TextView tv1 = vv.findViewById(R.id.label1);
		TextView tv2 = vv.findViewById(R.id.label2);
		MenuButton bt = vv.findViewById(R.id.expandable_icon);

		if (key != null) {
			tv1.setText(key.title);
			if (key.kind == ListSettingsBaseType.OPTIONS_SHORT.tDir)
				bt.setText(R.string.font_icon_folder);
			else
				bt.setText(R.string.font_icon_settings);

			// build the path of parent titles above this entry
			String path = "/";
			// The walk starts at the parent, so the entry's own title is not repeated. Each
			// ancestor is prepended, so an entry under "Text" under "Fonts" gives "/Fonts/Text/".
			// A top-level entry shows just "/".
			key = key.parent;
			while (key != null) {
				path = "/"+getString(key.title)+path;
				key = key.parent;
			}
			tv2.setText(path);
		} else {
			// A null key blanks all three views, so a reused row shows no stale text.
			tv1.setText(null);
			tv2.setText(null);
			bt.setText(null);
		}

		return vv;
	}

	public ViewGroup loadSpinnerForFont(boolean firstTime, int id, int str, OPTIONS_TYPE type) {
		return loadSpinnerForFont(firstTime, (ViewGroup) customView.findViewById(id), str, type);
	}

	public ViewGroup loadSpinnerForList(boolean firstTime, int id, int str, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enable, BaseAdapter adapter) {
		return loadSpinnerForList(firstTime, (ViewGroup) customView.findViewById(id), str, type, enable, adapter);
	}

	public ViewGroup loadSpinnerForSkin(boolean firstTime, int id, int str, OPTIONS_TYPE type, BaseAdapter adapter) {
		return loadSpinnerForSkin(firstTime, (ViewGroup) customView.findViewById(id), str, type, adapter);
	}

	public ViewGroup loadString(boolean firstTime, int id, int str, OPTIONS_TYPE type) {
		return loadString(firstTime, (ViewGroup) customView.findViewById(id), str, type);
	}

	public ViewGroup loadSpinnerForPath(boolean firstTime, ViewGroup v, int str, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enable) {
		Spinner spinner = v.findViewById(R.id.spinner1);
		if (spinner != null && spinnerTouch1 != null)
			spinner.setOnTouchListener(spinnerTouch1);

		TextView tv = v.findViewById(R.id.label1);
		// A null enable callback means the option is always enabled.
		boolean en = enable == null || enable.isEnabled();
		tv.setEnabled(en);
		spinner.setEnabled(en);
		tv.setEnabled(en);

		// Only enablement and the touch listener are set here; the value itself is filled by the
		// overload.
		return loadSpinnerForPath(firstTime, v, str, type);
	}

	public ViewGroup loadText(boolean firstTime,
								 ViewGroup v, OPTIONS_TYPE type) {
		TextView tv = v.findViewById(R.id.label1);

		switch (type) {
			case text_about:
				String s1;

				if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
					s1 = "v" + getApplicationFingerprint(getContext()) + "<br>" + getString(R.string.aboutAppOnyx);
				} else {
					s1 = "v" + getApplicationFingerprint(getContext()) + "<br>" + getString(R.string.aboutApp);
				}

				// A failure while probing memory or device flags drops only these lines, not the
				// whole about text.
				try {
					Runtime rt = Runtime.getRuntime();
					// Shifting right by 10 turns bytes into KiB, so 268435456 bytes shows as
					// 262144. The order is max/free/total.
					s1 += String.format("<br>Memory: %d/%d/%d", rt.maxMemory() >> 10, rt.freeMemory() >> 10, rt.totalMemory() >> 10);

					if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
						s1 += "<br>Backlight: " + ((mainApp.device.supportBackLight)?"1":"0");
						s1 += "<br>SnowField: " + ((mainApp.device.eink.isDeviceRegalSupport)?"1":"0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (mainApp.device.supportTTS) s1 += "<br>TTS: 1";
				if (mainApp.device.supportAccelerometer) s1 += "<br>Accelerometer: 1";
				if (mainApp.device.supportOrientation) s1 += "<br>G-Sensor: 1";
				if (!mainApp.device.supportTouch) s1 += "<br>Touch: 0";

				s1 += "<br>" + mainApp.device.getDeviceInfo();
				s1 += "<br>" +  mainApp.device.getDeviceBrand();
				try {
					s1 += "<br>" +  mainApp.device.getDPScreenSize();
				} catch (Exception e) {
					e.printStackTrace();
				}

				s1 += "<br><br>" + getString(R.string.message_reading_time) +  ": " +
						finit.getFormattedInterval(mainApp.pref.intopt.allReadTime1, false);
				// Speech time is listed only after some has been accumulated.
				if (mainApp.pref.intopt.allTTSTime > 0) {
					s1 += "<br><br>" + getString(R.string.message_tts_time) +  ": " +
							finit.getFormattedInterval(mainApp.pref.intopt.allTTSTime, false);
				}
				// The text is built with <br> separators and resource HTML, so it must be parsed
				// rather than set as plain text.
				tv.setText(Html.fromHtml(s1));
				break;
			case text_third:
				tv.setText(Html.fromHtml(getString(R.string.aboutCode)));
				break;
		}

		return v;
	}

	// color section
	protected int realReadColor(OPTIONS_TYPE type) {
		switch (type) {
            case color_text:
                return mainApp.pref.getTextColor();
            case color_back:
                return mainApp.pref.getBackColor();
			case color_link:
				return mainApp.pref.getLinkColor();
			case color_bold:
				return mainApp.pref.getBoldColor();
			case color_italic:
				return mainApp.pref.getItalicColor();
			case color_bolditalic:
				return mainApp.pref.getBoldItalicColor();
			case color_code:
				return mainApp.pref.getCodeColor();
			case color_select:
				// Index 0 holds the selection color and index 1 holds the search-hit color.
				return mainApp.pref.profile.selectionColor[0];
			case color_find:
				return mainApp.pref.profile.selectionColor[1];
			case color_flet:
				return mainApp.pref.getFLetColor();
			case color_title:
				return mainApp.pref.getTitleColor();
			case color_status:
				return mainApp.pref.getStatusColor();
			case color_statusback:
				return mainApp.pref.getStatusBackColor1(true);
			case color_line:
				return mainApp.pref.getLineColor();
        }
		// Types not listed above read as 0.
		return 0;
	}

	protected void setInitColorValue(EditText h, OPTIONS_TYPE type) {

		h.setText(colorToHex(realReadColor(type)));
		h.setHintTextColor(menuDisableColor);
	}
	// end color section

	// float section
	void setInitFloatValue(EditText h, OPTIONS_TYPE type) {
		float v = getCurrentFloat(type);
		h.setText(Float.toString(v));
	}
	// end float section

	// integer section
	void setInitIntegerValue(EditText h, OPTIONS_TYPE type) {
		int v = getCurrentInteger(type);
		h.setText(Integer.toString(v));
	}
	// end integer section

	// font section
	void setInitFontSpinnerValue(Spinner s) {
		int res = 0;
		// The spinner must carry a FontArrayAdapter, since typeFont decides which stored font name
		// to look up.
		FontArrayAdapter adapter = (FontArrayAdapter) s.getAdapter();

		switch (adapter.typeFont) {
			case fonts_text:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont1().font_names[0]);
				break;
			case fonts_mono:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont1().font_names[1]);
				break;
			case fonts_title:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont1().font_names[2]);
				break;
			case fonts_flet:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont1().font_names[3]);
				break;
			case fonts_custom1:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont1().font_names[4]);
				break;
			case fonts_custom2:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont1().font_names[5]);
				break;
			case fonts_status:
				res = adapter.getPosition(mainApp.pref.options.statusFont1);
				break;
		}

		// getPosition gives -1 for a font name missing from the adapter, and then the first entry
		// is selected.
		s.setSelection((res >= 0) ? res : 0);
	}
	// end font section

}
