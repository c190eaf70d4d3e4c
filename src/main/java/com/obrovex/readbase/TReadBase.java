package com.obrovex.readbase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obrovex.engbook.unicode.AlUnicode;
import com.obrovex.viscomp.dialogs.openfile.FileListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The books read, kept in an SQLite database: for each file (the path may carry extras after a
 * \u0001) its title, when it was last opened, how far it was read (percent), and its favourite flags
 * (bit i = favourite category i).
 */
public class TReadBase extends SQLiteOpenHelper {
    private static final String DB_NAME = "readbase.db";
    private static final String TABLE = "lastread";

    public TReadBase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (path TEXT PRIMARY KEY, title TEXT, time INTEGER, percent REAL, favor INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Records that the book was opened now, and where it stands. */
    public synchronized void setLastRead(String path, String title, float percent) {
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("time", System.currentTimeMillis());
        cv.put("percent", percent);

        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, cv, "path = ?", new String[]{path}) == 0) {
            cv.put("path", path);
            db.insert(TABLE, null, cv);
        }
    }

    /** How far the book was read (percent); 0 for a book the base does not hold. */
    public synchronized float getPercent(String path) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"percent"}, "path = ?",
                new String[]{path}, null, null, null)) {
            return c.moveToFirst() ? c.getFloat(0) : 0f;
        }
    }

    /**
     * Fills the list with the books read, newest first; with a filter (lower case), only those whose
     * title or file name holds it.
     */
    public synchronized void getAllRecentList(ArrayList<FileListItem> list, String filter) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"path", "title", "time", "percent"},
                null, null, null, null, "time DESC")) {
            while (c.moveToNext()) {
                String path = c.getString(0);
                int i = path.indexOf('\u0001');
                String name = new File(i >= 0 ? path.substring(0, i) : path).getName();

                FileListItem item = new FileListItem();
                item.type = 2;
                item.fullPath = path;
                item.title = name;
                item.descriptDown = c.getString(1);
                if (filter != null && !name.toLowerCase().contains(filter) &&
                        (item.descriptDown == null || !item.descriptDown.toLowerCase().contains(filter)))
                    continue;

                item.titleLow = AlUnicode.getStringForAlphabeticSort(name.toLowerCase());
                i = name.lastIndexOf('.');
                item.fileExt = i >= 0 ? name.substring(i + 1) : "";
                item.lastReadTime = c.getLong(2);
                item.lastReadPercent = c.getFloat(3);
                list.add(item);
            }
        }
    }

    /** Each book's favourite flags, for the books that have any. */
    public synchronized HashMap<String, Integer> getFavorMap() {
        HashMap<String, Integer> map = new HashMap<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"path", "favor"},
                "favor <> 0", null, null, null, null)) {
            while (c.moveToNext())
                map.put(c.getString(0), c.getInt(1));
        }
        return map;
    }
}
