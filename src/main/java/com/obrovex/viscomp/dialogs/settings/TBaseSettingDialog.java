/*
 * Binds each row of a settings screen to the reader's live preferences. Each row kind has a load
 * method: switches, integer and float fields with step buttons, hex color fields with a picker,
 * plain text fields, and spinners for fixed lists, fonts, skins and paths. On the first call a
 * load method sets the label and installs a listener; later calls only re-read the stored value
 * into the control. Listeners write straight into mainApp.pref. Where needed they then ask
 * mainApp.book, mainApp.device or the main activity to relayout, repaint or recreate, or they set
 * resultAfterClose so a book reload, CSS reload or restart follows when the dialog closes. Every
 * control is keyed by an OPTIONS_TYPE value, and list spinners and integer steps switch on its
 * ordinal, so several switches must agree on the same numbers.
 */
package com.obrovex.viscomp.dialogs.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TInternalOptions;
import com.obrovex.utils.APIWrap;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.TBaseDialog;
import com.obrovex.viscomp.dialogs.popups.PopupDialogCollection;
import android.content.res.ColorStateList;
import android.graphics.drawable.InsetDrawable;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.core.view.ViewCompat;
import com.obrovex.viscomp.TStatusView;
import android.content.Context;
import android.os.Build;
import com.obrovex.book.TBook;
import com.obrovex.engbook.forpublic.AlPublicProfileOptions;
import com.obrovex.engbook.forpublic.EngBookMyType;
import com.obrovex.engbook.forpublic.TAL_CODE_PAGES;
import com.obrovex.prefs.TAnimation;
import com.obrovex.prefs.TBookCSS;
import com.obrovex.prefs.TOneProfile;
import com.obrovex.prefs.TOptions;
import com.obrovex.prefs.TPref;
import com.obrovex.prefs.TTaps;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.viscomp.TTapCommand;
import android.widget.CompoundButton;
import android.widget.Switch;
import com.obrovex.utils.OnyxUtils;
import com.obrovex.viscomp.TMainActivity;
import android.text.Html;
import android.view.ViewGroup;
import com.obrovex.viscomp.dialogs.MenuButton;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.obrovex.viscomp.dialogs.BaseSpinner;
import com.obrovex.viscomp.dialogs.BaseGridView;
import java.util.List;

/**
 * Extends TBaseDialog and uses members declared there, such as customView, spinnerTouch,
 * menuTextColor, menuDisableColor, menuAccentColor, firstPopup, secondaryDialog and
 * resultAfterClose. The public load methods take a firstTime or init flag, so the same row view
 * can be bound once and then refreshed as often as the caller redraws it.
 */
public class TBaseSettingDialog extends TBaseDialog {

	/**
	 * Shared by all password labels of this dialog. It holds the time of the last label click in
	 * milliseconds, and 0 marks that no click has been seen yet. It works together with
	 * clickCounterCount, the number of quick clicks counted so far.
	 */
	private long clickCounterTime = 0;
	private int clickCounterCount = 0;
	/**
	 * Grid view handed to the popup helpers for motion sensor calibration, button scanning and the
	 * version check. It is passed along as is and not read here.
	 */
	protected BaseGridView mGrid;

	/**
	 * Stores color c in the preference slot for tp and starts the refresh that slot needs. It
	 * returns false, and writes nothing, when the stored value already equals c. The
	 * initColorButton watcher uses the result to decide whether the swatch button must be
	 * recolored. Types that have no case still return true, even though nothing was stored.
	 */
	private boolean realUpdateColor(OPTIONS_TYPE tp, int c) {
		// The comparison is on the raw int. The edit field yields a 24-bit value with no alpha, so
		// a stored color that carries bits above the low 24 can never compare equal to a parsed
		// value, and each edit then rewrites it.
		if (realReadColor(tp) == c)
			return false;

		switch (tp) {
			// The text and style colors follow one pattern: a pref setter, then
			// setNewProfile(false) on the book. The switch handlers below use the same lighter
			// call for the highlight styles and the CSS color overrides.
			case color_text:
				mainApp.pref.setTextColor(c);
				mainApp.book.setNewProfile(false);
				break;
			case color_back:
				mainApp.pref.setBackColor(c);
				mainApp.book.setNewProfile(false);
				break;

			case color_link:
				mainApp.pref.setLinkColor(c);
				mainApp.book.setNewProfile(false);
				break;

			case color_bold:
				mainApp.pref.setBoldColor(c);
				mainApp.book.setNewProfile(false);
				break;
			case color_italic:
				mainApp.pref.setItalicColor(c);
				mainApp.book.setNewProfile(false);
				break;
			case color_bolditalic:
				mainApp.pref.setBoldItalicColor(c);
				mainApp.book.setNewProfile(false);
				break;
			case color_code:
				mainApp.pref.setCodeColor(c);
				mainApp.book.setNewProfile(false);
				break;
			// The selection and search highlight colors live directly in profile.selectionColor,
			// slots 0 and 1. They are pushed to the book through updateServiceColors instead of a
			// profile change. Slot 5 of the same array holds the clock color index used by list
			// ordinal 484.
			case color_select:
				mainApp.pref.profile.selectionColor[0] = c;
				mainApp.book.updateServiceColors();
				break;
			case color_find:
				mainApp.pref.profile.selectionColor[1] = c;
				mainApp.book.updateServiceColors();
				break;


			case color_flet:
				mainApp.pref.setFLetColor(c);
				mainApp.book.setNewProfile(false);
				break;

			case color_title:
				mainApp.pref.setTitleColor(c);
				mainApp.book.setNewProfile(false);
				break;
			// The status text, status background and line colors only affect the status area, so
			// repainting the status is the only refresh they need.
			case color_status:
				mainApp.pref.setStatusColor(c);
				mainApp.device.repaintStatus();
				break;
			case color_statusback:
				mainApp.pref.setStatusBackColor(c);
				mainApp.device.repaintStatus();
				break;
			case color_line:
				mainApp.pref.setLineColor(c);
				mainApp.device.repaintStatus();
				break;
			// Types without a case fall through to return true.
			default:
				break;
		}
		return true;
	}

	/**
	 * Formats the low 24 bits of c as six upper-case hex digits and drops alpha. Example:
	 * 0xFF00A0FF masks to 0x00A0FF, and toHexString gives "a0ff". Two zeros are then prepended to
	 * reach six characters, and upper-casing gives "00A0FF". The result feeds both the edit field
	 * and updateEdit's change check.
	 */
	protected String colorToHex(int c) {
		int tempColor = c & 0xffffff;
		StringBuilder tempColorHex = new StringBuilder();
		tempColorHex.append(Integer.toHexString(tempColor));
		while (tempColorHex.length() < 6)
			tempColorHex.insert(0, '0');
		return tempColorHex.toString().toUpperCase();
	}

	/**
	 * Parses hex text into an int and returns 0 for null, empty or unparsable input. Example:
	 * "00A0FF" gives 0xA0FF, which is 41215. Eight digits above Integer.MAX_VALUE, such as
	 * "FF000000", make parseInt throw, and the empty catch leaves 0. No alpha is added here; the
	 * swatch code ORs in 0xFF000000 itself.
	 */
	protected int hexToColor(CharSequence hexText) {
		int ret = 0;
		if (hexText != null && hexText.length() != 0) {
			try {
				ret = Integer.parseInt(hexText.toString(), 16);
			} catch (Exception e) {}
		}
		return ret;
	}

