/*
 * Stand-in for the com.ixuea.android.downloader library (see DownloadService): what to fetch, where
 * to save it, and whom to tell.
 */
package com.ixuea.android.downloader.domain;

import com.ixuea.android.downloader.callback.DownloadListener;

public class DownloadInfo {
    private String id;
    private String url;
    private String path;
    private DownloadListener downloadListener;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static class Builder {
        private final DownloadInfo downloadInfo = new DownloadInfo();

        public Builder setUrl(String url) {
            downloadInfo.url = url;
            return this;
        }

        public Builder setPath(String path) {
            downloadInfo.path = path;
            return this;
        }

        public DownloadInfo build() {
            return downloadInfo;
        }
    }
}
