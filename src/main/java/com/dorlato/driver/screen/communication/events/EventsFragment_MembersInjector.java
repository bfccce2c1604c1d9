/*
 * Sets the presenter field of an EventsFragment. injectMembers pulls a presenter from the stored
 * provider on every call, while the static injectPresenter lets a component assign a presenter it
 * has built itself.
 */
package com.dorlato.driver.screen.communication.events;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EventsFragment_MembersInjector implements MembersInjector<EventsFragment> {
  private final Provider<EventsPresenter> presenterProvider;

  public EventsFragment_MembersInjector(Provider<EventsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EventsFragment> create(
      Provider<EventsPresenter> presenterProvider) {
    return new EventsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EventsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation records which field this method writes; the field must be reachable from this
   * package, as the plain assignment below needs.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.communication.events.EventsFragment.presenter")
  public static void injectPresenter(EventsFragment instance, EventsPresenter presenter) {
    instance.presenter = presenter;
  }
}
