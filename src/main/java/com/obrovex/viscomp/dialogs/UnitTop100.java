/*
 * Shows a list of top-100 authors or books obtained through mainApp.device. readTops empties the
 * shared arrTops list, calls mainApp.device.readTop100 for the chosen kind, and leaves a single
 * waiting or network-error entry. setResult takes the fetched text, strips the markup into one
 * entry per line on the main thread, and rebinds TOPAdapter, which draws the rows from arrTops.
 * The options menu switches between authors and books or copies the whole list. Each row's button
 * opens a context menu that copies one entry, and visibleItem carries the scroll position through
 * the saved bundle.
 */
package com.obrovex.viscomp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.APIWrap;
import com.obrovex.viscomp.MyEllipsizingTextView;
import com.obrovex.viscomp.dialogs.popups.IPopupContextMenu;
import com.obrovex.viscomp.dialogs.popups.IPopupOptionsMenu;
import com.obrovex.viscomp.dialogs.popups.PopupDialogCollection;

import java.util.ArrayList;

public class UnitTop100 extends TBaseDialog implements IPopupContextMenu, IPopupOptionsMenu {
    /**
     * Bundle key for visibleItem, so the restored list can scroll back to the same row.
     */
    private static final String SAVE_VIS_ITEM = "vis_item";

    private static final int OPTIONS_MENU_GET_AUTHORS = 0;
    private static final int OPTIONS_MENU_GET_BOOKS = 1;
    private static final int OPTIONS_MENU_COPY_ALL_LIST = 2;
    private static final int CONTEXT_COPY_ONE_TOPS_ITEM = 0;
    /**
     * Bound to the main looper, so the code setResult posts runs on the UI thread whichever thread
     * calls it.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Row index that setResult scrolls to after filling the list; 0 means the top.
     */
    private int visibleItem = 0;
    private BaseGridView mGrid = null;
    private TOPAdapter adapter;
    private MenuButton btnOptions = null;
    /**
     * Backing list that TOPAdapter reads directly; it holds either one status message or the
     * parsed entries.
     */
    private final ArrayList<String> arrTops = new ArrayList<>();

    private MenuButton headerIcon = null;
    private MyEllipsizingTextView headerText = null;

    @Override
    public TYPE_DIALOG getTypeDialog() { return TYPE_DIALOG.top100;  }

    @Override
    public String getTagDialog() {
        return "top100";
    }

    /**
     * Reads the entry at contextGridMenuItem, so the row button must set that index before this
     * runs.
     */
    protected void showContextDialog(View anchor) {
        firstPopup = PopupDialogCollection.contextMenuForGrid(getThisDialog(), mGrid, anchor,
                R.layout.top100_context, this, adapter.getItem(contextGridMenuItem));
    }

    protected void showOptionsDialog() {
        firstPopup = PopupDialogCollection.optionsMenu(getThisDialog(), btnOptions, R.layout.top100_actions, this);
    }

    @Override
    public void onContextMenuItemSelected(Object obj, int item) {
        // obj is the entry that showContextDialog handed to the popup.
        String bufText = (String) obj;
        switch (item) {
            case CONTEXT_COPY_ONE_TOPS_ITEM:
                // Bullet characters are turned into spaces before the text goes to the clipboard.
                bufText = bufText.replace("\u2022", " ");
                // Empty text and a failed clipboard copy both end in the generic error toast.
                if (bufText.length() > 0 && mainApp.device.copyTextToClipboard(bufText))
                    mainApp.device.showToast(getThisDialog().getContext(), R.string.message_copy_one_ok);
                else
                    mainApp.device.showToast(getThisDialog().getContext(), R.string.message_error_unknown);
                break;
        }
    }

    @Override
    public boolean isContextMenuEnabledItem(Object obj, int item) {
        switch (item) {
            case CONTEXT_COPY_ONE_TOPS_ITEM:
                // A list of one entry is treated as the status message, so copying is disabled for
                // it.
                return adapter.getCount() > 1;
        }
        return false;
    }

    @Override
    public boolean isOptionsHideDisabledItem(int item) {
        return false;
    }

    @Override
    public boolean isOptionsMenuCheckedItem(int item) {
        return false;
    }

