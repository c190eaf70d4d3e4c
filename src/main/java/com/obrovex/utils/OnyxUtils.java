/*
 * Drives the front light, wake lock and power timeouts of an Onyx e-ink device, and builds a
 * sleep-screen image from the open book. incBacklight and decBacklight read three static mode
 * flags in a fixed order, so only the first true flag acts. The press side is remapped through
 * user preferences before any light call. setWakeLock and clearWakeLock share the static lock and
 * the two saved timeouts, so clearWakeLock is meant to follow a successful setWakeLock.
 * setScreenSaver runs setScreenSaverReal on a new thread; that method draws the cover (or an icon
 * with author and title), writes a PNG, registers it with ScreenResourceManager, and then prunes
 * old files through clearDirectory.
 */
package com.obrovex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.obrovex.alreaderpro.R;
import com.obrovex.engbook.bookobj.AlUtilFunc;
import com.obrovex.engbook.forpublic.AlBitmap;
import com.obrovex.engbook.util.EngBitmap;
import com.obrovex.mainApp;
import com.onyx.android.sdk.api.device.FrontLightController;
import com.onyx.android.sdk.api.device.brightness.BaseBrightnessProvider;
import com.onyx.android.sdk.api.device.brightness.BrightnessController;
import com.onyx.android.sdk.api.device.screensaver.ScreenResourceManager;
import com.onyx.android.sdk.device.Device;
import com.onyx.android.sdk.utils.ReflectUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.List;

public class OnyxUtils {
	/**
	 * Light type ids passed to FrontLightController for the cool and warm channels. The static
	 * block below always replaces these initial values before first use.
	 */
	public static int	COOL_COLOR_LIGHT = 2;
	public static int	WARM_COLOR_LIGHT = 1;
	/**
	 * Mode switches for incBacklight and decBacklight. They are checked in the order
	 * backlightWarmCold, backlightBright, backlightTempBright, and only the first true one takes
	 * effect.
	 */
	public static boolean backlightBright = false;
	public static boolean backlightWarmCold = false;
    public static boolean backlightTempBright = false;
    public static boolean canShowSystemBrightnessDialog = true;

