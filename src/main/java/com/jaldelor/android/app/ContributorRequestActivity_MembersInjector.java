/*
 * Fills the two @Inject fields of a ContributorRequestActivity. create or the constructor keeps an
 * Activity injector and two providers. injectMembers first runs the Activity injector, then stores
 * a fresh get() from the SharedPreferences provider and one from the HomeWatcher provider on the
 * instance.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContributorRequestActivity_MembersInjector implements MembersInjector<ContributorRequestActivity> {
  private final MembersInjector<Activity> activityInjector;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<HomeWatcher> homeWatcherProvider;

  public ContributorRequestActivity_MembersInjector(MembersInjector<Activity> activityInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HomeWatcher> homeWatcherProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // only shows up when injectMembers uses it.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert homeWatcherProvider != null;
    this.homeWatcherProvider = homeWatcherProvider;
  }

  @Override
  public void injectMembers(ContributorRequestActivity instance) {
    // A null instance fails at once, before the parent injector or either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector goes first, so members declared on Activity are set before this
    // class's own.
    activityInjector.injectMembers(instance);
    instance.preferences = sharedPreferencesProvider.get();
    instance.homeWatcher = homeWatcherProvider.get();
  }

  public static MembersInjector<ContributorRequestActivity> create(
      MembersInjector<Activity> activityInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HomeWatcher> homeWatcherProvider) {
    return new ContributorRequestActivity_MembersInjector(activityInjector, sharedPreferencesProvider, homeWatcherProvider);
  }
}
