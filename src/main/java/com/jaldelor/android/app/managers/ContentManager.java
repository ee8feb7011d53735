/*
 * Forwards single-id and id-list lookups, single saves and batch deletes straight to the
 * ContentStore, adding no caching, checks or ordering of its own; CleanUpManager uses the batch
 * lookup and the batch delete together.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.store.ContentStore;

import java.util.List;

public class ContentManager {
    private ContentStore store;

    public ContentManager(ContentStore store) {
        this.store = store;
    }

    public ContentData getContent(int id) {
        return store.getContent(id);
    }

    public List<ContentData> getContents(List<Integer> ids) {
        return store.findContents(ids);
    }

    public void saveContent(ContentData contentData) {
        store.saveContent(contentData);
    }

    public void removeContents(List<Integer> removable) {
        store.deleteContents(removable);
    }
}
