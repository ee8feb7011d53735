/*
 * Provides the module's main-looper Handler, so injected code can post work to the UI thread from
 * a background thread.
 */
package com.jaldelor.android.app;

import android.os.Handler;

import dagger.internal.Factory;

public final class AppModule_ProvidesMainHandlerFactory implements Factory<Handler>{
  private final AppModule module;

  public AppModule_ProvidesMainHandlerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Handler get() {
    Handler provided = module.providesMainHandler();
    // Throws rather than injecting a null Handler.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Handler> create(AppModule module) {
    return new AppModule_ProvidesMainHandlerFactory(module);
  }
}
