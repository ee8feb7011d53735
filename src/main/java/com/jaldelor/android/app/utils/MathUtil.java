/*
 * Float range helpers that are pure and hold no state.
 */
package com.jaldelor.android.app.utils;

/**
 * Small float helpers used by ImageBlurrer.
 */
public class MathUtil {

    /**
     * Limits value to the range [min, max].
     */
    public static float clamp(float min, float max, float value) {
        // Example: clamp(0, 1, 1.5) is 1 and clamp(0, 1, -2) is 0. When min is greater than max,
        // the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Linear interpolation: from at t = 0, to at t = 1.
     */
    public static float lerp(float from, float to, float t) {
        // Example: lerp(10, 20, 0.5) is 15. A t outside 0..1 extrapolates, e.g. lerp(10, 20, 2) is
        // 30; pair it with clamp to stay in range.
        return from + (to - from) * t;
    }
}
