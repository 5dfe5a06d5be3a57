package com.pelvenia.net.shabestanapp.custom;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that a ViewPager takes in place of its own, to page with the given interpolator.
 */
public class ViewPagerScroller extends Scroller {

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
