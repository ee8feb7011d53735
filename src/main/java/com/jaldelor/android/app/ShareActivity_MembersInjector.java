/*
 * Fills the seven injected fields of a ShareActivity. The constructor stores one MembersInjector
 * for the Activity supertype and six providers; injectMembers first runs the supertype injector,
 * then sets contentManager, eventBus, sharedPreferences, homeWatcher, postcardManager and
 * postcardDraftManager in that order. The activity's onCreate calls an inject method that relies
 * on this, and must do so before using any of these fields. create is a static factory that takes
 * the same arguments as the constructor.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.PostcardManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
  private final MembersInjector<Activity> activityMembersInjector;
  private final Provider<ContentManager> contentManagerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<HomeWatcher> homeWatcherProvider;
  private final Provider<PostcardManager> postcardManagerProvider;
  private final Provider<PostcardDraftManager> postcardDraftManagerProvider;

  /**
   * Each argument is checked with assert and stored; the checks only run when JVM assertions are
   * enabled, so with them off a null provider is kept and fails later, in injectMembers.
   */
  public ShareActivity_MembersInjector(MembersInjector<Activity> activityMembersInjector, Provider<ContentManager> contentManagerProvider, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<HomeWatcher> homeWatcherProvider, Provider<PostcardManager> postcardManagerProvider, Provider<PostcardDraftManager> postcardDraftManagerProvider) {  
    assert activityMembersInjector != null;
    this.activityMembersInjector = activityMembersInjector;
    assert contentManagerProvider != null;
    this.contentManagerProvider = contentManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert homeWatcherProvider != null;
    this.homeWatcherProvider = homeWatcherProvider;
    assert postcardManagerProvider != null;
    this.postcardManagerProvider = postcardManagerProvider;
    assert postcardDraftManagerProvider != null;
    this.postcardDraftManagerProvider = postcardDraftManagerProvider;
  }

  @Override
  public void injectMembers(ShareActivity instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members go in first, then this class's own fields.
    activityMembersInjector.injectMembers(instance);
    // Every field is fetched from its provider on each call, so whether two activities share an
    // instance depends on how each provider is bound.
    instance.contentManager = contentManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.homeWatcher = homeWatcherProvider.get();
    instance.postcardManager = postcardManagerProvider.get();
    instance.postcardDraftManager = postcardDraftManagerProvider.get();
  }

  public static MembersInjector<ShareActivity> create(MembersInjector<Activity> activityMembersInjector, Provider<ContentManager> contentManagerProvider, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<HomeWatcher> homeWatcherProvider, Provider<PostcardManager> postcardManagerProvider, Provider<PostcardDraftManager> postcardDraftManagerProvider) {  
      return new ShareActivity_MembersInjector(activityMembersInjector, contentManagerProvider, eventBusProvider, sharedPreferencesProvider, homeWatcherProvider, postcardManagerProvider, postcardDraftManagerProvider);
  }
}
