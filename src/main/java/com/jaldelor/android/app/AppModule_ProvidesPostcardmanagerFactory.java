/*
 * Supplies the module's single PostcardManager, built on the one SqlitePostcardStore, through
 * providesPostcardmanager.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.PostcardManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesPostcardmanagerFactory implements Factory<PostcardManager>{
  private final AppModule module;

  public AppModule_ProvidesPostcardmanagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PostcardManager get() {
    PostcardManager provided = module.providesPostcardmanager();
    // A null result throws here, so dependents do not receive a missing manager through this path.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns a new factory each time, while the manager behind it stays the same.
   */
  public static Factory<PostcardManager> create(AppModule module) {
    return new AppModule_ProvidesPostcardmanagerFactory(module);
  }
}
