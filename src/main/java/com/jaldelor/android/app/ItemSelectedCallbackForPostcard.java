/*
 * Base for postcard selection callbacks: plain position selection is ignored, and subclasses
 * receive the position, view and touch event.
 */
package com.jaldelor.android.app;

import android.view.MotionEvent;
import android.view.View;

public abstract class ItemSelectedCallbackForPostcard implements ItemSelectedCallBack {

    @Override
    public void onItemSelected(int position) {

    }

    public abstract void onPostcardItemSelected(int postcardPosition, View v, MotionEvent event);
}
