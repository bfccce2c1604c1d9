/*
 * Produces ChatPresenter objects. get builds a presenter with the view passed to its constructor,
 * then writes the order, profile and current-driver repository fields through the ChatPresenter
 * members-injector setters, in that order. Each get call queries all four providers again and
 * returns a new presenter. The static newInstance does only the constructor step, which is what
 * DaggerChatComponent uses before it fills the three fields itself.
 */
package com.dorlato.driver.screen.communication.chat;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  private final Provider<ChatContract.IView> viewProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public ChatPresenter_Factory(Provider<ChatContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public ChatPresenter get() {
    // The three repositories are set only after construction, so they are still unset while the
    // ChatPresenter constructor runs.
    ChatPresenter instance = newInstance(viewProvider.get());
    ChatPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    ChatPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    ChatPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static ChatPresenter_Factory create(Provider<ChatContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ChatPresenter_Factory(viewProvider, orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Returns a presenter whose order, profile and current-driver repository fields have not been
   * written yet.
   */
  public static ChatPresenter newInstance(ChatContract.IView view) {
    return new ChatPresenter(view);
  }
}
