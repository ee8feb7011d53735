/*
 * Supplies the module's app_prefs SharedPreferences to the injector; each get returns that one
 * object, because the module opens it once in its constructor.
 */
package com.jaldelor.android.app;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences>{
  private final AppModule module;

  public AppModule_ProvideSharedPreferencesFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences provided = module.provideSharedPreferences();
    // A null from the module becomes an immediate exception instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new AppModule_ProvideSharedPreferencesFactory(module);
  }
}
