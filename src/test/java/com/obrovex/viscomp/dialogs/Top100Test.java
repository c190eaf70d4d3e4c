/*
 * Tests the Top 100 dialog against a server compiled at run time from
 * stubs/top100/Top100Server.java, loaded through its own class loader and driven by reflection.
 * The server is fed a counts file of three books. start() writes the server's address and the
 * consent flag into the internal ini, reloads TPref and builds the activity. open() maps the top
 * left tap zone to command_top100 and taps it. rows() polls the list until the wait row is
 * replaced, since the answer arrives off the main thread; the tests then use the options and row
 * popups to switch authors and books, copy to the clipboard and check the network error row.
 */
package com.obrovex.viscomp.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TPref;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.TMainActivity;
import com.obrovex.viscomp.TTapCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

/**
 * The Top 100 dialog against the replacement server of stubs/top100, compiled here from its one
 * source file and started on a free loopback port; the app finds it through the internal ini.
 */
@RunWith(RobolectricTestRunner.class)
public class Top100Test {
	/**
	 * Static so that the stub is compiled once per run of the class; each test still starts its
	 * own server.
	 */
	private static Class<?> stubClass;

	private Object server;
	private Method stop;
	private TMainActivity activity;

	private static final String[] BOOKS = {"Austen \u2022 Emma", "Tolstoy \u2022 War and Peace", "Tolstoy \u2022 Anna Karenina"};
	private static final String[] AUTHORS = {"Tolstoy", "Austen"};

