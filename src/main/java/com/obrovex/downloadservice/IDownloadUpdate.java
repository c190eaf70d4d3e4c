package com.obrovex.downloadservice;

/**
 * Receives the progress and the end of a download. Both calls come from the downloading thread.
 */
public interface IDownloadUpdate {
    /** A progress line, for example "12/40 kB, book.fb2". */
    void updateStatus(String name);

    /** The downloaded file name on success, null on failure. */
    void downloadedOk(String name);
}
