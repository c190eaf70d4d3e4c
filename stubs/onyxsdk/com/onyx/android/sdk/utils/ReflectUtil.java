package com.onyx.android.sdk.utils;

import java.lang.reflect.Field;

/**
 * STAND-IN for the reflection helpers of Onyx's SDK, which no registry serves.
 */
public class ReflectUtil {

	/** The class of that name, or null when there is none. */
	public static Class<?> classForName(String name) {
		try {
			return Class.forName(name);
		} catch (Throwable e) {
			return null;
		}
	}

	/** The static field's value, or null when the class or the field is missing. */
	public static Object getStaticFieldSafely(Class<?> cls, String name) {
		if (cls == null)
			return null;
		try {
			Field f = cls.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (Throwable e) {
			return null;
		}
	}
}
