/*
 * Drives UnitSettings, which setup opens from the menu key and its Options button, keeping the
 * fragment tagged "settings". Helpers find an entry by its OPTIONS_TYPE in the static
 * ListSettingsBaseType.settingsList, open its parent folder, scroll to it and return its row. The
 * tests then work the row's spinner, switch, buttons, edit field or action button and read the
 * result from mainApp.pref. Several tests close the dialog and check the page, status line,
 * header, window flags or key handling. One runs the application's onCreate again to show that
 * values were stored. Timed behaviour such as long taps, double taps, sensor reading and screen-on
 * is moved forward with the main looper's idleFor.
 */
package com.obrovex.viscomp.dialogs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TInternalOptions;
import com.obrovex.prefs.TPref;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.TMainActivity;
import com.obrovex.viscomp.dialogs.settings.TBaseSettingDialog.OPTIONS_TYPE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

/** The settings screen as a user meets it: folders, rows of each kind, search, profiles, About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private TMainActivity activity;
	private UnitSettings settings;

	@Before
	public void openFromTheMenu() {
		activity = Robolectric.buildActivity(TMainActivity.class).setup().get();
		// The menu key opens the base menu dialog; its Options button opens the settings.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle();
		mainApp.getBaseDialog().getDialog().findViewById(R.id.buttonOptions).performClick();
		idle();
		settings = (UnitSettings) activity.getFragmentManager().findFragmentByTag("settings");
		assertTrue(settings.getDialog().isShowing());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The titles of the rows shown, each ended by "|". */
	private String shown() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < settings.mGrid.getCount(); i++)
			s.append(settings.getString(((ListSettingsBaseType) settings.mGrid.getItemAtPosition(i)).title)).append('|');
		return s.toString();
	}

	/** The row shown at a position, scrolled into view. */
	private ViewGroup rowAt(int pos) {
		settings.mGrid.setSelection(pos);
		idle();
		// Grid children exist only for visible positions, so after scrolling, the child index is
		// the position minus the first visible one.
		return (ViewGroup) settings.mGrid.getChildAt(pos - settings.mGrid.getFirstVisiblePosition());
	}

	/** Opens the folder of the first entry of type t and gives its row. */
	private ViewGroup row(OPTIONS_TYPE t) {
		// The first entry with type t gives the folder to open; the row is then matched by
		// identity. If it is not found, the search goes on to later entries, and if none match,
		// the test fails naming t.
		for (ListSettingsBaseType e : ListSettingsBaseType.settingsList) {
			if (e.optionsType == t) {
				settings.openDir(e.parent);
				idle();
				for (int i = 0; i < settings.mGrid.getCount(); i++)
					if (settings.mGrid.getItemAtPosition(i) == e)
						return rowAt(i);
			}
		}
		throw new AssertionError(t.name());
	}

	private void key(int code) {
		// A down followed by an up, like a real press, so handlers that act on the key's release
		// also run.
		settings.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		settings.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
	}

	private static void select(ViewGroup row, int position) {
		Spinner s = row.findViewById(R.id.spinner1);
		s.setSelection(position);
		idle();
	}

	private static void type(ViewGroup row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}

	private void close() {
		// OK removes the fragment; some settings reach the activity only at this point, as the
		// rotation test shows.
		settings.getDialog().findViewById(R.id.buttonOk).performClick();
		idle();
		assertNull(activity.getFragmentManager().findFragmentByTag("settings"));
	}

	@Test
	public void walkIntoFontsAndBack() {
		String top = shown();
		assertTrue(top, top.startsWith("Fonts|Colours|"));
		// Row 0 of the top level, Fonts, opens Text/Monospace/Titles, and row 0 there, Text, opens
		// Font/Size/Bold.
		rowAt(0).performClick();
		assertTrue(shown(), shown().startsWith("Text|Monospace|Titles|"));
		rowAt(0).performClick();
		assertTrue(shown(), shown().startsWith("Font|Size|Bold|"));
		// Each back goes up one folder level; a back at the top closes the dialog.
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(top, shown());
		key(KeyEvent.KEYCODE_BACK);
		assertNull(activity.getFragmentManager().findFragmentByTag("settings"));
	}

	@Test
	public void changesAreKeptAfterARestart() {
		ViewGroup r = row(OPTIONS_TYPE.bool_page_valign);
		// Read before the click, so the stored value after restart must be its inverse.
		boolean valign = mainApp.pref.profile.prf.verticalAlign;
		((Switch) r.findViewById(R.id.switch1)).performClick();

		r = row(OPTIONS_TYPE.int_pages_statussize);
		int size = mainApp.pref.options.statusSize;
		r.findViewById(R.id.buttonInc).performClick();
		assertEquals(size + 1, mainApp.pref.options.statusSize);
		// Each button moves the value by 1: after one increase and two decreases it is size-1.
		r.findViewById(R.id.buttonDec).performClick();
		r.findViewById(R.id.buttonDec).performClick();
		assertEquals(size - 1, mainApp.pref.options.statusSize);
		type(r, R.id.edit1, "20");
		// the status line takes the new size at once
		assertEquals(20 * mainApp.dpiMultiplier, ((TextView) activity.getStatus()).getTextSize(), 0.01f);

		select(row(OPTIONS_TYPE.list_page_imagescale), 3);
		select(row(OPTIONS_TYPE.list_page_usestatus), 0);
		// useStatus 0, set by spinner position 0, hides the status line.
		assertEquals(View.GONE, activity.getStatus().getVisibility());

		r = row(OPTIONS_TYPE.color_text);
		r.findViewById(R.id.button1).performClick();
		// The colour button opens a picker as secondaryDialog; its first swatch gives red, shown
		// in the edit field as "FF0000" without alpha.
		AlertDialog picker = (AlertDialog) settings.secondaryDialog;
		ColorPickerView pv = (ColorPickerView) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
		ViewGroup swatches = (ViewGroup) pv.getChildAt(0);
		swatches.getChildAt(0).performClick();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("FF0000", ((TextView) r.findViewById(R.id.edit1)).getText().toString());
		// the page shows the new colour at once
		assertEquals(0xffff0000, ((TextView) activity.findViewById(R.id.page)).getCurrentTextColor());

		type(row(OPTIONS_TYPE.string_sync_name), R.id.value1, "reader7");
		close();

		// Running onCreate again reloads preferences from storage. The colour is compared without
		// its alpha byte.
		RuntimeEnvironment.getApplication().onCreate();
		TPref p = mainApp.pref;
		assertEquals(!valign, p.profile.prf.verticalAlign);
		assertEquals(20, p.options.statusSize);
		assertEquals(3, p.options.imageScale);
		assertEquals(0, p.options.useStatus);
		assertEquals(0xff0000, p.getTextColor() & 0xffffff);
		assertEquals("reader7", p.intopt.syncName);
	}

	@Test
	public void numbersStayInTheirRangeAndRowsFollowTheirSwitch() {
		ViewGroup r = row(OPTIONS_TYPE.int_pages_statussize);
		// Typed values are clamped to 7..25: 99 becomes 25, an increase at 25 stays 25, and 3
		// becomes 7.
		type(r, R.id.edit1, "99");
		assertEquals(25, mainApp.pref.options.statusSize);
		r.findViewById(R.id.buttonInc).performClick();
		assertEquals(25, mainApp.pref.options.statusSize);
		type(r, R.id.edit1, "3");
		assertEquals(7, mainApp.pref.options.statusSize);

		boolean system = mainApp.pref.options.useFontsSystem;
		((Switch) row(OPTIONS_TYPE.bool_font_system).findViewById(R.id.switch1)).performClick();
		// The Noto switch is enabled exactly when system fonts are on, so it follows the new value
		// of the switch above it.
		assertEquals(!system, row(OPTIONS_TYPE.bool_font_noto).findViewById(R.id.switch1).isEnabled());
	}

	@Test
	public void searchShowsTitlesWithTheirPathAndOpensTheFolder() {
		TextView search = settings.getDialog().findViewById(R.id.editSearch);
		search.setText("hyphenation lang");
		idle();
		// The single match is shown with its folder path, "/General/", in label2.
		assertEquals("Hyphenation language|", shown());
		assertEquals("/General/", ((TextView) rowAt(0).findViewById(R.id.label2)).getText().toString());
		// Tapping a result clears the search and opens the result's folder, whose name appears in
		// the dialog's label2.
		rowAt(0).performClick();
		assertEquals("", search.getText().toString());
		assertTrue(shown(), shown().contains("|Hyphenation language|"));
		assertEquals("General", ((TextView) settings.getDialog().findViewById(R.id.label2)).getText().toString());

		search.setText("zzz");
		idle();
		assertEquals("", shown());
		// back leaves the search, not the dialog
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("", search.getText().toString());
		assertTrue(settings.getDialog().isShowing());
	}

	@Test
	public void profilesAreSavedLoadedAndCleared() {
		float size = mainApp.pref.getActiveProfileFont().font_sizes[0];
		ViewGroup save = row(OPTIONS_TYPE.profiles_save);
		// Spinner positions 1 and 2 are profiles p2 and p3, as the checks after the clear show.
		for (int slot : new int[]{1, 2}) {
			select(save, slot);
			save.findViewById(R.id.buttonAction).performClick();
			idle();
			assertEquals("The profile is saved", ShadowToast.getTextOfLatestToast());
		}
		// Changed only in memory, so loading slot 1 must bring the saved size back.
		mainApp.pref.getActiveProfileFont().font_sizes[0] = size + 7;

		ViewGroup load = row(OPTIONS_TYPE.profiles_load);
		select(load, 1);
		load.findViewById(R.id.buttonAction).performClick();
		assertEquals(size, mainApp.pref.getActiveProfileFont().font_sizes[0], 0f);

		ViewGroup clear = row(OPTIONS_TYPE.profiles_clear);
		// the profile in use cannot be cleared
		select(clear, 1);
		assertFalse(clear.findViewById(R.id.buttonAction).isEnabled());
		select(clear, 2);
		clear.findViewById(R.id.buttonAction).performClick();
		idle();
		assertEquals("The profile is cleared", ShadowToast.getTextOfLatestToast());
		assertNull(mainApp.pref.profileExists(TInternalOptions.PROFILE_NUMS.p3));
		assertNotNull(mainApp.pref.profileExists(TInternalOptions.PROFILE_NUMS.p2));
	}

	@Test
	public void aboutShowsTheVersionAndCheckVersionReadsTheNewest() throws Exception {
		((TextView) settings.getDialog().findViewById(R.id.editSearch)).setText("about");
		idle();
		// Opening the About result shows a row whose label1 starts with the version line and
		// includes memory figures.
		rowAt(0).performClick();
		String about = ((TextView) rowAt(0).findViewById(R.id.label1)).getText().toString();
		assertTrue(about, about.startsWith("v1.15\n") && about.contains("Memory:"));

		ViewGroup check = row(OPTIONS_TYPE.action_checkversion);
		check.findViewById(R.id.buttonAction).performClick();
		// With the default updateAddress the check fails and the popup says the version cannot be
		// checked.
		assertTrue(popupText(), popupText().contains("cannot be checked"));

		// Port 0 gives a free port; the body starts with an empty line, and the app still takes
		// the newest version from it.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/version", exchange -> {
			byte[] body = "\n1.16\n".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			mainApp.pref.options.updateAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
			check.findViewById(R.id.buttonAction).performClick();
			// The fetch runs off the main thread; the loop polls while the popup still says
			// "Reading", up to 100 times 50 ms.
			for (int i = 0; i < 100 && popupText().contains("Reading"); i++) {
				Thread.sleep(50);
				idle();
			}
			assertEquals("This version: 1.15\nNewest version: 1.16", popupText());
		} finally {
			server.stop(0);
		}
	}

	private String popupText() {
		// firstPopup's content view holds the message as its first child.
		return ((TextView) ((ViewGroup) settings.firstPopup.getContentView()).getChildAt(0)).getText().toString();
	}

	@Test
	public void motionSensorIsCalibratedAndKeyCodesShow() {
		// The sensor must exist before a new TCustomDevice is made, and clearing settingsList
		// makes the reopened dialog rebuild its entries with the sensor rows.
		close();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		mainApp.device = new TCustomDevice(app);
		ListSettingsBaseType.settingsList.clear();
		mainApp.commands.commandSystem(finit.ECOMMANDS.command_options);
		idle();
		settings = (UnitSettings) activity.getFragmentManager().findFragmentByTag("settings");

		row(OPTIONS_TYPE.action_calibratesensor).findViewById(R.id.buttonAction).performClick();
		Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Both readings have length 10: (0,0,10) directly, and (6,0,8) as the square root of
		// 36+64. After two seconds the calibration stores 10 and shows 10.00.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0, 0, 10}).build());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{6, 0, 8}).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(10f, mainApp.pref.options.ttsMotionValue, 0.01f);
		assertEquals("The motion sensor is calibrated: 10.00", popupText());

		row(OPTIONS_TYPE.action_calibratebutton).findViewById(R.id.buttonAction).performClick();
		// The key-code dialog names the pressed key; VOLUME_UP is code 24.
		settings.secondaryDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		ViewGroup content = settings.secondaryDialog.findViewById(android.R.id.content);
		TextView codes = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(codes.getText().toString(), codes.getText().toString().startsWith("Key code 24 ("));
	}

	private static void click(ViewGroup row) {
		row.findViewById(R.id.switch1).performClick();
	}

	/** A finger down at (x, y), held for ms, moved to (x2, y2) and up. */
	private static void touch(View v, float x, float y, float x2, float y2, long ms) {
		// The held time is made by moving the looper on by ms, so long-press timers fire before
		// the move and up arrive with event time t+ms.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_MOVE, x2, y2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void controlSetsWhatKeysLongTapsAndSwipesRun() {
		// Volume up gets entry 4, which opens the settings. In these tests 16 is Day/night and 17
		// is Full screen.
		select(row(OPTIONS_TYPE.list_keyvolup), 4);
		select(row(OPTIONS_TYPE.list_controls_longtapmode), TPref.TAP_MODE_TAPS);
		select(row(OPTIONS_TYPE.list_longtap1), 16);
		select(row(OPTIONS_TYPE.list_singleswipe2), 17);
		close();
		View page = activity.findViewById(R.id.page);
		float w = page.getWidth(), h = page.getHeight();

		// page turning by horizontal swipes is on: a swipe right is the engine's
		touch(page, w / 4, h / 2, w * 3 / 4, h / 2, 100);
		assertEquals(0, mainApp.pref.screen.isFullScreen);
		// A one-second hold in the top-left zone is long tap 1, which runs Day/night.
		touch(page, w / 6, h / 6, w / 6, h / 6, 1000);
		assertFalse(mainApp.pref.getIsDay());

		// Handled keys return true; this one reopens the settings, which are looked up again
		// below.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		idle();
		settings = (UnitSettings) activity.getFragmentManager().findFragmentByTag("settings");
		// With swipe paging switched off, the same swipe runs command 17 and full screen becomes
		// 1.
		click(row(OPTIONS_TYPE.bool_controls_horizontalswipe));
		close();
		touch(page, w / 4, h / 2, w * 3 / 4, h / 2, 100);
		assertEquals(1, mainApp.pref.screen.isFullScreen);
		// a key set to a command the engine holds goes on to the system
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
	}

	@Test
	public void doubleTapsCountOnlyInTheirZonesAndStatusTapsRun() {
		// Double taps on; two taps run 16 and three run 17. Waiting doubleTapTime after two taps
		// lets the count settle.
		select(row(OPTIONS_TYPE.list_control_usedoubletap), 1);
		select(row(OPTIONS_TYPE.list_shortdoubletap), 16);
		select(row(OPTIONS_TYPE.list_thirdtap), 17);
		select(row(OPTIONS_TYPE.list_page_statustap), 16);
		click(row(OPTIONS_TYPE.bool_status_longclick));
		close();
		View page = activity.findViewById(R.id.page);
		float w = page.getWidth(), h = page.getHeight();

		// the left column counts double taps: two run Day / night, three Full screen
		for (int i = 0; i < 2; i++) touch(page, w / 6, h / 2, w / 6, h / 2, 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(mainApp.pref.options.doubleTapTime));
		assertFalse(mainApp.pref.getIsDay());
		for (int i = 0; i < 3; i++) touch(page, w / 6, h / 2, w / 6, h / 2, 50);
		assertEquals(1, mainApp.pref.screen.isFullScreen);
		// the middle column does not: each tap runs its short tap (the menu) at once
		touch(page, w / 2, h / 6, w / 2, h / 6, 50);
		idle();
		assertNotNull(mainApp.getBaseDialog());
		mainApp.getBaseDialog().close();
		idle();

		// A tap on the status line runs 16; the long click, enabled by its switch, turns day back
		// on.
		assertTrue(activity.getStatus().performClick());
		assertFalse(mainApp.pref.getIsDay());
		assertTrue(activity.getStatus().performLongClick());
		assertTrue(mainApp.pref.getIsDay());
	}

	@Test
	public void headerAndStatusLinesShowWhatTheirSettingsSay() {
		String path = "/sdcard/Books/Moby Dick.txt";
		mainApp.commands.openPickedFile(Uri.fromFile(new File(path)));
		TextView header = (TextView) activity.getHeader(), status = (TextView) activity.getStatus();
		// By default the status shows the title, the percent and the time.
		assertTrue(status.getText().toString(), status.getText().toString().matches("Moby Dick 0% \\d\\d:\\d\\d"));
		// the header shows the author, whom the stand-in engine does not know
		assertEquals("", header.getText().toString());

		// The header content is chosen by ESTATUSINFO ordinal; info_filename shows the name with
		// its extension.
		select(row(OPTIONS_TYPE.list_page_headerinfo), finit.ESTATUSINFO.info_filename.ordinal());
		assertEquals("Moby Dick.txt", header.getText().toString());
		click(row(OPTIONS_TYPE.bool_status_visible_time));
		assertEquals("Moby Dick 0%", status.getText().toString());
		// The status now shows 42% and the progress bar 42 from this last-read entry.
		mainApp.base.setLastRead(path, "Moby Dick", 42f);
		click(row(OPTIONS_TYPE.bool_status_visible_info));
		assertEquals("42%", status.getText().toString());
		assertEquals(42, ((ProgressBar) activity.findViewById(R.id.progress)).getProgress());

		// status line on top: it and the progress line above the page, the header below
		click(row(OPTIONS_TYPE.bool_page_reversestatus));
		// The reversed layout puts the status at index 0, progress at 1 and the header at 3.
		ViewGroup root = (ViewGroup) status.getParent();
		assertEquals(0, root.indexOfChild(status));
		assertEquals(1, root.indexOfChild(activity.findViewById(R.id.progress)));
		assertEquals(3, root.indexOfChild(header));
	}

	@Test
	public void rotationAndKeepScreenOnReachTheWindowWhenTheSettingsClose() {
		// a device without a motion sensor lists no Sensor rotation
		select(row(OPTIONS_TYPE.list_common_rotate), 2);
		select(row(OPTIONS_TYPE.list_common_keepbacklight), 3);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		close();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		int keep = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		assertTrue((activity.getWindow().getAttributes().flags & keep) != 0);
		// a touch starts the five minutes again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		activity.onUserInteraction();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		assertTrue((activity.getWindow().getAttributes().flags & keep) != 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(0, activity.getWindow().getAttributes().flags & keep);
	}
}
