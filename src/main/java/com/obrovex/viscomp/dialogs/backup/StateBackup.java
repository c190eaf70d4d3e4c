package com.obrovex.viscomp.dialogs.backup;

import java.io.Serializable;

/**
 * What a backup dialog keeps across a re-creation: the loaded lists and the chosen positions.
 */
public class StateBackup implements Serializable {
    public String[] list1 = null;
    public String[] list2 = null;
    public int select1 = 0;
    public int select2 = 0;
}
