/*
 * Downloads a book in the background when an intent asks for one, either from an OPDS library or
 * from a storage URL, and reports the outcome to the user and to a registered listener. The
 * service is created once for a queue of intents: onCreate posts a notification and takes a wake
 * lock, which onDestroy releases, so the lock spans every download in the queue. Each intent's
 * extras are copied into an OPDSCatalogData and handed to OPDSUtils together with this service.
 * OPDSUtils reports progress back through updateStatus. A static listener, guarded by
 * syncDialogOwner, is told the downloaded name on success or null on failure.
 */
package com.obrovex.downloadservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.APIWrap;
import com.obrovex.utils.MainLog;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.viscomp.dialogs.openfile.OPDSUtils.OPDSCatalogData;
import com.obrovex.viscomp.dialogs.openfile.OPDSUtils.OPDSUtils;

public class DownloadService extends IntentService implements IDownloadUpdate {
    public static final String PARAM_LIBRARY_ID = "libid";
    public static final String PARAM_LIBRARY_TITLE = "libtitle";
    public static final String PARAM_LIBRARY_URL = "liburl";
    public static final String PARAM_LIBRARY_AUTH = "libauth";
    public static final String PARAM_LIBRARY_PROXY = "libproxy";
    public static final String PARAM_LIBRARY_PROXYTYPE = "libproxytype";
    public static final String PARAM_STORAGE_URL = "storageurl";
    public static final String PARAM_STORAGE_HTTP1 = "libhttp1";
    public static final String PARAM_DOWNLOAD_URL = "downloadurl";
    public static final String PARAM_DOWNLOADDIR = "downloaddir";
    public static final String PARAM_DOWNLOADNAME = "downloadname";
    public static final String PARAM_BOOK_AUTHOR = "bookauthor";
    public static final String PARAM_BOOK_TITLE = "booktitle";
    public static final String PARAM_BOOK_ISSUPPORT = "booksupport";

