package com.jaldelor.android.app.store;

import com.jaldelor.android.app.model.Postcard;

import java.util.List;

public interface PostcardStore {
    List<Postcard> getPostcards();
    void savePostcard(Postcard postcard);
    void savePostcards(List<Postcard> postcards);
}
