/*
 * Holds an int userId and four strings: feedBack, category, subCategory and details.
 */
package com.jaldelor.android.app.retrofit;

public class userFeedBackRequest {
    public int userId;
    public String feedBack;
    public String category;
    public String subCategory;
    public String details;
}
