/*
 * Plain data holder for userName, userEmail, userImageUrl and fbId, all null by default.
 */
package com.jaldelor.android.app.retrofit;

public class RegisterRequest {
    public String userName = null;

    public String userEmail = null;

    public String userImageUrl = null;
    public String fbId = null;
}
