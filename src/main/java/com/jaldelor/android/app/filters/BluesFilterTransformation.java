/*
 * A Glide transformation that applies a GPU tone-curve filter whose curves come from the raw
 * resource blues. The short constructor takes the bitmap pool from the Glide instance for the
 * context and delegates.
 */
package com.jaldelor.android.app.filters;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.jaldelor.android.app.R;

import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

public class BluesFilterTransformation extends GPUFilterTransformation {

    public BluesFilterTransformation(Context context) {
        this(context, Glide.get(context).getBitmapPool());
    }

    public BluesFilterTransformation(Context context, BitmapPool pool) {
        super(context, pool, new GPUImageToneCurveFilter());
        // The curve is loaded only after super holds the filter, which getFilter returns.
        GPUImageToneCurveFilter filter = getFilter();
        filter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.blues));
    }
}
