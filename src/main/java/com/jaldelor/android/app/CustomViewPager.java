/*
 * A ViewPager that installs its own decelerating Scroller and can briefly nudge its content
 * sideways. The constructor puts MyScroller into ViewPager's private scroller field by reflection,
 * and showSmallNudge then drives that scroller directly. The two touch overrides return false
 * instead of throwing when the superclass raises IllegalArgumentException.
 */
package com.jaldelor.android.app;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {



    /**
     * The scroller placed into the superclass; showSmallNudge calls it directly.
     */
    private MyScroller myScroller;
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMyScroller();
    }

    private void setMyScroller() {
        try {
            Class<?> viewPager = ViewPager.class;
            // The field is found by its name as a string, so the name must match the superclass's
            // private field; any reflection failure is printed and the pager keeps its default
            // scroller.
            Field scroller = viewPager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            myScroller = new MyScroller(getContext());
            scroller.set(this, myScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its startScroll takes the duration from the caller, and the DecelerateInterpolator slows
     * each scroll toward its end.
     */
    public class MyScroller extends Scroller {
        public MyScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }


    // override onTouchEvent and onInterceptTouchEvent to avoid exceptions

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A swallowed IllegalArgumentException leaves result false, so the event is reported as
        // not handled.
        boolean result = false;
        try {
            result = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
        }

        return result;
    }

    // method to scroll the viewpager a bit to the right and back to left

    public void showSmallNudge(Handler handler) {

        // Moves from x 0 to x 100 over 1500 ms. The posted runnable starts at 1500 ms and moves
        // from x 100 by -100 back to 0, also over 1500 ms, so the whole nudge takes 3000 ms. Both
        // scrolls start from fixed positions, whatever the current scroll position is.
        myScroller.startScroll(0, 0, 100, 0, 1500);

        // runs a handler to reset viewpager back to its normal position after some time
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myScroller.startScroll(100, 0, -100, 0, 1500);
            }
        }, 1500);




    }





}
