// Stand-in for CleverTap 3.x's ProfileHandler: profile pushes are accepted; nothing is sent or kept.
package com.clevertap.android.sdk;

import java.util.Map;

public class ProfileHandler {

    ProfileHandler() {
    }

    public void push(Map<String, Object> profile) {
    }
}
