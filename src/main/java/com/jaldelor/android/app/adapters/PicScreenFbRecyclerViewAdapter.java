/*
 * Feeds a RecyclerView of social photos, loading each thumbnail URL with Picasso and insetting the
 * selected photo by 10 px of padding on every side. A tap records the tapped position as selected
 * and reports it to the callback; the inset follows whenever a row is next bound.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldelor.android.app.ItemSelectedCallBack;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.SocialPhoto;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PicScreenFbRecyclerViewAdapter extends RecyclerView.Adapter<PicScreenFbRecyclerViewAdapter.ViewHolder> {


    private Context context;
    private List<SocialPhoto> photos = new ArrayList<SocialPhoto>();
    private ItemSelectedCallBack callback;

    private ViewHolder lastViewHolder;
    /**
     * Starts at 0, so the first photo is shown as selected before any tap.
     */
    private int selectedPosition = 0;

    public PicScreenFbRecyclerViewAdapter(Context context, List<SocialPhoto> photos, ItemSelectedCallBack callback)
    {
        this.context = context;
        this.photos = photos;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int i) {
        return RecyclerView.NO_ID;
    }

    /**
     * lastViewHolder keeps the most recently created holder.
     */
    public ViewHolder inflateViewHolder(ViewGroup parentView, int viewType) {
        // parentView and viewType are not used; every row uses the same layout.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.photo_layout_recycler_item, null);
        lastViewHolder = new ViewHolder(layout);
        return lastViewHolder;
    }

    public void bindPhoto(ViewHolder holder,final int position) {

        // Raw pixel padding: with selectedPosition 3, the row at position 3 gets 10 px on each
        // side and all other rows 0, which also resets rows recycled from a selected position.
        if(position != selectedPosition)
        {
            holder.photoView.setPadding(0,0,0,0);
        }
        else
        {
            holder.photoView.setPadding(10,10,10,10);
        }

        Picasso.with(context)
                .load(photos.get(position).thumbnailUrl)
                .fit().centerCrop()
                .into(holder.photoView);

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time and is stored before the callback
                // runs, so the callback sees the new selection if it rebinds rows.
                selectedPosition = position;
                callback.onItemSelected(position);
            }
        });
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindPhoto(holder, position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;

        public ViewHolder(View v)
        {
            super(v);

            photoView = (ImageView) v.findViewById(R.id.photo_view);
        }

    }


}
