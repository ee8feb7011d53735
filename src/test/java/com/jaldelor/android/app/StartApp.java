/*
 * Drives the app end to end under Robolectric. start() takes the activity from the package
 * manager's launch intent, feeds a Facebook login result into it and builds whichever activity it
 * starts next, then waits for that screen's feed and first picture. show() renders each screen
 * offscreen and names the file from the screens counter, so it must be called in screen order.
 * printTexts() walks the view tree depth first.
 */
package com.jaldelor.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.login.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the README says: the backend stand-in, the manifest's LAUNCHER activity, a Facebook sign-in
 * answered as the sign-in screen would, then Home. Each screen is written to target/start/<n>-<Activity>.png and
 * its visible texts are printed. Its name does not end in Test, so the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Incremented before each file is named, so the first screen is written as 1-… and the second
     * as 2-….
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the component from the launch intent means the run follows whatever activity the
        // manifest marks as launcher, not a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the click below.
        Activity onboarding = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(onboarding);

        // The click makes the screen start the login activity for a result; the shadow records
        // that intent instead of launching anything.
        onboarding.findViewById(R.id.fb_login_layout).performClick();
        ShadowActivity.IntentForResult login = shadowOf(onboarding).getNextStartedActivityForResult();
        // Delivers RESULT_OK to onActivityResult with a token and user id under LoginManager's own
        // extra keys.
        shadowOf(onboarding).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "graph-token-10150001")
                .putExtra(LoginManager.EXTRA_USER_ID, "10150001"));
        shadowOf(onboarding).getNextStartedActivity(); // the sign-in screen's own intent
        // The next activity is started only after asynchronous work, so this polls; peek leaves
        // the intent queued for the read below.
        BackendRule.await(() -> shadowOf(onboarding).peekNextStartedActivity() != null);
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        // The wait below casts to HomeActivity, so the intent is expected to name that class.
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // the feed arrives from the server and its pictures load on other threads
        BackendRule.await(() -> ((HomeActivity) home).adapter != null
                && HomeFeedTest.image(home, 0, R.id.mainWallpaperImage).getDrawable() != null);
        show(home);
    }

    /** Writes the screen as a 720x1280 PNG and prints its visible texts. */
    private void show(Activity activity) throws Exception {
        // The decor view is drawn rather than the content view, so window background and
        // decorations appear in the picture.
        View root = activity.getWindow().getDecorView();
        // EXACTLY 720x1280 px matches the configured qualifiers: 360dp x 640dp at xhdpi's factor
        // of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent of the test class-path root, with a start directory created there if missing.
        File dir = new File(new File(StartApp.class.getResource("/").toURI()).getParentFile(), "start");
        dir.mkdirs();
        File png = new File(dir, ++screens + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println(png + ":");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Stops at views that are not shown or have no visible on-screen rectangle, so hidden or
        // clipped subtrees print nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped; a TextView is a leaf here, and only ViewGroups are descended.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
