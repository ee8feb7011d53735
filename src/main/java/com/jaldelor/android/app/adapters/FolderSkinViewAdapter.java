/*
 * Shows skin thumbnails from a bitmap list and marks at most one of them as selected. Binding sets
 * each row's image, and sets its marker from selectedPosition. A tap first reports the position to
 * the callback. It then asks RecyclerView to rebind the old selection so that row's marker clears,
 * and records and marks the new one. The selection lives only in this adapter.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldelor.android.app.ItemSelectedCallBack;
import com.jaldelor.android.app.R;

import java.util.List;

public class FolderSkinViewAdapter extends RecyclerView.Adapter {

    /**
     * -1 means nothing is selected; otherwise it holds the position tapped last.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<Bitmap> bitmaps;
    /**
     * Receives the tapped position before the selection state changes.
     */
    private ItemSelectedCallBack callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createSkinViewHolder(viewGroup, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectionView;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.skin_image);
            selectionView = (ImageView) v.findViewById(R.id.folder_selected_image);
        }
    }

    public FolderSkinViewAdapter(List<Bitmap> bitmaps, Context context, ItemSelectedCallBack callback){
        this.bitmaps = bitmaps;
        this.context = context;
        this.callback = callback;
    }

    public ViewHolder createSkinViewHolder(ViewGroup parent, int viewType){
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_folder_skin_thumbnail, null);
        return new ViewHolder(container);
    }

    public void bindViewHolder(final ViewHolder holder, final int position){
        // Falls back to the drawer_bg drawable when there is no bitmap for this position.
        if((bitmaps != null) && (bitmaps.size() > position)){
            holder.imageView.setImageBitmap(bitmaps.get(position));
        }else{
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_bg));
        }if(selectedPosition == position){
            holder.selectionView.setVisibility(View.VISIBLE);
        }else{
            holder.selectionView.setVisibility(View.INVISIBLE);
        }
        // Captures the position of this bind; a rebind replaces the listener.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemSelected(position);
                // Refresh the previously selected item so its marker is hidden
                if(selectedPosition >= 0){
                    // The rebind runs on RecyclerView's next layout pass, after selectedPosition
                    // is updated below, so the old row binds with its marker hidden.
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
                // The new row is marked at once rather than waiting for a rebind.
                holder.selectionView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // One thumbnail per bitmap.
        return bitmaps.size();
    }
}
