/*
 * Fills PostcardActivity's injected fields from providers for preferences, the content and
 * template managers, a Context, a Handler, an EventBus, the home watcher, the asset manager and
 * the postcard draft manager. The supertype injector for FragmentActivity runs first. Each field
 * is then assigned from its provider in a fixed order. create only forwards its arguments to the
 * constructor.
 */
package com.jaldelor.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.TemplateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PostcardActivity_MembersInjector implements MembersInjector<PostcardActivity> {
  /**
   * Injects whatever the FragmentActivity supertype declares. It runs before this class's fields
   * are set.
   */
  private final MembersInjector<FragmentActivity> superInjector;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ContentManager> contentManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<TemplateManager> templateManagerProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<HomeWatcher> homeWatcherProvider;
  private final Provider<AssetManager> assetManagerProvider;
  /**
   * The value from this provider goes into the field named draftManager.
   */
  private final Provider<PostcardDraftManager> postcardDraftManagerProvider;

  public PostcardActivity_MembersInjector(MembersInjector<FragmentActivity> superInjector, Provider<SharedPreferences> preferencesProvider, Provider<ContentManager> contentManagerProvider, Provider<Context> contextProvider, Provider<TemplateManager> templateManagerProvider, Provider<Handler> handlerProvider, Provider<EventBus> eventBusProvider, Provider<HomeWatcher> homeWatcherProvider, Provider<AssetManager> assetManagerProvider, Provider<PostcardDraftManager> postcardDraftManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored unchecked and fails only when injectMembers calls get on it.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert contentManagerProvider != null;
    this.contentManagerProvider = contentManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert templateManagerProvider != null;
    this.templateManagerProvider = templateManagerProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert homeWatcherProvider != null;
    this.homeWatcherProvider = homeWatcherProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
    assert postcardDraftManagerProvider != null;
    this.postcardDraftManagerProvider = postcardDraftManagerProvider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(PostcardActivity instance) {
    // A null target is rejected with an explicit message before the supertype injector sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // Each call to injectMembers asks every provider again. Whether the activity gets a fresh or a
    // shared object for a field is decided by that provider, not here.
    instance.preferences = preferencesProvider.get();
    instance.contentManager = contentManagerProvider.get();
    instance.context = contextProvider.get();
    instance.templateManager = templateManagerProvider.get();
    instance.handler = handlerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.homeWatcher = homeWatcherProvider.get();
    instance.assetManager = assetManagerProvider.get();
    instance.draftManager = postcardDraftManagerProvider.get();
  }

  /**
   * Factory that forwards the supertype injector and its nine providers to the constructor in the
   * same order.
   */
  public static MembersInjector<PostcardActivity> create(MembersInjector<FragmentActivity> superInjector, Provider<SharedPreferences> preferencesProvider, Provider<ContentManager> contentManagerProvider, Provider<Context> contextProvider, Provider<TemplateManager> templateManagerProvider, Provider<Handler> handlerProvider, Provider<EventBus> eventBusProvider, Provider<HomeWatcher> homeWatcherProvider, Provider<AssetManager> assetManagerProvider, Provider<PostcardDraftManager> postcardDraftManagerProvider) {  
      return new PostcardActivity_MembersInjector(superInjector, preferencesProvider, contentManagerProvider, contextProvider, templateManagerProvider, handlerProvider, eventBusProvider, homeWatcherProvider, assetManagerProvider, postcardDraftManagerProvider);
  }
}
