// Stand-in for CleverTap 3.x's EventHandler: each pushed event (name -> a copy of its properties)
// is kept in order in `pushed`.
package com.clevertap.android.sdk;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandler {
    public final List<Map.Entry<String, Map<String, Object>>> pushed = new CopyOnWriteArrayList<>();

    EventHandler() {
    }

    public void push(String eventName, Map<String, Object> eventActions) {
        pushed.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, Object>>(eventName, new HashMap<>(eventActions)));
    }
}
