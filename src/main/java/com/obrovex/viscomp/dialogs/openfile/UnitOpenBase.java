package com.obrovex.viscomp.dialogs.openfile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.viscomp.MyEllipsizingTextView;
import com.obrovex.viscomp.dialogs.BaseGridView;
import com.obrovex.viscomp.dialogs.MenuButton;
import com.obrovex.viscomp.dialogs.TBaseDialog;
import com.obrovex.viscomp.dialogs.popups.IPopupContextMenu;
import com.obrovex.viscomp.dialogs.popups.PopupDialogCollection;

import java.util.Date;

/**
 * An open-book dialog in layout openfile: a header, the list that an adapter fills and drives, a
 * button that goes up a level (closing the dialog at the top) and one that closes it. A book's
 * properties (path, size, date) are shown with a button that opens it.
 */
public abstract class UnitOpenBase extends TBaseDialog implements IPopupContextMenu {
    private static final String SAVE_STATE = "state";

    private static final int CONTEXT_OPEN = 0;
    private static final int CONTEXT_PROPERTIES = 1;

    private BaseGridView mGrid = null;
    private AdapterBase adapter = null;
    private MenuButton btnUp = null;
    private Button btnSearch = null;

    /** The adapter that fills the list; state is the one saved, or null. The open book is marked. */
    protected abstract AdapterBase createAdapter(BaseGridView grid, StateAdapter state);

    protected abstract int getHeaderIcon();

    protected abstract int getHeaderTitle();

    /** Whether the list can be searched. */
    protected boolean canSearch() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StateAdapter state = savedInstanceState == null ? null : (StateAdapter) savedInstanceState.getSerializable(SAVE_STATE);

        Dialog result = initAll(R.layout.openfile);

        canClose = true;
        dialogMayUseKeyboard = false;

        MenuButton headerIcon = customView.findViewById(R.id.expandable_icon);
        headerIcon.setText(getHeaderIcon());
        MyEllipsizingTextView headerText = customView.findViewById(R.id.label2);
        headerText.setText(getHeaderTitle());

        mGrid = customView.findViewById(R.id.listview1);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                adapter.clickItem(pos);
            }
        });

        btnUp = customView.findViewById(R.id.buttonCancel);
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.levelUp())
                    close();
            }
        });

        final Button btnOk = customView.findViewById(R.id.buttonOk);
        btnOk.setTag(null);
        btnOk.setOnClickListener(clickClose);

        btnSearch = customView.findViewById(R.id.buttonSearch);
        if (btnSearch != null) {
            btnSearch.setVisibility(canSearch() ? View.VISIBLE : View.GONE);
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSearch();
                }
            });
        }

        setColorForViewGroup((ViewGroup) customView.findViewById(R.id.settingsconfirm));
        setColorForViewGroup((ViewGroup) customView.findViewById(R.id.borderlayout));

        adapter = createAdapter(mGrid, state);
        adapter.updateFavorMap();
        adapter.init(true);

        return result;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            adapter.getState().getLastVisible = mGrid.getSpecialFirstVisiblePosition(adapter.getState().getLastClicked);
            outState.putSerializable(SAVE_STATE, adapter.getState());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (adapter != null)
            adapter.interrupt();
        super.onDismiss(dialog);
    }

    /** While the list loads, it and the buttons that change it take no taps. */
    public void startLoadingData() {
        setLoading(true);
    }

    public void endLoadingData() {
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        mGrid.setEnabled(!loading);
        btnUp.setEnabled(!loading);
        setColorForView(btnUp);
        if (btnSearch != null) {
            btnSearch.setEnabled(!loading);
            setColorForView(btnSearch);
        }
    }

    /** The search text, lower case, then the list of what holds it. */
    private void showSearch() {
        final EditText edit = new EditText(getActivity());
        edit.setSingleLine();
        edit.setText(mainApp.pref.intopt.scanFileSearch);
        secondaryDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.openfile_search)
                .setView(edit)
                .setPositiveButton(R.string.openfile_search, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        adapter.enterSearchMode(edit.getText().toString());
                    }
                })
                .show();
    }

    /** The book's path, size and date, and a button that opens it (none when the file is gone). */
    public void openProperties(final FileListItem frl, final String file) {
        int i = file.indexOf('\u0001');
        String path = i >= 0 ? file.substring(0, i) : file;

        String text;
        if (frl.fileExists) {
            Date date = new Date(frl.fileTime);
            text = getString(R.string.dialog_fileopen_properties, path,
                    Formatter.formatFileSize(getActivity(), frl.fileSize),
                    DateFormat.getDateFormat(getActivity()).format(date) + " " + DateFormat.getTimeFormat(getActivity()).format(date));
        } else {
            text = getString(R.string.dialog_fileopen_notfound, path);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(frl.title)
                .setMessage(text)
                .setNegativeButton(R.string.openfile_cancel, null);
        if (frl.fileExists)
            builder.setPositiveButton(R.string.dialog_fileopen_open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    adapter.openFileReal(file);
                }
            });
        secondaryDialog = builder.show();
    }

    /** The menu of the row contextGridMenuItem: open, properties. */
    public void showContextMenu(View anchor) {
        firstPopup = PopupDialogCollection.contextMenuForGrid(getThisDialog(), mGrid, anchor,
                R.layout.openfile_context, this, adapter.getItem(contextGridMenuItem));
    }

    @Override
    public void onContextMenuItemSelected(Object obj, int item) {
        FileListItem frl = (FileListItem) obj;
        switch (item) {
            case CONTEXT_OPEN:
                adapter.openFileReal(frl.fullPath);
                break;
            case CONTEXT_PROPERTIES:
                openProperties(frl, frl.fullPath);
                break;
        }
    }

    @Override
    public boolean isContextMenuEnabledItem(Object obj, int item) {
        return item != CONTEXT_OPEN || ((FileListItem) obj).fileExists;
    }
}
