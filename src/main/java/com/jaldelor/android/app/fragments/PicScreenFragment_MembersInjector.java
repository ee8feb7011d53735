/*
 * Gives a PicScreenFragment its injected members: the Fragment-level injector runs first, then the
 * preferences and handler fields are filled from their providers. The three collaborators are
 * fixed at construction (through create or the constructor) and reused for every instance
 * injected, so one injector can serve many fragments.
 */
package com.jaldelor.android.app.fragments;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It fills preferences and handler after the Fragment members.
 */
public final class PicScreenFragment_MembersInjector implements MembersInjector<PicScreenFragment> {
  private final MembersInjector<Fragment> parentInjector;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<Handler> handlerProvider;

  /**
   * The asserts only fire when Java assertions are enabled, so with them off a null argument is
   * kept and fails later, at injectMembers.
   */
  public PicScreenFragment_MembersInjector(MembersInjector<Fragment> parentInjector, Provider<SharedPreferences> preferencesProvider, Provider<Handler> handlerProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(PicScreenFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the two field writes so that anything the Fragment-level injector sets is in
    // place first; the fields below then overwrite nothing of its work.
    parentInjector.injectMembers(instance);
    // Each injection calls get() afresh, so every fragment instance receives whatever object the
    // provider hands out at that moment.
    instance.preferences = preferencesProvider.get();
    instance.handler = handlerProvider.get();
  }

  public static MembersInjector<PicScreenFragment> create(MembersInjector<Fragment> parentInjector, Provider<SharedPreferences> preferencesProvider, Provider<Handler> handlerProvider) {
    return new PicScreenFragment_MembersInjector(parentInjector, preferencesProvider, handlerProvider);
  }
}