    static {
        // From Android P on, the ids are fixed at 3 and 2. Before that, the firmware is asked
        // through reflection, with 2 and 1 as the fallbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            COOL_COLOR_LIGHT = 3;
            WARM_COLOR_LIGHT = 2;
        } else {
            COOL_COLOR_LIGHT = getNewLightType(2);
            WARM_COLOR_LIGHT = getNewLightType(1);
        }
    }

    /**
     * Reads the light type id from the firmware's DeviceConfig.
     * @return The firmware value, or the given default if it is unavailable.
     */
    private static int getNewLightType(int defaultValue) {
        // Only the defaults 1 and 2 trigger a lookup; any other value is returned unchanged. A
        // null field value keeps the default. A non-Integer value makes the unboxing cast throw;
        // the catch below then leaves id at the default.
        int id = defaultValue;
        try {
            if (defaultValue == 1) {
                final Object valueObject = ReflectUtil.getStaticFieldSafely(
                        ReflectUtil.classForName("android.onyx.hardware.DeviceConfig"), "LIGHT_TYPE_CTM_WARM");
                if (valueObject != null) {
                    id = (int) valueObject;
                }
            } else if (defaultValue == 2) {
                final Object valueObject = ReflectUtil.getStaticFieldSafely(
                        ReflectUtil.classForName("android.onyx.hardware.DeviceConfig"), "LIGHT_TYPE_CTM_COLD");
                if (valueObject != null) {
                    id = (int) valueObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


	public static void showSystemBrightnessDialog(Context context) {
	    try {
            // The context parameter is not used; the broadcast is sent through
            // mainApp.main_context, and any exception is only printed.
            mainApp.main_context.sendBroadcast(new Intent("action.show.brightness.dialog"));
        }  catch (Exception e) {
	        e.printStackTrace();
        }
    }

	/**
	 * A null context makes every mode a no-op. Each mode changes the light by one step in the
	 * upward direction, and decBacklight mirrors it.
	 */
	public static void incBacklight(Context context, TCustomDevice.BACKLIGHT_SIDE side) {
	    if (context == null)
	        return;

	    if (backlightWarmCold) {
	        TCustomDevice.BACKLIGHT_SIDE target = side;

	        // Preference values 2 to 5 redirect the pressed side; any other value keeps the side
	        // as pressed. For example, sideBacklightLeft 3 turns a left press into backlight_all,
	        // which raises both channels.
	        if (side == TCustomDevice.BACKLIGHT_SIDE.backlight_left) {
	            switch (mainApp.pref.options.sideBacklightLeft) {
                    case 2:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_right;
                        break;
                    case 3:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_all;
                        break;
                    case 4:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_adustHi;
                        break;
                    case 5:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_adustLo;
                        break;
                }

            } else if (side == TCustomDevice.BACKLIGHT_SIDE.backlight_right) {
                switch (mainApp.pref.options.sideBacklightRight) {
                    case 2:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_left;
                        break;
                    case 3:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_all;
                        break;
                    case 4:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_adustHi;
                        break;
                    case 5:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_adustLo;
                        break;
                }
            }


            // Left drives the cool channel and right drives the warm one. adustHi and adustLo move
            // one channel up and the other down, which shifts the tint without one combined step
            // in overall level.
            switch (target) {
                case backlight_left:
                    FrontLightController.increaseBrightness(context, COOL_COLOR_LIGHT);
                    break;
                case backlight_right:
                    FrontLightController.increaseBrightness(context, WARM_COLOR_LIGHT);
                    break;
                case backlight_all:
                    FrontLightController.increaseBrightness(context, WARM_COLOR_LIGHT);
                    FrontLightController.increaseBrightness(context, COOL_COLOR_LIGHT);
                    break;
                case backlight_adustHi:
                    FrontLightController.increaseBrightness(context, WARM_COLOR_LIGHT);
                    FrontLightController.decreaseBrightness(context, COOL_COLOR_LIGHT);
                    break;
                case backlight_adustLo:
                    FrontLightController.increaseBrightness(context, COOL_COLOR_LIGHT);
                    FrontLightController.decreaseBrightness(context, WARM_COLOR_LIGHT);
                    break;
            }

        } else if (backlightBright) {
            // Color models take a single increase on light id 1. Other models step through the
            // firmware's value list.
            if (mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxColor) {
                FrontLightController.increaseBrightness(context, 1);
            } else {
                // The light is switched on first, so a press from the off state has a light to
                // adjust.
                if (!FrontLightController.isLightOn(context))
                    FrontLightController.turnOn(context);

                int current = FrontLightController.getBrightness(context);

                // The first list entry above the current brightness is applied. If none is higher,
                // nothing changes. For example, with list [0, 10, 20] and current 10, the
                // brightness becomes 20.
                List<Integer> list = FrontLightController.getFrontLightValueList(context);
                for (Integer i : list)
                    if (i > current) {
                        FrontLightController.setBrightness(context, i);
                        return;
                    }
            }

        } else if (backlightTempBright) {
            // brightness provider type; 0 means nothing is changed
            int mLight = 6;
            // The left side maps preference 0 to no change and 2 to provider 6. The right side
            // maps 0 to no change and 1 to provider 6. Every other value, and any other side,
            // selects provider 7.
            if (side == TCustomDevice.BACKLIGHT_SIDE.backlight_left) {
                switch (mainApp.pref.options.sideBacklightLeft) {
                    case 0:
                        mLight = 0;
                        break;
                    case 2:
                        mLight = 6;
                        break;
                    default:
                        mLight = 7;
                        break;
                }

            } else if (side == TCustomDevice.BACKLIGHT_SIDE.backlight_right) {
                switch (mainApp.pref.options.sideBacklightRight) {
                    case 0:
                        mLight = 0;
                        break;
                    case 1:
                        mLight = 6;
                        break;
                    default:
                        mLight = 7;
                        break;
                }
            } else {
                mLight = 7;
            }

            if (mLight != 0) {
                try {
                    BaseBrightnessProvider v = BrightnessController.getBrightnessProvider(context, mLight);
                    int index = v.getIndex();
                    // The index is clamped at getMaxIndex, so repeated presses stop at the top. A
                    // missing provider or a failing call ends in the catch below.
                    if (index < v.getMaxIndex()) ++index;
                    v.setIndex(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

	}

    /**
     * Mirror of incBacklight with the same mode order and side mapping.
     */
    public static void decBacklight(Context context, TCustomDevice.BACKLIGHT_SIDE side) {
        if (context == null)
            return;

        if (backlightWarmCold) {
            TCustomDevice.BACKLIGHT_SIDE target = side;

            if (side == TCustomDevice.BACKLIGHT_SIDE.backlight_left) {
                switch (mainApp.pref.options.sideBacklightLeft) {
                    case 2:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_right;
                        break;
                    case 3:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_all;
                        break;
                    case 4:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_adustHi;
                        break;
                    case 5:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_adustLo;
                        break;
                }

            } else if (side == TCustomDevice.BACKLIGHT_SIDE.backlight_right) {
                switch (mainApp.pref.options.sideBacklightRight) {
                    case 2:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_left;
                        break;
                    case 3:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_all;
                        break;
                    case 4:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_adustHi;
                        break;
                    case 5:
                        target = TCustomDevice.BACKLIGHT_SIDE.backlight_adustLo;
                        break;
                }
            }

            // Each case inverts the matching case in incBacklight.
            switch (target) {
                case backlight_left:
                    FrontLightController.decreaseBrightness(context, COOL_COLOR_LIGHT);
                    break;
                case backlight_right:
                    FrontLightController.decreaseBrightness(context, WARM_COLOR_LIGHT);
                    break;
                case backlight_all:
                    FrontLightController.decreaseBrightness(context, WARM_COLOR_LIGHT);
                    FrontLightController.decreaseBrightness(context, COOL_COLOR_LIGHT);
                    break;
                case backlight_adustHi:
                    FrontLightController.decreaseBrightness(context, WARM_COLOR_LIGHT);
                    FrontLightController.increaseBrightness(context, COOL_COLOR_LIGHT);
                    break;
                case backlight_adustLo:
                    FrontLightController.decreaseBrightness(context, COOL_COLOR_LIGHT);
                    FrontLightController.increaseBrightness(context, WARM_COLOR_LIGHT);
                    break;
            }

        } else if (backlightBright) {
            // Same split as in incBacklight: color models take one decrease on id 1, and others
            // walk the value list.
            if (mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxColor) {
                FrontLightController.decreaseBrightness(context, 1);
            } else {
                List<Integer> list;

                int current = FrontLightController.getBrightness(context);

                list = FrontLightController.getFrontLightValueList(context);
                // Collections.reverse reorders the list object the SDK returned, in place. The
                // loop then stops at the first entry below current in reversed order. For example,
                // [0, 10, 20] with current 20 becomes [20, 10, 0] and sets 10.
                Collections.reverse(list);
                for (Integer i : list)
                    if (i < current) {
                        FrontLightController.setBrightness(context, i);
                        return;
                    }

                // Reached only when no entry is below the current brightness, so stepping down
                // from the lowest level switches the light off.
                FrontLightController.turnOff(context);
            }

        } else if (backlightTempBright) {
            // brightness provider type; 0 means nothing is changed
            int mLight = 6;

            if (side == TCustomDevice.BACKLIGHT_SIDE.backlight_left) {
                switch (mainApp.pref.options.sideBacklightLeft) {
                    case 0:
                        mLight = 0;
                        break;
                    case 2:
                        mLight = 6;
                        break;
                    default:
                        mLight = 7;
                        break;
                }

            } else if (side == TCustomDevice.BACKLIGHT_SIDE.backlight_right) {
                switch (mainApp.pref.options.sideBacklightRight) {
                    case 0:
                        mLight = 0;
                        break;
                    case 1:
                        mLight = 6;
                        break;
                    default:
                        mLight = 7;
                        break;
                }
            } else {
                mLight = 7;
            }

            if (mLight != 0) {
                try {
                    BaseBrightnessProvider v = BrightnessController.getBrightnessProvider(context, mLight);
                    int index = v.getIndex();
                    v.getMaxIndex();
                    // The index is clamped at 0, so repeated presses stay at the lowest provider
                    // level.
                    if (index > 0) --index;
                    v.setIndex(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

	public static void setPowerTimeout(int offTimeout) {
	}

	public static void setStandByTimeout(int standByTimeout) {
	}

	/**
	 * Returns -1 if the device query throws.
	 */
	public static int getPowerTimeout() {
		int res = -1;
		try {
			res = Device.currentDevice().getPowerOffTimeout();
				Log.d("getPowerOffTimeout", Integer.toString(res));
		} catch (Exception e) {
			e.printStackTrace();
		}
      	return res;
	}

	/**
	 * Returns -1 if the device query throws.
	 */
	public static int getStandByTimeout() {
		int res = -1;
		try {
			res = Device.currentDevice().getStandbyTimeout();
					Log.d("getStandbyTimeout", Integer.toString(res));
		} catch (Exception e) {
			e.printStackTrace();
		}
      	return res;
	}

	/**
	 * Non-null exactly while this class holds the lock. The two timeouts keep the values read at
	 * acquire time for clearWakeLock.
	 */
	private static PowerManager.WakeLock wakeLock = null;
    private static int timeOutPower;
    private static int timeOutStandBy;
	
	/**
	 * With no lock held, this only nulls the field. The field is nulled even when release throws,
	 * so a later setWakeLock can acquire again.
	 */
	public static void clearWakeLock() {
        try {
            if (null != wakeLock) {
                setPowerTimeout(timeOutPower);
                setStandByTimeout(timeOutStandBy);
                wakeLock.release();
                Log.d("WAKELOCKAS", "OFF");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wakeLock = null;
    }
	
	@SuppressLint("InvalidWakeLockTag")
	public static void setWakeLock() {
		// Returns early while a lock is held, so repeated calls acquire only once before
		// clearWakeLock releases it.
		if (wakeLock != null)
			return;

		try {
			PowerManager pm = null;

            pm = (PowerManager) mainApp.appInstance.getSystemService(Context.POWER_SERVICE);
            // Devices reported as onyx_old get a FULL_WAKE_LOCK, which keeps the screen on too.
            // Others get a PARTIAL_WAKE_LOCK, which keeps only the CPU running.
            if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old))
                wakeLock = pm.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK, mainApp.appInstance.getPackageName() + "#WAKEAS");
            else {
                wakeLock = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, mainApp.appInstance.getPackageName() + "#WAKEAS");
            }

            if (null != wakeLock) {
                wakeLock.acquire();
                Log.d("WAKELOCKAS", "ON");
                // The current timeouts are read before the set calls below, so clearWakeLock gets
                // the values from before the lock.
                timeOutPower = getPowerTimeout();
                timeOutStandBy = getStandByTimeout();
                setPowerTimeout(0x0FFFFFFF);
                setStandByTimeout(0x0FFFFFFF);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nulling the field on failure lets a later call try again instead of returning early.
            wakeLock = null;
        }

	}

	/**
	 * Applies a stack blur to a reduced copy of the source. Each channel becomes a
	 * triangle-weighted average over a window of 2*radius+1 pixels, first along each row and then
	 * along each column.
	 */
	public static Bitmap fastblur(Bitmap sentBitmap, int scale, int radius) {
		// Each side is divided by 2 to the power of scale and capped at 256. For example,
		// 1200x1600 with scale 3 becomes 150x200. A side that shifts down to 0 makes
		// createScaledBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.min(sentBitmap.getWidth() >> scale, 256), Math.min(sentBitmap.getHeight() >> scale, 256), false);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		// setPixels at the end needs a mutable bitmap, hence the mutable copy.
		Bitmap foto = bitmap.copy(bitmap.getConfig(), true);
		// A radius below 1 returns null, after the scaled bitmap and its copy have already been
		// made.
		if (radius < 1) {
			return null;
		}
		int[] pix = new int[w * h];

		int yw;
		int yi;
		int yp;
		int i;

		Log.e("pix", w + " " + h + " " + pix.length);
		foto.getPixels(pix, 0, w, 0, 0, w, h);
     	
		final int wm = w - 1;
		final int hm = h - 1;
		final int wh = w * h;
		final int div = radius + radius + 1;
		
		final int r[] = new int[wh];
		final int g[] = new int[wh];
		final int b[] = new int[wh];
		final int a[] = new int[wh];
		final int vmin[] = new int[Math.max(w, h)];
		// divsum is ((div+1)/2) squared, which equals the sum of the triangle weights. For radius
		// 5, div is 11, the weights run 1..6..1, and divsum is 36. The dv table turns a weighted
		// sum of up to 255*divsum into its average by lookup instead of division.
		int divsum = (div + 1) >> 1;
		divsum *= divsum;
		final int dv[] = new int[256 * divsum];
		for (i = 0; i < 256 * divsum; i++) {
			dv[i] = (i / divsum);
		}

		// Ring buffer holding the div pixels currently in the window, one ARGB channel set per
		// slot.
		final int stack[][] = new int[div][4];
		int stackpointer;
		int stackstart;
		int[] sir;
		int rbs;
		final int r1 = radius + 1;
		int rsum, gsum, bsum, asum;
		int routsum, goutsum, boutsum, aoutsum;
		int rinsum, ginsum, binsum, ainsum;

		yw = 0;
		yi = 0;
		for (int y = 0; y < h; y++) {
			rsum = 0;
			gsum = 0;
			bsum = 0;
			asum = 0;
			routsum = 0;
			goutsum = 0;
			boutsum = 0;
			aoutsum = 0;
			rinsum = 0;
			ginsum = 0;
			binsum = 0;
			ainsum = 0;
			// Primes the window for a row. Indices are clamped to [0, wm], so the edge pixel is
			// repeated past the row's ends. The weight is radius+1 at the center and falls by 1
			// per step outward. The left half, center included, goes into the out-sums and the
			// right half into the in-sums.
			for (i = -radius; i <= radius; i++) {
				final int p = pix[yi + Math.min(wm, Math.max(i, 0))];
				sir = stack[i + radius];
				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0x00ff00) >> 8;
				sir[2] = p & 0x0000ff;
				sir[3] = p >> 24 & 0xff;
				rbs = r1 - Math.abs(i);
				rsum += sir[0] * rbs;
				gsum += sir[1] * rbs;
				bsum += sir[2] * rbs;
				asum += sir[3] * rbs;
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
					ainsum += sir[3];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
					aoutsum += sir[3];
				}
			}
			stackpointer = radius;

			for (int x = 0; x < w; x++) {

				r[yi] = dv[rsum];
				g[yi] = dv[gsum];
				b[yi] = dv[bsum];
				a[yi] = dv[asum];
				// Subtracting the out-sums removes one weight unit from each pixel left of or at
				// the center. The slot at stackstart holds the pixel leaving the window, which is
				// then overwritten by the pixel entering it.
				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;
				asum -= aoutsum;

				stackstart = stackpointer - radius + div;
				sir = stack[stackstart % div];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];
				aoutsum -= sir[3];

				// The clamped entering-pixel offsets depend only on x, so they are computed on the
				// first row and reused for every later row.
				if (y == 0) {
					vmin[x] = Math.min(x + radius + 1, wm);
				}

				final int p = pix[yw + vmin[x]];

				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0x00ff00) >> 8;
				sir[2] = p & 0x0000ff;
				sir[3] = p >> 24 & 0xff;

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];
				ainsum += sir[3];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;
				asum += ainsum;

				// After the center advances, the new center pixel moves from the in-sums to the
				// out-sums, which keeps both sums in step for the next x.
				stackpointer++;
				stackpointer %= div;
				sir = stack[stackpointer % div];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];
				aoutsum += sir[3];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];
				ainsum -= sir[3];

				yi++;
			}
			yw += w;
		}
		// Column pass. It reads the per-channel row results and writes packed ARGB back into pix.
		for (int x = 0; x < w; x++) {
			rsum = 0;
			gsum = 0;
			bsum = 0;
			asum = 0;
			routsum = 0;
			goutsum = 0;
			boutsum = 0;
			aoutsum = 0;
			rinsum = 0;
			ginsum = 0;
			binsum = 0;
			ainsum = 0;
			yp = -radius * w;
			for (i = -radius; i <= radius; i++) {
				// Math.max clamps rows above the top edge to row 0. The check at the end of this
				// loop stops yp from moving past the last row when the image is shorter than the
				// window.
				yi = Math.max(0, yp) + x;

				sir = stack[i + radius];

				sir[0] = r[yi];
				sir[1] = g[yi];
				sir[2] = b[yi];
				sir[3] = a[yi];

				rbs = r1 - Math.abs(i);

				rsum += r[yi] * rbs;
				gsum += g[yi] * rbs;
				bsum += b[yi] * rbs;
				asum += a[yi] * rbs;

				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
					ainsum += sir[3];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
					aoutsum += sir[3];
				}

				if (i < hm) {
					yp += w;
				}
			}
			yi = x;
			stackpointer = radius;
			for (int y = 0; y < h; y++) {

				pix[yi] = dv[asum] << 24 | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];

				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;
				asum -= aoutsum;

				stackstart = stackpointer - radius + div;
				sir = stack[stackstart % div];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];
				aoutsum -= sir[3];

				if (x == 0) {
					// Here vmin holds the start offset of the entering row, clamped to the last
					// row and already multiplied by w.
					vmin[y] = Math.min(y + r1, hm) * w;
				}
				final int p = x + vmin[y];

				sir[0] = r[p];
				sir[1] = g[p];
				sir[2] = b[p];
				sir[3] = a[p];

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];
				ainsum += sir[3];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;
				asum += ainsum;

				stackpointer++;
				stackpointer %= div;
				sir = stack[stackpointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];
				aoutsum += sir[3];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];
				ainsum -= sir[3];

				yi += w;
			}
		}
		Log.e("pix", w + " " + h + " " + pix.length);

		foto.setPixels(pix, 0, w, 0, 0, w, h);

		return foto;

	}

    /**
     * The context is not used. A scale of 3 reduces each side to one eighth (capped at 256) before
     * a radius-5 blur.
     */
    public static Bitmap myblur(Bitmap bmp, Context context) {
        return fastblur(bmp, 3, 5);
    }
    
    /**
     * Returns true only if the image was drawn, the PNG was written, and setScreensaver accepted
     * it. Any exception gives false.
     */
    public static boolean setScreenSaverReal() {
        boolean res = true;
		String appCoverPath = mainApp.device.assets1Path + "cover/";

        try {
            Context context = mainApp.main_context;
            Bitmap bitmap = mainApp.book.getCover();
            // The title falls back to the file name, so the text layout below always has a string
            // to measure.
            String title = mainApp.book.bookInfo.title; // book name or fileName(if null)
            if (title == null)
                title = mainApp.book.bookInfo.fileName;            

            String author = null;
            if (mainApp.book.bookInfo.authors != null && mainApp.book.bookInfo.authors.size() > 0)
                author = mainApp.book.bookInfo.authors.get(0); // book author

            boolean ok = false;
			
			//check paths
            new File(appCoverPath).mkdir();

            // The timestamp gives every call a new file name. Older files are removed later by
            // clearDirectory once they are more than 10 minutes old.
            final String screenSaverPath = appCoverPath + "arxcover" + System.currentTimeMillis() + ".png";
            final AlBitmap screen = new AlBitmap();

            int sw = mainApp.displayMetrics.widthPixels;
            int sh = mainApp.displayMetrics.heightPixels;

			// If the screen-sized bitmap can't be created, ok stays false, and nothing is written
			// or registered.
			if (EngBitmap.reCreateBookBitmap(screen, sw, sh, null)) {
				screen.canvas.drawColor(Color.WHITE);
				if (bitmap != null) {
					Rect b = new Rect();
					int bw = bitmap.getWidth();
					int bh = bitmap.getHeight();

					float scaleX = sw / (float) bw;
					float scaleY = sh / (float) bh;

					final int canvW = sw;
					final int canvH = sh;
					// indent is about 1.5 density units in pixels, rounded. It is the smallest
					// margin the loop below will keep.
					int indent = (int) (1.5F * mainApp.dpiMultiplier + 0.5f);
					//set minimal multiplier to fit display
					float mult = Math.min(scaleX, scaleY);

					// At most two passes. The first pass may pick a new mult and sets indent to 0;
					// the second pass then draws and breaks. If indent starts at 0, the first pass
					// draws at the fitted scale.
					while (true) {
						//set borders, assign result and check values
						b.left = (int) ((canvW - (bw * mult)) / 2);
						b.right = canvW - b.left;
						b.top = (int) ((canvH - (bh * mult)) / 2);
						b.bottom = canvH - b.top;
						if (indent == 0) {
							//apply change and close loop
							if (b.top < 0) {
								float shiftH = -(float) b.top / 2;
								int bottom = b.bottom;
								b.top = (int) (b.top + shiftH);
								b.bottom = (int) (bottom + shiftH);
							}
							Rect bS = new Rect();
							bS.top = 0;
							bS.left = 0;
							bS.right = canvW;
							bS.bottom = canvH;

							// ratioActual is the share of the screen the cover fills along its
							// tighter side. From 0.75 to 1 exclusive, a blurred copy is stretched
							// behind it. Below that the background stays white. At 1 or more, no
							// background is drawn.
							double ratioActual = Math.min((double) b.width() / canvW, (double) b.height() / canvH);
							if (ratioActual < 1.0f && ratioActual > 0.75f) {
								try {
									Bitmap bmp = myblur(bitmap, mainApp.main_context);
									screen.canvas.drawBitmap(bmp, null, bS, null);
								} catch (Exception e) {
									e.printStackTrace();
									screen.canvas.drawColor(Color.WHITE);
								}
							} else if (ratioActual < 0.751f) {
								screen.canvas.drawColor(Color.WHITE);
							}

							// The white rectangle under the cover makes transparent parts of the
							// cover show white rather than the blur.
							Paint pTemp = new Paint(Paint.FILTER_BITMAP_FLAG);
							pTemp.setColor(Color.WHITE);
							screen.canvas.drawRect(b, pTemp);
							screen.canvas.drawBitmap(bitmap, null, b, pTemp);

							break;
						}

						// A margin thinner than indent is removed by fitting that side exactly.
						// Otherwise the cover is enlarged so it overshoots the screen by indent on
						// each end of one axis. For example, on a 1072x1448 screen a 600x800 cover
						// first gets top 9; with indent 3 it is rescaled to (1072+6)/600.
						if (b.left > 0 && b.left < indent) {
							//fit width instead
							mult = scaleX;
						} else if (b.top > 0 && b.top < indent) {
							//fit height instead
							mult = scaleY;
						} else if (b.left > b.top) {
							//enlarge to cover the indent
							mult = (canvH + 2 * indent) / (float) bh;
						} else {
							mult = (canvW + 2 * indent) / (float) bw;
						}
						indent = 0;
					}
				} else {
					// With no cover, a centered icon near the top, the author at a quarter of the
					// height, and the title at two thirds of the height are drawn.
					AlBitmap icon = AlUtilFunc.loadImageFromResources(mainApp.globalRes, R.drawable.icon_eink);
					screen.canvas.drawBitmap(icon.bmp, (mainApp.displayMetrics.widthPixels - icon.width) / 2, 10, null);

					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setColor(Color.BLACK);

					float textSize = 60;
					Rect bounds = new Rect();

					int width = 0;

					if (author != null) {
						// The size shrinks by 1 until the text is narrower than 60% of the screen
						// width. It stops at 10 even if the text is still wider, and the text is
						// then centered from the last measured width.
						while (textSize > 10) {
							paint.setTextSize(textSize * mainApp.displayMetrics.density);

							paint.getTextBounds(author, 0, author.length(), bounds);

							width = bounds.right - bounds.left;
							if (width < mainApp.displayMetrics.widthPixels * 0.6) {
								break;
							}

							--textSize;
						}

						screen.canvas.drawText(author, (mainApp.displayMetrics.widthPixels - width) / 2, mainApp.displayMetrics.heightPixels >> 2, paint);
					} else
						width = 0;

					// The title starts at 120 and must fit within 80% of the screen width, under
					// the same lower limit of 10.
					textSize = 120;
					while (textSize > 10) {
						paint.setTextSize(textSize * mainApp.displayMetrics.density);

						paint.getTextBounds(title, 0, title.length(), bounds);

						width = bounds.right - bounds.left;
						if (width < mainApp.displayMetrics.widthPixels * 0.8) {
							break;
						}

						--textSize;
					}
					screen.canvas.drawText(title, (mainApp.displayMetrics.widthPixels - width) / 2, (mainApp.displayMetrics.heightPixels << 1) / 3, paint);
				}

				ok = true;
			}

			if (ok) {
				try {
					FileOutputStream out = new FileOutputStream(screenSaverPath);
					try {
						// PNG is lossless, so the quality argument 100 has no effect. A false
						// return from compress or an IO exception turns ok to false.
						ok = screen.bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
					} finally {
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ok = false;
				}
			}
            res = ok;
            if (ok) {
                ok = ScreenResourceManager.setScreensaver(context, screenSaverPath, false);
            }
            res = ok;
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }

        // The cover folder is pruned after every call. Files starting with "arxcover" in the
        // shared Pictures folder are pruned only after success.
        try {
            clearDirectory(appCoverPath, null);
			if (res)
				clearDirectory("/storage/emulated/0/Pictures", "arxcover");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }
    /**
     * Deletes writable files whose names start with filePrefix (a null prefix matches any name)
     * and that were modified more than 10 minutes (600000 ms) before currentTime. It recurses into
     * subdirectories, each of which takes its own currentTime.
     */
    private static void clearDirectory(final String directoryPath, final String filePrefix) {
        final long currentTime = System.currentTimeMillis();
        final File dirFile;
        try {
            dirFile = new File(directoryPath);
            if (!dirFile.isDirectory() || !dirFile.canRead())
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // listFiles is used only to visit each entry. The filter always returns false, so the
            // returned array is empty and ignored, and all work happens in accept.
            dirFile.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String s) {
                    // Names starting with a dot are skipped, both files and directories.
                    if (s.startsWith("."))
                        return false;
                    String curr = dir + "/" + s;
                    File f = new File(curr);
                    if (f.isDirectory()) {
                        clearDirectory(f.getAbsolutePath(), filePrefix);
                    } else if (f.isFile() && f.canWrite() && (filePrefix == null || s.startsWith(filePrefix))) {
                        if (currentTime - f.lastModified() > 1000 * 60 * 10)
                            try {
                                f.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns true once the thread has started, not when the screensaver is set; the result of
     * setScreenSaverReal is discarded. It returns false only if creating or starting the thread
     * throws.
     */
    public static boolean setScreenSaver() {
        try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					setScreenSaverReal();
				}
			}).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }		

        return false;
    }
}
