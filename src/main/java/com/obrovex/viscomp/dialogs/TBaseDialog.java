package com.obrovex.viscomp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.MainLog;
import com.obrovex.utils.finit;

/**
 * The base of the program's dialogs.
 *
 * It builds the dialog from a layout in the menu colours, runs the command held in a button's tag,
 * passes refused keys to the reader, and acts on resultAfterClose once the dialog has closed. Only
 * one dialog is open at a time; mainApp.getBaseDialog returns it.
 */
public abstract class TBaseDialog extends android.app.DialogFragment {

	public enum TYPE_DIALOG {
		menu, popupnotes, top100, backup, restore, bookopen, recent, storageopen, librarysimple,
		libraryopen_all, libraryopen_context, bookbookmark, favor, opdsopen1, fileopen, settings
	}

	/**
	 * What must happen after the dialog closes: restart the app, or open the book again.
	 */
	public enum SETTINGS_RESULT {
		restartapp, reloadbook, reloadcss
	}

	public enum TextViewType {
		big, medium, small
	}

	private static TBaseDialog openDialog = null;

	public SETTINGS_RESULT resultAfterClose = null;

	protected View customView = null;
	protected boolean canClose = true;
	protected boolean dialogMayUseKeyboard = true;
	protected View.OnTouchListener spinnerTouch = null;

	public int menuTextColor, menuTextColorLight, menuAccentColor, menuDisableColor, menuBackColor, menuEditHighlightColor;
	public int contextGridMenuItem = -1;
	public PopupWindow firstPopup = null;
	public Dialog secondaryDialog = null;

	private final Handler repeatHandler = new Handler(Looper.getMainLooper());
	private finit.ECOMMANDS repeatCommand = null;

	public abstract String getTagDialog();

	public abstract TYPE_DIALOG getTypeDialog();

	/** The dialog that is open now, or null. */
	public static TBaseDialog getOpenDialog() {
		return openDialog;
	}

	public TBaseDialog getThisDialog() {
		return this;
	}

