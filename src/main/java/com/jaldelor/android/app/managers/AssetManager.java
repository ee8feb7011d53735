/*
 * Maps asset keys to URI strings. Every change is written to the AssetStore and mirrored in an
 * in-memory map, which the constructor fills from the store's full contents. Reads try the map
 * first and fall back to the store.
 */
package com.jaldelor.android.app.managers;

import android.net.Uri;

import com.jaldelor.android.app.store.AssetStore;

import java.util.HashMap;
import java.util.Map;

public class AssetManager {
    private AssetStore store;
    private Map<String, String> uriCache;

    public AssetManager(AssetStore store) {
        this.uriCache = new HashMap<>();
        this.store = store;
        loadFromStore();
    }

    public void saveAsset(final String key, final String uri) {

        store.saveAsset(key, uri);
        // The store is always written, and the cache takes the new URI. Null or empty URIs are
        // never cached.
        if (uri != null && uri.length() > 0) {
            uriCache.put(key, uri);
        }
    }

    public Uri getUri(final String key) {

        // A key missing from the map, such as one saved with an empty URI, is answered by the
        // store instead.
        if (uriCache.containsKey(key)) {
            return Uri.parse(uriCache.get(key));
        } else {
            return store.getUri(key);
        }
    }

    public void removeAsset(final String key) {
        store.removeAsset(key);
        if (uriCache.containsKey(key)) {
            uriCache.remove(key);
        }
    }

    private void loadFromStore() {
        this.uriCache.putAll(this.store.loadAll());
    }
}
