/*
 * Loads postcards and saves them one at a time or as a list, passing each call straight to the
 * PostcardStore with no checks, caching or ordering of its own.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.Postcard;
import com.jaldelor.android.app.store.PostcardStore;

import java.util.List;

public class PostcardManager {
    private PostcardStore store;

    public PostcardManager(PostcardStore store) {
        this.store = store;
    }

    public List<Postcard> getPostcards() {
        return this.store.loadPostcards();
    }

    public void savePostcard(Postcard postcard) {
        this.store.savePostcard(postcard);
    }

    public void savePostcards(List<Postcard> postcards) {
        this.store.savePostcards(postcards);
    }
}
