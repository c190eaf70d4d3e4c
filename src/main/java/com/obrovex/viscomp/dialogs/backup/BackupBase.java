/*
 * Wires one backup layout to two choice lists and optional name and comment fields for the
 * subclasses. onCreateDialog restores or creates a StateBackup, finds the views and sends every
 * selection and edit to verifyOk, while OK hands the field texts and both selected positions to
 * runOk before closing. A fresh dialog loads its lists through fillList; a recreated one goes
 * straight to endRealLoad with the saved lists, and dismissal interrupts a load still running.
 */
package com.obrovex.viscomp.dialogs.backup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrovex.alreaderpro.R;
import com.obrovex.viscomp.MyEllipsizingTextView;
import com.obrovex.viscomp.dialogs.MenuButton;
import com.obrovex.viscomp.dialogs.TBaseDialog;

/**
 * The frame of the backup dialogs: a header, the source list spinner1 under srcText, the type
 * list spinner2 under dstText, the name and comment fields if the layout has them, and OK/Cancel
 * in panelConfirm. fillList loads the lists on a worker thread, endRealLoad shows them on the UI
 * thread; verifyOk runs on every change, runOk on OK, and then the dialog closes.
 */
public abstract class BackupBase extends TBaseDialog {
    /**
     * Bundle key that carries the whole StateBackup, lists and selections, across recreation.
     */
    private static final String SAVE_STATE = "backup_state";

    protected static final Handler uiHandlerEnd = new Handler(Looper.getMainLooper());
    /**
     * Set while a load is running; endRealLoad and onDismiss reset it to null, and onDismiss
     * interrupts it first.
     */
    protected Thread workThread = null;
    /**
     * Holds list1, list2, select1 and select2; it must stay serializable, since
     * onSaveInstanceState puts it in the bundle.
     */
    protected StateBackup state = null;

    protected MenuButton headerIcon = null;
    protected MyEllipsizingTextView headerText = null;
    protected TextView srcText = null;
    protected TextView dstText = null;
    protected Spinner spinner1 = null;
    protected Spinner spinner2 = null;
    protected EditText editName = null;
    protected EditText editComment = null;
    protected Button btnOk = null;
    protected ViewGroup panelConfirm = null;

    protected abstract void fillList();
    /**
     * backupName and comment are null when the layout lacks that field; the types are the spinner
     * positions, -1 when nothing is selected.
     */
    protected abstract void runOk(String backupName, String comment, int srcType, int dstType);
    protected abstract void setTitle();
    protected abstract void verifyOk();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StateBackup savedState = savedInstanceState == null ? null :
                (StateBackup) savedInstanceState.getSerializable(SAVE_STATE);
        state = savedState != null ? savedState : new StateBackup();

        // initAll inflates customView, so every findViewById below needs it first; it also
        // registers this dialog as the open one.
        Dialog result = initAll(R.layout.backup);

        canClose = true;

        headerIcon = customView.findViewById(R.id.expandable_icon);
        headerText = customView.findViewById(R.id.label2);
        srcText = customView.findViewById(R.id.srcText);
        dstText = customView.findViewById(R.id.dstText);
        spinner1 = customView.findViewById(R.id.spinner1);
        spinner2 = customView.findViewById(R.id.spinner2);
        editName = customView.findViewById(R.id.backupName);
        editComment = customView.findViewById(R.id.backupComment);
        panelConfirm = customView.findViewById(R.id.settingsconfirm);
        // With neither field, onStart keeps the soft keyboard hidden.
        dialogMayUseKeyboard = editName != null || editComment != null;

        // One listener serves both spinners; losing the selection also rechecks OK.
        AdapterView.OnItemSelectedListener selected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                verifyOk();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                verifyOk();
            }
        };
        // The spinners and the OK and Cancel buttons are used without null checks, so the layout
        // must contain them.
        spinner1.setOnItemSelectedListener(selected);
        spinner2.setOnItemSelectedListener(selected);

        TextWatcher edited = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged acts, so each edit calls verifyOk once.
                verifyOk();
            }
        };
        if (editName != null) editName.addTextChangedListener(edited);
        if (editComment != null) editComment.addTextChangedListener(edited);

        btnOk = customView.findViewById(R.id.buttonOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field texts and positions are read at click time; close then dismisses the
                // dialog, which runs onDismiss.
                runOk(editName == null ? null : editName.getText().toString(),
                        editComment == null ? null : editComment.getText().toString(),
                        spinner1.getSelectedItemPosition(), spinner2.getSelectedItemPosition());
                close();
            }
        });
        Button btnCancel = customView.findViewById(R.id.buttonCancel);
        btnCancel.setOnClickListener(clickClose);

        setTitle();
        onCreateDialogCustomize(result, savedState);

        // A saved state already holds the lists, so they are shown without loading them again.
        if (savedState == null)
            fillList();
        else
            endRealLoad();
        // On a fresh start the lists may still be loading, so this first check can see the
        // spinners before endRealLoad fills them.
        verifyOk();

        return result;
    }

    /**
     * Colours the frame; a dialog adds its own texts and hides what it does not use.
     */
    protected void onCreateDialogCustomize(Dialog result, StateBackup savedState) {
        // Colouring recurses through nested groups, so every button and text inside borderlayout
        // takes the menu colours.
        setColorForViewGroup((ViewGroup) customView.findViewById(R.id.borderlayout));
    }

    protected void endRealLoad() {
        workThread = null;

        // A null list gives an empty adapter rather than failing.
        spinner1.setAdapter(listAdapter(state.list1));
        spinner2.setAdapter(listAdapter(state.list2));
        // A saved position is applied only below the row count; for example, select1 = 3 against
        // two rows leaves the spinner at its default.
        if (state.select1 < spinner1.getCount()) spinner1.setSelection(state.select1);
        if (state.select2 < spinner2.getCount()) spinner2.setSelection(state.select2);

        verifyOk();
    }

    /**
     * The list's rows in the menu text colour.
     */
    private ArrayAdapter<String> listAdapter(String[] list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                list == null ? new String[0] : list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each bound row, new or recycled, is restyled, so the menu size and colour still
                // hold after scrolling.
                return styleRow(super.getView(position, convertView, parent));
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return styleRow(super.getDropDownView(position, convertView, parent));
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private View styleRow(View row) {
        // The cast holds because both system row layouts used here are text views.
        TextView v = (TextView) row;
        setTextFieldProperty(v, TextViewType.medium);
        v.setTextColor(menuTextColor);
        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The current positions are copied into state at save time, so a rebuilt dialog restores
        // them in endRealLoad.
        state.select1 = spinner1.getSelectedItemPosition();
        state.select2 = spinner2.getSelectedItemPosition();
        outState.putSerializable(SAVE_STATE, state);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A load still running is stopped; its result would have no dialog to go to.
        if (workThread != null) workThread.interrupt();
        // Cleared before super.onDismiss, which may restart the app or reopen the book according
        // to resultAfterClose.
        workThread = null;
        super.onDismiss(dialog);
    }
}
