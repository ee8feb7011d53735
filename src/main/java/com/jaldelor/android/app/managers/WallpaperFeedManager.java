/*
 * Keeps the wallpaper set as a list of WallpaperMetaData entries in the IdListStore, each naming a
 * content id and a starred flag, while the content rows live in the ContentStore. Each method
 * reads the entry list and builds a copy or a new list. Methods that change the set write the
 * whole list back. Starred entries survive both saveWallpapers and clearUnstarred, so starring is
 * what keeps a wallpaper across refreshes. getMeta and updateMeta read and replace single entries
 * by content id.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.WallpaperMetaData;
import com.jaldelor.android.app.services.JaldelorDownloadManager;
import com.jaldelor.android.app.store.ContentStore;
import com.jaldelor.android.app.store.IdListStore;

import java.util.ArrayList;
import java.util.List;

public class WallpaperFeedManager {
    private ContentStore contentStore;
    /**
     * Used here only through getWallpaperMetas and putWallpaperMetas; each write replaces the
     * whole entry list.
     */
    private IdListStore wallpaperMetaStore;
    private JaldelorDownloadManager downloadManager;

    public WallpaperFeedManager(ContentStore contentStore, IdListStore wallpaperMetaStore, JaldelorDownloadManager downloadManager) {
        this.contentStore = contentStore;
        this.wallpaperMetaStore = wallpaperMetaStore;
        this.downloadManager = downloadManager;
    }

    /**
     * Resolves the content id of every entry, starred or not, to rows. A null entry list results
     * in a lookup with an empty id list.
     */
    public List<ContentData> getWallpaperContents() {

        List<WallpaperMetaData> wallpaperMetas = this.wallpaperMetaStore.getWallpaperMetas();
        List<Integer> wallpaperContentsId = new ArrayList<>();
        if (wallpaperMetas != null) {
            for (WallpaperMetaData metaData : wallpaperMetas) {
                wallpaperContentsId.add(metaData.contentId);
            }
        }

        return this.contentStore.findContents(wallpaperContentsId);
    }



    public List<Integer> getWallpaperIds() {

        List<WallpaperMetaData> wallpaperMetas = this.wallpaperMetaStore.getWallpaperMetas();
        List<Integer> wallpaperContentsId = new ArrayList<>();
        // Always returns a new, non-null list, so callers such as CleanUpManager can add it
        // directly.
        if (wallpaperMetas != null && wallpaperMetas.size() > 0) {
            for (WallpaperMetaData metaData : wallpaperMetas) {
                wallpaperContentsId.add(metaData.contentId);
            }
        }
        return wallpaperContentsId;
    }



    /**
     * Only entries with isStarred false are returned; these are the ids cleanWallpaperFeed may
     * delete.
     */
    public List<Integer> getUnstarredIds() {

        List<WallpaperMetaData> wallpaperMetas = this.wallpaperMetaStore.getWallpaperMetas();
        List<Integer> wallpaperContentsId = new ArrayList<>();
        if (wallpaperMetas != null && wallpaperMetas.size() > 0) {
            for (WallpaperMetaData metaData : wallpaperMetas) {
                if (!metaData.isStarred)
                    wallpaperContentsId.add(metaData.contentId);
            }
        }
        return wallpaperContentsId;
    }

    /**
     * Replaces the wallpaper set. Starred entries are kept and unstarred ones are dropped. Each
     * given wallpaper not already in the set is appended with both flags false and its images are
     * queued for download.
     * Example: stored 4 starred and 5 unstarred, saving 6 and 7 stores 4, 6, 7.
     */
    public void saveWallpapers(List<ContentData> wallpapers) {

        List<WallpaperMetaData> wallpaperMeta = new ArrayList<>();
        List<Integer> savedIds = new ArrayList<>();
        //pickup starred wallpapers
        List<WallpaperMetaData> starredWallpapers = this.wallpaperMetaStore.getWallpaperMetas();
        if (starredWallpapers != null && starredWallpapers.size() > 0) {
            for (WallpaperMetaData star : starredWallpapers) {
                if (star.isStarred) {
                    wallpaperMeta.add(star);
                    savedIds.add(star.contentId);
                }
            }
        }
        // Rows are inserted for every given wallpaper, including ids that were already starred.
        this.contentStore.insertContents(wallpapers);
        if (wallpapers != null) {
            for (ContentData data : wallpapers) {
                // Starred entries found above keep their existing flags. savedIds also drops
                // repeats within the input, so each content id appears only once in the new list.
                if (!savedIds.contains(data.id)) {
                    savedIds.add(data.id);
                    wallpaperMeta.add(new WallpaperMetaData(data.id, false, false));
                }
                // Downloads are queued for every item, even one whose entry already existed.
                if (data != null && data.pictureUrl != null) {
                    downloadManager.enqueueDownload(data.pictureUrl);
                }
                if (data != null && data.personDetails != null && data.personDetails.imageUrl != null) {
                    downloadManager.enqueueDownload(data.personDetails.imageUrl);
                }
            }
        }
        this.wallpaperMetaStore.putWallpaperMetas(wallpaperMeta);
    }

    /**
     * Appends an unstarred entry for the content id if none exists, then writes the list. It
     * neither inserts the row nor queues downloads, and an id that is already present causes no
     * write.
     */
    public void addWallpaper(ContentData contentData) {
        List<WallpaperMetaData> wallpaperMeta = new ArrayList<>();
        List<WallpaperMetaData> wallpaperMetaList = this.wallpaperMetaStore.getWallpaperMetas();
        if (wallpaperMetaList != null && wallpaperMetaList.size() > 0) {
            wallpaperMeta.addAll(wallpaperMetaList);
        }

        List<Integer> wallpaperContentsId = new ArrayList<>();
        if (wallpaperMeta != null) {
            for (WallpaperMetaData metaData : wallpaperMeta) {
                wallpaperContentsId.add(metaData.contentId);
            }
        }
        if (!wallpaperContentsId.contains(contentData.id)) {
            wallpaperMeta.add(new WallpaperMetaData(contentData.id, false, false));
            this.wallpaperMetaStore.putWallpaperMetas(wallpaperMeta);
        }
    }

    /**
     * Returns the first entry with the given content id, or null when none matches or the store
     * has no entries.
     */
    public WallpaperMetaData getMeta(int wallpaperId) {
        List<WallpaperMetaData> wallpaperMeta = new ArrayList<>();
        List<WallpaperMetaData> wallpaperMetaList = this.wallpaperMetaStore.getWallpaperMetas();
        if (wallpaperMetaList != null && wallpaperMetaList.size() > 0) {
            wallpaperMeta.addAll(wallpaperMetaList);
        }

        for (WallpaperMetaData metaData : wallpaperMeta) {
            if (metaData.contentId == wallpaperId)
                return metaData;
        }

        return null;
    }

    /**
     * The last entry with a matching content id is replaced: it is removed and the updated entry
     * appended, so that entry moves to the end of the list. With no match nothing is written, so
     * this method cannot add a new wallpaper.
     */
    public void updateMeta(WallpaperMetaData updated) {
        List<WallpaperMetaData> wallpaperMeta = new ArrayList<>();
        List<WallpaperMetaData> wallpaperMetaList = this.wallpaperMetaStore.getWallpaperMetas();
        if (wallpaperMetaList != null && wallpaperMetaList.size() > 0) {
            wallpaperMeta.addAll(wallpaperMetaList);
        }

        WallpaperMetaData selected = null;
        if (wallpaperMeta != null) {
            for (WallpaperMetaData metaData : wallpaperMeta) {
                if (metaData.contentId == updated.contentId)
                    selected = metaData;
            }
        }

        if (selected != null) {
            wallpaperMeta.remove(selected);
            wallpaperMeta.add(updated);
            this.wallpaperMetaStore.putWallpaperMetas(wallpaperMeta);
        }
    }

    /**
     * Counts the entries with isStarred set; a null or empty entry list gives 0.
     */
    public int countStarred() {
        List<WallpaperMetaData> wallpaperMeta = new ArrayList<>();
        List<WallpaperMetaData> wallpaperMetaList = this.wallpaperMetaStore.getWallpaperMetas();
        if (wallpaperMetaList != null && wallpaperMetaList.size() > 0) {
            wallpaperMeta.addAll(wallpaperMetaList);
        }

        int starredCount = 0;
        for (WallpaperMetaData metaData : wallpaperMeta) {
            if (metaData.isStarred)
                starredCount++;
        }
        return starredCount;
    }

    /**
     * Writes back only the starred entries, in their stored order; a null entry list from the
     * store is written as an empty list. The rows and assets of the dropped ids are removed
     * separately by CleanUpManager.
     */
    public void clearUnstarred() {

        List<WallpaperMetaData> wallpaperMeta = this.wallpaperMetaStore.getWallpaperMetas();

        List<WallpaperMetaData> starredWallpapers = new ArrayList<>();
        if (wallpaperMeta != null) {
            for (WallpaperMetaData metaData : wallpaperMeta) {
                if (metaData.isStarred)
                    starredWallpapers.add(metaData);
            }
        }
        this.wallpaperMetaStore.putWallpaperMetas(starredWallpapers);
    }
}
