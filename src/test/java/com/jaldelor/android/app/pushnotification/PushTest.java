/*
 * Tests the two Firebase entry points: the data-message listener and the instance-id service.
 * deliver builds a MESSAGING_EVENT intent from key/value pairs and runs MyFCMListener the way the
 * system would. Results are read from the shadow notification manager, from the services the
 * application started, and from the message and token records kept by Hotline and CleverTapAPI.
 * The token test then runs the RegistrationIntentService by hand and polls the backend until the
 * token is stored for the signed-in user.
 */
package com.jaldelor.android.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.clevertap.android.sdk.CleverTapAPI;
import com.freshdesk.hotline.Hotline;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldelor.android.app.BackendRule;
import com.jaldelor.android.app.onboarding.OnBoardingActivity;
import com.jaldelor.android.app.services.JaldelorWallpaperUpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers an FCM data message to the manifest's messaging service, as the FCM SDK would. */
    private void deliver(String... keysAndValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException at
        // keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Creates the service and passes the intent through startCommand with flags 0 and start id
        // 1.
        Robolectric.buildService(MyFCMListener.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void dataMessageBecomesNotificationAndStartsWallpaperUpdateWhenOptedIn() {
        BackendRule.prefs().edit().putBoolean("Opt_for_daily_wallpaper", true).commit();
        deliver("message", "A new story", "set_wallpaper_notification", "true",
                "image", backend.server.getBaseUrl() + "images/content_1.png");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The listener posts its notification under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("A new story", shadowOf(notification).getContentText().toString());
        // Tapping the notification opens the onboarding activity.
        assertEquals(OnBoardingActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Being opted in, together with set_wallpaper_notification=true, starts the wallpaper
        // update service.
        assertEquals(JaldelorWallpaperUpdateService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Hotline's and CleverTap's messages go to their SDKs, a silent one or one without the flag posts nothing;
        // not opted in, no update
        BackendRule.prefs().edit().putBoolean("Opt_for_daily_wallpaper", false).commit();
        // Clears the first notification so the size() check below only counts posts made after
        // this point.
        manager.cancelAll();
        // Baseline counts, so the checks below measure only this test's deliveries, whatever
        // earlier tests left in these records.
        int hotline = Hotline.getInstance(app).handledMessages.size();
        int clevertap = CleverTapAPI.createdNotifications.size();
        deliver("source", "hotline", "message", "reply");
        deliver(CleverTapAPI.NOTIFICATION_KEY, "1", "message", "offer");
        deliver("message", "quiet", "set_wallpaper_notification", "false", "image", "");
        deliver("message", "no flag");
        // Each SDK message reaches its own SDK exactly once.
        assertEquals(hotline + 1, Hotline.getInstance(app).handledMessages.size());
        assertEquals(clevertap + 1, CleverTapAPI.createdNotifications.size());
        assertEquals(0, shadowOf(manager).size());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tokenRefreshReachesBackendAndSubscribesTopics() throws Exception {
        // Signs in user "7", whose id is the key the backend's push-id map is checked under.
        BackendRule.signIn("7", "Asha");
        // Cleared so the final check sees only the topics this token refresh subscribes.
        FirebaseMessaging.getInstance().subscribedTopics.clear();
        Robolectric.buildService(MyInstanceIDListenerService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);

        final String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, BackendRule.prefs().getString("FCM_TOKEN", null));
        assertTrue(Hotline.getInstance(app).registrationTokens.contains(token));
        assertTrue(CleverTapAPI.fcmTokens.contains(token));

        // Robolectric only records startService, so the registration service is built and run here
        // from the recorded intent.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        // Polls until the backend has stored the token for user "7" and the app has set its
        // sentTokenToServer flag.
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return token.equals(backend.server.getPushIds().get("7"))
                        && BackendRule.prefs().getBoolean("sentTokenToServer", false);
            }
        });
        assertEquals("[global]", FirebaseMessaging.getInstance().subscribedTopics.toString());
    }
}
