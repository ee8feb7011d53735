/*
 * Dagger members injector that fills the injected fields of a HomeActivity. It keeps one Provider
 * per field plus an injector for the AppCompatActivity superclass. injectMembers first runs that
 * superclass injector, then assigns each field from its provider's get(). The constructor and the
 * static create factory take the same sixteen arguments in the same order, and create only
 * forwards them. The stored providers are the only state, so one injector can serve many activity
 * instances.
 */
package com.jaldelor.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.CleanUpManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.ExpertContentManager;
import com.jaldelor.android.app.managers.MainFeedManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.PostcardManager;
import com.jaldelor.android.app.managers.ProfileContentManager;
import com.jaldelor.android.app.managers.TemplateManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.services.JaldelorDownloadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    /**
     * Injects the members declared on AppCompatActivity and its supertypes; injectMembers calls it
     * before setting any HomeActivity field.
     */
    private final MembersInjector<AppCompatActivity> appCompatActivityMembersInjector;
    /**
     * Each provider below backs exactly one HomeActivity field of the same type, and injectMembers
     * assigns them in the order they are declared here.
     */
    private final Provider<SharedPreferences> prefsProvider;
    private final Provider<ContentManager> contentManagerProvider;
    private final Provider<MainFeedManager> mainFeedManagerProvider;
    private final Provider<TemplateManager> templateManagerProvider;
    private final Provider<ProfileContentManager> profileContentManagerProvider;
    private final Provider<ExpertContentManager> expertContentManagerProvider;
    private final Provider<WallpaperFeedManager> wallpaperFeedManagerProvider;
    private final Provider<CleanUpManager> cleanUpManagerProvider;
    private final Provider<AssetManager> assetManagerProvider;
    private final Provider<PostcardManager> postcardManagerProvider;
    private final Provider<PostcardDraftManager> postcardDraftManagerProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<JaldelorDownloadManager> downloadManagerProvider;

    /**
     * Stores the arguments unchanged; every parameter has a distinct type, so passing them in the
     * wrong order fails to compile rather than wiring the wrong dependency.
     */
    public HomeActivity_MembersInjector(MembersInjector<AppCompatActivity> appCompatActivityMembersInjector,  Provider<SharedPreferences> prefsProvider,  Provider<ContentManager> contentManagerProvider,  Provider<MainFeedManager> mainFeedManagerProvider,  Provider<TemplateManager> templateManagerProvider,  Provider<ProfileContentManager> profileContentManagerProvider,  Provider<ExpertContentManager> expertContentManagerProvider,  Provider<WallpaperFeedManager> wallpaperFeedManagerProvider,  Provider<CleanUpManager> cleanUpManagerProvider,  Provider<AssetManager> assetManagerProvider,  Provider<PostcardManager> postcardManagerProvider,  Provider<PostcardDraftManager> postcardDraftManagerProvider,  Provider<Handler> handlerProvider,  Provider<Context> contextProvider,  Provider<EventBus> eventBusProvider,  Provider<JaldelorDownloadManager> downloadManagerProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // and surfaces later as a NullPointerException inside injectMembers.
    assert appCompatActivityMembersInjector != null;
    this.appCompatActivityMembersInjector = appCompatActivityMembersInjector;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert contentManagerProvider != null;
    this.contentManagerProvider = contentManagerProvider;
    assert mainFeedManagerProvider != null;
    this.mainFeedManagerProvider = mainFeedManagerProvider;
    assert templateManagerProvider != null;
    this.templateManagerProvider = templateManagerProvider;
    assert profileContentManagerProvider != null;
    this.profileContentManagerProvider = profileContentManagerProvider;
    assert expertContentManagerProvider != null;
    this.expertContentManagerProvider = expertContentManagerProvider;
    assert wallpaperFeedManagerProvider != null;
    this.wallpaperFeedManagerProvider = wallpaperFeedManagerProvider;
    assert cleanUpManagerProvider != null;
    this.cleanUpManagerProvider = cleanUpManagerProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
    assert postcardManagerProvider != null;
    this.postcardManagerProvider = postcardManagerProvider;
    assert postcardDraftManagerProvider != null;
    this.postcardDraftManagerProvider = postcardDraftManagerProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Rejects null before any provider is consulted, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, matching the base-to-subclass order in which fields are
    // normally initialized.
    appCompatActivityMembersInjector.injectMembers(instance);
    // get() is called once per field per injection; whether two injections receive the same object
    // depends on how each provider is scoped.
    instance.prefs = prefsProvider.get();
    instance.contentManager = contentManagerProvider.get();
    instance.mainFeedManager = mainFeedManagerProvider.get();
    instance.templateManager = templateManagerProvider.get();
    instance.profileContentManager = profileContentManagerProvider.get();
    instance.expertContentManager = expertContentManagerProvider.get();
    instance.wallpaperFeedManager = wallpaperFeedManagerProvider.get();
    instance.cleanUpManager = cleanUpManagerProvider.get();
    instance.assetManager = assetManagerProvider.get();
    instance.postcardManager = postcardManagerProvider.get();
    instance.postcardDraftManager = postcardDraftManagerProvider.get();
    // The Handler comes from its provider, so the looper it posts to is decided where that
    // provider is bound, not here.
    instance.handler = handlerProvider.get();
    instance.context = contextProvider.get();
    instance.eventBus = eventBusProvider.get();
    // Last field assigned; an exception from any provider's get() aborts injection and leaves that
    // field and every later one unset.
    instance.downloadManager = downloadManagerProvider.get();
  }

  /**
   * Static factory that forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<HomeActivity> create(MembersInjector<AppCompatActivity> appCompatActivityMembersInjector,  Provider<SharedPreferences> prefsProvider,  Provider<ContentManager> contentManagerProvider,  Provider<MainFeedManager> mainFeedManagerProvider,  Provider<TemplateManager> templateManagerProvider,  Provider<ProfileContentManager> profileContentManagerProvider,  Provider<ExpertContentManager> expertContentManagerProvider,  Provider<WallpaperFeedManager> wallpaperFeedManagerProvider,  Provider<CleanUpManager> cleanUpManagerProvider,  Provider<AssetManager> assetManagerProvider,  Provider<PostcardManager> postcardManagerProvider,  Provider<PostcardDraftManager> postcardDraftManagerProvider,  Provider<Handler> handlerProvider,  Provider<Context> contextProvider,  Provider<EventBus> eventBusProvider,  Provider<JaldelorDownloadManager> downloadManagerProvider) {  
      return new HomeActivity_MembersInjector(appCompatActivityMembersInjector, prefsProvider, contentManagerProvider, mainFeedManagerProvider, templateManagerProvider, profileContentManagerProvider, expertContentManagerProvider, wallpaperFeedManagerProvider, cleanUpManagerProvider, assetManagerProvider, postcardManagerProvider, postcardDraftManagerProvider, handlerProvider, contextProvider, eventBusProvider, downloadManagerProvider);
  }
}
