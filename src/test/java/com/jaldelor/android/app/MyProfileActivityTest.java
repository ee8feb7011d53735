/*
 * Checks the profile screen reached two ways. From a feed story's author avatar it shows another
 * person's profile, whose follow button toggles on the test server and starts from the follow
 * state a fresh feed carries. From the side menu it shows the signed-in user's own profile, whose
 * tabs list own and liked items and whose grid opens Home on one item. Both flows reuse
 * HomeFeedTest.openHome and build each next screen from the intent the previous one started.
 */
package com.jaldelor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The title of a grid card, after a layout pass over the grid's new adapter. */
    private static String title(RecyclerView grid, int position) {
        // measure(0, 0) passes unspecified specs, then layout gives a 720 by 1280 box. This makes
        // the RecyclerView bind holders for its current adapter; otherwise
        // findViewHolderForAdapterPosition returns null after an adapter swap.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.title)).getText().toString();
    }

    /** Opens the story view of the feed's "Boat Builders" (by Asha Menon, person 11) and taps its avatar. */
    private static MyProfileActivity expertProfileFromStory(HomeActivity home) {
        // Page 3 is the fourth feed item. Its app bar is collapsed without animation, and the idle
        // below settles the layout before the avatar is tapped.
        home.viewPager.setCurrentItem(3);
        View page = home.adapter.getViewAt(3).getView();
        ((AppBarLayout) page.findViewById(R.id.main_app_bar)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.pic_attr_image).performClick();
        // The profile is built from the intent the avatar tap started, so it shows whatever person
        // that intent names.
        return Robolectric.buildActivity(MyProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void storyAvatarOpensTheExpertsProfileWhereFollowAndUnfollowReachTheServer() throws Exception {
        MyProfileActivity profile = expertProfileFromStory(HomeFeedTest.openHome(100, "Priya Shah"));
        assertEquals("Asha Menon", profile.userName.getText().toString());
        // Another person's profile has one tab holding three items and offers Follow first.
        assertEquals(1, profile.jaldelorTabs.getTabCount());
        assertEquals(3, profile.contentRecyclerView.getAdapter().getItemCount());
        assertEquals("Follow", profile.followBtn.getText().toString());
        profile.followBtn.performClick();
        // A final copy for the anonymous Callables, since profile itself is reassigned later.
        final MyProfileActivity shown = profile;
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Unfollow".equals(shown.followBtn.getText().toString());
            }
        });
        assertTrue(backend.server.getFollows(100).contains(11));
        // a second tap on the same screen unfollows, a third follows again
        profile.followBtn.performClick();
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Follow".equals(shown.followBtn.getText().toString());
            }
        });
        // The unfollow removes person 11 from user 100's follows on the server, leaving the list
        // empty.
        assertTrue(backend.server.getFollows(100).isEmpty());
        profile.followBtn.performClick();
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.server.getFollows(100).contains(11);
            }
        });

        // the next feed carries the follow, so the profile offers to unfollow
        profile = expertProfileFromStory(HomeFeedTest.openHome(100, "Priya Shah"));
        // The unfollow below is checked only on the server, by polling until user 100 follows
        // nobody.
        assertEquals("Unfollow", profile.followBtn.getText().toString());
        profile.followBtn.performClick();
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.server.getFollows(100).isEmpty();
            }
        });
    }

    @Test
    public void ownProfileShowsOwnAndLikedItemsAndAGridItemOpensHomeOnIt() throws Exception {
        final HomeActivity home = HomeFeedTest.openHome(11, "Asha Menon");
        // User 11 likes item 6 before opening the profile, which makes it the single liked item.
        HomeFeedTest.image(home, 0, R.id.imageLike).performClick(); // likes "Night Tacos"
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return home.contentManager.getContent(6).likedByUser;
            }
        });
        // Menu row 0 starts the profile screen for the signed-in user.
        home.menuList.performItemClick(null, 0, 0);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("My Profile", profile.profileNavBar.getText().toString());
        // Tab 0 lists the user's three own items and tab 1 the one liked item; each tab switch
        // gives the grid a new adapter.
        assertEquals(3, profile.contentRecyclerView.getAdapter().getItemCount());
        profile.jaldelorTabs.getTabAt(1).select();
        assertEquals(1, profile.contentRecyclerView.getAdapter().getItemCount());
        assertEquals("Night Tacos", title(profile.contentRecyclerView, 0));
        profile.jaldelorTabs.getTabAt(0).select();
        // After switching back, title lays the grid out again so the holder for position 1 exists.
        assertEquals("The Spice Market", title(profile.contentRecyclerView, 1));

        // Tapping the second own item starts Home on that tab's list: three pages, with page 1
        // current.
        profile.contentRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.picture).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(3, opened.adapter.getCount());
        assertEquals(1, opened.viewPager.getCurrentItem());
        View page = opened.adapter.getViewAt(1).getView();
        assertEquals("The Spice Market", HomeFeedTest.text(opened, 1, R.id.mainWallpaperTextTitle).getText().toString());
        // Opened from the profile, the page shows a back icon in place of the menu icon, and back
        // finishes the activity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.back_icon).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.menu_icon).getVisibility());
        page.findViewById(R.id.back_icon).performClick();
        assertTrue(opened.isFinishing());
    }
}
