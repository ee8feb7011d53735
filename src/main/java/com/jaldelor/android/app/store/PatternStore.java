/*
 * Gives the list of pattern bitmaps.
 */
package com.jaldelor.android.app.store;

import android.graphics.Bitmap;

import java.util.List;

public interface PatternStore {
    List<Bitmap> getPatterns();
}
