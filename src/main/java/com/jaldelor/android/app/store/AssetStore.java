/*
 * Stores and looks up local locations of assets by key, and removes them.
 */
package com.jaldelor.android.app.store;

import android.net.Uri;

import java.util.Map;

public interface AssetStore {
    Uri getUri(String key);
    Map<String, String> loadAll();
    void saveAsset(String key, String value);
    void removeAsset(String key);
}
