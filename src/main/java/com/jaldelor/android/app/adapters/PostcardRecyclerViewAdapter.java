/*
 * Feeds a RecyclerView of postcards, loading each picture URL with Picasso into the row's image
 * and wiring two taps: the image reports its position to callback, and the info label reports it
 * to detailCallback. setPostcards replaces the list and rebinds every row.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldelor.android.app.ItemSelectedCallBack;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.Postcard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PostcardRecyclerViewAdapter extends RecyclerView.Adapter<PostcardRecyclerViewAdapter.ViewHolder> {


    private Context context;
    private List<Postcard> postcards = new ArrayList<Postcard>();
    /**
     * Two separate listeners: callback receives image taps, detailCallback receives info-label
     * taps.
     */
    private ItemSelectedCallBack callback, detailCallback;

    private ViewHolder lastViewHolder;
    private int selectedPosition = 0;

    public PostcardRecyclerViewAdapter(Context context, List<Postcard> postcards, ItemSelectedCallBack callback,ItemSelectedCallBack detailCallback)
    {
        this.context = context;
        this.postcards = postcards;
        this.callback = callback;
        this.detailCallback = detailCallback;
    }

    @Override
    public int getItemCount() {
        return postcards.size();
    }

    @Override
    public long getItemId(int i) {
        // Returns the postcard's own id rather than its position.
        return postcards.get(i).postcardId;
    }

    /**
     * lastViewHolder keeps the most recently created holder.
     */
    public ViewHolder inflateViewHolder(ViewGroup parentView, int viewType) {
        // parentView and viewType are not used; every row uses the same postcard layout.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.postcard_recycler_item, null);
        lastViewHolder = new ViewHolder(layout);
        return lastViewHolder;
    }

    public void bindPostcard(ViewHolder holder,final int position) {

        Picasso.with(context)
                .load(postcards.get(position).pictureUrl)
                .fit().centerCrop()
                .into(holder.photoView);

        // The info label is set GONE on each bind; its listener below is still attached.
        holder.infoView.setVisibility(View.GONE);

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tapped position, then hands it to callback.
                selectedPosition = position;
                callback.onItemSelected(position);
            }
        });

        holder.infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailCallback.onItemSelected(position);
            }
        });
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindPostcard(holder, position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }


    /**
     * images must not be null, since getItemCount calls size() on it; notifyDataSetChanged then
     * rebinds every visible row against the new list.
     */
    public void setPostcards(List<Postcard> images)
    {
        postcards = images;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView photoView;
        public TextView infoView;

        public ViewHolder(View v)
        {
            super(v);

            // Both views come from the postcard row layout: the picture and the info label.
            photoView = (ImageView) v.findViewById(R.id.postcard_img);
            infoView = (TextView) v.findViewById(R.id.see_card_info);
        }

    }

}
