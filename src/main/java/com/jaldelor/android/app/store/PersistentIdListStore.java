/*
 * Persists integer id lists and wallpaper metadata lists as Gson JSON strings in
 * SharedPreferences, one string per preference key. Reads parse the string back with a TypeToken
 * that carries the generic list type. Each write replaces the whole string through an asynchronous
 * apply.
 */
package com.jaldelor.android.app.store;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldelor.android.app.model.WallpaperMetaData;

import java.util.List;

public class PersistentIdListStore implements IdListStore {

    private SharedPreferences preferences;

    public PersistentIdListStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public List<Integer> getIds(String key) {
        Gson gson = new Gson();
        List<Integer> existingIdList;
        String existingIdListStr = preferences.getString(key, null);
        if (existingIdListStr != null) {
            existingIdList = gson.fromJson(existingIdListStr, new TypeToken<List<Integer>>() {
            }.getType());
        } else {
            existingIdList = null;
        }

        return existingIdList;
    }

    @Override
    public void putIds(String key, List<Integer> ids) {
        // Overwrites the whole list; apply updates memory at once and writes to disk later.
        preferences
                .edit()
                .putString(key, (new Gson()).toJson(ids))
                .apply();
    }

    @Override
    public List<WallpaperMetaData> getWallpaperMetas() {
        Gson gson = new Gson();
        List<WallpaperMetaData> existingIdList;
        String existingIdListStr = preferences.getString("key.wallpaper.list", null);
        if (existingIdListStr != null) {
            existingIdList = gson.fromJson(existingIdListStr, new TypeToken<List<WallpaperMetaData>>() {
            }.getType());
        } else {
            existingIdList = null;
        }

        return existingIdList;
    }

    @Override
    public void putWallpaperMetas(List<WallpaperMetaData> wallpaperMetaList) {
        preferences
                .edit()
                .putString("key.wallpaper.list", (new Gson()).toJson(wallpaperMetaList))
                .apply();
    }
}
