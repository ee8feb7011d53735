/*
 * Shows postcard buckets as small titled thumbnails and passes the tapped bucket's position to the
 * callback. The rows use the same item_mini_folder layout and view ids as the folder strip. Each
 * picture is loaded through Utils.loadImageUrl from the bucket's URL.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldelor.android.app.ItemSelectedCallBack;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.model.Bucket;
import com.jaldelor.android.app.utils.Utils;

import java.util.List;

public class MiniPostcardBucketAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Bucket> buckets;
    private ItemSelectedCallBack callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createBucketViewHolder(viewGroup, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These ids come from the folder row layout that this adapter shares.
         */
        private ImageView imageView;
        private TextView titleView;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.mini_folder_image);
            titleView = (TextView) v.findViewById(R.id.mini_folder_title);
            // The font is read once per holder, from the application context's assets, and is kept
            // when RecyclerView reuses the row.
            titleView.setTypeface(Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/casper.ttf"));
        }
    }

    public MiniPostcardBucketAdapter(List<Bucket> buckets, Context context, ItemSelectedCallBack callback){
        this.buckets = buckets;
        this.context = context;
        this.callback = callback;
    }

    public ViewHolder createBucketViewHolder(ViewGroup parent, int viewType){
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_mini_folder, null);
        return new ViewHolder(container);
    }

    public void bindViewHolder(ViewHolder viewHolder, final int position){
        viewHolder.titleView.setText(buckets.get(position).bucketName);
        // Utils.loadImageUrl does the loading, using this adapter's context and the row's image
        // view.
        Utils.loadImageUrl(buckets.get(position).bucketPictureUrl, context, viewHolder.imageView);
        // Replaced on each bind so the captured position matches the row's current bucket.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per bucket.
        return buckets.size();
    }
}