    @Override
    public boolean isOptionsMenuEnabledItem(int item) {
        boolean result = true;

        switch (item) {
            case OPTIONS_MENU_COPY_ALL_LIST:
                // Same rule as the context menu: one entry means only a status message, so there
                // is nothing to copy.
                result = adapter.getCount() > 1;
                break;
        }

        return result;
    }

    @Override
    public void onOptionsMenuItemSelected(int id, boolean checked) {
        if (id == OPTIONS_MENU_GET_AUTHORS) {
            // The preference is set before readTops, because readTops reads it both for the
            // request and for the header text.
            mainApp.pref.intopt.top100Authors = true;
            // Resets the scroll target so the new list opens at its first row.
            visibleItem = 0;
            readTops();
        } else if (id == OPTIONS_MENU_GET_BOOKS) {
            mainApp.pref.intopt.top100Authors = false;
            visibleItem = 0;
            readTops();
        } else if (id == OPTIONS_MENU_COPY_ALL_LIST) {
            StringBuilder text = new StringBuilder();

            text.setLength(0);
            // With one entry the text stays empty and the error toast is shown; for ["A","B"] the
            // text becomes "1 A\r\n 2 B\r\n ".
            if (arrTops.size() > 1) {
                for (int i = 0; i < arrTops.size(); i++) {
                    text.append(Integer.toString(i + 1));
                    text.append(' ');
                    text.append(arrTops.get(i));
                    text.append("\r\n");
                    text.append(' ');
                }

            }

            if (text.length() > 0 && mainApp.device.copyTextToClipboard(text.toString()))
                mainApp.device.showToast(getThisDialog().getContext(), R.string.message_copy_top100_ok);
            else
                mainApp.device.showToast(getThisDialog().getContext(), R.string.message_error_unknown);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restored before readTops and setResult, which use it for the initial scroll.
        if (savedInstanceState != null) {
            visibleItem = savedInstanceState.getInt(SAVE_VIS_ITEM);
        }

        Dialog result = initAll(R.layout.openfile);

        canClose = true;
        dialogMayUseKeyboard = false;

        // The buttonCancel view of the shared openfile layout is reused as the options button.
        btnOptions = customView.findViewById(R.id.buttonCancel);
        btnOptions.setText(R.string.font_icon_more_vert);
        btnOptions.setEnabled(true);
        btnOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionsDialog();
            }
        });
        APIWrap.setTooltipTextForButton(btnOptions, R.string.tooltip_addon_options);

        mGrid = customView.findViewById(R.id.listview1);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            }
        });
        mGrid.setLongClickable(true);
        // Returning true consumes the long click, so it triggers no further handling.
        mGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
                return true;
            }
        });

        headerIcon = customView.findViewById(R.id.expandable_icon);
        headerIcon.setText(R.string.font_icon_assessment);

        headerText = customView.findViewById(R.id.label2);
        headerText.setText(R.string.tooltip_command_top100);

        // The adapter must exist before readTops, which binds it to the grid.
        adapter = new TOPAdapter(mainApp.main_context, this);

        readTops();

        final Button btnOk = customView.findViewById(R.id.buttonOk);
        btnOk.setTag(null);
        btnOk.setEnabled(true);
        setColorForView(btnOk);
        btnOk.setOnClickListener(clickClose);
        APIWrap.setTooltipTextForButton(btnOk, R.string.tooltip_cancel);

        final Button btnSearch = customView.findViewById(R.id.buttonSearch);
        if (btnSearch != null)
            btnSearch.setVisibility(View.GONE);

        ViewGroup temp = customView.findViewById(R.id.settingsconfirm);
        setColorForViewGroup(temp);

        temp = customView.findViewById(R.id.borderlayout);
        setColorForViewGroup(temp);

        return result;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            // If the grid throws, the last stored value is saved instead.
            visibleItem = mGrid.getSpecialFirstVisiblePosition(-1);
        } catch (Exception e) {
        }
        outState.putInt(SAVE_VIS_ITEM, visibleItem);
    }

    public void setResult(final String flow) {
        // A null flow is ignored, so the waiting entry stays and the options button stays
        // disabled.
        if (flow != null)
            uiHandler.post(() -> {
                // The grid is unbound before the list is cleared, so it does not read arrTops
                // while it changes.
                mGrid.setAdapter(null);
                arrTops.clear();
                StringBuilder item = new StringBuilder();
                boolean outsideTag = true;
                int ch;

                item.setLength(0);
                // Text between '<' and '>' is dropped and each '\n' closes an entry, even inside a
                // tag; "<b>Name</b>\n  Next\n" gives ["Name", "Next"]. Only lines ended by '\n'
                // are added.
                for (int i = 0; i < flow.length(); i++)  {
                    ch = flow.charAt(i);
                    switch (ch) {
                        case '<':
                            outsideTag = false;
                            continue;
                        case '>':
                            outsideTag = true;
                            continue;
                        case '\n':
                            if (item.length() > 0) {
                                arrTops.add(item.toString());
                            }
                            item.setLength(0);
                            continue;
                        case ' ':
                            // Spaces at the start of a line are skipped; a later space is
                            // appended like any other character.
                            if (item.length() == 0)
                                continue;

                    }

                    if (outsideTag)
                        item.append(flow.charAt(i));
                }

                mGrid.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // A negative saved position is clamped to 0.
                mGrid.setSelection(visibleItem >= 0 ? visibleItem : 0);
                // Re-enabled here because readTops disabled it while waiting.
                btnOptions.setEnabled(true);
                setColorForView(btnOptions);
            });
    }

    private void readTops() {
        mGrid.setAdapter(null);
        arrTops.clear();

        // On false only the network error entry is added; the header is left as it was and the
        // options button stays enabled.
        if (mainApp.device.readTop100(mainApp.pref.intopt.top100Authors)) {
            arrTops.add(getString(R.string.message_please_wait));
            btnOptions.setEnabled(false);
            setColorForView(btnOptions);

            headerText.setText(mainApp.pref.intopt.top100Authors ? R.string.dialog_top100_authors : R.string.dialog_top100_books);
        } else
            arrTops.add(getString(R.string.error_message_network));

        mGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Inner class, so it reads the dialog's arrTops and mGrid directly.
     */
    private class TOPAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final TBaseDialog dialog;

        @Override
        public int getCount() {
            return arrTops.size();
        }

        @Override
        public Object getItem(int position) {
            return arrTops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public TOPAdapter(Context context, TBaseDialog dialog) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dialog = dialog;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                // Inflated without a parent; the grid attaches the view itself.
                convertView = mInflater.inflate(R.layout.listview_item_top, null, true);
                holder = new ViewHolder();

                holder.layoutBack = convertView.findViewById(R.id.layout1);
                holder.btnOptions = convertView.findViewById(R.id.button2);
                holder.linearLayout = convertView.findViewById(R.id.layout2);
                holder.number = convertView.findViewById(R.id.text1);
                holder.title = convertView.findViewById(R.id.text2);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Styling runs on every bind, because a recycled convertView may come from any row.
            setTextFieldProperty(holder.title, TextViewType.big);
            setTextFieldProperty(holder.number, TextViewType.big);

            holder.number.setTextColor(dialog.menuTextColor);
            holder.title.setTextColor(dialog.menuTextColor);
            holder.btnOptions.setTextColor(dialog.menuTextColorLight);

            String item = (String) getItem(position);

            // The number and the menu button appear only when there is more than one entry, so a
            // status message shows on its own.
            if (getCount() > 1) {
                holder.number.setText(Integer.toString(position + 1));
                holder.btnOptions.setVisibility(View.VISIBLE);
            } else {
                holder.number.setText(null);
                holder.btnOptions.setVisibility(View.GONE);
            }

            holder.title.setText(item);

            // Effectively final copy that the click listener can capture.
            final ViewHolder finalHolder = holder;
            holder.btnOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be stored before the menu opens, because showContextDialog reads the
                    // item at this index.
                    contextGridMenuItem = position;
                    mGrid.setTouchX(position);
                    showContextDialog(finalHolder.layoutBack);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's child views in the view tag, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        public Button btnOptions;
        public ViewGroup layoutBack;
        public ViewGroup linearLayout;
        public TextView number;
        public TextView title;
    }
}
