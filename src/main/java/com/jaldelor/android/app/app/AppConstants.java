/*
 * Holds the fixed list of Facebook read permissions. Arrays.asList gives a fixed-size list, so
 * callers cannot add or remove entries.
 */
package com.jaldelor.android.app.app;

import java.util.Arrays;
import java.util.List;

public class AppConstants {
    /**
     * Facebook read permissions asked at the one Facebook login: the Graph "me" call reads name,
     * birthday, email and gender, and the Facebook photo source reads the user's albums.
     */
    public static final List<String> mFBPermissions = Arrays.asList("public_profile", "email", "user_birthday", "user_photos");
}
