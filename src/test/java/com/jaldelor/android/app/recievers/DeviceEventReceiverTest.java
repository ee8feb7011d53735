/*
 * Tests the manifest's device-event receivers by sending real broadcasts through the application:
 * boot, screen unlock and install referrer. send broadcasts and then idles the main looper, so the
 * receivers have run before any check. Coach-mark overlays are read back from the views added to
 * the shadow window manager. The static JaldelorWallpaperService.visible flag decides whether
 * unlocks count, and it is reset after each test.
 */
package com.jaldelor.android.app.recievers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.clevertap.android.sdk.InstallReferrerBroadcastReceiver;
import com.jaldelor.android.app.BackendRule;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.services.JaldelorWallpaperService;

import io.branch.referral.InstallListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceEventReceiverTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = BackendRule.prefs();

    @After
    public void hideWallpaper() {
        // This is a static field, so it is reset here to keep a visible wallpaper from leaking
        // into the next test.
        JaldelorWallpaperService.visible = false;
    }

    /** Sends the broadcast to the manifest's receivers, as the system would. */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast delivery is posted to the main looper, so the receivers only run once it
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private String title(int overlay) {
        // Overlays are indexed in the order they were added.
        return ((TextView) overlays().get(overlay).findViewById(R.id.titleView)).getText().toString();
    }

    @Test
    public void bootStartsWallpaperOnlyWhenOptedInAndUpdated() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // A last update time one minute in the future makes boot count as having an update.
        prefs.edit().putLong("last.update.time.key", System.currentTimeMillis() + 60000).commit();
        send(boot);
        assertEquals(JaldelorWallpaperService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        prefs.edit().putBoolean("Opt_for_daily_wallpaper", false).commit();
        send(boot);
        // With the opt-in set to false, boot starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void userPresentShowsCoachMarksWhileWallpaperVisible() {
        Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);
        send(unlock);
        // While the wallpaper is not visible, an unlock neither counts nor shows an overlay.
        assertEquals(0, prefs.getInt("wallpaper_visibility_count", 0));
        assertEquals(0, overlays().size());

        JaldelorWallpaperService.visible = true;
        send(unlock);
        // The first counted unlock (count 1) shows the double-tap mark.
        assertEquals(1, overlays().size());
        assertEquals("Double tap", title(0));

        // only every third counted unlock shows one; once double tap is addressed, the two-finger one
        send(unlock);
        // Counts 2 and 3 show nothing; once double tap is addressed, count 4 shows the two-finger
        // mark.
        send(unlock);
        assertEquals(1, overlays().size());
        prefs.edit().putBoolean("double.tap.addressed", true).commit();
        send(unlock);
        assertEquals("Two finger tap", title(1));

        // both gestures addressed: no more coach marks
        prefs.edit().putBoolean("two.finger.addressed", true).putInt("wallpaper_visibility_count", 6).commit();
        send(unlock);
        // The two earlier overlays are never removed, so the size stays 2.
        assertEquals(2, overlays().size());
    }

    @Test
    public void installReferrerReachesBranchAndCleverTap() {
        // The nanoTime suffix keeps the referrer unique, because the referrer lists checked below
        // may already hold entries from other runs.
        String referrer = "utm_source=push-test-" + System.nanoTime();
        send(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        assertTrue(InstallListener.referrers.contains(referrer));
        assertTrue(InstallReferrerBroadcastReceiver.referrers.contains(referrer));
    }
}
