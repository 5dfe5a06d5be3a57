/*
 * Stand-in for the com.ixuea.android.downloader library (see DownloadService): why a download failed.
 */
package com.ixuea.android.downloader.exception;

public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }
}
