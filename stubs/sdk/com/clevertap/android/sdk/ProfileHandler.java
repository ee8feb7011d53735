// Stand-in for CleverTap 3.x's ProfileHandler: each profile push (a copy) is kept in order in
// `pushed`.
package com.clevertap.android.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProfileHandler {
    public final List<Map<String, Object>> pushed = new CopyOnWriteArrayList<>();

    ProfileHandler() {
    }

    public void push(Map<String, Object> profile) {
        pushed.add(new HashMap<>(profile));
    }
}
