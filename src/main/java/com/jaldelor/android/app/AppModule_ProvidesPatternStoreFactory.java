/*
 * Provides the module's PatternStore, the only store the module exposes directly rather than
 * through a manager.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.store.PatternStore;

import dagger.internal.Factory;

public final class AppModule_ProvidesPatternStoreFactory implements Factory<PatternStore>{
  private final AppModule module;

  public AppModule_ProvidesPatternStoreFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PatternStore get() {
    // Each get delegates again; since the module keeps one field, all dependents share that store.
    PatternStore provided = module.providesPatternStore();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PatternStore> create(AppModule module) {
    return new AppModule_ProvidesPatternStoreFactory(module);
  }
}
