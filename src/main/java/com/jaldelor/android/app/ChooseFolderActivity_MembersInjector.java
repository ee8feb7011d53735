/*
 * Dagger members injector for ChooseFolderActivity. It runs the Activity-level injector first,
 * then sets each of the six @Inject fields from its own Provider. The constructor and create take
 * the same seven arguments in the same order. Each Provider's get() is called on every injection,
 * so whether instances are shared is decided by the providers, not here.
 */
package com.jaldelor.android.app;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jaldelor.android.app.managers.FolderManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.store.PatternStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ChooseFolderActivity_MembersInjector implements MembersInjector<ChooseFolderActivity> {
  private final MembersInjector<Activity> activityMembersInjector;
  private final Provider<FolderManager> folderManagerProvider;
  private final Provider<PatternStore> patternStoreProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<HomeWatcher> homeWatcherProvider;
  private final Provider<PostcardDraftManager> draftManagerProvider;

  public ChooseFolderActivity_MembersInjector(MembersInjector<Activity> activityMembersInjector, Provider<FolderManager> folderManagerProvider, Provider<PatternStore> patternStoreProvider, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> preferencesProvider, Provider<HomeWatcher> homeWatcherProvider, Provider<PostcardDraftManager> draftManagerProvider) {
    // These asserts are checked only when the runtime has assertions enabled; with them off, the
    // constructor stores whatever it is given.
    assert activityMembersInjector != null;
    this.activityMembersInjector = activityMembersInjector;
    assert folderManagerProvider != null;
    this.folderManagerProvider = folderManagerProvider;
    assert patternStoreProvider != null;
    this.patternStoreProvider = patternStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert homeWatcherProvider != null;
    this.homeWatcherProvider = homeWatcherProvider;
    assert draftManagerProvider != null;
    this.draftManagerProvider = draftManagerProvider;
  }

  @Override
  public void injectMembers(ChooseFolderActivity instance) {
    // A null instance fails at once with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so fields declared higher up are set before this class's
    // own fields.
    activityMembersInjector.injectMembers(instance);
    // The fields are assigned directly, which needs them to be visible to this class rather than
    // private in the activity.
    instance.folderManager = folderManagerProvider.get();
    instance.patternStore = patternStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.homeWatcher = homeWatcherProvider.get();
    instance.draftManager = draftManagerProvider.get();
  }

  /**
   * Static factory; arguments go to the constructor in the same order.
   */
  public static MembersInjector<ChooseFolderActivity> create(MembersInjector<Activity> activityMembersInjector, Provider<FolderManager> folderManagerProvider, Provider<PatternStore> patternStoreProvider, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> preferencesProvider, Provider<HomeWatcher> homeWatcherProvider, Provider<PostcardDraftManager> draftManagerProvider) {
      return new ChooseFolderActivity_MembersInjector(activityMembersInjector, folderManagerProvider, patternStoreProvider, eventBusProvider, preferencesProvider, homeWatcherProvider, draftManagerProvider);
  }
}
