package com.onyx.android.sdk.api.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the front light part of Onyx's device SDK, which no registry serves and which drives
 * the hardware of an Onyx e-ink reader. It keeps the light levels in memory (one level for each
 * light type, and the main light's brightness with its on/off state), so that a step changes them.
 */
public class FrontLightController {
	private static final int MAX_LEVEL = 255;
	private static final int LEVEL_STEP = 15;

	private static final Map<Integer, Integer> typeLevels = new HashMap<>();
	private static int brightness = MAX_LEVEL / 2;
	private static boolean lightOn = true;

	public static synchronized int getLevel(int lightType) {
		Integer v = typeLevels.get(lightType);
		return v == null ? MAX_LEVEL / 2 : v;
	}

	public static synchronized boolean increaseBrightness(Context context, int lightType) {
		typeLevels.put(lightType, Math.min(MAX_LEVEL, getLevel(lightType) + LEVEL_STEP));
		return true;
	}

	public static synchronized boolean decreaseBrightness(Context context, int lightType) {
		typeLevels.put(lightType, Math.max(0, getLevel(lightType) - LEVEL_STEP));
		return true;
	}

	public static synchronized boolean isLightOn(Context context) {
		return lightOn;
	}

	public static synchronized boolean turnOn(Context context) {
		lightOn = true;
		return true;
	}

	public static synchronized boolean turnOff(Context context) {
		lightOn = false;
		return true;
	}

	public static synchronized int getBrightness(Context context) {
		return brightness;
	}

	public static synchronized boolean setBrightness(Context context, int value) {
		brightness = Math.max(0, Math.min(MAX_LEVEL, value));
		return true;
	}

	/** The main light's steps, ascending, in a new list each call. */
	public static List<Integer> getFrontLightValueList(Context context) {
		List<Integer> res = new ArrayList<>();
		for (int i = 0; i < MAX_LEVEL; i += LEVEL_STEP)
			res.add(i);
		res.add(MAX_LEVEL);
		return res;
	}
}
