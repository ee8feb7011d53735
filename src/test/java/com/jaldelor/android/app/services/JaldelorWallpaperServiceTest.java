/*
 * Exercises the live wallpaper end to end: the GL engine, the overlay card, the daily update
 * service and the image downloads. startEngine builds the service and drives its engine through
 * create and surface callbacks without a real window session. runStartedUpdate runs the update
 * service the app asked for, and the gesture helpers feed synthetic double taps and two-finger
 * lifts into the engine. The shown item lives in the static contentList and currentIndex fields,
 * which tearDown resets together with the engine. Results are read from the renderer's bitmap,
 * from feedManager's metadata, from the backend server, and from the alarm and download-manager
 * shadows.
 */
package com.jaldelor.android.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaldelor.android.app.BackendRule;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.model.WallpaperMetaData;
import com.jaldelor.android.app.utils.Utils;
import com.jaldelor.android.app.wallpaperengine.GLWallpaperService;
import com.jaldelor.android.app.wallpaperengine.JaldelorBlurRenderer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import sun.misc.Unsafe;

/** The live wallpaper, its overlay card, the daily update and the image downloads. */
@RunWith(RobolectricTestRunner.class)
public class JaldelorWallpaperServiceTest {
    @Rule public BackendRule backend = new BackendRule();

    /**
     * One user id serves for sign-in and for every server query.
     */
    private static final int UID = 7;
    private final Application app = RuntimeEnvironment.getApplication();
    private JaldelorWallpaperService service;
    private GLWallpaperService.GLEngine engine;
    private JaldelorBlurRenderer renderer;

    @After
    public void tearDown() {
        if (engine != null) {
            // Only tests that called startEngine have an engine to destroy.
            engine.onDestroy();
        }
        // Static state is cleared so the next test starts with no feed, index 0 and no engine.
        JaldelorWallpaperService.contentList = null;
        JaldelorWallpaperService.currentIndex = 0;
        JaldelorWallpaperService.engine = null;
    }

