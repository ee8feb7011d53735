/*
 * Shows a screen for picking a photo album from one of three sources, chosen by the extras of the
 * launching intent: the device gallery, the user's Facebook albums fetched through the Graph API,
 * or an Instagram view. Gallery and Facebook albums fill the same grid. Tapping an album adds a
 * PicScreenFragment on top of the layout's parent container and passes it the source under
 * "picscreen.fragment.from" and an album key under "bucketId". The Instagram path skips the grid
 * and adds that fragment at once. The activity also registers with the injected home watcher on
 * create and resume, and on a home press it logs an app exit and unregisters.
 */
package com.jaldelor.android.app.contributions;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.gson.Gson;
import com.jaldelor.android.app.HomeWatcher;
import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.OnHomePressedListener;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.adapters.PicScreenAlbumViewAdapter;
import com.jaldelor.android.app.adapters.PicScreenFbAlbumViewAdapter;
import com.jaldelor.android.app.fragments.PicScreenFragment;
import com.jaldelor.android.app.model.Album;
import com.jaldelor.android.app.model.FbAlbum;
import com.jaldelor.android.app.model.FbAlbumMeta;
import com.jaldelor.android.app.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicScreenActivity extends AppCompatActivity implements OnHomePressedListener {

    /**
     * Set by the component's inject call in onCreate and used only when a home press is logged.
     */
    @Inject
    SharedPreferences preferences;
    /**
     * Set by inject. The activity adds itself as a listener in onCreate and onResume and removes
     * itself on a home press.
     */
    @Inject
    HomeWatcher homeWatcher;

    /**
     * Shared by the gallery and Facebook paths. Whichever path runs last sets the grid's adapter
     * and item click listener.
     */
    @Bind(R.id.picscreen_gridview)
    GridView mGridView;
    @Bind(R.id.picscreen_back)
    ImageView mBackButton;
    @Bind(R.id.picscreen_choose_album)
    TextView mChooseAlbum;

    /**
     * Rebuilt by queryGalleryAlbums, which clears it first. The gallery adapter is handed this
     * same list.
     */
    private ArrayList<Album> albums = new ArrayList<>();
    private PicScreenAlbumViewAdapter albumAdapter;

    /**
     * Appended to by the Graph callback and never cleared here. showFbAlbums wraps every entry it
     * holds at the time it runs.
     */
    private List<FbAlbumMeta> fbAlbumMetas = new ArrayList<>();
    private PicScreenFbAlbumViewAdapter fbAlbumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_screen);
        // Injection fills homeWatcher and preferences, which the registration below needs. Binding
        // follows setContentView so the three views exist in the inflated layout.
        Injectors.getComponent().inject(this);
        ButterKnife.bind(this);

        Utils.setImmersiveMode(this);
        homeWatcher.addOnHomePressedListener(this);

        // Only the first matching extra is used, checked in the order fb, gallery, insta. With
        // none of them present, the grid is given no adapter.
        if (getIntent().hasExtra("picscreen.fb")) {
            loadFbAlbums();
        } else if (getIntent().hasExtra("picscreen.gallery")) {
            showGalleryAlbums();
        } else if (getIntent().hasExtra("picscreen.insta")) {
            showInstaAlbums();
        }

        // Only the album-choice label gets the font loaded from assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/source-sans-pro-semibold.ttf");
        mChooseAlbum.setTypeface(typeface);

        // The back button closes the whole activity, not just an added fragment.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showGalleryAlbums() {
        // The query runs synchronously before the adapter is built, so the grid shows whatever the
        // query found, which may be nothing.
        queryGalleryAlbums();
        albumAdapter = new PicScreenAlbumViewAdapter(this, albums);
        mGridView.setAdapter(albumAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Whatever id the gallery adapter reports for this position is passed on as
                // bucketId.
                long bucketId = albumAdapter.getItemId(position);

                Bundle bundle = new Bundle();
                bundle.putString("picscreen.fragment.from", "picscreen.gallery");
                bundle.putLong("bucketId", bucketId);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The fragment is added over the parent container instead of replacing it. Because
                // the transaction is on the back stack under "activity", Back pops the fragment
                // and the grid shows again.
                transaction.addToBackStack("activity");
                PicScreenFragment fragment = new PicScreenFragment();
                fragment.setArguments(bundle);
                transaction.add(R.id.picscreen_parent, fragment, "picScreenFragment");
                transaction.commit();
            }
        });
    }

    private void loadFbAlbums() {
        // Sends a GET to /{userId}/albums with the current access token. A current token is
        // required: without one, the getUserId call throws NullPointerException. The callback runs
        // after executeAsync has already returned.
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + AccessToken.getCurrentAccessToken().getUserId() + "/albums",
                null, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // On an error the user sees a toast. A response with no JSON body shows nothing at
                // all.
                if (response.getError() == null) {
                    JSONObject result = response.getJSONObject();
                    if (result != null) {
                        try {
                            Gson gson = new Gson();
                            // getJSONArray throws JSONException when "data" is missing or is not
                            // an array. That exception is only printed, and no albums are shown.
                            JSONArray collection = result.getJSONArray("data");
                            if (collection != null) {
                                for (int i = 0; i < collection.length(); i++) {
                                    // Each element is turned back into text and mapped onto
                                    // FbAlbumMeta by Gson. For example, two entries append two
                                    // metas, and then the grid is rebuilt once.
                                    FbAlbumMeta albumMeta = gson.fromJson(collection.get(i).toString(), FbAlbumMeta.class);
                                    fbAlbumMetas.add(albumMeta);
                                }
                                showFbAlbums();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(PicScreenActivity.this, "Some unexpected error occurred. Try again later"
                            , Toast.LENGTH_SHORT).show();
                }
            }
        });
        graphRequest.executeAsync();
    }

    private void showFbAlbums() {
        final List<FbAlbum> fbAlbums = new ArrayList<>();
        for (FbAlbumMeta fbAlbumMeta : fbAlbumMetas) {
            // Each meta is wrapped with null as the second argument, keeping the same order as
            // fbAlbumMetas.
            FbAlbum album = new FbAlbum(fbAlbumMeta, null);
            fbAlbums.add(album);
        }
        fbAlbumAdapter = new PicScreenFbAlbumViewAdapter(this, fbAlbums);
        mGridView.setAdapter(fbAlbumAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the captured fbAlbums list. The tapped album's meta id
                // becomes bucketId, and the source is marked as Facebook.
                long albumId = Long.valueOf(fbAlbums.get(position).fbAlbumMeta.id);

                Bundle bundle = new Bundle();
                bundle.putString("picscreen.fragment.from", "picscreen.fb");
                bundle.putLong("bucketId", albumId);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack("activity");
                PicScreenFragment fragment = new PicScreenFragment();
                fragment.setArguments(bundle);
                transaction.add(R.id.picscreen_parent, fragment, "picScreenFragment");
                transaction.commit();
            }
        });
    }

    private void showInstaAlbums() {
        // No album list exists for this source. The fragment is told its source is insta and gets
        // a fixed bucketId of 0.
        Bundle bundle = new Bundle();
        bundle.putString("picscreen.fragment.from", "picscreen.insta");
        bundle.putLong("bucketId", 0l);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("activity");
        PicScreenFragment fragment = new PicScreenFragment();
        fragment.setArguments(bundle);
        transaction.add(R.id.picscreen_parent, fragment, "picScreenFragment");
        transaction.commit();
    }

    private void queryGalleryAlbums() {
        // Holds the bucket ids already kept. contains scans the list, so each row costs one pass
        // over the kept buckets.
        ArrayList<String> albumIds = new ArrayList<>();
        Uri allImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(allImagesUri, projection, null, null, null);

        // Clearing first means a repeated call does not add duplicate albums.
        albums.clear();
        if (cursor != null) {
            // Counts decode attempts, only for the debug log.
            int count = 0;
            // Walks the images from the last row backwards, keeping one album per bucket whose cover decodes
            if (cursor.moveToLast()) {
                do {
                    Album album = new Album();
                    album.setAlbumId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                    // Example: for rows from buckets A, B, A walked backwards, the last A row is
                    // tried first. If its file decodes, A is kept and the earlier A row is
                    // skipped. If it fails, A is not recorded, and the earlier A row gets its own
                    // try.
                    if (!albumIds.contains(album.getAlbumId())) {
                        album.setAlbumCoverThumbnailPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                        Bitmap bitmap = null;
                        Uri uri = Uri.fromFile(new File(album.getAlbumCoverThumbnailPath()));
                        try {
                            count++;
                            // Decodes the whole file just to check that it opens, and the bitmap
                            // is not stored in the album. An IOException leaves bitmap null, so
                            // this row adds no album.
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                            Log.d("count", "count of bitmap operations = " + count);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (bitmap != null) {
                            album.setAlbumName(cursor.getString(
                                    cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                            album.setAlbumThumbnailId(cursor.getLong(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID)));
                            albums.add(album);
                            albumIds.add(album.getAlbumId());
                        }
                    }
                } while (cursor.moveToPrevious());
            }
            // Closed only when the query returned a cursor, after all rows have been walked.
            cursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-adds the listener, because onHomePressed removes it.
        homeWatcher.addOnHomePressedListener(this);
    }

    @Override
    public void onHomePressed() {
        // Logs the exit with the injected preferences, then unregisters, so later home presses are
        // not logged until onResume adds the listener again.
        Utils.logAppExit(this, preferences);
        homeWatcher.removeOnHomePressedListener(this);
    }
}
