/*
 * Opens the banner image screen for banner 1. It checks that the screen asks the server for that
 * banner's images, shows one page per image, and moves to the next page every 3000 ms, wrapping
 * from the last page back to the first.
 */
package com.pelvenia.net.shabestanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class BannerBImgRptActivityTest extends HostedTest {

    @Test
    public void showsTheImagesOfItsBannerAndAdvancesEveryThreeSeconds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerBImgRptActivity.class).putExtra("BannerID", "1");
        BannerBImgRptActivity activity = Robolectric.buildActivity(BannerBImgRptActivity.class, intent).setup().get();
        assertEquals("خروج", activity.findViewById(R.id.iv_exit).getContentDescription());
        ViewPager pager = activity.findViewById(R.id.banner);
        idleUntil(() -> pager.getAdapter() != null);

        assertTrue(server.requests().contains("http://media.example/php/approid/GetBannerBImgRpt.php?BannerID=1"));
        // Banner 1 has three images in the server's data, banner 2 two.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Expected pages are 1, 2 then 0. With three images the third step wraps to the first
        // page, so each idleFor of exactly 3000 ms must advance one page.
        for (int page : new int[]{1, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals(page, pager.getCurrentItem());
        }
    }
}
