/*
 * Dagger-style members injector for RegistrationIntentService. create builds it from the parent
 * injector and a SharedPreferences provider, and injectMembers fills the service's package-visible
 * field. The parent injector runs first, so superclass members are set before this class's field.
 * The constructor asserts fire only when assertions are enabled.
 */
package com.jaldelor.android.app.pushnotification;

import android.app.IntentService;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final MembersInjector<IntentService> parentInjector;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RegistrationIntentService_MembersInjector(MembersInjector<IntentService> parentInjector, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {  
    // A null instance is rejected before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    this.parentInjector.injectMembers(instance);
    // get() is called on every injection. Whether it returns the same SharedPreferences each time
    // depends on the provider's binding.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static MembersInjector<RegistrationIntentService> create(MembersInjector<IntentService> parentInjector, Provider<SharedPreferences> sharedPreferencesProvider) {  
      return new RegistrationIntentService_MembersInjector(parentInjector, sharedPreferencesProvider);
  }
}
