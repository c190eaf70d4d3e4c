package com.onyx.android.sdk.api.device.screensaver;

import android.content.Context;

import java.io.File;

/**
 * STAND-IN for the screensaver part of Onyx's device SDK, which no registry serves and which hands
 * a picture to the reader's firmware. It records the picture file it is handed.
 */
public class ScreenResourceManager {
	/** The last picture handed over, or null. */
	public static volatile String screensaverPath = null;

	public static boolean setScreensaver(Context context, String path, boolean all) {
		if (!new File(path).isFile())
			return false;
		screensaverPath = path;
		return true;
	}
}
