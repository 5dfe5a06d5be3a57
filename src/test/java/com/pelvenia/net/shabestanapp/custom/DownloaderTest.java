/*
 * Runs the app's Downloader against the test server and records each callback in events as text:
 * "start", "progress/size", "success length" or "failed". One test covers the folders it creates
 * and a second call for a file already on disk, which answers with no request. The other pauses a
 * slowed download partway and checks that it neither ends nor fills the file.
 */
package com.pelvenia.net.shabestanapp.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvenia.net.shabestanapp.HostedTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

public class DownloaderTest extends HostedTest {
    private static final String CLIP_URL = "http://media.example/Android/B2FILEs/7/clip.mp4";
    private final List<String> events = new ArrayList<>();
    private final Downloader.DownloaderListener recorder = new Downloader.DownloaderListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onDownloading(long progress, long size) {
            events.add(progress + "/" + size);
        }

        @Override
        public void onSuccess(String Path, File file) {
            events.add("success " + file.length());
        }

        @Override
        public void onFailed(String message, File file) {
            events.add("failed");
        }
    };

    @Test
    public void downloadMakesTheFoldersAndAnswersAtOnceWhenTheFileIsThere() throws Exception {
        // A folder of the same name at the storage root is not the one under Shabestan.
        new File(SDCARD, "VIDEOs").mkdirs();
        Downloader downloader = Downloader.getDownloader(RuntimeEnvironment.getApplication());
        // The path is taken under Shabestan on external storage, so /VIDEOs/7/clip.mp4 is saved as
        // Shabestan/VIDEOs/7/clip.mp4.
        downloader.download(CLIP_URL, "/VIDEOs/7/clip.mp4", null, recorder);
        // The folders exist as soon as download returns, before any byte arrives.
        assertTrue(new File(SDCARD, "Shabestan/VIDEOs/7").isDirectory());
        idleUntil(() -> events.contains("success 20480"));
        assertEquals("start", events.get(0));
        // The last report before success is the full 20480 of 20480 bytes.
        assertEquals("20480/20480", events.get(events.size() - 2));

        events.clear();
        downloader.download(CLIP_URL, "/VIDEOs/7/clip.mp4", null, recorder);
        // With the file already there, the callbacks run before download returns, with a fixed
        // 100/0 progress. The server still saw the clip's URL only once.
        assertEquals(Arrays.asList("start", "100/0", "success 20480"), events);
        assertEquals(1, server.requests().stream().filter(CLIP_URL::equals).count());
    }

    @Test
    public void aRunningDownloadIsFoundByIdAndPausedByRemoveCurrentDownload() throws Exception {
        // 20480 zero bytes sent 4096 at a time every 100 ms, so the whole body needs about half a
        // second.
        MockWebServer slow = answeringOnce(new MockResponse().setBody(new Buffer().write(new byte[20480])).throttleBody(4096, 100, TimeUnit.MILLISECONDS));
        Downloader downloader = Downloader.getDownloader(RuntimeEnvironment.getApplication());
        downloader.download(CLIP_URL, "/VIDEOs/slow.mp4", "slow", recorder);
        // The id "slow" passed to download finds the same download and its URL.
        assertEquals(CLIP_URL, downloader.getDownloadInfoById("slow").getUrl());
        // Any event after "start" means bytes are arriving before the pause.
        idleUntil(() -> events.size() > 1);

        downloader.removeCurrentDownload();
        // Unpaused, the download would end within this second.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.stream().noneMatch(event -> event.startsWith("success") || event.equals("failed")));
        // Shorter than 20480 bytes, so the pause stopped the writing partway and the partial file
        // stays on disk.
        assertTrue(new File(SDCARD, "Shabestan/VIDEOs/slow.mp4").length() < 20480);
        slow.shutdown();
    }
}
