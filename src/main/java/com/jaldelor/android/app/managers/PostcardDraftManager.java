/*
 * Loads, saves and deletes postcard drafts through the PostcardDraftStore. Deletion is keyed by
 * draft id, taken either from a draft object or passed in directly.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.store.PostcardDraftStore;

import java.util.List;

public class PostcardDraftManager {
    private PostcardDraftStore store;

    public PostcardDraftManager(PostcardDraftStore store) {
        this.store = store;
    }

    public List<PostcardDraft> getDrafts() {
        return this.store.loadDrafts();
    }

    public void saveDraft(PostcardDraft draft) {
        this.store.saveDraft(draft);
    }

    public void removeDraft(PostcardDraft postcardSelectedDraft) {
        // Only the draftId field of the given draft is used, and a null draft throws here.
        this.store.deleteDraft(postcardSelectedDraft.draftId);
    }

    public void removeDraftById(long draftId) {
        this.store.deleteDraft(draftId);
    }
}
