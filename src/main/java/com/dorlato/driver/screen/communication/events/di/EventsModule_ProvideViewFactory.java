/*
 * Adapts an EventsModule into a Dagger Factory for the events view. get() calls the static
 * provideView, which returns the module's view and throws a NullPointerException if the module
 * yields null.
 */
package com.dorlato.driver.screen.communication.events.di;

import com.dorlato.driver.screen.communication.events.EventsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventsModule_ProvideViewFactory implements Factory<EventsContract.IView> {
  private final EventsModule module;

  public EventsModule_ProvideViewFactory(EventsModule module) {
    this.module = module;
  }

  @Override
  public EventsContract.IView get() {
    return provideView(module);
  }

  public static EventsModule_ProvideViewFactory create(EventsModule module) {
    return new EventsModule_ProvideViewFactory(module);
  }

  /**
   * No caching happens here; DaggerEventsComponent wraps this factory in DoubleCheck to reuse one
   * view.
   */
  public static EventsContract.IView provideView(EventsModule instance) {
    return Preconditions
        .checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
