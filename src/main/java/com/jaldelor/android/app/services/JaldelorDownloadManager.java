package com.jaldelor.android.app.services;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.model.ContentData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JaldelorDownloadManager {

    private Context context;
    private AssetManager assetManager;

    /**
     * Maps each system download id to the URL it fetches; an entry lives from enqueue until
     * onDownloadComplete is given that id.
     */
    private Map<Long, String> pendingDownloads = new HashMap<>();

    public JaldelorDownloadManager(Context context, AssetManager assetManager) {
        this.context = context;
        this.assetManager = assetManager;
    }

    /**
     * A null list throws NullPointerException; null items and empty URLs are skipped, and a URL
     * shared by several items is queued once because enqueueDownload checks the pending map.
     */
    public void enqueueContentImages(List<ContentData> contents) {
        for (ContentData content : contents) {
            if(content != null && content.pictureUrl != null && content.pictureUrl.length() > 0){
                enqueueDownload(content.pictureUrl);
            }
            if(content != null && content.personDetails != null && content.personDetails.imageUrl != null && content.personDetails.imageUrl.length() > 0){
                enqueueDownload(content.personDetails.imageUrl);
            }
        }
    }

    public void enqueueDownload(String imageUrl) {
        // Skip download if the url is empty or it is already enqueued for download
        if (imageUrl == null || imageUrl.length() == 0 || pendingDownloads.containsValue(imageUrl)) return;
        // Skip download if image is already stored on device or is a special uri
        if (assetManager.getUri(imageUrl) != null || imageUrl.contains("resource://")) return;

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl))
                .setVisibleInDownloadsUi(false)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false)
                .setTitle("Examplix Wallpaper")
                .setDescription("Examplix - Pics with a story");

        // This id is the key onDownloadComplete must later receive for the URL to be saved.
        long downloadId = downloadManager.enqueue(request);
        pendingDownloads.put(downloadId, imageUrl);
    }

    /**
     * Ids not in pendingDownloads, such as downloads started elsewhere or an id already handled,
     * are ignored, so a repeated call saves nothing.
     */
    public void onDownloadComplete(long downloadId, String localName) {
        if (pendingDownloads.containsKey(downloadId)) {
            String url = pendingDownloads.get(downloadId);
            assetManager.saveAsset(url, localName);
            pendingDownloads.remove(downloadId);
        }
    }
}
