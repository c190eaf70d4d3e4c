package com.obrovex.viscomp.dialogs.openfile;

import com.obrovex.engbook.forpublic.AlArchiveFileEntry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What an open-file list keeps between loads and across a dialog's re-creation: search and archive
 * modes, the selected file, and the positions to restore (-1 = none).
 */
public class StateAdapter implements Serializable {
    public boolean isSearch = false;

    public boolean isArchive = false;
    public String archiveName = null;
    public Long archiveSize = null;
    public ArrayList<AlArchiveFileEntry> archiveList = null;
    public String archiveDir = null;

    public String selectFilePath = null;
    public String lastFilePath = null;

    public int getLastVisible = -1;
    public int getLastClicked = -1;
}
