/*
 * Builds the root menu of the open dialog: a fixed list of entries, each leading to another way of
 * opening a book, such as the file browser, recent books, the library, OPDS, network storage,
 * favorites, bookmarks or the system document picker. init optionally clears the list, detaches
 * the adapter from the grid, shows the loading state and starts a worker thread. The worker fills
 * arrDir and cntDir, then posts endRealLoad to the main looper, which reattaches the adapter,
 * restores the selection and ends loading. getView, getLeftInfo and clickItem all branch on the
 * entry code kept in each item's ganres field, and arrFile is left untouched here, so every row
 * comes from arrDir.
 */
package com.obrovex.viscomp.dialogs.openfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obrovex.alreaderpro.R;
import com.obrovex.engbook.unicode.AlUnicode;
import com.obrovex.mainApp;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.BaseGridView;
import com.obrovex.viscomp.dialogs.TBaseDialog;

public class AdapterBook extends AdapterBase {
    /**
     * Gates the network storage entry in the worker; while it is true the root list has eight
     * entries.
     */
    public final static boolean SUPPORT_NETWORK_STORAGE = true;

    /**
     * Entry codes, stored in each item's ganres and as text in fullPath. Their numeric order is
     * not the display order: the storage entry (7) is added right after OPDS (3).
     */
    private final static int NUMBER_OPEN_FILE = 0;
    private final static int NUMBER_OPEN_RECENT = 1;
    private final static int NUMBER_OPEN_LIBRARY = 2;
    private final static int NUMBER_OPEN_OPDS = 3;
    private final static int NUMBER_OPEN_FAVOR = 4;
    private final static int NUMBER_OPEN_BOOKMARK = 5;
    private final static int NUMBER_OPEN_DOCUMENT = 6;
    private final static int NUMBER_OPEN_STORAGE = 7;

    /**
     * Runs on workThread and builds the root entries off the UI thread; it must not touch views,
     * so it hands the UI work to endRealLoad.
     */
    private class realLoadAllLists implements Runnable {
        private final boolean needReload;
        public realLoadAllLists(boolean needReload) {
            this.needReload = needReload;
        }

        @Override
        public void run() {
            log("thread start");

            // With needReload false nothing is added and init has not cleared the list, so arrDir
            // and cntDir keep the previous entries and only the UI end step runs again.
            if (needReload) {
                FileListItem item;

                item = new FileListItem();
                // Type 0 is the value sortByTypes checks on the first directory item before
                // sorting arrDir by name.
                item.type = 0;
                item.ganres = NUMBER_OPEN_FILE;
                // The code doubles as the path text, so the OPDS entry gets fullPath "3".
                item.fullPath = Long.toString(item.ganres);
                item.title = dialog.getThisDialog().getString(R.string.command_open_file);
                // Lowercased, alphabet-normalized copy of the title used as a sort key.
                item.titleLow = AlUnicode.getStringForAlphabeticSort(item.title.toLowerCase());
                arrDir.add(item);

                item = new FileListItem();
                item.type = 0;
                item.ganres = NUMBER_OPEN_RECENT;
                item.fullPath = Long.toString(item.ganres);
                item.title = dialog.getThisDialog().getString(R.string.command_recent);
                item.titleLow = AlUnicode.getStringForAlphabeticSort(item.title.toLowerCase());
                arrDir.add(item);

                item = new FileListItem();
                item.type = 0;
                item.ganres = NUMBER_OPEN_LIBRARY;
                item.fullPath = Long.toString(item.ganres);
                item.title = dialog.getThisDialog().getString(R.string.command_local_library);
                item.titleLow = AlUnicode.getStringForAlphabeticSort(item.title.toLowerCase());
                arrDir.add(item);

                item = new FileListItem();
                item.type = 0;
                item.ganres = NUMBER_OPEN_OPDS;
                item.fullPath = Long.toString(item.ganres);
                item.title = dialog.getThisDialog().getString(R.string.command_opds);
                item.titleLow = AlUnicode.getStringForAlphabeticSort(item.title.toLowerCase());
                arrDir.add(item);

                if (SUPPORT_NETWORK_STORAGE) {
                    item = new FileListItem();
                    item.type = 0;
                    item.ganres = NUMBER_OPEN_STORAGE;
                    item.fullPath = Long.toString(item.ganres);
                    item.title = dialog.getThisDialog().getString(R.string.tooltip_menu_openstorage);
                    item.titleLow = AlUnicode.getStringForAlphabeticSort(item.title.toLowerCase());
                    arrDir.add(item);
                }

                item = new FileListItem();
                item.type = 0;
                item.ganres = NUMBER_OPEN_FAVOR;
                item.fullPath = Long.toString(item.ganres);
                item.title = dialog.getThisDialog().getString(R.string.command_favorites);
                item.titleLow = AlUnicode.getStringForAlphabeticSort(item.title.toLowerCase());
                arrDir.add(item);

                item = new FileListItem();
                item.type = 0;
                item.ganres = NUMBER_OPEN_BOOKMARK;
                item.fullPath = Long.toString(item.ganres);
                item.title = dialog.getThisDialog().getString(R.string.tooltip_menu_openbookmarkview);
                item.titleLow = AlUnicode.getStringForAlphabeticSort(item.title.toLowerCase());
                arrDir.add(item);

                item = new FileListItem();
                item.type = 0;
                item.ganres = NUMBER_OPEN_DOCUMENT;
                item.fullPath = Long.toString(item.ganres);
                item.title = dialog.getThisDialog().getString(R.string.command_opendocument);
                item.titleLow = AlUnicode.getStringForAlphabeticSort(item.title.toLowerCase());
                arrDir.add(item);

            }

            // cntDir drives getCount, so it is set only once all entries are in arrDir; the grid
            // is detached during the load, so no row is drawn from a half-built list.
            if (needReload) cntDir = arrDir.size();

            // interrupt() in the base class interrupts this thread; in that case endRealLoad is
            // not posted, so the grid stays detached and this load does not end the loading state.
            if (Thread.currentThread().isInterrupted()) {
                log("thread interruped", true);
            } else {
                Runnable r = () -> {
                    log("handler start");
                    endRealLoad();
                    log("handler end");
                };

                log("thread end 1");

                // Grid and dialog calls must run on the main thread, hence the post to the
                // main-looper handler.
                uiHandlerEnd.post(r);
            }
        }

    }

