/*
 * An empty type whose instances carry only their class and no data.
 */
package com.jaldelor.android.app.events;

public class WallpaperFirstVisible {
}
