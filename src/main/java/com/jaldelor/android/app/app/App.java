/*
 * Application subclass. It sets the static app context and builds the injection graph while the
 * app is attached, then injects its own preferences and starts Amplitude in onCreate. getTracker
 * creates one Google Analytics tracker lazily and reuses it. The static load and save methods keep
 * the signed-in PersonInfo as Gson JSON under a single preferences key.
 */
package com.jaldelor.android.app.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.amplitude.api.Amplitude;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.PersonInfo;

import javax.inject.Inject;

/**
 * The Application. Builds the injection graph before anything asks Injectors for it, starts the
 * analytics SDK and keeps the signed-in person in the app preferences.
 */
public class App extends Application {
    private static final String KEY_PERSON_INFO = "person.info";
    /**
     * Set in attachBaseContext, so it is null before the app is attached.
     */
    private static Context appContext;

    @Inject
    SharedPreferences preferences;

    private Tracker tracker;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The graph is built here, before onCreate, because manifest receivers that inject themselves
     * in their constructors may be created as soon as the app is attached.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned before Injectors.init, so getAppContext already returns the app while the graph
        // is built.
        appContext = this;
        Injectors.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Injectors.getComponent().inject(this);
        // The key is a build setting; the SDK stays idle while it is blank.
        Amplitude.getInstance().initialize(this, getString(R.string.amplitude_api_key)).enableForegroundTracking(this);
    }

    /**
     * synchronized so that concurrent first calls still create a single tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }

    /**
     * Returns the stored signed-in person, or null when none is stored.
     */
    public static PersonInfo loadPersonInfo(SharedPreferences prefs) {
        String json = prefs.getString(KEY_PERSON_INFO, null);
        // A missing key gives null rather than an empty PersonInfo.
        return json == null ? null : new Gson().fromJson(json, PersonInfo.class);
    }

    public static void savePersonInfo(PersonInfo info, SharedPreferences prefs) {
        // apply updates the in-memory value at once and writes to disk later. Passing null stores
        // the JSON text null, which loadPersonInfo reads back as null.
        prefs.edit().putString(KEY_PERSON_INFO, new Gson().toJson(info)).apply();
    }
}
