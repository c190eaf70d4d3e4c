/*
 * Checks that TPref values survive a restart and that unreadable files fall back to the defaults.
 * restart() runs the application's onCreate again over the same files and returns the mainApp.pref
 * it builds, so a value read from it came from disk. The first test changes values of several
 * types and saves them by pausing an activity. The second overwrites the portable and internal
 * settings files with random bytes before restarting.
 */
package com.obrovex.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obrovex.mainApp;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.TMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** The settings as a user meets them: kept across a restart, missing or broken files. */
@RunWith(RobolectricTestRunner.class)
public class TPrefTest {

	/** Starts the app again on the same files, as after the process was killed. */
	private static TPref restart() {
		// Running onCreate again rebuilds the static mainApp.pref from the files on disk, which
		// stands in for a fresh process.
		RuntimeEnvironment.getApplication().onCreate();
		return mainApp.pref;
	}

	@Test
	public void valuesChangedAreKeptWhenTheAppStartsAgain() throws Exception {
		TPref p = mainApp.pref;
		// The changes cover ints, a string with a space, a float, a cleared array entry, a tap
		// mapping and a long, so each type's save and load path is exercised.
		p.options.ttsDoubleSwipeX = 3;
		p.options.ttsDoubleSwipeY = 4;
		p.options.ttsSpeed = 150;
		p.intopt.syncWebDAVPass = "pa55 word";
		p.profile.fonts[0].font_sizes[0] = 23.5f;
		p.profile.fonts[0].font_names[1] = null;
		p.taps.shortTaps[4] = 7;
		// This value needs more than 32 bits, so it only comes back intact if it is saved and read
		// as a long.
		p.intopt.syncIdDevice = 0x580000007L;
		// Switches to the night colors, read back below through getIsDay.
		p.dayToNight();
		// going to the background saves
		Robolectric.buildActivity(TMainActivity.class).setup().pause();

		TPref q = restart();
		assertEquals(3, q.options.ttsDoubleSwipeX);
		assertEquals(4, q.options.ttsDoubleSwipeY);
		assertEquals(150, q.options.ttsSpeed);
		assertEquals("pa55 word", q.intopt.syncWebDAVPass);
		assertEquals(23.5f, q.profile.fonts[0].font_sizes[0], 0f);
		assertNull(q.profile.fonts[0].font_names[1]);
		assertEquals(7, q.taps.shortTaps[4]);
		assertEquals(0x580000007L, q.intopt.syncIdDevice);
		assertFalse(q.getIsDay());

		// a profile file without a key for the cleared font name still loads
		try (FileOutputStream out = new FileOutputStream(mainApp.device.configPath + mainApp.device.exeName + ".5.profile")) {
			// Only the font size key is written, so loading has to carry on past every key that is
			// absent.
			out.write("[PROFILE]\nfontsize=20\n".getBytes());
		}
		// loadProfile returns true when the slot's file is found and read; "fontsize=20" in the
		// file becomes 20f in the first font size.
		assertTrue(q.loadProfile(TInternalOptions.PROFILE_NUMS.p5));
		assertEquals(20f, q.profile.fonts[0].font_sizes[0], 0f);
	}

	@Test
	public void aMissingOrUnreadableFileLeavesTheDefaults() throws Exception {
		TPref first = mainApp.pref;
		byte[] garbage = new byte[4096];
		// A fixed seed gives the same bytes on each run, so a failure can be repeated.
		new java.util.Random(1).nextBytes(garbage);
		// Both the portable settings file and the internal .int file under the app's real files
		// path are overwritten.
		for (String name : new String[] {first.getFileNamePortable(),
				finit.getRealFileName(mainApp.main_context) + "/" + mainApp.device.exeName + ".int"}) {
			try (FileOutputStream out = new FileOutputStream(name)) {
				out.write(garbage);
			}
		}

		TPref q = restart();
		assertEquals(first.options.ttsSpeed, q.options.ttsSpeed);
		assertEquals(first.options.tapScale, q.options.tapScale);
		assertEquals(first.intopt.ttsPitch, q.intopt.ttsPitch);
		assertSame(first.intopt.useTheme, q.intopt.useTheme);
		assertArrayEquals(first.taps.shortTaps, q.taps.shortTaps);
		assertEquals(first.profile.fonts[0].font_sizes[0], q.profile.fonts[0].font_sizes[0], 0f);
		assertEquals(first.profile.colors[0].colors.colorBack, q.profile.colors[0].colors.colorBack);
		// Day mode is the default after a failed load.
		assertTrue(q.getIsDay());
		// a profile slot never saved is not there to load, and the one in use stays
		assertFalse(q.loadProfile(TInternalOptions.PROFILE_NUMS.p5));
		assertSame(TInternalOptions.PROFILE_NUMS.p1, q.intopt.lastLoadedProfile);
	}
}
