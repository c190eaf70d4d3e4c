package com.onyx.android.sdk.device;

/**
 * STAND-IN for the device part of Onyx's SDK, which no registry serves and which reads the
 * reader's firmware settings. There is no firmware to ask here, so both timeouts are unknown (-1).
 */
public class Device {
	private static final Device current = new Device();

	public static Device currentDevice() {
		return current;
	}

	public int getPowerOffTimeout() {
		return -1;
	}

	public int getStandbyTimeout() {
		return -1;
	}
}
