package com.obrovex.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TPref;
import com.obrovex.viscomp.TMainActivity;

/**
 * Calls that differ between Android versions or that apply the interface theme. Where APIWrap15
 * and APIWrap16 both hold a call, the one for this SDK level is used.
 */
public class APIWrap {

	public static void setColorsForDrawable(GradientDrawable d, int[] clrs) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			APIWrap16.setColorsForDrawable(d, clrs);
		else
			APIWrap15.setColorsForDrawable(d, clrs);
	}

	public static void setPopupBackgroundDrawableForSpinner(Spinner spinner, Drawable d) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			APIWrap16.setPopupBackgroundDrawableForSpinner(spinner, d);
		else
			APIWrap15.setPopupBackgroundDrawableForSpinner(spinner, d);
	}

	/**
	 * Sets the application theme and the menu colours (pref.intopt.menu*) for pref.intopt.useTheme:
	 * def has the program's own colours, eink black on white, system_day and system_night light and
	 * dark, system_daynight follows the system's night mode.
	 */
	public static void setTheme(Context context) {
		TPref pref = mainApp.pref;
		TPref.THEME_TYPE t = pref.intopt.useTheme;
		if (t == TPref.THEME_TYPE.system_daynight) {
			int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
			t = night == Configuration.UI_MODE_NIGHT_YES ? TPref.THEME_TYPE.system_night : TPref.THEME_TYPE.system_day;
		}
		int back, text, accent, disable;
		switch (t) {
			case def:
				back = R.color.menu_def_back; text = R.color.menu_def_text;
				accent = R.color.menu_def_accent; disable = R.color.menu_def_disable;
				break;
			case eink:
				back = R.color.menu_eink_back; text = R.color.menu_eink_text;
				accent = R.color.menu_eink_accent; disable = R.color.menu_eink_disable;
				break;
			case system_night:
				back = R.color.menu_night_back; text = R.color.menu_night_text;
				accent = R.color.menu_night_accent; disable = R.color.menu_night_disable;
				break;
			default:
				back = R.color.menu_day_back; text = R.color.menu_day_text;
				accent = R.color.menu_day_accent; disable = R.color.menu_day_disable;
				break;
		}
		pref.intopt.menuBackColor = context.getResources().getColor(back);
		pref.intopt.menuTextColor = context.getResources().getColor(text);
		pref.intopt.menuAccentColor = context.getResources().getColor(accent);
		pref.intopt.menuDisableColor = context.getResources().getColor(disable);
		pref.setThemeButtonByProgressColor();

		context.setTheme(t == TPref.THEME_TYPE.system_night || t == TPref.THEME_TYPE.def ?
				android.R.style.Theme_Material_NoActionBar : android.R.style.Theme_Material_Light_NoActionBar);
	}

	/**
	 * Colours the system status bar of the reader screen: with the menu colour, or with the status
	 * line colour of the profile. Does nothing while there is no reader screen.
	 */
	public static void changeInterfaceColor(TMainActivity activity, boolean useMenuColor) {
		if (activity == null) return;
		int color = useMenuColor ? mainApp.pref.getMenuBackColor() : mainApp.pref.getStatusBackColor(false);
		activity.getWindow().setStatusBarColor(color);
	}

	public static void setEditTextTint(EditText et) {
		et.setBackgroundTintList(ColorStateList.valueOf(mainApp.pref.getMenuAccentColor()));
	}

	public static void setTooltipTextForButton(View v, int resId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			v.setTooltipText(v.getContext().getString(resId));
	}

	private static final String DOWNLOAD_CHANNEL = "download";
	private static final int DOWNLOAD_NOTIFICATION = 1;

	/**
	 * Shows the download service's progress notification and keeps the service in the foreground
	 * while it runs; each call replaces the text. From Android 8 on the notification needs its
	 * channel.
	 */
	public static void createDownloadServiceNotification(Service service, String title, String text) {
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel(DOWNLOAD_CHANNEL, title, NotificationManager.IMPORTANCE_LOW));
			b = new Notification.Builder(service, DOWNLOAD_CHANNEL);
		} else
			b = new Notification.Builder(service);
		b.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title).setContentText(text).setOngoing(true);
		service.startForeground(DOWNLOAD_NOTIFICATION, b.build());
	}
}
