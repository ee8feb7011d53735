/*
 * Adds and removes views as standalone windows through the application context's WindowManager,
 * using layout params built by createLayoutParams. Any exception from either call, such as a
 * missing overlay permission or removing a view that was never added, is printed and swallowed, so
 * callers cannot tell whether the window appeared or went away.
 */
package com.jaldelor.android.app.overlay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.jaldelor.android.app.R;

public class OverlayManager{

    public static void addOverlay(View view,Context context,int gravity,int width,int height) {
        try {
            // The application context is used, so the window has no activity token and does not
            // depend on any activity being alive.
            WindowManager manager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            manager.addView(view, createLayoutParams(gravity,width,height));
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    public static void removeOverlay(View view,Context context) {
        try {
            WindowManager manager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            // Works only with the same view instance that was passed to addOverlay.
            manager.removeView(view);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    private static WindowManager.LayoutParams createLayoutParams(int gravity, int width, int height) {
        // The WRAP_CONTENT sizes are placeholders that are overwritten right below.
        // TYPE_SYSTEM_ERROR places the window above other apps; from Android 8.0 apps must use
        // TYPE_APPLICATION_OVERLAY for that.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager
                .LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);

        params.width = width;
        params.height = height;
        params.gravity = gravity;
        // The screen is held in portrait while this window is shown.
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The soft keyboard stays hidden, and the window is not resized or moved for it.
        params.softInputMode=WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        // windowAnimations takes a style resource, and that style's animations are used when the
        // window appears and disappears.
        params.windowAnimations=R.style.MyDialogTheme;
        return params;
    }
}
