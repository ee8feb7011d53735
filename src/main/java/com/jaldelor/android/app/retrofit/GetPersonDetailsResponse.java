/*
 * Body of getPersonDetails: the outcome flag, the person's details and three lists, one of liked
 * items, one of contributed items and one of postcards.
 */
package com.jaldelor.android.app.retrofit;

import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.PersonInfo;
import com.jaldelor.android.app.model.Postcard;

import java.util.List;

/**
 * Lists the server leaves out stay null.
 */
public class GetPersonDetailsResponse {
    public boolean success;

    public String errorMessage;

    public PersonInfo userDetails;

    public List<ContentData> likedContentList;

    public List<ContentData> contributedContentList;

    public List<Postcard> myPostCards;
}
