/*
 * Page transformer driven by a list of per-view settings. For each registered child id, it shifts
 * that child horizontally by the page offset divided by a factor, using one factor for positive
 * positions and the other for zero or negative ones. Views are registered with the chainable
 * addViewToParallax before the pager uses the transformer.
 */
package com.jaldelor.android.app.transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PagerParallaxTransformer implements ViewPager.PageTransformer {

    public static class ParallaxTransformParameters {
        float leftFactor;
        float rightFactor;
        int viewId;

        public ParallaxTransformParameters(int viewId, float leftFactor, float rightFactor) {
            this.viewId = viewId;
            this.leftFactor = leftFactor;
            this.rightFactor = rightFactor;
        }

        public boolean isValid() {
            // A zero factor would divide the page width by zero, and -1 is View.NO_ID, so entries
            // like these are never applied.
            return !(leftFactor == 0 || rightFactor == 0 || viewId == -1);
        }

        // -101.1986f marks a disabled direction
        public boolean isLeftDisabled() {
            return (leftFactor == -101.1986f);
        }

        public boolean isRightDisabled() {
            return (rightFactor == -101.1986f);
        }
    }

    private List<ParallaxTransformParameters> parameterList = new ArrayList<>();

    /**
     * Adds a child view to shift, and returns this transformer so that calls can be chained.
     */
    public PagerParallaxTransformer addViewToParallax(ParallaxTransformParameters parameters) {
        parameterList.add(parameters);
        return this;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(1f);
        } else if (position <= 1 && parameterList != null) { // [-1,1]
            for (ParallaxTransformParameters item : parameterList) {
                // This passes true for positive positions, so leftFactor applies when position is
                // in (0, 1] and rightFactor when it is in [-1, 0].
                applyParameters(view, position, pageWidth, item, position > 0);
            }

        } else {
            // This page is way off-screen to the right.
            view.setAlpha(1f);
        }
    }

    private void applyParameters(View page, float position, int pageWidth,
                                 ParallaxTransformParameters item, boolean left) {
        if (item.isValid()) {
            if (page.findViewById(item.viewId) != null) {
                if (left && !item.isLeftDisabled()) {
                    // pageWidth is an int divided by a float, so the division is done in floating
                    // point. With width 1080, leftFactor 4 and position 0.5, the child moves -135
                    // pixels.
                    page.findViewById(item.viewId).setTranslationX(
                            -position * (pageWidth / item.leftFactor));
                } else if (!left && !item.isRightDisabled()) {
                    page.findViewById(item.viewId).setTranslationX(
                            -position * (pageWidth / item.rightFactor));
                }
            }
        }
    }
}
