/*
 * Dagger members injector for ImageFilterFragment. injectMembers rejects a null instance, runs the
 * Fragment injector, then sets the package-private preferences field from its provider.
 * ImageFilterFragment triggers it from onCreateView through the component, so preferences is null
 * before that point.
 */
package com.jaldelor.android.app.fragments;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It fills preferences after the Fragment members.
 */
public final class ImageFilterFragment_MembersInjector implements MembersInjector<ImageFilterFragment> {
  private final MembersInjector<Fragment> parentInjector;
  private final Provider<SharedPreferences> preferencesProvider;

  public ImageFilterFragment_MembersInjector(MembersInjector<Fragment> parentInjector, Provider<SharedPreferences> preferencesProvider) {
    // Java asserts, which run only when assertions are enabled for the VM.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(ImageFilterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // get() is called on each injection, so every new fragment instance asks the provider again.
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<ImageFilterFragment> create(MembersInjector<Fragment> parentInjector, Provider<SharedPreferences> preferencesProvider) {
    return new ImageFilterFragment_MembersInjector(parentInjector, preferencesProvider);
  }
}
