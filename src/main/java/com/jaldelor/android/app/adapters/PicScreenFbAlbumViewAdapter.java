/*
 * Fills a grid of Facebook albums, one cell per album, showing the album name and a cover picture.
 * The first time a cell is built for an album without a cover URL, a Graph API request for the
 * album picture runs asynchronously, and its callback stores the returned URL on the album and
 * loads it into that cell with Glide. Later cells for the same album find the stored URL and load
 * it at once.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.FbAlbum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PicScreenFbAlbumViewAdapter extends BaseAdapter {

    private Context context;
    private List<FbAlbum> albums = new ArrayList<FbAlbum>();

    public PicScreenFbAlbumViewAdapter(Context context, List<FbAlbum> albums) {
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
        // The Graph album id is parsed as a long; a value that is not a decimal long makes
        // parseLong throw NumberFormatException.
        return Long.parseLong(albums.get(i).fbAlbumMeta.id);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final Holder holder = new Holder();
        View rowView;
        rowView = LayoutInflater.from(context).inflate(R.layout.album_layout_grid_item, null);
        holder.coverView = (ImageView) rowView.findViewById(R.id.album_cover_view);
        holder.nameView = (TextView) rowView.findViewById(R.id.album_name_view);


        // The fetched URL is kept on the album object, so each album is requested at most once per
        // successful fetch; if the fetch fails, the next getView asks again.
        if(albums.get(position).coverUrl == null){

            Bundle params = new Bundle();
            params.putString("type", "album");
            params.putString("marginHeight", "400");
            params.putString("width", "400");
            // With redirect off the picture endpoint replies with JSON instead of the image, read
            // below as data.url.
            params.putBoolean("redirect", false);

            GraphRequest albumReq = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + albums.get(position).fbAlbumMeta.id + "/picture",
                    params,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {

                            try {

                                // Any failure here, such as an error reply without a data object,
                                // is caught and printed, and the cover view keeps what the layout
                                // inflated.
                                String url = ((JSONObject) response
                                        .getJSONObject()
                                        .get("data")).getString("url");

                                albums.get(position).coverUrl = url;

                                // holder is final and captured, so the image goes into the cell
                                // built by this getView call even though the reply arrives later.
                                Glide.with(context).load(albums.get(position).coverUrl).override(600, 400).placeholder(R.drawable.loader_img_gray).centerCrop().into(holder.coverView);

                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Runs off the calling thread; the row is returned below before the cover is known.
            albumReq.executeAsync();
        }
        else{
            Glide.with(context).load(albums.get(position).coverUrl).override(600, 400).placeholder(R.drawable.loader_img_gray).centerCrop().into(holder.coverView);
        }


        holder.nameView.setText(albums.get(position).fbAlbumMeta.name);

        return rowView;
    }


    public class Holder
    {
        ImageView coverView;
        TextView nameView;
    }

}
