/*
 * Builds analytics events and sends them to CleverTap. The builder puts string properties into
 * both a map and a Bundle, build() hands the map to the event, and logEvent pushes the name and
 * the map. setUserId pushes a profile entry keyed "User ID". Both calls refresh the shared static
 * api field first.
 */
package com.jaldelor.android.app.utils;

import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.jaldelor.android.app.app.App;

import java.util.HashMap;

public class ClevertapLog {
    public static class AppEvent {
        HashMap<String,Object> properties = null;
        String name = null;
        Bundle extras = null;
        private AppEvent() {
        }
    }

    public static class AppEventBuilder {
        HashMap<String,Object> properties = null;
        AppEvent event = null;

        private AppEventBuilder() {
        }

        public AppEventBuilder(String eventName) {
            this();
            event = new AppEvent();
            event.name = eventName;
            event.extras = new Bundle();
            properties = new HashMap<>();
        }

        public AppEventBuilder addProperty(String key, String value) {
            event.extras.putString(key,value);
            properties.put(key,value);
            return this;
        }

        public AppEvent build() {
            // The event holds the builder's own map, not a copy, so properties added after build
            // still reach the event.
            event.properties = properties;
            if (App.getAppContext() != null) {
                // USER_NAME goes only into extras, not into the map that logEvent pushes.
                event.extras.putString("USER_NAME", Utils.getUsername(App.getAppContext()));
            }
            return event;
        }
    }

    /**
     * The field is static, so one value serves both logEvent and setUserId and keeps the last
     * instance obtained.
     */
    static CleverTapAPI api;

    public static void logEvent(AppEvent event) {
        try {
            // Fetched on every call; if getInstance throws, the error is logged and api keeps its
            // previous value, so while it has none the event is dropped.
            api = CleverTapAPI.getInstance(App.getAppContext());
        }
        catch(CleverTapMetaDataNotFoundException e) {
            e.printStackTrace();
        }
        catch(CleverTapPermissionsNotSatisfied pe){
            pe.printStackTrace();
        }
        if (api != null)
            api.event.push(event.name, event.properties);
    }

    public static void setUserId(String userId) {
        try {
            api = CleverTapAPI.getInstance(App.getAppContext());
        }
        catch(CleverTapMetaDataNotFoundException e) {
            e.printStackTrace();
        }
        catch(CleverTapPermissionsNotSatisfied pe){
            pe.printStackTrace();
        }
        // This uses the same lookup as logEvent: if getInstance fails and no earlier instance
        // exists, the profile update is dropped.
        HashMap<String, Object> profileUpdate = new HashMap<>();
        profileUpdate.put("User ID",userId);
        if (api != null)
            api.profile.push(profileUpdate);
    }
}
