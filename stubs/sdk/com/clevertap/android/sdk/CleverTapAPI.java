// Stand-in for CleverTap 3.x's CleverTapAPI: one instance whose `event` and `profile` record what
// is pushed; a push message counts as CleverTap's when its data has the key NOTIFICATION_KEY, and
// the notifications it is asked to create are recorded in `createdNotifications`. Nothing is sent.
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CleverTapAPI {
    public static final String NOTIFICATION_KEY = "clevertap";
    public static final List<Bundle> createdNotifications = new CopyOnWriteArrayList<>();
    /** The FCM tokens FcmTokenListenerService handed over, in order. */
    public static final List<String> fcmTokens = new CopyOnWriteArrayList<>();

    private static CleverTapAPI instance;

    public final EventHandler event = new EventHandler();
    public final ProfileHandler profile = new ProfileHandler();

    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public static NotificationInfo getNotificationInfo(Bundle extras) {
        return new NotificationInfo(extras.containsKey(NOTIFICATION_KEY));
    }

    public static void createNotification(Context context, Bundle extras) {
        createdNotifications.add(extras);
    }
}
