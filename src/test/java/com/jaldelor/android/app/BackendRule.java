/*
 * JUnit rule around each test: before starts BackendServer and writes its base URL, plus graph/
 * and instagram/ paths under it, into app_prefs; after stops the server, clears the static
 * component in Injectors by reflection and clears the Facebook access token. signIn and await are
 * static helpers for test bodies.
 */
package com.jaldelor.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.facebook.AccessToken;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.model.PersonInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in for one test on a free loopback port and points the app's server settings at it.
 * Afterwards it drops the injection graph, so the next test's App builds its own over its own files.
 */
public class BackendRule extends ExternalResource {
    public final BackendServer server = new BackendServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        // commit writes synchronously, so the settings are in place before the test body reads
        // them.
        prefs().edit()
                .putString("api.base.url", server.getBaseUrl())
                .putString("graph.base.url", server.getBaseUrl() + "graph/")
                .putString("instagram.base.url", server.getBaseUrl() + "instagram/")
                .commit();
    }

    @Override
    protected void after() {
        server.stop();
        ReflectionHelpers.setStaticField(Injectors.class, "component", null);
        // Clears the Facebook session so a token set in one test does not carry into the next.
        AccessToken.setCurrentAccessToken(null);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Stores a signed-in user as the sign-in flow leaves it (uid, name and the cached PersonInfo), so screens open
     * as for a returning user.
     */
    public static void signIn(String uid, String name) {
        prefs().edit().putString("user.uid", uid).putString("user.name", name).commit();
        PersonInfo self = new PersonInfo();
        // uid must be a decimal integer; parseInt throws NumberFormatException otherwise.
        self.id = Integer.parseInt(uid);
        self.name = name;
        App.savePersonInfo(self, prefs());
    }

    /** Runs the main looper until the condition holds: server answers arrive on other threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The ten-second limit is measured in wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling the main looper runs what other threads posted to it, such as handlers for
            // server answers, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep gives server threads time to post before the looper is drained
            // again.
            Thread.sleep(20);
        }
    }
}
