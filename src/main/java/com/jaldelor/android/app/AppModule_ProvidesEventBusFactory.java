/*
 * Lets the injector hand out the module's private EventBus; every get returns that one bus, so all
 * injected posters and subscribers meet on it.
 */
package com.jaldelor.android.app;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

public final class AppModule_ProvidesEventBusFactory implements Factory<EventBus>{
  private final AppModule module;

  public AppModule_ProvidesEventBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    EventBus provided = module.providesEventBus();
    // Rejects null with the standard message for providers not marked nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventBus> create(AppModule module) {
    return new AppModule_ProvidesEventBusFactory(module);
  }
}
