/*
 * Holds the data of one row of an open-file list, and the comparators that order rows by name,
 * date, size or extension, ascending or reversed.
 */
package com.obrovex.viscomp.dialogs.openfile;

import java.util.Comparator;

/**
 * One row of an open-file list: a root or folder item (type 0) or a book file (type 2).
 */
public class FileListItem {
    public int type;
    public long ganres;

    public String fullPath;
    public String title;
    public String titleLow;
    public String descriptUp;
    public String descriptDown;
    public String fileExt;

    public boolean fileExists;
    public boolean fileActual;
    public long fileSize;
    public long fileTime;

    public long lastReadTime;
    public float lastReadPercent;

    public String leftInfo;
    public String rightInfo;
    public boolean leftActual;
    public boolean rightActual;
    public int leftFormat;
    public int rightFormat;

    /**
     * Names compare titleLow with String.compareTo, so the order follows character codes, and a
     * null titleLow throws.
     */
    public static final Comparator<FileListItem> comparatorNames = (a, b) -> a.titleLow.compareTo(b.titleLow);
    public static final Comparator<FileListItem> comparatorNamesRev = (a, b) -> b.titleLow.compareTo(a.titleLow);

    /**
     * Long.compare keeps the sign right even for values far apart, where subtracting could
     * overflow.
     */
    public static final Comparator<FileListItem> comparatorDates = (a, b) -> Long.compare(a.fileTime, b.fileTime);
    public static final Comparator<FileListItem> comparatorDatesRev = (a, b) -> Long.compare(b.fileTime, a.fileTime);

    public static final Comparator<FileListItem> comparatorSizes = (a, b) -> Long.compare(a.fileSize, b.fileSize);
    public static final Comparator<FileListItem> comparatorSizesRev = (a, b) -> Long.compare(b.fileSize, a.fileSize);

    /**
     * Rows with the same extension fall back to name order. For example, "b.fb2" comes after
     * "a.fb2", and both come before "a.txt".
     */
    public static final Comparator<FileListItem> comparatorExts = (a, b) -> {
        int res = a.fileExt.compareTo(b.fileExt);
        return res != 0 ? res : comparatorNames.compare(a, b);
    };
    /**
     * Swapping the arguments reverses both keys, so the name tie-break runs backwards too.
     */
    public static final Comparator<FileListItem> comparatorExtsRev = (a, b) -> comparatorExts.compare(b, a);
}
