package com.jaldelor.android.app.wallpaperengine;

/**
 * Event posted on the app's EventBus by the blur renderer when its viewport (the surface size) has
 * changed; the wallpaper service answers it with a new frame.
 */
public class ArtDetailViewport {
}
