/*
 * Trims stored content for one list at a time: the main feed, the wallpaper set, the profile lists
 * or the expert contributed list. Each clean method first collects the ids held by the other lists
 * as ids to keep. It then reads its own list's ids and empties that list in its manager. Finally
 * it deletes only those of its ids that no other list still holds. Deletion goes through
 * deleteContents, which drops each content's image assets before removing the content rows, so the
 * asset lookup can still find them.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.ContentData;

import java.util.ArrayList;
import java.util.List;

public class CleanUpManager {

    private MainFeedManager mainFeedManager;
    private WallpaperFeedManager wallpaperFeedManager;
    private ProfileContentManager profileContentManager;
    private ExpertContentManager expertContentManager;
    private ContentManager contentManager;
    private AssetManager assetManager;

    public CleanUpManager(MainFeedManager mainFeedManager, WallpaperFeedManager wallpaperFeedManager, ProfileContentManager profileContentManager, ExpertContentManager expertContentManager, ContentManager contentManager, AssetManager assetManager) {
        this.mainFeedManager = mainFeedManager;
        this.wallpaperFeedManager = wallpaperFeedManager;
        this.profileContentManager = profileContentManager;
        this.expertContentManager = expertContentManager;
        this.contentManager = contentManager;
        this.assetManager = assetManager;
    }

    /**
     * Example: a feed of 1, 2 and 3, with wallpaper 2 and liked 3, empties the feed and deletes
     * only content 1 and its assets. The feed's own ids never go into the keep list, so only the
     * other three sources protect an id.
     */
    public void cleanMainFeed() {

        // Ids that some other list still references. Null lists from a manager are skipped, and
        // duplicates do no harm because this list is only searched with contains.
        List<Integer> avoidable = new ArrayList<>();

        List<Integer> wallpaperIds = wallpaperFeedManager.getWallpaperIds();
        List<Integer> profileLiked = profileContentManager.getLikedIds();
        List<Integer> profileContributed = profileContentManager.getContributedIds();
        List<Integer> expertContributed = expertContentManager.getContributedIds();

        if (wallpaperIds != null) {
            avoidable.addAll(wallpaperIds);
        }
        if (profileLiked != null) {
            avoidable.addAll(profileLiked);
        }
        if (profileContributed != null) {
            avoidable.addAll(profileContributed);
        }
        if (expertContributed != null) {
            avoidable.addAll(expertContributed);
        }

        List<Integer> removable = new ArrayList<>();

        // The ids must be read before clearFeed, which writes an empty list under the same key. In
        // the reverse order the loop would see nothing and no content would be deleted.
        List<Integer> feedIds = mainFeedManager.getFeedIds();
        //update feed to store
        mainFeedManager.clearFeed();
        if (feedIds != null) {
            for (Integer contentId : feedIds) {
                if (!avoidable.contains(contentId)) {
                    removable.add(contentId);
                }
            }
        }

        //cleare contents and assets
        deleteContents(removable);
    }

    /**
     * Only unstarred wallpapers are candidates here: clearUnstarred keeps the starred entries, so
     * their content and assets survive this method.
     */
    public void cleanWallpaperFeed() {
        List<Integer> avoidable = new ArrayList<>();

        List<Integer> feedIds = mainFeedManager.getFeedIds();
        List<Integer> profileLiked = profileContentManager.getLikedIds();
        List<Integer> profileContributed = profileContentManager.getContributedIds();
        List<Integer> expertContributed = expertContentManager.getContributedIds();

        if (feedIds != null) {
            avoidable.addAll(feedIds);
        }
        if (profileLiked != null) {
            avoidable.addAll(profileLiked);
        }
        if (profileContributed != null) {
            avoidable.addAll(profileContributed);
        }
        if (expertContributed != null) {
            avoidable.addAll(expertContributed);
        }

        List<Integer> removable = new ArrayList<>();

        // These are read before clearUnstarred for the same reason as the feed ids: once the list
        // is cleared, the store no longer lists them.
        List<Integer> unstarred = wallpaperFeedManager.getUnstarredIds();
        //update feed to store
        wallpaperFeedManager.clearUnstarred();
        if (unstarred != null) {
            for (Integer contentId : unstarred) {
                if (!avoidable.contains(contentId)) {
                    removable.add(contentId);
                }
            }
        }

        //cleare contents and assets
        deleteContents(removable);
    }

    /**
     * Liked and contributed ids are not checked against each other, because clearProfile empties
     * both lists at once.
     */
    public void cleanProfileContent() {
        List<Integer> avoidable = new ArrayList<>();

        List<Integer> feedIds = mainFeedManager.getFeedIds();
        List<Integer> wallpaperIds = wallpaperFeedManager.getWallpaperIds();
        List<Integer> expertContributed = expertContentManager.getContributedIds();

        if (wallpaperIds != null) {
            avoidable.addAll(wallpaperIds);
        }
        if (feedIds != null) {
            avoidable.addAll(feedIds);
        }
        if (expertContributed != null) {
            avoidable.addAll(expertContributed);
        }

        List<Integer> removable = new ArrayList<>();

        List<Integer> profileLiked = profileContentManager.getLikedIds();
        List<Integer> profileContributed = profileContentManager.getContributedIds();
        //update feed to store
        profileContentManager.clearProfile();
        if (profileLiked != null) {
            for (Integer contentId : profileLiked) {
                if (!avoidable.contains(contentId)) {
                    removable.add(contentId);
                }
            }
        }
        if (profileContributed != null) {
            for (Integer contentId : profileContributed) {
                if (!avoidable.contains(contentId)) {
                    removable.add(contentId);
                }
            }
        }

        //cleare contents and assets
        deleteContents(removable);
    }

    /**
     * An expert contribution is kept whenever the feed, the wallpaper set or either profile list
     * still holds its id.
     */
    public void cleanExpertContent() {
        List<Integer> avoidable = new ArrayList<>();

        List<Integer> feedIds = mainFeedManager.getFeedIds();
        List<Integer> wallpaperIds = wallpaperFeedManager.getWallpaperIds();
        List<Integer> profileLiked = profileContentManager.getLikedIds();
        List<Integer> profileContributed = profileContentManager.getContributedIds();

        if (wallpaperIds != null) {
            avoidable.addAll(wallpaperIds);
        }
        if (profileLiked != null) {
            avoidable.addAll(profileLiked);
        }
        if (profileContributed != null) {
            avoidable.addAll(profileContributed);
        }
        if (feedIds != null) {
            avoidable.addAll(feedIds);
        }

        List<Integer> removable = new ArrayList<>();

        List<Integer> expertContributed = expertContentManager.getContributedIds();
        //update feed to store
        expertContentManager.clearContributed();
        if (expertContributed != null) {
            for (Integer contentId : expertContributed) {
                if (!avoidable.contains(contentId)) {
                    removable.add(contentId);
                }
            }
        }

        //cleare contents and assets
        deleteContents(removable);
    }

    /**
     * Looks up the content rows for the ids first, because the picture and person image URLs used
     * as asset keys live on those rows. Removing the rows before this loop would leave their
     * assets in the AssetManager. Null rows and null URLs are skipped.
     */
    private void deleteContents(List<Integer> removable) {

        for (ContentData data : contentManager.getContents(removable)) {
            if (data != null && data.pictureUrl != null) {
                assetManager.removeAsset(data.pictureUrl);
            }
            if (data != null && data.personDetails != null && data.personDetails.imageUrl != null) {
                assetManager.removeAsset(data.personDetails.imageUrl);
            }
        }
        contentManager.removeContents(removable);
    }
}
