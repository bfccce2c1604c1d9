/*
 * Builds a fully populated EventsPresenter from three providers. get() constructs the presenter
 * with a view and then fills its profile and current-driver repository fields through
 * EventsPresenter_MembersInjector, so the object is complete only once get() returns.
 */
package com.dorlato.driver.screen.communication.events;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsPresenter_Factory implements Factory<EventsPresenter> {
  private final Provider<EventsContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public EventsPresenter_Factory(Provider<EventsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public EventsPresenter get() {
    // Each get() asks every provider again, so whether views or repositories are shared between
    // presenters depends on those providers, not on this factory.
    EventsPresenter instance = newInstance(viewProvider.get());
    // Field injection must follow construction, since the fields belong to the instance that
    // newInstance has just created.
    EventsPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    EventsPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static EventsPresenter_Factory create(Provider<EventsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new EventsPresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Creates the presenter with only its view; callers that use this directly, such as
   * DaggerEventsComponent, must then set both repository fields themselves.
   */
  public static EventsPresenter newInstance(EventsContract.IView view) {
    return new EventsPresenter(view);
  }
}
