package com.obrovex.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TPref;
import com.obrovex.viscomp.TMainActivity;
import com.obrovex.viscomp.TStatusView;
import com.obrovex.viscomp.dialogs.UnitTop100;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * What the program knows of the device it runs on: its kind (plain Android or an e-ink reader),
 * its capabilities, and the folders the settings live in.
 */
public class TCustomDevice {

	public enum IS_DEVICE {
		standart, onyx, onyx_old, onyx_mono, onyx_color, eink_user, eink_mono, eink_color
	}

	/**
	 * Which front light a backlight step is for, on an Onyx reader with a cool and a warm light.
	 */
	public enum BACKLIGHT_SIDE {
		backlight_left, backlight_right, backlight_all, backlight_adustHi, backlight_adustLo
	}

	/**
	 * A stable id of this device; sync tells devices apart by it.
	 */
	public static String deviceId = "";

	public final String DEVICE = Build.DEVICE == null ? "" : Build.DEVICE;
	public final String MANUFACTURER = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
	public final String BRAND = Build.BRAND == null ? "" : Build.BRAND;

	public finit.DEVICE_TYPE deviceType = finit.DEVICE_TYPE.devAll0;

	public boolean supportOPENGL = true;
	public boolean supportAccelerometer;
	public boolean supportBackLight = true;
	public boolean supportTTS = true;

	/**
	 * Folders, each ending in "/": the settings and profiles, the copies made at each start, and
	 * the files put there to be taken in at the next start.
	 */
	public final String configPath;
	public final String backupPath;
	public final String restorePath;
	/** Pictures the program makes for the device (the cover for the screensaver). */
	public final String assets1Path;
	/** Base name of the settings files: exeName.ini, exeName.int and exeName.N.profile. */
	public final String exeName = "alrx";

	public TCustomDevice(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		deviceId = id != null ? id : MANUFACTURER + "_" + Build.MODEL;

		if (MANUFACTURER.equalsIgnoreCase("onyx") || BRAND.equalsIgnoreCase("onyx")) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				deviceType = finit.DEVICE_TYPE.devOnyxOld;
			else if (Build.MODEL != null && (Build.MODEL.contains("Color") || Build.MODEL.endsWith(" C")))
				deviceType = finit.DEVICE_TYPE.devOnyxColor;
			else
				deviceType = finit.DEVICE_TYPE.devOnyxMono;
			supportOPENGL = false;
		}
		// The old and the colour readers step one light through its values, the others a cool and a
		// warm light.
		OnyxUtils.backlightBright = deviceType == finit.DEVICE_TYPE.devOnyxOld || deviceType == finit.DEVICE_TYPE.devOnyxColor;
		OnyxUtils.backlightWarmCold = deviceType == finit.DEVICE_TYPE.devOnyxMono;