	@Before
	public void start() throws Exception {
		if (stubClass == null) {
			Path out = Files.createTempDirectory("top100stub");
			// The system compiler returns 0 on success; getSystemJavaCompiler needs a JDK, and
			// returns null on a bare runtime.
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.toString(), "stubs/top100/Top100Server.java"));
			// The system class loader is the parent, so the stub can see the JDK's
			// com.sun.net.httpserver classes.
			stubClass = new URLClassLoader(new URL[]{out.toUri().toURL()}, ClassLoader.getSystemClassLoader()).loadClass("Top100Server");
		}
		Path counts = Files.createTempFile("counts", ".tsv");
		// Emma has 7, War and Peace 5 and Anna Karenina 4, which is the order of BOOKS. Summed by
		// author, Tolstoy has 9 and Austen 7, which is the order of AUTHORS.
		Files.write(counts, "# author\ttitle\tcount\nTolstoy\tWar and Peace\t5\nAusten\tEmma\t7\nTolstoy\tAnna Karenina\t4\n".getBytes(StandardCharsets.UTF_8));
		// Port 0 picks a free port; the real one is read from the server's address below.
		server = stubClass.getMethod("start", int.class, Path.class).invoke(null, 0, counts);
		// HttpServer is loaded through the stub's loader so that its stop and getAddress methods
		// resolve against the object the stub returned.
		Class<?> http = stubClass.getClassLoader().loadClass("com.sun.net.httpserver.HttpServer");
		stop = http.getMethod("stop", int.class);
		int port = ((InetSocketAddress) http.getMethod("getAddress").invoke(server)).getPort();

		// what a user writes into the internal ini; the settings are then loaded as at start
		File ini = new File(finit.getRealFileName(mainApp.main_context), mainApp.device.exeName + ".int");
		try (Writer w = new OutputStreamWriter(new FileOutputStream(ini), StandardCharsets.UTF_8)) {
			// addr points the app at the stub, and iagree=1 sets the consent flag.
			w.write("[TOP100]\naddr=http://127.0.0.1:" + port + "/top100\niagree=1\n");
		}
		// A new TPref reads the ini that was just written, as at app start.
		mainApp.pref = new TPref();
		mainApp.pref.initAll();
		activity = Robolectric.buildActivity(TMainActivity.class).setup().get();
	}

	@After
	public void stopServer() throws Exception {
		// A test also calls stopServer midway, so server is set to null to keep the later call
		// from stopping it again.
		if (server != null)
			stop.invoke(server, 0);
		server = null;
	}

	/** Opens Top 100 by a tap on the page's top left zone, mapped to it. */
	private UnitTop100 open() {
		// Zone 0 is the top left one; the tap at (5, 5) below lands in it.
		mainApp.pref.taps.shortTaps[0] = TTapCommand.getIntByCommand(finit.ECOMMANDS.command_top100);
		View page = activity.findViewById(R.id.page);
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		UnitTop100 d = (UnitTop100) activity.getFragmentManager().findFragmentByTag("top100");
		assertNotNull(d);
		assertTrue(d.getDialog().isShowing());
		return d;
	}

	private BaseGridView grid(UnitTop100 d) {
		return d.getDialog().findViewById(R.id.listview1);
	}

	/** The rows once the answer is in: the wait row is gone (a bounded wait for the fetch). */
	private List<String> rows(UnitTop100 d) throws InterruptedException {
		String wait = activity.getString(R.string.message_please_wait);
		List<String> res = new ArrayList<>();
		// Up to 500 rounds of 10 ms, about 5 seconds, each one idling the looper so that posted
		// results reach the adapter.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListAdapter a = grid(d).getAdapter();
			res.clear();
			for (int j = 0; a != null && j < a.getCount(); j++)
				res.add((String) a.getItem(j));
			// Returns as soon as the first row is not the wait message, so an error row also ends
			// the wait.
			if (!res.isEmpty() && !res.get(0).equals(wait))
				return res;
			Thread.sleep(10);
		}
		return res;
	}

	/** Item n of the popup menu that is open now. */
	private View popupItem(UnitTop100 d, int n) {
		// The popup's content view holds the menu items as its children, in order.
		return ((ViewGroup) d.firstPopup.getContentView()).getChildAt(n);
	}

	private void options(UnitTop100 d, int item) {
		// buttonCancel opens the options popup; as used here, its items 0, 1 and 2 show authors,
		// show books and copy the whole list.
		d.getDialog().findViewById(R.id.buttonCancel).performClick();
		assertTrue(popupItem(d, item).performClick());
	}

	private String clipboard() {
		ClipboardManager cm = (ClipboardManager) mainApp.main_context.getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void tapZoneOpensTheListAndOptionsSwitchAuthorsAndBooks() throws Exception {
		UnitTop100 d = open();
		assertEquals(Arrays.asList(BOOKS), rows(d));
		TextView header = d.getDialog().findViewById(R.id.label2);
		assertEquals(activity.getString(R.string.dialog_top100_books), header.getText().toString());

		options(d, 0);
		assertEquals(Arrays.asList(AUTHORS), rows(d));
		assertTrue(mainApp.pref.intopt.top100Authors);
		assertEquals(activity.getString(R.string.dialog_top100_authors), header.getText().toString());
		// getView with a null convertView builds a fresh row; the second author row shows the rank
		// "2" and the name.
		View row = grid(d).getAdapter().getView(1, null, grid(d));
		assertEquals("2", ((TextView) row.findViewById(R.id.text1)).getText().toString());
		assertEquals("Austen", ((TextView) row.findViewById(R.id.text2)).getText().toString());

		options(d, 1);
		assertEquals(Arrays.asList(BOOKS), rows(d));
		assertFalse(mainApp.pref.intopt.top100Authors);
	}

	@Test
	public void copiesOneEntryAndTheWholeList() throws Exception {
		UnitTop100 d = open();
		rows(d);
		// The decor view is measured and laid out by hand so that the grid creates its child rows;
		// without this getChildAt(0) would be null.
		d.getDialog().getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		d.getDialog().getWindow().getDecorView().layout(0, 0, 480, 800);
		// button2 on a row opens that row's popup, and its item 0 copies the entry.
		grid(d).getChildAt(0).findViewById(R.id.button2).performClick();
		assertTrue(popupItem(d, 0).performClick());
		// A single entry is copied as the author and the title separated by three spaces.
		assertEquals("Austen   Emma", clipboard());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.message_copy_one_ok), ShadowToast.getTextOfLatestToast());

		options(d, 2);
		// Each line of the whole list is the rank, a space, the row text, then CRLF and a space,
		// so the copied text ends with "\r\n ".
		assertEquals("1 " + BOOKS[0] + "\r\n 2 " + BOOKS[1] + "\r\n 3 " + BOOKS[2] + "\r\n ", clipboard());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.message_copy_top100_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutConsentOrServerTheNetworkErrorRowShows() throws Exception {
		String error = activity.getString(R.string.error_message_network);
		// With the consent flag off, the error row shows even though the server is running.
		mainApp.pref.intopt.top100Add = false;
		UnitTop100 d = open();
		assertEquals(Arrays.asList(error), rows(d));
		d.close();

		mainApp.pref.intopt.top100Add = true;
		// With the server stopped, the fetch fails and gives the same error row.
		stopServer();
		d = open();
		assertEquals(Arrays.asList(error), rows(d));
		View row = grid(d).getAdapter().getView(0, null, grid(d));
		// The error row has no menu button of its own.
		assertEquals(View.GONE, row.findViewById(R.id.button2).getVisibility());
		d.getDialog().findViewById(R.id.buttonCancel).performClick();
		// Item 2, copying the list, is disabled when only the error row is shown.
		assertFalse(popupItem(d, 2).isEnabled());
	}
}
