package com.obrovex.viscomp.dialogs.openfile;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * The views of one list row, kept as the row's tag.
 */
public class FileViewHolder {
    public ViewGroup layoutBack;
    public Button btnOptions;
    public FileImageView imageView;
    public TextView title;
    public TextView descriptUp;
    public TextView descriptDown;
    public TextView leftInfo;
    public TextView rightInfo;
    public boolean useBookshelf;

    /** The file whose cover this row waits for (CoverManager), or null. */
    public String uniqueTag;
}
