package com.obrovex.viscomp.dialogs.openfile;

import android.os.Handler;
import android.os.Looper;

import com.obrovex.alreaderpro.R;

/**
 * Hands book covers to the rows of the open-file lists. A row is tagged with the file it shows;
 * a cover is delivered only while the row still shows that file, since rows are recycled.
 */
public enum CoverManager {
    INSTANCE;

    public enum UPDATE_DESCRIPTION { none }

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public void setUniqueTagForView(FileViewHolder holder, String path) {
        holder.uniqueTag = path;
    }

    /**
     * Delivers the cover of the file on the UI thread. The book engine, which reads covers, is not
     * part of this code (see TBook), so no cover is found and the row keeps its book icon.
     */
    public void loadBitmap(final String path, long fileSize, final FileViewHolder holder, UPDATE_DESCRIPTION update, boolean flag) {
        uiHandler.post(() -> {
            if (path.equals(holder.uniqueTag))
                holder.imageView.setCoverOrTextUpdate(null, R.string.font_icon_import_contacts, true);
        });
    }
}
