package com.onyx.android.sdk.api.device.brightness;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the brightness part of Onyx's device SDK, which no registry serves: one provider
 * for each light type, kept in memory.
 */
public class BrightnessController {
	private static final int MAX_INDEX = 100;
	private static final Map<Integer, BaseBrightnessProvider> providers = new HashMap<>();

	public static synchronized BaseBrightnessProvider getBrightnessProvider(Context context, int type) {
		BaseBrightnessProvider p = providers.get(type);
		if (p == null) {
			p = new BaseBrightnessProvider(MAX_INDEX);
			providers.put(type, p);
		}
		return p;
	}
}
