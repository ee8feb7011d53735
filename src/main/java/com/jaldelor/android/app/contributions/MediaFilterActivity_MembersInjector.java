/*
 * Fills the @Inject fields of MediaFilterActivity from providers. The constructor, or create,
 * stores one provider per field plus an injector for the FragmentActivity superclass.
 * injectMembers runs that parent injector first and then assigns each field from its provider's
 * get call. The activity's onCreate reads prefs, handler and the event bus right after its inject
 * call, so all of them have to be set by then.
 */
package com.jaldelor.android.app.contributions;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.jaldelor.android.app.HomeWatcher;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MediaFilterActivity_MembersInjector implements MembersInjector<MediaFilterActivity> {
  private final MembersInjector<FragmentActivity> parentInjector;
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<ContentManager> contentManagerProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<HomeWatcher> homeWatcherProvider;
  private final Provider<PostcardDraftManager> draftManagerProvider;

  /**
   * These null checks are Java assert statements, which run only when assertions are enabled.
   */
  public MediaFilterActivity_MembersInjector(MembersInjector<FragmentActivity> parentInjector, Provider<SharedPreferences> prefsProvider, Provider<ContentManager> contentManagerProvider, Provider<Handler> handlerProvider, Provider<EventBus> eventBusProvider, Provider<HomeWatcher> homeWatcherProvider, Provider<PostcardDraftManager> draftManagerProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert contentManagerProvider != null;
    this.contentManagerProvider = contentManagerProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert homeWatcherProvider != null;
    this.homeWatcherProvider = homeWatcherProvider;
    assert draftManagerProvider != null;
    this.draftManagerProvider = draftManagerProvider;
  }

  @Override
  public void injectMembers(MediaFilterActivity instance) {
    // An explicit check, unlike the asserts above, so a null target always fails here, before any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own fields.
    parentInjector.injectMembers(instance);
    // Each field takes whatever its provider's get returns at this moment; whether two activities
    // share an instance depends on how the provider is scoped.
    instance.prefs = prefsProvider.get();
    instance.contentManager = contentManagerProvider.get();
    instance.handler = handlerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.homeWatcher = homeWatcherProvider.get();
    instance.draftManager = draftManagerProvider.get();
  }

  /**
   * A static factory that takes the same seven arguments as the constructor and returns it typed
   * as the MembersInjector interface.
   */
  public static MembersInjector<MediaFilterActivity> create(MembersInjector<FragmentActivity> parentInjector, Provider<SharedPreferences> prefsProvider, Provider<ContentManager> contentManagerProvider, Provider<Handler> handlerProvider, Provider<EventBus> eventBusProvider, Provider<HomeWatcher> homeWatcherProvider, Provider<PostcardDraftManager> draftManagerProvider) {  
      return new MediaFilterActivity_MembersInjector(parentInjector, prefsProvider, contentManagerProvider, handlerProvider, eventBusProvider, homeWatcherProvider, draftManagerProvider);
  }
}
