/*
 * Supplies the module's single PostcardDraftManager through providesPostcardDraftmanager, so every
 * screen injected with it shares one postcardDraftStore.
 */
package com.jaldelor.android.app;

import com.jaldelor.android.app.managers.PostcardDraftManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesPostcardDraftmanagerFactory implements Factory<PostcardDraftManager>{
  private final AppModule module;

  public AppModule_ProvidesPostcardDraftmanagerFactory(AppModule module) {
    // Checked only when assertions are enabled; otherwise a null module shows up as a
    // NullPointerException in get.
    assert module != null;
    this.module = module;
  }

  @Override
  public PostcardDraftManager get() {
    PostcardDraftManager provided = module.providesPostcardDraftmanager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostcardDraftManager> create(AppModule module) {
    return new AppModule_ProvidesPostcardDraftmanagerFactory(module);
  }
}
