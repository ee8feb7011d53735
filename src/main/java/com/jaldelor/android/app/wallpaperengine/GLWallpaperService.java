/*
 * Gives each wallpaper engine a private rendering thread: surface callbacks start, resize and stop
 * a GLThread, while drawFrame, setRenderMode and queueEvent only change fields under one lock and
 * wake the thread. The thread sets up EGL14 on the engine's SurfaceHolder, then loops, running
 * queued events one at a time ahead of any frame and drawing when a frame was requested or the
 * mode is continuous. Renderer, client version and config sizes are read when the thread starts,
 * so they must be set before the surface is created; the renderer's GL10 and EGLConfig arguments
 * are always null.
 */
package com.jaldelor.android.app.wallpaperengine;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * Wallpaper service whose engines draw with OpenGL ES, the way GLSurfaceView does for a view: the
 * engine takes a GLSurfaceView.Renderer and a GL thread of its own runs the queued events and the
 * requested frames while the engine's surface exists.
 */
public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {
        private final String tag = "GLEngine";

        /**
         * Guards every field below that both the GL thread and the engine's callers touch. Events
         * queued while no GL thread runs (before the surface exists) wait here for the next one.
         */
        private final Object lock = new Object();
        private final ArrayList<Runnable> eventQueue = new ArrayList<>();
        private GLSurfaceView.Renderer renderer;
        /**
         * Only 2 selects the OpenGL ES 2 renderable type in startEgl; any other value asks for ES
         * 1 configs and is still passed as the context client version.
         */
        private int eglContextClientVersion = 1;
        /**
         * Red, green, blue, alpha, depth and stencil bits in that order, as startEgl indexes them;
         * the default is 8 bits per colour with a 16-bit depth buffer and no alpha or stencil.
         */
        private int[] configSizes = {8, 8, 8, 0, 16, 0};
        private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        /**
         * Starts true so the first pass after EGL is ready draws a frame even in
         * RENDERMODE_WHEN_DIRTY.
         */
        private boolean renderRequested = true;
        /**
         * Set by onSurfaceChanged and cleared by the GL thread when it takes a frame, so the
         * renderer hears about a new size once, just before the next draw.
         */
        private boolean sizeChanged;
        private int width;
        private int height;
        /**
         * Once set, no GL thread starts again and queueEvent runs events directly.
         */
        private boolean destroyed;
        private GLThread glThread;

        public void setEGLContextClientVersion(int version) {
            eglContextClientVersion = version;
        }

        public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
            configSizes = new int[]{redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize};
        }

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
        }

        public GLSurfaceView.Renderer getRenderer() {
            return renderer;
        }

        public void setRenderMode(int renderMode) {
            synchronized (lock) {
                // notifyAll lets a waiting GL thread re-check its wait condition, which reads the
                // mode.
                this.renderMode = renderMode;
                lock.notifyAll();
            }
        }

        /**
         * Asks the GL thread for one frame (GLSurfaceView's requestRender).
         */
        public void drawFrame() {
            synchronized (lock) {
                renderRequested = true;
                lock.notifyAll();
            }
        }

        /**
         * Runs the event on the GL thread, after the events queued before it. After onDestroy no GL
         * thread comes again, so a later event (such as releasing the renderer) runs at once on the
         * caller's thread.
         */
        public void queueEvent(Runnable event) {
            synchronized (lock) {
                if (!destroyed) {
                    eventQueue.add(event);
                    lock.notifyAll();
                    return;
                }
            }
            // Runs outside the lock, so the event's work does not hold up the GL thread or other
            // callers.
            event.run();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            synchronized (lock) {
                // The glThread check keeps a repeated surface creation from starting a second
                // thread; without a renderer no thread starts and queued events wait.
                if (renderer != null && glThread == null && !destroyed) {
                    glThread = new GLThread(holder);
                    glThread.start();
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            synchronized (lock) {
                // The GL thread copies width and height under the same lock when it takes the next
                // frame.
                this.width = width;
                this.height = height;
                sizeChanged = true;
                // A resize forces a frame even in on-demand mode, so the renderer learns the new
                // size promptly.
                renderRequested = true;
                lock.notifyAll();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // The GL thread lets go of the surface before the system takes it away.
            stopGLThread();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            synchronized (lock) {
                // Set before stopping the thread, so a surface callback arriving meanwhile cannot
                // start a new one.
                destroyed = true;
            }
            stopGLThread();
        }

        private void stopGLThread() {
            GLThread thread;
            synchronized (lock) {
                // The thread is detached under the lock but joined outside it, because the GL
                // thread needs the lock to see exitRequested and leave its loop; joining inside
                // would never return.
                thread = glThread;
                glThread = null;
                if (thread != null) {
                    // Written and read only under lock, so the GL thread sees it without the field
                    // being volatile.
                    thread.exitRequested = true;
                    lock.notifyAll();
                }
            }
            if (thread != null) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt status so callers further up can see it.
                    Thread.currentThread().interrupt();
                }
            }
        }

        /**
         * Binds an EGL context to the engine's surface, then runs queued events and draws requested
         * frames until asked to exit. Without a usable EGL context the events still run and no frame
         * is drawn.
         */
        private class GLThread extends Thread {
            private final SurfaceHolder holder;
            private boolean exitRequested;
            private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
            private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
            private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

            GLThread(SurfaceHolder holder) {
                super("GLThread");
                this.holder = holder;
            }

            @Override
            public void run() {
                // Events run even when EGL failed, so queued work such as renderer setup or
                // release is not stranded; only frames depend on eglReady.
                boolean eglReady = startEgl();
                if (eglReady) {
                    renderer.onSurfaceCreated(null, null);
                }
                try {
                    while (true) {
                        Runnable event = null;
                        boolean changed = false;
                        int frameWidth = 0;
                        int frameHeight = 0;
                        synchronized (lock) {
                            // Waits while there is nothing to do: no exit, no event and no
                            // drawable frame (EGL ready and either a frame requested or continuous
                            // mode); the loop re-checks because notifyAll wakes it for any change.
                            while (!exitRequested && eventQueue.isEmpty()
                                    && !(eglReady && (renderRequested || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY))) {
                                lock.wait();
                            }
                            // Exit is checked first, so events still queued stay in the queue for
                            // the next GL thread.
                            if (exitRequested) {
                                break;
                            }
                            // Events take priority over frames: each pass either runs one event or
                            // draws one frame, never both.
                            if (!eventQueue.isEmpty()) {
                                event = eventQueue.remove(0);
                            } else {
                                // Flags and size are copied under the lock and the renderer is
                                // called after leaving it, so callers are not blocked while GL
                                // work runs.
                                renderRequested = false;
                                changed = sizeChanged;
                                sizeChanged = false;
                                frameWidth = width;
                                frameHeight = height;
                            }
                        }
                        if (event != null) {
                            event.run();
                        } else {
                            if (changed) {
                                // onSurfaceChanged runs on this thread with the context current,
                                // right before the first frame at the new size.
                                renderer.onSurfaceChanged(null, frameWidth, frameHeight);
                            }
                            renderer.onDrawFrame(null);
                            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
                        }
                    }
                } catch (InterruptedException e) {
                    // Interruption ends the loop like an exit request, and finally still releases
                    // EGL.
                    Log.w(tag, "GL thread interrupted");
                } finally {
                    finishEgl();
                }
            }

            private boolean startEgl() {
                // Each failing step returns false and leaves what was already created for
                // finishEgl, which checks each handle.
                eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                int[] version = new int[2];
                // The version array receives the major version at index 0 and the minor at index
                // 1.
                if (eglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                    Log.w(tag, "No EGL display, frames are not drawn");
                    return false;
                }
                int[] configAttributes = {
                        EGL14.EGL_RED_SIZE, configSizes[0],
                        EGL14.EGL_GREEN_SIZE, configSizes[1],
                        EGL14.EGL_BLUE_SIZE, configSizes[2],
                        EGL14.EGL_ALPHA_SIZE, configSizes[3],
                        EGL14.EGL_DEPTH_SIZE, configSizes[4],
                        EGL14.EGL_STENCIL_SIZE, configSizes[5],
                        EGL14.EGL_RENDERABLE_TYPE, eglContextClientVersion == 2 ? EGL14.EGL_OPENGL_ES2_BIT : EGL14.EGL_OPENGL_ES_BIT,
                        EGL14.EGL_NONE};
                EGLConfig[] configs = new EGLConfig[1];
                int[] configCount = new int[1];
                // Only the first matching config is asked for; a count of 0 means none matched.
                if (!EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs, 0, 1, configCount, 0) || configCount[0] == 0) {
                    Log.w(tag, "No matching EGL config, frames are not drawn");
                    return false;
                }
                int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL14.EGL_NONE};
                eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
                // EGL14.eglCreateWindowSurface accepts a SurfaceHolder as the native window.
                eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], holder, new int[]{EGL14.EGL_NONE}, 0);
                if (eglContext == EGL14.EGL_NO_CONTEXT || eglSurface == EGL14.EGL_NO_SURFACE
                        || !EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                    Log.w(tag, "No EGL context on the surface, frames are not drawn");
                    return false;
                }
                return true;
            }

            private void finishEgl() {
                // Nothing to undo when no display was obtained; otherwise the context is unbound
                // before the surface and context are destroyed and the display terminated.
                if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                    return;
                }
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(eglDisplay, eglSurface);
                }
                if (eglContext != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(eglDisplay, eglContext);
                }
                EGL14.eglTerminate(eglDisplay);
            }
        }
    }
}
