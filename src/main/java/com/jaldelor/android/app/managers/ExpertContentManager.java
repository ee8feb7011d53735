/*
 * Keeps the expert contributed list as ids under one IdListStore key, while the content rows
 * themselves live in the ContentStore. Saving stores the rows, queues their image URLs for
 * download and replaces the id list. Reading resolves the ids back to rows.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.services.JaldelorDownloadManager;
import com.jaldelor.android.app.store.ContentStore;
import com.jaldelor.android.app.store.IdListStore;

import java.util.ArrayList;
import java.util.List;

public class ExpertContentManager {
    private ContentStore contentStore;
    private IdListStore idListStore;
    private JaldelorDownloadManager downloadManager;

    public ExpertContentManager(ContentStore contentStore, IdListStore idListStore, JaldelorDownloadManager downloadManager) {
        this.contentStore = contentStore;
        this.idListStore = idListStore;
        this.downloadManager = downloadManager;
    }

    public List<ContentData> getContributedContents() {
        return this.contentStore.findContents(this.idListStore.getIds("key.expert.contributed.list"));
    }

    public List<Integer> getContributedIds() {
        return this.idListStore.getIds("key.expert.contributed.list");
    }

    /**
     * The rows are inserted before the id list is written, so the ids stored under the key refer
     * to rows that are already saved. Each item queues up to two downloads: its picture and its
     * person image.
     */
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
        this.idListStore.putIds("key.expert.contributed.list", contentIds);
    }

    public void clearContributed() {

        // Only the id list is emptied; the rows and downloaded assets stay until CleanUpManager
        // deletes them.
        this.idListStore.putIds("key.expert.contributed.list", new ArrayList<Integer>());
    }
}
