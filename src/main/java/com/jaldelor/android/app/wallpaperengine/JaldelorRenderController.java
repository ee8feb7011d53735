/*
 * setContent records the item as current and starts a new thread per call that reads the picture,
 * through a content URI from AssetManager when one exists and otherwise straight from the URL. A
 * decoded picture reaches the renderer only if the controller is not destroyed and no later
 * setContent replaced the item. The bitmap is handed over by a Runnable on the render thread, and
 * a frame is then requested when redraw is set.
 */
package com.jaldelor.android.app.wallpaperengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.services.JaldelorDownloadManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the picture of the wallpaper item off the main thread, from its local copy when
 * AssetManager has one and otherwise from its URL, and hands it to the blur renderer on the render
 * thread.
 */
public class JaldelorRenderController extends RenderController {

    private final String tag = "JaldelorRenderController";

    private JaldelorBlurRenderer renderer;
    private AssetManager assetManager;
    /**
     * Only the item set last reaches the renderer; a slower load of an earlier item is dropped.
     */
    private volatile ContentData currentContent;

    public JaldelorRenderController(Context context, JaldelorBlurRenderer renderer, Callbacks callbacks,
                                    SharedPreferences preferences, AssetManager assetManager,
                                    JaldelorDownloadManager downloadManager) {
        super(context, callbacks);
        this.renderer = renderer;
        this.assetManager = assetManager;
    }

    @Override
    public void setContent(final ContentData content, final boolean redraw) {
        // Written before the thread starts, so the thread's later comparison sees this call's item
        // or a newer one.
        currentContent = content;
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(content);
                // A reference comparison: a later call with an equal but distinct ContentData
                // object still drops this load.
                if (bitmap == null || destroyed || currentContent != content) {
                    return;
                }
                callbacks.runOnRenderThread(new Runnable() {
                    @Override
                    public void run() {
                        renderer.setBitmap(bitmap);
                    }
                });
                if (redraw) {
                    // Requested right after queueing the bitmap; where the render thread runs
                    // queued events before frames, the bitmap is already set when this frame
                    // draws.
                    callbacks.drawFrame();
                }
            }
        }.start();
    }

    private Bitmap loadBitmap(ContentData content) {
        InputStream in = null;
        try {
            Uri localUri = assetManager.getUri(content.pictureUrl);
            if (localUri != null) {
                in = context.getContentResolver().openInputStream(localUri);
            } else {
                in = new URL(content.pictureUrl).openStream();
            }
            // decodeStream returns null for data it cannot decode, which setContent treats like a
            // failed load.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(tag, "Could not load " + content.pictureUrl, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
