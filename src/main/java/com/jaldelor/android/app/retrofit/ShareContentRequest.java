/*
 * Pairs an int userId with an int contentId, both 0 by default.
 */
package com.jaldelor.android.app.retrofit;

public class ShareContentRequest {

    public int userId;
    public int contentId;
}
