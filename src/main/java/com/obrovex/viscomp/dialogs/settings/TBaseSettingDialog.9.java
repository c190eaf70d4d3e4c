package com.obrovex.viscomp.dialogs.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TInternalOptions;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.BaseSpinner;
import com.obrovex.viscomp.dialogs.TBaseDialog;

import java.util.List;

public class TBaseSettingDialog extends TBaseDialog {

    @SuppressWarnings("unused")
    class FontArrayAdapter extends ArrayAdapter<String> {
		public int selNum;
        public OPTIONS_TYPE typeFont;

        public FontArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			// -1 matches no position, so no row is underlined until selNum is set.
			selNum = -1;
            typeFont = OPTIONS_TYPE.fonts_text;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView  textView = (TextView) super.getDropDownView(position, convertView, parent);
			if (textView == null)
				return null;

			textView.setTextColor(menuTextColor);
			// Convert views are recycled, so the underline is always cleared before it is set
			// again. Otherwise a reused row would keep the previous selection's underline.
			int flag = textView.getPaintFlags();
			flag &= ~Paint.UNDERLINE_TEXT_FLAG;
			if (selNum == position)
				flag |= Paint.UNDERLINE_TEXT_FLAG;
            textView.setPaintFlags(flag);

            Typeface typeface = mainApp.book.getFontExample(getItem(position), 0, false);

			if (typeface != null)
                textView.setTypeface(typeface);
				
			setTextFieldProperty(textView, TextViewType.medium);
				
			return textView;
		}
				
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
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
	
	public class ListArrayAdapter extends ArrayAdapter<String> {
		public int selNum;
        public OPTIONS_TYPE typeList;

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
		 * If the value is not in intValue, position 0 is returned, so an unknown stored value
		 * shows as the first entry.
		 */
		public int getPositionByInt(int val) {
			for (int i = 0; i < intValue.length; i++)
				if (intValue[i] == val)
					return i;
			
			return 0;
		}

