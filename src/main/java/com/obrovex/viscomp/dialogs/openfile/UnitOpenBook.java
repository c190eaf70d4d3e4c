/*
 * Sets up the open-book dialog: the base class builds the view and the list, and this class
 * supplies the adapter, header icon, title, tag and dialog type.
 */
package com.obrovex.viscomp.dialogs.openfile;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.viscomp.dialogs.BaseGridView;

/**
 * Open book: the places a book can be opened from.
 */
public class UnitOpenBook extends UnitOpenBase {

    @Override
    protected AdapterBase createAdapter(BaseGridView grid, StateAdapter state) {
        // The saved state is passed on as it is, so a re-created dialog gets back its modes and
        // positions.
        return new AdapterBook(getActivity(), grid, this, mainApp.book.bookInfo.fileName, state);
    }

    @Override
    protected int getHeaderIcon() {
        return R.string.font_icon_import_contacts;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.dialog_fileopen_book;
    }

    @Override
    public String getTagDialog() {
        return "bookopen";
    }

    @Override
    public TYPE_DIALOG getTypeDialog() {
        return TYPE_DIALOG.bookopen;
    }
}
