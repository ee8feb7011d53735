/*
 * Hands the injector the module's ProfileContentManager, which shares its content store, id-list
 * store and download manager with the wallpaper and expert feed managers.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.ProfileContentManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesProfileContentManagerFactory implements Factory<ProfileContentManager>{
  private final AppModule module;

  public AppModule_ProvidesProfileContentManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProfileContentManager get() {
    ProfileContentManager provided = module.providesProfileContentManager();
    // Converts a null from the module into a NullPointerException before injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProfileContentManager> create(AppModule module) {
    return new AppModule_ProvidesProfileContentManagerFactory(module);
  }
}
