/*
 * Keeps the live wallpaper's content current. Each run starts the wallpaper service, then either
 * fetches a new feed from the network or reapplies the stored feed. It fetches only when a
 * scheduled notification time has passed since the last successful update. A fetched, non-empty
 * feed replaces the stored one through the cleanup and feed managers and is applied. The run then
 * reschedules itself with an alarm for the next notification time, or for thirty minutes later
 * after a failure or an empty response. The fields userId, userRefresh and firstSetup are set in
 * onHandleIntent, and the callback and applyWallpaper read them later in the same run.
 */
package com.jaldelor.android.app.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.CleanUpManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.retrofit.GetWallpaperResponseV2;
import com.jaldelor.android.app.retrofit.NetworkApiCallback;
import com.jaldelor.android.app.retrofit.NetworkApiHelper;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class JaldelorWallpaperUpdateService extends IntentService {

    @Inject
    ContentManager contentManager;
    @Inject
    CleanUpManager cleanUpManager;
    @Inject
    AssetManager assetManager;
    @Inject
    WallpaperFeedManager wallpaperFeedManager;
    @Inject
    Context context;
    @Inject
    SharedPreferences preferences;
    @Inject
    JaldelorDownloadManager downloadManager;

    /**
     * Reset at the start of every onHandleIntent call; the network callback and applyWallpaper
     * read them later in that run.
     */
    private String userId;
    private boolean userRefresh;
    private boolean firstSetup;

    private final String tag = JaldelorWallpaperUpdateService.class.getName();

    public JaldelorWallpaperUpdateService() {
        super("JaldelorWallpaperUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Injection must come first in the handler, since fetchWallpaper and applyWallpaper use
        // the injected fields.
        Injectors.getComponent().inject(this);

        Intent wallpaperIntent = new Intent(this, JaldelorWallpaperService.class);
        // Both flags default to false. Alarms set by scheduleSelf carry an Intent with no extras,
        // so runs started by an alarm always see false for both.
        userRefresh = intent.getBooleanExtra("wallpaper.user.refresh.request", false);
        firstSetup = intent.getBooleanExtra("wallpaper.first.setup", false);
        // The wallpaper service is started on every run, ahead of the decision between fetching
        // and reapplying.
        startService(wallpaperIntent);

        userId = Utils.getUid(this);

        // This is 0 when no update has ever succeeded, so the first run fetches whenever the
        // previous notification time is positive.
        long lastUpdateTime = preferences.getLong("last.update.time.key", 0);
        long previousNotificationTime = Utils.getPreviousNotificationTime();

        // Fetch only when a notification time has passed since the last successful update. For
        // example, lastUpdateTime 5000 with previousNotificationTime 8000 fetches, while 9000 with
        // 8000 just reapplies the stored feed.
        if (previousNotificationTime > lastUpdateTime) {
            fetchWallpaper();
        } else {
            applyWallpaper();
        }
    }

    private void fetchWallpaper() {
        Log.i(tag, "Jaldelor update wallpaper set");

        // When this check fails, no request is sent and nothing is scheduled from this path.
        if (Utils.isNotEmpty("" + userId)) {
            // The id string is parsed to an int for the request. Success, server failure and
            // network failure each end in exactly one scheduleSelf call.
            NetworkApiHelper.getInstance().getWallPaperV2(Integer.valueOf(userId), new NetworkApiCallback<GetWallpaperResponseV2>() {

                @Override
                public void success(GetWallpaperResponseV2 getWallpaperResponse, Response response) {
                    handleSuccess(getWallpaperResponse, response);
                }

                @Override
                public void failure(GetWallpaperResponseV2 getWallpaperResponse) {
                    handleFailure(getWallpaperResponse);
                }

                @Override
                public void networkFailure(RetrofitError error) {
                    Log.i(tag, "networkFailure->" + error.toString());
                    AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("WALLPAPERINTENT_SETWALLPAPER_FAILED_NETWORK_NOTCONNECTED")
                            .addProperty("USER_ID", "" + userId)
                            .addProperty("Error", error.toString())
                            .build());
                    // Retry in 30 minutes: the current time plus 1,800,000 ms.
                    scheduleSelf(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30));
                }

                public void handleSuccess(GetWallpaperResponseV2 getWallpaperResponse, Response response) {
                    Log.i(tag, "Jaldelor content fetch successful!!");

                    // Merges the current feed first, then the user-selected feed. A part that is
                    // null or has an empty list is skipped.
                    List<ContentData> contentList = new ArrayList<>();
                    if (getWallpaperResponse.currentWallPaperContent != null) {
                        List<ContentData> tempContentList = getWallpaperResponse.currentWallPaperContent.contentList;
                        if (tempContentList != null && tempContentList.size() > 0) {
                            contentList.addAll(tempContentList);
                        }
                    }
                    if (getWallpaperResponse.userSelectedWallPaperContent != null) {
                        List<ContentData> tempContentList = getWallpaperResponse.userSelectedWallPaperContent.contentList;
                        if (tempContentList != null && tempContentList.size() > 0) {
                            contentList.addAll(tempContentList);
                        }
                    }

                    // Only a non-empty merged list replaces the stored feed. Otherwise the old
                    // feed stays and the last update time is unchanged, so a later run will fetch
                    // again.
                    if (contentList.size() > 0) {
                        cleanUpManager.cleanWallpaperFeed();
                        wallpaperFeedManager.saveWallpapers(contentList);
                        // applyWallpaper reads the feed back from wallpaperFeedManager, so it has
                        // to follow saveWallpapers to show the new content.
                        applyWallpaper();
                        scheduleSelf(Utils.getNextNotificationTime());

                        // Written only after a non-empty fetch. onHandleIntent compares it with
                        // the previous notification time to decide whether the next run fetches.
                        preferences
                                .edit()
                                .putLong("last.update.time.key", System.currentTimeMillis())
                                .apply();

                        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("WALLPAPER_UPDATE_SUCCESSFUL")
                                .addProperty("USER_ID", "" + userId)
                                .addProperty("SYNC_TIME", String.valueOf(System.currentTimeMillis()))
                                .build());
                    } else {
                        Log.i(tag, "Jaldelor wallpaper list size 0 or null");
                        scheduleSelf(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30));
                        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("WALLPAPER_UPDATE_UNSUCCESSFUL")
                                .addProperty("USER_ID", "" + userId)
                                .addProperty("SYNC_TIME", String.valueOf(System.currentTimeMillis()))
                                .build());
                    }

                }

                public void handleFailure(GetWallpaperResponseV2 getWallpaperResponse) {
                    Log.i(tag, "failure->" + getWallpaperResponse.errorMessage);
                    AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("WALLPAPERINTENT_SETWALLPAPER_FAILED")
                            .addProperty("USER_ID", "" + userId)
                            .addProperty("ERROR", getWallpaperResponse.errorMessage)
                            .build());
                    // Same 30-minute retry as a network failure; the stored feed is left as it
                    // was.
                    scheduleSelf(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30));
                }
            });
        }
    }

    private void applyWallpaper() {
        // Reads the stored feed, whether it was just saved or kept from an earlier run, and queues
        // all its images for download before anything is shown.
        List<ContentData> contentDataList = wallpaperFeedManager.getWallpaperContents();
        downloadManager.enqueueContentImages(contentDataList);
        // On first setup the wallpaper service reloads the whole list. Otherwise pickContent
        // chooses one item, which is selected explicitly. Both branches end with a redraw.
        if (firstSetup) {
            JaldelorWallpaperService.refreshContentList(wallpaperFeedManager);
            JaldelorWallpaperService.redrawWallpaper();
        } else {
            ContentData contentData = pickContent(contentDataList);
            JaldelorWallpaperService.selectContent(wallpaperFeedManager, contentData);
            JaldelorWallpaperService.redrawWallpaper();
        }
        // SOURCE records whether the run came from a user refresh, as the text true or false.
        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("LiveWp_Device_EveryDay_Wallpaper_Set")
                .addProperty("USER_ID", Utils.getUid(context))
                .addProperty("USER_NAME", Utils.getUsername(context))
                .addProperty("SOURCE", "" + userRefresh)
                .build());

        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("LiveWp_Device_EveryDay_Wallpaper_Set")
                .addProperty("USER_ID", Utils.getUid(context))
                .addProperty("USER_NAME", Utils.getUsername(context))
                .addProperty("SOURCE", "" + userRefresh)
                .build());
    }

    // First content that is not starred, else the last one
    private ContentData pickContent(List<ContentData> contentDataList) {
        // The list must be non-empty, because the fallback reads index size - 1. With three items
        // that are all starred, index 2 is returned.
        for (ContentData data : contentDataList) {
            if (!wallpaperFeedManager.getMeta(data.id).isStarred) {
                return data;
            }
        }
        return contentDataList.get(contentDataList.size() - 1);
    }

    private void scheduleSelf(long scheduleAt) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The fixed request code 1 and the same target Intent give the same PendingIntent each
        // time, and FLAG_UPDATE_CURRENT reuses it. Each call therefore replaces the previously
        // scheduled alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(this,
                1, new Intent(this, JaldelorWallpaperUpdateService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // API 19 to 22 use setExact because plain set may be batched from KitKat on. API 23 and
        // later use setExactAndAllowWhileIdle so the alarm also fires in Doze. Before KitKat,
        // plain set is already exact. RTC_WAKEUP takes wall-clock milliseconds and wakes the
        // device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, scheduleAt, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduleAt, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, scheduleAt, pendingIntent);
        }
        Log.d(tag, "scheduling self at - " + scheduleAt);
    }
}
