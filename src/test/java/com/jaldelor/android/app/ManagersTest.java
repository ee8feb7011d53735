/*
 * Checks the storage managers directly, without starting any screen. A HomeActivity is only
 * constructed and injected, and its manager fields are used on the storage that the per-test
 * BackendRule provides. contents builds minimal ContentData items from ids and ids maps results
 * back, so each test compares order as plain lists of ints. The tests cover feed order, separate
 * id lists for profile and expert content, starred wallpapers surviving a save, the latest asset
 * uri per url, and drafts replaced by id.
 */
package com.jaldelor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldelor.android.app.managers.MainFeedManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.ProfileContentManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.PersonInfo;
import com.jaldelor.android.app.model.Postcard;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;
import com.jaldelor.android.app.model.WallpaperMetaData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * No Robolectric lifecycle runs for this instance; it only serves as the injection target
     * whose fields hold the managers.
     */
    private final HomeActivity home = new HomeActivity();

    @Before
    public void inject() {
        // Runs before each test body, which reads every manager from the fields this injection
        // fills.
        Injectors.getComponent().inject(home);
    }

    /**
     * Each item gets a name, a picture url built from its id (4 gives content_4.png) and an empty
     * PersonInfo, so nothing null reaches a manager.
     */
    private static List<ContentData> contents(int... ids) {
        List<ContentData> list = new ArrayList<>();
        for (int id : ids) {
            ContentData c = new ContentData();
            c.id = id;
            c.name = "Item " + id;
            c.pictureUrl = "http://127.0.0.1/images/content_" + id + ".png";
            c.personDetails = new PersonInfo();
            list.add(c);
        }
        return list;
    }

    private static List<Integer> ids(List<ContentData> contents) {
        List<Integer> ids = new ArrayList<>();
        for (ContentData c : contents) {
            ids.add(c.id);
        }
        return ids;
    }

    @Test
    public void feedIsNewestFirstAndIdListsKeepTheirOwnKeys() {
        MainFeedManager feed = home.mainFeedManager;
        ProfileContentManager profile = home.profileContentManager;
        assertTrue(feed.getFeedContents().isEmpty());
        // Ids come back in save order (3, 9, 5) while getFeedContents returns the items highest id
        // first (9, 5, 3).
        feed.saveFeed(contents(3, 9, 5));
        assertEquals(Arrays.asList(3, 9, 5), feed.getFeedIds());
        assertEquals(Arrays.asList(9, 5, 3), ids(feed.getFeedContents()));

        profile.saveLikedContents(contents(1, 2));
        profile.saveContributedContents(contents(3));
        // The expert manager keeps its own contributed list, so clearing the profile empties only
        // the profile's liked and contributed ids and leaves [5].
        home.expertContentManager.saveContributedContents(contents(5));
        assertEquals(Arrays.asList(1, 2), profile.getLikedIds());
        assertEquals(Arrays.asList(3), profile.getContributedIds());
        profile.clearProfile();
        assertEquals(Arrays.asList(), profile.getLikedIds());
        assertEquals(Arrays.asList(), profile.getContributedIds());
        assertEquals(Arrays.asList(5), home.expertContentManager.getContributedIds());
    }

    @Test
    public void starredWallpapersOutliveTheNextSave() {
        WallpaperFeedManager wallpapers = home.wallpaperFeedManager;
        wallpapers.saveWallpapers(contents(4, 5));
        // Starring 4 makes it the only starred wallpaper, leaving 5 as the single unstarred id.
        wallpapers.updateMeta(new WallpaperMetaData(4, true, false));
        assertEquals(1, wallpapers.countStarred());
        assertEquals(Arrays.asList(5), wallpapers.getUnstarredIds());

        // The new save drops unstarred 5 but keeps starred 4, ahead of 6 and 7 in both the id list
        // and the contents.
        wallpapers.saveWallpapers(contents(6, 7));
        assertEquals(Arrays.asList(4, 6, 7), wallpapers.getWallpaperIds());
        assertEquals(Arrays.asList(4, 6, 7), ids(wallpapers.getWallpaperContents()));
        // After 6 and 7 are cleared, adding 5 and then 4 gives [4, 5]: 4 stays first and is not
        // duplicated, though it was still stored.
        wallpapers.clearUnstarred();
        wallpapers.addWallpaper(contents(5).get(0));
        wallpapers.addWallpaper(contents(4).get(0));
        assertEquals(Arrays.asList(4, 5), wallpapers.getWallpaperIds());
    }

    @Test
    public void assetsFollowTheirLatestSaveAndRemoval() {
        String url = "http://127.0.0.1/images/content_4.png";
        // Two saves under one url keep only the later uri; removing the url then makes getUri
        // return null.
        home.assetManager.saveAsset(url, "file:///downloads/content_4.png");
        home.assetManager.saveAsset(url, "file:///downloads/content_4-1.png");
        assertEquals("file:///downloads/content_4-1.png", home.assetManager.getUri(url).toString());
        home.assetManager.removeAsset(url);
        assertNull(home.assetManager.getUri(url));
    }

    @Test
    public void draftsAreSavedAndRemovedByTheirId() {
        PostcardDraftManager drafts = home.postcardDraftManager;
        // The two drafts differ only by id and text, so the survivor can be told apart by its
        // text.
        PostcardDraft first = new PostcardDraft(new Postcard(0, 1, null, null, null, 1, 1, "one", null, null),
                PostcardState.STATE_TEMPLATE);
        first.draftId = 1000L;
        PostcardDraft second = new PostcardDraft(new Postcard(0, 2, null, null, null, 1, 1, "two", null, null),
                PostcardState.STATE_TEMPLATE);
        second.draftId = 2000L;
        drafts.saveDraft(first);
        drafts.saveDraft(second);
        drafts.removeDraftById(first.draftId);
        // the screens move a draft on by removing it by id and saving it again
        second.state = PostcardState.STATE_FOLDER;
        drafts.removeDraftById(second.draftId);
        drafts.saveDraft(second);

        // The first draft is gone and the second is stored once, in its new state and with its
        // text unchanged.
        List<PostcardDraft> stored = drafts.getDrafts();
        assertEquals(1, stored.size());
        assertEquals(2000L, stored.get(0).draftId);
        assertEquals(PostcardState.STATE_FOLDER, stored.get(0).state);
        assertEquals("two", stored.get(0).postcard.text);
    }
}
