/*
 * Downloads remote files into a Shabestan folder at the external storage root and manages that
 * folder tree. download first creates every parent folder of the target file. It then either
 * reports an existing file as an immediate success or hands a DownloadInfo to the ixuea
 * DownloadManager, adapting its callbacks to the simpler DownloaderListener. One lazily created
 * instance holds the first context it was given and a lazily created manager that all download
 * methods share.
 */
package com.pelvenia.net.shabestanapp.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.util.Arrays;

public class Downloader {
    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String ROOT_Shabestan = ROOT_DIR + "/Shabestan";
    @SuppressLint("StaticFieldLeak")
    private static Downloader downloader = null;
    private DownloadManager downloadManager = null;
    private Context context;

    private Downloader(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is stored; contexts passed on later calls are ignored.
     */
    public static Downloader getDownloader(Context context) {
        if (downloader == null) {
            downloader = new Downloader(context);
        }
        return downloader;
    }

    /**
     * Created on first use rather than in the constructor, and every method that touches downloads
     * obtains it through here.
     */
    private DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = DownloadService.getDownloadManager(context);
        }
        return downloadManager;
    }

    /**
     * path is the URL, and pathReplace is the target path relative to the Shabestan folder.
     * pathReplace is expected to start with a slash, because it is appended directly to
     * ROOT_Shabestan. A non-null id replaces the DownloadInfo's own id, so the download can later
     * be found with getDownloadInfoById.
     */
    public void download(String path, String pathReplace, @Nullable String id, @Nullable DownloaderListener downloaderListener) {
        Log.d("CentralCore", path);
        Log.d("CentralCore", pathReplace);
        // Make sure every parent folder of the target file exists
        String[] Folders = ("Shabestan" + pathReplace).split("/");
        // Example: "/a/b/x.mp3" splits into [Shabestan, a, b, x.mp3], and the loop stops before
        // the file name. At i = 0 it creates Shabestan in the root, then Shabestan/a at i = 1 and
        // Shabestan/a/b at i = 2. Going from outermost to innermost matters, because mkdir creates
        // only one level at a time.
        for (int i = 0; i < Folders.length - 1; i++) {
            if (i == 0 && Folders[i].contains("Shabestan")) {
                createFolderInRoot(Folders[i]);
            } else {
                // Each folder lies inside the one before it, under Shabestan.
                String folder = TextUtils.join("/", Arrays.copyOfRange(Folders, 1, i + 1));
                // hasFolder resolves paths against ROOT_DIR rather than ROOT_Shabestan, hence the
                // Shabestan/ prefix.
                if (!hasFolder("Shabestan/" + folder))
                    createFolderInShabestan(folder);
            }
        }
        // An existing file skips the network. The listener receives onStart, onDownloading(100, 0)
        // and onSuccess in that order, synchronously on the calling thread.
        if (hasFile(ROOT_Shabestan, pathReplace)) {
            if (downloaderListener != null) {
                downloaderListener.onStart();
                downloaderListener.onDownloading(100, 0);
                downloaderListener.onSuccess(ROOT_Shabestan + pathReplace, new File(ROOT_Shabestan + pathReplace));
            }
            return;
        }
        DownloadInfo downloadInfo = new DownloadInfo.Builder().setUrl(path).setPath(ROOT_Shabestan + pathReplace).build();
        if (id != null) {
            downloadInfo.setId(id);
        }
        downloadInfo.setDownloadListener(new DownloadListener() {
            @Override
            public void onStart() {
                if (downloaderListener != null)
                    downloaderListener.onStart();
            }

            // Waiting, pausing and removal are not forwarded, so a DownloaderListener hears
            // nothing in those states.
            @Override
            public void onWaited() {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onDownloading(long progress, long size) {
                if (downloaderListener != null)
                    downloaderListener.onDownloading(progress, size);
            }

            @Override
            public void onRemoved() {
            }

            @Override
            public void onDownloadSuccess() {
                if (downloaderListener != null)
                    downloaderListener.onSuccess(ROOT_Shabestan + pathReplace, new File(ROOT_Shabestan + pathReplace));
            }

            @Override
            public void onDownloadFailed(DownloadException e) {
                // The File points at the intended target path, whatever is or is not on disk
                // there. The message comes from the library exception and may be null.
                if (downloaderListener != null)
                    downloaderListener.onFailed(e.getMessage(), new File(ROOT_Shabestan + pathReplace));
            }
        });
        getDownloadManager().download(downloadInfo);
    }


    /**
     * Pauses every download held by the manager, not only one selected by id.
     */
    public void removeCurrentDownload() {
        getDownloadManager().pauseAll();
    }

    public DownloadInfo getDownloadInfoById(String id) {
        return getDownloadManager().getDownloadById(id);
    }

    public void destroy() {
        getDownloadManager().destroy();
    }

    /**
     * mkdir makes a single level, so the parent must already exist; its boolean result is not
     * checked.
     */
    public void createFolderInShabestan(String FolderName) {
        File fld = new File(ROOT_Shabestan, FolderName);
        if (!fld.exists()) {
            fld.mkdir();
        }
    }

    public void createFolderInRoot(String FolderName) {
        File fld = new File(ROOT_DIR, FolderName);
        if (!fld.exists()) {
            fld.mkdir();
        }
    }

    public void createFoldersInShabestan(String... s) {
        for (String str : s) {
            File fld = new File(ROOT_Shabestan, str);
            if (!fld.exists()) {
                fld.mkdir();
            }
        }
    }

    /**
     * Resolves against the external storage root, unlike the Shabestan-relative helpers around it.
     */
    public boolean hasFolder(String folderName) {
        File folder = new File(ROOT_DIR + "/" + folderName);
        return folder.exists();
    }

    /**
     * The caller supplies the full parent path; download passes ROOT_Shabestan here.
     */
    public boolean hasFile(String folderName, String fileName) {
        File file = new File(folderName, fileName);
        return file.exists();
    }

    /**
     * Returns true when the folder is already absent. File.delete removes a directory only when it
     * is empty, so a folder with contents yields false.
     */
    public boolean removedFolder(String folderName) {
        File folder = new File(ROOT_Shabestan + "/" + folderName);
        //noinspection SimplifiableIfStatement
        if (folder.exists())
            return folder.delete();
        else return true;
    }

    public boolean removedFile(String folderName, String fileName) {
        File file = new File(ROOT_Shabestan + "/" + folderName + "/" + fileName);
        //noinspection SimplifiableIfStatement
        if (file.exists())
            return file.delete();
        else return true;
    }

    /**
     * Callback contract used by download. onSuccess and onFailed both receive the target path
     * under ROOT_Shabestan.
     */
    public interface DownloaderListener {
        void onStart();

        void onDownloading(long progress, long size);

        void onSuccess(String Path, File file);

        void onFailed(String message, File file);
    }
}
