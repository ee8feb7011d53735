/*
 * Shows one thumbnail per ImageFilter, loaded with Glide and labelled with the filter's title, and
 * reports the tapped filter's position to the callback. When a filter carries a bitmap
 * transformation, binding applies it to the thumbnail, so the row previews that effect on the
 * filter's imageUri. The adapter keeps no selection of its own.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldelor.android.app.ItemSelectedCallBack;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.model.ImageFilter;

import java.util.List;

public class MiniFilterViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ImageFilter> filters;
    private ViewPager viewPager;
    private ItemSelectedCallBack callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFilterViewHolder(viewGroup, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ViewHolder(View v) {
            super(v);
            // The font is read once per holder, from the application context's assets, so rows
            // reused by RecyclerView do not read it again.
            Typeface tf = Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/casper.ttf");
            imageView = (ImageView) v.findViewById(R.id.filter_image);
            titleView = (TextView) v.findViewById(R.id.filter_title);
            titleView.setTypeface(tf);
        }
    }

    public MiniFilterViewAdapter(List<ImageFilter> filters, Context context, ViewPager viewPager, ItemSelectedCallBack callback){
        this.filters = filters;
        this.context = context;
        this.viewPager = viewPager;
        this.callback = callback;
    }

    public ViewHolder createFilterViewHolder(ViewGroup parent, int viewType){
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_filter, null);
        return new ViewHolder(container);
    }

    public void bindViewHolder(ViewHolder viewHolder, final int position){
        // A null transformation loads the image unchanged; otherwise Glide applies it as a bitmap
        // transformation. black_placeholder shows in both cases while loading.
        if(filters.get(position).transformation == null){
            Glide.with(context).load(filters.get(position).imageUri).placeholder(R.drawable.black_placeholder).into(viewHolder.imageView);
        }else{
            Glide.with(context).load(filters.get(position).imageUri).bitmapTransform(filters.get(position).transformation).placeholder(R.drawable.black_placeholder).into(viewHolder.imageView);
        }
        viewHolder.titleView.setText(filters.get(position).filterTitle);
        // Captures this bind's position; each rebind replaces the listener so the position matches
        // the row's current filter.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback alone decides what a tap does.
                callback.onItemSelected(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // One row per filter.
        return filters.size();
    }
}
