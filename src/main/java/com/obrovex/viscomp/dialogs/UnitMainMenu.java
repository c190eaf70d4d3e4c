/*
 * Builds the reader's main menu dialog from the mainmenu layout and wires each button it finds to
 * an ECOMMANDS command. Every lookup is null-checked, so a layout may leave out any button or row.
 * Most buttons get their command as the view tag, are enabled only when
 * mainApp.commands.isAvailableCommand allows that command, and share the inherited
 * clickCloseAndCommand listener. A few buttons add a long press that closes the dialog and then
 * calls commandSystem with a second command. The backlight buttons and row depend on backlight
 * support and on whether the device type is one of the three Onyx types. Volume keys are refused
 * by both key filters.
 */
package com.obrovex.viscomp.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.OnyxUtils;
import com.obrovex.utils.finit;

public class UnitMainMenu extends TBaseDialog {

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// initAll runs first; every lookup below reads customView after it.
		Dialog retV = initAll(R.layout.mainmenu);
		MenuButton obj;

        obj = customView.findViewById(R.id.buttonOpen);
		if (obj != null) {
			obj.setEnabled(true);
			obj.setTag(finit.ECOMMANDS.command_open_book);
			obj.setOnClickListener(clickCloseAndCommand);
            // A long press on the open button sends command_open_file instead of
            // command_open_book, closing the dialog first.
            obj.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    close();
					mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_file);
                    return true;
                }
            });
		}

		obj = customView.findViewById(R.id.buttonDayNight);
		if (obj != null) {
			obj.setTag(finit.ECOMMANDS.command_change_daynight);
			obj.setOnClickListener(clickCloseAndCommand);
		}

		obj = customView.findViewById(R.id.buttonFullscreen);
		if (obj != null) {
			obj.setTag(finit.ECOMMANDS.command_fullscreen);
			obj.setOnClickListener(clickCloseAndCommand);
            // The icon shows the state the button switches to: isFullScreen == 0 shows the
            // enter-fullscreen glyph, and any other value shows the exit glyph.
            if (mainApp.pref.screen.isFullScreen == 0) obj.setText(mainApp.globalRes.getText(R.string.font_icon_fullscreen));
            else obj.setText(mainApp.globalRes.getText(R.string.font_icon_fullscreen_exit));
		}

		obj = customView.findViewById(R.id.buttonOptions);
		if (obj != null) {
			obj.setTag(finit.ECOMMANDS.command_options);
            obj.setOnClickListener(clickCloseAndCommand);
		}

        obj = customView.findViewById(R.id.buttonSelect);
		if (obj != null) {
			obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_select_all));
			obj.setTag(finit.ECOMMANDS.command_select_all);
            obj.setOnClickListener(clickCloseAndCommand);
		}

        obj = customView.findViewById(R.id.buttonFind);
        if (obj != null) {
            obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_search));
            obj.setTag(finit.ECOMMANDS.command_search);
            obj.setOnClickListener(clickCloseAndCommand);
        }

        obj = customView.findViewById(R.id.buttonTOC);
		if (obj != null) {
            obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_toc));
			obj.setTag(finit.ECOMMANDS.command_toc);
            obj.setOnClickListener(clickCloseAndCommand);
		}

        obj =customView.findViewById(R.id.buttonInfo);
		if (obj != null) {
            obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_bookinfo));
			obj.setTag(finit.ECOMMANDS.command_bookinfo);
            obj.setOnClickListener(clickCloseAndCommand);
		}

        obj =customView.findViewById(R.id.buttonViewBookmark);
        if (obj != null) {
            obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_viewbookmarks));
            obj.setTag(finit.ECOMMANDS.command_viewbookmarks);
            obj.setOnClickListener(clickCloseAndCommand);
        }

        obj = customView.findViewById(R.id.buttonAS);
		if (obj != null) {
            obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_autoscroll));
			obj.setTag(finit.ECOMMANDS.command_autoscroll);
            obj.setOnClickListener(clickCloseAndCommand);
		}

		obj = customView.findViewById(R.id.buttonTTS);
		if (obj != null) {
			// Without TTS support the same slot becomes a dictionary button, with the translate
			// glyph as its text, the dictionary hint and its own enabled check.
			if (mainApp.device.supportTTS) {
				obj.setTag(finit.ECOMMANDS.command_tts);
				obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_tts));
                obj.setOnClickListener(clickCloseAndCommand);
			} else {
                obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_dictionary));
                obj.setText(R.string.font_icon_g_translate);
                obj.setTag(finit.ECOMMANDS.command_dictionary);
                obj.setHint(R.string.command_dictionary);
				obj.setOnClickListener(clickCloseAndCommand);
			}
		}

		obj = customView.findViewById(R.id.buttonExit);
		if (obj != null) {
			obj.setTag(finit.ECOMMANDS.command_hide);
            obj.setOnClickListener(clickCloseAndCommand);
            // A short press sends command_hide and a long press sends command_exit.
            obj.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    close();
					mainApp.commands.commandSystem(finit.ECOMMANDS.command_exit);
                    return true;
                }
            });
		}

		obj = customView.findViewById(R.id.buttonBackward);
		if (obj != null) {
            obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_backward));
			obj.setTag(finit.ECOMMANDS.command_backward);
            obj.setOnClickListener(clickCloseAndCommand);
		}

		obj = customView.findViewById(R.id.buttonForward);
		if (obj != null) {
            obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_forward));
			obj.setTag(finit.ECOMMANDS.command_forward);
            obj.setOnClickListener(clickCloseAndCommand);
		}

		obj = customView.findViewById(R.id.buttonAddBookmark);
		if (obj != null) {
            obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_add_bookmark));
			// reverseBookmark swaps the two presses: when it is true a short press adds a quick
			// bookmark and a long press a full one; when false it is the other way round.
			obj.setTag((mainApp.pref.options.reverseBookmark) ? finit.ECOMMANDS.command_add_quickbookmark : finit.ECOMMANDS.command_add_bookmark);
            obj.setOnClickListener(clickCloseAndCommand);
            obj.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    close();
                    mainApp.commands.commandSystem((mainApp.pref.options.reverseBookmark) ? finit.ECOMMANDS.command_add_bookmark : finit.ECOMMANDS.command_add_quickbookmark);
                    return true;
                }
            });
		}

		// Non-Onyx devices keep clickBacklightAuto. On the three Onyx types the button either
		// opens the system brightness menu or, when that dialog cannot be shown, is set GONE.
		obj = customView.findViewById(R.id.buttonBacklightAuto);
		if (obj != null) {
			obj.setOnClickListener(clickBacklightAuto);
			if (mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxOld || mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxMono || mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxColor) {
				if (OnyxUtils.canShowSystemBrightnessDialog) {
					obj.setHint(R.string.tooltip_menu_backlightautoonyx);
					obj.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							close();
                            mainApp.commands.commandSystem(finit.ECOMMANDS.command_onyx_backlight_menu);
						}
					});
				} else obj.setVisibility(View.GONE);
			}
			// The tag is cleared in every branch, so this button never carries a command.
			obj.setTag(null);
		}

		obj = customView.findViewById(R.id.buttonBackLightInc);
		if (obj != null) {
			// With backlight support, the button is always enabled on Onyx types; elsewhere it is
			// enabled only while automatic backlight is off.
			if (!mainApp.device.supportBackLight)
				obj.setEnabled(false);
			else {
				if (mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxOld || mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxMono || mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxColor) obj.setEnabled(true);
				else
					obj.setEnabled(!mainApp.pref.getAutoBacklight());
			}
			obj.setTag(finit.ECOMMANDS.command_inc_backlight_all);
			// The button gets both the click listener and the touchBacklightInc touch listener.
			obj.setOnClickListener(clickCommand);
			obj.setOnTouchListener(touchBacklightInc);
		}

		obj = customView.findViewById(R.id.buttonBackLightDec);
		if (obj != null) {
			// Enabled by the same rule as the increase button.
			if (!mainApp.device.supportBackLight)
				obj.setEnabled(false);
			else {
				if (mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxOld || mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxMono || mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxColor) obj.setEnabled(true);
				else
					obj.setEnabled(!mainApp.pref.getAutoBacklight());
			}
			obj.setTag(finit.ECOMMANDS.command_dec_backlight_all);
			obj.setOnClickListener(clickCommand);
			obj.setOnTouchListener(touchBacklightDec);
		}

		obj = customView.findViewById(R.id.buttonPreview);
		if (obj != null) {
			obj.setEnabled(mainApp.commands.isAvailableCommand(finit.ECOMMANDS.command_gotopercent));
			obj.setTag(finit.ECOMMANDS.command_gotopercent);
            obj.setOnClickListener(clickCloseAndCommand);
		}

        ViewGroup viewGroup;

        viewGroup = customView.findViewById(R.id.mainmenulist);
        if (viewGroup != null) {
			setColorForViewGroup(viewGroup);
            // Without backlight support the list gets weight 1 and MATCH_PARENT in both
            // directions, so it fills the space the hidden backlight row would use.
            if (!mainApp.device.supportBackLight)
                viewGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }

		viewGroup = customView.findViewById(R.id.mainmenulist1);
		if (viewGroup != null)
			setColorForViewGroup(viewGroup);

		viewGroup = customView.findViewById(R.id.mainmenulist2);
		if (viewGroup != null)
			setColorForViewGroup(viewGroup);

		viewGroup = customView.findViewById(R.id.mainmenulist3);
		if (viewGroup != null)
			setColorForViewGroup(viewGroup);

		viewGroup = customView.findViewById(R.id.mainmenubacklight);
		if (viewGroup != null) {
            if (!mainApp.device.supportBackLight)
                viewGroup.setVisibility(View.GONE);
			else {
				// This is the case where the auto button was set GONE above, so the row's weight
				// sum is lowered to 2.
				if ((mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxOld || mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxMono || mainApp.device.deviceType == finit.DEVICE_TYPE.devOnyxColor)
                    && !OnyxUtils.canShowSystemBrightnessDialog) ((LinearLayout)viewGroup).setWeightSum(2);
			}
			setColorForViewGroup(viewGroup);
		}

		viewGroup = customView.findViewById(R.id.mainmenumain);
		if (viewGroup != null)
			setColorForViewGroup(viewGroup);

		return retV;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public String getTagDialog() {
		return "menu";
	}

	@Override
	public TYPE_DIALOG getTypeDialog() {
		return TYPE_DIALOG.menu;
	}

	@Override
    public boolean isAcceptKeyDown(int keyCode) {
        // Volume down and up return false; every other key falls through to the base class
        // decision.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            	return false;
        }
        return super.isAcceptKeyDown(keyCode);
    }

    @Override
    public boolean isAcceptKeyUp(int keyCode) {
        // Same volume-key rule as isAcceptKeyDown, applied to key releases.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return false;
        }
        return super.isAcceptKeyUp(keyCode);
    }

}
