/*
 * Copies a view's current drawing into an off-screen ARGB_8888 bitmap, either unguarded or with a
 * check that the view has a size.
 */
package com.jaldelor.android.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders views into bitmaps.
 */
public class BlurBuilder {

    /**
     * Draws the view as it currently appears, children included, into a new bitmap of the view's
     * size.
     */
    public static Bitmap captureView(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException when the width or height is 0, so
        // this variant expects a view that is already laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the background, the content and the children onto the new canvas; the view
        // itself is left unchanged.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Same rendering as captureView. A view that has not been laid out yet (no width or height)
     * gives null, which the caller reports.
     */
    public static Bitmap getBitmapFromView(View view) {
        // Checking the size first turns the throwing case in captureView into a null result.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        return captureView(view);
    }
}
