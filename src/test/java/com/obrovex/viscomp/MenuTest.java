/*
 * Drives the reader screen's main menu through a Robolectric activity built fresh for each test.
 * menu() idles the main looper and returns the UnitMainMenu fragment tagged "menu" only while its
 * dialog is showing, so null means closed. openMenu() sends the Menu key and requires that the
 * menu opens. The tests press buttons with performClick or performLongClick and then check the
 * preferences, the window attributes and flags, the status view, started activities and the
 * process state.
 */
package com.obrovex.viscomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.TBaseDialog;
import com.obrovex.viscomp.dialogs.UnitMainMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** The reader screen's main menu and the commands its buttons run. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private TMainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(TMainActivity.class).setup().get();
	}

	private UnitMainMenu menu() {
		shadowOf(Looper.getMainLooper()).idle();
		UnitMainMenu m = (UnitMainMenu) activity.getFragmentManager().findFragmentByTag("menu");
		// The fragment, its dialog and isShowing are checked in turn, so a menu that was closed
		// reads as null.
		return m != null && m.getDialog() != null && m.getDialog().isShowing() ? m : null;
	}

	private UnitMainMenu openMenu() {
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		UnitMainMenu m = menu();
		assertNotNull(m);
		return m;
	}

	/**
	 * A down and an up at the same point, 50 ms apart, make a tap; the times come from
	 * uptimeMillis, the clock MotionEvent uses.
	 */
	private void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void backKeyAndCentreTapOpenTheMenu() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true when it handles Back, here by opening the menu.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		UnitMainMenu m = menu();
		assertNotNull(m);
		m.close();
		assertEquals(null, menu());

		View page = activity.findViewById(R.id.page);
		// A tap at the centre of the page is expected to open the menu.
		tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
		assertNotNull(menu());
	}

	@Test
	public void engineCommandsShowDisabled() {
		UnitMainMenu m = openMenu();
		// With no book opened, the commands that need a book are shown disabled, while day/night
		// and open stay usable.
		for (int id : new int[]{R.id.buttonSelect, R.id.buttonFind, R.id.buttonTOC, R.id.buttonInfo, R.id.buttonViewBookmark,
				R.id.buttonAS, R.id.buttonTTS, R.id.buttonBackward, R.id.buttonForward, R.id.buttonAddBookmark, R.id.buttonPreview})
			assertFalse(m.getDialog().findViewById(id).isEnabled());
		assertTrue(m.getDialog().findViewById(R.id.buttonDayNight).isEnabled());
		assertTrue(m.getDialog().findViewById(R.id.buttonOpen).isEnabled());
	}

	@Test
	public void dayNightAndFullscreenChangeTheScreen() {
		// The decor view's background is a ColorDrawable; its day color is taken so it can be
		// compared after the switch.
		int dayBack = ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
		assertTrue(openMenu().getDialog().findViewById(R.id.buttonDayNight).performClick());
		// The button closes the menu as it runs.
		assertEquals(null, menu());
		assertFalse(mainApp.pref.getIsDay());
		assertNotEquals(dayBack, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
		// The status text color is the pref's status color with the alpha forced to opaque, for
		// example 0x336699 becomes 0xff336699.
		assertEquals(mainApp.pref.getStatusColor() | 0xff000000, ((TextView) activity.getStatus()).getCurrentTextColor());

		int flags = activity.getWindow().getAttributes().flags;
		// Full screen starts off.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// the status line is set to show outside full screen only
		mainApp.pref.options.useStatus = 2;
		openMenu().getDialog().findViewById(R.id.buttonFullscreen).performClick();
		// After the toggle isFullScreen is 1 and the window carries FLAG_FULLSCREEN.
		assertEquals(1, mainApp.pref.screen.isFullScreen);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.GONE, activity.getStatus().getVisibility());
	}

	@Test
	public void backlightStepsTheWindowBrightness() {
		UnitMainMenu m = openMenu();
		View inc = m.getDialog().findViewById(R.id.buttonBackLightInc);
		// The manual buttons only work with the automatic backlight off, so it is turned off first
		// if it is on.
		if (mainApp.pref.getAutoBacklight())
			m.getDialog().findViewById(R.id.buttonBacklightAuto).performClick();
		assertTrue(inc.isEnabled());
		int level = mainApp.pref.getBacklight();
		inc.performClick();
		// Each press adds 5 to the level, and the window brightness is the level divided by 100:
		// from 50 the level becomes 55 and screenBrightness 0.55.
		assertEquals(level + 5, mainApp.pref.getBacklight());
		assertEquals((level + 5) / 100f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		// The menu stays open after a backlight step.
		assertNotNull(menu());

		// with the automatic backlight on again, the window follows the system
		m.getDialog().findViewById(R.id.buttonBacklightAuto).performClick();
		// With the automatic backlight on, the increase button is disabled.
		assertFalse(inc.isEnabled());
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void longPressOnExitFinishes() {
		View exit = openMenu().getDialog().findViewById(R.id.buttonExit);
		// A long press on Exit finishes the activity.
		assertTrue(exit.performLongClick());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void longPressOnOpenPicksAFileAndOpensIt() {
		assertTrue(openMenu().getDialog().findViewById(R.id.buttonOpen).performLongClick());
		// The long press starts the system document picker for a result.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());

		// The picker's answer is faked with a file Uri; the book's file name and the title shown
		// on the page come from it, and the page shows the name without its extension.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/Books/A Tale.fb2"))));
		assertEquals("/sdcard/Books/A Tale.fb2", mainApp.book.bookInfo.fileName);
		assertEquals("A Tale", ((android.widget.TextView) activity.findViewById(R.id.page)).getText().toString());
	}

	@Test
	public void restartAfterTheDialogClosesAndResetToDefaults() {
		UnitMainMenu m = openMenu();
		// The open menu is registered as mainApp's base dialog and is cleared from it on close.
		assertEquals(m, mainApp.getBaseDialog());
		// restartapp is acted on once the dialog has closed: the settings are saved, the process
		// is killed and TMainActivity is started again.
		m.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		m.close();
		// The restart runs from a posted step, so the looper is idled before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(null, mainApp.getBaseDialog());
		Intent start = shadowOf(activity).getNextStartedActivity();
		assertEquals(TMainActivity.class.getName(), start.getComponent().getClassName());
		File ini = new File(mainApp.pref.getFileNamePortable());
		assertTrue(ini.isFile());

		// command_reset deletes the portable settings file, which brings back the defaults.
		mainApp.commands.commandSystem(finit.ECOMMANDS.command_reset);
		assertFalse(ini.exists());
	}
}
