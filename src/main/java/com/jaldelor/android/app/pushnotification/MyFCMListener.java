/*
 * Receives each push message and routes it: Hotline messages go to that SDK, data payloads marked
 * as from CleverTap go to CleverTap's notification builder, and the rest are handled here. For the
 * rest, onMessageReceived builds a one-shot PendingIntent that opens OnBoardingActivity and stores
 * it and the "app_prefs" preferences in fields. It then calls showNotification, which reads
 * contentIntent, so the field has to be set before that call. After the notification step, users
 * with "Opt_for_daily_wallpaper" set get JaldelorWallpaperUpdateService started, and analytics
 * events are logged along the way.
 */
package com.jaldelor.android.app.pushnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.freshdesk.hotline.Hotline;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.onboarding.OnBoardingActivity;
import com.jaldelor.android.app.services.JaldelorWallpaperUpdateService;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFCMListener extends FirebaseMessagingService {
    /**
     * Set in onMessageReceived just before showNotification reads it; it is the tap action of the
     * posted notification.
     */
    PendingIntent contentIntent;
    SharedPreferences sharedPreferences;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (Hotline.isHotlineNotification(message)) {
            Hotline.getInstance(this).handleFcmMessage(message);
        } else {
            try {
                Map<String, String> data = message.getData();
                // An empty payload skips the CleverTap check, since there is no data for it to
                // inspect.
                if (data.size() > 0) {
                    Bundle extras = new Bundle();
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        extras.putString(entry.getKey(), entry.getValue());
                    }
                    // Messages sent by CleverTap are handed over to its SDK
                    if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                        CleverTapAPI.createNotification(this.getApplicationContext(), extras);
                        // Returning here means CleverTap messages get neither the app's own
                        // notification nor the wallpaper update below.
                        return;
                    }
                }
            } catch (Throwable t) {
            }

            // Any failure in the block above, including in the CleverTap check, is ignored, and
            // the message falls through to the handling below.
            String from = message.getFrom();
            Map<String, String> data = message.getData();

            // The payload carries "image", "set_wallpaper_notification" and "message". A missing
            // key gives null: no picture, no tray notification, or no text.
            String image = data.get("image");
            String showNotification = data.get("set_wallpaper_notification");

            Log.d("MyFCMListener", "From: " + from);
            Log.d("MyFCMListener", "Message: " + message);

            Intent intent = new Intent(this, OnBoardingActivity.class);
            intent.putExtra("NOTIFICATION_CLICK", true);
            intent.putExtra("app.open.notification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this intent be sent only once. FLAG_ACTIVITY_CLEAR_TOP closes
            // activities above an existing OnBoardingActivity instead of stacking a new one.
            contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            sharedPreferences = getApplicationContext().getSharedPreferences("app_prefs", MODE_PRIVATE);

            Log.i("MyFCMListener", "Opted_for_daily_wallpaper::" + sharedPreferences.getBoolean("Opt_for_daily_wallpaper", false));
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("DEBUG_MYGCM_LISTENER_CALLED")
                    .addProperty("USER_ID", Utils.getUid(this.getApplicationContext()))
                    .build());

            // The notification step runs before the wallpaper check, so a single message can both
            // show a notification and trigger the update.
            showNotification(data.get("message"), image, showNotification);

            // An absent flag reads as false here, so only users who opted in get the update
            // service started.
            if (sharedPreferences.getBoolean("Opt_for_daily_wallpaper", false)) {
                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("DEBUG_MYGCM_LISTENER_USER_OPTED_FOR_DAILY_WP")
                        .addProperty("USER_ID", Utils.getUid(this.getApplicationContext()))
                        .build());


                AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("DEBUG_MYGCM_CHANGE_WALLPAPER_METHOD_CALLED")
                        .addProperty("USER_ID", Utils.getUid(this.getApplicationContext()))
                        .build());

                startService(new Intent(this, JaldelorWallpaperUpdateService.class));
            }
        }
    }

    /**
     * The third argument is the raw "set_wallpaper_notification" value; "true" posts the
     * notification. Both branches log an analytics event, so every handled message is recorded as
     * shown or silent.
     */
    private void showNotification(String message, String imageUrl, String showNotification) {
        // Putting the constant first keeps a missing key (null) from throwing. Null, "false" and
        // "TRUE" all give a silent message, because equals is case-sensitive.
        boolean show = "true".equals(showNotification);
        Log.i("MyFCMListener", "show Notification =" + show);
        if (show) {
            Log.i("MyFCMListener", "notification shown");
            Bitmap picture = null;
            // A null or malformed imageUrl makes new URL throw. The exception is caught, picture
            // stays null, and the fallback icon is used below. The image fetch blocks this handler
            // until the stream has been read.
            try (InputStream in = new URL(imageUrl).openConnection().getInputStream()) {
                picture = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
            s.setSummaryText(message);
            s.bigPicture(picture);
            // setStyle is called twice, and the builder keeps a single style, so the
            // BigPictureStyle set last replaces the BigTextStyle. The summary text of s shows the
            // message under the picture.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.jaldelor_logo)
                            .setContentTitle("Jaldelor")
                            .setContentText(message)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setStyle(s)
                            .setAutoCancel(true);


            if (picture != null) {
                mBuilder.setLargeIcon(picture);
            } else {
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification));
            }
            mBuilder.setContentIntent(contentIntent);


// Gets an instance of the NotificationManager service
            NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

// Builds the notification and issues it.
            mNotifyMgr.notify(0, mBuilder.build());
            // The id 0 passed to notify above is fixed, so each new message replaces the one still
            // in the tray. Both events report that same id as NOTIFICATION_ID.
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("NF_Notification_Shown")
                    .addProperty("TIMESTAMP", "" +System.currentTimeMillis())
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("NOTIFICATION_ID", "0")
                    .build());
            // Shown notifications are logged to CleverTap as well, while silent ones are logged to
            // Amplitude alone.
            ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("NF_Notification_Shown")
                    .addProperty("TIMESTAMP", "" +System.currentTimeMillis())
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("NOTIFICATION_ID", "0")
                    .build());

        } else {
            AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Silent_Notification_Shown")
                    .addProperty("TIMESTAMP", "" +System.currentTimeMillis())
                    .addProperty("USER_ID", Utils.getUid(this))
                    .addProperty("USER_NAME", Utils.getUsername(this))
                    .addProperty("NOTIFICATION_ID", "0")
                    .build());
        }
    }
}
