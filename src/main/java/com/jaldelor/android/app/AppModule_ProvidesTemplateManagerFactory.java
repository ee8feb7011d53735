/*
 * Supplies the module's single TemplateManager, built over the SqliteTemplateStore, whenever the
 * injector asks.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.TemplateManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesTemplateManagerFactory implements Factory<TemplateManager>{
  private final AppModule module;

  public AppModule_ProvidesTemplateManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TemplateManager get() {
    TemplateManager provided = module.providesTemplateManager();
    // Only a null from providesTemplateManager reaches this throw; the module sets the field once,
    // when it is constructed.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TemplateManager> create(AppModule module) {
    return new AppModule_ProvidesTemplateManagerFactory(module);
  }
}
