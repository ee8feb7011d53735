/*
 * Gives the injector the module's CleanUpManager, which was built from the same feed, content and
 * asset managers that the sibling factories hand out.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.CleanUpManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesCleanUpManagerFactory implements Factory<CleanUpManager>{
  private final AppModule module;

  public AppModule_ProvidesCleanUpManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CleanUpManager get() {
    CleanUpManager provided = module.providesCleanUpManager();
    // Fires only if the provider returns null; the field is set once, in the AppModule
    // constructor.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CleanUpManager> create(AppModule module) {
    return new AppModule_ProvidesCleanUpManagerFactory(module);
  }
}
