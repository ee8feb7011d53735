/*
 * Builds analytics events and forwards them to Amplitude. The builder collects string properties
 * into a map and a Bundle. build() copies the map into a JSONObject, adds the current username
 * under USER_NAME, and returns the event that logEvent sends.
 */
package com.jaldelor.android.app.utils;

import android.os.Bundle;

import com.amplitude.api.Amplitude;
import com.jaldelor.android.app.app.App;

import java.util.HashMap;

import org.json.JSONObject;

public class AmplitudeLog {
    public static class AppEvent {
        JSONObject properties = null;
        String name = null;
        Bundle extras = null;
        /**
         * The constructor is private, so events come only from AppEventBuilder.
         */
        private AppEvent() {
        }
    }

    public static class AppEventBuilder {
        HashMap<String,String> properties = null;
        AppEvent event = null;

        private AppEventBuilder() {
        }

        public AppEventBuilder(String eventName) {
            this();
            event = new AppEvent();
            event.name = eventName;
            properties = new HashMap<>();
            event.extras = new Bundle();
        }

        public AppEventBuilder addProperty(String key, String value) {
            properties.put(key,value);
            // A repeated key replaces the earlier value in both the map and the Bundle.
            event.extras.putString(key,value);
            return this;
        }

        public AppEvent build() {
            JSONObject properties = new JSONObject();
            // If a put throws, the exception is printed and event.properties keeps its previous
            // value, null on the first build, and logEvent then passes that value to Amplitude.
            try {
                for (String key : this.properties.keySet()) {
                    properties.put(key, this.properties.get(key));
                }
                if (App.getAppContext() != null) {
                    // USER_NAME is added after the caller's properties, so it overrides any
                    // property the caller also named USER_NAME.
                    properties.put("USER_NAME", Utils.getUsername(App.getAppContext()));
                }
                event.properties = properties;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            if (App.getAppContext() != null) {
                event.extras.putString("USER_NAME", Utils.getUsername(App.getAppContext()));
            }
            return event;
        }
    }

    public static void logEvent(AppEvent event) {
        Amplitude.getInstance().logEvent(event.name,event.properties);
    }

    public static void setUserId(String userId) {
        Amplitude.getInstance().setUserId(userId);
    }
}
