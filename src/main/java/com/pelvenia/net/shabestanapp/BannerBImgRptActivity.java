/*
 * Shows a swipeable pager of the images that belong to one banner, whose id arrives in the
 * launching intent. onCreate builds the layout and exit button, then setupViewPagerBannerB queues
 * a Retrofit request for the image list. Only a successful response reaches initViewPagerBannerB,
 * which attaches the adapter and starts the timed rotation in autoChangeBannerB. bannerB is looked
 * up before the request is queued, so it is already set when the callback runs on the main thread.
 * changePagerScrollerBannerB can swap the pager's scroll interpolator by reflection.
 */
package com.pelvenia.net.shabestanapp;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.pelvenia.net.shabestanapp.adapter.BannerB_ImgRpt_Adapter;
import com.pelvenia.net.shabestanapp.api.APIBannerBImgRpt;
import com.pelvenia.net.shabestanapp.api.APIInterface;
import com.pelvenia.net.shabestanapp.custom.ClickableViewPager;
import com.pelvenia.net.shabestanapp.custom.ViewPagerScroller;
import com.pelvenia.net.shabestanapp.model.BannerBImgRptModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerBImgRptActivity extends AppCompatActivity {
    String BannerID;
    ClickableViewPager bannerB;
    /**
     * Starting page passed to setCurrentItem once the adapter is attached; nothing here changes it
     * from 0.
     */
    private int currentBannerB = 0;
    List<BannerBImgRptModel> Filee;
    ImageView iv_exit, mnu_home, mnu_insta, mnu_cnt, mnu_us, mnu_srs;
    RelativeLayout r1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it calls setContentView, and setupViewPagerBannerB looks up views in
        // that layout.
        General_Initialisation();
        setupViewPagerBannerB();
    }

    //////////////////////////////////////////_____General Initialisation_____//////////////////////////////////////////
    private void General_Initialisation() {
        setContentView(R.layout.activity_banner_b_img_rpt);
        // Locking to portrait means rotation does not recreate the activity, so onCreate and its
        // request do not run again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        iv_exit = findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity; System.exit then ends the whole process.
                finishAffinity();
                System.exit(0);
            }
        });
    }

    //////////////////////////////////////////_____Service Request_____//////////////////////////////////////////
    private void setupViewPagerBannerB() {

        // getStringExtra returns null when the launcher put no String under this key; the value is
        // sent as is to getBannerBImgRpt.
        BannerID = getIntent().getStringExtra("BannerID");

        bannerB = findViewById(R.id.banner);

        APIInterface apiInterface = APIBannerBImgRpt.getAPIClient();
        Call<ArrayList<BannerBImgRptModel>> call = apiInterface.getBannerBImgRpt(BannerID);
        call.enqueue(new Callback<ArrayList<BannerBImgRptModel>>() {
            @Override
            public void onResponse(Call<ArrayList<BannerBImgRptModel>> call, Response<ArrayList<BannerBImgRptModel>> response) {
                // isSuccessful covers HTTP 2xx codes; any other code shows a short error toast and
                // leaves the pager without pages.
                if (response.isSuccessful()) {
                    initViewPagerBannerB(response.body());
                } else {
                    Toast.makeText(BannerBImgRptActivity.this, "خطایی رخ داده است", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BannerBImgRptModel>> call, Throwable t) {
                // onFailure receives transport or parsing errors, as opposed to a completed
                // non-2xx response, and shows a different toast.
                Toast.makeText(BannerBImgRptActivity.this, "خطا در ارتباط", Toast.LENGTH_SHORT).show();
            }
        });


        bannerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //////////////////////////////////////////_____ Banner B_____//////////////////////////////////////////
    private void initViewPagerBannerB(ArrayList<BannerBImgRptModel> images) {
        // Adapter first, then the jump to currentBannerB, then the timer; ViewPager ignores
        // setCurrentItem while it has no adapter or no pages.
        BannerB_ImgRpt_Adapter adapter = new BannerB_ImgRpt_Adapter(this, images);
        bannerB.setAdapter(adapter);
        bannerB.setCurrentItem(currentBannerB);
        // The size fixed here is what the rotation wraps on; the adapter holds the same list, so
        // the two agree.
        autoChangeBannerB(bannerB, images.size());
    }

    //////////////////////////////////////////_____ Banner B_____//////////////////////////////////////////
    private void autoChangeBannerB(final ViewPager viewPager, final int size) {
        // Each call posts one Runnable that fires after 3000 ms on the pager's message queue; the
        // Runnable re-posts itself, giving one step every 3 seconds.
        bannerB.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the live page, so a page the user swiped to becomes the starting point for
                // the next step.
                int temp = bannerB.getCurrentItem();

                // Advance by one, wrapping from the last page to 0; with size 3 the pages go 0, 1,
                // 2, 0, 1 and so on.
                if (temp < size - 1) {
                    temp++;
                    bannerB.setCurrentItem(temp);
                } else {
                    bannerB.setCurrentItem(0);
                }
                // With zero or one pages the chain ends after this first run, so no timer keeps
                // firing for a pager that cannot move.
                if (size > 1)
                    autoChangeBannerB(bannerB, size);

            }
        }, 3000);
    }

    //////////////////////////////////////////_____For Set Movable Animation For ImageView Of ViewPager/////////////////////
    private void changePagerScrollerBannerB(ViewPager viewPagerProposal, int interpolatorModel) {

        Interpolator interpolator;

        // Codes 0 to 10 pick an interpolator; any other value falls back to the same
        // DecelerateInterpolator as code 0.
        switch (interpolatorModel) {
            case 0:
                interpolator = new DecelerateInterpolator();
                break;
            case 1:
                interpolator = new AccelerateInterpolator();
                break;
            case 2:
                interpolator = new AnticipateInterpolator();
                break;
            case 3:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 4:
                interpolator = new AnticipateOvershootInterpolator();
                break;
            case 5:
                interpolator = new FastOutSlowInInterpolator();
                break;
            case 6:
                interpolator = new LinearOutSlowInInterpolator();
                break;
            case 7:
                interpolator = new FastOutLinearInInterpolator();
                break;
            case 8:
                interpolator = new LinearInterpolator();
                break;
            case 9:
                // CycleInterpolator(1) runs one full sine cycle over the length of the scroll.
                interpolator = new CycleInterpolator(1);
                break;
            case 10:
                interpolator = new BounceInterpolator();
                break;
            default:
                interpolator = new DecelerateInterpolator();
        }
        try {
            // mScroller is a private field of ViewPager, so it is reached by reflection, and
            // setAccessible lifts the access check.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");

            scrollerField.setAccessible(true);

            ViewPagerScroller scroller = new ViewPagerScroller(this,
                    interpolator);

            scrollerField.set(viewPagerProposal, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
