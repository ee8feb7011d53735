/*
 * Handles three broadcasts by action. Install-referrer intents are forwarded to Branch and
 * CleverTap. Boot completion restarts the wallpaper service when an update is pending, and an
 * unlock while the wallpaper is visible may show a gesture coachmark. The actions are checked one
 * after another in separate if statements rather than as exclusive branches. Preferences are
 * injected in the constructor, so every receiver instance has them before onReceive runs.
 */
package com.jaldelor.android.app.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.clevertap.android.sdk.InstallReferrerBroadcastReceiver;
import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.services.JaldelorWallpaperService;
import com.jaldelor.android.app.utils.Utils;

import io.branch.referral.InstallListener;

import javax.inject.Inject;

public class DeviceEventReceiver extends BroadcastReceiver {

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    Context context;

    public DeviceEventReceiver() {
        Injectors.getComponent().inject(this);
    }

    @Override
    public void onReceive(Context paramContext, Intent intent) {
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            // Branch Attribution
            (new InstallListener()).onReceive(paramContext, intent);
            // CleverTap referral attribution
            (new InstallReferrerBroadcastReceiver()).onReceive(paramContext, intent);
        }
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Here a missing opt-in flag counts as opted in, because the default is true.
            if (sharedPreferences.getBoolean("Opt_for_daily_wallpaper", true)) {
                long prevTime = Utils.getPreviousNotificationTime();
                long lastUpdateTime = sharedPreferences.getLong("last.update.time.key", 0);
                // The service starts only when the stored update time is newer than the previous
                // notification time. With no stored update time (0), it starts only if prevTime is
                // below 0.
                if (prevTime < lastUpdateTime) {
                    paramContext.startService(new Intent(paramContext, JaldelorWallpaperService.class));
                }
            }
        }

        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT) && JaldelorWallpaperService.visible) {

            int doubleTapDisplayCount = sharedPreferences.getInt("double.tap.coach.count", 0);
            int twoFingerDisplayCount = sharedPreferences.getInt("two.finger.coach.count", 0);
            boolean isDoubleTapAddressed = sharedPreferences.getBoolean("double.tap.addressed", false);
            boolean isTwoFingerAddressed = sharedPreferences.getBoolean("two.finger.addressed", false);
            // Returns once both coachmarks have been shown three times or both have been
            // addressed; from then on the visibility counter stops changing.
            if ((doubleTapDisplayCount >= 3 && twoFingerDisplayCount >= 3) || (isDoubleTapAddressed && isTwoFingerAddressed)) {
                return;
            }
            int wallpaperVisibilityCount = sharedPreferences.getInt("wallpaper_visibility_count", 0);
            // Only every third counted unlock can show a coachmark. With stored counts 0, 1, 2 and
            // 3, the counts 0 and 3 qualify. Double tap is offered first, and two-finger is tried
            // only once double tap is addressed or has been shown three times.
            if (wallpaperVisibilityCount % 3 == 0) {
                if (!isDoubleTapAddressed && doubleTapDisplayCount < 3) {
                    Utils.showDoubleTapCoachmark(paramContext, sharedPreferences);
                } else if (!isTwoFingerAddressed && twoFingerDisplayCount < 3) {
                    Utils.showTwoFingerCoachmark(paramContext, sharedPreferences);
                }
            }
            // The counter advances on every unlock that gets past the early return, whether or not
            // a coachmark was shown.
            wallpaperVisibilityCount++;
            sharedPreferences.edit().putInt("wallpaper_visibility_count", wallpaperVisibilityCount).apply();


        }
    }
}
