/*
 * Tests the open-book dialogs from a user's side. Setup opens two text books through the open-file
 * command. The test answers the document picker with a content URI whose stream it registered on
 * the shadow content resolver, and the app opens the book from a local file that becomes
 * bookInfo.fileName. The tests then walk from the root list to the recent list, tap rows, and use
 * the properties and search dialogs opened as secondaryDialog. They also read the read base
 * directly to show that the list is stored.
 */
package com.obrovex.viscomp.dialogs.openfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.readbase.TReadBase;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.TMainActivity;
import com.obrovex.viscomp.dialogs.BaseGridView;
import com.obrovex.viscomp.dialogs.TBaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

/** The open-book dialogs as a user meets them: the root list, the recent list, its search, and the kept list. */
@RunWith(RobolectricTestRunner.class)
public class OpenBookTest {
    private TMainActivity activity;
    private String one, two;

    @Before
    public void openTwoBooks() throws Exception {
        activity = Robolectric.buildActivity(TMainActivity.class).setup().get();
        one = openFile("one.txt");
        // The short gap keeps the two books' times apart, so the newest-first order puts "two"
        // before "one".
        Thread.sleep(5);
        two = openFile("two.txt");
    }

    /** Open file: the document picker hands back a content address; the book opens from its copy. */
    private String openFile(String name) {
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2F" + name);
        // Each name gets its own URI, and the registered stream holding "text" is what the app
        // reads when it opens that URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("text".getBytes()));
        mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_file);
        // The command must start a picker for a result with ACTION_OPEN_DOCUMENT; receiveResult
        // then hands the URI back as if the user had chosen it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // The opened name must be a real file on disk, not the content URI, which shows the book
        // is read from the app's own file.
        assertTrue(new File(mainApp.book.bookInfo.fileName).isFile());
        return mainApp.book.bookInfo.fileName;
    }

    /** The dialog that is open, once its list has loaded on its thread. */
    private UnitOpenBase loaded() throws Exception {
        // Polls up to 200 times. It returns the current base dialog only when that dialog is a
        // UnitOpenBase whose grid has an adapter, because the list loads on another thread.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TBaseDialog d = mainApp.getBaseDialog();
            if (d instanceof UnitOpenBase && grid((UnitOpenBase) d).getAdapter() != null)
                return (UnitOpenBase) d;
            Thread.sleep(10);
        }
        throw new AssertionError("no list");
    }

    private static BaseGridView grid(UnitOpenBase d) {
        return d.getDialog().findViewById(R.id.listview1);
    }

    private View row(UnitOpenBase d, int pos) {
        // Builds a fresh row from the adapter with no view to reuse, so the result does not depend
        // on what the grid has laid out.
        return grid(d).getAdapter().getView(pos, null, grid(d));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first for the first EditText, because the test does not look up the search
     * dialog's field by an id.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @Test
    public void recentListFromTheRootListOpensAndSearchesTheBooks() throws Exception {
        mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_book);
        UnitOpenBase root = loaded();
        assertTrue(root instanceof UnitOpenBook);
        // Position 1 of the root list is the Recent entry.
        assertEquals(mainApp.main_context.getString(R.string.command_recent), text(row(root, 1), R.id.textTitle));

        // With no view passed, position 1 and id 1 are enough for the grid's listener to open the
        // recent list.
        grid(root).performItemClick(null, 1, 1);
        UnitOpenBase recent = loaded();
        assertTrue(recent instanceof UnitOpenRecent);
        assertEquals(2, grid(recent).getAdapter().getCount());
        View first = row(recent, 0);
        assertEquals("two", text(first, R.id.textTitle));
        assertEquals("one", text(row(recent, 1), R.id.textTitle));
        // textRight holds a day word, a time and the progress; both books were opened during this
        // test and never paged, so it must read "Today" and 0.00%.
        assertTrue(text(first, R.id.textRight), text(first, R.id.textRight).matches("Today \\d\\d:\\d\\d +0\\.00%"));
        assertTrue(text(first, R.id.textLeft).startsWith("TXT "));

        // a tap shows the book's properties; Open opens it and closes the list
        grid(recent).performItemClick(null, 1, 1);
        AlertDialog props = (AlertDialog) recent.secondaryDialog;
        assertTrue(((TextView) props.findViewById(android.R.id.message)).getText().toString().startsWith(one));
        props.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(one, mainApp.book.bookInfo.fileName);
        assertNull(mainApp.getBaseDialog());

        // the search keeps the books whose name holds the text
        mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_recent);
        recent = loaded();
        assertEquals("one", text(row(recent, 0), R.id.textTitle));
        recent.getDialog().findViewById(R.id.buttonSearch).performClick();
        AlertDialog search = (AlertDialog) recent.secondaryDialog;
        // Typing "TWO" for the book named "two" shows that the search ignores case.
        findEdit(search.getWindow().getDecorView()).setText("TWO");
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The search reloads the list, so the test waits for a loaded grid again.
        recent = loaded();
        assertEquals(1, grid(recent).getAdapter().getCount());
        assertEquals("two", text(row(recent, 0), R.id.textTitle));
    }

    @Test
    public void withTapToOpenABookOpensAtOnceAndAGoneOneShowsItsProperties() throws Exception {
        // With openDialogsTap 0 a tap opens the book at once; deleting the file of "two" makes row
        // 0 a missing book.
        mainApp.pref.options.openDialogsTap = 0;
        assertTrue(new File(two).delete());
        mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_recent);
        UnitOpenBase recent = loaded();
        // Both rows are built once before the taps, as a shown list would build them.
        row(recent, 0);
        row(recent, 1);

        // Even in tap-to-open mode, tapping the missing book shows its properties ending in "The
        // file is not found.", with the Open button hidden.
        grid(recent).performItemClick(null, 0, 0);
        AlertDialog props = (AlertDialog) recent.secondaryDialog;
        assertTrue(((TextView) props.findViewById(android.R.id.message)).getText().toString().endsWith("The file is not found."));
        assertEquals(View.GONE, props.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        props.dismiss();

        grid(recent).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(one, mainApp.book.bookInfo.fileName);
        assertNull(mainApp.getBaseDialog());
    }

    @Test
    public void theListIsKeptAcrossAStart() {
        ArrayList<FileListItem> list = new ArrayList<>();
        // A new TReadBase on the same context reads the two books from storage, newest first,
        // which shows the list does not live only in a dialog.
        new TReadBase(mainApp.main_context).getAllRecentList(list, null);
        assertEquals(2, list.size());
        assertEquals(two, list.get(0).fullPath);
        assertEquals(one, list.get(1).fullPath);
    }
}
