package com.obrovex.utils;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The settings in one zip file in device.backupPath, and back. The entries carry the names that
 * TPref.replaceFileBeforeStart takes from device.restorePath at the next start: alrxsettings.ini
 * and alrxN.profile.
 */
public class WorkBackupZip {
	private static final String INI_NAME = "alrxsettings.ini";
	private static final String INT_NAME = "alrxsettings.int";

	/**
	 * Writes the settings (the .ini, the internal .int and the numbered profiles) into a new zip;
	 * withReadBase adds the reading data, withUserFiles the user's own files in the config folder
	 * (skins, fonts). The user is told where the zip is, or that it failed.
	 */
	public boolean backup(boolean withReadBase, boolean withUserFiles) {
		TCustomDevice dv = mainApp.device;
		// The settings in memory are written first, so that the zip holds them as they are now.
		mainApp.pref.saveAll();

		File zip = new File(dv.backupPath + dv.exeName + "_" +
				new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date()) + ".zip");
		boolean res = true;
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			addFile(out, new File(mainApp.pref.getFileNamePortable()), INI_NAME);
			addFile(out, new File(mainApp.pref.getFileNameInternal()), INT_NAME);
			for (int i = 0; i < 10; i++)
				addFile(out, new File(dv.configPath + dv.exeName + "." + i + ".profile"), "alrx" + i + ".profile");

			if (withReadBase) {
				File f = mainApp.main_context.getDatabasePath(mainApp.base.getDatabaseName());
				addFile(out, f, f.getName());
				// the write-ahead log holds the changes not yet moved into the database file
				addFile(out, new File(f.getPath() + "-wal"), f.getName() + "-wal");
			}
			if (withUserFiles)
				addDir(out, new File(dv.configPath), "");
		} catch (IOException e) {
			MainLog.logMessage("backup", "backup to " + zip.getAbsolutePath() + ": " + e.getMessage(), true);
			zip.delete();
			res = false;
		}

		String msg = res ? mainApp.globalRes.getString(R.string.message_backup_ok, zip.getAbsolutePath()) :
				mainApp.globalRes.getString(R.string.error_message_backup);
		mainApp.device.showToast(mainApp.main_context, msg, !res);
		return res;
	}

	/**
	 * Unpacks the zip's settings files into device.restorePath, where TPref takes them in at the
	 * next start.
	 */
	public boolean restore(String zipName) {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipName))) {
			ZipEntry e;
			while ((e = in.getNextEntry()) != null) {
				String name = e.getName();
				if (!name.equals(INI_NAME) && !name.matches("alrx\\d\\.profile")) continue;
				try (OutputStream out = new FileOutputStream(mainApp.device.restorePath + name)) {
					finit.copyStream(in, out);
				}
			}
			return true;
		} catch (IOException e) {
			MainLog.logMessage("backup", "restore from " + zipName + ": " + e.getMessage(), true);
			return false;
		}
	}

	/**
	 * Adds the files of a folder and its subfolders, leaving out the settings files (named after
	 * exeName), the backup and restore folders and the pictures the program makes (assets1).
	 */
	private void addDir(ZipOutputStream out, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			String path = f.getAbsolutePath() + "/";
			if (f.isDirectory()) {
				if (!path.equals(mainApp.device.backupPath) && !path.equals(mainApp.device.restorePath)
						&& !path.equals(mainApp.device.assets1Path))
					addDir(out, f, prefix + f.getName() + "/");
			} else if (!prefix.isEmpty() || !f.getName().startsWith(mainApp.device.exeName + ".")) {
				addFile(out, f, prefix + f.getName());
			}
		}
	}

	private static void addFile(ZipOutputStream out, File f, String name) throws IOException {
		if (!f.isFile()) return;
		out.putNextEntry(new ZipEntry(name));
		try (InputStream in = new FileInputStream(f)) {
			finit.copyStream(in, out);
		}
		out.closeEntry();
	}
}