    public AdapterBook(Context context, BaseGridView grid, UnitOpenBase dialog, String fileSelect, StateAdapter state) {
        super(context, grid, dialog, fileSelect, state);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // the title view carries the id of the layout this view was inflated from
            if ((int) ((FileViewHolder) convertView.getTag()).title.getTag() != R.layout.listview_item_bookroot) {
                convertView = null;
            }
        }

        FileViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_bookroot, null, true);

            holder = new FileViewHolder();

            holder.layoutBack = convertView.findViewById(R.id.layout1);
            holder.imageView = convertView.findViewById(R.id.imageCover);
            holder.title = convertView.findViewById(R.id.textTitle);
            holder.leftInfo = convertView.findViewById(R.id.textLeft);

            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        CoverManager.INSTANCE.setUniqueTagForView(holder, null);
        // Marks the holder's title with this layout's id so a later getView can tell the row may
        // be reused.
        holder.title.setTag(R.layout.listview_item_bookroot);

        // With forItem true this is the separator drawable only when the list-separator option is
        // on, otherwise null, which removes any background left on a recycled row.
        holder.layoutBack.setBackground(getBookShelf(true));

        FileListItem frl = (FileListItem) getItem(position);

        holder.title.setText(frl.title);

        // ganres is cast to int for the switch; a code outside the eight constants shows the
        // cancel icon.
        switch ((int)frl.ganres) {
            case NUMBER_OPEN_FAVOR:
                holder.imageView.setCoverOrText(null, R.string.font_icon_loyalty, false, mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()), mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()));
                break;
            case NUMBER_OPEN_FILE:
                holder.imageView.setCoverOrText(null, R.string.font_icon_sd_card, false, mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()), mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()));
                break;
            case NUMBER_OPEN_RECENT:
                holder.imageView.setCoverOrText(null, R.string.font_icon_access_time, false, mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()), mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()));
                break;
            case NUMBER_OPEN_OPDS:
                holder.imageView.setCoverOrText(null, R.string.font_icon_public, false, mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()), mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()));
                break;
            case NUMBER_OPEN_STORAGE:
                holder.imageView.setCoverOrText(null, R.string.font_icon_cloud, false, mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()), mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()));
                break;
            case NUMBER_OPEN_LIBRARY:
                holder.imageView.setCoverOrText(null, R.string.font_icon_library_books, false, mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()), mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()));
                break;
            case NUMBER_OPEN_BOOKMARK:
                holder.imageView.setCoverOrText(null, R.string.font_icon_forum, false, mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()), mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()));
                break;
            case NUMBER_OPEN_DOCUMENT:
                holder.imageView.setCoverOrText(null, R.string.font_icon_android, false, mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()), mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()));
                break;
            default:
                holder.imageView.setCoverOrText(null, R.string.font_icon_cancel, false, mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()), mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()));
                break;
        }

        holder.imageView.setTextColor(dialog.menuAccentColor);
        dialog.setTextFieldProperty(holder.title, TBaseDialog.TextViewType.big);
        dialog.setTextFieldProperty(holder.leftInfo, TBaseDialog.TextViewType.small);
        holder.title.setTextColor(this.dialog.menuTextColor);
        // Guards layouts without a textLeft view, where findViewById gives null.
        if (holder.leftInfo != null) {
            holder.leftInfo.setTextColor(dialog.menuTextColorLight);
            holder.leftInfo.setText(getLeftInfo((int)frl.ganres));
        }
        return convertView;
    }

    /**
     * Maps an entry code to its description string; unknown codes give "-".
     */
    private String getLeftInfo(int itemNumber) {
        String result = "-";
        switch (itemNumber) {
            case NUMBER_OPEN_FAVOR:
                result = mainApp.main_context.getString(R.string.description_favorites);
                break;
            case NUMBER_OPEN_FILE:
                result = mainApp.main_context.getString(R.string.description_openbook);
                break;
            case NUMBER_OPEN_RECENT:
                result = mainApp.main_context.getString(R.string.description_recent);
                break;
            case NUMBER_OPEN_OPDS:
                result = mainApp.main_context.getString(R.string.description_opds);
                break;
            case NUMBER_OPEN_LIBRARY:
                result = mainApp.main_context.getString(R.string.description_library);
                break;
            case NUMBER_OPEN_BOOKMARK:
                result = mainApp.main_context.getString(R.string.description_bookbookmarks);
                break;
            case NUMBER_OPEN_DOCUMENT:
                result = mainApp.main_context.getString(R.string.description_opendocument);
                break;
            case NUMBER_OPEN_STORAGE:
                result = mainApp.main_context.getString(R.string.description_networkstorage);
                break;
        }

        return result;
    }

    @Override
    protected void endRealLoad() {
        log("ui end start");
        // getLastVisible is -1 when no position was saved; a saved position is used once, and both
        // it and getLastClicked are reset to -1 so the next load starts at row 0 unless reload
        // stores a new position.
        int currentSelection = getState().getLastVisible;
        if (currentSelection != -1) {
            currentSelection = getState().getLastVisible;
            getState().getLastVisible = getState().getLastClicked = -1;
        }

        // Reattaches the adapter that init detached; the selection is applied after it, since
        // setSelection works on the current adapter.
        grid.setAdapter(this);
        grid.setSelection(currentSelection > -1 ? currentSelection : 0);

        notifyDataSetInvalidated();
        notifyDataSetChanged();

        // Clears the finished thread so a later interrupt() has nothing to stop.
        workThread = null;

        dialog.endLoadingData();

        log("ui end end");
    }

    /**
     * Each known entry closes the dialog before running the matching app command; an unknown code
     * only shows a toast and keeps the dialog open. Always returns false.
     */
    @Override
    public boolean clickItem(int position) {
        FileListItem frl =  (FileListItem) getItem(position);

        switch ((int)frl.ganres) {
            case NUMBER_OPEN_FILE:
                dialog.close();
                mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_file);
                break;
            case NUMBER_OPEN_FAVOR:
                dialog.close();
                mainApp.commands.commandSystem(finit.ECOMMANDS.command_favorites);
                break;
            case NUMBER_OPEN_RECENT:
                dialog.close();
                mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_recent);
                break;
            case NUMBER_OPEN_LIBRARY:
                dialog.close();
                mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_library);
                break;
            case NUMBER_OPEN_OPDS:
                dialog.close();
                mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_opds);
                break;
            case NUMBER_OPEN_BOOKMARK:
                dialog.close();
                mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_bookbookmark);
                break;
            case NUMBER_OPEN_DOCUMENT:
                dialog.close();
                mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_documenttree);
                break;
            case NUMBER_OPEN_STORAGE:
                dialog.close();
                mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_networkstorage);
                break;
            default:
                mainApp.device.showToast(mainApp.mainActivity, "under construction...");
                break;
        }
        return false;
    }

    /**
     * The root menu has no parent level; it returns true without changing the list.
     */
    @Override
    public boolean levelUp() {
        return true;
    }

    /**
     * Same as levelUp: the list is already at its root, so this returns true with no change.
     */
    @Override
    public boolean levelRoot() {
        return true;
    }

    /**
     * Stores the first visible position, worked out from the last clicked row, so endRealLoad can
     * restore it after the list is rebuilt.
     */
    @Override
    public boolean reload() {
        getState().getLastVisible = grid.getSpecialFirstVisiblePosition(getState().getLastClicked);
        getState().getLastClicked = -1;

        init(true);
        return true;
    }

    /**
     * Call order matters: the list is cleared and the grid detached before the worker starts, so
     * the worker appends to an empty list while no view reads it.
     */
    @Override
    public void init(boolean needReload) {
        log("init start");

        // Without this clear each reload would append a second copy of every entry, since the
        // worker always adds to arrDir.
        if (needReload) {
            cntDir = 0;
            arrDir.clear();
        }

        // The grid keeps no adapter while the worker changes arrDir and cntDir; endRealLoad sets
        // it again.
        grid.setAdapter(null);
        dialog.startLoadingData();

        workThread = new Thread(new realLoadAllLists(needReload));
        workThread.start();
        log("init end");
    }

}
