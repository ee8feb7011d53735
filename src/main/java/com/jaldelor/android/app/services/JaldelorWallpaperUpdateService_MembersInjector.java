/*
 * Fills the update service's injected fields. create or the constructor takes one injector for the
 * IntentService superclass plus one Provider per field. injectMembers then asks each Provider for
 * a value and writes it straight into the matching field. Because the fields are assigned directly
 * from this class, they must stay non-private and in the same package as it.
 */
package com.jaldelor.android.app.services;

import android.app.IntentService;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.CleanUpManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of JaldelorWallpaperUpdateService; it holds one Provider per field,
 * passed in the same order.
 */
public final class JaldelorWallpaperUpdateService_MembersInjector implements MembersInjector<JaldelorWallpaperUpdateService> {
  /**
   * Injects whatever the IntentService superclass needs; it is called before any field of the
   * service is set.
   */
  private final MembersInjector<IntentService> superInjector;
  private final Provider<ContentManager> contentManagerProvider;
  private final Provider<CleanUpManager> cleanUpManagerProvider;
  private final Provider<AssetManager> assetManagerProvider;
  private final Provider<WallpaperFeedManager> wallpaperFeedManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<JaldelorDownloadManager> downloadManagerProvider;

  public JaldelorWallpaperUpdateService_MembersInjector(MembersInjector<IntentService> superInjector, Provider<ContentManager> contentManagerProvider, Provider<CleanUpManager> cleanUpManagerProvider, Provider<AssetManager> assetManagerProvider, Provider<WallpaperFeedManager> wallpaperFeedManagerProvider, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<JaldelorDownloadManager> downloadManagerProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null Provider is stored
    // and only fails when injectMembers calls get on it.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert contentManagerProvider != null;
    this.contentManagerProvider = contentManagerProvider;
    assert cleanUpManagerProvider != null;
    this.cleanUpManagerProvider = cleanUpManagerProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
    assert wallpaperFeedManagerProvider != null;
    this.wallpaperFeedManagerProvider = wallpaperFeedManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public void injectMembers(JaldelorWallpaperUpdateService instance) {
    // Checked explicitly so a null instance fails with a clear message before any Provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, then each field in declaration order. Every injection makes one
    // Provider.get call per field.
    superInjector.injectMembers(instance);
    instance.contentManager = contentManagerProvider.get();
    instance.cleanUpManager = cleanUpManagerProvider.get();
    instance.assetManager = assetManagerProvider.get();
    instance.wallpaperFeedManager = wallpaperFeedManagerProvider.get();
    instance.context = contextProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.downloadManager = downloadManagerProvider.get();
  }

  /**
   * Static factory equivalent to the constructor; its arguments must be passed in the same order.
   */
  public static MembersInjector<JaldelorWallpaperUpdateService> create(MembersInjector<IntentService> superInjector, Provider<ContentManager> contentManagerProvider, Provider<CleanUpManager> cleanUpManagerProvider, Provider<AssetManager> assetManagerProvider, Provider<WallpaperFeedManager> wallpaperFeedManagerProvider, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<JaldelorDownloadManager> downloadManagerProvider) {  
      return new JaldelorWallpaperUpdateService_MembersInjector(superInjector, contentManagerProvider, cleanUpManagerProvider, assetManagerProvider, wallpaperFeedManagerProvider, contextProvider, preferencesProvider, downloadManagerProvider);
  }
}
