package com.obrovex.viscomp.dialogs.openfile.OPDSUtils;

import android.util.Base64;

import com.obrovex.downloadservice.IDownloadUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Book downloads over HTTP(S) from an OPDS library or a network storage. They run on the download
 * service's worker thread and return null on success or an error message on failure.
 */
public class OPDSUtils {

    /**
     * author and title name the book in the progress line. isSupport (the reader opens the book's
     * format) does not change the download: the file is saved either way.
     */
    public static String downloadBookOPDSFromService(OPDSCatalogData lib, String downloadUrl, String downloadDir, String downloadName,
                                                      IDownloadUpdate progress, boolean isSupport, String author, String title) {
        String name = downloadName;
        if (title != null && title.length() > 0)
            name = (author != null && author.length() > 0) ? author + ". " + title : title;
        return downloadFile(lib, downloadUrl, downloadDir, downloadName, progress, name);
    }

    /**
     * lib.useHTTP1 asks for HTTP/1.1; HttpURLConnection speaks only HTTP/1.1, so every download
     * already uses it.
     */
    public static String downloadBookStorageFromService(OPDSCatalogData lib, String downloadUrl, String downloadDir, String downloadName,
                                                         IDownloadUpdate progress, boolean isSupport) {
        return downloadFile(lib, downloadUrl, downloadDir, downloadName, progress, downloadName);
    }

    /**
     * Writes downloadUrl (resolved against lib.path when relative) to downloadDir/downloadName.
     * A failed download leaves no file behind.
     */
    private static String downloadFile(OPDSCatalogData lib, String downloadUrl, String downloadDir, String downloadName,
                                       IDownloadUpdate progress, String name) {
        File file = new File(downloadDir, downloadName);
        boolean created = false;
        HttpURLConnection conn = null;
        try {
            URL url = lib.path == null ? new URL(downloadUrl) : new URL(new URL(lib.path), downloadUrl);
            conn = (HttpURLConnection) url.openConnection(getProxy(lib));
            if (lib.password != null && lib.password.length() > 0)
                conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(lib.password.getBytes("UTF-8"), Base64.NO_WRAP));

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
                return "HTTP " + code + ' ' + conn.getResponseMessage() + ", " + url;

            long size = conn.getContentLength();
            long loaded = 0;
            try (InputStream in = conn.getInputStream()) {
                OutputStream out = new FileOutputStream(file);
                created = true;
                try {
                    byte[] buf = new byte[8192];
                    int read;
                    while ((read = in.read(buf)) != -1) {
                        out.write(buf, 0, read);
                        loaded += read;
                        progress.updateStatus(size < 0 ?
                                String.format("%d kB, %s", loaded >> 10, name) :
                                String.format("%d/%d kB, %s", loaded >> 10, size >> 10, name));
                    }
                } finally {
                    out.close();
                }
            }
            // As in the sync downloads, a byte count other than the announced size is a failure.
            if (size >= 0 && loaded != size)
                throw new IOException(String.format("error size %d != %d", loaded, size));
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (created)
                file.delete();
            return e.toString();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /** lib.proxy is "host:port"; proxyType 1 is an HTTP proxy, 2 a SOCKS proxy, 0 none. */
    private static Proxy getProxy(OPDSCatalogData lib) {
        if (lib.proxyType == 0 || lib.proxy == null || lib.proxy.length() == 0)
            return Proxy.NO_PROXY;
        int i = lib.proxy.lastIndexOf(':');
        InetSocketAddress addr = InetSocketAddress.createUnresolved(lib.proxy.substring(0, i), Integer.parseInt(lib.proxy.substring(i + 1)));
        return new Proxy(lib.proxyType == 2 ? Proxy.Type.SOCKS : Proxy.Type.HTTP, addr);
    }
}
