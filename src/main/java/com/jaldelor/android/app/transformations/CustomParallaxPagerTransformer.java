/*
 * Page transformer that shifts four child views of each page horizontally while the page is less
 * than one width from the centre. The first view moves by a fraction of its width, and the other
 * three move by the full offset.
 */
package com.jaldelor.android.app.transformations;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

public class CustomParallaxPagerTransformer implements ViewPager.PageTransformer {
    private int firstViewId;
    private int secondViewId;
    private int thirdViewId;
    private int fourthViewId;
    private float parallaxFactor = 0.2f;
    private Context context;

    public CustomParallaxPagerTransformer(int firstViewId, int secondViewId,
                                          int thirdViewId, int fourthViewId,
                                          float parallaxFactor, Context context) {
        this.firstViewId = firstViewId;
        this.secondViewId = secondViewId;
        this.thirdViewId = thirdViewId;
        this.fourthViewId = fourthViewId;
        this.parallaxFactor = parallaxFactor;
        this.context = context;
    }

    @Override
    public void transformPage(View view, float position) {
        View parallaxView1 = view.findViewById(firstViewId);
        View parallaxView2 = view.findViewById(secondViewId);
        View parallaxView3 = view.findViewById(thirdViewId);
        View parallaxView4 = view.findViewById(fourthViewId);
        // Only the first view is checked here; the other three ids must also exist in every page.
        if (parallaxView1 == null) {
            Toast.makeText(context, "No view to parallax", Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs only on API levels above Honeycomb; on older ones, pages are left untouched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            if (position > -1.0f && position < 1.0f) {
                // All four shifts use the first view's width. With width 1000, factor 0.2 and
                // position 0.5, the first view moves -100 pixels and the others move -500.
                int width = parallaxView1.getWidth();

                parallaxView1.setTranslationX(-(position * width * (this.parallaxFactor)));
                parallaxView2.setTranslationX(-(position * width * 1.0f));
                parallaxView3.setTranslationX(-(position * width * 1.0f));
                parallaxView4.setTranslationX(-(position * width * 1.0f));
            }
            else {
                // Outside the open range only alpha is set, and any translation from the last
                // in-range call stays as it was.
                view.setAlpha(1f);

            }
        }

    }
}