		supportAccelerometer = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);

		File base = context.getExternalFilesDir(null);
		if (base == null) base = context.getFilesDir();
		configPath = dir(base, null);
		backupPath = dir(base, "backup");
		restorePath = dir(base, "restore");
		assets1Path = dir(base, "assets1");

		supportTouch = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
		supportOrientation = supportAccelerometer;
		supportScroll = deviceType == finit.DEVICE_TYPE.devAll0;
		fillLists(context);
	}

	private static String dir(File base, String name) {
		File d = name == null ? base : new File(base, name);
		d.mkdirs();
		return d.getAbsolutePath() + "/";
	}

	public boolean isDevice(IS_DEVICE d) {
		switch (d) {
			case standart:
				return deviceType == finit.DEVICE_TYPE.devAll0;
			case onyx:
				return deviceType == finit.DEVICE_TYPE.devOnyxOld || deviceType == finit.DEVICE_TYPE.devOnyxMono ||
						deviceType == finit.DEVICE_TYPE.devOnyxColor;
			case onyx_old:
				return deviceType == finit.DEVICE_TYPE.devOnyxOld;
			case onyx_mono:
				return deviceType == finit.DEVICE_TYPE.devOnyxMono;
			case onyx_color:
				return deviceType == finit.DEVICE_TYPE.devOnyxColor;
			case eink_user:
				return deviceType == finit.DEVICE_TYPE.devEinkMono || deviceType == finit.DEVICE_TYPE.devEinkColor;
			case eink_mono:
				return deviceType == finit.DEVICE_TYPE.devEinkMono;
			case eink_color:
				return deviceType == finit.DEVICE_TYPE.devEinkColor;
		}
		return false;
	}

	/**
	 * Copies a file, replacing the target; false if the source is missing or a copy fails.
	 */
	public boolean copyFileToFile(String from, String to) {
		File f = new File(from);
		if (!f.isFile()) return false;
		try (InputStream in = new FileInputStream(f); OutputStream out = new FileOutputStream(to)) {
			finit.copyStream(in, out);
			return true;
		} catch (IOException e) {
			MainLog.logMessage("DEVICE", "copy " + from + " to " + to + ": " + e.getMessage(), true);
			return false;
		}
	}

	/**
	 * A font size scaled by the font size the user chose in the system settings.
	 */
	public float correctFontSize(float size) {
		return size * mainApp.globalRes.getConfiguration().fontScale;
	}

	/**
	 * Applies pref.screen.isFullScreen to the reader screen and to its header and status lines.
	 */
	public void setFullScreen() {
		if (mainApp.mainActivity == null) return;
		if (mainApp.pref.screen.isFullScreen != 0)
			mainApp.mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			mainApp.mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mainApp.mainActivity.visibleStatusHeader();
	}

	/**
	 * Turns the reader screen as options.rotate_current says (an ActivityInfo.SCREEN_ORIENTATION_*
	 * value; -1 leaves it to the system).
	 */
	public void setRotate() {
		if (mainApp.mainActivity != null)
			mainApp.mainActivity.setRequestedOrientation(mainApp.pref.options.rotate_current);
	}

	private final Handler keepHandler = new Handler(Looper.getMainLooper());
	private final Runnable keepEnd = new Runnable() {
		@Override
		public void run() {
			if (mainApp.mainActivity != null)
				mainApp.mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	};

	/**
	 * Keeps the reader screen on as screen.keepBacklight says, counted from now (the last touch or
	 * key): 0 leaves it to the system's timeout, 1000 keeps it on always, else for that many minutes.
	 */
	public void setKeepScreenOn() {
		if (mainApp.mainActivity == null) return;
		int minutes = mainApp.pref.screen.keepBacklight;
		keepHandler.removeCallbacks(keepEnd);
		if (minutes == 0) {
			keepEnd.run();
			return;
		}
		mainApp.mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (minutes != 1000)
			keepHandler.postDelayed(keepEnd, minutes * 60000L);
	}

	/**
	 * The screen state goes out with pref.saveAll; nothing is kept apart from it.
	 */
	public void saveScreen() {
	}

	public void showToast(Context context, int resId) {
		showToast(context, context.getString(resId), false);
	}

	public void showToast(Context context, String text) {
		showToast(context, text, false);
	}

	/**
	 * Shows a toast, a long one for an error. It is posted to the main thread, so that any thread
	 * (the download service's worker, for one) can call this.
	 */
	public void showToast(Context context, String text, boolean isError) {
		final Context app = context.getApplicationContext();
		new Handler(Looper.getMainLooper()).post(() ->
				Toast.makeText(app, text, isError ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
	}

	/** E-ink screen features. */
	public static class TEink {
		/** The screen can refresh in the Regal (snow field) mode. */
		public boolean isDeviceRegalSupport;
	}

	public final TEink eink = new TEink();
	public boolean supportTouch, supportOrientation, supportScroll;

	/**
	 * The folders a settings path can be set to, and the skin pictures of the settings folder;
	 * the first entry of each stands for none.
	 */
	public final List<String> listPath = new ArrayList<>();
	public final List<String> listSkinOne = new ArrayList<>();
	public final List<String> listSkinTwo = new ArrayList<>();

	private void fillLists(Context context) {
		String none = context.getString(R.string.settings_none);
		listPath.add(none);
		listPath.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/");
		listPath.add(configPath);
		listSkinOne.add(none);
		listSkinTwo.add(none);
		String[] names = new File(configPath).list();
		if (names == null) return;
		Arrays.sort(names);
		for (String n : names) {
			String low = n.toLowerCase(Locale.ROOT);
			if (low.endsWith(".png") || low.endsWith(".jpg")) {
				listSkinOne.add(n);
				listSkinTwo.add(n);
			}
		}
	}

	/** The phone or reader: maker, model and Android version. */
	public String getDeviceInfo() {
		return MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
	}

	public String getDeviceBrand() {
		return BRAND + " (" + DEVICE + ")";
	}

	/** The screen size in dp, as "width x height dp". */
	public String getDPScreenSize() {
		DisplayMetrics dm = mainApp.globalRes.getDisplayMetrics();
		return (int) (dm.widthPixels / dm.density) + " x " + (int) (dm.heightPixels / dm.density) + " dp";
	}

	/** Builds the reader screen anew, so that a new theme, language or text scale shows. */
	public void recreateActivity() {
		if (mainApp.mainActivity != null)
			mainApp.mainActivity.recreate();
	}

	/**
	 * Shows the header and status lines, with what their options say, in the status colours, size
	 * and font of the options; the progress line under the status line shows the percent read.
	 */
	public void repaintStatus() {
		TMainActivity a = mainApp.mainActivity;
		if (a == null) return;
		TPref pref = mainApp.pref;
		int param = pref.options.progressLineParam;
		for (View v : new View[]{a.getHeader(), a.getStatus()}) {
			TStatusView s = (TStatusView) v;
			s.setTextColor(pref.getStatusColor() | 0xff000000);
			s.setBackgroundColor(pref.getUseStatusBackColor() != 0 ? pref.getStatusBackColor(true) | 0xff000000 : Color.TRANSPARENT);
			s.setTextSize(TypedValue.COMPLEX_UNIT_PX, pref.options.statusSize * mainApp.dpiMultiplier);
			s.setTypeface(mainApp.book.getFontExample(pref.options.statusFont, 0, false), pref.options.statusBold ? Typeface.BOLD : Typeface.NORMAL);
			s.setTextScaleX(pref.options.statusTextScaleX / 100.0f);
			s.invalidate();
		}
		TStatusView header = (TStatusView) a.getHeader();
		header.setGravity((param & TPref.PROGRESS_LINE_HEADER_CENTER) != 0 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
		header.setPaintFlags((param & TPref.PROGRESS_LINE_HEADER_UNDERLINE) != 0 ? header.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG :
				header.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		// the percent is read from the base of books read once for the three lines
		int percent = TStatusView.getPercent();
		header.setText(TStatusView.getInfo(pref.options.infoHeader, percent));
		((TStatusView) a.getStatus()).setText(TStatusView.getStatusText(a, percent));

		ProgressBar progress = a.getProgress();
		progress.setProgressTintList(ColorStateList.valueOf(pref.getStatusColor() | 0xff000000));
		progress.setProgress(percent);
		// the width, 0 to 3, is kept in bits 16-17: 2 to 8 dp
		progress.getLayoutParams().height = (int) ((((param & TPref.PROGRESS_LINE_WIDTH_MASK) >> TPref.PROGRESS_LINE_WIDTH_SHIFT) + 1) * 2 * mainApp.dpiMultiplier);
		progress.requestLayout();
	}

	/**
	 * Applies the backlight setting to the window of the activity (null: the reader screen): the
	 * system's level while it is automatic, else the level in percent. An Onyx reader's front light
	 * is set through OnyxUtils instead.
	 */
	public void setBacklightLevel(Activity activity) {
		if (activity == null) activity = mainApp.mainActivity;
		if (activity == null || isDevice(IS_DEVICE.onyx)) return;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = mainApp.pref.getAutoBacklight() ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE :
				Math.max(1, mainApp.pref.getBacklight()) / 100f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * Puts the text on the clipboard; false if there is no clipboard.
	 */
	public boolean copyTextToClipboard(String text) {
		ClipboardManager cm = (ClipboardManager) mainApp.main_context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm == null) return false;
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
		return true;
	}

	private static final int TOP100_TIMEOUT = 15000;

	/**
	 * When the user agreed to use the top 100 (intopt.top100Add) and its server is set
	 * (intopt.top100Addr), asks it in the background for the authors' or the books' list and
	 * returns true. The answer goes to the open Top 100 dialog's setResult; a failure gives it
	 * the network-error row. False otherwise.
	 */
	public boolean readTop100(final boolean authors) {
		final String addr = mainApp.pref.intopt.top100Addr;
		if (!mainApp.pref.intopt.top100Add || addr == null || addr.length() == 0) return false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text;
				try {
					text = finit.readUrl(addr + "?list=" + (authors ? "authors" : "books"), TOP100_TIMEOUT);
				} catch (IOException e) {
					MainLog.logMessage("DEVICE", "top100 " + addr + ": " + e.getMessage(), true);
					text = mainApp.globalRes.getString(R.string.error_message_network) + "\n";
				}
				final String result = text;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Fragment f = mainApp.mainActivity == null ? null : mainApp.mainActivity.getFragmentManager().findFragmentByTag("top100");
						if (f instanceof UnitTop100) ((UnitTop100) f).setResult(result);
					}
				});
			}
		}).start();
		return true;
	}

	/** The roots of the storages the program can write to: the device's own first, then the cards. */
	public ArrayList<String> getAllCardNames() {
		ArrayList<String> res = new ArrayList<>();
		for (File f : mainApp.main_context.getExternalFilesDirs(null)) {
			if (f == null) continue;
			String p = f.getAbsolutePath();
			int i = p.indexOf("/Android/");
			res.add(i > 0 ? p.substring(0, i) : p);
		}
		return res;
	}

	/** A text shadow's radius in pixels, for a radius in dp. */
	public float getAvailableShadowRadius(int radius) {
		return radius * mainApp.dpiMultiplier;
	}
}
