package com.jaldelor.android.app.store;

import com.jaldelor.android.app.model.WallpaperMetaData;

import java.util.List;

/**
 * Id lists stored by type, plus the wallpaper metadata list.
 */
public interface IdListStore {
    List<Integer> getIds(String type);
    void saveIds(String type, List<Integer> ids);
    List<WallpaperMetaData> getWallpaperMetaList();
    void saveWallpaperMetaList(List<WallpaperMetaData> wallpaperMetaList);
}
