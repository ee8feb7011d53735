/*
 * Robolectric tests of the picture contribution flow: camera screen, a picture source (device
 * gallery, Facebook albums or Instagram), album grid, photo grid, filter screen and the postcard
 * draft handed on. Static helpers seed MediaStore images with real JPEG files, build the activity
 * an intent names, wait for the photo grid and tap a photo. Screens pass the chosen picture
 * through shared preferences under destination.image.path, which the tests read back through
 * BackendRule. Each test clicks, then idles the main looper or polls with BackendRule.await where
 * work runs on other threads, and finally checks intents, preferences and fields.
 */
package com.jaldelor.android.app.contributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.jaldelor.android.app.BackendRule;
import com.jaldelor.android.app.HomeActivity;
import com.jaldelor.android.app.PostcardActivity;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;
import com.jaldelor.android.app.model.TransformationModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CameraFlowTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Adds a picture to the MediaStore stand-in under the given bucket and returns its file path. */
    static String addGalleryImage(String name, String bucketId) throws Exception {
        // The bucket id groups images into albums: distinct ids give distinct albums on the
        // picture screen.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The provider assigns the DATA path on insert; it is read back so a real file can be
        // written where the screens will look.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        writeImage(file);
        return file.getPath();
    }

    static void writeImage(File file) throws Exception {
        // The path from the provider may point into a directory that does not exist yet, hence
        // mkdirs before opening the stream.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A 60x80 JPEG at quality 90 gives the file a nonzero length, which the tests assert on
        // the images the screens produce.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started intent and fails if it names another class; a null intent,
        // meaning nothing was started, fails here with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the new activity, as a real launch
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the album's photos (PicScreenFragment's grid) and lays them out. */
    static RecyclerView photos(final Activity picScreen) throws Exception {
        // The grid's adapter is set only once the album's photos have loaded, which can happen off
        // the main thread, so this polls until it is present.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView photos = (RecyclerView) picScreen.findViewById(R.id.pic_screen_recycler);
                return photos != null && photos.getAdapter() != null;
            }
        });
        RecyclerView photos = (RecyclerView) picScreen.findViewById(R.id.pic_screen_recycler);
        // The raw ints are MeasureSpecs with zero mode bits, i.e. UNSPECIFIED with sizes 720 and
        // 1280; measure and layout create the view holders that tapPhoto looks up.
        photos.measure(720, 1280);
        photos.layout(0, 0, 720, 1280);
        return photos;
    }

    static void tapPhoto(RecyclerView photos, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the grid
        // must come from photos() first.
        photos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.photo_view).performClick();
    }

    @Test
    public void galleryPhotoFromTheFeedsCameraIconBecomesADraftInPostcardActivity() throws Exception {
        // Registers the fake provider under the "media" authority, which MediaStore URIs use, so
        // the inserts below land there.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        addGalleryImage("beach.jpg", "101");
        // Two buckets, one image each: 101 then 202; the second image is the one expected to be
        // chosen.
        String chosen = addGalleryImage("hills.jpg", "202");
        BackendRule.signIn("1", "Priya Shah");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The camera icon appears only after the feed has loaded, so it is awaited before
        // clicking.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.camera_launch) != null;
            }
        });
        home.findViewById(R.id.camera_launch).performClick();
        CameraActivity camera = next(home, CameraActivity.class);

        camera.findViewById(R.id.camera_gallery).performClick();
        PicScreenActivity picScreen = next(camera, PicScreenActivity.class);
        GridView albums = (GridView) picScreen.findViewById(R.id.picscreen_gridview);
        // Two bucket ids give exactly two albums.
        assertEquals(2, albums.getAdapter().getCount());
        // the walk starts from the last row, so the newest bucket comes first
        shadowOf(albums).performItemClick(0);
        // Runs the work the item click posted to the main thread before the photo grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView photos = photos(picScreen);
        // Bucket 202 holds one image, so the album opened at position 0 shows one photo.
        assertEquals(1, photos.getAdapter().getItemCount());
        tapPhoto(photos, 0);
        // The tap records the chosen file under destination.image.path; the filter screen started
        // next reads it from there.
        assertEquals(chosen, BackendRule.prefs().getString("destination.image.path", null));
        MediaFilterActivity filters = next(picScreen, MediaFilterActivity.class);
        assertEquals("Upload", filters.creationSource);

        filters.findViewById(R.id.next_btn).performClick();
        // Advances the main looper's clock by 250 ms so delayed steps posted by the click run
        // before the screen is checked for finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(filters.isFinishing());
        Intent intent = shadowOf(filters).getNextStartedActivity();
        // The draft travels as JSON under the targetpostcard extra, so it is parsed back with Gson
        // to check its fields.
        PostcardDraft draft = new Gson().fromJson(intent.getStringExtra("targetpostcard"), PostcardDraft.class);
        assertSame(PostcardState.STATE_TEMPLATE, draft.state);
        assertEquals("Priya Shah", draft.postcard.postcardUserName);
        assertTrue(new File(draft.postcard.postcardLocalPath).length() > 0);
        // The same draft is also saved by the draft manager: its first saved draft carries the
        // same picture URL.
        assertEquals(draft.postcard.pictureUrl, filters.draftManager.getDrafts().get(0).postcard.pictureUrl);
        PostcardActivity postcard = Robolectric.buildActivity(PostcardActivity.class, intent).setup().get();
        assertFalse(postcard.isFinishing());
    }

    @Test
    public void filterPagesFollowTheCarouselsFiltersAndACarouselTapShowsThatPage() throws Exception {
        BackendRule.signIn("1", "Priya Shah");
        // The image is written in the app's files directory and its path stored directly, skipping
        // the gallery steps.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        writeImage(image);
        BackendRule.prefs().edit().putString("destination.image.path", image.getPath()).commit();
        // The activity_source extra names PicScreenActivity, as the picture screen would when it
        // starts this one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaFilterActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.activity_source),
                        PicScreenActivity.class.getSimpleName());
        ActivityController<MediaFilterActivity> filterScreen =
                Robolectric.buildActivity(MediaFilterActivity.class, intent).setup();
        MediaFilterActivity screen = filterScreen.get();
        // Fifteen filters, each with one pager page.
        assertEquals(15, screen.filters.size());
        assertEquals(15, screen.viewPager.getAdapter().getCount());
        // GPUImage needs OpenGL ES 2, which Robolectric lacks: Glide reports the failed load and the
        // screen stays up, so the pages are checked by the transformation each one is given
        for (int i = 0; i < 15; i++) {
            // Jumps without smooth scrolling; idling then lets the pager attach the page's
            // fragment.
            screen.viewPager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Pages are found by the tag pattern android:switcher:<pager id>:<position>, the tag
            // FragmentPagerAdapter gives its fragments.
            Fragment page = screen.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            TransformationModel model = ReflectionHelpers.getField(page, "transformationModel");
            Object carousel = screen.filters.get(i).transformation;
            // Compares classes, with null on both sides meaning a page without a transformation.
            assertEquals(carousel == null ? null : carousel.getClass(),
                    model.transformation == null ? null : model.transformation.getClass());
        }
        // no toast: the parallax transformer toasts "No view to parallax" when a page lacks the view it moves
        assertNull(ShadowToast.getLatestToast());

        RecyclerView carousel = (RecyclerView) screen.findViewById(R.id.minifilter);
        // The carousel is measured and laid out by hand so its view holder at position 2 exists to
        // be tapped.
        screen.findViewById(R.id.choose_filter).performClick();
        carousel.measure(720, 300);
        carousel.layout(0, 0, 720, 300);
        carousel.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.filter_image).performClick();
        // Tapping carousel item 2 selects page 2, shows its name and records the carousel as the
        // source.
        assertEquals(2, screen.viewPager.getCurrentItem());
        assertEquals("BloodOrange", ((TextView) screen.findViewById(R.id.choose_filter_text)).getText().toString());
        assertEquals("Carousel", screen.filterSource);
        assertFalse(screen.isFinishing());

        // the resized copy is stored as a file path, the form the screen reads
        assertTrue(new File(BackendRule.prefs().getString("destination.image.path", null)).length() > 0);
        // closed, the screen leaves the event bus
        filterScreen.pause().stop().destroy();
        assertFalse(screen.eventBus.isRegistered(screen));
    }

    @Test
    public void facebookSourceListsTheAlbumPhotosOfTheGraphAndHandsOneOn() throws Exception {
        // Built without a Facebook access token.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // without a Facebook sign-in there are no albums to read
        camera.findViewById(R.id.camera_facebook).performClick();
        // Null here means the click started no activity.
        assertNull(shadowOf(camera).getNextStartedActivity());

        // The SDK is initialized before a current access token is set, which the Facebook button
        // checks for.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AccessToken.setCurrentAccessToken(new AccessToken("graph-token-10150001", "10150001", Long.MAX_VALUE));
        camera.findViewById(R.id.camera_facebook).performClick();
        final PicScreenActivity picScreen = next(camera, PicScreenActivity.class);
        final GridView albums = (GridView) picScreen.findViewById(R.id.picscreen_gridview);
        // The album list is read from the graph asynchronously, so the grid's adapter is polled
        // for.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return albums.getAdapter() != null;
            }
        });
        // One album with three photos are expected from the backend.
        assertEquals(1, albums.getAdapter().getCount());
        shadowOf(albums).performItemClick(0);
        RecyclerView photos = photos(picScreen);
        assertEquals(3, photos.getAdapter().getItemCount());
        // Tapping photo 1 fetches the picture before the filter screen starts, so the next started
        // activity is awaited rather than read at once.
        tapPhoto(photos, 1);
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(picScreen).peekNextStartedActivity() != null;
            }
        });
        assertTrue(new File(BackendRule.prefs().getString("destination.image.path", null)).length() > 0);
        assertEquals(MediaFilterActivity.class.getName(),
                shadowOf(picScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instagramSourceSignsInThroughTheDialogAndListsTheRecentMedia() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.camera_instagram).performClick();
        PicScreenActivity picScreen = next(camera, PicScreenActivity.class);
        // Idling lets the picture screen show its sign-in dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog signIn = ShadowDialog.getLatestDialog();
        // The WebView is taken as the first child of the dialog's content root.
        WebView web = (WebView) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.server.getBaseUrl() + "instagram/oauth/authorize/"));
        // the sign-in page redirects to the app's redirect url with the code
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                RuntimeEnvironment.getApplication().getString(R.string.instagram_redirect_url) + "?code=4711");
        assertFalse(signIn.isShowing());
        RecyclerView photos = photos(picScreen);
        assertEquals(2, photos.getAdapter().getItemCount());
        // The default of "" makes a missing token fail the startsWith check instead of throwing.
        assertTrue(BackendRule.prefs().getString("insta.api.token", "").startsWith("token-"));
    }
}
