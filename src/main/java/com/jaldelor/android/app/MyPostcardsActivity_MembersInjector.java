/*
 * Fills the injected fields of a MyPostcardsActivity from Dagger providers. The constructor, or
 * the static create method, takes a members injector for the Activity superclass and one provider
 * per field. injectMembers first runs the superclass injector, then assigns each field from its
 * provider's get(). The fields are assigned directly, so they must stay visible to this package.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaldelor.android.app.managers.FolderManager;
import com.jaldelor.android.app.managers.PostcardManager;
import com.jaldelor.android.app.managers.ProfileContentManager;
import com.jaldelor.android.app.store.PatternStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPostcardsActivity_MembersInjector implements MembersInjector<MyPostcardsActivity> {
  /**
   * Runs before any of the activity's own fields are set in injectMembers.
   */
  private final MembersInjector<Activity> activityInjector;
  private final Provider<Context> contextProvider;
  private final Provider<PostcardManager> postcardManagerProvider;
  private final Provider<ProfileContentManager> profileContentManagerProvider;
  private final Provider<PatternStore> patternStoreProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<FolderManager> folderManagerProvider;
  private final Provider<HomeWatcher> homeWatcherProvider;

  /**
   * The asserts reject null arguments only when Java assertions are enabled. Otherwise a null is
   * stored and only fails when injectMembers uses it.
   */
  public MyPostcardsActivity_MembersInjector(MembersInjector<Activity> activityInjector,
      Provider<Context> contextProvider,
      Provider<PostcardManager> postcardManagerProvider,
      Provider<ProfileContentManager> profileContentManagerProvider,
      Provider<PatternStore> patternStoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FolderManager> folderManagerProvider,
      Provider<HomeWatcher> homeWatcherProvider) {  
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert postcardManagerProvider != null;
    this.postcardManagerProvider = postcardManagerProvider;
    assert profileContentManagerProvider != null;
    this.profileContentManagerProvider = profileContentManagerProvider;
    assert patternStoreProvider != null;
    this.patternStoreProvider = patternStoreProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert folderManagerProvider != null;
    this.folderManagerProvider = folderManagerProvider;
    assert homeWatcherProvider != null;
    this.homeWatcherProvider = homeWatcherProvider;
  }

  @Override
  public void injectMembers(MyPostcardsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activityInjector.injectMembers(instance);
    instance.context = contextProvider.get();
    instance.postcardManager = postcardManagerProvider.get();
    instance.profileContentManager = profileContentManagerProvider.get();
    instance.patternStore = patternStoreProvider.get();
    instance.preferences = sharedPreferencesProvider.get();
    instance.folderManager = folderManagerProvider.get();
    instance.homeWatcher = homeWatcherProvider.get();
  }

  /**
   * Static factory that takes the same arguments as the constructor and returns the injector typed
   * as MembersInjector.
   */
  public static MembersInjector<MyPostcardsActivity> create(MembersInjector<Activity> activityInjector,
      Provider<Context> contextProvider,
      Provider<PostcardManager> postcardManagerProvider,
      Provider<ProfileContentManager> profileContentManagerProvider,
      Provider<PatternStore> patternStoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FolderManager> folderManagerProvider,
      Provider<HomeWatcher> homeWatcherProvider) {  
      return new MyPostcardsActivity_MembersInjector(activityInjector, contextProvider, postcardManagerProvider, profileContentManagerProvider, patternStoreProvider, sharedPreferencesProvider, folderManagerProvider, homeWatcherProvider);
  }
}
