// Stand-in for Firebase's FirebaseMessaging: subscribed topics are recorded in order in
// `subscribedTopics`.
package com.google.firebase.messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final List<String> subscribedTopics = new CopyOnWriteArrayList<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Each call is recorded, duplicates too; unlike Firebase, nothing reaches FCM.
        subscribedTopics.add(topic);
    }
}
