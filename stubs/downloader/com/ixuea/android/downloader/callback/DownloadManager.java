/*
 * Stand-in for the com.ixuea.android.downloader library (see DownloadService): fetches each
 * download's URL over OkHttp on a thread of its own into the download's path.
 */
package com.ixuea.android.downloader.callback;

import android.os.Handler;
import android.os.Looper;

import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadInfo> downloadsById = new ConcurrentHashMap<>();
    private final Map<DownloadInfo, Call> running = new ConcurrentHashMap<>();

    /**
     * Each download starts at once on a thread of its own and writes its file from the first byte,
     * so onWaited is never called, unlike the library, which queues downloads beyond its thread
     * limit and can resume a partly written file.
     */
    public void download(final DownloadInfo downloadInfo) {
        if (downloadInfo.getId() != null) {
            downloadsById.put(downloadInfo.getId(), downloadInfo);
        }
        final DownloadListener listener = downloadInfo.getDownloadListener();
        final Call call = client.newCall(new Request.Builder().url(downloadInfo.getUrl()).build());
        running.put(downloadInfo, call);
        mainHandler.post(listener::onStart);
        new Thread(() -> fetch(downloadInfo, call, listener)).start();
    }

    private void fetch(DownloadInfo downloadInfo, Call call, DownloadListener listener) {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + downloadInfo.getUrl());
            }
            ResponseBody body = response.body();
            long size = body.contentLength();
            long progress = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(downloadInfo.getPath())) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    progress += read;
                    final long done = progress;
                    mainHandler.post(() -> listener.onDownloading(done, size));
                }
            }
            mainHandler.post(listener::onDownloadSuccess);
        } catch (IOException e) {
            // A cancelled call was paused or destroyed, which is no failure.
            if (!call.isCanceled()) {
                mainHandler.post(() -> listener.onDownloadFailed(new DownloadException(e.getMessage())));
            }
        } finally {
            running.remove(downloadInfo);
        }
    }

    public void pauseAll() {
        for (DownloadInfo downloadInfo : running.keySet()) {
            Call call = running.remove(downloadInfo);
            if (call != null) {
                call.cancel();
                mainHandler.post(downloadInfo.getDownloadListener()::onPaused);
            }
        }
    }

    /**
     * Only downloads started in this stub since the last destroy() are found, whereas the library
     * also finds downloads it kept in its database from earlier runs.
     */
    public DownloadInfo getDownloadById(String id) {
        return downloadsById.get(id);
    }

    /**
     * Cancels every running download, which ends its thread, and forgets them all.
     */
    public void destroy() {
        for (Call call : running.values()) {
            call.cancel();
        }
        running.clear();
        downloadsById.clear();
    }
}
