/*
 * Supplies the module's one ContentManager, built on the shared contentStore, to anything the
 * injector builds.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.ContentManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesContentManagerFactory implements Factory<ContentManager>{
  private final AppModule module;

  public AppModule_ProvidesContentManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ContentManager get() {
    // Nothing is cached here: each get asks the module again, and the module returns the same
    // stored field.
    ContentManager provided = module.providesContentManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ContentManager> create(AppModule module) {
    return new AppModule_ProvidesContentManagerFactory(module);
  }
}
