/*
 * Runs DownloadService against an in-process HTTP server on a loopback port. The server serves one
 * book that needs Basic credentials under a catalog-like path and one open book under a storage
 * path, and answers 401 or 404 otherwise. Each test builds an intent as a dialog would, runs
 * onHandleIntent directly and then idles the main looper so toasts posted there appear. A static
 * dialog owner, set in startServer and cleared in stopServer, collects the names the service
 * reports as finished. The tests then check the written files, the latest toast and the foreground
 * notification.
 */
package com.obrovex.downloadservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.obrovex.alreaderpro.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Downloads through the service from a local HTTP server, as a download dialog would start them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The 3000 bytes are filled with 'a' in startServer before each test.
	 */
	private static final byte[] BOOK_A = new byte[3000];
	private static final byte[] BOOK_B = "<FictionBook>b</FictionBook>".getBytes();
	/**
	 * The header the server expects: the user and password joined by a colon, Base64-encoded
	 * without line breaks, as the service should send it from PARAM_LIBRARY_AUTH.
	 */
	private static final String AUTH = "Basic " + Base64.encodeToString("reader:secret".getBytes(), Base64.NO_WRAP);

	private HttpServer server;
	private String base;
	private final List<String> finished = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		Arrays.fill(BOOK_A, (byte) 'a');
		// Port 0 lets the system pick a free port, which is read back into base below.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Only these two paths have bodies, and the check below uses == on the array to tell
			// the book that needs credentials from the other one.
			byte[] body = path.equals("/opds/get/a.fb2") ? BOOK_A : path.equals("/dav/b.fb2") ? BOOK_B : null;
			// The library's books need its credentials.
			if (body == BOOK_A && !AUTH.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				// A length of -1 means the response has no body.
				exchange.sendResponseHeaders(401, -1);
			} else if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				// Giving the exact length sends Content-Length, so the client knows the total size
				// up front.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			// Closing the exchange ends the response; without it the client would keep waiting for
			// more data.
			exchange.close();
		});
		server.start();
		base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
		// The owner is static on DownloadService, so stopServer resets it to null to keep it out
		// of later tests.
		DownloadService.setDialogOwner(new IDownloadUpdate() {
			@Override
			public void updateStatus(String name) {
			}

			@Override
			public void downloadedOk(String name) {
				finished.add(name);
			}
		});
	}

	@After
	public void stopServer() {
		DownloadService.setDialogOwner(null);
		server.stop(0);
	}

	/**
	 * Calling onHandleIntent directly runs the download synchronously on the test thread. Idling
	 * the main looper afterwards delivers what the service posted there, such as the result toast.
	 */
	private DownloadService run(Intent intent) {
		DownloadService service = Robolectric.buildIntentService(DownloadService.class, intent).create().get();
		service.onHandleIntent(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	/**
	 * Expected toast text: the message resource, a newline, then the file name, for example the
	 * success string followed by "\na.fb2".
	 */
	private String text(int resId, String name) {
		return RuntimeEnvironment.getApplication().getString(resId) + "\n" + name;
	}

	@Test
	public void downloadsFromLibraryAndStorage() throws Exception {
		String dir = tmp.getRoot().getPath();

		// The download URL is relative and must be resolved against the catalog URL: replacing the
		// last segment "catalog" of /opds/catalog with "get/a.fb2" gives /opds/get/a.fb2, the only
		// path that serves BOOK_A.
		Intent opds = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
				.putExtra(DownloadService.PARAM_LIBRARY_URL, base + "/opds/catalog")
				.putExtra(DownloadService.PARAM_LIBRARY_AUTH, "reader:secret")
				.putExtra(DownloadService.PARAM_DOWNLOAD_URL, "get/a.fb2")
				.putExtra(DownloadService.PARAM_DOWNLOADDIR, dir)
				.putExtra(DownloadService.PARAM_DOWNLOADNAME, "a.fb2")
				.putExtra(DownloadService.PARAM_BOOK_AUTHOR, "Author")
				.putExtra(DownloadService.PARAM_BOOK_TITLE, "Title");
		DownloadService service = run(opds);
		assertArrayEquals(BOOK_A, Files.readAllBytes(new File(dir, "a.fb2").toPath()));
		assertEquals(text(R.string.message_downloadbook_ok, "a.fb2"), ShadowToast.getTextOfLatestToast());

		// The progress shows in the service's notification, on its channel.
		Notification n = shadowOf(service).getLastForegroundNotification();
		assertNotNull(n);
		// The notification text ends with the size in kB, then the author and title joined as
		// "Author. Title". Only the suffix is checked, because the number before it depends on the
		// progress reached.
		assertTrue(n.extras.getString(Notification.EXTRA_TEXT).endsWith(" kB, Author. Title"));
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification posted with a channel id needs that channel to exist, so the service must
		// have created it.
		assertNotNull(nm.getNotificationChannel(n.getChannelId()));

		// The storage case gives an absolute download URL and no auth extras; the server serves
		// /dav/b.fb2 without checking credentials.
		Intent storage = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
				.putExtra(DownloadService.PARAM_STORAGE_URL, base + "/dav/")
				.putExtra(DownloadService.PARAM_DOWNLOAD_URL, base + "/dav/b.fb2")
				.putExtra(DownloadService.PARAM_DOWNLOADDIR, dir)
				.putExtra(DownloadService.PARAM_DOWNLOADNAME, "b.fb2");
		run(storage);
		assertArrayEquals(BOOK_B, Files.readAllBytes(new File(dir, "b.fb2").toPath()));
		assertEquals(text(R.string.message_downloadbook_ok, "b.fb2"), ShadowToast.getTextOfLatestToast());

		// downloadedOk is called once per finished download, in the order the downloads ran.
		assertEquals(Arrays.asList("a.fb2", "b.fb2"), finished);
	}

	@Test
	public void missingBookLeavesNoFileAndShowsTheError() {
		String dir = tmp.getRoot().getPath();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
				.putExtra(DownloadService.PARAM_STORAGE_URL, base + "/dav/")
				.putExtra(DownloadService.PARAM_DOWNLOAD_URL, base + "/dav/missing.fb2")
				.putExtra(DownloadService.PARAM_DOWNLOADDIR, dir)
				.putExtra(DownloadService.PARAM_DOWNLOADNAME, "missing.fb2");
		// The server answers 404 for this path.
		run(intent);
		// A failed download must not leave a partial or empty file behind.
		assertFalse(new File(dir, "missing.fb2").exists());
		assertEquals(text(R.string.message_downloadbook_error, "missing.fb2"), ShadowToast.getTextOfLatestToast());
		// On failure downloadedOk is still called once, with null as the name.
		assertEquals(Arrays.asList((String) null), finished);
	}
}
