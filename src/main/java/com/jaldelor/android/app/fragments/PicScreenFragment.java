/*
 * Shows a three-column grid of photos from one source chosen by the fragment arguments. Gallery
 * photos come synchronously from a MediaStore query. Facebook and Instagram photos come from
 * asynchronous requests that fill socialPhotos and then set an adapter. A tap hands a file path to
 * openFilters: gallery images already have one, while web photos are downloaded on a background
 * thread, saved with Utils.saveBitmap, and their path posted back through the injected Handler.
 * openFilters stores the path where ImageFilterFragment reads it and starts MediaFilterActivity.
 */
package com.jaldelor.android.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.jaldelor.android.app.ApiCallback;
import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.InstagramApp;
import com.jaldelor.android.app.ItemSelectedCallBack;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.adapters.PicScreenFbRecyclerViewAdapter;
import com.jaldelor.android.app.adapters.PicScreenRecyclerViewAdapter;
import com.jaldelor.android.app.contributions.MediaFilterActivity;
import com.jaldelor.android.app.contributions.PicScreenActivity;
import com.jaldelor.android.app.model.GalleryImage;
import com.jaldelor.android.app.model.SocialPhoto;
import com.jaldelor.android.app.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photos of one album, from the source named by the "picscreen.fragment.from" argument: a gallery
 * bucket or a Facebook album ("bucketId"), or the user's recent Instagram media. The chosen photo's
 * file path is stored under destination.image.path and MediaFilterActivity opens on it.
 */
public class PicScreenFragment extends Fragment {

    @Inject
    SharedPreferences preferences;
    /**
     * Instagram results are delivered through this handler, and the download thread posts
     * openFilters on it.
     */
    @Inject
    Handler handler;

