/*
 * Sets up the recent-books dialog on the shared open-file base: this class supplies the adapter,
 * header, tag and type, and turns on search.
 */
package com.obrovex.viscomp.dialogs.openfile;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.viscomp.dialogs.BaseGridView;

/**
 * The books read lately, newest first; the list can be searched.
 */
public class UnitOpenRecent extends UnitOpenBase {

    @Override
    protected AdapterBase createAdapter(BaseGridView grid, StateAdapter state) {
        // The saved state is passed on as it is, so the search mode and positions survive
        // re-creation.
        return new AdapterRecent(getActivity(), grid, this, mainApp.book.bookInfo.fileName, state);
    }

    @Override
    protected int getHeaderIcon() {
        return R.string.font_icon_access_time;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.command_recent;
    }

    @Override
    protected boolean canSearch() {
        // True makes the base show the search button; the entered text is passed to the adapter's
        // search mode.
        return true;
    }

    @Override
    public String getTagDialog() {
        return "recent";
    }

    @Override
    public TYPE_DIALOG getTypeDialog() {
        return TYPE_DIALOG.recent;
    }
}
