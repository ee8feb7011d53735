/*
 * Keeps two profile id lists, liked and contributed, each under its own IdListStore key, while the
 * content rows live in the ContentStore. Both save methods follow one path: insert the rows, queue
 * each item's picture and person image for download, then replace that list's ids in input order.
 * Reads return the ids, or for contributions the resolved rows. clearProfile empties both lists at
 * once.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.services.JaldelorDownloadManager;
import com.jaldelor.android.app.store.ContentStore;
import com.jaldelor.android.app.store.IdListStore;

import java.util.ArrayList;
import java.util.List;

public class ProfileContentManager {
    private ContentStore contentStore;
    private IdListStore idListStore;
    private JaldelorDownloadManager downloadManager;

    public ProfileContentManager(ContentStore contentStore, IdListStore idListStore, JaldelorDownloadManager downloadManager) {
        this.contentStore = contentStore;
        this.idListStore = idListStore;
        this.downloadManager = downloadManager;
    }

    public List<Integer> getLikedIds() {

        return this.idListStore.getIds("key.profile.liked.list");
    }

    public List<ContentData> getContributedContents() {
        return this.contentStore.findContents(this.idListStore.getIds("key.profile.contributed.list"));
    }

    public List<Integer> getContributedIds() {
        return this.idListStore.getIds("key.profile.contributed.list");
    }

    /**
     * The rows are inserted before the id list is written, so every stored id refers to a saved
     * row. The download queue receives up to two URLs per item.
     */
    public void saveLikedContents(List<ContentData> liked) {
        this.contentStore.insertContents(liked);
        List<Integer> contentIds = new ArrayList<>();
        if (liked != null) {
            for (ContentData data : liked) {
                contentIds.add(data.id);
                if (data != null && data.pictureUrl != null) {
                    downloadManager.enqueueDownload(data.pictureUrl);
                }
                if (data != null && data.personDetails != null && data.personDetails.imageUrl != null) {
                    downloadManager.enqueueDownload(data.personDetails.imageUrl);
                }
            }
        }
        // Replaces the previous liked list entirely; a null input leads to an empty list being
        // written.
        this.idListStore.putIds("key.profile.liked.list", contentIds);
    }

    public void saveContributedContents(List<ContentData> contributed) {
        this.contentStore.insertContents(contributed);
        List<Integer> contentIds = new ArrayList<>();
        if (contributed != null) {
            for (ContentData data : contributed) {
                contentIds.add(data.id);
                if (data != null && data.pictureUrl != null) {
                    downloadManager.enqueueDownload(data.pictureUrl);
                }
                if (data != null && data.personDetails != null && data.personDetails.imageUrl != null) {
                    downloadManager.enqueueDownload(data.personDetails.imageUrl);
                }
            }
        }
        this.idListStore.putIds("key.profile.contributed.list", contentIds);
    }

    /**
     * Both lists are emptied together, and only their ids. The rows and downloaded assets stay
     * until CleanUpManager removes those that no other list still holds.
     */
    public void clearProfile() {
        this.idListStore.putIds("key.profile.liked.list", new ArrayList<Integer>());
        this.idListStore.putIds("key.profile.contributed.list", new ArrayList<Integer>());
    }
}
