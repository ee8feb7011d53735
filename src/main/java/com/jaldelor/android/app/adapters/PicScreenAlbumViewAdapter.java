/*
 * Fills a grid of albums stored on the device, one cell per album, with Glide loading the album's
 * cover thumbnail from a file path and a text view showing the album name.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.Album;

import java.io.File;
import java.util.ArrayList;

public class PicScreenAlbumViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * The initial empty list is replaced by whatever the constructor receives, so albums must not
     * be null: getCount calls size() on it.
     */
    private ArrayList<Album> albums=new ArrayList<Album>();

    public PicScreenAlbumViewAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Album ids are stored as strings; one that is not a decimal long makes parseLong throw
        // NumberFormatException.
        return Long.parseLong(albums.get(i).getAlbumId());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final Holder holder = new Holder();
        View rowView;
        // A new row is inflated on every call; convertView is not reused and the holder is not
        // stored on the row, so it lives only for this call.
        rowView = LayoutInflater.from(context).inflate(R.layout.album_layout_grid_item, null);
        holder.coverView = (ImageView) rowView.findViewById(R.id.album_cover_view);
        holder.nameView = (TextView) rowView.findViewById(R.id.album_name_view);

        Uri coverUrl = Uri.fromFile(new File(albums.get(position).getAlbumCoverThumbnailPath()));
        // The file thumbnail is decoded at 600x400 and centre-cropped into the cover view, with
        // the gray loader drawable shown until it is ready.
        Glide.with(context).load(coverUrl).override(600, 400).placeholder(R.drawable.loader_img_gray).centerCrop().into(holder.coverView);

        holder.nameView.setText(albums.get(position).getAlbumName());


        return rowView;
    }


    public class Holder
    {
        ImageView coverView;
        TextView nameView;
    }

}
