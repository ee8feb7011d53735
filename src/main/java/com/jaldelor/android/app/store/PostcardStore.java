/*
 * Loads all postcards and saves one or many.
 */
package com.jaldelor.android.app.store;

import com.jaldelor.android.app.model.Postcard;

import java.util.List;

public interface PostcardStore {
    List<Postcard> loadPostcards();
    void savePostcard(Postcard postcard);
    void savePostcards(List<Postcard> postcards);
}
