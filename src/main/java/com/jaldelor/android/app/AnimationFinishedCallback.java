/*
 * Single-method callback with no arguments and no result, so a lambda can implement it.
 */
package com.jaldelor.android.app;

public interface AnimationFinishedCallback {
    void onAnimationFinished();
}
