/*
 * Runs the app as if on an e-ink reader. OnyxApp sets the reported maker, brand and model before
 * mainApp.onCreate, so the device detection there picks devOnyxMono. One test opens the main menu
 * with the Menu key and checks that the backlight decrease button lowers both front light channels
 * read through FrontLightController. The other test opens a book, asks OnyxUtils for a screensaver
 * and waits until ScreenResourceManager records the path of a PNG written from the cover.
 */
package com.obrovex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.viscomp.TMainActivity;
import com.obrovex.viscomp.dialogs.UnitMainMenu;
import com.onyx.android.sdk.api.device.FrontLightController;
import com.onyx.android.sdk.api.device.screensaver.ScreenResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.io.FileInputStream;
import java.io.InputStream;

/** The app on an Onyx e-ink reader: its front light and its screensaver go through Onyx's SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OnyxTest.OnyxApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnyxTest {

	/** The app, started on a device that says it is made by Onyx. */
	public static class OnyxApp extends mainApp {
		@Override
		public void onCreate() {
			// The Build values must be set before super.onCreate, because the device type is
			// detected there.
			ShadowBuild.setManufacturer("ONYX");
			ShadowBuild.setBrand("ONYX");
			ShadowBuild.setModel("Note Air");
			super.onCreate();
		}
	}

	@Test
	public void menuStepsTheFrontLight() {
		TMainActivity activity = Robolectric.buildActivity(TMainActivity.class).setup().get();
		assertEquals(finit.DEVICE_TYPE.devOnyxMono, mainApp.device.deviceType);
		// The Menu key shows UnitMainMenu under the tag "menu"; idling the looper lets the
		// fragment transaction run before the lookup.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		shadowOf(Looper.getMainLooper()).idle();
		UnitMainMenu menu = (UnitMainMenu) activity.getFragmentManager().findFragmentByTag("menu");

		// Both levels are read before the click, so the check is relative: each channel must drop
		// from wherever it started.
		int cool = FrontLightController.getLevel(OnyxUtils.COOL_COLOR_LIGHT);
		int warm = FrontLightController.getLevel(OnyxUtils.WARM_COLOR_LIGHT);
		assertTrue(menu.getDialog().findViewById(R.id.buttonBackLightDec).performClick());
		assertTrue(FrontLightController.getLevel(OnyxUtils.COOL_COLOR_LIGHT) < cool);
		assertTrue(FrontLightController.getLevel(OnyxUtils.WARM_COLOR_LIGHT) < warm);
	}

	@Test
	public void coverOfTheOpenBookBecomesTheScreensaver() throws Exception {
		Robolectric.buildActivity(TMainActivity.class).setup();
		mainApp.book.openBook("/sdcard/Books/A Tale.fb2");
		// Cleared first so the wait loop below only sees the path that this call sets.
		ScreenResourceManager.screensaverPath = null;
		assertTrue(OnyxUtils.setScreenSaver());
		// The path is set later, off the test thread, so the loop polls up to 200 times 50 ms,
		// about 10 seconds.
		for (int i = 0; i < 200 && ScreenResourceManager.screensaverPath == null; i++)
			Thread.sleep(50);

		String path = ScreenResourceManager.screensaverPath;
		assertNotNull(path);
		assertTrue(path.startsWith(mainApp.device.assets1Path + "cover/"));
		byte[] head = new byte[4];
		try (InputStream in = new FileInputStream(path)) {
			assertEquals(4, in.read(head));
		}
		// These are the first four bytes of the PNG signature.
		assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
	}
}