    /**
     * Clears the field even if release throws, so a later setWakeLock call can acquire a fresh
     * lock instead of returning early.
     */
    public void clearWakeLock() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
                log("WAKELOCKDWN OFF");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wakeLock = null;
    }

    /**
     * Posts a waiting notification before any intent is handled, then acquires the wake lock once
     * for the life of the service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        APIWrap.createDownloadServiceNotification(this, this.getString(R.string.downloadservice_title), this.getString(R.string.tooltip_wait));
        log("onCreate: ");
        setWakeLock();
    }

    @Override
    public void onDestroy() {
        log("onDestroy: ");
        clearWakeLock();
        super.onDestroy();
    }

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * IntentService calls this on its worker thread, one intent at a time, so lastStatusUpdate is
     * only touched by one download at a time.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;

        // Resetting to zero lets the first progress update of this download show at once, whatever
        // the previous download last posted.
        lastStatusUpdate = 0;

        String downloadname = intent.getStringExtra(PARAM_DOWNLOADNAME);

        log("onHandleIntent: start ");

        // op 0: OPDS library download, op 1: storage download
        String url = intent.getStringExtra(PARAM_LIBRARY_URL);
        // The library URL takes priority: if it is present the request is an OPDS download (op 0),
        // otherwise the storage URL is read and op becomes 1.
        int op = 0;
        if (url == null) {
            url = intent.getStringExtra(PARAM_STORAGE_URL);
            op = 1;
        }

        OPDSCatalogData lib = null;
        if (op == 0) {
            lib = new OPDSCatalogData();

            lib.path = url;
            lib.password = intent.getStringExtra(PARAM_LIBRARY_AUTH);
            lib.proxy = intent.getStringExtra(PARAM_LIBRARY_PROXY);
            lib.proxyType = intent.getIntExtra(PARAM_LIBRARY_PROXYTYPE, 0);
            lib.title = intent.getStringExtra(PARAM_LIBRARY_TITLE);
            lib.id = intent.getLongExtra(PARAM_LIBRARY_ID, -1L);
        } else if (op == 1) {
            lib = new OPDSCatalogData();

            lib.path = url;
            lib.proxy = intent.getStringExtra(PARAM_LIBRARY_PROXY);
            lib.password = intent.getStringExtra(PARAM_LIBRARY_AUTH);
            lib.proxyType = intent.getIntExtra(PARAM_LIBRARY_PROXYTYPE, 0);
            lib.title = intent.getStringExtra(PARAM_LIBRARY_TITLE);
            // Only the storage branch reads the HTTP/1 flag, defaulting to 1 when the extra is
            // absent.
            lib.useHTTP1 = intent.getIntExtra(PARAM_STORAGE_HTTP1, 1);
            lib.id = intent.getLongExtra(PARAM_LIBRARY_ID, -1L);
        }

        String downurl = intent.getStringExtra(PARAM_DOWNLOAD_URL);
        String downdir = intent.getStringExtra(PARAM_DOWNLOADDIR);
        boolean isSupport = intent.getBooleanExtra(PARAM_BOOK_ISSUPPORT,false);
        String author = intent.getStringExtra(PARAM_BOOK_AUTHOR);
        String title = intent.getStringExtra(PARAM_BOOK_TITLE);

        String msg = null;

        APIWrap.createDownloadServiceNotification(this, this.getString(R.string.downloadservice_title), downloadname + "...");
        log("onHandleIntent: download " + downurl);

        // The download helpers return null on success and an error message otherwise; this service
        // is passed as the progress callback.
        switch (op) {
            case 0:
                msg = OPDSUtils.downloadBookOPDSFromService(lib, downurl, downdir, downloadname, this, isSupport, author, title);
                break;
            case 1:
                msg = OPDSUtils.downloadBookStorageFromService(lib, downurl, downdir, downloadname, this, isSupport);
                break;
        }

        String s = "\n" + downloadname;

        // The listener gets null on failure and the file name on success. Exceptions are caught so
        // a broken listener cannot end the service's handling of the intent.
        if (msg != null) {
            mainApp.device.showToast(this, getResources().getString(R.string.message_downloadbook_error) + s, true);
            synchronized (syncDialogOwner) {
                if (dialogOwner != null) try {
                    dialogOwner.downloadedOk(null);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        } else {
            mainApp.device.showToast(this, getResources().getString(R.string.message_downloadbook_ok) + s, false);
            synchronized (syncDialogOwner) {
                if (dialogOwner != null) try {
                    dialogOwner.downloadedOk(downloadname);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }

        log("onHandleIntent: end " + downurl + ' ' + (msg == null ? "Ok" : msg));
    }

    /**
     * The listener is static, so it is shared across service instances and may be set while no
     * download is running.
     */
    static private IDownloadUpdate dialogOwner = null;
    /**
     * Serves only as the monitor object for reading and writing dialogOwner.
     */
    static final public String syncDialogOwner = new String("");
    static public void setDialogOwner(IDownloadUpdate dlg) {
        synchronized (syncDialogOwner) {
            dialogOwner = dlg;
        }
    }

    PowerManager.WakeLock wakeLock = null;
    /**
     * Returns early if a lock is already held, so repeated calls never acquire twice. Older Onyx
     * devices get a full wake lock, and all others get a partial one. Any failure leaves wakeLock
     * null.
     */
    public void setWakeLock() {
        if (wakeLock != null) return;

        try {
            PowerManager powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);

            if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx_old)) {
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, this.getPackageName()+"#DownloadService");
            } else if (mainApp.device.isDevice(TCustomDevice.IS_DEVICE.onyx)) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getPackageName()+"#DownloadService");
            } else {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getPackageName()+"#DownloadService");
            }
            if (wakeLock != null) {
                wakeLock.acquire();
                log("WAKELOCKDWN ON");
            }
        } catch (Exception e){
            e.printStackTrace();
            wakeLock = null;
        }
    }

    long lastStatusUpdate = 0;

    /**
     * Throttles notifications to at most one per second, and ignores null names. Example: shown at
     * 1000 ms, skipped at 1500 ms, shown again at 2001 ms, because the gap must exceed 1000.
     */
    @Override
    public void updateStatus(String name) {
        long now = System.currentTimeMillis();
        if (name != null && now - lastStatusUpdate > DateUtils.SECOND_IN_MILLIS) {
            APIWrap.createDownloadServiceNotification(this, this.getString(R.string.downloadservice_title), name);
            lastStatusUpdate = now;
        }
    }

    /**
     * Intentionally empty: the service implements IDownloadUpdate for progress only, and the
     * completion callback is unused here.
     */
    @Override
    public void downloadedOk(String name) {
    }

    void log(String line) {
        logMessage(line, false);
    }

    /**
     * Every message is tagged "DownloadService"; log always passes err as false.
     */
    void logMessage(String msg, boolean err) {
        MainLog.logMessage("DownloadService", msg, err);
    }
}
