package com.onyx.android.sdk.api.device.brightness;

/**
 * STAND-IN for a brightness provider of Onyx's device SDK (see BrightnessController): one light
 * whose index, 0 to the maximum, is kept in memory.
 */
public class BaseBrightnessProvider {
	private final int maxIndex;
	private int index;

	BaseBrightnessProvider(int maxIndex) {
		this.maxIndex = maxIndex;
		this.index = maxIndex / 2;
	}

	public synchronized int getIndex() {
		return index;
	}

	public int getMaxIndex() {
		return maxIndex;
	}

	public synchronized void setIndex(int value) {
		index = Math.max(0, Math.min(maxIndex, value));
	}
}
