package com.obrovex.viscomp.dialogs.openfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import com.obrovex.viscomp.dialogs.TBaseDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/** The open-book dialogs as a user meets them: the root list, the recent list, its search, and the kept list. */
@RunWith(RobolectricTestRunner.class)
public class OpenBookTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String one, two;

    @Before
    public void openTwoBooks() throws Exception {
        Robolectric.buildActivity(TMainActivity.class).setup();
        one = book("one.txt");
        two = book("two.txt");
        mainApp.book.openBook(one);
        Thread.sleep(5);
        mainApp.book.openBook(two);
    }

    private String book(String name) throws Exception {
        File f = tmp.newFile(name);
        try (FileWriter w = new FileWriter(f)) {
            w.write("text");
        }
        return f.getAbsolutePath();
    }

    /** The dialog that is open, once its list has loaded on its thread. */
    private UnitOpenBase loaded() throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TBaseDialog d = mainApp.getBaseDialog();
            if (d instanceof UnitOpenBase && ((UnitOpenBase) d).mGrid.getAdapter() != null)
                return (UnitOpenBase) d;
            Thread.sleep(10);
        }
        throw new AssertionError("no list");
    }

    private View row(UnitOpenBase d, int pos) {
        return d.adapter.getView(pos, null, d.mGrid);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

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
        assertEquals(mainApp.main_context.getString(R.string.command_recent), text(row(root, 1), R.id.textTitle));

        root.mGrid.performItemClick(null, 1, 1);
        UnitOpenBase recent = loaded();
        assertTrue(recent instanceof UnitOpenRecent);
        assertEquals(2, recent.adapter.getCount());
        View first = row(recent, 0);
        assertEquals("two", text(first, R.id.textTitle));
        assertEquals("one", text(row(recent, 1), R.id.textTitle));
        assertTrue(text(first, R.id.textRight), text(first, R.id.textRight).matches("Today \\d\\d:\\d\\d +0\\.00%"));
        assertTrue(text(first, R.id.textLeft).startsWith("TXT "));

        // a tap shows the book's properties; Open opens it and closes the list
        recent.mGrid.performItemClick(null, 1, 1);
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
        findEdit(search.getWindow().getDecorView()).setText("TWO");
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        recent = loaded();
        assertEquals(1, recent.adapter.getCount());
        assertEquals("two", text(row(recent, 0), R.id.textTitle));
    }

    @Test
    public void withTapToOpenABookOpensAtOnceAndAGoneOneShowsItsProperties() throws Exception {
        mainApp.pref.options.openDialogsTap = 0;
        assertTrue(new File(two).delete());
        mainApp.commands.commandSystem(finit.ECOMMANDS.command_open_recent);
        UnitOpenBase recent = loaded();
        row(recent, 0);
        row(recent, 1);

        recent.mGrid.performItemClick(null, 0, 0);
        AlertDialog props = (AlertDialog) recent.secondaryDialog;
        assertTrue(((TextView) props.findViewById(android.R.id.message)).getText().toString().endsWith("The file is not found."));
        assertEquals(View.GONE, props.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        props.dismiss();

        recent.mGrid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(one, mainApp.book.bookInfo.fileName);
        assertNull(mainApp.getBaseDialog());
    }

    @Test
    public void theListIsKeptAcrossAStart() {
        ArrayList<FileListItem> list = new ArrayList<>();
        new TReadBase(mainApp.main_context).getAllRecentList(list, null);
        assertEquals(2, list.size());
        assertEquals(two, list.get(0).fullPath);
        assertEquals(one, list.get(1).fullPath);
    }
}
