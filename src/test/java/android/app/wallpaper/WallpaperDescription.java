package android.app.wallpaper;

/**
 * Stand-in for the Android 16 (SDK 36) class of this name, which SDK 35 lacks: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its fields and methods, so without it WallpaperManager cannot
 * load under SDK 35. Nothing calls it.
 */
public final class WallpaperDescription {
}