    private RecyclerView recyclerView;
    /**
     * These lists are only ever appended to; the click callbacks look up the tapped item in them
     * by position.
     */
    private List<GalleryImage> galleryImages = new ArrayList<>();
    private List<SocialPhoto> socialPhotos = new ArrayList<>();
    private InstagramApp instagramApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_screen, container, false);
        Injectors.getComponent().inject(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.pic_screen_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        String from = getArguments().getString("picscreen.fragment.from");
        // getLong gives 0 when bucketId is absent, as for Instagram, which does not use it.
        long bucketId = getArguments().getLong("bucketId");
        // A missing or unknown source leaves the grid without an adapter.
        if ("picscreen.gallery".equals(from)) {
            showGalleryPhotos(bucketId);
        } else if ("picscreen.fb".equals(from)) {
            loadFbPhotos(bucketId);
        } else if ("picscreen.insta".equals(from)) {
            loadInstaPhotos();
        }
        return view;
    }

    /**
     * The images of one MediaStore bucket, newest first.
     */
    private void showGalleryPhotos(long bucketId) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // The query runs on the calling thread inside onCreateView, before the adapter is set. The
        // bucket id is bound as the single selection argument.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[]{String.valueOf(bucketId)},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null; the adapter is then set on an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Both columns are in the projection, so getColumnIndex finds them on every row.
                galleryImages.add(new GalleryImage(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))));
            }
            cursor.close();
        }
        recyclerView.setAdapter(new PicScreenRecyclerViewAdapter(getActivity(), galleryImages, new ItemSelectedCallBack() {
            @Override
            public void onItemSelected(int position) {
                // Gallery files already have a path, so they go to openFilters without a copy.
                openFilters(galleryImages.get(position).absolutePath);
            }
        }));
    }

    /**
     * Graph "/<albumId>/photos": each entry's "picture" is the thumbnail and the first of its
     * "images" (the largest) the photo.
     */
    private void loadFbPhotos(long albumId) {
        Bundle params = new Bundle();
        // Only the two fields the parser reads are requested.
        params.putString("fields", "images,picture");
        // Uses the token current at call time; CameraActivity opens the Facebook source only when
        // a token exists.
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + albumId + "/photos", params, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // As PicScreenActivity does for the albums, a Graph error just shows a toast.
                if (response.getError() != null) {
                    Toast.makeText(getActivity(), "Some unexpected error occurred. Try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Photos are added as they are parsed, so a JSON error partway keeps those
                    // read before it, and the grid is still shown with them.
                    JSONArray data = response.getJSONObject().getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject photo = data.getJSONObject(i);
                        socialPhotos.add(new SocialPhoto(photo.getJSONArray("images").getJSONObject(0).getString("source"),
                                photo.getString("picture")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showSocialPhotos();
            }
        });
        // executeAsync returns at once, so onCreateView finishes before any photo is known; the
        // grid has no adapter until the callback runs.
        graphRequest.executeAsync();
    }

    /**
     * Signs in through the Instagram dialog when no token is stored, then reads the recent media.
     */
    private void loadInstaPhotos() {
        // A new InstagramApp is built on each load, from the client settings in string resources
        // and the injected preferences.
        instagramApp = new InstagramApp(getActivity(), getString(R.string.instagram_client_id),
                getString(R.string.instagram_client_secret), getString(R.string.instagram_redirect_url), preferences);
        // With a stored token the dialog is skipped. Otherwise fetching waits for onSuccess, and
        // on failure only the error text is shown while the grid stays empty.
        if (instagramApp.hasAccessToken()) {
            fetchInstaPhotos();
        } else {
            instagramApp.setAuthenticationListener(new InstagramApp.OAuthAuthenticationListener() {
                @Override
                public void onSuccess() {
                    fetchInstaPhotos();
                }

                @Override
                public void onFail(String error) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            });
            instagramApp.showDialog();
        }
    }

    /**
     * Each media entry's images.thumbnail.url is the thumbnail and images.standard_resolution.url
     * the photo.
     */
    private void fetchInstaPhotos() {
        instagramApp.fetchRecentMedia(new ApiCallback() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // As with Facebook, entries parsed before a JSON error are kept and the grid
                    // is still shown.
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject images = data.getJSONObject(i).getJSONObject("images");
                        socialPhotos.add(new SocialPhoto(images.getJSONObject("standard_resolution").getString("url"),
                                images.getJSONObject("thumbnail").getString("url")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showSocialPhotos();
            }
        }, handler);
    }

    private void showSocialPhotos() {
        // A new adapter replaces any earlier one; Facebook and Instagram share this adapter type.
        recyclerView.setAdapter(new PicScreenFbRecyclerViewAdapter(getActivity(), socialPhotos, new ItemSelectedCallBack() {
            @Override
            public void onItemSelected(int position) {
                openSocialPhoto(socialPhotos.get(position).largeUrl);
            }
        }));
    }

    /**
     * MediaFilterActivity reads a file, so the photo is downloaded and saved first.
     */
    private void openSocialPhoto(final String photoUrl) {
        // The application context is taken up front because the thread may outlive the fragment,
        // and getActivity returns null once it is detached.
        final Context context = getActivity().getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Download and decoding run on a plain background thread. An IOException only
                    // prints its trace, and nothing opens.
                    InputStream in = new URL(photoUrl).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    final Uri uri = Utils.saveBitmap(context, bitmap);
                    // openFilters uses the fragment and starts an activity, so it is posted
                    // through the handler rather than called on this thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            openFilters(uri.getPath());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void openFilters(String imagePath) {
        // apply updates the in-memory value at once, so MediaFilterActivity and
        // ImageFilterFragment read the new path even before it reaches disk.
        preferences.edit().putString("destination.image.path", imagePath).apply();
        Intent intent = new Intent(getActivity(), MediaFilterActivity.class);
        // The extra, keyed by the activity_source string, carries the simple class name of
        // PicScreenActivity to tell MediaFilterActivity where it was opened from.
        intent.putExtra(getString(R.string.activity_source), PicScreenActivity.class.getSimpleName());
        startActivity(intent);
    }
}
