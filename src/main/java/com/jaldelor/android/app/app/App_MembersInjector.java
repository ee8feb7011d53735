/*
 * injectMembers runs the injector of App's supertypes first, then sets App's package-private
 * preferences field from its provider.
 */
package com.jaldelor.android.app.app;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for App: the app preferences.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  private final MembersInjector<? super App> parentInjector;
  private final Provider<SharedPreferences> preferencesProvider;

  public App_MembersInjector(MembersInjector<? super App> parentInjector, Provider<SharedPreferences> preferencesProvider) {
    // These checks are Java asserts, which run only when assertions are enabled for the VM.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(App instance) {
    // A null instance is rejected before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // get() is called on every injection; whether it returns the same object each time depends on
    // how the provider is bound.
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<App> create(MembersInjector<? super App> parentInjector, Provider<SharedPreferences> preferencesProvider) {
      return new App_MembersInjector(parentInjector, preferencesProvider);
  }
}
