/*
 * Passes the module's one HomeWatcher, created from the Application, to the injector; repeated get
 * calls return that same watcher.
 */
package com.jaldelor.android.app;

import dagger.internal.Factory;

public final class AppModule_ProvidesHomeWatcherFactory implements Factory<HomeWatcher>{
  private final AppModule module;

  public AppModule_ProvidesHomeWatcherFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeWatcher get() {
    HomeWatcher provided = module.providesHomeWatcher();
    // Null here means the module returned nothing, and that is reported instead of injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HomeWatcher> create(AppModule module) {
    return new AppModule_ProvidesHomeWatcherFactory(module);
  }
}
