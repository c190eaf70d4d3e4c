package com.obrovex.viscomp.dialogs.settings;
import android.content.res.ColorStateList;
import android.graphics.drawable.InsetDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.APIWrap;
import com.obrovex.viscomp.dialogs.TBaseDialog;

public class TBaseSettingDialog extends TBaseDialog {

    /**
     * Binds a spinner to the device path list. Entry 0 clears the chosen option and any other
     * entry stores that path string.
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

        // The starting value is chosen before the listener is attached.
        setInitPathSpinnerValue(control);

        // Inset is 6 dp on three sides and triple that at the bottom, truncated to whole pixels;
        // at multiplier 1.5 that is 9 px and 27 px.
        int dd4 = (int) (6 * mainApp.dpiMultiplier);
        InsetDrawable inset0 = new InsetDrawable(mainApp.pref.getRadiusDrawable(false), dd4, dd4, dd4, dd4 * 3);
        APIWrap.setPopupBackgroundDrawableForSpinner(control, inset0);

        ViewCompat.setBackgroundTintList(control, ColorStateList.valueOf(menuTextColor));

        control.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Without a row view, nothing is stored, not even the selection index.
                if (view == null)
                    return;

                ((TextView)view).setTextColor(control.isEnabled() ? menuTextColor : menuDisableColor);
                ((PathArrayAdapter) parent.getAdapter()).selNum = position;


                // the first entry means "no path set"
                if (position == 0)
                    switch (typeOfPath) {
                        case path_opds_downloadpath:
                            mainApp.pref.options.opdsDownloadPath1 = null;
                            break;
                        case path_librarycustompath:
                            mainApp.pref.options.libraryCustomPath = null;
                            break;
                    }
                else {
                    switch (typeOfPath) {
                        case path_opds_downloadpath:
                            mainApp.pref.options.opdsDownloadPath1 = (String) parent.getAdapter().getItem(position);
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
     * Like the path spinner, but for skins. Some skins also rewrite the background mode, which is
     * why the background adapter is passed in.
     */
    protected void initSpinnerForSkinAdapter(Spinner control, OPTIONS_TYPE typeSkin,
                                             final BaseAdapter bAdapter) {
        SkinArrayAdapter dataAdapter = new SkinArrayAdapter(getContext(), R.layout.spinner_item,
                typeSkin == OPTIONS_TYPE.skin_one ? mainApp.device.listSkinOne1 : mainApp.device.listSkinTwo1);
        dataAdapter.typeSkin = typeSkin;
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        dataAdapter.notifyDataSetChanged();
        control.setAdapter(dataAdapter);

        setInitSkinSpinnerValue(control);

        // Same popup inset as the path spinner: 6 dp on three sides, 18 dp at the bottom.
        int dd4 = (int) (6 * mainApp.dpiMultiplier);
        InsetDrawable inset0 = new InsetDrawable(mainApp.pref.getRadiusDrawable(false), dd4, dd4, dd4, dd4 * 3);
        APIWrap.setPopupBackgroundDrawableForSpinner(control, inset0);

        ViewCompat.setBackgroundTintList(control, ColorStateList.valueOf(menuTextColor));

        control.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view == null)
                    return;

                ((TextView)view).setTextColor(menuTextColor);
                ((SkinArrayAdapter) parent.getAdapter()).selNum = position;

                String oldPos = null;
                // Position 0 stores null, meaning no skin.
                String newPos = position == 0 ? null : (String) parent.getAdapter().getItem(position);

                switch (((SkinArrayAdapter) parent.getAdapter()).typeSkin) {
                    case skin_one:
                        // The old skin must be read before the setter overwrites it, because the
                        // comparison below depends on it.
                        oldPos = mainApp.pref.getSkinOnePage();
                        mainApp.pref.setSkinOnePage(newPos);
                        break;
                    case skin_two:
                        oldPos = mainApp.pref.getSkinTwoPage();
                        mainApp.pref.setSkinTwoPage(newPos);
                        break;
                }

                // some skins force a matching background mode
                if (newPos != null) {
                    // Picking the skin that is already set does nothing, so selecting the current
                    // skin again does not reset the background mode.
                    if (oldPos == null || !oldPos.contentEquals(newPos)) {
                        if ("CoolReader_Texture.jpg".equals(newPos)) {
                            // Clears the two low bits of the background mode and keeps the rest;
                            // for example, mode 7 becomes 4. The background adapter is refreshed
                            // so its list shows the new mode.
                            mainApp.pref.setBackgroundMode(mainApp.pref.getBackgroundMode() & ~3);
                            bAdapter.notifyDataSetChanged();
                        } else if ("MarbleDay_texture.png".equals(newPos) ||
                                "DefaultDay_texture.png".equals(newPos) ||
                                "DefaultDay_OnePage.png".equals(newPos) ||
                                "DefaultDay_TwoPages.png".equals(newPos)) {
                            // Sets the two low bits to exactly 2 and keeps the higher bits; for
                            // example, mode 5 becomes 6.
                            mainApp.pref.setBackgroundMode((mainApp.pref.getBackgroundMode() & ~3) | 2);
                            bAdapter.notifyDataSetChanged();
                        } else if ("OldPaperDay_texture.png".equals(newPos) ||
                                "SandDay_texture.png".equals(newPos) ||
                                "SimpleDay_texture.png".equals(newPos) ||
                                "PargetingDay_texture.png".equals(newPos) ||
                                "DefaultNight_OnePage.png".equals(newPos) ||
                                "DefaultNight_TwoPages.png".equals(newPos)) {
                            // Sets both low bits and keeps the rest; for example, mode 4 becomes
                            // 7. Skins not named in these lists leave the mode untouched but still
                            // refresh the profile.
                            mainApp.pref.setBackgroundMode((mainApp.pref.getBackgroundMode() | 3));
                            bAdapter.notifyDataSetChanged();
                        }
                        mainApp.book.setNewProfile();
                    }
                } else {
                    // Clearing the skin only refreshes the profile if a skin was set before.
                    if (oldPos != null)
                        mainApp.book.setNewProfile();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * The initial text is filled in before the watcher is added, so loading it writes nothing
     * back.
     */
    void initStringValue(EditText control, final OPTIONS_TYPE typeOfString) {
        setInitStringValue(control, typeOfString);
        control.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The value is stored on every keystroke with surrounding spaces trimmed,
                // passwords included. Types not listed below are ignored.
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
                        mainApp.pref.intopt.syncWebDAVAddr1 = ss;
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
}
