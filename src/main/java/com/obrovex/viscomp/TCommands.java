package com.obrovex.viscomp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.OpenableColumns;

import com.obrovex.mainApp;
import com.obrovex.prefs.TInternalOptions;
import com.obrovex.utils.MainLog;
import com.obrovex.utils.OnyxUtils;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.TBaseDialog;
import com.obrovex.viscomp.dialogs.UnitMainMenu;
import com.obrovex.viscomp.dialogs.UnitTop100;
import com.obrovex.viscomp.dialogs.backup.Backup;
import com.obrovex.viscomp.dialogs.backup.Restore;
import com.obrovex.viscomp.dialogs.openfile.UnitOpenBook;
import com.obrovex.viscomp.dialogs.openfile.UnitOpenRecent;
import com.obrovex.viscomp.dialogs.settings.UnitSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The commands that menus, taps and keys run (mainApp.commands). Each case runs what the program
 * holds for its command; the page engine's commands are not available.
 */
public class TCommands {
	/** Request code of the document picker that command_open_file starts. */
	public static final int REQUEST_OPEN_FILE = 1;
	private static final int BACKLIGHT_STEP = 5;

	/**
	 * False for the page engine's commands, which this program does not hold.
	 */
	public boolean isAvailableCommand(finit.ECOMMANDS cmd) {
		switch (cmd) {
			case command_select_all:
			case command_search:
			case command_toc:
			case command_bookinfo:
			case command_viewbookmarks:
			case command_autoscroll:
			case command_tts:
			case command_dictionary:
			case command_backward:
			case command_forward:
			case command_add_bookmark:
			case command_add_quickbookmark:
			case command_gotopercent:
				return false;
		}
		return true;
	}

	/**
	 * Runs a command; false when it is not available or nothing runs for it.
	 */
	public boolean commandSystem(finit.ECOMMANDS cmd) {
		if (!isAvailableCommand(cmd))
			return false;
		TMainActivity activity = mainApp.mainActivity;

		switch (cmd) {
			case command_menu:
				showDialog(new UnitMainMenu());
				break;
			case command_top100:
				showDialog(new UnitTop100());
				break;
			case command_options:
				showDialog(new UnitSettings());
				break;
			case command_change_daynight:
				mainApp.pref.dayToNight();
				mainApp.book.setNewProfile();
				break;
			case command_fullscreen:
				mainApp.pref.changeFullScreen();
				break;
			case command_inc_backlight_all:
			case command_dec_backlight_all:
				stepBacklight(activity, cmd == finit.ECOMMANDS.command_inc_backlight_all, TCustomDevice.BACKLIGHT_SIDE.backlight_all);
				break;
			case command_onyx_backlight_menu:
				OnyxUtils.showSystemBrightnessDialog(activity);
				break;
			case command_load_profile_1:
			case command_load_profile_2:
			case command_load_profile_3:
			case command_load_profile_4:
			case command_load_profile_5:
			case command_load_profile_6:
			case command_load_profile_7:
			case command_load_profile_8:
			case command_load_profile_9:
				if (mainApp.pref.loadProfile(TInternalOptions.PROFILE_NUMS.fromInt(cmd.ordinal() - finit.ECOMMANDS.command_load_profile_1.ordinal() + 1)))
					mainApp.book.setNewProfile();
				break;
			case command_hide:
				activity.moveTaskToBack(true);
				break;
			case command_exit:
				mainApp.pref.saveAll();
				activity.finish();
				break;
			case command_open_file: {
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");
				activity.startActivityForResult(intent, REQUEST_OPEN_FILE);
				break;
			}
			case command_reset:
				// the settings files go, so the restarted app starts from the defaults
				new File(mainApp.pref.getFileNamePortable()).delete();
				new File(mainApp.pref.getFileNameInternal()).delete();
				restart(activity);
				break;
			case command_send_log:
				sendLog(activity);
				break;
			case command_open_book:
				showDialog(new UnitOpenBook());
				break;
			case command_open_recent:
				showDialog(new UnitOpenRecent());
				break;
			case command_open_library:
			case command_open_opds:
			case command_favorites:
			case command_open_bookbookmark:
			case command_open_documenttree:
			case command_open_networkstorage:
			case command_cardchange:
				mainApp.device.showToast(activity, "under construction...");
				break;
			case command_backup:
				showDialog(new Backup());
				break;
			case command_restore:
				showDialog(new Restore());
				break;
			default:
				// command_nothins
				return false;
		}
		return true;
	}

	/** Shows a dialog over the reader screen under its tag. */
	public void showDialog(TBaseDialog dialog) {
		dialog.show(mainApp.mainActivity.getFragmentManager(), dialog.getTagDialog());
	}

	/**
	 * Opens the file that the document picker returned. A document that is no file (a content://
	 * address) is first copied under its name into the books folder, since the lists of books read
	 * keep file paths.
	 */
	public void openPickedFile(Uri uri) {
		String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyPickedFile(uri);
		if (path != null)
			mainApp.book.openBook(path);
	}

	/** The copy's path; null if the document cannot be read. */
	private String copyPickedFile(Uri uri) {
		ContentResolver cr = mainApp.main_context.getContentResolver();
		String name = uri.getLastPathSegment();
		try (Cursor c = cr.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
			if (c != null && c.moveToFirst())
				name = c.getString(0);
		}
		File f = new File(mainApp.main_context.getFilesDir(), "books/" + new File(name).getName());
		f.getParentFile().mkdirs();
		try (InputStream in = cr.openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
			finit.copyStream(in, out);
		} catch (IOException e) {
			MainLog.logMessage("COMMANDS", "open " + uri + ": " + e.getMessage(), true);
			return null;
		}
		return f.getAbsolutePath();
	}

	/** Saves the settings and starts the app anew. */
	public void restartApp() {
		mainApp.pref.saveAll();
		restart(mainApp.mainActivity);
	}

	private void restart(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		Process.killProcess(Process.myPid());
	}

	/**
	 * One backlight step: on an Onyx reader its front light on the side (whose options apply),
	 * elsewhere the window's brightness.
	 */
	void stepBacklight(Activity activity, boolean up, TCustomDevice.BACKLIGHT_SIDE side) {
		if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
			if (up)
				OnyxUtils.incBacklight(activity, side);
			else
				OnyxUtils.decBacklight(activity, side);
			return;
		}
		int level = mainApp.pref.getBacklight() + (up ? BACKLIGHT_STEP : -BACKLIGHT_STEP);
		mainApp.pref.setBacklight(Math.max(0, Math.min(100, level)));
		mainApp.device.setBacklightLevel(null);
	}

	/** Hands the log to the platform's share. */
	private void sendLog(Activity activity) {
		File f = MainLog.getLogFile();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		if (f != null && f.isFile()) {
			try (InputStream in = new FileInputStream(f)) {
				finit.copyStream(in, text);
			} catch (IOException e) {
				MainLog.logMessage("COMMANDS", "read log: " + e.getMessage(), true);
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, f == null ? "log" : f.getName());
		intent.putExtra(Intent.EXTRA_TEXT, new String(text.toByteArray(), StandardCharsets.UTF_8));
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
