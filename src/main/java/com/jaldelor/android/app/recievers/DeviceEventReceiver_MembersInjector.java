/*
 * Members injector for DeviceEventReceiver. create wraps the parent injector with
 * SharedPreferences and Context providers. injectMembers runs the parent injector and then assigns
 * both fields. A null instance is rejected with a NullPointerException before any provider is
 * called.
 */
package com.jaldelor.android.app.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceEventReceiver_MembersInjector implements MembersInjector<DeviceEventReceiver> {
  private final MembersInjector<BroadcastReceiver> parentInjector;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Context> contextProvider;

  public DeviceEventReceiver_MembersInjector(MembersInjector<BroadcastReceiver> parentInjector, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Context> contextProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(DeviceEventReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first so base-class members are filled before this class's fields. Each of
    // the two providers is then called once per injection.
    this.parentInjector.injectMembers(instance);
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<DeviceEventReceiver> create(MembersInjector<BroadcastReceiver> parentInjector, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Context> contextProvider) {  
      return new DeviceEventReceiver_MembersInjector(parentInjector, sharedPreferencesProvider, contextProvider);
  }
}
