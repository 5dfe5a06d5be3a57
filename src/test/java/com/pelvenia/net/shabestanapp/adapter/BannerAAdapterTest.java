/*
 * Sets BannerA_Adapter with two banner models on a plain ViewPager inside the launcher activity.
 * It checks that the adapter gives one page per model and asks the server for a page's image by
 * its file name under Android/B1IMGs/.
 */
package com.pelvenia.net.shabestanapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pelvenia.net.shabestanapp.HostedTest;
import com.pelvenia.net.shabestanapp.PrtlAndrActivity;
import com.pelvenia.net.shabestanapp.R;
import com.pelvenia.net.shabestanapp.model.BannerAModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class BannerAAdapterTest extends HostedTest {

    @Test
    public void aPagePerBannerWithItsImageFromB1IMGs() throws Exception {
        PrtlAndrActivity activity = Robolectric.buildActivity(PrtlAndrActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new BannerA_Adapter(activity, new ArrayList<>(Arrays.asList(
                new BannerAModel("1", "first", "slide.png"), new BannerAModel("2", "second", "slide.png")))));
        activity.setContentView(pager);
        // Waiting for the first page's drawable gives the image request time to reach the server
        // before the request list is read.
        idleUntil(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0).findViewById(R.id.image_preview)).getDrawable() != null);

        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(server.requests().contains("http://media.example/Android/B1IMGs/slide.png"));
    }
}
