package com.obrovex.viscomp.dialogs.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.MainLog;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.BaseGridView;
import com.obrovex.viscomp.dialogs.TBaseDialog;

/**
 * Popup menus of the dialogs. A menu layout's root holds its items as direct children; the
 * child's position is the item number handed to the owner.
 */
public class PopupDialogCollection {

	private static PopupWindow makePopup(ViewGroup items) {
		PopupWindow popup = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(mainApp.pref.getRadiusDrawable(false));
		popup.setOutsideTouchable(true);
		return popup;
	}

	/**
	 * The popup menu of one list row, shown at the row; item is the row's data.
	 */
	public static PopupWindow contextMenuForGrid(TBaseDialog owner, BaseGridView grid, View anchor, int layout, final IPopupContextMenu cb, final Object item) {
		ViewGroup items = (ViewGroup) LayoutInflater.from(owner.getContext()).inflate(layout, null);
		final PopupWindow popup = makePopup(items);
		for (int i = 0; i < items.getChildCount(); i++) {
			final int num = i;
			View v = items.getChildAt(i);
			v.setEnabled(cb.isContextMenuEnabledItem(item, i));
			owner.setColorForView(v);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup.dismiss();
					cb.onContextMenuItemSelected(item, num);
				}
			});
		}
		popup.showAsDropDown(anchor);
		return popup;
	}

	/**
	 * A dialog's options menu, shown at its button. A checkable item shows the owner's checked
	 * state and hands over its new one.
	 */
	public static PopupWindow optionsMenu(TBaseDialog owner, View anchor, int layout, final IPopupOptionsMenu cb) {
		ViewGroup items = (ViewGroup) LayoutInflater.from(owner.getContext()).inflate(layout, null);
		final PopupWindow popup = makePopup(items);
		for (int i = 0; i < items.getChildCount(); i++) {
			final int num = i;
			View v = items.getChildAt(i);
			v.setEnabled(cb.isOptionsMenuEnabledItem(i));
			if (!v.isEnabled() && cb.isOptionsHideDisabledItem(i))
				v.setVisibility(View.GONE);
			if (v instanceof Checkable)
				((Checkable) v).setChecked(cb.isOptionsMenuCheckedItem(i));
			owner.setColorForView(v);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup.dismiss();
					cb.onOptionsMenuItemSelected(num, view instanceof Checkable && ((Checkable) view).isChecked());
				}
			});
		}
		popup.showAsDropDown(anchor);
		return popup;
	}

	private static final int CALIBRATE_TIME = 1500;
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	/** A text in the menu colours, in a frame that a popup or dialog can hold. */
	private static ViewGroup message(TBaseDialog owner, TextView text) {
		LinearLayout frame = new LinearLayout(owner.getContext());
		int pad = (int) (16 * mainApp.dpiMultiplier);
		frame.setPadding(pad, pad, pad, pad);
		frame.addView(text);
		owner.setColorForView(text);
		owner.setTextFieldProperty(text, TBaseDialog.TextViewType.medium);
		return frame;
	}

	/**
	 * Reads the accelerometer for a moment while the device lies still, and keeps the mean
	 * acceleration as the value the speech's motion stop compares with (options.ttsMotionValue).
	 */
	public static PopupWindow calibrateMotionSensor(TBaseDialog owner, BaseGridView grid) {
		final Context context = owner.getContext();
		final TextView text = new TextView(context);
		text.setText(R.string.calibrate_hold);
		final PopupWindow popup = makePopup(message(owner, text));

		final SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		final Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// the sum of the readings' magnitudes, and their count
		final double[] sum = new double[2];
		final SensorEventListener listener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent e) {
				sum[0] += Math.sqrt(e.values[0] * e.values[0] + e.values[1] * e.values[1] + e.values[2] * e.values[2]);
				sum[1]++;
			}

			@Override
			public void onAccuracyChanged(Sensor s, int accuracy) {
			}
		};
		if (sensor != null)
			sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (sensor != null)
					sm.unregisterListener(listener);
				if (sum[1] > 0) {
					mainApp.pref.options.ttsMotionValue = (float) (sum[0] / sum[1]);
					text.setText(context.getString(R.string.calibrate_done, mainApp.pref.options.ttsMotionValue));
				} else {
					text.setText(R.string.calibrate_nodata);
				}
			}
		}, CALIBRATE_TIME);
		popup.showAtLocation(grid, Gravity.CENTER, 0, 0);
		return popup;
	}

	/**
	 * Shows the code of each key pressed, so that keys can be told apart when they are set to
	 * commands. Back shows its code and closes the dialog.
	 */
	public static Dialog showScanButtonDialog(TBaseDialog owner, BaseGridView grid) {
		final Context context = owner.getContext();
		final TextView text = new TextView(context);
		text.setText(R.string.scan_keys);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(message(owner, text));
		dialog.getWindow().setBackgroundDrawable(mainApp.pref.getRadiusDrawable(false));
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					text.setText(context.getString(R.string.scan_key, keyCode, KeyEvent.keyCodeToString(keyCode)));
				return keyCode != KeyEvent.KEYCODE_BACK;
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Shows this version and the newest one, read from the update address of the options (the
	 * first line of what it serves). Without an address it says that it cannot check.
	 */
	public static PopupWindow checkVersion(TBaseDialog owner, BaseGridView grid) {
		final Context context = owner.getContext();
		final String current = context.getString(R.string.check_version_this, TBaseDialog.getApplicationFingerprint(context));
		final TextView text = new TextView(context);
		PopupWindow popup = makePopup(message(owner, text));
		final String address = mainApp.pref.options.updateAddress;
		if (address == null || address.length() == 0) {
			text.setText(current + "\n" + context.getString(R.string.check_version_noaddress));
		} else {
			text.setText(current + "\n" + context.getString(R.string.check_version_reading));
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String newest = readFirstLine(address);
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							text.setText(current + "\n" + (newest == null ? context.getString(R.string.check_version_failed)
									: context.getString(R.string.check_version_newest, newest)));
						}
					});
				}
			}).start();
		}
		popup.showAtLocation(grid, Gravity.CENTER, 0, 0);
		return popup;
	}

	/** The first non-empty line that the address serves, or null. */
	private static String readFirstLine(String address) {
		try {
			for (String line : finit.readUrl(address, 10000).split("\n")) {
				if (line.trim().length() > 0)
					return line.trim();
			}
		} catch (Exception e) {
			MainLog.logMessage("VERSION", address + ": " + e, true);
		}
		return null;
	}
}
