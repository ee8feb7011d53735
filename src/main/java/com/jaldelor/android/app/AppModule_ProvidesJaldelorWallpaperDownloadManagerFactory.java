package com.jaldelor.android.app;

import com.jaldelor.android.app.services.JaldelorDownloadManager;

import dagger.internal.Factory;

/**
 * Hands out the single JaldelorDownloadManager. Despite the name, it is the same instance the
 * wallpaper, profile and expert feed managers use.
 */
public final class AppModule_ProvidesJaldelorWallpaperDownloadManagerFactory implements Factory<JaldelorDownloadManager>{
  private final AppModule module;

  public AppModule_ProvidesJaldelorWallpaperDownloadManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public JaldelorDownloadManager get() {
    JaldelorDownloadManager provided = module.providesJaldelorWallpaperDownloadManager();
    // A null from the module fails fast here rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<JaldelorDownloadManager> create(AppModule module) {
    return new AppModule_ProvidesJaldelorWallpaperDownloadManagerFactory(module);
  }
}
