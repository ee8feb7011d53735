/*
 * Body of getWallPaperV2: the outcome flag, the wallpaper content currently served and the content
 * the user has selected.
 */
package com.jaldelor.android.app.retrofit;

import com.jaldelor.android.app.model.CurrentWallPaperContent;
import com.jaldelor.android.app.model.UserSelectedWallPaperContent;

/**
 * Either content holder is null when the server leaves it out.
 */
public class GetWallpaperResponseV2 {
    public boolean success;

    public String errorMessage;

    public CurrentWallPaperContent currentWallPaperContent;

    public UserSelectedWallPaperContent userSelectedWallPaperContent;
}
