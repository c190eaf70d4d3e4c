package com.obrovex.readbase;

/**
 * The last read of one file, as the open-file lists may keep it by path.
 */
public class FileLastReadItem {
}
