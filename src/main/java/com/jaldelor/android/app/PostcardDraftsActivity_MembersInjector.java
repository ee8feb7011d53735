/*
 * Wires a PostcardDraftsActivity's injected field. injectMembers first runs the injector it was
 * given for the Activity supertype, then fills postcardDraftManager from its provider. The
 * provider is stored at construction and is asked again on every injection.
 */
package com.jaldelor.android.app;

import android.app.Activity;

import com.jaldelor.android.app.managers.PostcardDraftManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostcardDraftsActivity_MembersInjector implements MembersInjector<PostcardDraftsActivity> {
  private final MembersInjector<Activity> activityMembersInjector;
  private final Provider<PostcardDraftManager> postcardDraftManagerProvider;

  /**
   * Both arguments are checked with assert, which runs only when JVM assertions are enabled, so a
   * null can otherwise pass through unnoticed until injectMembers uses it.
   */
  public PostcardDraftsActivity_MembersInjector(MembersInjector<Activity> activityMembersInjector, Provider<PostcardDraftManager> postcardDraftManagerProvider) {  
    assert activityMembersInjector != null;
    this.activityMembersInjector = activityMembersInjector;
    assert postcardDraftManagerProvider != null;
    this.postcardDraftManagerProvider = postcardDraftManagerProvider;
  }

  @Override
  public void injectMembers(PostcardDraftsActivity instance) {
    // A null activity fails at once with a clear message, before either injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go in first, so the activity's own field is assigned last.
    activityMembersInjector.injectMembers(instance);
    instance.postcardDraftManager = postcardDraftManagerProvider.get();
  }

  public static MembersInjector<PostcardDraftsActivity> create(MembersInjector<Activity> activityMembersInjector, Provider<PostcardDraftManager> postcardDraftManagerProvider) {  
      return new PostcardDraftsActivity_MembersInjector(activityMembersInjector, postcardDraftManagerProvider);
  }
}
