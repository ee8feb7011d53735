/*
 * Collects static helpers that all work from the "app_prefs" preferences file and the current
 * clock. The user's details are stored there as strings under the user.* keys. One-shot flags, the
 * version change check and the coach mark counters also live in that file. The two
 * notification-time methods share todayUpdateSlot, which builds today's 9:00 slot, and move it
 * back or forward one day around now.
 */
package com.jaldelor.android.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaldelor.android.app.overlay.JaldelorCoachMarkOverlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Static helpers shared across the app: the signed-in user's stored details, preference flags,
 * image loading, screen metrics, the daily update times and the home-screen coach marks.
 */
public class Utils {

    /**
     * The app's one preferences file (the same one AppModule provides).
     */
    private static final String PREFS_NAME = "app_prefs";

    /**
     * Keys under which the signed-in user's details are stored as strings.
     */
    private static final String KEY_UID = "user.uid";
    private static final String KEY_USERNAME = "user.name";
    private static final String KEY_EMAIL = "user.email";
    private static final String KEY_FB_ID = "user.fb.id";
    private static final String KEY_USER_IMAGE = "user.image";

    /**
     * Written by isAppVersionChanged: new_app_version holds the versionCode last seen and
     * previous_app_version the one before it.
     */
    private static final String KEY_PREVIOUS_APP_VERSION = "previous_app_version";
    private static final String KEY_NEW_APP_VERSION = "new_app_version";

    /**
     * How many times each coach mark has been shown; only the show methods increment them.
     */
    private static final String KEY_DOUBLE_TAP_COACH_COUNT = "double.tap.coach.count";
    private static final String KEY_TWO_FINGER_COACH_COUNT = "two.finger.coach.count";

    /**
     * The daily wallpaper update slot: 9:00 AM local time.
     */
    private static final int UPDATE_HOUR = 9;

    /**
     * Screen height in pixels of the device the templates' marginHeight values are written for
     * (the density 2.75 reference device of PostcardTemplateAdapter, 1080x1920).
     */
    private static final float REFERENCE_SCREEN_HEIGHT = 1920f;

    /**
     * Android caches SharedPreferences per file name, so calling this often does not reopen the
     * file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void saveString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after this save already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveUid(Context context, String uid) {
        saveString(context, KEY_UID, uid);
    }

    /**
     * The stored backend user id, or "" when nobody is signed in.
     */
    public static String getUid(Context context) {
        return getPreferences(context).getString(KEY_UID, "");
    }

    public static void saveUsername(Context context, String username) {
        saveString(context, KEY_USERNAME, username);
    }

    public static String getUsername(Context context) {
        // null when no username has been saved.
        return getPreferences(context).getString(KEY_USERNAME, null);
    }

    public static void saveEmail(Context context, String email) {
        saveString(context, KEY_EMAIL, email);
    }

    public static String getEmail(Context context) {
        return getPreferences(context).getString(KEY_EMAIL, null);
    }

    public static void saveFbId(Context context, String fbId) {
        saveString(context, KEY_FB_ID, fbId);
    }

    public static void saveUserImage(Context context, String imageUrl) {
        saveString(context, KEY_USER_IMAGE, imageUrl);
    }

    public static String getUserImage(Context context) {
        return getPreferences(context).getString(KEY_USER_IMAGE, null);
    }

    /**
     * Returns the flag as it was, and sets it: false the first time for a key, true afterwards.
     */
    public static boolean consumeFlag(String key, SharedPreferences preferences) {
        // Example: the first call for a key reads false, stores true and returns false; every
        // later call returns true and writes nothing.
        boolean flag = preferences.getBoolean(key, false);
        if (!flag) {
            preferences.edit().putBoolean(key, true).apply();
        }
        return flag;
    }

    /**
     * Reads the flag without changing it.
     */
    public static boolean isFlagSet(String key, SharedPreferences preferences) {
        return preferences.getBoolean(key, false);
    }

    /**
     * True when the installed versionCode differs from the one stored in new_app_version. The
     * stored one then moves to previous_app_version and the installed one is stored in
     * new_app_version.
     */
    public static boolean isAppVersionChanged(Context context, SharedPreferences preferences) {
        int currentVersion;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Without a version to compare, it reports no change and leaves the stored values as
            // they are.
            return false;
        }
        // On first run the stored value is 0, so any nonzero versionCode counts as changed and
        // previous_app_version becomes 0.
        int storedVersion = preferences.getInt(KEY_NEW_APP_VERSION, 0);
        if (storedVersion == currentVersion) {
            return false;
        }
        // Example: stored 12, installed 13 gives previous 12, new 13 and returns true; the next
        // call sees 13 == 13 and returns false.
        preferences.edit()
                .putInt(KEY_PREVIOUS_APP_VERSION, storedVersion)
                .putInt(KEY_NEW_APP_VERSION, currentVersion)
                .apply();
        return true;
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isValidEmail(String email) {
        // The empty check also rejects null before the pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Hides the status and navigation bars; they come back briefly on a swipe from the edge.
     */
    public static void setImmersiveMode(Activity activity) {
        // The LAYOUT_* flags let the content lay out as if the bars were hidden, so nothing jumps
        // when they slide in and out; IMMERSIVE_STICKY hides them again on its own after the
        // swipe.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Logs the App_Exit event (Home pressed) to both analytics wrappers.
     */
    public static void logAppExit(Context context, SharedPreferences preferences) {
        // USER_ID is "" when nobody is signed in, and USER_NAME may be null.
        AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("App_Exit")
                .addProperty("USER_ID", getUid(context))
                .addProperty("USER_NAME", getUsername(context))
                .build());
        ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("App_Exit")
                .addProperty("USER_ID", getUid(context))
                .addProperty("USER_NAME", getUsername(context))
                .build());
    }

