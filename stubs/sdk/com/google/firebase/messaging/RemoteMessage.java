// Stand-in for Firebase's RemoteMessage: an FCM message as delivered in a Bundle, the sender under
// "from" and the data payload as the other String entries ("collapse_key" and "google.*" left out).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keys under "gcm." and "message_type" are kept here, unlike Firebase, which drops
            // them as well.
            if (value instanceof String && !key.equals("from") && !key.equals("collapse_key") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
