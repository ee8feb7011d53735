/*
 * Renders by clearing the whole surface to one colour: the held Bitmap's pixel at the horizontal
 * offset on its middle row, halved in brightness when blurred, or black without a picture. Setters
 * may run on other threads, so the drawn state is volatile, and setters that change the look ask
 * the engine for a frame through Callbacks. onSurfaceChanged posts ArtDetailViewport on the given
 * EventBus.
 */
package com.jaldelor.android.app.wallpaperengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the wallpaper's GL blur renderer: it keeps the picture, the blur flag and the
 * horizontal offset it is given and draws simply, clearing the surface to the picture's
 * colour at the offset (dimmed when blurred). No shaders or textures.
 */
public class JaldelorBlurRenderer implements GLSurfaceView.Renderer {

    private Callbacks callbacks;
    private EventBus eventBus;
    private volatile Bitmap bitmap;
    private volatile boolean blurred;
    /**
     * Read as a fraction of the picture width, 0 for the first column and 1 for the last.
     */
    private volatile float offsetX;

    public JaldelorBlurRenderer(Context context, Callbacks callbacks, SharedPreferences preferences, EventBus eventBus) {
        this.callbacks = callbacks;
        this.eventBus = eventBus;
    }

    /**
     * Called on the render thread.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The stand-in draws a preview like the wallpaper, so it does not keep the flag.
     */
    public void setIsPreview(boolean preview) {
    }

    /**
     * The stand-in draws no transition, so it does not use animate.
     */
    public void setIsBlurred(boolean blurred, boolean animate) {
        this.blurred = blurred;
        // Asks the engine for a frame so the change shows even when frames are drawn only on
        // request.
        callbacks.drawFrame();
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        callbacks.drawFrame();
    }

    /**
     * Drops the picture.
     */
    public void destroy() {
        bitmap = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport follows the surface size before listeners are told it changed.
        GLES20.glViewport(0, 0, width, height);
        eventBus.post(new ArtDetailViewport());
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Read once into a local so a concurrent setBitmap or destroy cannot swap the picture
        // between the null check and getPixel.
        Bitmap picture = bitmap;
        int color = Color.BLACK;
        if (picture != null) {
            // For example, offsetX 0.25 on a 1001 by 600 picture samples column 250 of row 300.
            color = picture.getPixel((int) (offsetX * (picture.getWidth() - 1)), picture.getHeight() / 2);
        }
        float dim = blurred ? 0.5f : 1f;
        // Channels are scaled to 0..1 and multiplied by dim: a red of 200 clears at 200 / 255 *
        // 0.5, about 0.39, when blurred.
        GLES20.glClearColor(Color.red(color) / 255f * dim, Color.green(color) / 255f * dim, Color.blue(color) / 255f * dim, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Implemented by the wallpaper engine.
     */
    public interface Callbacks {
        void drawFrame();
    }
}