    public static void loadImageUrl(String url, Context context, ImageView imageView) {
        // Glide ties the request to the lifecycle of the given context and drops it if that
        // context is gone.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads the locally stored copy. url is the remote address of the same picture; callers load
     * the remote URL themselves (loadImageUrl) only when there is no local copy, so it is not
     * loaded here.
     */
    public static void loadImage(Uri localUri, String url, Context context, ImageView imageView) {
        Glide.with(context).load(localUri).into(imageView);
    }

    public static void loadImageResource(int resourceId, Context context, ImageView imageView) {
        Glide.with(context).load(resourceId).into(imageView);
    }

    /**
     * Writes the bitmap as a JPEG to a new file in the app's files directory and returns its
     * file:// Uri.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        // Each call creates a new file named from the current time in milliseconds; JPEG quality
        // 100 is the highest the compressor takes.
        File file = new File(context.getFilesDir(), "jaldelor_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Screen height relative to the reference height the templates are written for.
     */
    public static float getScreenHeightRatio(Context context) {
        // Example: a 2560-pixel-high screen gives 2560 / 1920 = 1.33, and a 1280-pixel one gives
        // 0.67.
        return context.getResources().getDisplayMetrics().heightPixels / REFERENCE_SCREEN_HEIGHT;
    }

    /**
     * A comment's time (epoch ms) relative to now, e.g. "5 minutes ago".
     */
    public static CharSequence formatDate(long time) {
        // Resolution is in minutes, so differences under a minute are not shown in seconds.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

    private static Calendar todayUpdateSlot() {
        // Uses the default time zone and locale, so the slot is 9:00 on the local clock.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, UPDATE_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Epoch ms of the most recent daily update slot (9:00 AM local) at or before now.
     */
    public static long getPreviousNotificationTime() {
        Calendar slot = todayUpdateSlot();
        // Example: at 8:30 today's 9:00 is still ahead, so yesterday's 9:00 is returned; at
        // exactly 9:00 today's slot is returned.
        if (slot.getTimeInMillis() > System.currentTimeMillis()) {
            // Calendar.add carries across month and year boundaries, e.g. 1 March goes to the last
            // day of February.
            slot.add(Calendar.DAY_OF_MONTH, -1);
        }
        return slot.getTimeInMillis();
    }

    /**
     * Epoch ms of the next daily update slot (9:00 AM local) after now.
     */
    public static long getNextNotificationTime() {
        Calendar slot = todayUpdateSlot();
        // Example: at 8:30 today's 9:00 is returned, and at 9:00 or later tomorrow's. Together
        // with the method above this always gives previous <= now < next.
        if (slot.getTimeInMillis() <= System.currentTimeMillis()) {
            slot.add(Calendar.DAY_OF_MONTH, 1);
        }
        return slot.getTimeInMillis();
    }

    /**
     * Shows the double-tap coach mark over the home screen and counts the showing in
     * double.tap.coach.count (DeviceEventReceiver stops after 3).
     */
    public static void showDoubleTapCoachmark(Context context, SharedPreferences preferences) {
        new JaldelorCoachMarkOverlay(context, "Double tap",
                "Double tap on the right of your home screen for the next picture, on the left for the previous one.",
                null).show();
        // Counted after the overlay is shown and on every call; this method sets no limit itself.
        int count = preferences.getInt(KEY_DOUBLE_TAP_COACH_COUNT, 0);
        preferences.edit().putInt(KEY_DOUBLE_TAP_COACH_COUNT, count + 1).apply();
    }

    /**
     * Shows the two-finger coach mark over the home screen and counts the showing in
     * two.finger.coach.count (DeviceEventReceiver stops after 3).
     */
    public static void showTwoFingerCoachmark(Context context, SharedPreferences preferences) {
        new JaldelorCoachMarkOverlay(context, "Two finger tap",
                "Tap your home screen with two fingers to see the story of the picture, like it or star it.",
                null).show();
        // Same counting as the double-tap coach mark, kept in its own key.
        int count = preferences.getInt(KEY_TWO_FINGER_COACH_COUNT, 0);
        preferences.edit().putInt(KEY_TWO_FINGER_COACH_COUNT, count + 1).apply();
    }
}
