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

/**
 * Shared base for settings dialogs. It reads and writes the live option values in mainApp.pref by
 * OPTIONS_TYPE and wires the common edit, colour and action-button widgets to them.
 */
public class TBaseSettingDialog extends TBaseDialog {

	private long clickCounterTime = 0;
	private int clickCounterCount = 0;

	/**
	 * Returns false when the stored colour already equals c, so the caller can skip redrawing its
	 * swatch. Text colours rebuild the book profile, while selection and search colours only
	 * refresh the service colours. Status colours only repaint the status bar.
	 */
	private boolean realUpdateColor(OPTIONS_TYPE tp, int c) {
		if (realReadColor(tp) == c)
			return false;

		switch (tp) {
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
			case color_select:
				// Slot 0 of selectionColor holds the selection colour and slot 1 holds the
				// search-hit colour.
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
			default:
				break;
		}
		return true;
	}

	/**
	 * Drops the alpha byte and left-pads to six upper-case digits, for example 0xFF00A0B0 becomes
	 * "00A0B0".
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
	 * Null, empty or unparseable text yields 0. The result carries no alpha, so callers OR in
	 * 0xff000000 before drawing. Eight digits above 7FFFFFFF overflow int parsing and also yield
	 * 0.
	 */
	protected int hexToColor(CharSequence tmp) {
		int ret = 0;
		if (tmp != null && tmp.length() != 0) {
			try {
				ret = Integer.parseInt(tmp.toString(), 16);
			} catch (Exception e) {}
		}
		return ret;
	}

