/*
 * Builds each list adapter by hand inside a launcher activity, shows it with show(), then taps or
 * scrolls the laid-out rows. The banner tests cover what a tap starts for each row type, a video
 * row's download and its opening through the file provider, a video name that leaves the videos
 * folder, and a broken download; the last test covers both adapters' scroll callbacks. bannerRows
 * must run first, because it creates the activity that show() and tap() use.
 */
package com.pelvenia.net.shabestanapp.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvenia.net.shabestanapp.BannerBImgRptActivity;
import com.pelvenia.net.shabestanapp.HostedTest;
import com.pelvenia.net.shabestanapp.PrtlAndrActivity;
import com.pelvenia.net.shabestanapp.R;
import com.pelvenia.net.shabestanapp.model.BannerBModel;
import com.pelvenia.net.shabestanapp.model.PrtlAndrModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * BannerB_Adapter and PrtlAndr_Adapter set on a RecyclerView in an activity of the app.
 */
public class ListAdaptersTest extends HostedTest {
    /**
     * The server's bytes for video 7's clip. They are compared with the saved copy and fed to the
     * breaking server.
     */
    private static final String CLIP = "stubs/server/data/Android/B2FILEs/7/clip.mp4";
    private PrtlAndrActivity activity;
    private RecyclerView list;

    private void show(RecyclerView.Adapter<?> adapter) {
        list = new RecyclerView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the posted layout, so the rows exist as children before a test reads or taps them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BannerB_Adapter bannerRows(BannerBModel... rows) {
        activity = Robolectric.buildActivity(PrtlAndrActivity.class).setup().get();
        BannerB_Adapter adapter = new BannerB_Adapter(activity, new ArrayList<>(Arrays.asList(rows)));
        show(adapter);
        return adapter;
    }

    private static BannerBModel row(String type, String bnr2ID, String bfPath) {
        // The row type is also the description's prefix, so row("L", ...) shows "L row". bnr2ID is
        // what an IP row sends as BannerID and the folder of a video's URL; bfPath is the link or
        // the video's file name.
        return new BannerBModel("1", bnr2ID, type, "#000000", type + " row", "banner.png", bfPath, "");
    }

    private Intent tap(int position) {
        list.getChildAt(position).findViewById(R.id.row_list_img1).performClick();
        // Null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bannerRowsShowTheirDescriptionAndATapActsByType() {
        bannerRows(row("C", "5", null), row("L", "5", "http://media.example/page"), row("IP", "2", null));
        assertEquals("L row", ((TextView) list.getChildAt(1).findViewById(R.id.discrip)).getText().toString());

        // A C row opens the launcher screen again.
        assertEquals(PrtlAndrActivity.class.getName(), tap(0).getComponent().getClassName());
        Intent link = tap(1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://media.example/page", link.getDataString());
        Intent images = tap(2);
        assertEquals(BannerBImgRptActivity.class.getName(), images.getComponent().getClassName());
        assertEquals("2", images.getStringExtra("BannerID"));

        // Rows of another type, bound to the same holders, take no tap.
        list.swapAdapter(new BannerB_Adapter(activity, new ArrayList<>(Arrays.asList(row("X", "5", null), row("X", "5", null), row("X", "5", null)))), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tap(0));
        assertNull(tap(1));
        assertNull(tap(2));
    }

    @Test
    public void aVideoRowDownloadsItsFileThenOpensItThroughTheFileProvider() throws Exception {
        bannerRows(row("V", "7", "clip.mp4"));
        // The tap itself starts nothing; the viewer opens only after the download ends.
        assertNull(tap(0));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        // The video is shared as a content URI under the app's provider authority, not as a file
        // path.
        assertEquals("content://com.pelvenia.net.shabestanapp.provider/videos/clip.mp4", video.getDataString());
        assertTrue(server.requests().contains("http://media.example/Android/B2FILEs/7/clip.mp4"));
        // The saved file is byte for byte the server's copy. It sits under Shabestan/VIDEOs with
        // the file name only, without the 7 folder from the URL.
        assertArrayEquals(Files.readAllBytes(Paths.get(CLIP)), Files.readAllBytes(new File(SDCARD, "Shabestan/VIDEOs/clip.mp4").toPath()));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        // Without the overlay permission the dialog stays an application window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, dialog.getWindow().getAttributes().type);
        // Maximum and progress both equal the 20480-byte size, so the dialog followed the whole
        // file.
        assertEquals(20480, dialog.getMax());
        assertEquals(20480, dialog.getProgress());
    }

    @Test
    public void aVideoNameOutsideTheVideosFolderStartsNothing() throws Exception {
        // ../clip.mp4 would resolve outside the VIDEOs folder, so nothing may happen: no request,
        // no Shabestan folder and no activity.
        bannerRows(row("V", "7", "../clip.mp4"));
        assertNull(tap(0));
        // There is no event to wait for, so a fixed pause gives a wrongly started download time to
        // show up.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(SDCARD, "Shabestan").exists());
        assertTrue(server.requests().stream().noneMatch(url -> url.contains("B2FILEs")));
    }

    @Test
    public void aFailedVideoDownloadRemovesThePartialFile() throws Exception {
        bannerRows(row("V", "7", "clip.mp4"));
        // The host screen's own request goes to the replacement first.
        idleUntil(() -> !server.requests().isEmpty());
        // Sends the clip's bytes but drops the connection partway through the body, so the
        // download fails after part of the file is written.
        MockWebServer breaking = answeringOnce(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get(CLIP))))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        tap(0);
        // The dialog closing marks the end of the failed download.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        breaking.shutdown();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(SDCARD, "Shabestan/VIDEOs/clip.mp4").exists());
    }

    @Test
    public void anUpwardScrollCallsOnScrollUpAndADownwardOneOnScrollDown() {
        List<String> calls = new ArrayList<>();
        BannerBModel[] rows = new BannerBModel[12];
        // Twelve rows make the list long enough to scroll 300 px down and 100 px back.
        Arrays.fill(rows, row("L", "5", "http://media.example/page"));
        bannerRows(rows).setScrollable(new BannerB_Adapter.OnScroll() {
            @Override
            public void onScrollUp(View v) {
                calls.add("banner up");
            }

            @Override
            public void onScrollDown(View v) {
                calls.add("banner down");
            }
        });
        // A positive dy calls onScrollDown; the 100 px back calls onScrollUp.
        list.scrollBy(0, 300);
        list.scrollBy(0, -100);

        ArrayList<PrtlAndrModel> news = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            news.add(new PrtlAndrModel());
        }
        PrtlAndr_Adapter newsAdapter = new PrtlAndr_Adapter(activity, news);
        // show() makes a new RecyclerView, so none of the scrolls below reach the banner adapter's
        // listener.
        show(newsAdapter);
        newsAdapter.setScrollable(new PrtlAndr_Adapter.OnScroll() {
            @Override
            public void onScrollUp(View fab1) {
                calls.add("news up");
            }

            @Override
            public void onScrollDown(View fab1) {
                calls.add("news down");
            }
        });
        list.scrollBy(0, 300);
        list.scrollBy(0, -100);
        // Order matters: each adapter reports down before up, and both banner calls come before
        // the news calls.
        assertEquals(Arrays.asList("banner down", "banner up", "news down", "news up"), calls);
    }
}