		/**
		 * intValue runs parallel to the displayed strings, and the position must be within its
		 * length.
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
			
			// The code walks up the parents to the first BaseSpinner and copies its enabled state
			// onto the row, graying it when disabled. If there is no BaseSpinner ancestor, the
			// enabled state is left unchanged.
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

	public void setSettingsColorForView(View v, boolean resetValue) {
		if (v == null)
			return;
		
		// The Switch, Button, TextView order matters because Switch is a Button and Button is a
		// TextView. Moving TextView earlier would give switches and buttons the plain text colors.
		if (v instanceof ScrollView)
			setSettingsColorForViewGroup((ViewGroup) v, resetValue);
		else
		if (v instanceof ViewGroup) {
			setSettingsColorForViewGroup((ViewGroup) v, resetValue);
		} else
		if (v instanceof Switch) {
			Switch x = (Switch) v;
			// With resetValue the text is made transparent instead of colored, so the widget stays
			// laid out but its text is hidden.
			if (resetValue)
				x.setTextColor(Color.TRANSPARENT);
			else
				x.setTextColor(x.isEnabled() ? menuTextColor : menuDisableColor);
			
			setTextFieldProperty(x, TextViewType.medium);
		} else
		if (v instanceof Button) {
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
                    // On devAll0 devices the link color is left as it is.
                    if (mainApp.device.deviceType != finit.DEVICE_TYPE.devAll0) {
                        x.setLinkTextColor(menuTextColor);
                    }
                    x.setTextColor(x.isEnabled() ? menuTextColor : menuDisableColor);
                }

			setTextFieldProperty(x, TextViewType.medium);

            x.setHighlightColor(menuDisableColor);
		} else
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
	 * The walk is recursive and styles only leaf views. Group views themselves are never
	 * recolored.
	 */
	public void setSettingsColorForViewGroup(ViewGroup vg, boolean resetValue) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			if (vg.getChildAt(i) instanceof ViewGroup)
				setSettingsColorForViewGroup((ViewGroup) vg.getChildAt(i), resetValue);			
			else
				setSettingsColorForView(vg.getChildAt(i), resetValue);
		}
	}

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
                        // Both selecting and dragging write the color into the edit field live, so
                        // the field always shows the current picker color.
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
                        // OK only closes the dialog, because the edit field already holds the
                        // chosen color.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel writes the color back as it was when the dialog opened, undoing
                        // the live updates.
                        updateEdit(edit, initColor);
                        dialog.dismiss();
                    }
                }).build();

        secondaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        secondaryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        secondaryDialog.getWindow().setBackgroundDrawable(mainApp.pref.getRadiusDrawable(false));

        WindowManager.LayoutParams wlp = secondaryDialog.getWindow().getAttributes();
        wlp.verticalMargin = 0;
        wlp.horizontalMargin = 0;
        secondaryDialog.getWindow().setAttributes(wlp);

        secondaryDialog.show();
    }

    protected void updateEdit(EditText edit, int color) {
        // setText runs only when the hex text actually differs, so repeated picker callbacks with
        // the same color don't fire text-change listeners or reset the cursor.
        final String v = colorToHex(color);
        if (!v.contentEquals(edit.getText()))
            edit.setText(v);
    }

	/**
	 * init true builds the row: label, listeners and initial value. init false only refreshes the
	 * value from the stored setting. The other load methods follow the same split.
	 */
	public Switch loadBoolean(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enabled, BaseAdapter field) {
		Switch sw = viewGroup.findViewById(R.id.switch1);
        
		if (init) {
            sw.setText(resName);
            initSwitch(sw, type, field);
        } else {
        	setInitSwitchValue(sw, type);
        }

        // A null enabled check means the option is always enabled.
        if (enabled == null || enabled.isEnabled()) {
            sw.setEnabled(true);
        } else {
        	sw.setEnabled(false);
        }
        
        return sw;
	}

	public ViewGroup loadColor(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enabled, BaseAdapter field) {
        EditText editText = viewGroup.findViewById(R.id.edit1);
        TextView textView = viewGroup.findViewById(R.id.label1);
        Button editButton = viewGroup.findViewById(R.id.button1);


        if (init) {
        	textView.setText(resName);
            initColorButton(editButton, editText, type);
        } else {
            setInitColorValue(editText, type);
        }

        boolean setEnabled = true;

        // The button is made INVISIBLE rather than GONE, so it keeps its space and the row layout
        // does not shift when the option is disabled.
        if (enabled == null || enabled.isEnabled()) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.INVISIBLE);
            setEnabled = false;
        }

        editText.setEnabled(setEnabled);
        textView.setEnabled(setEnabled);
        editButton.setEnabled(setEnabled);
        viewGroup.setEnabled(setEnabled);

        return viewGroup;
	}

	public ViewGroup loadFloat(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, float minVal, float maxVal, int maxlen) {
        EditText editText = viewGroup.findViewById(R.id.edit1);
		if (init) {
            // LengthFilter caps the typed characters. A maxlen of 3 accepts "100" but not "1000".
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
		switch (type.ordinal()) {
			case 35:
			case 36:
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
	
	public ViewGroup loadInteger(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, int minVal, int maxVal, int maxlen) {
        EditText editText = viewGroup.findViewById(R.id.edit1);

		if (init) {
            // Only the character count is capped here. minVal and maxVal are handed to
            // initIntegerValue with the buttons.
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

	public ViewGroup loadSpinnerForList(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, ListSettingsBaseType.isOptionsEnabled enabled, BaseAdapter field) {
        Spinner dropdown = viewGroup.findViewById(R.id.spinner1);
        // The shared touch listener is attached only when both the spinner and spinnerTouch1
        // exist.
        if (dropdown != null && spinnerTouch1 != null)
        	dropdown.setOnTouchListener(spinnerTouch1);

        TextView textView = viewGroup.findViewById(R.id.label1);
        if (init) {
        	textView.setText(resName);
            initSpinnerForListAdapter(dropdown, type, field);
        } else {
            setInitListSpinnerValue(dropdown);
        }

        boolean setEnabled = true;
        // A null enabled check means the option is always enabled. Label, spinner and row share
        // one enabled state.
        if (enabled == null || enabled.isEnabled()) {
        } else {
            setEnabled = false;
        }
        
        textView.setEnabled(setEnabled);
        dropdown.setEnabled(setEnabled);
        viewGroup.setEnabled(setEnabled);

        return viewGroup;
	}

	public ViewGroup loadSpinnerForSkin(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type, BaseAdapter field) {
        Spinner dropdown = viewGroup.findViewById(R.id.spinner1);
        if (dropdown != null && spinnerTouch1 != null)
            dropdown.setOnTouchListener(spinnerTouch1);

        if (init) {
        	TextView textView = viewGroup.findViewById(R.id.label1);
        	textView.setText(resName);
            initSpinnerForSkinAdapter(dropdown, type, field);
        } else {
            setInitSkinSpinnerValue(dropdown);
        }

        return viewGroup;
	}

    public ViewGroup loadSpinnerForFont(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type) {
        Spinner dropdown = viewGroup.findViewById(R.id.spinner1);
        if (dropdown != null && spinnerTouch1 != null) {
            dropdown.setOnTouchListener(spinnerTouch1);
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

    private long clickCounterTime = 0;
    private int clickCounterCount = 0;

	public ViewGroup loadString(boolean init, ViewGroup viewGroup, int resName, OPTIONS_TYPE type) {
        final EditText editText = viewGroup.findViewById(R.id.value1);

		if (init) {
            // The value field is underlined when the row is first built.
            editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            TextView textView = viewGroup.findViewById(R.id.label1);

            switch (type) {
                case string_sync_webdavpass:
                case string_sync_sftppass:
                case string_sync_ftppass:
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The counter is shared by all three password labels. A tap within
                            // 1000 ms of the previous one counts, while a longer gap resets the
                            // count to 0. Taps at 0, 300, 600, 900 and 1200 ms give counts 1 to 5,
                            // so the fifth tap applies the password input settings. Every later
                            // quick tap applies them again.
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
        if (dropdown != null && spinnerTouch1 != null)
            dropdown.setOnTouchListener(spinnerTouch1);

		if (init) {
        	TextView textView = viewGroup.findViewById(R.id.label1);
        	textView.setText(resName);
            initSpinnerForPathAdapter(dropdown, type);
		} else {
			setInitPathSpinnerValue(dropdown);
		}

        return viewGroup;
	}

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

        @Override
        public int getPosition(String item) {
            // A null item maps to the first row. A non-null item that is not in the list still
            // gets ArrayAdapter's -1.
            if (item == null)
                return 0;
            return super.getPosition(item);
        }
	}

	public class ListArrayActionProfileAdapter extends ListArrayAdapter {
		
		public ListArrayActionProfileAdapter(Context context, int textViewResourceId, String[] objects, int [] currValues) {
			super(context, textViewResourceId, objects, currValues);
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView  textView = (TextView) super.getDropDownView(position, convertView, parent);
			if (textView == null)
				return null;

			// Profiles are numbered from 1, so position 0 shows "1".
			String s = Integer.toString(position+1);
			try {
				// The active profile is checked first, so it is never also marked empty. Any
				// exception leaves just the number.
				if (position+1 == mainApp.pref.intopt.lastLoadedProfile.getValue())
					s += " " + mainApp.main_context.getString(R.string.profiles_active);
				else if (mainApp.pref.profileExists1(TInternalOptions.PROFILE_NUMS.fromInt(position+1)) == null)
					s += " " + mainApp.main_context.getString(R.string.profiles_empty);
			} catch (Exception e) {
			}

			textView.setText(s);
			
			setTextFieldProperty(textView, TextViewType.medium);

			return textView;
		}
	}

    @Override
    public String getTagDialog() {
        return "settings";
    }

    @Override
    public TYPE_DIALOG getTypeDialog() {
        return TYPE_DIALOG.settings;
    }

	void initAction(Button actionButton, OPTIONS_TYPE type, BaseAdapter field) {
		// The first argument of initActionButton is passed as null here.
		initActionButton(null, actionButton, type, field);
	}
}
