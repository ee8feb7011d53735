/*
 * Supplies the module's single ExpertContentManager, which shares the content store, the id-list
 * store and the download manager with the other feed managers.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.ExpertContentManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesExpertContentManagerFactory implements Factory<ExpertContentManager>{
  private final AppModule module;

  public AppModule_ProvidesExpertContentManagerFactory(AppModule module) {
    // Skipped unless assertions are enabled, so a null module would surface only as a
    // NullPointerException from get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ExpertContentManager get() {
    ExpertContentManager provided = module.providesExpertContentManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ExpertContentManager> create(AppModule module) {
    return new AppModule_ProvidesExpertContentManagerFactory(module);
  }
}
