/*
 * Single-method callback that MyProfileActivity implements to react to a home press.
 */
package com.jaldelor.android.app;

public interface OnHomePressedListener {
    public void onHomePressed ();
}
