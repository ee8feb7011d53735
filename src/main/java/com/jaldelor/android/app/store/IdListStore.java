/*
 * Keeps lists of integer ids under a string type, plus one list of wallpaper metadata.
 */
package com.jaldelor.android.app.store;

import com.jaldelor.android.app.model.WallpaperMetaData;

import java.util.List;

public interface IdListStore {
    List<Integer> getIds(String type);
    void putIds(String type, List<Integer> ids);
    List<WallpaperMetaData> getWallpaperMetas();
    void putWallpaperMetas(List<WallpaperMetaData> wallpaperMetaList);
}
