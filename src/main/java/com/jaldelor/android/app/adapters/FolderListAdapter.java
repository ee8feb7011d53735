/*
 * Supplies views for a folder list followed by one extra entry. A folder row shows the folder name
 * and the bitmap at index folderImageId in the shared bitmap list. The extra entry at position
 * folders.size() shows the generic folder drawable with its name hidden. setFolders swaps the list
 * and asks the view to redraw.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.Folder;
import com.jaldelor.android.app.views.RoundedImageView;

import java.util.List;

public class FolderListAdapter extends BaseAdapter {

    private List<Folder> folders;
    /**
     * Indexed by Folder.folderImageId, not by row position; may be null.
     */
    private List<Bitmap> folderBitmaps;
    private Context context;

    public FolderListAdapter(List<Folder> folders, List<Bitmap> bitmaps, Context context){
        this.folders = folders;
        this.folderBitmaps = bitmaps;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra slot after the folders
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    public void setFolders(List<Folder> folders){
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh layout is inflated on every call and convertView is ignored, so no earlier row's
        // state carries over.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_folder, null);
        RoundedImageView folderImage = (RoundedImageView) container.findViewById(R.id.folder_image);
        TextView folderNameText = (TextView) container.findViewById(R.id.folder_name);
        // The typeface is read from assets again on every call.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.otf");
        folderNameText.setTypeface(tf);

        // Example: with 3 folders getCount is 4, and position 3 is the extra entry.
        if(position == folders.size()){
            folderNameText.setVisibility(View.INVISIBLE);
            folderImage.setImageDrawable(context.getResources().getDrawable(R.drawable.folder));
        }else {
            folderNameText.setText(folders.get(position).folderName);
            int imageId = folders.get(position).folderImageId;
            // A null list, or an id past its end such as id 5 with 5 bitmaps, falls back to the
            // drawer_bg drawable.
            if ((folderBitmaps == null) || (folderBitmaps.size() <= imageId)) {
                folderImage.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_bg));
            } else {
                folderImage.setImageBitmap(folderBitmaps.get(imageId));
            }
        }
        return container;
    }
}
