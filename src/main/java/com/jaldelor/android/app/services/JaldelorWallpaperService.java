/*
 * Runs an OpenGL live wallpaper that shows one feed item at a time and moves through the feed on
 * double taps. The feed list, current index and latest engine are static, so the static helpers
 * can reload the list, select an item, redraw or set blur and reach whichever engine is live.
 * onCreate injects dependencies, registers on the EventBus and loads the list; each engine then
 * builds a blur renderer and a render controller, hands the current item to the controller and
 * draws on request. A two-finger lift opens an overlay for the current item, and each engine start
 * schedules a delayed start of JaldelorWallpaperUpdateService.
 */
package com.jaldelor.android.app.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.overlay.JaldelorWallpaperOverlay;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;
import com.jaldelor.android.app.wallpaperengine.ArtDetailViewport;
import com.jaldelor.android.app.wallpaperengine.GLWallpaperService;
import com.jaldelor.android.app.wallpaperengine.JaldelorBlurRenderer;
import com.jaldelor.android.app.wallpaperengine.JaldelorRenderController;
import com.jaldelor.android.app.wallpaperengine.RenderController;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JaldelorWallpaperService extends GLWallpaperService {

    /**
     * Shared by all engines and the static helpers; null until onCreate loads it, and replaced by
     * refreshContentList and selectContent.
     */
    static List<ContentData> contentList = null;
    /**
     * Index into contentList that can fall out of range after the list shrinks; showCurrentContent
     * resets such a value to 0.
     */
    static int currentIndex = 0;
    /**
     * The engine from the most recent onCreateEngine call; a newer engine replaces it, so the
     * static helpers reach only the latest one.
     */
    static JaldelorWallpaperEngine engine;
    /**
     * Mirrors the latest visibility reported to any engine, for readers outside this class.
     */
    public static boolean visible = false;
    @Inject
    Context context;
    @Inject
    ContentManager contentManager;
    @Inject
    JaldelorDownloadManager downloadManager;
    @Inject
    AssetManager assetManager;
    @Inject
    WallpaperFeedManager feedManager;
    @Inject
    SharedPreferences preferences;
    @Inject
    Handler handler;
    @Inject
    EventBus eventBus;


    final String tag = getClass().getName();

    @Override
    public WallpaperService.Engine onCreateEngine() {
        engine = new JaldelorWallpaperEngine();
        return engine;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Always ask the system to redeliver the intent after a restart
        super.onStartCommand(intent, flags, startId);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come first: eventBus and feedManager are null until it runs, so
        // registering or loading before it would throw.
        Injectors.getComponent().inject(this);
        eventBus.register(this);
        // Loads the feed once per service creation; currentIndex keeps its static value and is
        // checked when the engine shows content.
        contentList = feedManager.getWallpaperContents();
    }

    @Override
    public void onDestroy() {
        // Stops the bus from delivering ArtDetailViewport events to a destroyed service.
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads the feed but keeps the same item current when it is still present, matched by
     * contains and indexOf (equals). Example: [A, B, C] at index 1 shows B; a new list [X, B]
     * gives index 1 again, while [X, Y] or a null list gives 0. Nothing is redrawn here;
     * redrawWallpaper does that.
     */
    public static void refreshContentList(WallpaperFeedManager feedManager) {
        ContentData currentWallpaper = null;
        if(contentList != null && contentList.size() > currentIndex) {
            currentWallpaper = contentList.get(currentIndex);
        }
        contentList = feedManager.getWallpaperContents();
        if(currentWallpaper != null && contentList != null && contentList.contains(currentWallpaper)) {
            currentIndex = contentList.indexOf(currentWallpaper);
        } else {
            currentIndex = 0;
        }
    }

    /**
     * Adds contentData to the feed and makes it current when the reloaded list contains it;
     * otherwise currentIndex keeps its old value against the new list, and showCurrentContent
     * resets it to 0 if it is past the end.
     */
    public static void selectContent(WallpaperFeedManager feedManager, ContentData contentData) {
        feedManager.addWallpaper(contentData);
        contentList = feedManager.getWallpaperContents();
        if (contentList.contains(contentData)) {
            currentIndex = contentList.indexOf(contentData);
        }
    }

    /**
     * No-op until an engine exists; otherwise the current item is sent again to the latest
     * engine's render controller.
     */
    public static void redrawWallpaper() {
        if (engine != null) {
            engine.showCurrentContent();
        }
    }

    /**
     * No-op until an engine exists; the value is not written to preferences, and each engine's
     * onCreate reads is.universal.blur again.
     */
    public static void setUniversalBlur(boolean isUniversalBlur) {
        if (engine != null) {
            engine.setBlur(isUniversalBlur);
        }
    }

    /**
     * Each posted ArtDetailViewport requests a frame from the latest engine; drawFrame skips it
     * while that engine is hidden.
     */
    @Subscribe
    public void onEventMainThread(ArtDetailViewport artDetailViewport) {
        engine.drawFrame();
    }

    /**
     * One wallpaper surface: owns the blur renderer, the render controller and touch handling, and
     * is the callback target for both.
     */
    private class JaldelorWallpaperEngine extends GLWallpaperService.GLEngine implements JaldelorBlurRenderer.Callbacks, RenderController.Callbacks {
        /**
         * Starts true so the drawFrame inside onCreate renders before the first visibility
         * callback; it shadows the outer static visible, and onVisibilityChanged sets both.
         */
        private boolean visible = true;
        private JaldelorRenderController renderController;
        private JaldelorBlurRenderer blurRenderer;
        private GestureDetector gestureDetector;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The blur renderer is built first because the render controller takes it, and the
            // controller must exist before showCurrentContent below uses it.
            blurRenderer = new JaldelorBlurRenderer(JaldelorWallpaperService.this, JaldelorWallpaperEngine.this, preferences, eventBus);
            blurRenderer.setIsPreview(isPreview());
            renderController = new JaldelorRenderController(JaldelorWallpaperService.this, blurRenderer, this, preferences, assetManager, downloadManager);
            showCurrentContent();
            // Requests an OpenGL ES 2 context; this and the config chooser come before setRenderer
            // and the render mode after it, the order GLSurfaceView requires.
            setEGLContextClientVersion(2);
            setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            setRenderer(blurRenderer);
            // With RENDERMODE_WHEN_DIRTY frames are drawn only on request, which is why drawFrame
            // is called here and by the ArtDetailViewport handler.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            drawFrame();
            gestureDetector = new GestureDetector(JaldelorWallpaperService.this, gestureListener);
            // Without this the engine's onTouchEvent is never called, so double taps and
            // two-finger touches would do nothing.
            setTouchEventsEnabled(true);
            // Applies the saved universal blur choice, off when never saved.
            setBlur(preferences.getBoolean("is.universal.blur", false));

            // Runs on every engine creation, so each new engine, a preview included, schedules its
            // own update-service start.
            scheduleWallpaperUpdate();
        }

        /**
         * An index past the end resets to 0, e.g. size 3 with index 5 shows item 0; a null or
         * empty list leaves the display unchanged.
         */
        private void showCurrentContent() {
            if (contentList != null && contentList.size() > 0) {
                if (contentList.size() <= currentIndex) {
                    currentIndex = 0;
                }
                ContentData contentData = contentList.get(currentIndex);
                renderController.setContent(contentData, true);
            }
        }


        /**
         * Advances with wrap-around: with 3 items, index 0 goes to 1, 1 to 2, and 2 back to 0.
         */
        private void showNextContent() {
            if (contentList != null && contentList.size() > 0) {
                if (contentList.size() > currentIndex + 1) {
                    currentIndex++;
                } else {
                    currentIndex = 0;
                }
                ContentData contentData = contentList.get(currentIndex);
                renderController.setContent(contentData, true);
            }
        }

        /**
         * Steps back with wrap-around: with 3 items, index 0 goes to 2.
         */
        private void showPreviousContent() {
            if (contentList != null && contentList.size() > 0) {
                if (currentIndex != 0) {
                    currentIndex--;
                } else {
                    currentIndex = contentList.size() - 1;
                }
                ContentData contentData = contentList.get(currentIndex);
                renderController.setContent(contentData, true);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            // The current item is set again after every surface size or format change.
            showCurrentContent();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // super.onDestroy has already stopped the GL thread, so queueEvent runs this release at
            // once on this thread.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (blurRenderer != null) {
                        blurRenderer.destroy();
                    }
                }
            });
            renderController.destroy();
        }

        /**
         * Callback implementation: work handed in runs on the GL thread through queueEvent rather
         * than on the caller's thread.
         */
        @Override
        public void runOnRenderThread(Runnable r) {
            queueEvent(r);
        }

        private void setBlur(boolean blurred) {
            blurRenderer.setIsBlurred(blurred, false);
        }

        /**
         * Skips drawing while hidden, so event-driven redraws do nothing when the wallpaper is off
         * screen.
         */
        @Override
        public void drawFrame() {
            if (visible) {
                super.drawFrame();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            JaldelorWallpaperService.visible = visible;
            renderController.setVisible(visible);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // Only the horizontal offset is forwarded; WallpaperService reports it from 0 to 1
            // across home screens, and the vertical values are dropped.
            blurRenderer.setOffsetX(xOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // getActionMasked drops the pointer index bits, so this matches whichever of the two
            // pointers lifts first.
            if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                // Guards against an empty list or a stale index before reading the current item.
                if (contentList != null && contentList.size() > currentIndex) {
                    AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("HS_TwoFingerTouch")
                            .addProperty("USER_ID", Utils.getUid(context))
                            .addProperty("USER_NAME", Utils.getUsername(context))
                            .addProperty("Jaldelor_Id", Integer.toString(contentList.get(currentIndex).id))
                            .build()
                    );
                    ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("HS_TwoFingerTouch")
                            .addProperty("USER_ID", Utils.getUid(context))
                            .addProperty("USER_NAME", Utils.getUsername(context))
                            .addProperty("Jaldelor_Id", Integer.toString(contentList.get(currentIndex).id))
                            .build());
                    new JaldelorWallpaperOverlay(context, contentList.get(currentIndex), contentManager, preferences, feedManager).show();
                    // Showing the overlay marks the two-finger hint as handled, which stops the
                    // two-finger coachmark that onDoubleTap below shows.
                    preferences.edit().putBoolean("two.finger.addressed", true).apply();
                }
                // Blur is cleared on every two-finger lift, even when there is no current item to
                // show.
                setBlur(false);
            }
            // Every event also goes to the detector so double taps are recognised alongside the
            // two-finger check.
            gestureDetector.onTouchEvent(event);
        }

        private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent evt) {

                // Right half of the screen moves forward, left half moves back
                if (evt.getX() > Utils.getScreenWidth(context) / 2) {
                    showNextContent();
                } else {
                    showPreviousContent();
                }
                // Logged after moving, so both events carry the id of the newly shown item.
                if (contentList != null && contentList.size() > currentIndex) {
                    AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("HS_DoubleTap")
                            .addProperty("USER_ID", Utils.getUid(context))
                            .addProperty("USER_NAME", Utils.getUsername(context))
                            .addProperty("Jaldelor_Id", Integer.toString(contentList.get(currentIndex).id))
                            .build()
                    );
                    ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("HS_DoubleTap")
                            .addProperty("USER_ID", Utils.getUid(context))
                            .addProperty("USER_NAME", Utils.getUsername(context))
                            .addProperty("Jaldelor_Id", Integer.toString(contentList.get(currentIndex).id))
                            .build());
                }
                // consumeFlag runs on every double tap because it is the first operand; the
                // coachmark shows only when it returns false and two.finger.addressed is still
                // unset.
                if (!(Utils.consumeFlag("double.tap.addressed", preferences)) && !preferences.getBoolean("two.finger.addressed", false)) {
                    Utils.showTwoFingerCoachmark(context, preferences);
                }
                return true;
            }
        };
    }

    /**
     * Starts JaldelorWallpaperUpdateService 2000 ms later on the injected handler, with
     * wallpaper.first.setup set to true.
     */
    public void scheduleWallpaperUpdate() {

        // Posted on the injected handler, and each call schedules its own start through the
        // injected context.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(context, JaldelorWallpaperUpdateService.class);
                intent.putExtra("wallpaper.first.setup", true);
                context.startService(intent);
            }
        }, 2000);
    }
}
