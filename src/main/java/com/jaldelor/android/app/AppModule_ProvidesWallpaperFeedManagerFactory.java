/*
 * Gives the injector the module's one WallpaperFeedManager, built with the shared content store,
 * the id-list store and the download manager.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.WallpaperFeedManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesWallpaperFeedManagerFactory implements Factory<WallpaperFeedManager>{
  private final AppModule module;

  public AppModule_ProvidesWallpaperFeedManagerFactory(AppModule module) {
    // Assertions are off unless enabled, so this check may not run; a null module then fails in
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public WallpaperFeedManager get() {
    WallpaperFeedManager provided = module.providesWallpaperFeedManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WallpaperFeedManager> create(AppModule module) {
    return new AppModule_ProvidesWallpaperFeedManagerFactory(module);
  }
}
