/*
 * Base for controllers that choose what the renderer shows: it holds the context, the engine's
 * Callbacks and the destroyed flag that subclasses check before handing results on. Subclasses
 * supply setContent; setVisible and destroy are shared.
 */
package com.jaldelor.android.app.wallpaperengine;

import android.content.Context;

import com.jaldelor.android.app.model.ContentData;

/**
 * Decides what the wallpaper renderer shows. Work on the renderer goes through the engine's render
 * thread (Callbacks.runOnRenderThread) and new frames are asked for with Callbacks.drawFrame.
 */
public abstract class RenderController {

    protected Context context;
    protected Callbacks callbacks;
    /**
     * Set by destroy; loads still running afterwards hand nothing on.
     */
    protected volatile boolean destroyed;

    public RenderController(Context context, Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /**
     * Shows the item; with redraw a frame is asked for once its picture reached the renderer.
     */
    public abstract void setContent(ContentData content, boolean redraw);

    /**
     * A frame skipped while the wallpaper was hidden is drawn when it shows again.
     */
    public void setVisible(boolean visible) {
        // Hiding asks for nothing; each time the wallpaper becomes visible a frame is requested,
        // whether or not one was skipped.
        if (visible) {
            callbacks.drawFrame();
        }
    }

    public void destroy() {
        // Only sets the flag; loads already running finish and then leave their result unused.
        destroyed = true;
    }

    /**
     * Implemented by the wallpaper engine.
     */
    public interface Callbacks {
        void runOnRenderThread(Runnable runnable);

        void drawFrame();
    }
}
