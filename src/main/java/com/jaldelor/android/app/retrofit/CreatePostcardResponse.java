/*
 * Body of the createPostcard call: the outcome flag, an error text and the stored postcard.
 */
package com.jaldelor.android.app.retrofit;

import com.jaldelor.android.app.model.Postcard;

/**
 * The uploaded postcard comes back with its server pictureUrl.
 */
public class CreatePostcardResponse {
    public boolean success;

    public String errorMessage;

    public Postcard postcard;
}
