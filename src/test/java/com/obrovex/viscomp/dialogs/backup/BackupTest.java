/*
 * Drives the backup and restore dialogs through Robolectric as a user would. Each test builds a
 * TMainActivity, runs a command through mainApp.commands, and idles the main looper until the
 * dialog fragment has filled its spinner. It then picks a spinner entry and clicks OK. The first
 * test makes four backups of growing scope and checks each zip's entries. It then restores the
 * oldest zip and plays the next start by running the application's onCreate again. The second test
 * puts a plain file where the backup folder should be, so the backup cannot be written. Both tests
 * read and change the static app state held in mainApp.
 */
package com.obrovex.viscomp.dialogs.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.widget.Spinner;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TInternalOptions;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.TMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Backup of the settings into zips, and a restore that the next start takes in. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	private TMainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(TMainActivity.class).setup().get();
	}

	/** Runs the command and waits until the dialog's lists are loaded. */
	private BackupBase open(finit.ECOMMANDS cmd, String tag) throws Exception {
		// Polls up to 500 times, idling the main looper each round so posted work is delivered.
		// The dialog counts as ready only once spinner1 has an adapter; the fragment merely
		// existing is not enough.
		assertTrue(mainApp.commands.commandSystem(cmd));
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			BackupBase d = (BackupBase) activity.getFragmentManager().findFragmentByTag(tag);
			if (d != null && d.getDialog() != null && ((Spinner) d.getDialog().findViewById(R.id.spinner1)).getAdapter() != null)
				return d;
			Thread.sleep(10);
		}
		throw new AssertionError(tag + " not loaded");
	}

	/** Runs a backup of the type through the dialog; returns the message the user is given. */
	private String backup(int type) throws Exception {
		BackupBase d = open(finit.ECOMMANDS.command_backup, "backup");
		((Spinner) d.getDialog().findViewById(R.id.spinner2)).setSelection(type);
		// The toast count is taken before the click; the loop below waits for a new toast, and
		// that toast marks the end of the backup.
		int toasts = ShadowToast.shownToastCount();
		assertTrue(d.getDialog().findViewById(R.id.buttonOk).performClick());
		// The 500-round bound stops a toast that never comes from hanging the test; in that case
		// the last older toast is returned and the assertion fails.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Returns the entry names of a zip, sorted so the comparison ignores the order inside the
	 * archive.
	 */
	private static List<String> entries(File zip) throws Exception {
		List<String> res = new ArrayList<>();
		try (ZipFile z = new ZipFile(zip)) {
			for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); )
				res.add(e.nextElement().getName());
		}
		// Removing readbase.db-wal keeps the expected lists the same whether or not that file was
		// packed.
		res.remove("readbase.db-wal");
		Collections.sort(res);
		return res;
	}

	@Test
	public void eachBackupTypeHoldsItsFilesAndTheFirstZipRestoresTheSettings() throws Exception {
		// 150 is a marker value saved into profile p3; the later restore must bring it back over
		// the 90 set just before restoring.
		mainApp.pref.options.ttsSpeed = 150;
		assertTrue(mainApp.pref.saveProfile(TInternalOptions.PROFILE_NUMS.p3));
		// A last-read entry, a skin image in the config folder and a font in its fonts folder give
		// the database, skins and fonts something to pack.
		mainApp.base.setLastRead("/sdcard/book.fb2", "Book", 10f);
		try (FileOutputStream out = new FileOutputStream(mainApp.device.configPath + "skin1.png")) {
			out.write(1);
		}
		new File(mainApp.device.configPath + "fonts").mkdir();
		try (FileOutputStream out = new FileOutputStream(mainApp.device.configPath + "fonts/a.ttf")) {
			out.write(2);
		}

		List<String> base = Arrays.asList("alrx3.profile", "alrxsettings.ini", "alrxsettings.int");
		// Entries per type, sorted as entries() sorts them: type 0 holds the settings only, 1 adds
		// readbase.db, 2 adds the font and skin, and 3 adds both.
		List<List<String>> expected = Arrays.asList(base,
				Arrays.asList("alrx3.profile", "alrxsettings.ini", "alrxsettings.int", "readbase.db"),
				Arrays.asList("alrx3.profile", "alrxsettings.ini", "alrxsettings.int", "fonts/a.ttf", "skin1.png"),
				Arrays.asList("alrx3.profile", "alrxsettings.ini", "alrxsettings.int", "fonts/a.ttf", "readbase.db", "skin1.png"));
		File firstZip = null;
		for (int type = 0; type < 4; type++) {
			String msg = backup(type);
			String[] zips = new File(mainApp.device.backupPath).list((dir, name) -> name.endsWith(".zip"));
			// Each round adds one zip, so after type t there are t+1 of them; sorting by name
			// makes zips[type] the newest, provided names sort in creation order.
			assertEquals(type + 1, zips.length);
			Arrays.sort(zips);
			File zip = new File(mainApp.device.backupPath + zips[type]);
			assertEquals(mainApp.globalRes.getString(R.string.message_backup_ok, zip.getAbsolutePath()), msg);
			assertEquals(expected.get(type), entries(zip));
			if (type == 0) firstZip = zip;
		}

		mainApp.pref.options.ttsSpeed = 90;
		BackupBase d = open(finit.ECOMMANDS.command_restore, "restore");
		Spinner zips = d.getDialog().findViewById(R.id.spinner1);
		// The restore list shows the newest first, so the four zips put the type-0 zip at position
		// 3.
		assertEquals(4, zips.getCount());
		// newest first: the first zip is the last one
		assertEquals(firstZip.getName(), zips.getItemAtPosition(3));
		zips.setSelection(3);
		assertTrue(d.getDialog().findViewById(R.id.buttonOk).performClick());
		// OK does not apply the files in place; it kills the process and starts an activity so
		// that the next start can take the files in.
		shadowOf(Looper.getMainLooper()).idle();
		// the app starts anew ...
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNotNull(shadowOf(activity).getNextStartedActivity());

		// ... and its start takes the restored files in
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(150, mainApp.pref.options.ttsSpeed);
		assertEquals(0, new File(mainApp.device.restorePath).list().length);
	}

	@Test
	public void aBackupFolderThatCannotBeWrittenGivesTheFailureMessage() throws Exception {
		// Once the folder is emptied and deleted, a file of the same name takes its path, so no
		// zip can be written there.
		File dir = new File(mainApp.device.backupPath);
		for (File f : dir.listFiles())
			f.delete();
		assertTrue(dir.delete());
		assertTrue(dir.createNewFile());

		assertEquals(mainApp.globalRes.getString(R.string.error_message_backup), backup(0));
		// and with no zip to restore from, restore offers no OK
		BackupBase d = open(finit.ECOMMANDS.command_restore, "restore");
		assertFalse(d.getDialog().findViewById(R.id.buttonOk).isEnabled());
	}
}
