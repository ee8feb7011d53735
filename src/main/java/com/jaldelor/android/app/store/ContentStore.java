/*
 * Finds, inserts, updates, reads and deletes cached content items by their integer content ids.
 */
package com.jaldelor.android.app.store;

import com.jaldelor.android.app.model.ContentData;

import java.util.List;

public interface ContentStore {
    List<ContentData> findContents(List<Integer> contentIds);
    void insertContents(List<ContentData> contents);
    void saveContent(ContentData contentData);
    ContentData getContent(int id);
    void deleteContents(List<Integer> contentIds);
}
