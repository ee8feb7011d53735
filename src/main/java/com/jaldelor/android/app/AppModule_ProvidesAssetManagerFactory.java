/*
 * Feeds the module's one AssetManager to the injector; per the import, the type is the app's
 * managers.AssetManager, not Android's resource class.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.AssetManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesAssetManagerFactory implements Factory<AssetManager>{
  private final AppModule module;

  public AppModule_ProvidesAssetManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AssetManager get() {
    AssetManager provided = module.providesAssetManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Each call makes a new wrapper, but all of them return the same manager.
   */
  public static Factory<AssetManager> create(AppModule module) {
    return new AppModule_ProvidesAssetManagerFactory(module);
  }
}
