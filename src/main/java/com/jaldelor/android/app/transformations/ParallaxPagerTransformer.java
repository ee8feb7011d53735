/*
 * Page transformer that moves one child view of each page against the page's motion, by
 * parallaxFactor times its width. It acts only while the page is less than one width from the
 * centre, and only on API levels above Honeycomb.
 */
package com.jaldelor.android.app.transformations;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
    private int viewId;
    private float parallaxFactor = 0.2f;
    private Context context;

    public ParallaxPagerTransformer(Context context, int viewId, float parallaxFactor) {
        this.context = context;
        this.viewId = viewId;
        this.parallaxFactor = parallaxFactor;
    }


    @Override
    public void transformPage(View view, float position) {
        View parallaxView = view.findViewById(viewId);
        if (parallaxView == null) {
            // A Toast is shown on every transformPage call for a page that lacks the view.
            Toast.makeText(context, "No view to parallax", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            if (position > -1.0f && position < 1.0f) {
                int width = parallaxView.getWidth();

                // With width 800, factor 0.2 and position -0.5, the view moves +80 pixels.
                parallaxView.setTranslationX(-(position * width * (this.parallaxFactor)));
            } else {
                view.setAlpha(1f);
            }
        }
    }
}