	/**
	 * Creates the dialog with the layout as its content (customView) on the menu background, and
	 * takes the menu colours from the preferences.
	 */
	protected Dialog initAll(int layout) {
		openDialog = this;

		menuTextColor = mainApp.pref.getMenuTextColor();
		menuTextColorLight = (menuTextColor & 0xffffff) | 0x80000000;
		menuAccentColor = mainApp.pref.getMenuAccentColor();
		menuDisableColor = mainApp.pref.getMenuDisableColor();
		menuBackColor = mainApp.pref.getMenuBackColor();
		menuEditHighlightColor = (menuAccentColor & 0xffffff) | 0x40000000;

		Dialog result = new Dialog(getActivity());
		result.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customView = LayoutInflater.from(getActivity()).inflate(layout, null);
		result.setContentView(customView);
		result.getWindow().setBackgroundDrawable(mainApp.pref.getRadiusDrawable(false));

		// A key the dialog refuses goes to the reader screen.
		result.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
				if (down ? isAcceptKeyDown(keyCode) : isAcceptKeyUp(keyCode))
					return false;
				return down ? mainApp.mainActivity.onKeyDown(keyCode, event) : mainApp.mainActivity.onKeyUp(keyCode, event);
			}
		});
		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
		setCancelable(canClose);
		if (!dialogMayUseKeyboard)
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/** Whether the dialog takes the key; false passes it to the reader. */
	public boolean isAcceptKeyDown(int keyCode) {
		return true;
	}

	public boolean isAcceptKeyUp(int keyCode) {
		return true;
	}

	/** Closes the popups and the dialog. */
	public void close() {
		if (firstPopup != null) {
			firstPopup.dismiss();
			firstPopup = null;
		}
		if (secondaryDialog != null) {
			secondaryDialog.dismiss();
			secondaryDialog = null;
		}
		repeatHandler.removeCallbacksAndMessages(null);
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		repeatHandler.removeCallbacksAndMessages(null);
		if (openDialog == this)
			openDialog = null;

		SETTINGS_RESULT res = resultAfterClose;
		resultAfterClose = null;
		if (res == SETTINGS_RESULT.restartapp) {
			mainApp.commands.restartApp();
		} else if (res != null && mainApp.book.bookInfo.fileName != null) {
			mainApp.book.openBook(mainApp.book.bookInfo.fileName);
		}
	}

	/** Colours one view by its kind and enabled state; a group colours its children. */
	public void setColorForView(View v) {
		if (v instanceof ViewGroup) {
			setColorForViewGroup((ViewGroup) v);
		} else if (v instanceof Button) {
			((Button) v).setTextColor(v.getVisibility() == View.VISIBLE && v.isEnabled() ? menuAccentColor : menuDisableColor);
		} else if (v instanceof TextView) {
			((TextView) v).setTextColor(v.isEnabled() ? menuTextColor : menuDisableColor);
			((TextView) v).setLinkTextColor(menuAccentColor);
		}
	}

	public void setColorForViewGroup(ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++)
			setColorForView(vg.getChildAt(i));
	}

	/**
	 * Text size for the class of text (small titles make big ones medium) and the dialogs' width
	 * scale. A null view is left alone.
	 */
	public void setTextFieldProperty(TextView v, TextViewType type) {
		if (v == null)
			return;
		int id = R.dimen.menu_textsize_medium;
		if (type == TextViewType.big && !mainApp.pref.options.dialogSmallTitles)
			id = R.dimen.menu_textsize_big;
		else if (type == TextViewType.small)
			id = R.dimen.menu_textsize_small;
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainApp.globalRes.getDimension(id));
		v.setTextScaleX(mainApp.pref.options.dialogTextScaleX / 100.0f);
	}

	/** The version name of the installed app, or "" when unknown. */
	public static String getApplicationFingerprint(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	protected void log(String msg) {
		log(msg, false);
	}

	protected void log(String msg, boolean error) {
		MainLog.logMessage(getTagDialog(), msg, error);
	}

	private void runTag(View v) {
		finit.ECOMMANDS cmd = (finit.ECOMMANDS) v.getTag();
		if (cmd != null)
			mainApp.commands.commandSystem(cmd);
	}

	protected View.OnClickListener clickClose = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			close();
		}
	};

	protected View.OnClickListener clickCommand = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			runTag(v);
		}
	};

	protected View.OnClickListener clickCloseAndCommand = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			close();
			runTag(v);
		}
	};

	/** Switches the automatic backlight; the +/- buttons work only while it is off. */
	protected View.OnClickListener clickBacklightAuto = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mainApp.pref.setAutoBacklight(!mainApp.pref.getAutoBacklight());
			mainApp.device.setBacklightLevel(null);
			View[] steps = {customView.findViewById(R.id.buttonBackLightInc), customView.findViewById(R.id.buttonBackLightDec)};
			for (View b : steps) {
				if (b != null) {
					b.setEnabled(!mainApp.pref.getAutoBacklight());
					setColorForView(b);
				}
			}
		}
	};

	private final Runnable repeatStep = new Runnable() {
		@Override
		public void run() {
			mainApp.commands.commandSystem(repeatCommand);
			repeatHandler.postDelayed(this, 150);
		}
	};

	/**
	 * Held down, the button repeats its command; false leaves the tap to the click listener.
	 */
	private View.OnTouchListener repeatWhileHeld(final finit.ECOMMANDS cmd) {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						repeatCommand = cmd;
						repeatHandler.postDelayed(repeatStep, 500);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						repeatHandler.removeCallbacks(repeatStep);
						break;
				}
				return false;
			}
		};
	}

	protected View.OnTouchListener touchBacklightInc = repeatWhileHeld(finit.ECOMMANDS.command_inc_backlight_all);
	protected View.OnTouchListener touchBacklightDec = repeatWhileHeld(finit.ECOMMANDS.command_dec_backlight_all);
}
