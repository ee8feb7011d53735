/*
 * Carries a userId preset to -1 and a userInterests string left null.
 */
package com.jaldelor.android.app.retrofit;

public class UpdateUserInterestRequest {
    public int userId = -1;

    public String userInterests;
}
