/*
 * Exercises the home screen against the test server. Most tests sign a user in, build HomeActivity
 * and wait for its pager adapter, then reach views on a page through adapter.getViewAt. They check
 * titles, like counts on the page, in the store and on the server, a like that is answered late,
 * the postcard button, the side menu, comment rows and the wallpaper popup. openHome, text and
 * image are package-visible so the other test classes reuse them to open Home and read page views.
 * Each test gets its own BackendRule, so server state does not carry from one test to the next.
 */
package com.jaldelor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldelor.android.app.adapters.CommentsListAdapter;
import com.jaldelor.android.app.model.CommentData;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.services.JaldelorWallpaperService;
import com.jaldelor.android.app.views.MainScreenView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Signs in as the given person (uid and stored PersonInfo) and opens Home on the server's feed. */
    static HomeActivity openHome(int id, String name) throws Exception {
        BackendRule.signIn(String.valueOf(id), name);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // The feed arrives from the server after setup returns, so the test polls until the
        // adapter is set before any page is read.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return home.adapter != null;
            }
        });
        return home;
    }

    /**
     * The found view is cast to TextView, so an id of another widget type throws
     * ClassCastException, and an id missing from the page yields null, which fails in the caller's
     * getText.
     */
    static TextView text(Activity home, int page, int id) {
        return (TextView) ((HomeActivity) home).adapter.getViewAt(page).getView().findViewById(id);
    }

    static ImageView image(Activity home, int page, int id) {
        return (ImageView) ((HomeActivity) home).adapter.getViewAt(page).getView().findViewById(id);
    }

    @Test
    public void homeShowsTheServersFeedAndASwipeShowsTheNextItem() throws Exception {
        final HomeActivity home = openHome(100, "Priya Shah");
        // Page 0 is the first item of the server's feed, whose title and author are read straight
        // from the page views.
        assertEquals("Night Tacos", text(home, 0, R.id.mainWallpaperTextTitle).getText().toString());
        assertEquals("Lena Ortiz", text(home, 0, R.id.author_name).getText().toString());
        // The picture loads after the text is bound, so the test polls until the image view has a
        // drawable.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return image(home, 0, R.id.mainWallpaperImage).getDrawable() != null;
            }
        });
        home.viewPager.setCurrentItem(1);
        assertEquals("Summer Farm", text(home, 1, R.id.mainWallpaperTextTitle).getText().toString());
        // The manager holds the ids of the whole feed the server sent, six items, not only the
        // pages built so far.
        assertEquals(6, home.mainFeedManager.getFeedIds().size());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void likeAndUnlikeReachTheServerAndTheStore() throws Exception {
        final HomeActivity home = openHome(100, "Priya Shah");
        // Liking item 6 raises its count from 9 to 10. The label is polled because the server call
        // completes later, and only then are the server and the local store checked to agree.
        image(home, 0, R.id.imageLike).performClick();
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "10".equals(text(home, 0, R.id.textViewLikeCount).getText().toString());
            }
        });
        assertTrue(backend.server.isLiked(100, 6));
        ContentData stored = home.contentManager.getContent(6);
        assertTrue(stored.likedByUser);
        assertEquals(10, stored.likeCount);

        // The same page has a second like control under other ids. Tapping it while the item is
        // liked unlikes it, taking the count from 10 back to 9 on the page, in the store and on
        // the server.
        image(home, 0, R.id.like_image).performClick();
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "9".equals(text(home, 0, R.id.like_count).getText().toString());
            }
        });
        assertFalse(backend.server.isLiked(100, 6));
        assertFalse(home.contentManager.getContent(6).likedByUser);
        assertEquals(9, home.contentManager.getContent(6).likeCount);

        // a double tap on the picture likes it again; the second tap lands 75dp from the first, inside the
        // double-tap area an xhdpi screen gives (100dp, scaled by the density)
        View picture = image(home, 0, R.id.mainWallpaperImage);
        long t = SystemClock.uptimeMillis();
        // Each row is {ms after t, action, y shift}. obtain gets t as down time, t plus the offset
        // as event time, x 100 and y 100 plus the shift. So the second tap goes down 100 ms after
        // the first lifts and 150 px lower, inside the platform's 300 ms double-tap timeout.
        int[][] taps = {{0, MotionEvent.ACTION_DOWN, 0}, {50, MotionEvent.ACTION_UP, 0},
                {150, MotionEvent.ACTION_DOWN, 150}, {200, MotionEvent.ACTION_UP, 150}};
        for (int[] tap : taps) {
            picture.dispatchTouchEvent(MotionEvent.obtain(t, t + tap[0], tap[1], 100, 100 + tap[2], 0));
        }
        // The double tap counts as a like from the unliked state, so the count returns from 9 to
        // 10 and the server shows item 6 liked again.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "10".equals(text(home, 0, R.id.like_count).getText().toString());
            }
        });
        assertTrue(backend.server.isLiked(100, 6));
    }

    @Test
    public void aLikeAnsweredAfterItsPageIsReusedChangesOnlyTheLikedItem() throws Exception {
        final HomeActivity home = openHome(100, "Priya Shah");
        MainScreenView first = home.adapter.getViewAt(0);
        // Holding the server's monitor keeps its reply back until the block ends, so the like is
        // still pending while the pager moves.
        synchronized (backend.server) { // the server answers only after the swipes
            image(home, 0, R.id.imageLike).performClick(); // likes "Night Tacos" (6)
            for (int page = 1; page <= 2; page++) { // page 0's view is reused for "Boat Builders" (3)
                home.viewPager.setCurrentItem(page);
                // Idling after each page change lets the pager drop and rebuild pages, so page 0's
                // view can be recycled before the reply arrives.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // This proves the recycling happened; without it, a late reply landing on the wrong item
        // would go unseen.
        assertEquals(first, home.adapter.getViewAt(3));
        // The wait ends as soon as either item shows a like, so a reply wrongly applied to the
        // recycled view would also stop it and then fail below.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return home.contentManager.getContent(6).likedByUser || home.contentManager.getContent(3).likedByUser;
            }
        });
        // Item 6 gets the like (9 to 10) while item 3 keeps 4 likes, both in the store and on the
        // label of the reused view, which now shows item 3.
        assertEquals(10, home.contentManager.getContent(6).likeCount);
        assertFalse(home.contentManager.getContent(3).likedByUser);
        assertEquals(4, home.contentManager.getContent(3).likeCount);
        assertEquals("4", text(home, 3, R.id.textViewLikeCount).getText().toString());
    }

    @Test
    public void anItemWithoutAuthorDetailsMakesAPostcard() throws Exception {
        BackendRule.signIn("100", "Priya Shah");
        // A single item with no personDetails, passed as JSON under target_content. Home opens on
        // it, and the postcard button must still work without author details.
        String item = "{id:6, name:'Night Tacos', place:'Oaxaca, Mexico', pictureSummary:'The stall opens late.', "
                + "pictureDescription:'<p>Tortillas are pressed to order.</p>', "
                + "pictureUrl:'" + backend.server.getBaseUrl() + "images/content_6.png'}";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeActivity.class).putExtra("target_content", item)).setup().get();
        image(home, 0, R.id.image_postcard).performClick();
        // The button starts PostcardActivity even though the item carries no author to show.
        assertEquals(PostcardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCommentRowShowsOnlyItsOwnComment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        CommentData byAsha = gson.fromJson("{commentId:1, comment:'Lovely light', personDetails:{id:11, name:'Asha Menon', "
                + "imageUrl:'" + backend.server.getBaseUrl() + "images/person_11.png', description:'Travel photographer'}}", CommentData.class);
        // The second comment has no personDetails at all, the null case the row binding must
        // handle.
        CommentData unsigned = gson.fromJson("{commentId:2, comment:'Where is this?'}", CommentData.class);
        CommentsListAdapter adapter = new CommentsListAdapter(activity, new ArrayList<>(Arrays.asList(byAsha, unsigned)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        assertEquals(2, adapter.getItemCount());

        // One holder bound twice, as a RecyclerView does when it recycles a row. The second bind
        // must clear the name and hide the description left by the first comment.
        CommentsListAdapter.CommentViewHolder row = adapter.createCommentViewHolder(list, 0);
        adapter.bindCommentViewHolder(row, 0);
        assertEquals("Asha Menon", ((TextView) row.itemView.findViewById(R.id.profile_name)).getText().toString());
        adapter.bindCommentViewHolder(row, 1); // the row recycled for the next comment
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.description).getVisibility());
        assertEquals("Where is this?", ((TextView) row.itemView.findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void theSideMenuOpensItsFourScreens() throws Exception {
        HomeActivity home = openHome(100, "Priya Shah");
        image(home, 0, R.id.menu_icon).performClick();
        for (int i = 0; i < 60; i++) { // the drawer slides in as frames are drawn
            // Each 16 ms step is about one frame, and computeScroll lets the drawer's scroller
            // advance on it. Sixty steps give it about 960 ms to settle fully open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.drawerLayout.computeScroll();
        }
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The array order must match the menu rows 0 to 3, since the row index alone picks the
        // screen.
        Class<?>[] screens = {MyProfileActivity.class, MyPostcardsActivity.class, PostcardDraftsActivity.class,
                ContributorRequestActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // No row view is passed; the position selects the entry and the same number is given
            // as its id.
            home.menuList.performItemClick(null, i, i);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each screen is built from the exact intent Home sent and must stay open after setup
            // with the data that intent carries.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void wallpaperPopupStarsTheItemAndShowCoachOptsInToTheDailyWallpaper() throws Exception {
        HomeActivity home = openHome(100, "Priya Shah");
        ComponentName service = new ComponentName(home, JaldelorWallpaperService.class);

        // Selecting the item for wallpaper stars item 6 in the wallpaper store and launches the
        // system live wallpaper chooser for the app's service.
        PopupMenu popup = openPopup(home);
        click(popup, R.id.menu_item_confirm_select_for_wallpaper);
        assertTrue(home.wallpaperFeedManager.getMeta(6).isStarred);
        assertChooser(shadowOf(home).getNextStartedActivity(), service);

        click(openPopup(home), R.id.menu_item_show_coach_again);
        // The coach shown by the popup's second entry stores the daily-wallpaper opt-in through
        // its positive button and then opens the same chooser.
        AlertDialog coach = (AlertDialog) ShadowDialog.getLatestDialog();
        coach.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so that work the button posts to the main thread runs before the preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.prefs.getBoolean("Opt_for_daily_wallpaper", false));
        assertChooser(shadowOf(home).getNextStartedActivity(), service);
        // once opted in, the popup no longer offers the coach
        assertNull(openPopup(home).getMenu().findItem(R.id.menu_item_show_coach_again));
    }

    private static PopupMenu openPopup(HomeActivity home) {
        // The settings icon on page 0 shows a PopupMenu; Robolectric records the latest one shown,
        // which is returned so items can be found on it.
        image(home, 0, R.id.wallpaper_settings_icon).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void click(PopupMenu popup, int itemId) {
        // The screen's own listener is called with the item, as if it were tapped; an id absent
        // from the menu passes null to it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private static void assertChooser(Intent intent, ComponentName service) {
        // The chooser must use the live wallpaper change action and name the app's service as the
        // component extra.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(service, intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
