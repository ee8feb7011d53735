/*
 * Holds userId, contentId and a doSelect flag, all at Java default values.
 */
package com.jaldelor.android.app.retrofit;

public class UserSelectedWallpaperV2 {

    public int userId;

    public int contentId;

    public boolean doSelect;
}
