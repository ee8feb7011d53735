/*
 * Lets the injector obtain the module's MainFeedManager, the one feed manager that was built
 * without the download manager.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.MainFeedManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesMainFeedManagerFactory implements Factory<MainFeedManager>{
  private final AppModule module;

  public AppModule_ProvidesMainFeedManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainFeedManager get() {
    MainFeedManager provided = module.providesMainFeedManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point: a new wrapper on each call, and one underlying manager for all of them.
   */
  public static Factory<MainFeedManager> create(AppModule module) {
    return new AppModule_ProvidesMainFeedManagerFactory(module);
  }
}
