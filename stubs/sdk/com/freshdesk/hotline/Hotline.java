// Stand-in for Freshdesk Hotline's Hotline: keeps the user it is given, records the push messages
// it handles (`handledMessages`) and the push tokens it gets (`registrationTokens`). A push message
// is Hotline's when its data has SOURCE_KEY = SOURCE_HOTLINE. Nothing is sent.
package com.freshdesk.hotline;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Hotline {
    public static final String SOURCE_KEY = "source";
    public static final String SOURCE_HOTLINE = "hotline";

    private static Hotline instance;

    public final List<RemoteMessage> handledMessages = new CopyOnWriteArrayList<>();
    public final List<String> registrationTokens = new CopyOnWriteArrayList<>();
    private HotlineUser user = new HotlineUser();

    public static synchronized Hotline getInstance(Context context) {
        if (instance == null) {
            instance = new Hotline();
        }
        return instance;
    }

    public static boolean isHotlineNotification(RemoteMessage message) {
        return SOURCE_HOTLINE.equals(message.getData().get(SOURCE_KEY));
    }

    public void handleFcmMessage(RemoteMessage message) {
        handledMessages.add(message);
    }

    public void updateGcmRegistrationToken(String token) {
        registrationTokens.add(token);
    }

    public synchronized HotlineUser getUser() {
        return user;
    }

    public synchronized void updateUser(HotlineUser user) {
        this.user = user;
    }
}
