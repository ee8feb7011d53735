/*
 * Drives the onboarding activity under Robolectric against the backend that BackendRule provides.
 * It covers Facebook and Google sign-in, the returning-user shortcut, the rotating login
 * backgrounds and two ways registration can fail. Each flow goes through two helpers: signIn
 * clicks a login button and feeds a canned result back through the shadow activity, and awaitHome
 * polls until the activity starts its next screen and checks that it is Home. Results are read
 * from the intents and services the activity starts, from the preferences behind
 * BackendRule.prefs, and from what the backend server recorded. Preferences the activity must see
 * from the start are written before the activity is built.
 */
package com.jaldelor.android.app.onboarding;

import static com.jaldelor.android.app.BackendRule.await;
import static com.jaldelor.android.app.BackendRule.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldelor.android.app.BackendRule;
import com.jaldelor.android.app.HomeActivity;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.app.App;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.PersonInfo;
import com.jaldelor.android.app.pushnotification.RegistrationIntentService;
import com.jaldelor.android.app.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnBoardingActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Taps a sign-in button and hands the result to the activity as the sign-in screen would. */
    static void signIn(OnBoardingActivity activity, int button, Intent result) {
        // The click makes the activity start the sign-in screen for a result; the shadow only
        // records that start and never runs it.
        activity.findViewById(button).performClick();
        // Takes the recorded for-result start, whose intent carries the request code that
        // receiveResult needs below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity; draining it here keeps
        // awaitHome's peek from seeing the sign-in screen instead of Home.
        shadowOf(activity).getNextStartedActivity();
        // The shadow matches the recorded intent to its request code and calls onActivityResult
        // with RESULT_OK and these extras.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    /** Waits for the screen the activity starts next, which must be Home. */
    static Intent awaitHome(OnBoardingActivity activity) throws Exception {
        // Registration finishes asynchronously, so this polls until some start is recorded; peek
        // leaves it queued for the next line to take.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    @Test
    public void newFacebookUserIsRegisteredSetUpAndTakenHome() throws Exception {
        // Stored before the activity exists, so the push registration started after sign-in
        // carries this token as FCM_TOKEN_ID.
        prefs().edit().putString("FCM_TOKEN", "fcm-1").commit();
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // The Facebook result carries only a token and a user id, so the name checked below has to
        // come from the sign-in lookup.
        signIn(activity, R.id.fb_login_layout, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "graph-token-10150001")
                .putExtra(LoginManager.EXTRA_USER_ID, "10150001"));

        // The same id, 100, must reach Home's extra, the stored uid and the saved PersonInfo.
        assertEquals("100", awaitHome(activity).getStringExtra("USER_ID"));
        assertEquals("100", Utils.getUid(activity));
        PersonInfo person = App.loadPersonInfo(prefs());
        assertEquals(100, person.id);
        assertEquals("Priya Shah", person.name);
        // The first service the application started after sign-in must be the push registration.
        Intent push = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), push.getComponent().getClassName());
        assertEquals("fcm-1", push.getStringExtra("FCM_TOKEN_ID"));
        // the service's "registrationComplete" broadcast has a receiver
        assertTrue(LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("registrationComplete")));
        // the server hands out a bucket's templates only once the bucket is unlocked for the user
        await(() -> backend.server.getFolders(100).size() == 3 && activity.templateManager.getTemplates().size() == 3
                && activity.templateManager.getTemplates().get(0).template.pictureUrl.endsWith("template_1.webp"));
        // The server's folder order is not part of the check, so the names are sorted before they
        // are compared.
        List<String> folders = new ArrayList<>();
        for (JsonObject folder : backend.server.getFolders(100)) {
            folders.add(folder.get("folderName").getAsString());
        }
        Collections.sort(folders);
        assertEquals("[FAMILY, FRIENDS, INSPIRATION]", folders.toString());

        // the analytics event keeps the properties it was built with
        Map<String, Object> registered = new HashMap<>();
        registered.put("USER_ID", "100");
        registered.put("USER_NAME", "Priya Shah");
        registered.put("Login_Source", "facebook");
        // SimpleEntry equality compares the key and the whole property map, so an extra, missing
        // or changed property makes contains() fail.
        assertTrue(CleverTapAPI.getInstance(activity).event.pushed.contains(
                new AbstractMap.SimpleEntry<String, Map<String, Object>>("OB_Register_Success", registered)));
    }

    @Test
    public void newGoogleUserIsRegisteredAndTakenHome() throws Exception {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        signIn(activity, R.id.google_login_layout, new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Ravi Kumar")
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "ravi@example.com"));

        assertEquals("100", awaitHome(activity).getStringExtra("USER_ID"));
        assertEquals("Ravi Kumar", App.loadPersonInfo(prefs()).name);
        await(() -> backend.server.getFolders(100).size() == 3);
    }

    @Test
    public void returningUserGoesStraightHome() throws Exception {
        // Returning-user state: a stored uid, a saved person with the same id, and a first open
        // two days ago.
        Utils.saveUid(RuntimeEnvironment.getApplication(), "12");
        PersonInfo person = new PersonInfo();
        person.id = 12;
        App.savePersonInfo(person, prefs());
        prefs().edit().putLong("App_First_Open_Time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).commit();
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // With a uid already stored, the activity skips the login buttons and forwards that uid to
        // Home.
        assertEquals("12", awaitHome(activity).getStringExtra("USER_ID"));
        assertTrue(activity.isFinishing());
        // two days after the first open: create and resume both track the open, Day1 is logged once
        int day1 = 0;
        // Counts every App_Open_Day1 event among all pushed events, so a second log from onResume
        // would show up as 2.
        for (Map.Entry<String, Map<String, Object>> event : CleverTapAPI.getInstance(activity).event.pushed) {
            day1 += event.getKey().equals("App_Open_Day1") ? 1 : 0;
        }
        assertEquals(1, day1);
    }

    @Test
    public void backgroundsRotateThroughStoredFeedPicturesThenBundledOnes() throws Exception {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // a stored wallpaper item with a local copy of its picture fills slot 0; slot 1 falls back to login_bg_2
        File picture = new File(activity.getFilesDir(), "content_4.png");
        // A local copy of the picture lets the asset manager map the remote URL to a file URI.
        Files.copy(getClass().getResourceAsStream("/backend/images/content_4.png"), picture.toPath());
        // Gson's lenient reader accepts the unquoted keys and single-quoted strings of this
        // literal.
        ContentData item = new Gson().fromJson("{id:4, name:'Above the Clouds', personDetails:{id:12}}", ContentData.class);
        item.pictureUrl = backend.server.getBaseUrl() + "images/content_4.png";
        activity.wallpaperFeedManager.saveWallpapers(Collections.singletonList(item));
        // After this mapping, the background for this item loads from the local file rather than
        // from the server.
        activity.assetManager.saveAsset(item.pictureUrl, Uri.fromFile(picture).toString());

        // The top-left pixel of each source picture serves as its fingerprint for shows().
        int feedColor = BitmapFactory.decodeFile(picture.getPath()).getPixel(0, 0);
        int bundledColor = BitmapFactory.decodeResource(activity.getResources(), R.drawable.login_bg_2).getPixel(0, 0);
        // Advances the main looper's virtual clock by 2.6 s so the first background switch is due;
        // the second view should then hold the feed picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        await(() -> shows(activity.loginBg2, feedColor));
        // Another 4 s later the first view should hold the bundled login_bg_2 while the second
        // view is still visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        await(() -> shows(activity.loginBg, bundledColor) && activity.loginBg2.getVisibility() == View.VISIBLE);
    }

    /** Whether the view holds a loaded picture of about this colour (Glide may store it in 16 bits). */
    static boolean shows(ImageView view, int color) {
        // A view still waiting for Glide holds a placeholder or no drawable; instanceof is false
        // for null, so both return false.
        if (!(view.getDrawable() instanceof GlideBitmapDrawable)) {
            return false;
        }
        int shown = ((GlideBitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
        // Each channel may differ by up to 8. For example, a red of 200 stored in 5 bits comes
        // back as 206, which is off by 6 and still passes.
        return Math.abs(Color.red(shown) - Color.red(color)) < 9 && Math.abs(Color.green(shown) - Color.green(color)) < 9
                && Math.abs(Color.blue(shown) - Color.blue(color)) < 9;
    }

    @Test
    public void failedRegistrationShowsTheLoginButtonsAgain() throws Exception {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // With the server stopped before sign-in, the registration call cannot get an answer.
        backend.server.stop();
        signIn(activity, R.id.google_login_layout, new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Ravi Kumar")
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "ravi@example.com"));
        // The logging-in indicator appears as soon as the result arrives, before the network call
        // fails.
        assertEquals(View.VISIBLE, activity.loggingInIndicator.getVisibility());

        // Polls until the failure path shows both login buttons again and hides the indicator.
        await(() -> activity.fbLogin.getVisibility() == View.VISIBLE && activity.googleLogin.getVisibility() == View.VISIBLE
                && activity.loggingInIndicator.getVisibility() != View.VISIBLE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No uid is stored when registration itself fails.
        assertEquals("", Utils.getUid(activity));
    }

    @Test
    public void failedProfileSyncAfterRegistrationShowsTheLoginButtonsAgain() throws Exception {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // the network drops once the user is registered (the uid is stored), before the profile sync
        SharedPreferences.OnSharedPreferenceChangeListener drop = (p, key) -> {
            if ("user.uid".equals(key)) {
                backend.server.stop();
            }
        };
        // SharedPreferences holds listeners weakly; the local variable keeps this one reachable
        // for the rest of the test.
        prefs().registerOnSharedPreferenceChangeListener(drop);
        signIn(activity, R.id.google_login_layout, new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Ravi Kumar")
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "ravi@example.com"));

        await(() -> activity.fbLogin.getVisibility() == View.VISIBLE && activity.googleLogin.getVisibility() == View.VISIBLE
                && activity.loggingInIndicator.getVisibility() != View.VISIBLE);
        // The uid written by registration stays even though the flow ends back on the login
        // buttons.
        assertEquals("100", Utils.getUid(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
