package com.jaldelor.android.app;

import android.app.Application;

/**
 * Main injector. Provides access to the {@link AppComponent} instance that holds application-level
 * dependencies.
 */
public final class Injectors {
  /**
   * Volatile so that the double-checked initialisation in init() publishes a fully built component
   * to other threads.
   */
  private static volatile AppComponent component;

  private Injectors() {
    throw new AssertionError();
  }

  /**
   * Throws AssertionError until init() has run at least once.
   */
  public static AppComponent getComponent() {
    if (component == null) {
      throw new AssertionError("Injector not initialized");
    }
    return component;
  }

  /**
   * Initializes the provided app's {@link com.jaldelor.android.app.AppComponent}.
   * It's safe to invoke this method multiple times which will result in only a single component instance.
   */
  public static void init(Application app) {
    if (component == null) {
      synchronized (Injectors.class) {
        // The second null check inside the lock stops two threads that both passed the outer check
        // from building two components.
        if (component == null) {
          component = DaggerAppComponent.builder()
              .appModule(new AppModule(app)).build();
        }
      }
    }
  }
}
