// Stand-in for glide-transformations' (Glide 3 line) GPUFilterTransformation: a Glide
// Transformation<Bitmap> that hands the pixel work to GPUImage with the filter it was given.
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUFilterTransformation implements Transformation<Bitmap> {
    private final Context context;
    private final BitmapPool bitmapPool;
    private final GPUImageFilter filter;

    public GPUFilterTransformation(Context context, BitmapPool pool, GPUImageFilter filter) {
        this.context = context.getApplicationContext();
        this.bitmapPool = pool;
        this.filter = filter;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(resource.get());
        gpuImage.setFilter(filter);
        return BitmapResource.obtain(gpuImage.getBitmapWithFilterApplied(), bitmapPool);
    }

    /**
     * Each filter is its own class, so the class name tells the cached results apart.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }

    @SuppressWarnings("unchecked")
    public <T> T getFilter() {
        return (T) filter;
    }
}
