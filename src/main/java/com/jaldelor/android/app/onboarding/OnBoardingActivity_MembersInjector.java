/*
 * Fills the injectable fields of an OnBoardingActivity from nine sources passed in at
 * construction: a MembersInjector for the FragmentActivity superclass and eight javax.inject
 * Providers. The constructor and create only store these sources. injectMembers runs the
 * superclass injector first, then calls get() once on each Provider and assigns the result to the
 * matching package-visible field of the activity. Providers are asked again on every injectMembers
 * call, so whether two activities share an object depends on how each Provider is scoped.
 */
package com.jaldelor.android.app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ProfileContentManager;
import com.jaldelor.android.app.managers.TemplateManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.services.JaldelorDownloadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  /**
   * Runs before any field of this class is set, so fields declared on FragmentActivity are filled
   * first.
   */
  private final MembersInjector<FragmentActivity> superMembersInjector;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<WallpaperFeedManager> wallpaperFeedManagerProvider;
  private final Provider<AssetManager> assetManagerProvider;
  private final Provider<ProfileContentManager> profileContentManagerProvider;
  private final Provider<JaldelorDownloadManager> jaldelorDownloadManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<TemplateManager> templateManagerProvider;
  private final Provider<Handler> handlerProvider;

  public OnBoardingActivity_MembersInjector(
      MembersInjector<FragmentActivity> superMembersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WallpaperFeedManager> wallpaperFeedManagerProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<ProfileContentManager> profileContentManagerProvider,
      Provider<JaldelorDownloadManager> jaldelorDownloadManagerProvider,
      Provider<Context> contextProvider,
      Provider<TemplateManager> templateManagerProvider,
      Provider<Handler> handlerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null source is
    // stored as it is and first fails, with a NullPointerException, inside injectMembers.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert wallpaperFeedManagerProvider != null;
    this.wallpaperFeedManagerProvider = wallpaperFeedManagerProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
    assert profileContentManagerProvider != null;
    this.profileContentManagerProvider = profileContentManagerProvider;
    assert jaldelorDownloadManagerProvider != null;
    this.jaldelorDownloadManagerProvider = jaldelorDownloadManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert templateManagerProvider != null;
    this.templateManagerProvider = templateManagerProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // Rejects a null activity before any Provider is asked, so no object is created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // Fields are set in a fixed order; if one Provider's get() throws, the fields after it stay
    // unset while the earlier ones keep their values.
    instance.preferences = sharedPreferencesProvider.get();
    instance.wallpaperFeedManager = wallpaperFeedManagerProvider.get();
    instance.assetManager = assetManagerProvider.get();
    instance.profileContentManager = profileContentManagerProvider.get();
    instance.jaldelorDownloadManager = jaldelorDownloadManagerProvider.get();
    instance.appContext = contextProvider.get();
    instance.templateManager = templateManagerProvider.get();
    instance.handler = handlerProvider.get();
  }

  public static MembersInjector<OnBoardingActivity> create(
      MembersInjector<FragmentActivity> superMembersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WallpaperFeedManager> wallpaperFeedManagerProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<ProfileContentManager> profileContentManagerProvider,
      Provider<JaldelorDownloadManager> jaldelorDownloadManagerProvider,
      Provider<Context> contextProvider,
      Provider<TemplateManager> templateManagerProvider,
      Provider<Handler> handlerProvider) {
    // Static factory that does exactly what the constructor does, with the same arguments in the
    // same order.
    return new OnBoardingActivity_MembersInjector(superMembersInjector, sharedPreferencesProvider,
        wallpaperFeedManagerProvider, assetManagerProvider, profileContentManagerProvider,
        jaldelorDownloadManagerProvider, contextProvider, templateManagerProvider, handlerProvider);
  }
}