	/**
	 * Only float_textsize has a value, read from font_sizes[0] of the active profile font; every
	 * other type returns 0. The float watcher compares against this value so that an unchanged
	 * number does not rebuild the profile.
	 */
	float getCurrentFloat(OPTIONS_TYPE typeOfFloat) {
		float ret = 0;
		switch (typeOfFloat) {
			case float_textsize:
				ret = mainApp.pref.getActiveProfileFont().font_sizes[0];
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * Step for the float +/- buttons: options.fontChangeStep for the text size, and 1 for anything
	 * else.
	 */
	float getCurrentFloatStep(OPTIONS_TYPE typeOfFloat) {
		float ret = 1;
		switch (typeOfFloat) {
			case float_textsize:
				ret = mainApp.pref.options.fontChangeStep;
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * Maps an integer option type to its stored value. The per-role font arrays are indexed by
	 * role: 0 text, 1 mono, 2 title, 3 first letter, 4 custom1, 5 custom2, as these cases show.
	 * Font sizes are floats and are truncated by the cast, so 17.6 reads back as 17. Unknown types
	 * give 0. The integer watcher calls this before every write to skip values that did not
	 * change.
	 */
	int getCurrentInteger(OPTIONS_TYPE typeOfInteger) {
		int ret = 0;
		switch (typeOfInteger) {
			case int_page_left:
				ret = mainApp.pref.profile.prf.margins.marginLeft;
				break;
			case int_page_right:
				ret = mainApp.pref.profile.prf.margins.marginRight;
				break;
			case int_page_top:
				ret = mainApp.pref.profile.prf.margins.marginTop;
				break;
			case int_page_bottom:
				ret =	mainApp.pref.profile.prf.margins.marginBottom;
				break;

			// Index 0 of font_sizes is the float text size handled by getCurrentFloat, so the
			// integer sizes start at index 1 and skip it.
			case int_font_monosize:
				ret = (int)mainApp.pref.getActiveProfileFont().font_sizes[1];
				break;
			case int_font_titlesize:
				ret = (int)mainApp.pref.getActiveProfileFont().font_sizes[2];
				break;
			case int_font_custom1size:
				ret = (int)mainApp.pref.getActiveProfileFont().font_sizes[4];
				break;
			case int_font_custom2size:
				ret = (int)mainApp.pref.getActiveProfileFont().font_sizes[5];
				break;
			case int_font_fletsize:
				ret = (int)mainApp.pref.getActiveProfileFont().font_sizes[3];
				break;
			case int_font_fletshift:
				ret = mainApp.pref.getActiveProfileFont().first_letter_shift;
				break;

			// Character widths, weights, letter spacing and line spacing keep one entry per font
			// role in their own arrays, with the same role indexes as font_sizes. The first-letter
			// entry is index 3 even though its case comes last.
			case int_font_charwidth:
				ret =	mainApp.pref.getActiveProfileFont().font_widths[0];
				break;
			case int_font_monocharwidth:
				ret =	mainApp.pref.getActiveProfileFont().font_widths[1];
				break;
			case int_font_titlecharwidth:
				ret =	mainApp.pref.getActiveProfileFont().font_widths[2];
				break;
			case int_font_custom1charwidth:
				ret =	mainApp.pref.getActiveProfileFont().font_widths[4];
				break;
			case int_font_custom2charwidth:
				ret =	mainApp.pref.getActiveProfileFont().font_widths[5];
				break;
			case int_font_fletcharwidth:
				ret =	mainApp.pref.getActiveProfileFont().font_widths[3];
				break;

			case int_font_charweight:
				ret =	mainApp.pref.getActiveProfileFont().font_weight[0];
				break;
			case int_font_monocharweight:
				ret =	mainApp.pref.getActiveProfileFont().font_weight[1];
				break;
			case int_font_titlecharweight:
				ret =	mainApp.pref.getActiveProfileFont().font_weight[2];
				break;
			case int_font_fletcharweight:
				ret =	mainApp.pref.getActiveProfileFont().font_weight[3];
				break;
			case int_font_custom1charweight:
				ret =	mainApp.pref.getActiveProfileFont().font_weight[4];
				break;
			case int_font_custom2charweight:
				ret =	mainApp.pref.getActiveProfileFont().font_weight[5];
				break;

			case int_font_letterspace:
				ret =	mainApp.pref.getActiveProfileFont().font_letterspacing[0];
				break;
			case int_font_monoletterspace:
				ret =	mainApp.pref.getActiveProfileFont().font_letterspacing[1];
				break;
			case int_font_titleletterspace:
				ret =	mainApp.pref.getActiveProfileFont().font_letterspacing[2];
				break;
			case int_font_custom1letterspace:
				ret =	mainApp.pref.getActiveProfileFont().font_letterspacing[4];
				break;
			case int_font_custom2letterspace:
				ret =	mainApp.pref.getActiveProfileFont().font_letterspacing[5];
				break;
			case int_font_fletletterspace:
				ret =	mainApp.pref.getActiveProfileFont().font_letterspacing[3];
				break;

			case int_font_linespace_text:
				ret =	mainApp.pref.getActiveProfileFont().font_interlines[0];
				break;
			case int_font_linespace_mono:
				ret =	mainApp.pref.getActiveProfileFont().font_interlines[1];
				break;
			case int_font_linespace_title:
				ret =	mainApp.pref.getActiveProfileFont().font_interlines[2];
				break;
			case int_font_linespace_custom1:
				ret =	mainApp.pref.getActiveProfileFont().font_interlines[4];
				break;
			case int_font_linespace_custom2:
				ret =	mainApp.pref.getActiveProfileFont().font_interlines[5];
				break;
			case int_font_notessize:
				ret =	mainApp.pref.getActiveProfileFont().notes_size;
				break;
			case int_font_paragraphspace:
				// Paragraph spacing and empty-line height are read from profile.prf, not from the
				// active font record, so the font union setting does not choose which value is
				// shown.
				ret =	mainApp.pref.profile.prf.paragraphSpacing;
				break;

			case int_empty_line:
				ret =	mainApp.pref.profile.prf.emptyLineHeight;
				break;
			case int_status_charwidth:
				ret =	mainApp.pref.options.statusTextScaleX;
				break;
			// The remaining values lie outside the font and margin records: animation time in
			// pref.animation, status margins in the profile's colors block, and the status text
			// scale and status size in options.
			case int_common_animationtime:
				ret =	mainApp.pref.animation.time;
				break;
			case int_status_top:
				ret =	mainApp.pref.getProfile().colors.statusTopMargin;
				break;
			case int_status_bottom:
				ret =	mainApp.pref.getProfile().colors.statusBottomMargin;
				break;
			case int_pages_statussize:
				ret =	mainApp.pref.options.statusSize;
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * Returns the stored sync text for the type, which is a name, an address or a password. A null
	 * field and an unknown type both come back as an empty string, so the EditText is never given
	 * null.
	 */
	String getCurrentString(OPTIONS_TYPE typeOfString) {
		String ret = null;
		switch (typeOfString) {
			case string_sync_name:
				ret = mainApp.pref.intopt.syncName;
				break;
			case string_sync_webdavaddr:
				ret = mainApp.pref.intopt.syncWebDAVAddr;
				break;
			case string_sync_ftpaddr:
				ret = mainApp.pref.intopt.syncFTPAddr;
				break;
			case string_sync_sftpaddr:
				ret = mainApp.pref.intopt.syncSFTPAddr;
				break;
			case string_sync_webdavname:
				ret = mainApp.pref.intopt.syncWebDAVName;
				break;
			case string_sync_webdavpass:
				ret = mainApp.pref.intopt.syncWebDAVPass;
				break;
			case string_sync_ftpname:
				ret = mainApp.pref.intopt.syncFTPName;
				break;
			case string_sync_sftpname:
				ret = mainApp.pref.intopt.syncSFTPName;
				break;
			case string_sync_sftppass:
				ret = mainApp.pref.intopt.syncSFTPPass;
				break;
			case string_sync_ftppass:
				ret = mainApp.pref.intopt.syncFTPPass;
				break;
			default:
				break;
		}

		return (ret == null) ? "" : ret;
	}

	/**
	 * Gives an action button its rounded background, an icon glyph from a font-icon string, and a
	 * click handler chosen by typeList. Profile buttons act on the slot held in pref.tempProfile,
	 * then notify bAdapter so that loadActionList recomputes which buttons are enabled. Most other
	 * actions close this dialog and send a command through mainApp.commands. A type without a case
	 * gets the background but no text and no handler.
	 */
	void initActionButton(Spinner spinner, Button dBtn, OPTIONS_TYPE typeList, BaseAdapter bAdapter) {
		dBtn.setBackground(mainApp.pref.getRadiusDrawable(false));
		switch (typeList) {
			case profiles_clear:
				dBtn.setText(R.string.font_icon_delete);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The slot number goes through PROFILE_NUMS.fromInt. A true result from
						// clearProfile shows the success toast and false shows the error toast;
						// the state refresh below runs in both cases.
						if (mainApp.pref.clearProfile(TInternalOptions.PROFILE_NUMS.fromInt(mainApp.pref.tempProfile.profile_clear)))
							mainApp.device.showToast(getContext(), R.string.message_clear_profile_ok);
						else
							mainApp.device.showToast(getContext(), R.string.error_message_clear_profile);
						// updateState(true) is called on the temporary profile, and the adapter is
						// then notified so that rows bound to these slots are redrawn with their
						// current enabled state.
						mainApp.pref.tempProfile.updateState(true);
						bAdapter.notifyDataSetChanged();
					}
				});
				break;

			case profiles_load:
				dBtn.setText(R.string.font_icon_folder_open);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finit.ECOMMANDS cmdCode;
						// Slots 1 to 9 map one-to-one to the load_profile commands. Any other
						// value, including 0, leaves cmdCode null and shows the load error toast
						// instead of running a command.
						switch (mainApp.pref.tempProfile.profile_load) {
							case 1:
								cmdCode = finit.ECOMMANDS.command_load_profile_1;
								break;
							case 2:
								cmdCode = finit.ECOMMANDS.command_load_profile_2;
								break;
							case 3:
								cmdCode = finit.ECOMMANDS.command_load_profile_3;
								break;
							case 4:
								cmdCode = finit.ECOMMANDS.command_load_profile_4;
								break;
							case 5:
								cmdCode = finit.ECOMMANDS.command_load_profile_5;
								break;
							case 6:
								cmdCode = finit.ECOMMANDS.command_load_profile_6;
								break;
							case 7:
								cmdCode = finit.ECOMMANDS.command_load_profile_7;
								break;
							case 8:
								cmdCode = finit.ECOMMANDS.command_load_profile_8;
								break;
							case 9:
								cmdCode = finit.ECOMMANDS.command_load_profile_9;
								break;
							default:
								cmdCode = null;
						}
						if (cmdCode != null)
							mainApp.commands.commandSystem(cmdCode);
						else
							mainApp.device.showToast(getContext(), R.string.error_message_load_profile);
						mainApp.pref.tempProfile.updateState(true);
						bAdapter.notifyDataSetChanged();
					}
				});

				break;

			case profiles_save:
				dBtn.setText(R.string.font_icon_save);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mainApp.pref.saveProfile(TInternalOptions.PROFILE_NUMS.fromInt(mainApp.pref.tempProfile.profile_save)))
							mainApp.device.showToast(getContext(), R.string.message_save_profile_ok);
						else
							mainApp.device.showToast(getContext(), R.string.error_message_save_profile);
						mainApp.pref.tempProfile.updateState(true);
						bAdapter.notifyDataSetChanged();
					}
				});
				break;

			case action_backup:
				dBtn.setText(R.string.font_icon_save);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// close() is called before the command is sent, for backup and likewise
						// for restore, card change and reset.
						close();
						mainApp.commands.commandSystem(finit.ECOMMANDS.command_backup);
					}
				});
				break;

			case action_restore:
				dBtn.setText(R.string.font_icon_restore);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
						mainApp.commands.commandSystem(finit.ECOMMANDS.command_restore);
					}
				});
				break;

			case action_cardchange:
				dBtn.setText(R.string.font_icon_sd_card);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					close();
					mainApp.commands.commandSystem(finit.ECOMMANDS.command_cardchange);
					}
				});

				break;

			case action_calibratesensor:
				dBtn.setText(R.string.font_icon_miscellaneous_services);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The calibration popup is kept in firstPopup, while the button scan below
						// stores its dialog in secondaryDialog. Neither action closes this
						// settings dialog.
						firstPopup = PopupDialogCollection.calibrateMotionSensor(getThisDialog(), mGrid);
					}
				});
				break;

			case action_calibratebutton:
				dBtn.setText(R.string.font_icon_miscellaneous_services);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						secondaryDialog = PopupDialogCollection.showScanButtonDialog(getThisDialog(), mGrid);
					}
				});
				break;

			case action_resetdefault:
				dBtn.setText(R.string.font_icon_settings_backup_restore);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
						mainApp.commands.commandSystem(finit.ECOMMANDS.command_reset);
					}
				});
				break;

			case action_rewriteallfiles:
				dBtn.setText(R.string.font_icon_cloud_download);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No command is sent here. Instead the start counter is reset through
						// appInstance, and the restart result set just below is relied on, so the
						// work happens once the dialogs close.
						mainApp.appInstance.resetCountStart();
						TBaseDialog baseDialog = mainApp.getBaseDialog();
						// ask the main dialog to restart the app once it is closed
						if (baseDialog != null)
							baseDialog.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
						close();
					}
				});
				break;

			case action_sendlog:
				dBtn.setText(R.string.font_icon_attach_email);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mainApp.commands.commandSystem(finit.ECOMMANDS.command_send_log);
					}
				});
				break;

			case action_checkversion:
				dBtn.setText(R.string.font_icon_arrow_circle_down);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						firstPopup = PopupDialogCollection.checkVersion(getThisDialog(), mGrid);
					}
				});
				break;

			default:
				break;
		}
	}

	/**
	 * Builds the spinner's list adapter first and then wires the action button for the same type.
	 * Both get bAdapter, so a slot selection and a button click can each refresh the row.
	 */
	void initActionList(Spinner spinner, Button btn, OPTIONS_TYPE tp, BaseAdapter adapter) {
		initSpinnerForListAdapter(spinner, tp, adapter);
		initActionButton(spinner, btn, tp, adapter);
	}

	/**
	 * Wires one color row. The hex EditText is filled from the stored color. Its watcher writes
	 * each change back through realUpdateColor and recolors the swatch button. The button opens
	 * the color picker, which in turn writes into the same EditText. The swatch is drawn with
	 * alpha 0xFF added, so a stored 0x336699 is shown as the opaque 0xFF336699.
	 */
	protected void initColorButton(Button btn, final EditText edit, final OPTIONS_TYPE tp) {
		setInitColorValue(edit, tp);
		APIWrap.setEditTextTint(edit);

		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// onTextChanged runs before afterTextChanged removes bad characters. Text such as
				// "12G4" is therefore first parsed as 0 and stored. The filter then deletes the
				// "G", which fires another change, and that pass stores 0x124.
				int c = hexToColor(s);
				if (realUpdateColor(tp, c))
					btn.setBackground(mainApp.pref.getRadiusDrawableForColorsDialog(c | 0xff000000));
			}
			@Override
			public void afterTextChanged(Editable s) {
				//restrict all symbols other than 0..9 and A..F
				String tmp = s.toString();
				// Only the first bad character is removed. The delete re-enters this watcher, so the
				// check repeats on the shortened text.
				int posL = tmp.split("[^a-fA-F0-9]", -1)[0].length();
				// Example: "A1Z9" splits to "A1" at the first non-hex character, so posL is 2 and
				// the "Z" at index 2 is removed, leaving "A19". An empty field skips the delete
				// because of the length check.
				if (!tmp.matches("[a-fA-F0-9]+") && s.length() > 0)
					s.delete(posL, posL + 1);
			}
		});

		// The swatch starts from the stored color, not from the edit text, so it is right before
		// any typing has happened.
		btn.setBackground(mainApp.pref.getRadiusDrawableForColorsDialog(realReadColor(tp) | 0xff000000));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showColorDialog(btn, edit, tp);
			}
		});
	}

	/**
	 * Float version of the integer row; only float_textsize is stored by its watcher. The +/-
	 * buttons never write the preference themselves. They compute the current value plus or minus
	 * the step, clamp it and call setText, which fires the watcher, and the watcher parses, clamps
	 * again and stores.
	 */
	void initFloatValue(final EditText edit, Button btnDec, Button btnInc,
						final OPTIONS_TYPE typeOfFloat, final float minValue, final float maxValue) {
		setInitFloatValue(edit, typeOfFloat);
		APIWrap.setEditTextTint(edit);

		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Empty text becomes 0 and is then raised to minValue, so clearing the field
				// stores the minimum while the field itself stays empty. Example: with min 8 and
				// max 72, an empty field stores 8, and "90" stores 72 while still showing 90.
				float v = 0;
				if (s != null && s.length() > 0)
					v = finit.customStringToFloat(s.toString(), 0);
				if (v < minValue) v = minValue;
				if (v > maxValue) v = maxValue;

				switch (typeOfFloat) {
					case float_textsize:
						// Comparing with the stored value avoids a profile rebuild when the
						// buttons' setText echoes back a number that is already stored.
						if (getCurrentFloat(typeOfFloat) != v) {
							mainApp.pref.getActiveProfileFont().font_sizes[0] = v;
							mainApp.book.setNewProfile();
						}
						break;
					default:
						break;
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btnDec.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: size 18.0, step 0.5 and min 8 give 17.5, shown by Float.toString as
				// "17.5". At 8.0 the result 7.5 is clamped back to 8.0, and the watcher then sees
				// no change.
				float vd = getCurrentFloat(typeOfFloat) - getCurrentFloatStep(typeOfFloat);
				if (vd < minValue) vd = minValue;
				edit.setText(Float.toString(vd));
			}
		});
		btnInc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				float vd = getCurrentFloat(typeOfFloat) + getCurrentFloatStep(typeOfFloat);
				if (vd > maxValue) vd = maxValue;
				edit.setText(Float.toString(vd));
			}
		});

	}


    /**
     * Binds an integer row. The field shows getCurrentInteger. The watcher clamps each edit into
     * [min, max] and writes it to the option for typeOfInt. The less and more buttons step by
     * getCurrentIntegerStep and go through setText, so that the watcher does the store. Margin,
     * font and spacing types then call setNewProfile. Status sizes recompute the status DPI size
     * and relayout the header and status. The animation time only stores.
     */
    void initIntegerValue(final EditText t, Button less, Button more, final OPTIONS_TYPE typeOfInt, final int min, final int max) {
        setInitIntegerValue(t, typeOfInt);

        APIWrap.setEditTextTint(t);

        t.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0 and then clamps to min. Example: with min 0 and max 50,
                // the text "75" stores 50 while the field still shows 75, and clearing the field
                // stores 0.
                int ss = 0;
                if (s != null && s.length() > 0)
                    ss = finit.customStringToInt(s.toString(), 0);
                if (ss < min)
                    ss = min;
                if (ss > max)
                    ss = max;

                // Each case writes only when the clamped value differs from getCurrentInteger. An
                // echo from the step buttons or a repeated value therefore does not rebuild the
                // profile or relayout the status.
                switch (typeOfInt) {
                    case int_page_top:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.profile.prf.margins.marginTop = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_page_left:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.profile.prf.margins.marginLeft = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_page_right:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.profile.prf.margins.marginRight = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_page_bottom:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.profile.prf.margins.marginBottom = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_monosize:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_sizes[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_titlesize:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_sizes[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom1size:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_sizes[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom2size:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_sizes[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletsize:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_sizes[3] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletshift:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().first_letter_shift = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_notessize:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().notes_size = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_text:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_interlines[0] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_mono:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_interlines[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_title:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_interlines[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_custom1:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_interlines[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_custom2:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_interlines[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_charwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_widths[0] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_monocharwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_widths[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_titlecharwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_widths[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom1charwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_widths[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom2charwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_widths[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletcharwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_widths[3] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_charweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_weight[0] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_monocharweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_weight[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_titlecharweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_weight[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletcharweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_weight[3] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom1charweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_weight[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom2charweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_weight[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_letterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_letterspacing[0] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_monoletterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_letterspacing[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_titleletterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_letterspacing[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom1letterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_letterspacing[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom2letterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_letterspacing[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletletterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont().font_letterspacing[3] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    // The status text scale changes the status bar's measured size.
                    // updateDPISize(true) runs first, and only then are the header and status
                    // asked to lay out again and repaint. The status margins and status size below
                    // use the same order.
                    case int_status_charwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.options.statusTextScaleX = ss;
                            TStatusView.updateDPISize(true);
                            mainApp.mainActivity.getHeader().requestLayout();
                            mainApp.mainActivity.getStatus().requestLayout();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case int_empty_line:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.profile.prf.emptyLineHeight = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_paragraphspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.profile.prf.paragraphSpacing = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_common_animationtime:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            // Only the stored value changes here. Nothing is refreshed.
                            mainApp.pref.animation.time = ss;
                        }
                        break;
                    case int_status_top:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getProfile().colors.statusTopMargin = ss;
                            TStatusView.updateDPISize(true);
                            mainApp.mainActivity.getHeader().requestLayout();
                            mainApp.mainActivity.getStatus().requestLayout();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case int_status_bottom:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getProfile().colors.statusBottomMargin = ss;
                            TStatusView.updateDPISize(true);
                            mainApp.mainActivity.getHeader().requestLayout();
                            mainApp.mainActivity.getStatus().requestLayout();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case int_pages_statussize:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.options.statusSize = ss;
                            TStatusView.updateDPISize(true);
                            mainApp.mainActivity.getHeader().requestLayout();
                            mainApp.mainActivity.getStatus().requestLayout();
                            mainApp.device.repaintStatus();
                        }
                        break;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });


        less.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Example: value 12, step 10, min 5. 12 − 10 = 2 is below 5, so the step halves to
               // 5, and 12 − 5 = 7 is accepted. At value 5 the steps 10, 5, 2 and 1 all fail, the
               // loop ends at step 0, and "5" is written again, which the watcher ignores as
               // unchanged.
               int currentValue = getCurrentInteger(typeOfInt);
               int currentStep = getCurrentIntegerStep(typeOfInt);
               int currentNewVal;
               // halve the step until it fits above the minimum
               while (currentStep > 0) {
                   currentNewVal = (currentValue - currentStep);
                   if (currentNewVal >= min) {
                       currentValue = currentNewVal;
                       break;
                   }
                   currentStep >>= 1;
               }
               t.setText(Integer.toString(currentValue));
           }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: value 95, step 10, max 100. 105 exceeds 100, so the step halves to 5,
                // and 100 is accepted. A value already at max goes through every halving and is
                // written back unchanged.
                int currentValue = getCurrentInteger(typeOfInt);
                int currentStep = getCurrentIntegerStep(typeOfInt);
                int currentNewVal;
                // halve the step until it fits below the maximum
                while (currentStep > 0) {
                    currentNewVal = (currentValue + currentStep);
                    if (currentNewVal <= max) {
                        currentValue = currentNewVal;
                        break;
                    }
                    currentStep >>= 1;
                }
                t.setText(Integer.toString(currentValue));
            }
        });
    }

    /**
     * Fills the spinner with mainApp.book.listFont and selects the stored font name for typeFont.
     * On selection it writes the chosen name into the matching font_names slot or, for
     * fonts_status, into options.statusFont. The adapter's typeFont, not the method argument,
     * decides which slot the listener writes.
     */
    void initSpinnerForFontAdapter(final Spinner sp, final OPTIONS_TYPE typeFont) {
        FontArrayAdapter sa = new FontArrayAdapter(getContext(), R.layout.spinner_item, mainApp.book.listFont);
        sa.typeFont = typeFont;
        sa.setDropDownViewResource(R.layout.spinner_item);
        sa.notifyDataSetChanged();
        sp.setAdapter(sa);

        // The popup background is the rounded drawable, inset by 6 dp-scaled pixels on the left,
        // top and right and by three times that at the bottom. Example: a dpiMultiplier of 2.0
        // gives insets of 12, 12, 12 and 36. The list, path and skin spinners use the same scheme.
        int inset = (int) (6 * mainApp.dpiMultiplier);
        APIWrap.setPopupBackgroundDrawableForSpinner(sp, new InsetDrawable(mainApp.pref.getRadiusDrawable(false), inset, inset, inset, 3*inset));
        setInitFontSpinnerValue(sp);

        ViewCompat.setBackgroundTintList(sp, ColorStateList.valueOf(menuTextColor));

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the callback arrives with a null view, nothing is stored, not even selNum.
                // Otherwise the text is recolored and selNum records the position, so that the
                // adapter underlines this entry in the drop-down list.
                if (view == null)
                    return;
                ((TextView) view).setTextColor(menuTextColor);
                ((FontArrayAdapter) parent.getAdapter()).selNum = position;

                String oldName = null;
                String ss = (String) parent.getAdapter().getItem(position);

                switch(((FontArrayAdapter) parent.getAdapter()).typeFont) {
                    case fonts_text:
                        oldName = mainApp.pref.getActiveProfileFont().font_names[0];
                        mainApp.pref.getActiveProfileFont().font_names[0] = ss;
                        break;
                    case fonts_mono:
                        oldName = mainApp.pref.getActiveProfileFont().font_names[1];
                        mainApp.pref.getActiveProfileFont().font_names[1] = ss;
                        break;
                    case fonts_title:
                        oldName = mainApp.pref.getActiveProfileFont().font_names[2];
                        mainApp.pref.getActiveProfileFont().font_names[2] = ss;
                        break;
                    case fonts_flet:
                        oldName = mainApp.pref.getActiveProfileFont().font_names[3];
                        mainApp.pref.getActiveProfileFont().font_names[3] = ss;
                        break;
                    case fonts_custom1:
                        oldName = mainApp.pref.getActiveProfileFont().font_names[4];
                        mainApp.pref.getActiveProfileFont().font_names[4] = ss;
                        break;
                    case fonts_custom2:
                        oldName = mainApp.pref.getActiveProfileFont().font_names[5];
                        mainApp.pref.getActiveProfileFont().font_names[5] = ss;
                        break;
                    // The status font only changes status bar metrics. Its case refreshes those
                    // and returns before the profile rebuild at the end, even when the name
                    // changed.
                    case fonts_status:
                        mainApp.pref.options.statusFont = ss;
                        TStatusView.updateDPISize(true);
                        mainApp.mainActivity.getHeader().requestLayout();
                        mainApp.mainActivity.getStatus().requestLayout();
                        mainApp.device.repaintStatus();
                        return;
                }

                // A rebuild is requested when no old name was stored or when the name really
                // changed. A selection that repeats the stored font does nothing.
                if (oldName == null || !ss.contentEquals(oldName))
                    mainApp.book.setNewProfile();
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Chooses the label and value arrays for a list option by the ordinal of typeList, installs
     * the adapter, selects the stored value and attaches a handler that writes the chosen int
     * back. Each ordinal used here must also be handled in setInitListSpinnerValue and in the
     * handler below. Each int array must be at least as long as its label array, because
     * getValueByPosition indexes it with the label position.
     */
    void initSpinnerForListAdapter(Spinner sp, OPTIONS_TYPE typeList, final BaseAdapter bAdapter) {
        Context context = this.getContext();

        // Logs the context string each time a list adapter is built.
        log("CONTEXT " + context.toString(), true);
        ListArrayAdapter listArrayAdapter = null;

        // the cases are OPTIONS_TYPE ordinals
        switch (typeList.ordinal()) {
            case 2:
            case 1:
            case 0:
                // Ordinals 0–2 share one profile-number list but use the profile adapter and its
                // own row layout. The listener writes them to profile_save, profile_load and
                // profile_clear respectively.
                listArrayAdapter = new ListArrayActionProfileAdapter(context, R.layout.spinner_profile_item,
                        mainApp.globalRes.getStringArray(R.array.settings_profile_numberstr), mainApp.globalRes.getIntArray(R.array.settings_profile_numberint));
                break;
            // Ordinal names follow OPTIONS_TYPE: 227 is list_page_pagecount, 228
            // list_page_notesonpage, 229 list_page_pagesize, 234 list_page_imagescale, 235
            // list_page_skinscale and 236 list_page_firstletter.
            case 227:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_columncountstr), mainApp.globalRes.getIntArray(R.array.settings_pages_columncountint));
                break;
            case 228:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_notesonpagestr), mainApp.globalRes.getIntArray(R.array.settings_pages_notesonpageint));
                break;
            case 229:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_pagesizestr), mainApp.globalRes.getIntArray(R.array.settings_pages_pagesizeint));
                break;
            case 234:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_imagescalestr), mainApp.globalRes.getIntArray(R.array.settings_pages_imagescaleint));
                break;
            case 235:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_skincalestr), mainApp.globalRes.getIntArray(R.array.settings_pages_skincaleint));
                break;
            case 236:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.setting_pages_firstletterstr), mainApp.globalRes.getIntArray(R.array.setting_pages_firstletterint));
                break;
            // Ordinals 220 to 225 are the six space-width lists for text, mono, title, first
            // letter, custom1 and custom2. All six share one label and value set.
            case 220:
            case 222:
            case 221:
            case 223:
            case 224:
            case 225:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.setting_fonts_spacewidthstr), mainApp.globalRes.getIntArray(R.array.setting_fonts_spacewidthint));
                break;
            case 241:
                // With realCalcPages non-zero, only two choices are offered: labels 0 and 3 of
                // the vertical swipe string array, mapped to values 0 and -1. That array must hold
                // at least four entries.
                if (mainApp.pref.options.realCalcPages != 0) {
                    String [] labels = new String[2];
                    String [] s = mainApp.globalRes.getStringArray(R.array.settings_manage_verticalswipestr);

                    labels[0] = s[0];
                    labels[1] = s[3];

                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            labels, new int []{0, -1});
                } else {
                    // Without real page counting the full vertical swipe list is used. Device type
                    // devAll0 gets one label and value pair, and every other device type gets the
                    // e-ink pair.
                    if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
                        listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                                mainApp.globalRes.getStringArray(R.array.settings_manage_verticalswipestr), mainApp.globalRes.getIntArray(R.array.settings_controls_verticalswipeint));
                    } else {
                        listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                                mainApp.globalRes.getStringArray(R.array.settings_manage_verticalswipestr_eink), mainApp.globalRes.getIntArray(R.array.settings_controls_verticalswipeint_eink));
                    }
                }
                break;
            // 240 is list_control_usedoubletap and 242 is list_controls_longtapmode.
            case 240:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_manage_doubletapsstr), mainApp.globalRes.getIntArray(R.array.settings_controls_doubletapsint));
                break;
            case 242:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_manage_longtapstr), mainApp.globalRes.getIntArray(R.array.settings_controls_longtapint));
                break;
            // 230, 231 and 232 set the visibility of the header, status and progress. They share
            // one label set but are stored in useHeader, useStatus and useProgress.
            case 231:
            case 232:
            case 230:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_useheaderstr), mainApp.globalRes.getIntArray(R.array.settings_pages_useheaderint));
                break;
            // 233 is list_page_progresswidth, whose value the handler keeps in bits 16–17 of
            // progressLineParam.
            case 233:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_progresswidthstr), mainApp.globalRes.getIntArray(R.array.settings_pages_progresswidthint));
                break;
            // 237 and 238 choose what the status line and the header show. The handler stores each
            // as a finit.ESTATUSINFO built from the value, so the int values must be ESTATUSINFO
            // ordinals.
            case 237:
            case 238:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_interface_statusinfo_str), mainApp.globalRes.getIntArray(R.array.settings_interface_statusinfo_int));
                break;
            case 239:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_color_usestatusback_str), mainApp.globalRes.getIntArray(R.array.settings_color_usestatusback_int));
                break;
            // 254 keeps the backlight on and 255 sets the hardware backlight minimum. Both are
            // stored in pref.screen without a refresh.
            case 254:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_backlightkeep_str), mainApp.globalRes.getIntArray(R.array.settings_common_backlightkeep_int));
                break;
            case 255:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_backlighthardwaremin_str), mainApp.globalRes.getIntArray(R.array.settings_common_backlighthardwaremin_int));
                break;
            // 256 is list_common_rotate. Devices without orientation support get an alternative
            // label and value pair.
            case 256:
                if (!mainApp.device.supportOrientation) {
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            mainApp.globalRes.getStringArray(R.array.settings_common_rotateonyxstr), mainApp.globalRes.getIntArray(R.array.settings_common_rotateonyxint));
                } else {
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            mainApp.globalRes.getStringArray(R.array.settings_common_rotatestr), mainApp.globalRes.getIntArray(R.array.settings_common_rotateint));
                }
                break;
            // 260 is list_common_refreshrate. The same device check picks both the labels and the
            // values, so the two arrays always come from the same family and stay paired.
            case 260:
                {
                    TCustomDevice device = mainApp.device;
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            !device.isDevice(TCustomDevice.IS_DEVICE.onyx) ?
                                    mainApp.globalRes.getStringArray(R.array.settings_common_eink_refreshratestr):
                                    mainApp.globalRes.getStringArray(R.array.settings_common_onyxeink_refreshratestr),
                            !device.isDevice(TCustomDevice.IS_DEVICE.onyx) ?
                                    mainApp.globalRes.getIntArray(R.array.settings_common_eink_refreshrateint):
                                    mainApp.globalRes.getIntArray(R.array.settings_common_onyxeink_refreshrateint)
                    );
                }
                break;
            // 262 is the gamma mode list and 261 the gamma value list. A change to either rebuilds
            // the profile.
            case 262:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_gammamodestr), mainApp.globalRes.getIntArray(R.array.settings_common_gammamodeint));
                break;
            case 261:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_gammavaluestr), mainApp.globalRes.getIntArray(R.array.settings_common_gammavalueint));
                break;
            // 263 chooses the dictionary for single words.
            case 263:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_dictionarystr), mainApp.globalRes.getIntArray(R.array.settings_common_dictionaryint));
                break;
            // 264, the phrase dictionary, reuses the word dictionary list with one extra leading
            // entry of value -1, labelled by setting_common_translator_some_as_dictionary.
            // Example: three dictionaries with values 0, 1 and 2 become four entries with values
            // -1, 0, 1 and 2, and every label keeps its own value after the shift.
            case 264:
                {
                    String [] dictLabels =  mainApp.globalRes.getStringArray(R.array.settings_common_dictionarystr);
                    int [] dictValues =  mainApp.globalRes.getIntArray(R.array.settings_common_dictionaryint);

                    String [] labels = new String[dictLabels.length + 1];
                    int [] values = new int[dictLabels.length + 1];

                    labels[0] = mainApp.globalRes.getString(R.string.setting_common_translator_some_as_dictionary);
                    values[0] = -1;

                    for (int i = 0; i < dictLabels.length; i++) {
                        labels[i + 1] = dictLabels[i];
                        values[i + 1] = dictValues[i];
                    }

                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            labels, values);
                }
                break;
            // 270 to 273 are the default markers for bookmarks, quick bookmarks, cites and quick
            // cites. 274 to 276 are the red, yellow and green cite line styles.
            case 270:
            case 271:
            case 272:
            case 273:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.marker_typesstr), mainApp.globalRes.getIntArray(R.array.marker_typesint));
                break;
            case 274:
            case 275:
            case 276:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.marker_underlinestr), mainApp.globalRes.getIntArray(R.array.marker_underlineint));
                break;
            // 277 is list_opendialogs_taps. 278 and 279 are the automatic and manual sync modes,
            // and 280 to 282 (book upload, backup and bookmarks) share the sync storage labels.
            case 277:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_opendialogs_taps_str), mainApp.globalRes.getIntArray(R.array.settings_opendialogs_taps_int));
                break;
            case 278:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_syncmode_str21), mainApp.globalRes.getIntArray(R.array.settings_common_syncmode_int21));
                break;
            case 279:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_syncmanualmode_str21), mainApp.globalRes.getIntArray(R.array.settings_common_syncmanualmode_int21));
                break;
            case 280:
            case 281:
            case 282:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_syncstorage_str21), mainApp.globalRes.getIntArray(R.array.settings_common_syncstorage_int21));
                break;
            // 265 and 266 are the animation lists. 267, the autoscroll type, has separate arrays
            // for devices that are not the standart type.
            case 265:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_animation_alwaysstr), mainApp.globalRes.getIntArray(R.array.settings_common_animation_alwaysint));
                break;
            case 266:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_animation_typestr), mainApp.globalRes.getIntArray(R.array.settings_common_animation_typeint));
                break;
            case 267:
                {
                    TCustomDevice device = mainApp.device;
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            device.isDevice(TCustomDevice.IS_DEVICE.standart)?mainApp.globalRes.getStringArray(R.array.settings_common_autoscroll_typestr):mainApp.globalRes.getStringArray(R.array.settings_common_autoscroll_typeeinkstr),
                            device.isDevice(TCustomDevice.IS_DEVICE.standart)?mainApp.globalRes.getIntArray(R.array.settings_common_autoscroll_typeint):mainApp.globalRes.getIntArray(R.array.settings_common_autoscroll_typeeinkint)
                    );
                }
                break;
            // 243 to 247 are the TTS timer, alarm, selected-text, notes and pause lists, each
            // stored in options without a refresh.
            case 243:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttstimer_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttstimer_int));
                break;
            case 244:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttsalarm_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttsalarm_int));
                break;
            case 246:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttsselectedtext_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttsselectedtext_int));
                break;
            case 247:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttsreadnotes_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttsreadnotes_int));
                break;
            case 245:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttspause_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttspause_int));
                break;
            // 248 picks the library path, 249 the first-letter grouping mode of the library.
            case 248:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_librarypath_str), mainApp.globalRes.getIntArray(R.array.settings_common_librarypath_int));
                break;
            case 249:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_libraryfirstletter_str), mainApp.globalRes.getIntArray(R.array.settings_common_libraryfirstletter_int));
                break;
            // 251 is list_library_booklistpages. Its labels and values are written inline and
            // match one-to-one, so label "250" stores 250.
            case 251:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        new String[] {"25", "50", "100", "250", "500", "1000", "4000"},
                        new int[] {25, 50, 100, 250, 500, 1000, 4000});
                break;
            // 250 takes its labels from getFavorArray and gives them the values 0 to 6. That array
            // must have no more than seven entries, or a selection past the seventh would index
            // beyond the value array.
            case 250:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.pref.getFavorArray(false, true), new int[]{0, 1, 2, 3, 4, 5, 6});
                break;
            // 257 is the hyphenation language. The handler stores it as a TAL_HYPH_LANG rebuilt
            // from the value, so the values must be that enum's ordinals.
            case 257:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_hyphenationstr), mainApp.globalRes.getIntArray(R.array.settings_common_hyphenationint));
                break;
            // 226 is list_interface_adapteink. It is the only list here that reads its arrays
            // through the dialog's own context resources instead of mainApp.globalRes.
            case 226:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        getContext().getResources().getStringArray(R.array.eink_adaptation_str),
                        getContext().getResources().getIntArray(R.array.eink_adaptation_int)
                );
                break;
            // 258 and 259 are the app language and font scale. A change to either recreates the
            // activity at once.
            case 258:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_langstr), mainApp.globalRes.getIntArray(R.array.settings_common_langint));
                break;
            case 259:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_fontscalestr), mainApp.globalRes.getIntArray(R.array.settings_common_fontscaleint));
                break;
            // 268 is the theme list. API level 28 and later get a different label and value pair.
            case 268:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            mainApp.globalRes.getStringArray(R.array.settings_interface_theme28_str), mainApp.globalRes.getIntArray(R.array.settings_interface_theme28_int));
                else
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            mainApp.globalRes.getStringArray(R.array.settings_interface_theme21_str), mainApp.globalRes.getIntArray(R.array.settings_interface_theme21_int));
                break;
            case 269:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_interface_themebutton_str), mainApp.globalRes.getIntArray(R.array.settings_interface_themebutton_int));
                break;
            // All tap, swipe and key command slots share the TTapCommand name and value lists.
            // 283–291 are short taps, 292–300 long taps, 301–304 single swipes and 305–308 double
            // swipes. 309–311 are the short double, long double and third taps, 312–313 the two
            // volume keys, and 485–486 taps on the status line and the header.
            case 283:
            case 284:
            case 285:
            case 286:
            case 287:
            case 288:
            case 289:
            case 290:
            case 291:
            case 292:
            case 293:
            case 294:
            case 295:
            case 296:
            case 297:
            case 298:
            case 299:
            case 300:
            case 305:
            case 306:
            case 307:
            case 308:
            case 301:
            case 302:
            case 303:
            case 304:
            case 309:
            case 310:
            case 311:
            case 312:
            case 313:
            case 485:
            case 486:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TTapCommand.getArrNames(), TTapCommand.getArrValues());
                break;
            // 314 is list_keyback. The listed device types get their own back-action arrays; all
            // others use the default pair.
            case 314:
                {
                    finit.DEVICE_TYPE deviceType = mainApp.device.deviceType;
                    if (deviceType == finit.DEVICE_TYPE.devOnyxColor || deviceType == finit.DEVICE_TYPE.devOnyxMono ||
                            deviceType == finit.DEVICE_TYPE.devOnyxOld) {
                        listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                                mainApp.globalRes.getStringArray(R.array.settings_manage_backstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_manage_backint_onyx));
                    } else {
                        listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                                mainApp.globalRes.getStringArray(R.array.settings_manage_backstr), mainApp.globalRes.getIntArray(R.array.settings_manage_backint));
                    }
                }
                break;
            // 315 chooses the book preparation dialog mode, and 316 the code page, taken from
            // TAL_CODE_PAGES.
            case 315:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_books_dialogstr), mainApp.globalRes.getIntArray(R.array.settings_books_dialogint));
                break;
            case 316:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TAL_CODE_PAGES.getAllPagesStr(), TAL_CODE_PAGES.getAllPagesInt());
                break;
            // 317 to 326 are the ten quick panel slots. They use the icon command lists instead of
            // the plain command names.
            case 317:
            case 318:
            case 319:
            case 320:
            case 321:
            case 322:
            case 323:
            case 324:
            case 325:
            case 326:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TTapCommand.getArrIconNames(), TTapCommand.getArrIconValues());
                break;
            // 327 to 331 are the TTS gesture lists, with fixed values 0 to 5, so
            // settings_manage_tts_swipes must hold no more than six labels.
            case 327:
            case 328:
            case 329:
            case 330:
            case 331:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_manage_tts_swipes), new int []{0, 1, 2, 3, 4, 5});
                break;
            // The style lists start here. Each style attribute covers a run of ordinals in
            // OPTIONS_TYPE order: title, subtitle, annotation, epigraph, cite, author, sequence,
            // code, poem, and then flet, text or notes where a run has them. 332–342 choose fonts.
            case 342:
            case 341:
            case 340:
            case 339:
            case 336:
            case 338:
            case 337:
            case 335:
            case 334:
            case 333:
            case 332:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Font.getStringArray(), TBookCSS.Style_Font.getIntArray());
                break;
            // 343–352 choose sizes, ending with flet.
            case 352:
            case 351:
            case 350:
            case 347:
            case 349:
            case 348:
            case 346:
            case 345:
            case 344:
            case 343:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Size.getStringArray(), TBookCSS.Style_Size.getIntArray());
                break;
            // 353–361 set the paragraph justification and 362–370 the justification of the last
            // line. Both use Style_Just and stop at poem.
            case 361:
            case 360:
            case 357:
            case 359:
            case 358:
            case 356:
            case 355:
            case 354:
            case 353:
            case 370:
            case 369:
            case 366:
            case 368:
            case 367:
            case 365:
            case 364:
            case 363:
            case 362:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Just.getStringArray(), TBookCSS.Style_Just.getIntArray());
                break;
            // Bold 371–380, italic 381–390, letter spacing 391–399, shadow 400–409 and hyphenation
            // 410–419 all take on or off values from Style_OnOff.
            case 380:
            case 379:
            case 378:
            case 375:
            case 377:
            case 376:
            case 374:
            case 373:
            case 372:
            case 371:
            case 390:
            case 389:
            case 388:
            case 385:
            case 387:
            case 386:
            case 384:
            case 383:
            case 382:
            case 381:
            case 399:
            case 398:
            case 395:
            case 397:
            case 396:
            case 394:
            case 393:
            case 392:
            case 391:
            case 409:
            case 408:
            case 407:
            case 404:
            case 406:
            case 405:
            case 403:
            case 402:
            case 401:
            case 400:
            case 419:
            case 418:
            case 417:
            case 414:
            case 416:
            case 415:
            case 413:
            case 412:
            case 411:
            case 410:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_OnOff.getStringArray(), TBookCSS.Style_OnOff.getIntArray());
                break;
            // Top margin 420–428 and bottom margin 429–437 use Style_MarginV.
            case 428:
            case 427:
            case 424:
            case 426:
            case 425:
            case 423:
            case 422:
            case 421:
            case 420:
            case 437:
            case 436:
            case 433:
            case 435:
            case 434:
            case 432:
            case 431:
            case 430:
            case 429:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_MarginV.getStringArray(), TBookCSS.Style_MarginV.getIntArray());
                break;
            // Left margin 438–447 and right margin 448–457 use Style_MarginH. Both include a notes
            // entry at the end.
            case 447:
            case 446:
            case 445:
            case 442:
            case 444:
            case 443:
            case 441:
            case 440:
            case 439:
            case 438:
            case 457:
            case 456:
            case 455:
            case 452:
            case 454:
            case 453:
            case 451:
            case 450:
            case 449:
            case 448:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_MarginH.getStringArray(), TBookCSS.Style_MarginH.getIntArray());
                break;
            // Indent 458–468 has the most entries, including the text style at 467 and the notes
            // style at 468.
            case 468:
            case 467:
            case 466:
            case 465:
            case 462:
            case 464:
            case 463:
            case 461:
            case 460:
            case 459:
            case 458:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Indent.getStringArray(), TBookCSS.Style_Indent.getIntArray());
                break;
            // Colors 473–483 use Style_Color, and 484, the clock color, has its own resource
            // arrays.
            case 483:
            case 482:
            case 481:
            case 480:
            case 477:
            case 479:
            case 478:
            case 476:
            case 475:
            case 474:
            case 473:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Color.getStringArray(), TBookCSS.Style_Color.getIntArray());
                break;
            case 484:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_clock_colorstr), mainApp.globalRes.getIntArray(R.array.settings_clock_colorint));
                break;
            // 469 and 471 fill the left side list from natural and temperature labels, and 470 and
            // 472 the right side. Each kind shares its int array between the left and right lists.
            case 469:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_naturalbacklightleftstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_naturalbacklightint_onyx));
                break;
            case 471:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_temperaturebacklightleftstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_temperaturebacklightint_onyx));
                break;
            case 470:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_naturalbacklightrightstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_naturalbacklightint_onyx));
                break;
            case 472:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_temperaturebacklightrightstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_temperaturebacklightint_onyx));
                break;
        }

        // If typeList has no case above, listArrayAdapter is still null here and this line throws.
        // Every list type bound through this method therefore needs a case.
        listArrayAdapter.typeList = typeList;
        listArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        listArrayAdapter.notifyDataSetChanged();
        sp.setAdapter(listArrayAdapter);

        // Same popup inset scheme as the font spinner: 6 dp-scaled pixels on three sides and three
        // times that at the bottom.
        int padding = (int) (mainApp.dpiMultiplier * 6.0F);
        APIWrap.setPopupBackgroundDrawableForSpinner(sp, new InsetDrawable(mainApp.pref.getRadiusDrawable(false), padding, padding, padding, padding * 3));

        setInitListSpinnerValue(sp);

        ViewCompat.setBackgroundTintList(sp, ColorStateList.valueOf(menuTextColor));

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // With a null view the whole handler is skipped, so neither selNum nor the option
                // is updated.
                if (v == null)
                    return;

                ((ListArrayAdapter)parent.getAdapter()).selNum = position;

                // tmpInt is the value paired with the chosen label, not its position. Example: for
                // the phrase dictionary list, position 0 gives -1.
                int tmpInt = ((ListArrayAdapter)parent.getAdapter()).getValueByPosition(position);

                // the cases are OPTIONS_TYPE ordinals
                int typeOrdinal = ((ListArrayAdapter)parent.getAdapter()).typeList.ordinal();

                // index into bookCSS.arrStyles, counted up by the fall-through chains below
                int styleBase = 3;
                // For the first case of each chain below, styleIndex stays 0. Entering a chain
                // higher up adds one for every case passed on the way down. styleBase stays 3
                // unless an entry case of the hyphenation, left margin or right margin chain
                // lowers it to 0.
                int styleIndex = 0;

                switch (typeOrdinal) {
                    // Ordinals 0 to 2 only record the chosen slot in the temporary profile.
                    // Notifying bAdapter makes loadActionList re-evaluate the action button for
                    // the new slot, for example enabling Load once an existing slot is chosen.
                    case 2:
                        {
                            TPref.TTemporaryProfile tempProfile = mainApp.pref.tempProfile;
                            if (tempProfile.profile_clear != tmpInt) {
                                tempProfile.profile_clear = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 1:
                        {
                            TPref.TTemporaryProfile tempProfile = mainApp.pref.tempProfile;
                            if (tempProfile.profile_load != tmpInt) {
                                tempProfile.profile_load = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 0:
                        {
                            TPref.TTemporaryProfile tempProfile = mainApp.pref.tempProfile;
                            if (tempProfile.profile_save != tmpInt) {
                                tempProfile.profile_save = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // 227 is the automatic two-column mode. A real change rebuilds the profile.
                    case 227:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.autoTwoColumns != tmpInt) {
                                options.autoTwoColumns = tmpInt;

                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    // 228 is notes on the page. A change goes through the options setter, then the
                    // profile is rebuilt and the book is given the new option parameters.
                    case 228:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.options.getNotesOnPageOptions() != tmpInt) {
                                pref.options.setNotesOnPageOptions(tmpInt);

                                TBook book = mainApp.book;
                                book.setNewProfile();
                                book.updateOptionsParameters();
                            }
                        }
                        break;
                    // 229 and 234, page size and image scale, only push the options to the book,
                    // without a profile rebuild.
                    case 229:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.pageSize != tmpInt) {
                                options.pageSize = tmpInt;
                                mainApp.book.updateOptionsParameters();
                            }
                        }
                        break;
                    case 234:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.imageScale != tmpInt) {
                                options.imageScale = tmpInt;
                                mainApp.book.updateOptionsParameters();
                            }
                        }
                        break;
                    // 235 keeps the skin scale in bits 4–6 of the background mode. Example: mode
                    // 0x23 reads as 2. Choosing 1 writes (1 << 4) | (0x23 & 7) = 0x13, which keeps
                    // bits 0 to 2, including the two texture bits the switches use.
                    case 235:
                        {
                            TPref pref = mainApp.pref;
                            if (((pref.getBackgroundMode() & 0x70) >> 4) != tmpInt) {
                                pref.setBackgroundMode((tmpInt << 4) | (pref.getBackgroundMode() & 7));

                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 236:
                        {
                            AlPublicProfileOptions prf = mainApp.pref.profile.prf;
                            if (prf.first_letter_mode != tmpInt) {
                                prf.first_letter_mode = tmpInt;

                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    // 220–225 write the space width of one font role into font_spacewidths, using
                    // the same role indexes as elsewhere: 0 text, 1 mono, 2 title, 3 first letter,
                    // 4 custom1, 5 custom2.
                    case 220:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont().font_spacewidths[0] != tmpInt) {
                                pref.getActiveProfileFont().font_spacewidths[0] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 222:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont().font_spacewidths[2] != tmpInt) {
                                pref.getActiveProfileFont().font_spacewidths[2] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 221:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont().font_spacewidths[1] != tmpInt) {
                                pref.getActiveProfileFont().font_spacewidths[1] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 223:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont().font_spacewidths[3] != tmpInt) {
                                pref.getActiveProfileFont().font_spacewidths[3] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 224:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont().font_spacewidths[4] != tmpInt) {
                                pref.getActiveProfileFont().font_spacewidths[4] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 225:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont().font_spacewidths[5] != tmpInt) {
                                pref.getActiveProfileFont().font_spacewidths[5] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    // 241 is the vertical swipe. Only a change to or from value 2 rebuilds the
                    // profile; other moves just store the value. Example: 0 to 1 only stores,
                    // while 1 to 2 stores and rebuilds. bAdapter is refreshed either way.
                    case 241:
                        {
                            TTaps taps = mainApp.pref.taps;
                            int verticalSwipe = taps.verticalSwipe;
                            if (verticalSwipe != tmpInt) {
                                if (tmpInt != 2 && verticalSwipe != 2) {
                                    taps.verticalSwipe = tmpInt;
                                } else {
                                    taps.verticalSwipe = tmpInt;

                                    mainApp.book.setNewProfile();
                                }
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 240:
                        // This, the backlight, refresh rate, dictionary, default marker, sync,
                        // animation, TTS and most library options are written on every selection,
                        // without a change check or refresh.
                        mainApp.pref.options.useDoubleTap = tmpInt;
                        break;
                    // 242 is the long-tap mode. Unlike most list options, a change also notifies
                    // bAdapter so that dependent rows can update.
                    case 242:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.longTapMode != tmpInt) {
                                options.longTapMode = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // 230–232 change the visibility of the header, status or progress. The main
                    // activity recomputes which of them are visible before the status is
                    // repainted.
                    case 231:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.useStatus != tmpInt) {
                                options.useStatus = tmpInt;

                                mainApp.mainActivity.visibleStatusHeader();
                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 232:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.useProgress != tmpInt) {
                                options.useProgress = tmpInt;

                                mainApp.mainActivity.visibleStatusHeader();
                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    // Bits 16–17 of progressLineParam hold the progress width. Example: a param of
                    // 0x10003 with choice 2 compares 0x10000 with 0x20000. They differ, so the
                    // param becomes 0x20003 and the low flags are kept.
                    case 233:
                        {
                            TOptions options = mainApp.pref.options;
                            int progressLineParam = options.progressLineParam;
                            if ((progressLineParam & 0x30000) != (tmpInt << 16)) {
                                options.progressLineParam = (tmpInt << 16) | (progressLineParam & ~0x30000);

                                mainApp.mainActivity.visibleStatusHeader();
                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    // 237 and 238 compare the stored enum's ordinal with the chosen value and
                    // rebuild the enum with fromInt. The list values therefore act as ESTATUSINFO
                    // ordinals.
                    case 237:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.options.infoStatus.ordinal() != tmpInt) {
                                pref.options.infoStatus = finit.ESTATUSINFO.fromInt(tmpInt);

                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 230:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.useHeader != tmpInt) {
                                options.useHeader = tmpInt;

                                mainApp.mainActivity.visibleStatusHeader();
                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 238:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.options.infoHeader.ordinal() != tmpInt) {
                                pref.options.infoHeader = finit.ESTATUSINFO.fromInt(tmpInt);

                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 239:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getUseStatusBackColor() != tmpInt) {
                                pref.setUseStatusBackColor(tmpInt);

                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    // 254, 255, 260 and the plain assignments that follow store the choice on
                    // every selection, including a repeat of the stored value.
                    case 254:
                        mainApp.pref.screen.keepBacklight = tmpInt;
                        break;
                    case 255:
                        mainApp.pref.screen.backlightHardwareMin = tmpInt;
                        break;
                    case 256:
                        {
                            TOptions options = mainApp.pref.options;
                            // Choosing a new rotation resets rotate_prev to -1, while
                            // re-selecting the current one leaves both fields untouched.
                            if (options.rotate_current != tmpInt) {
                                options.rotate_current = tmpInt;
                                options.rotate_prev = -1;
                            }
                        }
                        break;
                    case 260:
                        mainApp.pref.screen.refreshRate = tmpInt;
                        break;
                    case 262:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.gammaMode != tmpInt) {
                                options.gammaMode = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 261:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.gammaValue != tmpInt) {
                                options.gammaValue = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 263:
                        mainApp.pref.options.dictionaryWord = tmpInt;
                        break;
                    case 264:
                        mainApp.pref.options.dictionaryPhrase = tmpInt;
                        break;
                    case 270:
                        mainApp.pref.intopt.bookmarkDefaultMarker = tmpInt;
                        break;
                    case 271:
                        mainApp.pref.intopt.bookmarkQuickDefaultMarker = tmpInt;
                        break;
                    case 272:
                        mainApp.pref.intopt.citeDefaultMarker = tmpInt;
                        break;
                    case 273:
                        mainApp.pref.intopt.citeQuickDefaultMarker = tmpInt;
                        break;
                    // 274–276 give each cite line style its own byte of underlineStyle: bits 0–7,
                    // 8–15 and 16–23. Example: 0x030201 with choice 5 for 275 becomes 0x030501.
                    // setInitListSpinnerValue reads back only the low four bits of each byte.
                    case 274:
                        {
                            TOneProfile profile = mainApp.pref.profile;
                            profile.underlineStyle = (profile.underlineStyle & ~0xff) | (tmpInt << 0);
                            mainApp.book.updateServiceColors();
                        }
                        break;
                    case 275:
                        {
                            TOneProfile profile = mainApp.pref.profile;
                            profile.underlineStyle = (profile.underlineStyle & ~0xff00) | (tmpInt << 8);
                            mainApp.book.updateServiceColors();
                        }
                        break;
                    case 276:
                        {
                            TOneProfile profile = mainApp.pref.profile;
                            profile.underlineStyle = (profile.underlineStyle & ~0xff0000) | (tmpInt << 16);
                            mainApp.book.updateServiceColors();
                        }
                        break;
                    case 277:
                        mainApp.pref.options.openDialogsTap = tmpInt;
                        break;
                    case 278:
                        mainApp.pref.intopt.syncAutoMode = tmpInt;
                        break;
                    case 279:
                        mainApp.pref.intopt.syncManualMode = tmpInt;
                        break;
                    case 280:
                        mainApp.pref.intopt.syncUploadBook = tmpInt;
                        break;
                    case 281:
                        mainApp.pref.intopt.syncBackup = tmpInt;
                        break;
                    case 282:
                        mainApp.pref.intopt.syncBookmark = tmpInt;
                        break;
                    case 265:
                        mainApp.pref.animation.always = tmpInt;
                        break;
                    // 266 keeps the animation type in the low three bits and leaves the higher
                    // bits of type alone. Example: type 0x12 with choice 3 becomes 0x13.
                    case 266:
                        {
                            TAnimation animation = mainApp.pref.animation;
                            animation.type = (animation.type & ~0x7) | tmpInt;
                        }
                        break;
                    case 267:
                        mainApp.pref.options.autoscrollMode = tmpInt;
                        break;
                    case 243:
                        mainApp.pref.options.ttsTimeOut = tmpInt;
                        break;
                    case 244:
                        mainApp.pref.options.ttsAlarm = tmpInt;
                        break;
                    case 246:
                        mainApp.pref.options.ttsSelectedAsStart = tmpInt;
                        break;
                    case 247:
                        mainApp.pref.options.ttsReadNotes = tmpInt;
                        break;
                    case 245:
                        mainApp.pref.options.ttsPause = tmpInt;
                        break;
                    // 248, the library path, is compared first and refreshes bAdapter on a change,
                    // unlike the library options around it.
                    case 248:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.libraryPath != tmpInt) {
                                options.libraryPath = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 249:
                        mainApp.pref.options.libraryUseFirstLetter = tmpInt;
                        break;
                    case 251:
                        mainApp.pref.options.libraryBookListPageLimit = tmpInt;
                        break;
                    case 250:
                        mainApp.pref.options.opdsDownload2Favor = tmpInt;
                        break;
                    // 257 compares hyph_lang by ordinal and rebuilds it with fromInt, and
                    // updateHyphen then applies the new language to the book.
                    case 257:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.options.hyph_lang.ordinal() != tmpInt) {
                                pref.options.hyph_lang = EngBookMyType.TAL_HYPH_LANG.fromInt(tmpInt);

                                mainApp.book.updateHyphen();
                            }
                        }
                        break;
                    // 226 switches the e-ink adaptation, which needs an app restart. The restart
                    // is requested on the main dialog, if one exists, and happens when that dialog
                    // closes.
                    case 226:
                        {
                            TInternalOptions intopt = mainApp.pref.intopt;
                            if (intopt.isEink != tmpInt) {
                                intopt.isEink = tmpInt;

                                TBaseDialog baseDialog = mainApp.getBaseDialog();
                                if (baseDialog != null) {
                                    baseDialog.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                                }
                            }
                        }
                        break;
                    // 258, 259, 268 and 269 affect language, font scale or theme, so the activity
                    // is recreated at once on a real change rather than after the dialog closes.
                    case 258:
                        {
                            TInternalOptions intopt = mainApp.pref.intopt;
                            if (intopt.appLang != tmpInt) {
                                intopt.appLang = tmpInt;

                                mainApp.device.recreateActivity();
                            }
                        }
                        break;
                    case 259:
                        {
                            TInternalOptions intopt = mainApp.pref.intopt;
                            if (intopt.fontScale != tmpInt) {
                                intopt.fontScale = tmpInt;

                                mainApp.device.recreateActivity();
                            }
                        }
                        break;
                    case 268:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.intopt.useTheme.ordinal() != tmpInt) {
                                pref.intopt.useTheme = TPref.THEME_TYPE.fromInt(tmpInt);

                                mainApp.device.recreateActivity();
                            }
                        }
                        break;
                    case 269:
                        {
                            TInternalOptions intopt = mainApp.pref.intopt;
                            if (intopt.buttonColorForSystemTheme != tmpInt) {
                                intopt.buttonColorForSystemTheme = tmpInt;

                                mainApp.device.recreateActivity();
                            }
                        }
                        break;
                    // The tap, swipe, key and quick panel slots only store the command. The
                    // comparison before each write causes no refresh.
                    case 283:
                        if (mainApp.pref.taps.shortTaps[0] != tmpInt)
                            mainApp.pref.taps.shortTaps[0] = tmpInt;
                        break;
                    case 284:
                        if (mainApp.pref.taps.shortTaps[1] != tmpInt)
                            mainApp.pref.taps.shortTaps[1] = tmpInt;
                        break;
                    case 285:
                        if (mainApp.pref.taps.shortTaps[2] != tmpInt)
                            mainApp.pref.taps.shortTaps[2] = tmpInt;
                        break;
                    case 286:
                        if (mainApp.pref.taps.shortTaps[3] != tmpInt)
                            mainApp.pref.taps.shortTaps[3] = tmpInt;
                        break;
                    case 287:
                        if (mainApp.pref.taps.shortTaps[4] != tmpInt)
                            mainApp.pref.taps.shortTaps[4] = tmpInt;
                        break;
                    case 288:
                        if (mainApp.pref.taps.shortTaps[5] != tmpInt)
                            mainApp.pref.taps.shortTaps[5] = tmpInt;
                        break;
                    case 289:
                        if (mainApp.pref.taps.shortTaps[6] != tmpInt)
                            mainApp.pref.taps.shortTaps[6] = tmpInt;
                        break;
                    case 290:
                        if (mainApp.pref.taps.shortTaps[7] != tmpInt)
                            mainApp.pref.taps.shortTaps[7] = tmpInt;
                        break;
                    case 291:
                        if (mainApp.pref.taps.shortTaps[8] != tmpInt)
                            mainApp.pref.taps.shortTaps[8] = tmpInt;
                        break;
                    case 292:
                        if (mainApp.pref.taps.longTaps[0] != tmpInt)
                            mainApp.pref.taps.longTaps[0] = tmpInt;
                        break;
                    case 293:
                        if (mainApp.pref.taps.longTaps[1] != tmpInt)
                            mainApp.pref.taps.longTaps[1] = tmpInt;
                        break;
                    case 294:
                        if (mainApp.pref.taps.longTaps[2] != tmpInt)
                            mainApp.pref.taps.longTaps[2] = tmpInt;
                        break;
                    case 295:
                        if (mainApp.pref.taps.longTaps[3] != tmpInt)
                            mainApp.pref.taps.longTaps[3] = tmpInt;
                        break;
                    case 296:
                        if (mainApp.pref.taps.longTaps[4] != tmpInt)
                            mainApp.pref.taps.longTaps[4] = tmpInt;
                        break;
                    case 297:
                        if (mainApp.pref.taps.longTaps[5] != tmpInt)
                            mainApp.pref.taps.longTaps[5] = tmpInt;
                        break;
                    case 298:
                        if (mainApp.pref.taps.longTaps[6] != tmpInt)
                            mainApp.pref.taps.longTaps[6] = tmpInt;
                        break;
                    case 299:
                        if (mainApp.pref.taps.longTaps[7] != tmpInt)
                            mainApp.pref.taps.longTaps[7] = tmpInt;
                        break;
                    case 300:
                        if (mainApp.pref.taps.longTaps[8] != tmpInt)
                            mainApp.pref.taps.longTaps[8] = tmpInt;
                        break;
                    case 305:
                        if (mainApp.pref.taps.doubleSwipe[0] != tmpInt)
                            mainApp.pref.taps.doubleSwipe[0] = tmpInt;
                        break;
                    case 306:
                        if (mainApp.pref.taps.doubleSwipe[1] != tmpInt)
                            mainApp.pref.taps.doubleSwipe[1] = tmpInt;
                        break;
                    case 307:
                        if (mainApp.pref.taps.doubleSwipe[2] != tmpInt)
                            mainApp.pref.taps.doubleSwipe[2] = tmpInt;
                        break;
                    case 308:
                        if (mainApp.pref.taps.doubleSwipe[3] != tmpInt)
                            mainApp.pref.taps.doubleSwipe[3] = tmpInt;
                        break;
                    case 301:
                        if (mainApp.pref.taps.singleSwipe[0] != tmpInt)
                            mainApp.pref.taps.singleSwipe[0] = tmpInt;
                        break;
                    case 302:
                        if (mainApp.pref.taps.singleSwipe[1] != tmpInt)
                            mainApp.pref.taps.singleSwipe[1] = tmpInt;
                        break;
                    case 303:
                        if (mainApp.pref.taps.singleSwipe[2] != tmpInt)
                            mainApp.pref.taps.singleSwipe[2] = tmpInt;
                        break;
                    case 304:
                        if (mainApp.pref.taps.singleSwipe[3] != tmpInt)
                            mainApp.pref.taps.singleSwipe[3] = tmpInt;
                        break;
                    case 309:
                        if (mainApp.pref.taps.shortDoubleTap != tmpInt)
                            mainApp.pref.taps.shortDoubleTap = tmpInt;
                        break;
                    case 310:
                        if (mainApp.pref.taps.longDoubleTap != tmpInt)
                            mainApp.pref.taps.longDoubleTap = tmpInt;
                        break;
                    case 311:
                        if (mainApp.pref.taps.thirdTap != tmpInt)
                            mainApp.pref.taps.thirdTap = tmpInt;
                        break;
                    // 312 and 313 write keys[24] and keys[25], the same entries that
                    // setInitListSpinnerValue reads back for these ordinals.
                    case 312:
                        if (mainApp.pref.taps.keys[24] != tmpInt)
                            mainApp.pref.taps.keys[24] = tmpInt;
                        break;
                    case 313:
                        if (mainApp.pref.taps.keys[25] != tmpInt)
                            mainApp.pref.taps.keys[25] = tmpInt;
                        break;
                    case 314:
                        if (mainApp.pref.options.backAction != tmpInt)
                            mainApp.pref.options.backAction = tmpInt;
                        break;
                    // 315 marks this dialog, not the main one, for a book reload when it closes.
                    case 315:
                        {
                            TBookCSS bookCSS = mainApp.pref.bookCSS;
                            if (bookCSS.prepareDialog != tmpInt) {
                                bookCSS.prepareDialog = tmpInt;
                                resultAfterClose = SETTINGS_RESULT.reloadbook;
                            }
                        }
                        break;
                    // 316 detects a change against cpRead, the code page the book was read with,
                    // and stores the choice in cpNeed for the reload requested on close.
                    // setInitListSpinnerValue shows cpRead.
                    case 316:
                        {
                            TBook.TBookInfo bookInfo = mainApp.book.bookInfo;
                            if (bookInfo.cpRead != tmpInt) {
                                bookInfo.cpNeed = tmpInt;
                                resultAfterClose = SETTINGS_RESULT.reloadbook;
                            }
                        }
                        break;
                    // Quick panel ordinals 317–326 fill quickPanel[0..9], all sharing the icon
                    // command list.
                    case 317:
                        if (mainApp.pref.taps.quickPanel[0] != tmpInt)
                            mainApp.pref.taps.quickPanel[0] = tmpInt;
                        break;
                    case 318:
                        if (mainApp.pref.taps.quickPanel[1] != tmpInt)
                            mainApp.pref.taps.quickPanel[1] = tmpInt;
                        break;
                    case 319:
                        if (mainApp.pref.taps.quickPanel[2] != tmpInt)
                            mainApp.pref.taps.quickPanel[2] = tmpInt;
                        break;
                    case 320:
                        if (mainApp.pref.taps.quickPanel[3] != tmpInt)
                            mainApp.pref.taps.quickPanel[3] = tmpInt;
                        break;
                    case 321:
                        if (mainApp.pref.taps.quickPanel[4] != tmpInt)
                            mainApp.pref.taps.quickPanel[4] = tmpInt;
                        break;
                    case 322:
                        if (mainApp.pref.taps.quickPanel[5] != tmpInt)
                            mainApp.pref.taps.quickPanel[5] = tmpInt;
                        break;
                    case 323:
                        if (mainApp.pref.taps.quickPanel[6] != tmpInt)
                            mainApp.pref.taps.quickPanel[6] = tmpInt;
                        break;
                    case 324:
                        if (mainApp.pref.taps.quickPanel[7] != tmpInt)
                            mainApp.pref.taps.quickPanel[7] = tmpInt;
                        break;
                    case 325:
                        if (mainApp.pref.taps.quickPanel[8] != tmpInt)
                            mainApp.pref.taps.quickPanel[8] = tmpInt;
                        break;
                    case 326:
                        if (mainApp.pref.taps.quickPanel[9] != tmpInt)
                            mainApp.pref.taps.quickPanel[9] = tmpInt;
                        break;
                    // 485 and 486 hold the commands for taps on the status line and on the header.
                    case 485:
                        if (mainApp.pref.taps.status != tmpInt)
                            mainApp.pref.taps.status = tmpInt;
                        break;
                    case 486:
                        if (mainApp.pref.taps.header != tmpInt)
                            mainApp.pref.taps.header = tmpInt;
                        break;
                    // 327–331 store the TTS gesture choices without any refresh or change check.
                    case 327:
                        mainApp.pref.options.ttsSwipeX = tmpInt;
                        break;
                    case 328:
                        mainApp.pref.options.ttsDoubleSwipeX = tmpInt;
                        break;
                    case 329:
                        mainApp.pref.options.ttsSwipeY = tmpInt;
                        break;
                    case 330:
                        mainApp.pref.options.ttsDoubleSwipeY = tmpInt;
                        break;
                    case 331:
                        mainApp.pref.options.ttsZoom = tmpInt;
                        break;

                    // Fall-through chain for style fonts: each case entered adds one to styleIndex
                    // on the way down to the shared body. Example: 338 (sequence) passes 338, 337,
                    // 335, 334 and 333, giving 5, and 342 (notes) starts at 2 and adds nine,
                    // giving 11. The order of the cases is therefore part of the mapping and
                    // matches the indexes setInitListSpinnerValue reads.
                    case 342:
                        styleIndex = 2;
                    case 341:
                        styleIndex++;
                    case 340:
                        styleIndex++;
                    case 339:
                        styleIndex++;
                    case 336:
                        styleIndex++;
                    case 338:
                        styleIndex++;
                    case 337:
                        styleIndex++;
                    case 335:
                        styleIndex++;
                    case 334:
                        styleIndex++;
                    case 333:
                        styleIndex++;
                    case 332:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].font.getValue() != tmpInt) {
                                // If fromInt finds no style for the value, the style keeps its old
                                // setting, but reloadcss is still requested. This holds for every
                                // style chain below.
                                TBookCSS.Style_Font f = TBookCSS.Style_Font.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].font = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Sizes: 352 (flet) starts at 1 and collects eight increments, giving index 9,
                    // while 343 (title) lands on 0. As with fonts, 347 (cite) sits below 349 and
                    // 348, so cite maps to 6, author to 4 and sequence to 5.
                    case 352:
                        styleIndex = 1;
                    case 351:
                        styleIndex++;
                    case 350:
                        styleIndex++;
                    case 347:
                        styleIndex++;
                    case 349:
                        styleIndex++;
                    case 348:
                        styleIndex++;
                    case 346:
                        styleIndex++;
                    case 345:
                        styleIndex++;
                    case 344:
                        styleIndex++;
                    case 343:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].size.getValue() != tmpInt) {
                                TBookCSS.Style_Size f = TBookCSS.Style_Size.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].size = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Justification: 361 (poem) starts at 1 and adds seven, giving index 8. The
                    // chain has no flet or notes entry.
                    case 361:
                        styleIndex = 1;
                    case 360:
                        styleIndex++;
                    case 357:
                        styleIndex++;
                    case 359:
                        styleIndex++;
                    case 358:
                        styleIndex++;
                    case 356:
                        styleIndex++;
                    case 355:
                        styleIndex++;
                    case 354:
                        styleIndex++;
                    case 353:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].just.getValue() != tmpInt) {
                                TBookCSS.Style_Just f = TBookCSS.Style_Just.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].just = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // The last-line justification chain mirrors the one above, with 370 (poem) at
                    // index 8 and 362 (title) at 0.
                    case 370:
                        styleIndex = 1;
                    case 369:
                        styleIndex++;
                    case 366:
                        styleIndex++;
                    case 368:
                        styleIndex++;
                    case 367:
                        styleIndex++;
                    case 365:
                        styleIndex++;
                    case 364:
                        styleIndex++;
                    case 363:
                        styleIndex++;
                    case 362:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].justlast.getValue() != tmpInt) {
                                TBookCSS.Style_Just f = TBookCSS.Style_Just.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].justlast = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Bold: 380 (flet) starts at 1 and collects eight increments, giving index 9.
                    // The italic chain uses the same layout, and the shadow chain likewise ends at
                    // flet, index 9.
                    case 380:
                        styleIndex = 1;
                    case 379:
                        styleIndex++;
                    case 378:
                        styleIndex++;
                    case 375:
                        styleIndex++;
                    case 377:
                        styleIndex++;
                    case 376:
                        styleIndex++;
                    case 374:
                        styleIndex++;
                    case 373:
                        styleIndex++;
                    case 372:
                        styleIndex++;
                    case 371:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].bold.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].bold = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    case 390:
                        styleIndex = 1;
                    case 389:
                        styleIndex++;
                    case 388:
                        styleIndex++;
                    case 385:
                        styleIndex++;
                    case 387:
                        styleIndex++;
                    case 386:
                        styleIndex++;
                    case 384:
                        styleIndex++;
                    case 383:
                        styleIndex++;
                    case 382:
                        styleIndex++;
                    case 381:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].italic.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].italic = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Letter spacing stops at poem: 399 starts at 1 and adds seven, giving index
                    // 8.
                    case 399:
                        styleIndex = 1;
                    case 398:
                        styleIndex++;
                    case 395:
                        styleIndex++;
                    case 397:
                        styleIndex++;
                    case 396:
                        styleIndex++;
                    case 394:
                        styleIndex++;
                    case 393:
                        styleIndex++;
                    case 392:
                        styleIndex++;
                    case 391:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].razr.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].razr = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    case 409:
                        styleIndex = 1;
                    case 408:
                        styleIndex++;
                    case 407:
                        styleIndex++;
                    case 404:
                        styleIndex++;
                    case 406:
                        styleIndex++;
                    case 405:
                        styleIndex++;
                    case 403:
                        styleIndex++;
                    case 402:
                        styleIndex++;
                    case 401:
                        styleIndex++;
                    case 400:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].shadow.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].shadow = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Hyphenation uses styleBase to give two entry points to one chain. 418 (poem)
                    // sets styleBase to 0 and falls into 419's assignment, so styleIndex = 0 + 1,
                    // plus seven increments, giving 8. 419 (notes) keeps styleBase at 3, so
                    // styleIndex = 4 plus seven, giving 11, the notes index.
                    case 418:
                        styleBase = 0;
                    case 419:
                        styleIndex = styleBase + 1;
                    case 417:
                        styleIndex++;
                    case 414:
                        styleIndex++;
                    case 416:
                        styleIndex++;
                    case 415:
                        styleIndex++;
                    case 413:
                        styleIndex++;
                    case 412:
                        styleIndex++;
                    case 411:
                        styleIndex++;
                    case 410:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].hyph.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].hyph = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Top and bottom margins have no notes entry, so their chains end at poem,
                    // index 8.
                    case 428:
                        styleIndex = 1;
                    case 427:
                        styleIndex++;
                    case 424:
                        styleIndex++;
                    case 426:
                        styleIndex++;
                    case 425:
                        styleIndex++;
                    case 423:
                        styleIndex++;
                    case 422:
                        styleIndex++;
                    case 421:
                        styleIndex++;
                    case 420:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].top.getValue() != tmpInt) {
                                TBookCSS.Style_MarginV f = TBookCSS.Style_MarginV.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].top = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    case 437:
                        styleIndex = 1;
                    case 436:
                        styleIndex++;
                    case 433:
                        styleIndex++;
                    case 435:
                        styleIndex++;
                    case 434:
                        styleIndex++;
                    case 432:
                        styleIndex++;
                    case 431:
                        styleIndex++;
                    case 430:
                        styleIndex++;
                    case 429:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].bottom.getValue() != tmpInt) {
                                TBookCSS.Style_MarginV f = TBookCSS.Style_MarginV.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].bottom = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Left margin repeats the two-entry pattern. 446 (poem) gets 0 + 1 + 7 = 8 and
                    // 447 (notes) gets 3 + 1 + 7 = 11.
                    case 446:
                        styleBase = 0;
                    case 447:
                        styleIndex = styleBase + 1;
                    case 445:
                        styleIndex++;
                    case 442:
                        styleIndex++;
                    case 444:
                        styleIndex++;
                    case 443:
                        styleIndex++;
                    case 441:
                        styleIndex++;
                    case 440:
                        styleIndex++;
                    case 439:
                        styleIndex++;
                    case 438:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].left.getValue() != tmpInt) {
                                TBookCSS.Style_MarginH f = TBookCSS.Style_MarginH.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].left = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Right margin works the same way: 456 (poem) maps to 8 and 457 (notes) to 11.
                    case 456:
                        styleBase = 0;
                    case 457:
                        styleIndex = styleBase + 1;
                    case 455:
                        styleIndex++;
                    case 452:
                        styleIndex++;
                    case 454:
                        styleIndex++;
                    case 453:
                        styleIndex++;
                    case 451:
                        styleIndex++;
                    case 450:
                        styleIndex++;
                    case 449:
                        styleIndex++;
                    case 448:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].right.getValue() != tmpInt) {
                                TBookCSS.Style_MarginH f = TBookCSS.Style_MarginH.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].right = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Indent has two extra entries. 467 (text) skips the first assignment, adds 2
                    // and then eight more, giving index 10. 468 (notes) starts at 1, adds 2 and
                    // then eight more, giving index 11.
                    case 468:
                        styleIndex = 1;
                    case 467:
                        styleIndex += 2;
                    case 466:
                        styleIndex++;
                    case 465:
                        styleIndex++;
                    case 462:
                        styleIndex++;
                    case 464:
                        styleIndex++;
                    case 463:
                        styleIndex++;
                    case 461:
                        styleIndex++;
                    case 460:
                        styleIndex++;
                    case 459:
                        styleIndex++;
                    case 458:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].indent.getValue() != tmpInt) {
                                TBookCSS.Style_Indent f = TBookCSS.Style_Indent.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].indent = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Colors: 483 (notes) starts at 2 and gains nine increments, giving 11, and
                    // 482 (flet) gains nine from 0, giving 9.
                    case 483:
                        styleIndex = 2;
                    case 482:
                        styleIndex++;
                    case 481:
                        styleIndex++;
                    case 480:
                        styleIndex++;
                    case 477:
                        styleIndex++;
                    case 479:
                        styleIndex++;
                    case 478:
                        styleIndex++;
                    case 476:
                        styleIndex++;
                    case 475:
                        styleIndex++;
                    case 474:
                        styleIndex++;
                    case 473:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].color.getValue() != tmpInt) {
                                TBookCSS.Style_Color f = TBookCSS.Style_Color.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].color = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // 484 keeps the clock color index in bits 8–15 of selectionColor[5]. Example:
                    // 0x00000300 with choice 1 becomes 0x00000100. Service colors are refreshed
                    // before the profile is marked changed.
                    case 484:
                        {
                            int[] selectionColor = mainApp.pref.profile.selectionColor;
                            if (((selectionColor[5] & 0xff00) >> 8) != tmpInt) {
                                selectionColor[5] = selectionColor[5] & ~0xff00;
                                selectionColor[5] = selectionColor[5] | (tmpInt << 8);

                                TBook book = mainApp.book;
                                book.updateServiceColors();

                                book.setNewProfile(false);
                            }
                        }
                        break;
                    // The natural (469) and temperature (471) left lists both store into
                    // sideBacklightLeft, even though they take values from different int arrays;
                    // 470 and 472 do the same for sideBacklightRight.
                    case 469:
                    case 471:
                        mainApp.pref.options.sideBacklightLeft = tmpInt;
                        break;
                    case 470:
                    case 472:
                        mainApp.pref.options.sideBacklightRight = tmpInt;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });
    }


    /**
     * Lists mainApp.device.listPath and maps the chosen entry to one of two path options. Entry 0
     * clears the option to null, and setInitPathSpinnerValue maps a null path back to entry 0
     * through the adapter's getPosition.
     */
    protected void initSpinnerForPathAdapter(Spinner control, OPTIONS_TYPE typeOfPath) {
        PathArrayAdapter dataAdapter = new PathArrayAdapter(getContext(),
                R.layout.spinner_item,
                mainApp.device.listPath,
                typeOfPath);
        dataAdapter.typePath = typeOfPath;
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        dataAdapter.notifyDataSetChanged();
        control.setAdapter(dataAdapter);

        setInitPathSpinnerValue(control);

        int inset = (int) (6 * mainApp.dpiMultiplier);
        APIWrap.setPopupBackgroundDrawableForSpinner(control, new InsetDrawable(mainApp.pref.getRadiusDrawable(false), inset, inset, inset, inset * 3));

        ViewCompat.setBackgroundTintList(control, ColorStateList.valueOf(menuTextColor));

        control.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With a null view nothing is stored. Otherwise the selected text is drawn in the
                // disabled color while the spinner is disabled, and selNum records the position
                // for underlining.
                if (view == null)
                    return;

                ((TextView)view).setTextColor(control.isEnabled() ? menuTextColor : menuDisableColor);
                ((PathArrayAdapter) parent.getAdapter()).selNum = position;


                // the first entry means "no path set"
                if (position == 0)
                    switch (typeOfPath) {
                        case path_opds_downloadpath:
                            mainApp.pref.options.opdsDownloadPath = null;
                            break;
                        case path_librarycustompath:
                            mainApp.pref.options.libraryCustomPath = null;
                            break;
                    }
                else {
                    switch (typeOfPath) {
                        case path_opds_downloadpath:
                            mainApp.pref.options.opdsDownloadPath = (String) parent.getAdapter().getItem(position);
                            break;
                        case path_librarycustompath:
                            mainApp.pref.options.libraryCustomPath = (String) parent.getAdapter().getItem(position);
                            break;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Lists the one-page or two-page skins and stores the chosen file name through the pref
     * setters, with entry 0 meaning no skin. For the known texture files it also sets the two low
     * bits of the background mode.
     */
    protected void initSpinnerForSkinAdapter(Spinner control, OPTIONS_TYPE typeSkin,
                                             final BaseAdapter bAdapter) {
        SkinArrayAdapter dataAdapter = new SkinArrayAdapter(getContext(), R.layout.spinner_item,
                typeSkin == OPTIONS_TYPE.skin_one ? mainApp.device.listSkinOne : mainApp.device.listSkinTwo);
        dataAdapter.typeSkin = typeSkin;
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        dataAdapter.notifyDataSetChanged();
        control.setAdapter(dataAdapter);

        setInitSkinSpinnerValue(control);

        int inset = (int) (6 * mainApp.dpiMultiplier);
        APIWrap.setPopupBackgroundDrawableForSpinner(control, new InsetDrawable(mainApp.pref.getRadiusDrawable(false), inset, inset, inset, inset * 3));

        ViewCompat.setBackgroundTintList(control, ColorStateList.valueOf(menuTextColor));

        control.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view == null)
                    return;

                ((TextView)view).setTextColor(menuTextColor);
                ((SkinArrayAdapter) parent.getAdapter()).selNum = position;

                String oldSkin = null;
                // Entry 0 becomes null, so the setter receives null when no skin is chosen.
                String newSkin = position == 0 ? null : (String) parent.getAdapter().getItem(position);

                switch (((SkinArrayAdapter) parent.getAdapter()).typeSkin) {
                    case skin_one:
                        oldSkin = mainApp.pref.getSkinOnePage();
                        mainApp.pref.setSkinOnePage(newSkin);
                        break;
                    case skin_two:
                        oldSkin = mainApp.pref.getSkinTwoPage();
                        mainApp.pref.setSkinTwoPage(newSkin);
                        break;
                }

                // some skins force a matching background mode
                if (newSkin != null) {
                    if (oldSkin == null || !oldSkin.contentEquals(newSkin)) {
                        // Bits 0 and 1 of the background mode are the ones the texture X and Y
                        // switches show, and each switch is checked when its bit is clear. The
                        // first file clears both bits, the second group sets bit 1 and clears bit
                        // 0, and the third sets both. Example: mode 0x21 becomes 0x20, 0x22 or
                        // 0x23.
                        if ("CoolReader_Texture.jpg".equals(newSkin)) {
                            mainApp.pref.setBackgroundMode(mainApp.pref.getBackgroundMode() & ~3);
                            // bAdapter is notified so that the texture switch rows pick up the new
                            // bits.
                            bAdapter.notifyDataSetChanged();
                        } else if ("MarbleDay_texture.png".equals(newSkin) ||
                                "DefaultDay_texture.png".equals(newSkin) ||
                                "DefaultDay_OnePage.png".equals(newSkin) ||
                                "DefaultDay_TwoPages.png".equals(newSkin)) {
                            mainApp.pref.setBackgroundMode((mainApp.pref.getBackgroundMode() & ~3) | 2);
                            bAdapter.notifyDataSetChanged();
                        } else if ("OldPaperDay_texture.png".equals(newSkin) ||
                                "SandDay_texture.png".equals(newSkin) ||
                                "SimpleDay_texture.png".equals(newSkin) ||
                                "PargetingDay_texture.png".equals(newSkin) ||
                                "DefaultNight_OnePage.png".equals(newSkin) ||
                                "DefaultNight_TwoPages.png".equals(newSkin)) {
                            mainApp.pref.setBackgroundMode((mainApp.pref.getBackgroundMode() | 3));
                            bAdapter.notifyDataSetChanged();
                        }
                        // Any real change to a skin file rebuilds the profile, whether or not its
                        // name matched one of the lists above.
                        mainApp.book.setNewProfile();
                    }
                } else {
                    // Choosing entry 0 rebuilds only when a skin was set before.
                    if (oldSkin != null)
                        mainApp.book.setNewProfile();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Each edit goes straight into the matching sync field of intopt. There is no change check, so
     * every keystroke overwrites the stored value.
     */
    void initStringValue(EditText control, final OPTIONS_TYPE typeOfString) {
        setInitStringValue(control, typeOfString);
        control.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The stored value is trimmed while the field keeps what was typed. Example: "
                // server " is stored as "server".
                String ss = s.toString().trim();
                switch (typeOfString) {
                    case string_sync_name:
                        mainApp.pref.intopt.syncName = ss;
                        break;
                    case string_sync_ftpaddr:
                        mainApp.pref.intopt.syncFTPAddr = ss;
                        break;
                    case string_sync_sftpaddr:
                        mainApp.pref.intopt.syncSFTPAddr = ss;
                        break;
                    case string_sync_webdavaddr:
                        mainApp.pref.intopt.syncWebDAVAddr = ss;
                        break;
                    case string_sync_ftpname:
                        mainApp.pref.intopt.syncFTPName = ss;
                        break;
                    case string_sync_sftpname:
                        mainApp.pref.intopt.syncSFTPName = ss;
                        break;
                    case string_sync_webdavname:
                        mainApp.pref.intopt.syncWebDAVName = ss;
                        break;
                    case string_sync_ftppass:
                        mainApp.pref.intopt.syncFTPPass = ss;
                        break;
                    case string_sync_sftppass:
                        mainApp.pref.intopt.syncSFTPPass = ss;
                        break;
                    case string_sync_webdavpass:
                        mainApp.pref.intopt.syncWebDAVPass= ss;
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }


    /**
     * Sets the switch from the stored option and installs one listener that maps the new checked
     * state onto the option for typeOfBool. Some options are stored inverted, some live as bits in
     * progressLineParam or in the background mode, and some request a reload or restart on the
     * main dialog. Most cases compare first, so an unchanged state does no work.
     */
    void initSwitch(final Switch sw, final OPTIONS_TYPE typeOfBool, final BaseAdapter bAdapter) {
        setInitSwitchValue(sw, typeOfBool);
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            private long lastTime = 0;
            private CompoundButton prevButton = null;
            private boolean oldCheck = false;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A switch type with no case here has its change ignored.
                switch (typeOfBool) {
                    case bool_common_bookmark_usetext:
                        if (mainApp.pref.intopt.bookmarkUseBookText != isChecked)
                            mainApp.pref.intopt.bookmarkUseBookText = isChecked;
                        break;
                    // Stored inverted: a checked switch writes false into the option. A change
                    // also refreshes the rows and asks the main dialog for an app restart.
                    case bool_common_rotateonyxsystem:
                        if (mainApp.pref.options.rotate_onyx_usesystem != !isChecked) {
                            mainApp.pref.options.rotate_onyx_usesystem = !isChecked;

                            bAdapter.notifyDataSetChanged();
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) {
                                cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                            }
                        }
                        break;
                    case bool_common_bookmark_confirmdelete:
                        if (mainApp.pref.intopt.bookmarkConfirmDelete != isChecked)
                            mainApp.pref.intopt.bookmarkConfirmDelete = isChecked;
                        break;
                    // The interface colors are re-applied at once with the new flag, with no
                    // restart.
                    case bool_common_systemstatusmenu:
                        if (mainApp.pref.options.statusBarUseMenuColor != isChecked) {
                            TOptions options = mainApp.pref.options;
                            TMainActivity activity = mainApp.mainActivity;

                            // The flag is stored before changeInterfaceColor is called, and the
                            // new value is also passed directly.
                            options.statusBarUseMenuColor = isChecked;
                            APIWrap.changeInterfaceColor(activity, isChecked);
                        }
                        break;
                    // Only turning refresh off asks for a restart. Turning it back on just stores
                    // the flag and refreshes the rows.
                    case bool_common_refreshdisable:
                        if (mainApp.pref.screen.updateDisable != isChecked) {
                            mainApp.pref.screen.updateDisable = isChecked;

                            if (isChecked) {
                                TBaseDialog cd = mainApp.getBaseDialog();
                                if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                            }
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    // The refresh triggers, fast scroll, list separator and small titles are
                    // stored on every callback, without a comparison or a refresh.
                    case bool_common_refreshobj:
                        mainApp.pref.screen.updateIfObject = isChecked;
                        break;
                    case bool_common_refreshdlg:
                        mainApp.pref.screen.updateIfDialog = isChecked;
                        break;
                    case bool_common_refreshres:
                        mainApp.pref.screen.updateIfResume = isChecked;
                        break;
                    case bool_common_fastscrolllist:
                        mainApp.pref.screen.useFastScroll = isChecked;
                        break;
                    case bool_common_listseparator:
                        mainApp.pref.options.useListSeparator = isChecked;
                        break;
                    case bool_common_listsmalltitles:
                        mainApp.pref.options.dialogSmallTitles = isChecked;
                        break;
                    case bool_interface_usenotch:
                        // useNotch is an int, so the switch maps to 1 or 0. A stored value other
                        // than 0 or 1 never equals either, so any toggle overwrites it and asks
                        // for a restart.
                        if (mainApp.pref.options.useNotch != (isChecked ? 1 : 0)) {
                            mainApp.pref.options.useNotch = (isChecked ? 1 : 0);
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                        }
                        break;
                    case bool_interface_supportfold:
                        if (mainApp.pref.options.supportFolded != isChecked) {
                            mainApp.pref.options.supportFolded = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    // troubleCustomize needs an app restart, requested on the main dialog when it
                    // exists.
                    case bool_interface_hastrouble:
                        if (mainApp.pref.intopt.troubleCustomize != isChecked) {
                            mainApp.pref.intopt.troubleCustomize = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                        }
                        break;
                    // Reversing the status changes the layout of the status and header, so
                    // visibility is recomputed before the repaint.
                    case bool_page_reversestatus:
                        if (mainApp.pref.options.statusReverse != isChecked) {
                            mainApp.pref.options.statusReverse = isChecked;
                            mainApp.mainActivity.visibleStatusHeader();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    // Stored inverted: a checked switch means progressFullLine is false.
                    case bool_page_progressinstatus:
                        if (mainApp.pref.options.progressFullLine != !isChecked) {
                            mainApp.pref.options.progressFullLine = !isChecked;
                            mainApp.mainActivity.visibleStatusHeader();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_bold:
                        if (mainApp.pref.options.statusBold != isChecked) {
                            mainApp.pref.options.statusBold = isChecked;
                            TStatusView.updateDPISize(true);
                            mainApp.mainActivity.getHeader().requestLayout();
                            mainApp.mainActivity.getStatus().requestLayout();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    // for these switches a checked state means the flag bit is cleared
                    case bool_page_batteryprogress:
                        // Example: with a param of 0x0B the battery switch shows unchecked because
                        // bit 1 is set. Checking it clears the bit and gives 0x0A, and the percent
                        // switch does the same with mask 2.
                        if (((mainApp.pref.options.progressLineParam & 1) == 0) != isChecked) {
                            if (isChecked)
                                mainApp.pref.options.progressLineParam &= (~1);
                            else
                                mainApp.pref.options.progressLineParam |= 1;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_percentprogress:
                        if (((mainApp.pref.options.progressLineParam & 2) == 0) != isChecked) {
                            if (isChecked)
                                mainApp.pref.options.progressLineParam &= (~2);
                            else
                                mainApp.pref.options.progressLineParam |= 2;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    // Unlike masks 1 and 2 above, mask 8 is set when the switch is checked and
                    // cleared when it is unchecked. The comparison therefore tests != 0 rather
                    // than == 0. Example: 0x03 becomes 0x0B on check and returns to 0x03 on
                    // uncheck.
                    case bool_page_filledprogress:
                        if (((mainApp.pref.options.progressLineParam & 8) != 0) != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam &= (~8);
                            else
                                mainApp.pref.options.progressLineParam |= 8;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_header_underline:
                        // Bit 0x2000 follows the same direct sense as mask 8: set means on. Bit
                        // 0x4000 below does the same. Example: 0x0008 becomes 0x2008 when checked.
                        if (((mainApp.pref.options.progressLineParam & 0x2000) != 0) != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam &= (~0x2000);
                            else
                                mainApp.pref.options.progressLineParam |= 0x2000;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_header_center:
                        if (((mainApp.pref.options.progressLineParam & 0x4000) != 0) != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam &= (~0x4000);
                            else
                                mainApp.pref.options.progressLineParam |= 0x4000;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_page_contentprogress:
                        if (mainApp.pref.options.contentOnProgress != isChecked) {
                            mainApp.pref.options.contentOnProgress = isChecked;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    // When disableTurnBitmap changes, the page delimiter is updated and the
                    // profile reinitialized before the book is marked changed, in that order.
                    case bool_page_separator:
                        if (mainApp.pref.options.disableTurnBitmap != isChecked) {
                            mainApp.pref.options.disableTurnBitmap = isChecked;
                            mainApp.book.updatePageDelitimer();
                            mainApp.pref.initializeProfile();
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    // Written through setClockUnderText, while setInitSwitchValue reads the flag
                    // through getActiveProfileColor().colors.clockUnderText.
                    case bool_page_clockundertext:
                        if (mainApp.pref.getClockUnderText() != isChecked) {
                            mainApp.pref.setClockUnderText(isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;


                    case bool_page_jusify:
                        if (mainApp.pref.profile.prf.justify != isChecked) {
                            mainApp.pref.profile.prf.justify = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_page_valign:
                        if (mainApp.pref.profile.prf.verticalAlign != isChecked) {
                            mainApp.pref.profile.prf.verticalAlign = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_page_sectionnewpage:
                        if (mainApp.pref.profile.prf.sectionNewScreen != isChecked) {
                            mainApp.pref.profile.prf.sectionNewScreen = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_page_keeponeitem:
                        if (mainApp.pref.profile.prf.keepOneItem != isChecked) {
                            mainApp.pref.profile.prf.keepOneItem = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;

                    case bool_page_dithering:
                        if (mainApp.pref.screen.einkUseDitering != isChecked) {
                            mainApp.pref.screen.einkUseDitering = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    // The screensaver helper is called only when the option is turned on. Turning
                    // it off just stores false.
                    case bool_cover_as_screensaver:
                        if (mainApp.pref.intopt.useCoverAsScreensaver != isChecked) {
                            mainApp.pref.intopt.useCoverAsScreensaver = isChecked;
                            if (isChecked)
                                OnyxUtils.setScreenSaver();
                        }
                        break;
                    // Both backlight flags call setBacklightLevel(null) after the change, so the
                    // current level is applied again under the new setting.
                    case bool_common_autobacklight:
                        if (mainApp.pref.getAutoBacklight() != isChecked) {
                            mainApp.pref.setAutoBacklight(isChecked);
                            mainApp.device.setBacklightLevel(null);
                        }
                        break;
                    case bool_common_shadowbacklight:
                        if (mainApp.pref.screen.shadowBacklight != isChecked) {
                            mainApp.pref.screen.shadowBacklight = isChecked;
                            mainApp.device.setBacklightLevel(null);
                        }
                        break;
                    // The regal flag notifies bAdapter after a change so that the rows are
                    // redrawn.
                    case bool_common_regal:
                        if (mainApp.pref.screen.regal != isChecked) {
                            mainApp.pref.screen.regal = isChecked;
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    case bool_status_longclick:
                        mainApp.pref.options.statusLongClick = isChecked;
                        break;
                    case bool_status_visible_percent:
                        // The status visibility flags work the other way from mask 8: a set bit
                        // hides the item. Example: with 0x0300, percent and pages both show
                        // unchecked, and checking percent clears 0x100, leaving 0x0200.
                        if ((mainApp.pref.options.progressLineParam & 256) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 256;
                            else
                                mainApp.pref.options.progressLineParam &= ~256;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_visible_pages:
                        if ((mainApp.pref.options.progressLineParam & 512) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 512;
                            else
                                mainApp.pref.options.progressLineParam &= ~512;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_visible_info:
                        if ((mainApp.pref.options.progressLineParam & 1024) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 1024;
                            else
                                mainApp.pref.options.progressLineParam &= ~1024;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_visible_battery:
                        if ((mainApp.pref.options.progressLineParam & 2048) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 2048;
                            else
                                mainApp.pref.options.progressLineParam &= ~2048;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case bool_status_visible_time:
                        if ((mainApp.pref.options.progressLineParam & 4096) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 4096;
                            else
                                mainApp.pref.options.progressLineParam &= ~4096;
                            mainApp.device.repaintStatus();
                        }
                        break;
                    // Minimal margins follow the same rule with mask 4: checked clears the bit.
                    case bool_status_minimal_margis:
                        if ((mainApp.pref.options.progressLineParam & 4) == 0 != isChecked) {
                            if (!isChecked)
                                mainApp.pref.options.progressLineParam |= 4;
                            else
                                mainApp.pref.options.progressLineParam &= ~4;
                            mainApp.device.repaintStatus();
                        }
                        break;

                    case bool_autosync_silent:
                        mainApp.pref.intopt.syncSilentifNoNetwork = isChecked;
                        break;

                    case bool_top100:
                        mainApp.pref.intopt.top100Add = isChecked;
                        break;
                    case bool_https:
                        mainApp.pref.intopt.networkUseHttps = isChecked;
                        break;
                    case bool_usecover:
                        mainApp.pref.options.dialogUseCover = isChecked;
                        break;
                    case bool_sync_webdavhttp1:
                        mainApp.pref.intopt.syncWebDAVUseHTTP1 = isChecked;
                        break;
                    case bool_sync_ftptls:
                        mainApp.pref.intopt.syncFTPTLS = isChecked;
                        break;

                    case bool_ttssimplemenu:
                        mainApp.pref.options.ttsSimpleMenu = isChecked;
                        break;
                    case bool_ttskeepbacklight:
                        mainApp.pref.options.ttsKeepBacklight = isChecked;
                        break;
                    case bool_ttssensor:
                        mainApp.pref.options.ttsUseMotion = isChecked;
                        break;
                    case bool_ttspinnedtimer:
                        mainApp.pref.options.ttsTimerPinned = isChecked;
                        break;
                    // Stored inverted: a checked switch stores false in ttsStopAfterTimer.
                    case bool_ttspauseinsteadstop:
                        mainApp.pref.options.ttsStopAfterTimer = !isChecked;
                        break;
                    case bool_ttsreadparagraph:
                        mainApp.pref.options.ttsReadAllParagraph = isChecked;
                        break;
                    case bool_ttsimage:
                        mainApp.pref.options.ttsImage = isChecked;
                        break;
                    // ttsAddBMK is an int. The switch writes 1 or 0, and only a stored 1 reads
                    // back as checked.
                    case bool_ttsselecttext:
                        mainApp.pref.options.ttsAddBMK = isChecked ? 1 : 0;
                        break;
                    // list_ttsVolOverride is bound here as a switch despite its prefix, and maps
                    // to ttsVolumeAsTrack.
                    case list_ttsVolOverride:
                        mainApp.pref.options.ttsVolumeAsTrack = isChecked;
                        break;

                    case bool_library_nomedia:
                        mainApp.pref.options.libraryUseNoMedia = isChecked;
                        break;
                    case bool_library_usealiase:
                        mainApp.pref.options.libraryUseAliases = isChecked;
                        break;
                    case bool_library_cyrfirst:
                        mainApp.pref.options.libraryCyrillicFirst = isChecked;
                        break;
                    case bool_font_bold_text:
                        // The bold and italic flags belong to the font record that
                        // getActiveProfileFont() returns now. With fontUnion changed, a different
                        // record may be affected.
                        if (mainApp.pref.getActiveProfileFont().font_bolds[0] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_bolds[0] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_bold_mono:
                        if (mainApp.pref.getActiveProfileFont().font_bolds[1] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_bolds[1] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_bold_flet:
                        if (mainApp.pref.getActiveProfileFont().font_bolds[3] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_bolds[3] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_bold_title:
                        if (mainApp.pref.getActiveProfileFont().font_bolds[2] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_bolds[2] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_bold_custom1:
                        if (mainApp.pref.getActiveProfileFont().font_bolds[4] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_bolds[4] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_bold_custom2:
                        if (mainApp.pref.getActiveProfileFont().font_bolds[5] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_bolds[5] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_text:
                        if (mainApp.pref.getActiveProfileFont().font_italics[0] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_italics[0] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_mono:
                        if (mainApp.pref.getActiveProfileFont().font_italics[1] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_italics[1] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_flet:
                        if (mainApp.pref.getActiveProfileFont().font_italics[3] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_italics[3] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_title:
                        if (mainApp.pref.getActiveProfileFont().font_italics[2] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_italics[2] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_custom1:
                        if (mainApp.pref.getActiveProfileFont().font_italics[4] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_italics[4] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_font_italic_custom2:
                        if (mainApp.pref.getActiveProfileFont().font_italics[5] != isChecked) {
                            mainApp.pref.getActiveProfileFont().font_italics[5] = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;

                    // The cleartype flag belongs to the active font record, like the bold and
                    // italic flags above.
                    case bool_font_cleartype:
                        if (mainApp.pref.getActiveProfileFont().cleartype != isChecked) {
                            mainApp.pref.getActiveProfileFont().cleartype = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;

                    // The highlight styles are addressed by number: 1 bold, 2 italic, 3 bold
                    // italic and 4 code, as the cases pair them. Each change uses
                    // setNewProfile(false).
                    case bool_text_highlightbold:
                        if (mainApp.pref.getHighlightStyle(1) != isChecked) {
                            mainApp.pref.setHighlightStyle(1, isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;

                    case bool_text_highlightbolditalic:
                        if (mainApp.pref.getHighlightStyle(3) != isChecked) {
                            mainApp.pref.setHighlightStyle(3, isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;

                    case bool_text_highlightcode:
                        if (mainApp.pref.getHighlightStyle(4) != isChecked) {
                            mainApp.pref.setHighlightStyle(4, isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;

                    case bool_text_highlightitalic:
                        if (mainApp.pref.getHighlightStyle(2) != isChecked) {
                            mainApp.pref.setHighlightStyle(2, isChecked);
                            mainApp.book.setNewProfile(false);
                        }
                        break;

                    // Changing a font source reloads the font list. For system fonts the rows are
                    // also refreshed.
                    case bool_font_noto:
                        if (mainApp.pref.options.useFontsNoto != isChecked) {
                            mainApp.pref.options.useFontsNoto = isChecked;
                            mainApp.book.reloadFontList();
                        }
                        break;
                    case bool_font_system:
                        if (mainApp.pref.options.useFontsSystem != isChecked) {
                            mainApp.pref.options.useFontsSystem = isChecked;
                            mainApp.book.reloadFontList();
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    // getUseStatusBackColor is an int, and any non-zero value shows as checked;
                    // the switch writes 1 or 0. List ordinal 239 writes the same value, so a list
                    // choice above 1 still shows this switch as checked. The interface colors are
                    // re-applied with the stored statusBarUseMenuColor.
                    case bool_color_usestatusback:
                        if ((mainApp.pref.getUseStatusBackColor() != 0) != isChecked) {
                            mainApp.pref.setUseStatusBackColor(isChecked ? 1 : 0);
                            mainApp.device.repaintStatus();
                            APIWrap.changeInterfaceColor(mainApp.mainActivity, mainApp.pref.options.statusBarUseMenuColor);
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Texture X and Y are bits 0 and 1 of the background mode, stored inverted so
                    // that checked clears the bit. Example: mode 0x23 with X checked becomes 0x22.
                    case bool_color_texturemodeX:
                        if (((mainApp.pref.getBackgroundMode() & 1) == 0) != isChecked) {
                            mainApp.pref.setBackgroundMode((isChecked) ? (mainApp.pref.getBackgroundMode() & ~1) : (mainApp.pref.getBackgroundMode() | 1));
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_color_texturemodeY:
                        if (((mainApp.pref.getBackgroundMode() & 2) == 0) != isChecked) {
                            mainApp.pref.setBackgroundMode((isChecked) ? (mainApp.pref.getBackgroundMode() & ~2) : (mainApp.pref.getBackgroundMode() | 2));
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    // fontUnion is stored before setActiveProfileFont, so the active font record
                    // is chosen under the new setting. The margin union case below does the same
                    // with setActiveProfileMargins.
                    case bool_font_union:
                        if (mainApp.pref.profile.fontUnion != isChecked) {
                            mainApp.pref.profile.fontUnion = isChecked;
                            mainApp.pref.setActiveProfileFont();
                            mainApp.book.setNewProfile();
                        }
                        break;
                    // The backlight union flag is only stored; nothing is redrawn.
                    case bool_backlight_union:
                        if (mainApp.pref.screen.unionBacklight != isChecked) {
                            mainApp.pref.screen.unionBacklight = isChecked;
                        }
                        break;
                    case bool_margin_union:
                        if (mainApp.pref.profile.marginUnion != isChecked) {
                            mainApp.pref.profile.marginUnion = isChecked;
                            mainApp.pref.setActiveProfileMargins();
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_usenightfilter:
                        if (mainApp.pref.options.useNightFiler != isChecked) {
                            mainApp.pref.options.useNightFiler = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    // The percent flag belongs to whichever margin record getActiveProfileMargins
                    // returns now, which depends on the margin union setting.
                    case bool_margins_percent:
                        if (mainApp.pref.getActiveProfileMargins().marginInPercent != isChecked) {
                            mainApp.pref.getActiveProfileMargins().marginInPercent = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_ttsvolctrl:
                        if (mainApp.pref.options.ttsVolumeControl != isChecked)
                            mainApp.pref.options.ttsVolumeControl = isChecked;
                        break;
                    case bool_page_handingpunctuation:
                        if (mainApp.pref.profile.prf.handingPunctuation != isChecked) {
                            mainApp.pref.profile.prf.handingPunctuation = isChecked;
                            mainApp.book.setNewProfile();
                        }
                        break;

                    case bool_pagesizereal:
                        // realCalcPages is compared and stored as 1 or 0, like useNotch. The
                        // options are pushed to the book before the reload result is set, so the
                        // reload after the dialog closes sees the new paging mode.
                        if (mainApp.pref.options.realCalcPages != (isChecked ? 1 : 0)) {
                            mainApp.pref.options.realCalcPages = (isChecked ? 1 : 0);
                            mainApp.book.updateOptionsParameters();

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                            bAdapter.notifyDataSetChanged();
                        }
                        break;

                    case bool_controls_horizontalswipe:
                        if (mainApp.pref.taps.horizontalSwipeDisable != isChecked) {
                            mainApp.pref.taps.horizontalSwipeDisable = isChecked;
                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    // A change to the full-screen skin flag recreates the activity and then
                    // rebuilds the profile.
                    case bool_color_fullskin:
                        if (mainApp.pref.options.useFullscreenSkin != isChecked) {
                            mainApp.pref.options.useFullscreenSkin = isChecked;
                            mainApp.device.recreateActivity();
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case bool_style_italiccolor:
                        if (mainApp.pref.bookCSS.overrideItalic != isChecked) {
                            mainApp.pref.bookCSS.overrideItalic = isChecked;
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_style_boldcolor:
                        if (mainApp.pref.bookCSS.overrideBold != isChecked) {
                            mainApp.pref.bookCSS.overrideBold = isChecked;
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_style_italicboldcolor:
                        if (mainApp.pref.bookCSS.overrideItalicBold != isChecked) {
                            mainApp.pref.bookCSS.overrideItalicBold = isChecked;
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    case bool_style_codecolor:
                        if (mainApp.pref.bookCSS.overrideCode != isChecked) {
                            mainApp.pref.bookCSS.overrideCode = isChecked;
                            mainApp.book.setNewProfile(false);
                        }
                        break;
                    // The pinch, long-tap link and profile autosave flags are stored without any
                    // refresh.
                    case bool_control_pinchfontsize:
                        if (mainApp.pref.options.pinchFontSize != isChecked) {
                            mainApp.pref.options.pinchFontSize = isChecked;
                        }
                        break;
                    case bool_control_longtapforlink:
                        if (mainApp.pref.options.openLinkLongTap != isChecked) {
                            mainApp.pref.options.openLinkLongTap = isChecked;
                        }
                        break;
                    // The side backlight ints are shared with list ordinals 469–472. Any non-zero
                    // value reads as checked, and a toggle writes 1 or 0, replacing whatever list
                    // value was there.
                    case bool_control_sidebacklightLeft:
                        if ((mainApp.pref.options.sideBacklightLeft != 0) != isChecked) {
                            mainApp.pref.options.sideBacklightLeft = isChecked ? 1 : 0;
                        }
                        break;
                    case bool_control_sidebacklightRight:
                        if ((mainApp.pref.options.sideBacklightRight != 0) != isChecked) {
                            mainApp.pref.options.sideBacklightRight = isChecked ? 1 : 0;
                        }
                        break;
                    case bool_profile_autosave:
                        if (mainApp.pref.options.autosaveProfiles != isChecked) {
                            mainApp.pref.options.autosaveProfiles = isChecked;
                        }
                        break;
                    // The per-format CSS flags from here on request a book reload on the main
                    // dialog when they change. Nothing is reloaded until it closes.
                    case books_fb2_table:
                        if (mainApp.pref.bookCSS.cssFB2Tables != isChecked) {
                            mainApp.pref.bookCSS.cssFB2Tables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_vmargin:
                        if (mainApp.pref.bookCSS.cssFB2VMargin != isChecked) {
                            mainApp.pref.bookCSS.cssFB2VMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_hmargin:
                        if (mainApp.pref.bookCSS.cssFB2HMargin != isChecked) {
                            mainApp.pref.bookCSS.cssFB2HMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_fontsize:
                        if (mainApp.pref.bookCSS.cssFB2FontSize != isChecked) {
                            mainApp.pref.bookCSS.cssFB2FontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_indent:
                        if (mainApp.pref.bookCSS.cssFB2Indent != isChecked) {
                            mainApp.pref.bookCSS.cssFB2Indent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_css_justify:
                        if (mainApp.pref.bookCSS.cssFB2Justify != isChecked) {
                            mainApp.pref.bookCSS.cssFB2Justify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_disable_color:
                        // The disable-color flags for EPUB, HTML and CHM are stored inverted. The
                        // switch reads as "use color", so a checked switch stores false. The other
                        // book CSS flags below, except fb2 all-series, keep the switch's own sense.
                        if (mainApp.pref.bookCSS.cssEPUBDisColor != !isChecked) {
                            mainApp.pref.bookCSS.cssEPUBDisColor = !isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_table:
                        if (mainApp.pref.bookCSS.cssEPUBTables != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBTables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_vmargin:
                        if (mainApp.pref.bookCSS.cssEPUBVMargin != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBVMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_hmargin:
                        if (mainApp.pref.bookCSS.cssEPUBHMargin != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBHMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_fontsize:
                        if (mainApp.pref.bookCSS.cssEPUBFontSize != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBFontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_indent:
                        if (mainApp.pref.bookCSS.cssEPUBIndent != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBIndent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_epub_css_justify:
                        if (mainApp.pref.bookCSS.cssEPUBJustify != isChecked) {
                            mainApp.pref.bookCSS.cssEPUBJustify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_disable_color:
                        if (mainApp.pref.bookCSS.cssHTMLDisColor != !isChecked) {
                            mainApp.pref.bookCSS.cssHTMLDisColor = !isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_table:
                        if (mainApp.pref.bookCSS.cssHTMLTables != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLTables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_vmargin:
                        if (mainApp.pref.bookCSS.cssHTMLVMargin != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLVMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_hmargin:
                        if (mainApp.pref.bookCSS.cssHTMLHMargin != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLHMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_fontsize:
                        if (mainApp.pref.bookCSS.cssHTMLFontSize != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLFontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_indent:
                        if (mainApp.pref.bookCSS.cssHTMLIndent != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLIndent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_html_css_justify:
                        if (mainApp.pref.bookCSS.cssHTMLJustify != isChecked) {
                            mainApp.pref.bookCSS.cssHTMLJustify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_disable_color:
                        if (mainApp.pref.bookCSS.cssCHMDisColor != !isChecked) {
                            mainApp.pref.bookCSS.cssCHMDisColor = !isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_table:
                        if (mainApp.pref.bookCSS.cssCHMTables != isChecked) {
                            mainApp.pref.bookCSS.cssCHMTables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_vmargin:
                        if (mainApp.pref.bookCSS.cssCHMVMargin != isChecked) {
                            mainApp.pref.bookCSS.cssCHMVMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_hmargin:
                        if (mainApp.pref.bookCSS.cssCHMHMargin != isChecked) {
                            mainApp.pref.bookCSS.cssCHMHMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_fontsize:
                        if (mainApp.pref.bookCSS.cssCHMFontSize != isChecked) {
                            mainApp.pref.bookCSS.cssCHMFontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_indent:
                        if (mainApp.pref.bookCSS.cssCHMIndent != isChecked) {
                            mainApp.pref.bookCSS.cssCHMIndent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_chm_css_justify:
                        if (mainApp.pref.bookCSS.cssCHMJustify != isChecked) {
                            mainApp.pref.bookCSS.cssCHMJustify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_table:
                        if (mainApp.pref.bookCSS.cssOfficeTables != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeTables = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_vmargin:
                        if (mainApp.pref.bookCSS.cssOfficeVMargin != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeVMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_hmargin:
                        if (mainApp.pref.bookCSS.cssOfficeHMargin != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeHMargin = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_fontsize:
                        if (mainApp.pref.bookCSS.cssOfficeFontSize != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeFontSize = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_indent:
                        if (mainApp.pref.bookCSS.cssOfficeIndent != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeIndent = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_office_css_justify:
                        if (mainApp.pref.bookCSS.cssOfficeJustify != isChecked) {
                            mainApp.pref.bookCSS.cssOfficeJustify = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    // The inverse styles flag also asks for a book reload rather than a profile
                    // rebuild.
                    case books_inverse_styles:
                        if (mainApp.pref.bookCSS.enableInverseStyles != isChecked) {
                            mainApp.pref.bookCSS.enableInverseStyles = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;


                    // englishIdent lives in profile.prf, yet its change requests a book reload
                    // instead of calling setNewProfile.
                    case books_nullable_textident:
                        if (mainApp.pref.profile.prf.englishIdent != isChecked) {
                            mainApp.pref.profile.prf.englishIdent = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_usesofthyphen:
                        if (mainApp.pref.bookCSS.useSoftHyphen != isChecked) {
                            mainApp.pref.bookCSS.useSoftHyphen = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_usetopfirst:
                        if (mainApp.pref.bookCSS.useTopMarginForFirstItem != isChecked) {
                            mainApp.pref.bookCSS.useTopMarginForFirstItem = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    case books_fb2_subtitle:
                        if (mainApp.pref.bookCSS.enableFB2Subtitles != isChecked) {
                            mainApp.pref.bookCSS.enableFB2Subtitles = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    // The condition holds exactly when the stored flag equals the checked state,
                    // and then the opposite is written. The flag therefore stays the inverse of
                    // the switch.
                    case books_fb2_allseries:
                        if (mainApp.pref.bookCSS.enableFB2AllSeries == isChecked) {
                            mainApp.pref.bookCSS.enableFB2AllSeries = !isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                    // Enabling FB2 CSS also refreshes rows through bAdapter, besides requesting
                    // the reload.
                    case books_fb2_css_enable:
                        if (mainApp.pref.bookCSS.enableFB2CSS != isChecked) {
                            mainApp.pref.bookCSS.enableFB2CSS = isChecked;
                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;

                            bAdapter.notifyDataSetChanged();
                        }
                        break;
                    case books_notesup:
                        if (mainApp.pref.bookCSS.notesUp != isChecked) {
                            mainApp.pref.bookCSS.notesUp = isChecked;

                            TBaseDialog cd = mainApp.getBaseDialog();
                            if (cd != null) cd.resultAfterClose = TBaseDialog.SETTINGS_RESULT.reloadbook;
                        }
                        break;
                }
            }
        });
    }


	/**
	 * Binds or refreshes a spinner-and-button row. The label and listeners are set only when
	 * firstTime is true, but the button's enabled state is recomputed on every call from the slot
	 * chosen in the temporary profile. Slots are numbered from 1, hence the - 1 when indexing
	 * existProfile.
	 */
	public ViewGroup loadActionList(boolean firstTime,
									   ViewGroup v, int str, OPTIONS_TYPE type, BaseAdapter adapter) {
		Button button = v.findViewById(R.id.buttonAction);
		Spinner spinner = v.findViewById(R.id.spinner1);

		if (firstTime) {
			TextView tv = v.findViewById(R.id.label1);
			tv.setText(str);

			initActionList(spinner, button, type, adapter);
		}

		switch (type) {
			case profiles_clear:
				// Clear is enabled only when the slot is not the last loaded profile and
				// existProfile marks it as saved. Example: with profile 2 loaded, choosing slot 2
				// disables Clear, and choosing an existing slot 3 enables it.
				button.setEnabled((mainApp.pref.intopt.lastLoadedProfile.getValue() == mainApp.pref.tempProfile.profile_clear) || !mainApp.pref.tempProfile.existProfile[mainApp.pref.tempProfile.profile_clear - 1]?false:true);
				// setSettingsColorForView chooses the accent or disabled color from the button's
				// new state, so it must follow setEnabled.
				setSettingsColorForView(button, false);
				break;
			case profiles_load:
				// Load is enabled only for a slot that existProfile marks as saved; Save is always
				// enabled.
				button.setEnabled(mainApp.pref.tempProfile.existProfile[mainApp.pref.tempProfile.profile_load - 1]);
				setSettingsColorForView(button, false);
				break;
			case profiles_save:
				button.setEnabled(true);
				setSettingsColorForView(button, false);
				break;
		}

		return v;
	}

	/**
	 * Same binding for a plain action button without a spinner. Later calls change nothing.
	 */
	public ViewGroup loadAction(boolean firstTime,
								   ViewGroup v, int str, OPTIONS_TYPE type, BaseAdapter adapter) {

		if (firstTime) {
			TextView tv = v.findViewById(R.id.label1);
			tv.setText(str);

			initAction(v.findViewById(R.id.buttonAction), type, adapter);
		}

		return v;
	}

	/**
	 * These id-based overloads look the row up in customView and hand it to the ViewGroup versions
	 * further down.
	 */
	public Switch loadBoolean(boolean firstTime, int id, int str, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled en, BaseAdapter adapter) {
		return loadBoolean(firstTime, (ViewGroup) customView.findViewById(id), str, type, en, adapter);
	}

	public ViewGroup loadColor(boolean firstTime, int id, int str, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled en, BaseAdapter adapter) {
		return loadColor(firstTime, (ViewGroup) customView.findViewById(id), str, type, en, adapter);
	}

	public ViewGroup loadFloat(boolean firstTime, int id, int str, OPTIONS_TYPE type, float min, float max, int inc) {
		return loadFloat(firstTime, (ViewGroup) customView.findViewById(id), str, type, min, max, inc);
	}

	public ViewGroup loadInteger(boolean firstTime, int id, int str, OPTIONS_TYPE type, int min, int max, int inc) {
		return loadInteger(firstTime, (ViewGroup) customView.findViewById(id), str, type, min, max, inc);
	}

	/**
	 * Shows one search hit: its title, a folder icon for directory entries or a settings icon
	 * otherwise, and the path of parent titles. A null key clears all three views.
	 */
	public ViewGroup loadSearchResult(boolean firstTime, ViewGroup vv, ListSettingsBaseType key) {
		TextView titleView = vv.findViewById(R.id.label1);
		TextView pathView = vv.findViewById(R.id.label2);
		MenuButton bt = vv.findViewById(R.id.expandable_icon);

		if (key != null) {
			titleView.setText(key.title);
			if (key.kind == ListSettingsBaseType.OPTIONS_SHORT.tDir)
				bt.setText(R.string.font_icon_folder);
			else
				bt.setText(R.string.font_icon_settings);

			// build the path of parent titles above this entry
			String path = "/";
			// Walks up the parents and prepends each title. Example: an entry under "B" under "A"
			// shows "/A/B/", and a top-level entry shows "/". The entry's own title is not part of
			// the path.
			key = key.parent;
			while (key != null) {
				path = "/"+getString(key.title)+path;
				key = key.parent;
			}
			pathView.setText(path);
		} else {
			titleView.setText(null);
			pathView.setText(null);
			bt.setText(null);
		}

		return vv;
	}

	public ViewGroup loadSpinnerForFont(boolean firstTime, int id, int str, OPTIONS_TYPE type) {
		return loadSpinnerForFont(firstTime, (ViewGroup) customView.findViewById(id), str, type);
	}

	public ViewGroup loadSpinnerForList(boolean firstTime, int id, int str, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enable, BaseAdapter adapter) {
		return loadSpinnerForList(firstTime, (ViewGroup) customView.findViewById(id), str, type, enable, adapter);
	}

	public ViewGroup loadSpinnerForSkin(boolean firstTime, int id, int str, OPTIONS_TYPE type, BaseAdapter adapter) {
		return loadSpinnerForSkin(firstTime, (ViewGroup) customView.findViewById(id), str, type, adapter);
	}

	public ViewGroup loadString(boolean firstTime, int id, int str, OPTIONS_TYPE type) {
		return loadString(firstTime, (ViewGroup) customView.findViewById(id), str, type);
	}

	/**
	 * The enabled state is applied to the label and spinner before the row is bound or refreshed.
	 */
	public ViewGroup loadSpinnerForPath(boolean firstTime, ViewGroup v, int str, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enable) {
		Spinner spinner = v.findViewById(R.id.spinner1);
		if (spinner != null && spinnerTouch != null)
			spinner.setOnTouchListener(spinnerTouch);

		TextView tv = v.findViewById(R.id.label1);
		// A null enable callback counts as enabled.
		boolean en = enable == null || enable.isEnabled();
		tv.setEnabled(en);
		spinner.setEnabled(en);
		tv.setEnabled(en);

		return loadSpinnerForPath(firstTime, v, str, type);
	}

	/**
	 * Fills the about or third-party text from HTML. The about text lists the app fingerprint, a
	 * device-specific about string, memory figures, device capabilities, device info, brand and
	 * screen size, then the total reading and TTS times. Failures while reading memory or screen
	 * size are printed and skipped.
	 */
	public ViewGroup loadText(boolean firstTime,
								 ViewGroup v, OPTIONS_TYPE type) {
		TextView tv = v.findViewById(R.id.label1);

		switch (type) {
			case text_about:
				String aboutText;

				if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
					aboutText = "v" + getApplicationFingerprint(getContext()) + "<br>" + getString(R.string.aboutAppOnyx);
				} else {
					aboutText = "v" + getApplicationFingerprint(getContext()) + "<br>" + getString(R.string.aboutApp);
				}

				try {
					Runtime rt = Runtime.getRuntime();
					// Memory is shown in KiB by shifting bytes right by 10, in the order max, free
					// and total. Example: a heap limit of 268435456 bytes prints as 262144.
					aboutText += String.format("<br>Memory: %d/%d/%d", rt.maxMemory() >> 10, rt.freeMemory() >> 10, rt.totalMemory() >> 10);

					if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
						aboutText += "<br>Backlight: " + ((mainApp.device.supportBackLight)?"1":"0");
						aboutText += "<br>SnowField: " + ((mainApp.device.eink.isDeviceRegalSupport)?"1":"0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// TTS, accelerometer and G-sensor are listed only when present, and touch only
				// when absent.
				if (mainApp.device.supportTTS) aboutText += "<br>TTS: 1";
				if (mainApp.device.supportAccelerometer) aboutText += "<br>Accelerometer: 1";
				if (mainApp.device.supportOrientation) aboutText += "<br>G-Sensor: 1";
				if (!mainApp.device.supportTouch) aboutText += "<br>Touch: 0";

				aboutText += "<br>" + mainApp.device.getDeviceInfo();
				aboutText += "<br>" +  mainApp.device.getDeviceBrand();
				try {
					aboutText += "<br>" +  mainApp.device.getDPScreenSize();
				} catch (Exception e) {
					e.printStackTrace();
				}

				aboutText += "<br><br>" + getString(R.string.message_reading_time) +  ": " +
						finit.getFormattedInterval(mainApp.pref.intopt.allReadTime, false);
				// TTS time is added only when some has been recorded.
				if (mainApp.pref.intopt.allTTSTime > 0) {
					aboutText += "<br><br>" + getString(R.string.message_tts_time) +  ": " +
							finit.getFormattedInterval(mainApp.pref.intopt.allTTSTime, false);
				}
				tv.setText(Html.fromHtml(aboutText));
				break;
			case text_third:
				tv.setText(Html.fromHtml(getString(R.string.aboutCode)));
				break;
		}

		return v;
	}

	// color section
	protected int realReadColor(OPTIONS_TYPE type) {
		// Reads the stored color for a color type. This value feeds the edit field, the swatch,
		// the picker's start color and realUpdateColor's change check. Unknown types give 0.
		switch (type) {
            case color_text:
                return mainApp.pref.getTextColor();
            case color_back:
                return mainApp.pref.getBackColor();
			case color_link:
				return mainApp.pref.getLinkColor();
			case color_bold:
				return mainApp.pref.getBoldColor();
			case color_italic:
				return mainApp.pref.getItalicColor();
			case color_bolditalic:
				return mainApp.pref.getBoldItalicColor();
			case color_code:
				return mainApp.pref.getCodeColor();
			case color_select:
				return mainApp.pref.profile.selectionColor[0];
			case color_find:
				return mainApp.pref.profile.selectionColor[1];
			case color_flet:
				return mainApp.pref.getFLetColor();
			case color_title:
				return mainApp.pref.getTitleColor();
			case color_status:
				return mainApp.pref.getStatusColor();
			case color_statusback:
				// The status background is read with getStatusBackColor(true).
				return mainApp.pref.getStatusBackColor(true);
			case color_line:
				return mainApp.pref.getLineColor();
        }
		return 0;
	}

	/**
	 * Shows the stored color as six hex digits. If the watcher is already attached, this setText
	 * passes through it; the parsed value then equals a stored color without alpha bits, so
	 * nothing is written.
	 */
	protected void setInitColorValue(EditText h, OPTIONS_TYPE type) {

		h.setText(colorToHex(realReadColor(type)));
		h.setHintTextColor(menuDisableColor);
	}
	// end color section

	// float section
	void setInitFloatValue(EditText h, OPTIONS_TYPE type) {
		// setText fires the float watcher when one is attached, and the value equals the stored
		// one, so nothing is written.
		h.setText(Float.toString(getCurrentFloat(type)));
	}
	// end float section

	// integer section
	void setInitIntegerValue(EditText h, OPTIONS_TYPE type) {
		// When called on refresh, setText passes through the attached watcher, which finds the
		// value unchanged and writes nothing.
		h.setText(Integer.toString(getCurrentInteger(type)));
	}
	// end integer section

	// font section
	void setInitFontSpinnerValue(Spinner s) {
		// Selects the stored font name in the adapter. A name missing from listFont gives position
		// -1 and falls back to entry 0.
		int res = 0;
		FontArrayAdapter adapter = (FontArrayAdapter) s.getAdapter();

		switch (adapter.typeFont) {
			case fonts_text:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont().font_names[0]);
				break;
			case fonts_mono:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont().font_names[1]);
				break;
			case fonts_title:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont().font_names[2]);
				break;
			case fonts_flet:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont().font_names[3]);
				break;
			case fonts_custom1:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont().font_names[4]);
				break;
			case fonts_custom2:
				res = adapter.getPosition(mainApp.pref.getActiveProfileFont().font_names[5]);
				break;
			case fonts_status:
				res = adapter.getPosition(mainApp.pref.options.statusFont);
				break;
		}

		s.setSelection((res >= 0) ? res : 0);
	}
	// end font section


    void setInitListSpinnerValue(Spinner list) {
        // Reads the stored value for the list's ordinal and selects the entry whose int value
        // matches. Ordinals with no case here select entry 0.
        ListArrayAdapter adapter = (ListArrayAdapter) list.getAdapter();
        // the cases are ordinals of the adapter's list type
        final int type = adapter.typeList.ordinal();
        int tmpValue;

        switch (type) {
            case 0:
                tmpValue = mainApp.pref.tempProfile.profile_save;
                break;
            case 1:
                tmpValue = mainApp.pref.tempProfile.profile_load;
                break;
            case 2:
                tmpValue = mainApp.pref.tempProfile.profile_clear;
                break;

            // style font, the case selects the style index
            case 332:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].font.getValue();
                break;
            case 333:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].font.getValue();
                break;
            case 334:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].font.getValue();
                break;
            case 335:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].font.getValue();
                break;
            // Author (337) and sequence (338) map to styles 4 and 5, while cite (336) maps to 6.
            // The handler's fall-through order produces the same mapping, and the other style
            // blocks repeat it.
            case 337:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].font.getValue();
                break;
            case 338:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].font.getValue();
                break;
            case 336:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].font.getValue();
                break;
            case 339:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].font.getValue();
                break;
            case 340:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].font.getValue();
                break;
            case 341:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].font.getValue();
                break;
            case 342:
                // Style 10 is used only by the indent list (467), so the notes entries of font,
                // hyphenation, margins and color jump from 9 or 8 to 11.
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].font.getValue();
                break;

            // style size
            case 343:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].size.getValue();
                break;
            case 344:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].size.getValue();
                break;
            case 345:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].size.getValue();
                break;
            case 346:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].size.getValue();
                break;
            case 348:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].size.getValue();
                break;
            case 349:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].size.getValue();
                break;
            case 347:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].size.getValue();
                break;
            case 350:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].size.getValue();
                break;
            case 351:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].size.getValue();
                break;
            case 352:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].size.getValue();
                break;

            // style justify
            case 353:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].just.getValue();
                break;
            case 354:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].just.getValue();
                break;
            case 355:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].just.getValue();
                break;
            case 356:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].just.getValue();
                break;
            case 358:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].just.getValue();
                break;
            case 359:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].just.getValue();
                break;
            case 357:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].just.getValue();
                break;
            case 360:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].just.getValue();
                break;
            case 361:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].just.getValue();
                break;

            // style justify of the last line
            case 362:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].justlast.getValue();
                break;
            case 363:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].justlast.getValue();
                break;
            case 364:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].justlast.getValue();
                break;
            case 365:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].justlast.getValue();
                break;
            case 367:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].justlast.getValue();
                break;
            case 368:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].justlast.getValue();
                break;
            case 366:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].justlast.getValue();
                break;
            case 369:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].justlast.getValue();
                break;
            case 370:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].justlast.getValue();
                break;

            // style bold
            case 371:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].bold.getValue();
                break;
            case 372:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].bold.getValue();
                break;
            case 373:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].bold.getValue();
                break;
            case 374:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].bold.getValue();
                break;
            case 376:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].bold.getValue();
                break;
            case 377:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].bold.getValue();
                break;
            case 375:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].bold.getValue();
                break;
            case 378:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].bold.getValue();
                break;
            case 379:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].bold.getValue();
                break;
            case 380:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].bold.getValue();
                break;

            // style italic
            case 381:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].italic.getValue();
                break;
            case 382:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].italic.getValue();
                break;
            case 383:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].italic.getValue();
                break;
            case 384:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].italic.getValue();
                break;
            case 386:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].italic.getValue();
                break;
            case 387:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].italic.getValue();
                break;
            case 385:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].italic.getValue();
                break;
            case 388:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].italic.getValue();
                break;
            case 389:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].italic.getValue();
                break;
            case 390:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].italic.getValue();
                break;

            // style letter spacing
            case 391:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].razr.getValue();
                break;
            case 392:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].razr.getValue();
                break;
            case 393:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].razr.getValue();
                break;
            case 394:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].razr.getValue();
                break;
            case 396:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].razr.getValue();
                break;
            case 397:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].razr.getValue();
                break;
            case 395:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].razr.getValue();
                break;
            case 398:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].razr.getValue();
                break;
            case 399:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].razr.getValue();
                break;

            // style shadow
            case 400:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].shadow.getValue();
                break;
            case 401:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].shadow.getValue();
                break;
            case 402:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].shadow.getValue();
                break;
            case 403:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].shadow.getValue();
                break;
            case 405:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].shadow.getValue();
                break;
            case 406:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].shadow.getValue();
                break;
            case 404:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].shadow.getValue();
                break;
            case 407:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].shadow.getValue();
                break;
            case 408:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].shadow.getValue();
                break;
            case 409:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].shadow.getValue();
                break;

            // style hyphenation
            case 410:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].hyph.getValue();
                break;
            case 411:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].hyph.getValue();
                break;
            case 412:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].hyph.getValue();
                break;
            case 413:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].hyph.getValue();
                break;
            case 415:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].hyph.getValue();
                break;
            case 416:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].hyph.getValue();
                break;
            case 414:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].hyph.getValue();
                break;
            case 417:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].hyph.getValue();
                break;
            case 418:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].hyph.getValue();
                break;
            case 419:
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].hyph.getValue();
                break;

            // style top margin
            case 420:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].top.getValue();
                break;
            case 421:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].top.getValue();
                break;
            case 422:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].top.getValue();
                break;
            case 423:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].top.getValue();
                break;
            case 425:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].top.getValue();
                break;
            case 426:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].top.getValue();
                break;
            case 424:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].top.getValue();
                break;
            case 427:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].top.getValue();
                break;
            case 428:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].top.getValue();
                break;

            // style bottom margin
            case 429:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].bottom.getValue();
                break;
            case 430:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].bottom.getValue();
                break;
            case 431:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].bottom.getValue();
                break;
            case 432:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].bottom.getValue();
                break;
            case 434:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].bottom.getValue();
                break;
            case 435:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].bottom.getValue();
                break;
            case 433:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].bottom.getValue();
                break;
            case 436:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].bottom.getValue();
                break;
            case 437:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].bottom.getValue();
                break;

            // style left margin
            case 438:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].left.getValue();
                break;
            case 439:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].left.getValue();
                break;
            case 440:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].left.getValue();
                break;
            case 441:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].left.getValue();
                break;
            case 443:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].left.getValue();
                break;
            case 444:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].left.getValue();
                break;
            case 442:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].left.getValue();
                break;
            case 445:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].left.getValue();
                break;
            case 446:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].left.getValue();
                break;
            case 447:
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].left.getValue();
                break;

            // style right margin
            case 448:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].right.getValue();
                break;
            case 449:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].right.getValue();
                break;
            case 450:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].right.getValue();
                break;
            case 451:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].right.getValue();
                break;
            case 453:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].right.getValue();
                break;
            case 454:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].right.getValue();
                break;
            case 452:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].right.getValue();
                break;
            case 455:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].right.getValue();
                break;
            case 456:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].right.getValue();
                break;
            case 457:
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].right.getValue();
                break;

            // style indent
            case 458:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].indent.getValue();
                break;
            case 459:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].indent.getValue();
                break;
            case 460:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].indent.getValue();
                break;
            case 461:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].indent.getValue();
                break;
            case 463:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].indent.getValue();
                break;
            case 464:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].indent.getValue();
                break;
            case 462:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].indent.getValue();
                break;
            case 465:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].indent.getValue();
                break;
            case 466:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].indent.getValue();
                break;
            case 467:
                tmpValue = mainApp.pref.bookCSS.arrStyles[10].indent.getValue();
                break;
            case 468:
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].indent.getValue();
                break;

            // style color
            case 473:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].color.getValue();
                break;
            case 474:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].color.getValue();
                break;
            case 475:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].color.getValue();
                break;
            case 476:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].color.getValue();
                break;
            case 478:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].color.getValue();
                break;
            case 479:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].color.getValue();
                break;
            case 477:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].color.getValue();
                break;
            case 480:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].color.getValue();
                break;
            case 481:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].color.getValue();
                break;
            case 482:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].color.getValue();
                break;
            case 483:
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].color.getValue();
                break;

            // 484 reads bits 8–15 of selectionColor[5], the reverse of the handler's write.
            case 484:
                tmpValue = (mainApp.pref.profile.selectionColor[5] & 0xff00) >> 8;
                break;
            case 256:
                tmpValue = mainApp.pref.options.rotate_current;
                break;
            case 240:
                tmpValue = mainApp.pref.options.useDoubleTap;
                break;
            case 245:
                tmpValue = mainApp.pref.options.ttsPause;
                break;
            case 242:
                tmpValue = mainApp.pref.options.longTapMode;
                break;
            // The cite line styles read the low four bits of their byte of underlineStyle; 275 and
            // 276 shift first.
            case 274:
                tmpValue = mainApp.pref.profile.underlineStyle & 0xF;
                break;
            case 227:
                tmpValue = mainApp.pref.options.autoTwoColumns;
                break;
            case 231:
                tmpValue = mainApp.pref.options.useStatus;
                break;
            case 238:
                tmpValue = mainApp.pref.options.infoHeader.ordinal();
                break;
            case 237:
                tmpValue = mainApp.pref.options.infoStatus.ordinal();
                break;
            case 232:
                tmpValue = mainApp.pref.options.useProgress;
                break;
            case 255:
                tmpValue = mainApp.pref.screen.backlightHardwareMin;
                break;
            case 254:
                tmpValue = mainApp.pref.screen.keepBacklight;
                break;
            // 233 reads bits 16–17 of progressLineParam, and 235 reads bits 4–6 of the background
            // mode.
            case 233:
                tmpValue = (mainApp.pref.options.progressLineParam & 0x030000) >> 16;
                break;
            case 239:
                tmpValue = mainApp.pref.getUseStatusBackColor();
                break;
            case 230:
                tmpValue = mainApp.pref.options.useHeader;
                break;
            case 235:
                tmpValue = (mainApp.pref.getBackgroundMode() & 0x070) >> 4;
                break;
            case 236:
                tmpValue = mainApp.pref.profile.prf.first_letter_mode;
                break;
            // The natural and temperature lists of one side read the same field.
            case 469:
            case 471:
                tmpValue = mainApp.pref.options.sideBacklightLeft;
                break;
            case 470:
            case 472:
                tmpValue = mainApp.pref.options.sideBacklightRight;
                break;
            case 228:
                tmpValue = mainApp.pref.options.getNotesOnPageOptions();
                break;
            case 229:
                tmpValue = mainApp.pref.options.pageSize;
                break;
            case 234:
                tmpValue = mainApp.pref.options.imageScale;
                break;

            case 241:
                tmpValue = mainApp.pref.taps.verticalSwipe;
                break;

            case 220:
                // getActiveProfileFont() is called separately in each of these six cases.
                // font_spacewidths must hold at least six entries for 225.
                tmpValue = mainApp.pref.getActiveProfileFont().font_spacewidths[0];
                break;
            case 221:
                tmpValue = mainApp.pref.getActiveProfileFont().font_spacewidths[1];
                break;
            case 222:
                tmpValue = mainApp.pref.getActiveProfileFont().font_spacewidths[2];
                break;
            case 223:
                tmpValue = mainApp.pref.getActiveProfileFont().font_spacewidths[3];
                break;
            case 224:
                tmpValue = mainApp.pref.getActiveProfileFont().font_spacewidths[4];
                break;
            case 225:
                tmpValue = mainApp.pref.getActiveProfileFont().font_spacewidths[5];
                break;
            case 486:
                tmpValue = mainApp.pref.taps.header;
                break;
            case 485:
                tmpValue = mainApp.pref.taps.status;
                break;

            case 262:
                tmpValue = mainApp.pref.options.gammaMode;
                break;
            case 263:
                tmpValue = mainApp.pref.options.dictionaryWord;
                break;
            case 264:
                tmpValue = mainApp.pref.options.dictionaryPhrase;
                break;
            case 261:
                tmpValue = mainApp.pref.options.gammaValue;
                break;

            // 316 shows the code page the book was read with.
            case 316:
                tmpValue = mainApp.book.bookInfo.cpRead;
                break;
            case 315:
                tmpValue = mainApp.pref.bookCSS.prepareDialog;
                break;
            case 270:
                tmpValue = mainApp.pref.intopt.bookmarkDefaultMarker;
                break;
            case 271:
                tmpValue = mainApp.pref.intopt.bookmarkQuickDefaultMarker;
                break;
            case 272:
                tmpValue = mainApp.pref.intopt.citeDefaultMarker;
                break;
            case 273:
                tmpValue = mainApp.pref.intopt.citeQuickDefaultMarker;
                break;
            case 278:
                tmpValue = mainApp.pref.intopt.syncAutoMode;
                break;
            case 279:
                tmpValue = mainApp.pref.intopt.syncManualMode;
                break;
            case 280:
                tmpValue = mainApp.pref.intopt.syncUploadBook;
                break;
            case 281:
                tmpValue = mainApp.pref.intopt.syncBackup;
                break;
            case 282:
                tmpValue = mainApp.pref.intopt.syncBookmark;
                break;
            case 277:
                tmpValue = mainApp.pref.options.openDialogsTap;
                break;
            case 275:
                tmpValue = (mainApp.pref.profile.underlineStyle >> 8) & 0xF;
                break;
            case 276:
                tmpValue = (mainApp.pref.profile.underlineStyle >> 16) & 0xF;
                break;
            case 250:
                tmpValue = mainApp.pref.options.opdsDownload2Favor;
                break;
            case 257:
                tmpValue = mainApp.pref.options.hyph_lang.ordinal();
                break;
            case 226:
                tmpValue = mainApp.pref.intopt.isEink;
                break;
            case 260:
                tmpValue = mainApp.pref.screen.refreshRate;
                break;
            // 266 reads the low three bits that the handler writes.
            case 266:
                tmpValue = mainApp.pref.animation.type & 0x007;
                break;
            case 265:
                tmpValue = mainApp.pref.animation.always;
                break;
            case 267:
                tmpValue = mainApp.pref.options.autoscrollMode;
                break;

            case 268:
                tmpValue = mainApp.pref.intopt.useTheme.ordinal();
                break;
            case 259:
                tmpValue = mainApp.pref.intopt.fontScale;
                break;
            case 258:
                tmpValue = mainApp.pref.intopt.appLang;
                break;
            case 243:
                tmpValue = mainApp.pref.options.ttsTimeOut;
                break;
            case 246:
                tmpValue = mainApp.pref.options.ttsSelectedAsStart;
                break;
            case 247:
                tmpValue = mainApp.pref.options.ttsReadNotes;
                break;
            case 244:
                tmpValue = mainApp.pref.options.ttsAlarm;
                break;
            case 248:
                tmpValue = mainApp.pref.options.libraryPath;
                break;
            case 249:
                tmpValue = mainApp.pref.options.libraryUseFirstLetter;
                break;
            case 251:
                tmpValue = mainApp.pref.options.libraryBookListPageLimit;
                break;
            case 269:
                tmpValue = mainApp.pref.intopt.buttonColorForSystemTheme;
                break;
            case 327:
                tmpValue = mainApp.pref.options.ttsSwipeX;
                break;
            case 329:
                tmpValue = mainApp.pref.options.ttsSwipeY;
                break;
            case 328:
                tmpValue = mainApp.pref.options.ttsDoubleSwipeX;
                break;
            case 330:
                tmpValue = mainApp.pref.options.ttsDoubleSwipeY;
                break;
            case 331:
                tmpValue = mainApp.pref.options.ttsZoom;
                break;
            case 283:
                tmpValue = mainApp.pref.taps.shortTaps[0];
                break;
            case 284:
                tmpValue = mainApp.pref.taps.shortTaps[1];
                break;
            case 285:
                tmpValue = mainApp.pref.taps.shortTaps[2];
                break;
            case 286:
                tmpValue = mainApp.pref.taps.shortTaps[3];
                break;
            case 287:
                tmpValue = mainApp.pref.taps.shortTaps[4];
                break;
            case 288:
                tmpValue = mainApp.pref.taps.shortTaps[5];
                break;
            case 289:
                tmpValue = mainApp.pref.taps.shortTaps[6];
                break;
            case 290:
                tmpValue = mainApp.pref.taps.shortTaps[7];
                break;
            case 291:
                tmpValue = mainApp.pref.taps.shortTaps[8];
                break;
            case 292:
                tmpValue = mainApp.pref.taps.longTaps[0];
                break;
            case 293:
                tmpValue = mainApp.pref.taps.longTaps[1];
                break;
            case 294:
                tmpValue = mainApp.pref.taps.longTaps[2];
                break;
            case 295:
                tmpValue = mainApp.pref.taps.longTaps[3];
                break;
            case 296:
                tmpValue = mainApp.pref.taps.longTaps[4];
                break;
            case 297:
                tmpValue = mainApp.pref.taps.longTaps[5];
                break;
            case 298:
                tmpValue = mainApp.pref.taps.longTaps[6];
                break;
            case 299:
                tmpValue = mainApp.pref.taps.longTaps[7];
                break;
            case 300:
                tmpValue = mainApp.pref.taps.longTaps[8];
                break;
            case 305:
                tmpValue = mainApp.pref.taps.doubleSwipe[0];
                break;
            case 306:
                tmpValue = mainApp.pref.taps.doubleSwipe[1];
                break;
            case 307:
                tmpValue = mainApp.pref.taps.doubleSwipe[2];
                break;
            case 308:
                tmpValue = mainApp.pref.taps.doubleSwipe[3];
                break;
            case 301:
                tmpValue = mainApp.pref.taps.singleSwipe[0];
                break;
            case 302:
                tmpValue = mainApp.pref.taps.singleSwipe[1];
                break;
            case 303:
                tmpValue = mainApp.pref.taps.singleSwipe[2];
                break;
            case 304:
                tmpValue = mainApp.pref.taps.singleSwipe[3];
                break;
            case 309:
                tmpValue = mainApp.pref.taps.shortDoubleTap;
                break;
            case 310:
                tmpValue = mainApp.pref.taps.longDoubleTap;
                break;
            case 311:
                tmpValue = mainApp.pref.taps.thirdTap;
                break;
            case 312:
                tmpValue = mainApp.pref.taps.keys[24];
                break;
            case 313:
                tmpValue = mainApp.pref.taps.keys[25];
                break;
            case 314:
                tmpValue = mainApp.pref.options.backAction;
                break;
            case 317:
                // 317..326 read quickPanel[0..9], so that array needs at least ten entries.
                tmpValue = mainApp.pref.taps.quickPanel[0];
                break;
            case 318:
                tmpValue = mainApp.pref.taps.quickPanel[1];
                break;
            case 319:
                tmpValue = mainApp.pref.taps.quickPanel[2];
                break;
            case 320:
                tmpValue = mainApp.pref.taps.quickPanel[3];
                break;
            case 321:
                tmpValue = mainApp.pref.taps.quickPanel[4];
                break;
            case 322:
                tmpValue = mainApp.pref.taps.quickPanel[5];
                break;
            case 323:
                tmpValue = mainApp.pref.taps.quickPanel[6];
                break;
            case 324:
                tmpValue = mainApp.pref.taps.quickPanel[7];
                break;
            case 325:
                tmpValue = mainApp.pref.taps.quickPanel[8];
                break;
            case 326:
                tmpValue = mainApp.pref.taps.quickPanel[9];
                break;
            default:
                // unknown list type: select the first item
                list.setSelection(0);
                return;
        }
        // getPositionByInt returns 0 when nothing matches. Example: values {0, 1, 2, 4} with
        // stored 4 select position 3, and stored 3 selects 0.
        int i = adapter.getPositionByInt(tmpValue);
        list.setSelection(i < 0 ? 0 : i);
    }


    /**
     * Selects the stored path. getPosition returns 0 for null, and a path missing from listPath
     * gives -1, which also falls back to 0.
     */
    protected void setInitPathSpinnerValue(Spinner spinner) {
        PathArrayAdapter ad = (PathArrayAdapter) spinner.getAdapter();
        int idx = 0;
        switch (ad.typePath) {
            case path_opds_downloadpath: idx = ad.getPosition(mainApp.pref.options.opdsDownloadPath); break;
            case path_librarycustompath: idx = ad.getPosition(mainApp.pref.options.libraryCustomPath); break;
        }
        if (idx < 0)
            idx = 0;
        spinner.setSelection(idx);
    }

    /**
     * Selects the stored skin; null and unknown names both end at entry 0, the no-skin entry.
     */
    protected void setInitSkinSpinnerValue(Spinner spinner) {
        SkinArrayAdapter ad = (SkinArrayAdapter) spinner.getAdapter();
        int idx = 0;
        switch (ad.typeSkin) {
            case skin_one: idx = ad.getPosition(mainApp.pref.getSkinOnePage());break;
            case skin_two: idx = ad.getPosition(mainApp.pref.getSkinTwoPage());break;
        }
        if (idx < 0)
            idx = 0;
        spinner.setSelection(idx);
    }

    /**
     * Tints the field, shows the stored text, or an empty string when unset, and sets the hint
     * color.
     */
    void setInitStringValue(EditText e, OPTIONS_TYPE typeStr) {
        final String text = getCurrentString(typeStr);
        APIWrap.setEditTextTint(e);
        e.setText(text);
        e.setHintTextColor(menuDisableColor);
    }

    // Some switches show the inverse of the stored option or flag bit.
    void setInitSwitchValue(Switch e, OPTIONS_TYPE typeBool) {
        // Types without a case leave res false, so the switch shows unchecked.
        boolean res = false;
        switch (typeBool) {
            case bool_page_progressinstatus: res = !mainApp.pref.options.progressFullLine; break;
            case bool_common_rotateonyxsystem: res = !mainApp.pref.options.rotate_onyx_usesystem; break;
            case bool_ttspauseinsteadstop: res = !mainApp.pref.options.ttsStopAfterTimer; break;
            case books_epub_disable_color: res = !mainApp.pref.bookCSS.cssEPUBDisColor; break;
            case books_chm_disable_color: res = !mainApp.pref.bookCSS.cssCHMDisColor; break;
            case books_html_disable_color: res = !mainApp.pref.bookCSS.cssHTMLDisColor; break;
            case books_fb2_allseries: res = !mainApp.pref.bookCSS.enableFB2AllSeries; break;
            case bool_common_autobacklight: res = mainApp.pref.getAutoBacklight(); break;
            case bool_pagesizereal: res = mainApp.pref.options.realCalcPages == 1; break;
            case bool_controls_horizontalswipe: res = mainApp.pref.taps.horizontalSwipeDisable; break;
            case list_ttsVolOverride: res = mainApp.pref.options.ttsVolumeAsTrack; break;
            case bool_ttsimage: res = mainApp.pref.options.ttsImage; break;
            // As with realCalcPages, only a stored 1 counts as on here.
            case bool_ttsselecttext: res = mainApp.pref.options.ttsAddBMK == 1; break;
            case bool_common_regal: res = mainApp.pref.screen.regal; break;
            case bool_common_shadowbacklight: res = mainApp.pref.screen.shadowBacklight; break;
            case bool_style_italiccolor: res = mainApp.pref.bookCSS.overrideItalic; break;
            case bool_style_boldcolor: res = mainApp.pref.bookCSS.overrideBold; break;
            case bool_style_codecolor: res = mainApp.pref.bookCSS.overrideCode; break;
            case bool_style_italicboldcolor: res = mainApp.pref.bookCSS.overrideItalicBold; break;
            case bool_font_cleartype: res = mainApp.pref.getActiveProfileFont().cleartype; break;
            case bool_color_usestatusback: res = mainApp.pref.getUseStatusBackColor() != 0; break;
            case bool_margin_union: res = mainApp.pref.profile.marginUnion; break;
            case bool_font_noto: res = mainApp.pref.options.useFontsNoto; break;
            case bool_font_system: res = mainApp.pref.options.useFontsSystem; break;
            case bool_font_union: res = mainApp.pref.profile.fontUnion; break;
            case bool_backlight_union: res = mainApp.pref.screen.unionBacklight; break;
            case bool_page_handingpunctuation: res = mainApp.pref.profile.prf.handingPunctuation;  break;
            // Bit-flag switches: minimal margins and the status visibility items are on when their
            // bit is clear, while filled progress, header underline and header centering are on
            // when their bit is set.
            case bool_status_minimal_margis: res = (mainApp.pref.options.progressLineParam & 0x4) == 0; break;
            case bool_page_contentprogress: res = mainApp.pref.options.contentOnProgress; break;
            case bool_usenightfilter: res = mainApp.pref.options.useNightFiler; break;
            case bool_top100: res = mainApp.pref.intopt.top100Add; break;
            case bool_common_bookmark_confirmdelete: res = mainApp.pref.intopt.bookmarkConfirmDelete; break;
            case bool_common_bookmark_usetext: res = mainApp.pref.intopt.bookmarkUseBookText; break;
            case bool_autosync_silent: res = mainApp.pref.intopt.syncSilentifNoNetwork; break;
            case bool_library_nomedia: res = mainApp.pref.options.libraryUseNoMedia; break;
            case bool_library_usealiase: res = mainApp.pref.options.libraryUseAliases; break;
            case bool_library_cyrfirst: res = mainApp.pref.options.libraryCyrillicFirst; break;
            case bool_usecover: res = mainApp.pref.options.dialogUseCover; break;
            case bool_cover_as_screensaver: res = mainApp.pref.intopt.useCoverAsScreensaver; break;
            case bool_ttssensor: res = mainApp.pref.options.ttsUseMotion; break;
            case bool_ttspinnedtimer: res = mainApp.pref.options.ttsTimerPinned; break;
            case bool_ttsreadparagraph: res = mainApp.pref.options.ttsReadAllParagraph; break;
            case bool_ttssimplemenu: res = mainApp.pref.options.ttsSimpleMenu; break;
            case bool_ttskeepbacklight: res = mainApp.pref.options.ttsKeepBacklight; break;
            case bool_ttsvolctrl: res = mainApp.pref.options.ttsVolumeControl; break;
            case books_epub_css_vmargin: res = mainApp.pref.bookCSS.cssEPUBVMargin; break;
            case books_epub_css_hmargin: res = mainApp.pref.bookCSS.cssEPUBHMargin; break;
            case books_epub_css_justify: res = mainApp.pref.bookCSS.cssEPUBJustify; break;
            case books_epub_css_fontsize: res = mainApp.pref.bookCSS.cssEPUBFontSize; break;
            case books_epub_css_indent: res = mainApp.pref.bookCSS.cssEPUBIndent; break;
            case books_epub_table: res = mainApp.pref.bookCSS.cssEPUBTables; break;
            case books_fb2_css_vmargin: res = mainApp.pref.bookCSS.cssFB2VMargin; break;
            case books_fb2_css_hmargin: res = mainApp.pref.bookCSS.cssFB2HMargin; break;
            case books_fb2_css_justify: res = mainApp.pref.bookCSS.cssFB2Justify; break;
            case books_fb2_css_fontsize: res = mainApp.pref.bookCSS.cssFB2FontSize; break;
            case books_fb2_css_indent: res = mainApp.pref.bookCSS.cssFB2Indent; break;
            case books_fb2_table: res = mainApp.pref.bookCSS.cssFB2Tables; break;
            case books_html_css_vmargin: res = mainApp.pref.bookCSS.cssHTMLVMargin; break;
            case books_html_css_hmargin: res = mainApp.pref.bookCSS.cssHTMLHMargin; break;
            case books_html_css_justify: res = mainApp.pref.bookCSS.cssHTMLJustify; break;
            case books_html_css_fontsize: res = mainApp.pref.bookCSS.cssHTMLFontSize; break;
            case books_html_css_indent: res = mainApp.pref.bookCSS.cssHTMLIndent; break;
            case books_html_table: res = mainApp.pref.bookCSS.cssHTMLTables; break;
            case books_chm_css_vmargin: res = mainApp.pref.bookCSS.cssCHMVMargin; break;
            case books_chm_css_hmargin: res = mainApp.pref.bookCSS.cssCHMHMargin; break;
            case books_chm_css_justify: res = mainApp.pref.bookCSS.cssCHMJustify; break;
            case books_chm_css_fontsize: res = mainApp.pref.bookCSS.cssCHMFontSize; break;
            case books_chm_css_indent: res = mainApp.pref.bookCSS.cssCHMIndent; break;
            case books_chm_table: res = mainApp.pref.bookCSS.cssCHMTables; break;
            case books_office_css_vmargin: res = mainApp.pref.bookCSS.cssOfficeVMargin; break;
            case books_office_css_hmargin: res = mainApp.pref.bookCSS.cssOfficeHMargin; break;
            case books_office_css_justify: res = mainApp.pref.bookCSS.cssOfficeJustify; break;
            case books_office_css_fontsize: res = mainApp.pref.bookCSS.cssOfficeFontSize; break;
            case books_office_css_indent: res = mainApp.pref.bookCSS.cssOfficeIndent; break;
            case books_office_table: res = mainApp.pref.bookCSS.cssOfficeTables; break;
            case books_nullable_textident: res = mainApp.pref.profile.prf.englishIdent; break;
            case books_usetopfirst: res = mainApp.pref.bookCSS.useTopMarginForFirstItem; break;
            case books_usesofthyphen: res = mainApp.pref.bookCSS.useSoftHyphen; break;
            case books_inverse_styles: res = mainApp.pref.bookCSS.enableInverseStyles; break;
            case books_fb2_subtitle: res = mainApp.pref.bookCSS.enableFB2Subtitles; break;
            case books_fb2_css_enable: res = mainApp.pref.bookCSS.enableFB2CSS; break;
            case books_notesup: res = mainApp.pref.bookCSS.notesUp; break;
            case bool_common_listseparator: res = mainApp.pref.options.useListSeparator; break;
            case bool_common_listsmalltitles: res = mainApp.pref.options.dialogSmallTitles; break;
            case bool_common_systemstatusmenu: res = mainApp.pref.options.statusBarUseMenuColor; break;
            case bool_common_fastscrolllist: res = mainApp.pref.screen.useFastScroll; break;
            case bool_status_visible_pages: res = (mainApp.pref.options.progressLineParam & 0x200) == 0; break;
            case bool_status_visible_percent: res = (mainApp.pref.options.progressLineParam & 0x100) == 0; break;
            case bool_status_visible_info: res = (mainApp.pref.options.progressLineParam & 0x400) == 0; break;
            case bool_status_visible_battery: res = (mainApp.pref.options.progressLineParam & 0x800) == 0; break;
            case bool_status_visible_time: res = (mainApp.pref.options.progressLineParam & 0x1000) == 0; break;
            case bool_status_bold: res = mainApp.pref.options.statusBold; break;
            case bool_status_longclick: res = mainApp.pref.options.statusLongClick; break;
            case bool_color_fullskin: res = mainApp.pref.options.useFullscreenSkin; break;
            case bool_page_batteryprogress: res = (mainApp.pref.options.progressLineParam & 0x1) == 0; break;
            case bool_page_percentprogress: res = (mainApp.pref.options.progressLineParam & 0x2) == 0; break;
            case bool_page_filledprogress: res = (mainApp.pref.options.progressLineParam & 0x8) != 0; break;
            case bool_page_header_underline: res = (mainApp.pref.options.progressLineParam & 0x2000) != 0; break;
            case bool_page_header_center: res = (mainApp.pref.options.progressLineParam & 0x4000) != 0; break;
            case bool_interface_hastrouble: res = mainApp.pref.intopt.troubleCustomize; break;
            case bool_interface_supportfold: res = mainApp.pref.options.supportFolded; break;
            case bool_text_highlightbold: res = mainApp.pref.getHighlightStyle(1); break;
            case bool_text_highlightitalic: res = mainApp.pref.getHighlightStyle(2); break;
            case bool_text_highlightbolditalic: res = mainApp.pref.getHighlightStyle(3); break;
            case bool_text_highlightcode: res = mainApp.pref.getHighlightStyle(4); break;
            // The texture switches are on when their background-mode bit is clear.
            case bool_color_texturemodeX: res = (mainApp.pref.getBackgroundMode() & 0x1) == 0; break;
            case bool_color_texturemodeY: res = (mainApp.pref.getBackgroundMode() & 0x2) == 0; break;
            case bool_interface_usenotch: res = mainApp.pref.options.useNotch != 0; break;
            case bool_page_sectionnewpage: res = mainApp.pref.profile.prf.sectionNewScreen; break;
            case bool_page_reversestatus: res = mainApp.pref.options.statusReverse; break;
            case bool_page_keeponeitem: res = mainApp.pref.profile.prf.keepOneItem; break;
            case bool_page_jusify: res = mainApp.pref.profile.prf.justify; break;
            case bool_page_valign: res = mainApp.pref.profile.prf.verticalAlign; break;
            case bool_page_dithering: res = mainApp.pref.screen.einkUseDitering; break;
            case bool_page_clockundertext: res = mainApp.pref.getActiveProfileColor().colors.clockUnderText; break;
            case bool_page_separator: res = mainApp.pref.options.disableTurnBitmap; break;
            case bool_control_pinchfontsize: res = mainApp.pref.options.pinchFontSize; break;
            case bool_control_longtapforlink: res = mainApp.pref.options.openLinkLongTap; break;
            case bool_control_sidebacklightLeft: res = mainApp.pref.options.sideBacklightLeft != 0; break;
            case bool_control_sidebacklightRight: res = mainApp.pref.options.sideBacklightRight != 0; break;
            case bool_common_refreshobj: res = mainApp.pref.screen.updateIfObject; break;
            case bool_common_refreshdlg: res = mainApp.pref.screen.updateIfDialog; break;
            case bool_common_refreshres: res = mainApp.pref.screen.updateIfResume; break;
            case bool_common_refreshdisable: res = mainApp.pref.screen.updateDisable; break;
            case bool_font_italic_text: res = mainApp.pref.getActiveProfileFont().font_italics[0]; break;
            case bool_font_italic_mono: res = mainApp.pref.getActiveProfileFont().font_italics[1]; break;
            case bool_font_italic_title: res = mainApp.pref.getActiveProfileFont().font_italics[2]; break;
            case bool_font_italic_flet: res = mainApp.pref.getActiveProfileFont().font_italics[3]; break;
            case bool_font_italic_custom1: res = mainApp.pref.getActiveProfileFont().font_italics[4]; break;
            case bool_font_italic_custom2: res = mainApp.pref.getActiveProfileFont().font_italics[5]; break;
            case bool_font_bold_text: res = mainApp.pref.getActiveProfileFont().font_bolds[0]; break;
            case bool_font_bold_mono: res = mainApp.pref.getActiveProfileFont().font_bolds[1]; break;
            case bool_font_bold_title: res = mainApp.pref.getActiveProfileFont().font_bolds[2]; break;
            case bool_font_bold_flet: res = mainApp.pref.getActiveProfileFont().font_bolds[3]; break;
            case bool_font_bold_custom1: res = mainApp.pref.getActiveProfileFont().font_bolds[4]; break;
            case bool_font_bold_custom2: res = mainApp.pref.getActiveProfileFont().font_bolds[5]; break;
            case bool_https: res = mainApp.pref.intopt.networkUseHttps; break;
            case bool_sync_webdavhttp1: res = mainApp.pref.intopt.syncWebDAVUseHTTP1; break;
            case bool_sync_ftptls: res = mainApp.pref.intopt.syncFTPTLS; break;
            case bool_margins_percent: res = mainApp.pref.getActiveProfileMargins().marginInPercent; break;
            case bool_profile_autosave: res = mainApp.pref.options.autosaveProfiles; break;
        }
        // setChecked fires the listener installed by initSwitch when the state flips. The handler
        // then writes back the value the state was derived from.
        e.setChecked(res);
    }


    /**
     * Lists font names, draws each drop-down row in a sample typeface when the book can supply
     * one, and underlines the entry at selNum.
     */
    @SuppressWarnings("unused")
    class FontArrayAdapter extends ArrayAdapter<String> {
		public int selNum;
        public OPTIONS_TYPE typeFont;

        public FontArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			// selNum starts at -1, so nothing is underlined until a selection arrives.
			selNum = -1;
            typeFont = OPTIONS_TYPE.fonts_text;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView  textView = (TextView) super.getDropDownView(position, convertView, parent);
			if (textView == null)
				return null;

			textView.setTextColor(menuTextColor);
			int flag = textView.getPaintFlags();
			flag &= ~Paint.UNDERLINE_TEXT_FLAG;
			if (selNum == position)
				flag |= Paint.UNDERLINE_TEXT_FLAG;
            textView.setPaintFlags(flag);

            // A null sample typeface leaves the row in its default typeface.
            Typeface typeface = mainApp.book.getFontExample(getItem(position), 0, false);

			if (typeface != null)
                textView.setTypeface(typeface);
				
			setTextFieldProperty(textView, TextViewType.medium);
				
			return textView;
		}
				
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner view comes from the superclass's drop-down path, so it gets
            // neither the underline nor the sample typeface.
            TextView  textView = (TextView) super.getDropDownView(position, convertView, parent);
			if (textView == null) {
                Log.e("textView", "getView: ");
                return null;
            }

			setTextFieldProperty(textView, TextViewType.medium);
			textView.setTextColor(menuTextColor);
				
			return textView;
		}
		
	}
	
	/**
	 * Pairs each label with an int value by position. typeList records which option the list
	 * serves and is set by initSpinnerForListAdapter after construction. selNum marks the entry to
	 * underline.
	 */
	public class ListArrayAdapter extends ArrayAdapter<String> {
		public int selNum;
        public OPTIONS_TYPE typeList;

		/**
		 * Value for each label position, as read by getValueByPosition and searched by
		 * getPositionByInt.
		 */
		public int[] intValue;

		public ListArrayAdapter(Context context, int textViewResourceId, String[] objects, int[] intValue) {
			super(context, textViewResourceId, objects);
			selNum = -1;
			this.intValue = intValue;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView  textView = (TextView) super.getDropDownView(position, convertView, parent);
			if (textView == null)
				return null;

			int flag = textView.getPaintFlags();
			flag &= ~Paint.UNDERLINE_TEXT_FLAG;
			if (selNum == position)
				flag |= Paint.UNDERLINE_TEXT_FLAG;
            textView.setPaintFlags(flag);
			
			setTextFieldProperty(textView, TextViewType.medium);
			textView.setTextColor(menuTextColor);
			
			return textView;
		}
		
		/**
		 * Linear search for a stored value: the first match wins, and no match returns 0 rather
		 * than -1. Example: values {0, -1} with val -1 return 1.
		 */
		public int getPositionByInt(int val) {
			for (int i = 0; i < intValue.length; i++)
				if (intValue[i] == val)
					return i;
			
			return 0;
		}

		/**
		 * A position past the end of intValue throws ArrayIndexOutOfBoundsException.
		 */
		public int getValueByPosition(int position) {
			return intValue[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            TextView  textView = (TextView) super.getView(position, convertView, parent);
			if (textView == null)
				return null;

			setTextFieldProperty(textView, TextViewType.medium);
			textView.setTextColor(menuTextColor);
			
			// Walks up from parent to the nearest BaseSpinner and mirrors its enabled state,
			// greying the text of a disabled spinner. If no BaseSpinner is found, the text keeps
			// the menu color.
			while (parent != null) {
				if (parent instanceof BaseSpinner) {
					if (!parent.isEnabled()) {
						textView.setTextColor(menuDisableColor);
						textView.setEnabled(false);
					} else
						textView.setEnabled(true);
					break;
				}

				parent = (ViewGroup) parent.getParent();
			}
			
			textView.invalidate();
            return textView;
		}
	}

	/**
	 * Recolors a view tree to the menu palette, or to transparent when resetValue is true. Switch
	 * is checked before Button, and Button before TextView, because Switch and Button are TextView
	 * subclasses. An EditText takes the TextView branch and then the separate EditText block,
	 * which overrides its text color, highlight and hint.
	 */
	public void setSettingsColorForView(View v, boolean resetValue) {
		if (v == null)
			return;
		
		// ScrollView is a ViewGroup, so both branches recurse the same way.
		if (v instanceof ScrollView)
			setSettingsColorForViewGroup((ViewGroup) v, resetValue);
		else
		if (v instanceof ViewGroup) {
			setSettingsColorForViewGroup((ViewGroup) v, resetValue);
		} else
		if (v instanceof Switch) {
			Switch x = (Switch) v;
			if (resetValue)
				x.setTextColor(Color.TRANSPARENT);
			else
				x.setTextColor(x.isEnabled() ? menuTextColor : menuDisableColor);
			
			setTextFieldProperty(x, TextViewType.medium);
		} else
		if (v instanceof Button) {
			// Buttons show the accent color only when visible and enabled. A button made invisible
			// by loadColor gets the disabled color.
			Button x = (Button) v;
			if (resetValue)
                              x.setTextColor(Color.TRANSPARENT);
			else
			if (x.getVisibility() == View.VISIBLE &&  x.isEnabled())
                x.setTextColor(menuAccentColor);
			else
                    x.setTextColor(menuDisableColor);
		} else
		if (v instanceof TextView) {
			TextView x = (TextView) v;
                if (resetValue) {
                    x.setTextColor(Color.TRANSPARENT);
                    x.setLinkTextColor(Color.TRANSPARENT);
                } else {
                    // The link color is set for every device type except devAll0.
                    if (mainApp.device.deviceType != finit.DEVICE_TYPE.devAll0) {
                        x.setLinkTextColor(menuTextColor);
                    }
                    x.setTextColor(x.isEnabled() ? menuTextColor : menuDisableColor);
                }

			setTextFieldProperty(x, TextViewType.medium);

            x.setHighlightColor(menuDisableColor);
		}
		// EditText is not in the else chain, so it runs after the TextView branch and has the
		// final say on its text color.
		if (v instanceof EditText) {
			EditText x = (EditText) v;
			if (resetValue)
				x.setTextColor(Color.TRANSPARENT);
			else
				x.setTextColor(menuTextColor);
				
            x.setHighlightColor(menuEditHighlightColor);

            x.setHintTextColor(menuDisableColor);
		}
	}
	
	/**
	 * Recurses through nested groups and hands leaf views to setSettingsColorForView. A group is
	 * handled here directly and never goes through that method's ViewGroup branch.
	 */
	public void setSettingsColorForViewGroup(ViewGroup vg, boolean resetValue) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			if (vg.getChildAt(i) instanceof ViewGroup)
				setSettingsColorForViewGroup((ViewGroup) vg.getChildAt(i), resetValue);			
			else
				setSettingsColorForView(vg.getChildAt(i), resetValue);
		}
	}

    /**
     * Opens a color wheel seeded with the stored color made opaque. Every change or selection is
     * written into the hex field, whose watcher stores it at once, so the picked color takes
     * effect live. OK just closes the dialog; Cancel writes the starting color back through the
     * field first. The dialog is kept in secondaryDialog.
     */
    protected void showColorDialog(final Button btn, final EditText edit, final OPTIONS_TYPE type) {
        final int initColor = realReadColor(type);

        secondaryDialog = ColorPickerDialogBuilder
                .with(getContext())
                .setTitle(null)
                .initialColor(initColor | 0xff000000)
                .showColorEdit(false)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(6)
                .lightnessSliderOnly()
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        updateEdit(edit, selectedColor);
                    }
                })
                .setOnColorChangedListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                        updateEdit(edit, selectedColor);
                    }
                })
                .setPositiveButton(R.string.button_ok, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The starting color goes through the same field and watcher, so the
                        // stored value and the swatch return to it.
                        updateEdit(edit, initColor);
                        dialog.dismiss();
                    }
                }).build();

        // Before it is shown, the window gets no title, no dimming behind it, the rounded
        // background and zero margins.
        secondaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        secondaryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        secondaryDialog.getWindow().setBackgroundDrawable(mainApp.pref.getRadiusDrawable(false));

        WindowManager.LayoutParams wlp = secondaryDialog.getWindow().getAttributes();
        wlp.verticalMargin = 0;
        wlp.horizontalMargin = 0;
        secondaryDialog.getWindow().setAttributes(wlp);

        secondaryDialog.show();
    }

    /**
     * Writes the hex form only when it differs from the field, so the stream of picker callbacks
     * does not re-fire the watcher for the same color. colorToHex drops alpha, so colors that
     * differ only in alpha write nothing.
     */
    protected void updateEdit(EditText edit, int color) {
        final String hex = colorToHex(color);
        if (!hex.contentEquals(edit.getText()))
            edit.setText(hex);
    }

	/**
	 * The first call sets the label and installs the listener; later calls re-read the stored
	 * state. A null enabled callback means enabled.
	 */
	public Switch loadBoolean(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enabled, BaseAdapter adapter) {
		Switch sw = viewGroup.findViewById(R.id.switch1);
        
		if (init) {
            sw.setText(resName);
            initSwitch(sw, type, adapter);
        } else {
        	setInitSwitchValue(sw, type);
        }

        if (enabled == null || enabled.isEnabled()) {
            sw.setEnabled(true);
        } else {
        	sw.setEnabled(false);
        }
        
        return sw;
	}

	/**
	 * Binds a color row. A disabled row hides the picker button with INVISIBLE, which keeps its
	 * space, and disables the field, label, button and row.
	 */
	public ViewGroup loadColor(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enabled, BaseAdapter adapter) {
        EditText editText = viewGroup.findViewById(R.id.edit1);
        TextView textView = viewGroup.findViewById(R.id.label1);
        Button editButton = viewGroup.findViewById(R.id.button1);


        if (init) {
        	textView.setText(resName);
            initColorButton(editButton, editText, type);
        } else {
            setInitColorValue(editText, type);
        }

        boolean rowEnabled = true;

        if (enabled == null || enabled.isEnabled()) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.INVISIBLE);
            rowEnabled = false;
        }

        editText.setEnabled(rowEnabled);
        textView.setEnabled(rowEnabled);
        editButton.setEnabled(rowEnabled);
        viewGroup.setEnabled(rowEnabled);

        return viewGroup;
	}

	public ViewGroup loadFloat(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, float minVal, float maxVal, int maxlen) {
        EditText editText = viewGroup.findViewById(R.id.edit1);
		if (init) {
            // maxlen caps the field's length through a LengthFilter applied on the first call
            // only. The id-based overload passes its inc argument here.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlen)});
        	TextView textView = viewGroup.findViewById(R.id.label1);
        	textView.setText(resName);
            Button buttonDec = viewGroup.findViewById(R.id.buttonDec);
            Button buttonInc = viewGroup.findViewById(R.id.buttonInc);
            initFloatValue(editText, buttonDec, buttonInc, type, minVal, maxVal);
		} else {
			setInitFloatValue(editText, type);
		}
        return viewGroup;
	}

	// the step depends on the position of the option in OPTIONS_TYPE
	int getCurrentIntegerStep(OPTIONS_TYPE type) {
		// By OPTIONS_TYPE order, 45–48 are the mono, title, custom1 and custom2 sizes; they, 51
		// (notes size), 75 (paragraph spacing) and 77 (empty line) step by 10. 52–62 are line
		// spacings and character widths and 76 is the status scale, all stepping by 5. 78 is the
		// animation time at 100. Adding or moving a constant before these changes the mapping.
		switch (type.ordinal()) {
			case 47:
			case 48:
			case 45:
			case 46:
			case 51:
			case 75:
			case 77:
				return 10;
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
			case 62:
			case 76:
				return 5;
			case 78:
				return 100;
			default:
				return 1;
		}
	}
	
	/**
	 * Integer counterpart of loadFloat: on the first call it sets the length filter, the label and
	 * the watcher; afterwards it only re-reads the value.
	 */
	public ViewGroup loadInteger(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, int minVal, int maxVal, int maxlen) {
        EditText editText = viewGroup.findViewById(R.id.edit1);

		if (init) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlen)});

            TextView textView = viewGroup.findViewById(R.id.label1);
            textView.setText(resName);

            Button buttonDec = viewGroup.findViewById(R.id.buttonDec);
            Button buttonInc = viewGroup.findViewById(R.id.buttonInc);
            initIntegerValue(editText, buttonDec, buttonInc, type, minVal, maxVal);
		} else {
			setInitIntegerValue(editText, type);
		}
		
        return viewGroup;
	}

	public ViewGroup loadSpinnerForList(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enabled, BaseAdapter adapter) {
        Spinner dropdown = viewGroup.findViewById(R.id.spinner1);
        // The shared touch listener is attached only when both the spinner and spinnerTouch
        // exist.
        if (dropdown != null && spinnerTouch != null)
        	dropdown.setOnTouchListener(spinnerTouch);

        TextView textView = viewGroup.findViewById(R.id.label1);
        if (init) {
        	textView.setText(resName);
            initSpinnerForListAdapter(dropdown, type, adapter);
        } else {
            setInitListSpinnerValue(dropdown);
        }

        // The enabled flag is applied on every call. ListArrayAdapter.getView reads the spinner's
        // state when it draws, which is how the disabled color reaches the selected text.
        boolean rowEnabled = true;
        if (enabled == null || enabled.isEnabled()) {
        } else {
            rowEnabled = false;
        }
        
        textView.setEnabled(rowEnabled);
        dropdown.setEnabled(rowEnabled);
        viewGroup.setEnabled(rowEnabled);

        return viewGroup;
	}

	/**
	 * Skin rows have no enabled handling; they are bound once and later only re-selected.
	 */
	public ViewGroup loadSpinnerForSkin(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, BaseAdapter adapter) {
        Spinner dropdown = viewGroup.findViewById(R.id.spinner1);
        if (dropdown != null && spinnerTouch != null)
            dropdown.setOnTouchListener(spinnerTouch);

        if (init) {
        	TextView textView = viewGroup.findViewById(R.id.label1);
        	textView.setText(resName);
            initSpinnerForSkinAdapter(dropdown, type, adapter);
        } else {
            setInitSkinSpinnerValue(dropdown);
        }

        return viewGroup;
	}

    public ViewGroup loadSpinnerForFont(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type) {
        Spinner dropdown = viewGroup.findViewById(R.id.spinner1);
        if (dropdown != null && spinnerTouch != null) {
            dropdown.setOnTouchListener(spinnerTouch);
        }

        if (init) {
            TextView textView = viewGroup.findViewById(R.id.label1);
            textView.setText(resName);
            initSpinnerForFontAdapter(dropdown, type);
        } else {
            setInitFontSpinnerValue(dropdown);
        }

        return viewGroup;
    }

	/**
	 * Underlines the value field. For the three password rows it also lets quick clicks on the
	 * label change the field's input mode.
	 */
	public ViewGroup loadString(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type) {
        final EditText editText = viewGroup.findViewById(R.id.value1);

		if (init) {
            editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            TextView textView = viewGroup.findViewById(R.id.label1);

            switch (type) {
                case string_sync_webdavpass:
                case string_sync_sftppass:
                case string_sync_ftppass:
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first click ever counts, because clickCounterTime is 0. Each
                            // later click within one second adds one, and a slower click resets
                            // the count to 0. Example: five quick clicks reach 5 and apply the
                            // change, while after a pause six quick clicks are needed, since the
                            // first only resets. The fields are shared, so clicks on different
                            // password labels add up.
                            long t = System.currentTimeMillis();
                            if ((t - clickCounterTime) < 1000 || clickCounterTime == 0)
                                clickCounterCount++;
                            else
                                clickCounterCount = 0;

                            clickCounterTime = t;

                            if (clickCounterCount >= 5) {
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            textView.setText(resName);
            initStringValue(editText, type);
		} else {
			setInitStringValue(editText, type);
		}
        return viewGroup;
	}
	
	public ViewGroup loadSpinnerForPath(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type) {
        Spinner dropdown = viewGroup.findViewById(R.id.spinner1);
        if (dropdown != null && spinnerTouch != null)
            dropdown.setOnTouchListener(spinnerTouch);

		if (init) {
        	TextView textView = viewGroup.findViewById(R.id.label1);
        	textView.setText(resName);
            initSpinnerForPathAdapter(dropdown, type);
		} else {
			setInitPathSpinnerValue(dropdown);
		}

        return viewGroup;
	}

	/**
	 * Adapter for path spinners. getPosition maps null to entry 0, matching the listener, which
	 * stores null for entry 0.
	 */
	protected class PathArrayAdapter extends ArrayAdapter<String> {
		public int selNum;
        public OPTIONS_TYPE typePath;

		public PathArrayAdapter(Context context, int textViewResourceId, List<String> objects, OPTIONS_TYPE typePath) {
			super(context, textViewResourceId, objects);
			selNum = -1;
			this.typePath = typePath;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView  textView = (TextView) super.getDropDownView(position, convertView, parent);
			if (textView == null)
				return null;

			textView.setTextColor(menuTextColor);
			int flag = textView.getPaintFlags();
			flag &= ~Paint.UNDERLINE_TEXT_FLAG;
			if (selNum == position)
				flag |= Paint.UNDERLINE_TEXT_FLAG;
            textView.setPaintFlags(flag);

			setTextFieldProperty(textView, TextViewType.medium);
			
			return textView;
		}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView  textView = (TextView) super.getDropDownView(position, convertView, parent);
            if (textView == null)
                return null;

            setTextFieldProperty(textView, TextViewType.medium);
            textView.setTextColor(menuTextColor);

            return textView;
        }

        /**
         * A non-null path not in the list returns -1 from the superclass; setInitPathSpinnerValue
         * turns that into 0.
         */
        @Override
        public int getPosition(String item) {
            if (item == null)
                return 0;
            return super.getPosition(item);
        }
	}

	/**
	 * Drop-down rows for profile slots are relabelled from the position: the slot number position
	 * + 1, followed by the active marker for the last loaded profile or the empty marker for a
	 * slot that profileExists reports as null. Errors from these lookups are swallowed and leave
	 * the plain number.
	 */
	public class ListArrayActionProfileAdapter extends ListArrayAdapter {
		
		public ListArrayActionProfileAdapter(Context context, int textViewResourceId, String[] objects, int [] currValues) {
			super(context, textViewResourceId, objects, currValues);
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView  textView = (TextView) super.getDropDownView(position, convertView, parent);
			if (textView == null)
				return null;

			// Example: position 2 shows "3", with the active or empty marker appended when one
			// applies.
			String s = Integer.toString(position+1);
			try {
				if (position+1 == mainApp.pref.intopt.lastLoadedProfile.getValue())
					s += " " + mainApp.main_context.getString(R.string.profiles_active);
				else if (mainApp.pref.profileExists(TInternalOptions.PROFILE_NUMS.fromInt(position+1)) == null)
					s += " " + mainApp.main_context.getString(R.string.profiles_empty);
			} catch (Exception e) {
			}

			textView.setText(s);
			
			setTextFieldProperty(textView, TextViewType.medium);

			return textView;
		}
	}

    /**
     * Tag and type that identify this dialog as the settings dialog.
     */
    @Override
    public String getTagDialog() {
        return "settings";
    }

    @Override
    public TYPE_DIALOG getTypeDialog() {
        return TYPE_DIALOG.settings;
    }

	/**
	 * Reuses initActionButton for a button that has no spinner.
	 */
	void initAction(Button actionButton, OPTIONS_TYPE type, BaseAdapter adapter) {
		initActionButton(null, actionButton, type, adapter);
	}


    /**
     * Keys every settings row. Its order is part of the program: the list adapters, the list
     * selection handler, setInitListSpinnerValue and getCurrentIntegerStep switch on ordinal()
     * numbers. Adding or reordering constants ahead of list_page_headertap changes which branch a
     * row takes.
     */
    public enum OPTIONS_TYPE {
        /**
         * Ordinals 0–2 are the profile slot lists, handled by the profile adapter.
         */
        profiles_save,
        profiles_load,
        profiles_clear,
        action_profiles_default,
        action_sendlog,
        action_checkversion,
        action_backup,
        action_restore,
        action_cardchange,
        action_resetdefault,
        action_rewriteallfiles,
        action_calibratesensor,
        action_calibratebutton,
        text_about,
        text_third,

        /**
         * Ordinals 15–28 are the color rows that realReadColor and realUpdateColor handle.
         */
        color_text,
        color_back,
        color_link,
        color_flet,
        color_status,
        color_statusback,
        color_line,
        color_title,
        color_bold,
        color_italic,
        color_bolditalic,
        color_code,
        color_select,
        color_find,
        skin_one, skin_two,

        fonts_text,
        fonts_mono,
        fonts_title,
        fonts_flet,
        fonts_custom1,
        fonts_custom2,
        fonts_status,

        /**
         * Integer rows run from ordinal 38 to 78.
         */
        int_page_top,
        int_page_left,
        int_page_right,
        int_page_bottom,
        int_pages_statussize,
        int_status_top,
        int_status_bottom,
        int_font_monosize,
        int_font_titlesize,
        int_font_custom1size,
        int_font_custom2size,
        int_font_fletshift,
        int_font_fletsize,
        int_font_notessize,
        int_font_linespace_text,
        int_font_linespace_mono,
        int_font_linespace_title,
        int_font_charwidth,
        int_font_monocharwidth,
        int_font_titlecharwidth,
        int_font_linespace_custom1,
        int_font_linespace_custom2,
        int_font_custom1charwidth,
        int_font_custom2charwidth,
        int_font_fletcharwidth,
        int_font_charweight,
        int_font_monocharweight,
        int_font_titlecharweight,
        int_font_custom1charweight,
        int_font_custom2charweight,
        int_font_fletcharweight,
        int_font_letterspace,
        int_font_monoletterspace,
        int_font_titleletterspace,
        int_font_custom1letterspace,
        int_font_custom2letterspace,
        int_font_fletletterspace,
        int_font_paragraphspace,
        int_status_charwidth,
        int_empty_line,
        int_common_animationtime,

        /**
         * Switch rows run from ordinal 79 to 219 and are matched by name.
         */
        bool_common_autobacklight,
        bool_common_shadowbacklight,
        bool_common_regal,
        bool_common_refreshobj,
        bool_common_refreshdlg,
        bool_common_refreshres,
        bool_common_refreshdisable,
        bool_common_fastscrolllist,

        bool_cover_as_screensaver,
        bool_page_dithering,
        bool_common_listseparator,
        bool_common_listsmalltitles,
        bool_top100,
        bool_https,

        bool_autosync_silent,
        bool_usecover,
        bool_sync_webdavhttp1,
        bool_sync_ftptls,

        bool_ttssimplemenu,
        bool_ttskeepbacklight,
        bool_ttssensor,
        bool_ttspinnedtimer,
        bool_ttspauseinsteadstop,
        bool_ttsreadparagraph,
        bool_ttsimage,

        list_ttsVolOverride,
        bool_ttsselecttext,

        bool_library_nomedia,
        bool_library_usealiase,
        bool_library_cyrfirst,
        bool_font_bold_text,
        bool_font_bold_mono,
        bool_font_bold_flet,
        bool_font_bold_title,
        bool_font_bold_custom1,
        bool_font_bold_custom2,
        bool_font_italic_text,
        bool_font_italic_mono,
        bool_font_italic_flet,
        bool_font_italic_title,
        bool_font_italic_custom1,
        bool_font_italic_custom2,
        bool_font_cleartype,
        bool_font_union,
        bool_font_noto,
        bool_font_system,
        bool_margin_union,
        bool_usenightfilter,
        bool_backlight_union,
        bool_margins_percent,
        bool_page_clockundertext,
        bool_page_reversestatus,
        bool_page_progressinstatus,
        bool_status_bold,
        bool_page_jusify,
        bool_page_valign,
        bool_page_sectionnewpage,
        bool_page_keeponeitem,
        bool_pagesizereal,
        bool_page_contentprogress,
        bool_status_minimal_margis,
        bool_status_longclick,
        bool_status_visible_pages,
        bool_status_visible_percent,
        bool_status_visible_info,
        bool_status_visible_battery,
        bool_status_visible_time,
        bool_page_batteryprogress,
        bool_page_percentprogress,
        bool_page_filledprogress,
        bool_common_systemstatusmenu,

        bool_page_handingpunctuation,
        bool_interface_usenotch,
        bool_interface_supportfold,
        bool_interface_hastrouble,

        bool_page_header_underline,
        bool_page_header_center,
        bool_common_rotateonyxsystem,
        bool_ttsvolctrl,
        bool_color_usestatusback,

        bool_color_texturemodeX,
        bool_color_texturemodeY,
        bool_page_separator,
        bool_text_highlightbold,
        bool_text_highlightitalic,
        bool_text_highlightbolditalic,
        bool_text_highlightcode,
        bool_control_pinchfontsize,
        bool_control_longtapforlink,
        bool_controls_horizontalswipe,
        bool_common_bookmark_confirmdelete,
        bool_common_bookmark_usetext,
        bool_control_sidebacklightLeft,
        bool_control_sidebacklightRight,
        bool_profile_autosave,
        bool_color_fullskin,

        bool_style_italiccolor,
        bool_style_boldcolor,
        bool_style_italicboldcolor,
        bool_style_codecolor,

        books_inverse_styles,
        books_usetopfirst,
        books_nullable_textident,

        books_fb2_subtitle,
        books_fb2_allseries,
        books_fb2_css_enable,
        books_fb2_table,
        books_fb2_css_vmargin,
        books_fb2_css_hmargin,
        books_fb2_css_fontsize,
        books_fb2_css_indent,
        books_fb2_css_justify,

        books_epub_disable_color,
        books_epub_table,
        books_epub_css_vmargin,
        books_epub_css_hmargin,
        books_epub_css_fontsize,
        books_epub_css_indent,
        books_epub_css_justify,

        books_html_disable_color,
        books_html_table,
        books_html_css_vmargin,
        books_html_css_hmargin,
        books_html_css_fontsize,
        books_html_css_indent,
        books_html_css_justify,

        books_chm_disable_color,
        books_chm_table,
        books_chm_css_vmargin,
        books_chm_css_hmargin,
        books_chm_css_fontsize,
        books_chm_css_indent,
        books_chm_css_justify,

        books_office_table,
        books_office_css_vmargin,
        books_office_css_hmargin,
        books_office_css_fontsize,
        books_office_css_indent,
        books_office_css_justify,

        books_usesofthyphen,
        books_notesup,

        /**
         * List rows begin at ordinal 220 with the space widths. From here to 486 each constant's
         * ordinal is used directly as a case number, except the two path types at 252 and 253.
         */
        list_font_spacewidthtext,
        list_font_monospacewidth,
        list_font_titlespacewidth,
        list_font_fletspacewidth,
        list_font_custom1spacewidth,
        list_font_custom2spacewidth,
        list_interface_adapteink,
        list_page_pagecount,
        list_page_notesonpage,
        list_page_pagesize,
        list_page_useheader,
        list_page_usestatus,
        list_page_useprogress,
        list_page_progresswidth,
        list_page_imagescale,
        list_page_skinscale,
        list_page_firstletter,
        list_page_statusinfo,
        list_page_headerinfo,
        list_color_statusbackuse,

        list_control_usedoubletap,
        list_controls_verticalswipe,
        list_controls_longtapmode,
        list_ttstimer,
        list_ttsalarm,
        list_ttspause,
        list_ttsselectedtext,
        list_ttsreadnotes,
        list_library_paths,
        list_library_firstletter,
        list_opds_down2favor,
        list_library_booklistpages,
        /**
         * The two path types are bound through the path adapter and matched by name.
         */
        path_opds_downloadpath,
        path_librarycustompath,
        list_common_keepbacklight,
        list_common_hardwarebacklightmin,
        list_common_rotate,
        list_common_hyphen,
        list_common_lang,
        list_common_fontscale,
        list_common_refreshrate,
        list_page_gammavalue,
        list_page_gammamode,
        list_common_dictionaryword,
        list_common_dictionaryphrase,
        list_common_animationalways,
        list_common_animationtype,
        list_common_autoscrolltype,
        list_interfase_theme,
        list_interfase_themebutton,
        list_common_bookmark_marker,
        list_common_bookmark_quickmarker,
        list_common_cites_marker,
        list_common_cites_quickmarker,
        list_common_cites_redline,
        list_common_cites_yellowline,
        list_common_cites_greenline,
        list_opendialogs_taps,
        list_autosync_mode,
        list_manualsync_mode,
        list_uploadbooksync_mode,
        list_backupsync_mode,
        list_bookmarkssync_mode,

        list_shorttap1,
        list_shorttap2,
        list_shorttap3,
        list_shorttap4,
        list_shorttap5,
        list_shorttap6,
        list_shorttap7,
        list_shorttap8,
        list_shorttap9,

        list_longtap1,
        list_longtap2,
        list_longtap3,
        list_longtap4,
        list_longtap5,
        list_longtap6,
        list_longtap7,
        list_longtap8,
        list_longtap9,

        list_singleswipe1,
        list_singleswipe2,
        list_singleswipe3,
        list_singleswipe4,

        list_doubleswipe1,
        list_doubleswipe2,
        list_doubleswipe3,
        list_doubleswipe4,

        list_shortdoubletap,
        list_longdoubletap,
        list_thirdtap,

        list_keyvolup,
        list_keyvoldown,
        list_keyback,

        list_books_dialogprepare,
        list_books_codepage,
        list_quickpanel1,
        list_quickpanel2,
        list_quickpanel3,
        list_quickpanel4,
        list_quickpanel5,
        list_quickpanel6,
        list_quickpanel7,
        list_quickpanel8,
        list_quickpanel9,
        list_quickpanelA,

        list_ttsSwipeX,
        list_ttsDoubleSwipeX,
        list_ttsSwipeY,
        list_ttsDoubleSwipeY,
        list_ttsZoom,

        /**
         * Style lists come in blocks, one per attribute. Within each block the styles follow the
         * same order, title first.
         */
        list_style_font_title,
        list_style_font_subtitle,
        list_style_font_annotation,
        list_style_font_epigraph,
        list_style_font_cite,
        list_style_font_author,
        list_style_font_sequence,
        list_style_font_code,
        list_style_font_poem,
        list_style_font_flet,
        list_style_font_notes,

        list_style_size_title,
        list_style_size_subtitle,
        list_style_size_annotation,
        list_style_size_epigraph,
        list_style_size_cite,
        list_style_size_author,
        list_style_size_sequence,
        list_style_size_code,
        list_style_size_poem,
        list_style_size_flet,

        list_style_just_title,
        list_style_just_subtitle,
        list_style_just_annotation,
        list_style_just_epigraph,
        list_style_just_cite,
        list_style_just_author,
        list_style_just_sequence,
        list_style_just_code,
        list_style_just_poem,

        list_style_justlast_title,
        list_style_justlast_subtitle,
        list_style_justlast_annotation,
        list_style_justlast_epigraph,
        list_style_justlast_cite,
        list_style_justlast_author,
        list_style_justlast_sequence,
        list_style_justlast_code,
        list_style_justlast_poem,

        list_style_bold_title,
        list_style_bold_subtitle,
        list_style_bold_annotation,
        list_style_bold_epigraph,
        list_style_bold_cite,
        list_style_bold_author,
        list_style_bold_sequence,
        list_style_bold_code,
        list_style_bold_poem,
        list_style_bold_flet,

        list_style_italic_title,
        list_style_italic_subtitle,
        list_style_italic_annotation,
        list_style_italic_epigraph,
        list_style_italic_cite,
        list_style_italic_author,
        list_style_italic_sequence,
        list_style_italic_code,
        list_style_italic_poem,
        list_style_italic_flet,

        list_style_razr_title,
        list_style_razr_subtitle,
        list_style_razr_annotation,
        list_style_razr_epigraph,
        list_style_razr_cite,
        list_style_razr_author,
        list_style_razr_sequence,
        list_style_razr_code,
        list_style_razr_poem,

        list_style_shadow_title,
        list_style_shadow_subtitle,
        list_style_shadow_annotation,
        list_style_shadow_epigraph,
        list_style_shadow_cite,
        list_style_shadow_author,
        list_style_shadow_sequence,
        list_style_shadow_code,
        list_style_shadow_poem,
        list_style_shadow_flet,

        list_style_hyph_title,
        list_style_hyph_subtitle,
        list_style_hyph_annotation,
        list_style_hyph_epigraph,
        list_style_hyph_cite,
        list_style_hyph_author,
        list_style_hyph_sequence,
        list_style_hyph_code,
        list_style_hyph_poem,
        list_style_hyph_notes,

        list_style_top_title,
        list_style_top_subtitle,
        list_style_top_annotation,
        list_style_top_epigraph,
        list_style_top_cite,
        list_style_top_author,
        list_style_top_sequence,
        list_style_top_code,
        list_style_top_poem,

        list_style_bottom_title,
        list_style_bottom_subtitle,
        list_style_bottom_annotation,
        list_style_bottom_epigraph,
        list_style_bottom_cite,
        list_style_bottom_author,
        list_style_bottom_sequence,
        list_style_bottom_code,
        list_style_bottom_poem,

        list_style_left_title,
        list_style_left_subtitle,
        list_style_left_annotation,
        list_style_left_epigraph,
        list_style_left_cite,
        list_style_left_author,
        list_style_left_sequence,
        list_style_left_code,
        list_style_left_poem,
        list_style_left_notes,

        list_style_right_title,
        list_style_right_subtitle,
        list_style_right_annotation,
        list_style_right_epigraph,
        list_style_right_cite,
        list_style_right_author,
        list_style_right_sequence,
        list_style_right_code,
        list_style_right_poem,
        list_style_right_notes,

        list_style_indent_title,
        list_style_indent_subtitle,
        list_style_indent_annotation,
        list_style_indent_epigraph,
        list_style_indent_cite,
        list_style_indent_author,
        list_style_indent_sequence,
        list_style_indent_code,
        list_style_indent_poem,
        list_style_indent_text,
        list_style_indent_notes,
        /**
         * 469–472 sit between the indent and color blocks, so they shift the color ordinals.
         */
        list_control_sidebacklightLeft,
        list_control_sidebacklightRight,
        list_control_sidebacklightLeftTemp,
        list_control_sidebacklightRightTemp,

        list_style_color_title,
        list_style_color_subtitle,
        list_style_color_annotation,
        list_style_color_epigraph,
        list_style_color_cite,
        list_style_color_author,
        list_style_color_sequence,
        list_style_color_code,
        list_style_color_poem,
        list_style_color_flet,
        list_style_color_notes,
        list_clockcolor,
        list_page_statustap,
        list_page_headertap,

        /**
         * float_textsize and the string types follow from ordinal 487 and are matched by name, not
         * by ordinal.
         */
        float_textsize,
        string_sync_name,
        string_sync_webdavaddr,
        string_sync_webdavname,
        string_sync_webdavpass,
        string_sync_ftpaddr,
        string_sync_ftpname,
        string_sync_ftppass,
        string_sync_sftpaddr,
        string_sync_sftpname,
        string_sync_sftppass
    }

    /**
     * Adapter for skin spinners. Like the path adapter, it maps a null name to entry 0, the
     * no-skin entry.
     */
    protected class SkinArrayAdapter extends ArrayAdapter<String> {
        public OPTIONS_TYPE typeSkin = OPTIONS_TYPE.skin_one;
        public int selNum = -1;

        public SkinArrayAdapter(Context context, int id, List<String> list) {
            super(context, id, list);
        }

        /**
         * A name missing from the list returns -1 from the superclass, and setInitSkinSpinnerValue
         * turns that into 0.
         */
        @Override
        public int getPosition(String item) {
            if (null == item) return 0;
            return super.getPosition(item);
        }

        @Override
        public View getDropDownView(int position, View bufferView, ViewGroup parent) {
            TextView v = (TextView) super.getDropDownView(position, bufferView, parent);
            if (null == v) return null;
            v.setTextColor(menuTextColor);

            // underline only the currently selected entry
            int flags = v.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG);
            v.setPaintFlags(selNum == position ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);

            setTextFieldProperty(v, TextViewType.medium);

            return v;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The closed view is built through super.getDropDownView and gets no underline.
            TextView v = (TextView) super.getDropDownView(position, convertView, parent);
            if (null == v) return null;

            setTextFieldProperty(v, TextViewType.medium);

            v.setTextColor(menuTextColor);
            return v;
        }
    }
}
