/*
 * Adapts AppModule.provideFolderManager to dagger's Factory interface, so the injector can pull
 * the module's single FolderManager.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.FolderManager;

import dagger.internal.Factory;

public final class AppModule_ProvideFolderManagerFactory implements Factory<FolderManager>{
  private final AppModule module;

  public AppModule_ProvideFolderManagerFactory(AppModule module) {
    // Runs only with assertions enabled; otherwise a null module fails later, at get.
    assert module != null;
    this.module = module;
  }

  @Override
  public FolderManager get() {
    FolderManager provided = module.provideFolderManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FolderManager> create(AppModule module) {
    return new AppModule_ProvideFolderManagerFactory(module);
  }
}
