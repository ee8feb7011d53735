// Stand-in for glide-transformations' (Glide 3 line) SepiaFilterTransformation: GPUImage's sepia
// filter on Glide's bitmap pool.
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;

import com.bumptech.glide.Glide;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

public class SepiaFilterTransformation extends GPUFilterTransformation {
    public SepiaFilterTransformation(Context context) {
        super(context, Glide.get(context).getBitmapPool(), new GPUImageSepiaFilter());
    }
}
