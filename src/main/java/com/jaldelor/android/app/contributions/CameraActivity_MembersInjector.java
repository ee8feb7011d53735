/*
 * Dagger members injector for CameraActivity. injectMembers rejects a null instance, runs the
 * AppCompatActivity injector, then takes one value from each provider into the activity's
 * package-private fields. CameraActivity triggers this through the component in onCreate, so these
 * fields are set before its listeners and EventBus registration use them.
 */
package com.jaldelor.android.app.contributions;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.jaldelor.android.app.HomeWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger members injector. It fills eventBus, preferences and homeWatcher after the
 * AppCompatActivity members.
 */
public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final MembersInjector<AppCompatActivity> parentInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<HomeWatcher> homeWatcherProvider;

  public CameraActivity_MembersInjector(MembersInjector<AppCompatActivity> parentInjector, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> preferencesProvider, Provider<HomeWatcher> homeWatcherProvider) {
    // Java asserts: they are checked only when assertions are enabled, otherwise a null provider
    // is stored as is.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert homeWatcherProvider != null;
    this.homeWatcherProvider = homeWatcherProvider;
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    // The null check comes before the parent injector, so nothing is touched for a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Each get() happens per injection, so a recreated activity gets whatever the providers return
    // at that time.
    instance.eventBus = eventBusProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.homeWatcher = homeWatcherProvider.get();
  }

  public static MembersInjector<CameraActivity> create(MembersInjector<AppCompatActivity> parentInjector, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> preferencesProvider, Provider<HomeWatcher> homeWatcherProvider) {
    return new CameraActivity_MembersInjector(parentInjector, eventBusProvider, preferencesProvider, homeWatcherProvider);
  }
}
