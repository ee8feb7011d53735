/*
 * Fills the @Inject fields of JaldelorWallpaperService from Dagger providers. The constructor, or
 * the static create that wraps it, stores one base injector for the GLWallpaperService part and
 * one Provider per field. injectMembers runs the base injector first and then assigns each service
 * field from its provider's get(). Nothing is cached here, so every injection asks each provider
 * again.
 */
package com.jaldelor.android.app.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.wallpaperengine.GLWallpaperService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class JaldelorWallpaperService_MembersInjector implements MembersInjector<JaldelorWallpaperService> {
  /**
   * Handles fields declared on GLWallpaperService; it runs before the subclass fields are set.
   */
  private final MembersInjector<GLWallpaperService> baseInjector;
  private final Provider<Context> contextProvider;
  private final Provider<ContentManager> contentManagerProvider;
  private final Provider<JaldelorDownloadManager> downloadManagerProvider;
  private final Provider<AssetManager> assetManagerProvider;
  private final Provider<WallpaperFeedManager> feedManagerProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<EventBus> eventBusProvider;

  public JaldelorWallpaperService_MembersInjector(MembersInjector<GLWallpaperService> baseInjector, Provider<Context> contextProvider, Provider<ContentManager> contentManagerProvider, Provider<JaldelorDownloadManager> downloadManagerProvider, Provider<AssetManager> assetManagerProvider, Provider<WallpaperFeedManager> feedManagerProvider, Provider<SharedPreferences> preferencesProvider, Provider<Handler> handlerProvider, Provider<EventBus> eventBusProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only at get() during injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert contentManagerProvider != null;
    this.contentManagerProvider = contentManagerProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
    assert feedManagerProvider != null;
    this.feedManagerProvider = feedManagerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(JaldelorWallpaperService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.context = contextProvider.get();
    instance.contentManager = contentManagerProvider.get();
    instance.downloadManager = downloadManagerProvider.get();
    instance.assetManager = assetManagerProvider.get();
    instance.feedManager = feedManagerProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.handler = handlerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Static factory that builds the same object as the constructor, with the same null checks.
   */
  public static MembersInjector<JaldelorWallpaperService> create(MembersInjector<GLWallpaperService> baseInjector, Provider<Context> contextProvider, Provider<ContentManager> contentManagerProvider, Provider<JaldelorDownloadManager> downloadManagerProvider, Provider<AssetManager> assetManagerProvider, Provider<WallpaperFeedManager> feedManagerProvider, Provider<SharedPreferences> preferencesProvider, Provider<Handler> handlerProvider, Provider<EventBus> eventBusProvider) {  
      return new JaldelorWallpaperService_MembersInjector(baseInjector, contextProvider, contentManagerProvider, downloadManagerProvider, assetManagerProvider, feedManagerProvider, preferencesProvider, handlerProvider, eventBusProvider);
  }
}
