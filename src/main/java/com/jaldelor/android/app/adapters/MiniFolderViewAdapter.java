/*
 * Shows folders as small titled thumbnails and passes the tapped folder's position to the
 * callback. A folder's image is the bitmap at its folderImageId in the shared bitmap list. Id -1
 * marks an extra entry that has its own drawable and a hidden title. An id that has no bitmap
 * falls back to drawer_bg.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.jaldelor.android.app.model.Folder;

import java.util.List;

public class MiniFolderViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Folder> folders;
    /**
     * Indexed by Folder.folderImageId, not by row position; may be null.
     */
    private List<Bitmap> bitmaps;
    private ItemSelectedCallBack callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFolderViewHolder(viewGroup, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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

    public MiniFolderViewAdapter(List<Folder> folders, List<Bitmap> bitmaps, Context context, ItemSelectedCallBack callback){
        this.folders = folders;
        this.bitmaps = bitmaps;
        this.context = context;
        this.callback = callback;
    }

    public ViewHolder createFolderViewHolder(ViewGroup parent, int viewType){
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_mini_folder, null);
        return new ViewHolder(container);
    }

    public void bindViewHolder(ViewHolder viewHolder, final int position){
        int folderImageId= folders.get(position).folderImageId;
        // An image id of -1 marks the extra folder entry, shown without a title; a reused row
        // shows it again for the other folders.
        viewHolder.titleView.setVisibility(View.VISIBLE);
        if(folderImageId == -1){
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.additional_folder));
            viewHolder.titleView.setVisibility(View.INVISIBLE);
        }else if((bitmaps != null) && (bitmaps.size() > folderImageId)){
            viewHolder.imageView.setImageBitmap(bitmaps.get(folderImageId));
        }else{
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_bg));
        }
        // The name is set even for the -1 entry, whose title stays invisible.
        viewHolder.titleView.setText(folders.get(position).folderName);
        // Captures this bind's position and is replaced on each rebind, so a tap always reports
        // the row's current folder.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per folder, the -1 entry included when the list holds it.
        return folders.size();
    }
}