	/**
	 * Only float_textsize is backed by a stored value. Any other type reads as 0.
	 */
	float getCurrentFloat(OPTIONS_TYPE typeOfFloat) {
		float ret = 0;
		switch (typeOfFloat) {
			case float_textsize:
				ret = mainApp.pref.getActiveProfileFont1().font_sizes[0];
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * Any type without its own step moves by 1.
	 */
	float getCurrentFloatStep(OPTIONS_TYPE typeOfFloat) {
		float ret = 1;
		switch (typeOfFloat) {
			case float_textsize:
				ret = mainApp.pref.options.fontChangeStep1;
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * Font arrays share one index order: 0 text, 1 mono, 2 title, 3 first letter, 4 custom1, 5
	 * custom2. Unknown types read as 0.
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

			case int_font_monosize:
				// font_sizes holds floats, so the cast truncates, for example 14.7 is shown as 14.
				ret = (int)mainApp.pref.getActiveProfileFont1().font_sizes[1];
				break;
			case int_font_titlesize:
				ret = (int)mainApp.pref.getActiveProfileFont1().font_sizes[2];
				break;
			case int_font_custom1size:
				ret = (int)mainApp.pref.getActiveProfileFont1().font_sizes[4];
				break;
			case int_font_custom2size:
				ret = (int)mainApp.pref.getActiveProfileFont1().font_sizes[5];
				break;
			case int_font_fletsize:
				ret = (int)mainApp.pref.getActiveProfileFont1().font_sizes[3];
				break;
			case int_font_fletshift:
				ret = mainApp.pref.getActiveProfileFont1().first_letter_shift;
				break;

			case int_font_charwidth:
				ret =	mainApp.pref.getActiveProfileFont1().font_widths[0];
				break;
			case int_font_monocharwidth:
				ret =	mainApp.pref.getActiveProfileFont1().font_widths[1];
				break;
			case int_font_titlecharwidth:
				ret =	mainApp.pref.getActiveProfileFont1().font_widths[2];
				break;
			case int_font_custom1charwidth:
				ret =	mainApp.pref.getActiveProfileFont1().font_widths[4];
				break;
			case int_font_custom2charwidth:
				ret =	mainApp.pref.getActiveProfileFont1().font_widths[5];
				break;
			case int_font_fletcharwidth:
				ret =	mainApp.pref.getActiveProfileFont1().font_widths[3];
				break;

			case int_font_charweight:
				ret =	mainApp.pref.getActiveProfileFont1().font_weight[0];
				break;
			case int_font_monocharweight:
				ret =	mainApp.pref.getActiveProfileFont1().font_weight[1];
				break;
			case int_font_titlecharweight:
				ret =	mainApp.pref.getActiveProfileFont1().font_weight[2];
				break;
			case int_font_fletcharweight:
				ret =	mainApp.pref.getActiveProfileFont1().font_weight[3];
				break;
			case int_font_custom1charweight:
				ret =	mainApp.pref.getActiveProfileFont1().font_weight[4];
				break;
			case int_font_custom2charweight:
				ret =	mainApp.pref.getActiveProfileFont1().font_weight[5];
				break;

			case int_font_letterspace:
				ret =	mainApp.pref.getActiveProfileFont1().font_letterspacing[0];
				break;
			case int_font_monoletterspace:
				ret =	mainApp.pref.getActiveProfileFont1().font_letterspacing[1];
				break;
			case int_font_titleletterspace:
				ret =	mainApp.pref.getActiveProfileFont1().font_letterspacing[2];
				break;
			case int_font_custom1letterspace:
				ret =	mainApp.pref.getActiveProfileFont1().font_letterspacing[4];
				break;
			case int_font_custom2letterspace:
				ret =	mainApp.pref.getActiveProfileFont1().font_letterspacing[5];
				break;
			case int_font_fletletterspace:
				ret =	mainApp.pref.getActiveProfileFont1().font_letterspacing[3];
				break;

			case int_font_linespace_text:
				ret =	mainApp.pref.getActiveProfileFont1().font_interlines[0];
				break;
			case int_font_linespace_mono:
				ret =	mainApp.pref.getActiveProfileFont1().font_interlines[1];
				break;
			case int_font_linespace_title:
				ret =	mainApp.pref.getActiveProfileFont1().font_interlines[2];
				break;
			case int_font_linespace_custom1:
				ret =	mainApp.pref.getActiveProfileFont1().font_interlines[4];
				break;
			case int_font_linespace_custom2:
				ret =	mainApp.pref.getActiveProfileFont1().font_interlines[5];
				break;
			case int_font_notessize:
				ret =	mainApp.pref.getActiveProfileFont1().notes_size;
				break;
			case int_font_paragraphspace:
				ret =	mainApp.pref.profile.prf.paragraphSpacing;
				break;

			case int_empty_line:
				ret =	mainApp.pref.profile.prf.emptyLineHeight1;
				break;
			case int_status_charwidth:
				ret =	mainApp.pref.options.statusTextScaleX;
				break;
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
	 * Never returns null. An unset or unknown value comes back as "".
	 */
	String getCurrentString(OPTIONS_TYPE typeOfString) {
		String ret = null;
		switch (typeOfString) {
			case string_sync_name:
				ret = mainApp.pref.intopt.syncName;
				break;
			case string_sync_webdavaddr:
				ret = mainApp.pref.intopt.syncWebDAVAddr1;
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
	 * Sets the icon and click action of the button next to a list spinner. Each profile action
	 * ends with updateState(true) and notifyDataSetChanged so the list shows the new profile
	 * state.
	 */
	void initActionButton(Spinner spinner, Button dBtn, OPTIONS_TYPE typeList, BaseAdapter bAdapter) {
		dBtn.setBackground(mainApp.pref.getRadiusDrawable(false));
		switch (typeList) {
			case actionDeleteProfile:
				dBtn.setText(R.string.font_icon_delete);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mainApp.pref.clearProfile(TInternalOptions.PROFILE_NUMS.fromInt(mainApp.pref.tempProfile.profile_clear1)))
							mainApp.device.showToast(getContext(), R.string.message_clear_profile_ok);
						else
							mainApp.device.showToast(getContext(), R.string.error_message_clear_profile);
						mainApp.pref.tempProfile.updateState(true);
						bAdapter.notifyDataSetChanged();
					}
				});
				break;

			case actionLoadProfile:
				dBtn.setText(R.string.font_icon_folder_open);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finit.ECOMMANDS cmdCode;
						// Only slots 1 to 9 have a load command. Any other selection shows an
						// error toast instead.
						switch (mainApp.pref.tempProfile.profile_load1) {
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

			case actionSaveProfile:
				dBtn.setText(R.string.font_icon_save);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mainApp.pref.saveProfile(TInternalOptions.PROFILE_NUMS.fromInt(mainApp.pref.tempProfile.profile_save1)))
							mainApp.device.showToast(getContext(), R.string.message_save_profile_ok);
						else
							mainApp.device.showToast(getContext(), R.string.error_message_save_profile);
						mainApp.pref.tempProfile.updateState(true);
						bAdapter.notifyDataSetChanged();
					}
				});
				break;

			case actionBackup:
				dBtn.setText(R.string.font_icon_save);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog closes before the command runs, so the command starts with
						// the settings dialog already gone.
						close();
						mainApp.commands.commandSystem(finit.ECOMMANDS.command_backup);
					}
				});
				break;

			case actionSettings:
				dBtn.setText(R.string.font_icon_restore);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
						mainApp.commands.commandSystem(finit.ECOMMANDS.command_restore);
					}
				});
				break;

			case actionChoiceStorage:
				dBtn.setText(R.string.font_icon_sd_card);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					close();
					mainApp.commands.commandSystem(finit.ECOMMANDS.command_cardchange);
					}
				});

				break;

			case actionCalibrateSensor:
				dBtn.setText(R.string.font_icon_miscellaneous_services);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						firstPopup = PopupDialogCollection.calibrateMotionSensor(getThisDialog(), mGrid);
					}
				});
				break;

			case actionScanButtons:
				dBtn.setText(R.string.font_icon_miscellaneous_services);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						secondaryDialog = PopupDialogCollection.showScanButtonDialog(getThisDialog(), mGrid);
					}
				});
				break;

			case actionBase:
				dBtn.setText(R.string.font_icon_settings_backup_restore);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
						mainApp.commands.commandSystem(finit.ECOMMANDS.command_reset);
					}
				});
				break;

			case actionRestartApp:
				dBtn.setText(R.string.font_icon_cloud_download);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mainApp.appInstance.resetCountStart();
						// The result is set before close() so it is already in place when the base
						// dialog acts on its close.
						TBaseDialog baseDialog = mainApp.getBaseDialog();
						// ask the main dialog to restart the app once it is closed
						if (baseDialog != null)
							baseDialog.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
						close();
					}
				});
				break;

			case actionSendLog:
				dBtn.setText(R.string.font_icon_attach_email);
				dBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mainApp.commands.commandSystem(finit.ECOMMANDS.command_send_log);
					}
				});
				break;

			case actionCheckVersion:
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

	void initActionList(Spinner spinner, Button btn, OPTIONS_TYPE tp, BaseAdapter adapter) {
		initSpinnerForListAdapter(spinner, tp, adapter);
		initActionButton(spinner, btn, tp, adapter);
	}

	/**
	 * Binds a hex edit field and a swatch button to one colour option. Edits apply at once, and
	 * the swatch is redrawn only when the colour really changed.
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
				// Runs before afterTextChanged, so the colour is applied from the text as typed,
				// before any character is stripped.
				int c = hexToColor(s);
				if (realUpdateColor(tp, c))
					btn.setBackground(mainApp.pref.getRadiusDrawableForColorsDialog(c | 0xff000000));
			}
			@Override
			public void afterTextChanged(Editable s) {
				//restrict all symbols other than 0..9 and A..F
				String tmp = s.toString();
				// Only the last character is removed. The delete re-enters this watcher, so the
				// check repeats on the shortened text.
				int posL = s.length();
				if (!tmp.matches("[a-fA-F0-9]+") && posL > 0)
					s.delete(posL - 1, posL);
			}
		});

		// The option stores RGB only in the hex field's terms, so alpha is forced to opaque for
		// the swatch.
		btn.setBackground(mainApp.pref.getRadiusDrawableForColorsDialog(realReadColor(tp) | 0xff000000));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showColorDialog(btn, edit, tp);
			}
		});
	}

	/**
	 * Binds a float edit field and -/+ buttons to one option, keeping every stored value within
	 * minValue..maxValue.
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
				// Empty text counts as 0 and is then raised to minValue.
				float v = 0;
				if (s != null && s.length() > 0)
					v = finit.customStringToFloat(s.toString(), 0);
				if (v < minValue) v = minValue;
				if (v > maxValue) v = maxValue;

				switch (typeOfFloat) {
					case float_textsize:
						// The value is written and the profile rebuilt only when it differs, so
						// re-entering the same number costs nothing.
						if (getCurrentFloat(typeOfFloat) != v) {
							mainApp.pref.getActiveProfileFont1().font_sizes[0] = v;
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
				// The buttons never store the value directly. setText fires the watcher above,
				// which clamps and stores it. For example, size 20 with step 1.5 and max 21 gives
				// 21.5, which is clamped to 21.
				float vd = getCurrentFloat(typeOfFloat) - getCurrentFloatStep(typeOfFloat);
				if (vd < minValue) vd = minValue;
				String str = Float.toString(vd);
				edit.setText(str);
			}
		});
		btnInc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				float vd = getCurrentFloat(typeOfFloat) + getCurrentFloatStep(typeOfFloat);
				if (vd > maxValue) vd = maxValue;
				String str = Float.toString(vd);
				edit.setText(str);
			}
		});

	}
}
