// Stand-in for CleverTap 3.x's NotificationInfo: whether a push message came from CleverTap.
package com.clevertap.android.sdk;

public class NotificationInfo {
    public final boolean fromCleverTap;

    NotificationInfo(boolean fromCleverTap) {
        this.fromCleverTap = fromCleverTap;
    }
}
