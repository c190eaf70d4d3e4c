package com.obrovex.viscomp.dialogs.settings;

import android.content.res.ColorStateList;
import android.graphics.drawable.InsetDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.APIWrap;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.TStatusView;
import com.obrovex.viscomp.dialogs.TBaseDialog;

public class TBaseSettingDialog extends TBaseDialog {

    /**
     * Binds a numeric EditText and its less/more buttons to one integer setting. Edits are clamped
     * to min..max before they are stored, and min is expected not to exceed max.
     */
    void initIntegerValue(final EditText t, Button less, Button more, final OPTIONS_TYPE typeOfInt, final int min, final int max) {
        // The field is filled before the watcher is attached, so showing the initial value does
        // not write the preference back or rebuild the profile.
        setInitIntegerValue(t, typeOfInt);

        APIWrap.setEditTextTint(t);

        t.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty or null text gives 0, which the clamp below then raises to min. The
                // field itself is never rewritten, so it can show an out-of-range number while the
                // stored value is the clamped one.
                int ss = 0;
                if (s != null && s.length() > 0)
                    ss = finit.customStringToInt(s.toString(), 0);
                if (ss < min)
                    ss = min;
                if (ss > max)
                    ss = max;

                // Every case stores only when the value differs from the current setting. Pressing
                // less or more at a limit sets the same text again, and this check keeps that from
                // rebuilding the profile or relayouting the status bar. Types with no case here
                // are ignored.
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
                            // The per-font arrays use the same slots as font_names: 0 text, 1
                            // mono, 2 title, 3 first letter, 4 custom1, 5 custom2. The
                            // first-letter cases come after custom2 in this switch but still write
                            // slot 3.
                            mainApp.pref.getActiveProfileFont1().font_sizes[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_titlesize:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_sizes[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom1size:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_sizes[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom2size:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_sizes[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletsize:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_sizes[3] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletshift:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().first_letter_shift = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_notessize:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().notes_size = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_text:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_interlines[0] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_mono:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_interlines[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_title:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_interlines[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_custom1:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_interlines[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_linespace_custom2:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_interlines[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_charwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_widths[0] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_monocharwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_widths[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_titlecharwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_widths[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom1charwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_widths[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom2charwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_widths[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletcharwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_widths[3] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_charweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_weight[0] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_monocharweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_weight[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_titlecharweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_weight[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletcharweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_weight[3] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom1charweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_weight[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom2charweight:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_weight[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_letterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_letterspacing[0] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_monoletterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_letterspacing[1] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_titleletterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_letterspacing[2] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom1letterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_letterspacing[4] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_custom2letterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_letterspacing[5] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_font_fletletterspace:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.getActiveProfileFont1().font_letterspacing[3] = ss;
                            mainApp.book.setNewProfile();
                        }
                        break;
                    case int_status_charwidth:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            // Status-bar settings do not touch the book profile. The DPI-dependent
                            // sizes are recomputed first, so the header and status layout passes
                            // and the repaint use the new values.
                            mainApp.pref.options.statusTextScaleX = ss;
                            TStatusView.updateDPISize(true);
                            mainApp.mainActivity.getHeader().requestLayout();
                            mainApp.mainActivity.getStatus().requestLayout();
                            mainApp.device.repaintStatus();
                        }
                        break;
                    case int_empty_line:
                        if (getCurrentInteger(typeOfInt) != ss) {
                            mainApp.pref.profile.prf.emptyLineHeight1 = ss;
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
                            // Only the stored value changes here. Nothing is refreshed, because
                            // the time is presumably read when the next animation runs.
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
               // The step starts from the stored preference, not from the field's text, so it
               // works from the clamped value even while the field shows something out of range.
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
               // Example: value 7, step 4, min 5. 7 - 4 = 3 is below min, so the step halves to 2,
               // and 7 - 2 = 5 is accepted. If no halved step fits, or the step is 0 or less, the
               // value stays the same. Writing the text goes through the watcher above, which
               // performs the actual store.
               t.setText(Integer.toString(currentValue));
           }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Example: value 18, step 4, max 20. 18 + 4 = 22 is above max, so the step halves
                // to 2, and 18 + 2 = 20 is accepted. If no step fits, the same text is set again
                // and the watcher's equality check makes that a no-op.
                t.setText(Integer.toString(currentValue));
            }
        });
    }

    /**
     * Fills a spinner with the book's font list and writes the chosen name into the font slot or
     * status-font option selected by typeFont.
     */
    void initSpinnerForFontAdapter(final Spinner sp, final OPTIONS_TYPE typeFont) {
        FontArrayAdapter sa = new FontArrayAdapter(getContext(), R.layout.spinner_item, mainApp.book.listFont);
        // typeFont is kept on the adapter because the selection listener reads it back from there
        // to decide which setting to write.
        sa.typeFont = typeFont;
        sa.setDropDownViewResource(R.layout.spinner_item);
        sa.notifyDataSetChanged();
        sp.setAdapter(sa);

        // The popup inset is 6 units scaled by the DPI multiplier and truncated to int, with three
        // times that at the bottom. For example, a multiplier of 2.0 gives 12 px on three sides
        // and 36 px at the bottom.
        int vv = (int) (6 * mainApp.dpiMultiplier);
        APIWrap.setPopupBackgroundDrawableForSpinner(sp, new InsetDrawable(mainApp.pref.getRadiusDrawable(false), vv, vv, vv, 3*vv));
        // The initial position is set before the listener is attached. Spinner still reports that
        // selection once it lays out, and the name comparison at the end of the listener keeps
        // that report from rebuilding the profile.
        setInitFontSpinnerValue(sp);

        ViewCompat.setBackgroundTintList(sp, ColorStateList.valueOf(menuTextColor));

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Without a row view there is nothing to recolor, so the event is dropped and no
                // preference changes.
                if (view == null)
                    return;
                ((TextView) view).setTextColor(menuTextColor);
                ((FontArrayAdapter) parent.getAdapter()).selNum = position;

                String o = null;
                // Adapter items are the font names from mainApp.book.listFont, so the item is used
                // directly as the name to store.
                String ss = (String) parent.getAdapter().getItem(position);

                switch(((FontArrayAdapter) parent.getAdapter()).typeFont) {
                    case fonts_text:
                        o = mainApp.pref.getActiveProfileFont1().font_names[0];
                        mainApp.pref.getActiveProfileFont1().font_names[0] = ss;
                        break;
                    case fonts_mono:
                        o = mainApp.pref.getActiveProfileFont1().font_names[1];
                        mainApp.pref.getActiveProfileFont1().font_names[1] = ss;
                        break;
                    case fonts_title:
                        o = mainApp.pref.getActiveProfileFont1().font_names[2];
                        mainApp.pref.getActiveProfileFont1().font_names[2] = ss;
                        break;
                    case fonts_flet:
                        o = mainApp.pref.getActiveProfileFont1().font_names[3];
                        mainApp.pref.getActiveProfileFont1().font_names[3] = ss;
                        break;
                    case fonts_custom1:
                        o = mainApp.pref.getActiveProfileFont1().font_names[4];
                        mainApp.pref.getActiveProfileFont1().font_names[4] = ss;
                        break;
                    case fonts_custom2:
                        o = mainApp.pref.getActiveProfileFont1().font_names[5];
                        mainApp.pref.getActiveProfileFont1().font_names[5] = ss;
                        break;
                    case fonts_status:
                        // The status font is not part of the book profile. This case refreshes the
                        // status area and returns early, skipping the comparison and setNewProfile
                        // below.
                        mainApp.pref.options.statusFont1 = ss;
                        TStatusView.updateDPISize(true);
                        mainApp.mainActivity.getHeader().requestLayout();
                        mainApp.mainActivity.getStatus().requestLayout();
                        mainApp.device.repaintStatus();
                        return;
                }

                // The profile is rebuilt only when the font name actually changed. It is also
                // rebuilt when there was no previous name, or when typeFont matched none of the
                // cases.
                if (o == null || !ss.contentEquals(o))
                    mainApp.book.setNewProfile();
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

}
