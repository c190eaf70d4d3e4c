package com.obrovex;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.obrovex.alreadertest.BuildConfig;
import com.obrovex.book.TBook;
import com.obrovex.prefs.TPref;
import com.obrovex.readbase.TReadBase;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.viscomp.TCommands;
import com.obrovex.viscomp.TMainActivity;
import com.obrovex.viscomp.dialogs.TBaseDialog;

/**
 * The application. Its static fields are the program's shared services; onCreate sets them in the
 * order the loaders need: context and resources first, then the device, the preferences, and the rest.
 */
public class mainApp extends Application {
	public static mainApp appInstance;
	public static Context main_context;
	public static Resources globalRes;
	public static DisplayMetrics displayMetrics;
	public static float dpiMultiplier;
	public static boolean proMode;
	public static TReadBase base;
	public static TBook book;
	public static TMainActivity mainActivity;
	public static TCustomDevice device;
	public static TPref pref;
	public static TCommands commands;

	@Override
	public void onCreate() {
		super.onCreate();
		appInstance = this;
		main_context = getApplicationContext();
		globalRes = getResources();
		displayMetrics = globalRes.getDisplayMetrics();
		dpiMultiplier = displayMetrics.density;
		proMode = "andrpro".equals(BuildConfig.FLAVOR);

		device = new TCustomDevice(this);
		// the loader reads mainApp.pref, so it is assigned before initAll runs
		pref = new TPref();
		pref.initAll();

		base = new TReadBase(main_context);
		book = new TBook();
		commands = new TCommands();
	}

	/** The dialog that is open now, or null. */
	public static TBaseDialog getBaseDialog() {
		return TBaseDialog.getOpenDialog();
	}

	/** Starts the count of starts again (a settings file from another device). */
	public void resetCountStart() {
		pref.intopt.countStart = 0;
	}
}