    /** The engine as the system brings it up once the wallpaper is picked: created, surface created and sized. */
    private void startEngine() throws Exception {
        service = Robolectric.buildService(JaldelorWallpaperService.class).create().get();
        engine = (GLWallpaperService.GLEngine) service.onCreateEngine();
        // attach() needs the system's window session; isPreview() only needs the wrapper object
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        // allocateInstance creates the wrapper without running any constructor, so no constructor
        // arguments are needed.
        Object wrapper = ((Unsafe) f.get(null)).allocateInstance(
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // A 720x1280 surface is reported, as on a portrait screen.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGB_888, 720, 1280);
        renderer = (JaldelorBlurRenderer) engine.getRenderer();
    }

    /** Starts the update service the app started last (Robolectric only records startService) and runs it. */
    private void runStartedUpdate() {
        Intent intent;
        // Skips other started services until the update service's intent; if none is queued,
        // intent becomes null and the loop condition throws NullPointerException.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(JaldelorWallpaperUpdateService.class.getName()));
        Robolectric.buildService(JaldelorWallpaperUpdateService.class, intent).create().startCommand(0, 1);
    }

    private ContentData shown() {
        // The shown item is the entry of the static feed at the static current index.
        return JaldelorWallpaperService.contentList.get(JaldelorWallpaperService.currentIndex);
    }

    /** Double tap at x; waits until the renderer holds a picture other than the one it had. */
    private void doubleTap(float x) throws Exception {
        // The check compares references, so any newly set bitmap counts as a change, even one with
        // the same pixels.
        final Bitmap before = renderer.getBitmap();
        long t = SystemClock.uptimeMillis();
        // Offsets in ms: the first tap goes down at 0 and up at 50, the second goes down 100 ms
        // after that lift.
        int[][] taps = {{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP},
                {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}};
        for (int[] tap : taps) {
            // Only x changes between calls: near the right edge means next, near the left edge
            // means previous.
            engine.onTouchEvent(MotionEvent.obtain(t, t + tap[0], tap[1], x, 600, 0));
        }
        // Runs main-looper work posted up to 1 s ahead before polling the renderer.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return renderer.getBitmap() != before;
            }
        });
    }

    /** Two fingers down, then finger `lifted` up: the app's windows afterwards. */
    private List<View> twoFingerUp(int lifted) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 200 + 100 * i;
            coords[i].y = 600;
        }
        long t = SystemClock.uptimeMillis();
        // The pointer index is shifted into the action's upper bits, since << binds tighter than
        // |; lifted=1 gives 6 | 1<<8 = 262.
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | lifted << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Two fingers down and up: opens the overlay card; returns its root, found among the app's windows. */
    private View twoFingerTap(int lifted) {
        List<View> windows = twoFingerUp(lifted);
        // The card is the most recently added window.
        View card = windows.get(windows.size() - 1);
        assertNotNull(card.findViewById(R.id.starButton));
        return card;
    }

    /** A signed-in user picks the wallpaper: the engine starts the first-setup update, which fetches and shows. */
    private void startWithFirstUpdate() throws Exception {
        BackendRule.signIn(String.valueOf(UID), "Priya Shah");
        startEngine();
        runFirstUpdate();
    }

    /** The first-setup update the engine started runs, fetches and shows. */
    private void runFirstUpdate() throws Exception {
        // Runs the engine's posted work up to 2 s ahead, which starts the first-setup update.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        runStartedUpdate();
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return renderer.getBitmap() != null;
            }
        });
    }

    @Test
    public void firstSetupUpdateShowsFirstItemAndDoubleTapsMoveWithWrapAround() throws Exception {
        startWithFirstUpdate();
        // The backend's feed holds six items, and the first setup shows the first one, id 1.
        assertEquals(6, JaldelorWallpaperService.contentList.size());
        assertEquals(1, shown().id);
        // the next daily update is armed for the next 9:00 slot
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(Utils.getNextNotificationTime(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

        int width = Utils.getScreenWidth(app);
        // Traced: right goes 1 to 2, left twice goes 2 to 1 and then wraps to 6, and right wraps 6
        // back to 1.
        doubleTap(width - 10);
        assertEquals(2, shown().id);
        doubleTap(10);
        doubleTap(10);
        assertEquals(6, shown().id);
        doubleTap(width - 10);
        assertEquals(1, shown().id);
    }

    @Test
    public void touchesBeforeTheFirstUpdateAndSecondFingerLiftedFirst() throws Exception {
        // the wallpaper is picked before any feed is stored: a double tap and a two-finger touch show nothing
        BackendRule.signIn(String.valueOf(UID), "Priya Shah");
        startEngine();
        long t = SystemClock.uptimeMillis();
        int[][] taps = {{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP},
                {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}};
        for (int[] tap : taps) {
            engine.onTouchEvent(MotionEvent.obtain(t, t + tap[0], tap[1], 10, 600, 0));
        }
        // Before any feed is stored, none of the windows holds a card with a star button.
        for (View window : twoFingerUp(0)) {
            assertNull(window.findViewById(R.id.starButton));
        }

        // after the update, lifting the second finger first opens the card; the day's clean-up drops the
        // unstarred item while the card is open, and a star on it still keeps it
        runFirstUpdate();
        // Lifting the second finger (index 1) opens the card just as lifting the first does.
        View card = twoFingerTap(1);
        // The clean-up runs while the card is still open on item 1, which is unstarred.
        service.feedManager.clearUnstarred();
        card.findViewById(R.id.starButton).performClick();
        assertTrue(service.feedManager.getMeta(1).isStarred);
    }

    @Test
    public void overlayLikeAndStarReachServerAndStarredItemSurvivesNextUpdate() throws Exception {
        startWithFirstUpdate();
        View card = twoFingerTap(0);
        card.findViewById(R.id.starButton).performClick();
        card.findViewById(R.id.likeButton).performClick();
        final TextView likeCount = (TextView) card.findViewById(R.id.likeCountView);
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server's like count for item 1 goes from 12 to 13.
                return backend.server.getStarred(UID).contains(1) && likeCount.getText().toString().equals("13");
            }
        });
        assertTrue(backend.server.isLiked(UID, 1));

        // next day: the alarm starts the update, which keeps the starred item and shows the first unstarred one
        BackendRule.prefs().edit().putLong("last.update.time.key", 0).commit();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The intent saved inside the alarm's PendingIntent is the one the system would deliver.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(JaldelorWallpaperUpdateService.class, alarm).create().startCommand(0, 1);
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendRule.prefs().getLong("last.update.time.key", 0) > 0;
            }
        });
        // The update keeps starred item 1 in the feed but shows the first unstarred item, 2.
        assertEquals(2, shown().id);
        assertTrue(service.feedManager.getMeta(1).isStarred);

        // unstarring it after the update sticks
        doubleTap(10);
        assertEquals(1, shown().id);
        card = twoFingerTap(0);
        card.findViewById(R.id.starButton).performClick();
        assertFalse(service.feedManager.getMeta(1).isStarred);
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.server.getStarred(UID).isEmpty();
            }
        });

        // at most 10 starred
        for (int id = 100; id < 110; id++) {
            ContentData other = new ContentData();
            other.id = id;
            service.feedManager.addWallpaper(other);
            service.feedManager.updateMeta(new WallpaperMetaData(id, true, false));
        }
        card.findViewById(R.id.starButton).performClick();
        assertFalse(service.feedManager.getMeta(1).isStarred);
        assertTrue(((TextView) card.findViewById(R.id.messageView)).getText().toString().contains("only 10"));

        // the system puts the card's window at the bottom of the screen: a touch on the card's edge keeps it,
        // one above it closes it
        ShadowLooper.idleMainLooper();
        // The window's top is the screen height minus the card's height, because the card sits at
        // the bottom.
        int top = app.getResources().getDisplayMetrics().heightPixels - card.getHeight();
        // Setting mWindowTop lets the card map touches as if its window really started at that
        // height.
        ReflectionHelpers.setField(ReflectionHelpers.getField(card, "mAttachInfo"), "mWindowTop", top);
        // Two touches: 5 px inside the card's top edge, which keeps it, and 50 px above it, which
        // closes it.
        for (int y : new int[]{top + 5, top - 50}) {
            MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0);
            touch.offsetLocation(0, -top); // the window gets the touch in its own coordinates
            card.dispatchTouchEvent(touch);
            assertEquals(y > top, ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
                    .getViews().contains(card));
        }
    }

    @Test
    public void finishedDownloadIsRecordedAndNotFetchedAgain() throws Exception {
        BackendRule.signIn(String.valueOf(UID), "Priya Shah");
        // the overlay's refresh starts the update; it saves the feed and queues its pictures
        Intent refresh = new Intent(app, JaldelorWallpaperUpdateService.class).putExtra("wallpaper.user.refresh.request", true);
        final JaldelorWallpaperUpdateService update = Robolectric.buildService(JaldelorWallpaperUpdateService.class, refresh)
                .create().startCommand(0, 1).get();
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendRule.prefs().getLong("last.update.time.key", 0) > 0;
            }
        });
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The number of queued requests, used to check that the second run queues no more.
        int queued = downloads.getRequestCount();
        // Request id 1 is the first picture the update queued.
        final String url = shadowOf(downloads.getRequest(1)).getUri().toString();
        assertTrue(url.startsWith(backend.server.getBaseUrl() + "images/"));

        // the system finishes download 1 and tells the app's receiver
        shadowOf(downloads.getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Completion reaches the app's receiver only through this broadcast carrying download id
        // 1.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update.assetManager.getUri(url) != null;
            }
        });
        // The recorded URI is the one the download manager reports for download 1.
        assertEquals(app.getSystemService(DownloadManager.class).getUriForDownloadedFile(1), update.assetManager.getUri(url));

        // the same day's next run only re-applies: the recorded picture is not downloaded again
        Robolectric.buildService(JaldelorWallpaperUpdateService.class, refresh).create().startCommand(0, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // An unchanged request count shows that the recorded picture was not queued again.
        assertEquals(queued, downloads.getRequestCount());
    }
}
