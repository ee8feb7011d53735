/*
 * Fills MyProfileActivity's injected fields from a set of providers. create builds the injector
 * from one provider per field plus an injector for the Activity supertype. injectMembers runs that
 * supertype injector first and then assigns each field from its provider. Whether a field shares
 * its instance with other screens depends on how its provider is scoped.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.ExpertContentManager;
import com.jaldelor.android.app.managers.MainFeedManager;
import com.jaldelor.android.app.managers.ProfileContentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProfileActivity_MembersInjector implements MembersInjector<MyProfileActivity> {
  /**
   * Handles any injection declared on the Activity supertype. It runs before this class's own
   * fields are set.
   */
  private final MembersInjector<Activity> superInjector;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ContentManager> contentManagerProvider;
  private final Provider<ProfileContentManager> profileContentManagerProvider;
  private final Provider<ExpertContentManager> expertContentManagerProvider;
  private final Provider<MainFeedManager> mainFeedManagerProvider;
  private final Provider<AssetManager> assetManagerProvider;
  private final Provider<HomeWatcher> homeWatcherProvider;

  public MyProfileActivity_MembersInjector(MembersInjector<Activity> superInjector, Provider<SharedPreferences> preferencesProvider, Provider<ContentManager> contentManagerProvider, Provider<ProfileContentManager> profileContentManagerProvider, Provider<ExpertContentManager> expertContentManagerProvider, Provider<MainFeedManager> mainFeedManagerProvider, Provider<AssetManager> assetManagerProvider, Provider<HomeWatcher> homeWatcherProvider) {  
    // These checks run only when Java assertions are enabled, which they are not by default.
    // Otherwise a null argument is stored as is.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert contentManagerProvider != null;
    this.contentManagerProvider = contentManagerProvider;
    assert profileContentManagerProvider != null;
    this.profileContentManagerProvider = profileContentManagerProvider;
    assert expertContentManagerProvider != null;
    this.expertContentManagerProvider = expertContentManagerProvider;
    assert mainFeedManagerProvider != null;
    this.mainFeedManagerProvider = mainFeedManagerProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
    assert homeWatcherProvider != null;
    this.homeWatcherProvider = homeWatcherProvider;
  }

  @Override
  public void injectMembers(MyProfileActivity instance) {
    // A null target fails at once with an explicit message, before the supertype injector sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // Every field is written on each call, so injecting the same activity twice replaces the
    // earlier values with whatever the providers return then.
    instance.preferences = preferencesProvider.get();
    instance.contentManager = contentManagerProvider.get();
    instance.profileContentManager = profileContentManagerProvider.get();
    instance.expertContentManager = expertContentManagerProvider.get();
    instance.mainFeedManager = mainFeedManagerProvider.get();
    instance.assetManager = assetManagerProvider.get();
    instance.homeWatcher = homeWatcherProvider.get();
  }

  /**
   * Static factory that passes its arguments unchanged, in the same order, to the constructor.
   */
  public static MembersInjector<MyProfileActivity> create(MembersInjector<Activity> superInjector, Provider<SharedPreferences> preferencesProvider, Provider<ContentManager> contentManagerProvider, Provider<ProfileContentManager> profileContentManagerProvider, Provider<ExpertContentManager> expertContentManagerProvider, Provider<MainFeedManager> mainFeedManagerProvider, Provider<AssetManager> assetManagerProvider, Provider<HomeWatcher> homeWatcherProvider) {  
      return new MyProfileActivity_MembersInjector(superInjector, preferencesProvider, contentManagerProvider, profileContentManagerProvider, expertContentManagerProvider, mainFeedManagerProvider, assetManagerProvider, homeWatcherProvider);
  }
}
