/*
 * Keeps the main feed as an id list under one IdListStore key, with the content rows in the
 * ContentStore. Saving inserts the rows and replaces the id list in input order. Reading resolves
 * the ids to rows and sorts them by id.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.store.ContentStore;
import com.jaldelor.android.app.store.IdListStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainFeedManager {

    private ContentStore contentStore;
    private IdListStore idListStore;

    public MainFeedManager(ContentStore contentStore, IdListStore idListStore) {
        this.contentStore = contentStore;
        this.idListStore = idListStore;
    }

    public List<ContentData> getFeedContents() {
        List<ContentData> contents = this.contentStore.findContents(this.idListStore.getIds("key.mainfeed.list"));
        // Sorts highest id first: the comparator returns rhs minus lhs, so ids 3, 7 and 5 come
        // back as 7, 5, 3 whatever order the store returned.
        Collections.sort(contents, new Comparator<ContentData>() {
            @Override
            public int compare(ContentData lhs, ContentData rhs) {
                return rhs.id - lhs.id;
            }
        });
        return contents;
    }

    public List<Integer> getFeedIds() {
        return this.idListStore.getIds("key.mainfeed.list");
    }

    public void saveFeed(List<ContentData> contents) {

        this.contentStore.insertContents(contents);

        List<Integer> contentIds = new ArrayList<>();
        if (contents != null) {
            for (ContentData data : contents) {
                contentIds.add(data.id);
            }
        }
        this.idListStore.putIds("key.mainfeed.list", contentIds);
    }

    public void clearFeed() {
        // Only the id list is emptied; the rows stay in the ContentStore.
        this.idListStore.putIds("key.mainfeed.list", new ArrayList<Integer>());
    }
}
