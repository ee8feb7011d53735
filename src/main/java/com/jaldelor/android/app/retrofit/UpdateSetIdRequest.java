/*
 * Pairs an int userId with an int setId, both defaulting to 0.
 */
package com.jaldelor.android.app.retrofit;

public class UpdateSetIdRequest
{
    public int userId;

    public int setId;
}
