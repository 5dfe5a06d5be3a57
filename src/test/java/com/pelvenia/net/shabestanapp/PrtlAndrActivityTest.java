/*
 * Drives the launcher screen against the test server: the news list and a row's tap, the two error
 * toasts, and the timing of pull-to-refresh. launch() first checks that the manifest's launcher
 * intent names PrtlAndrActivity, then builds the activity with that intent, so every test also
 * covers the manifest entry.
 */
package com.pelvenia.net.shabestanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class PrtlAndrActivityTest extends HostedTest {

    private PrtlAndrActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PrtlAndrActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(PrtlAndrActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherListsTheNewsAndARowTapOpensItsReference() throws Exception {
        PrtlAndrActivity activity = launch();
        assertEquals("خروج", activity.findViewById(R.id.iv_exit).getContentDescription());
        RecyclerView list = activity.findViewById(R.id.prtlandr_recyclerView);
        // The adapter is set only once the news answer has come in. More than one child means the
        // first two rows are laid out for the reads below.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertEquals(3, list.getAdapter().getItemCount());

        assertTrue(server.requests().contains("http://media.example/php/approid/GetPrtlAndrNews.php"));
        assertEquals("آغاز ثبت نام دوره تابستانی", ((TextView) list.getChildAt(0).findViewById(R.id.discrip)).getText().toString());
        assertEquals("برنامه شب شعر", ((TextView) list.getChildAt(1).findViewById(R.id.discrip)).getText().toString());

        // A tap on the second row's image starts an ACTION_VIEW intent for that item's reference
        // URL.
        list.getChildAt(1).findViewById(R.id.row_list_img1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://media.example/news/102", opened.getDataString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedAnswerOrNoServerShowsItsToast() throws Exception {
        // A 500 answer reaches the app but fails, which gives the first toast. After shutdown, the
        // proxy still points at this server's closed port, so the second launch cannot connect and
        // gets the connection toast.
        MockWebServer failing = answeringOnce(new MockResponse().setResponseCode(500));
        launch();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("خطایی رخ داده است", ShadowToast.getTextOfLatestToast());

        failing.shutdown();
        // Without the reset, idleUntil would return at once on the first launch's toast.
        ShadowToast.reset();
        launch();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("خطا در ارتباط", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshHidesTheSpinnerAfter1500ms() throws Exception {
        SwipeRefreshLayout refresh = launch().findViewById(R.id.prtlandr_swipe_refresh);
        long now = SystemClock.uptimeMillis();
        // Presses at y 100 and moves in 20 px steps down to 1200, far past the trigger distance,
        // so releasing starts the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 1200; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue(refresh.isRefreshing());
        // The spinner's move into place ends in View.onAnimationEnd, which calls onRefresh. A
        // device calls it while drawing; Robolectric's animations don't.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ImageView) {
                animationEnd.invoke(refresh.getChildAt(i));
            }
        }
        // The test requires the spinner to stop exactly 1500 ms after this moment.
        long shown = SystemClock.uptimeMillis();
        // Task by task, as idleFor jumps the clock while the spinner turns.
        for (int i = 0; i < 1000 && refresh.isRefreshing(); i++) {
            // Capped at 1000 tasks, so a spinner that never stops fails the assertion below
            // instead of hanging the test.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(refresh.isRefreshing());
        assertEquals(shown + 1500, SystemClock.uptimeMillis());
    }
}
