/*
 * Watches every touch event with a GestureDetector before the ViewPager handles it, and passes
 * each single tap to the stored click listener. The detector's result never changes what
 * dispatchTouchEvent returns, so swipes still page as usual.
 */
package com.pelvenia.net.shabestanapp.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that hands a tap to its OnClickListener. A plain ViewPager consumes the touch events,
 * so its click listener never runs.
 */
public class ClickableViewPager extends ViewPager {
    private OnClickListener onClickListener;
    private GestureDetector tapDetector;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onClickListener != null)
                    onClickListener.onClick(ClickableViewPager.this);
                return true;
            }
        });
    }

    /**
     * Not passed on to View, so the click stays with the detector; a null listener makes taps do
     * nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A drag that moves past the tap distance does not end as a single tap up, so a swipe
        // calls no listener.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
