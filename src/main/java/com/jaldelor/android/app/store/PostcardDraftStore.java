/*
 * Loads, saves, updates and deletes postcard drafts by their long id.
 */
package com.jaldelor.android.app.store;

import com.jaldelor.android.app.model.PostcardDraft;

import java.util.List;

public interface PostcardDraftStore {
    List<PostcardDraft> loadDrafts();
    void deleteDraft(long id);
    void saveDraft(PostcardDraft draft);
    void updateDraft(PostcardDraft draft);
}
