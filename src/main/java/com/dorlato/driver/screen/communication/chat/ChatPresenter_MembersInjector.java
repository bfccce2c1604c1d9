/*
 * Writes the three repository fields of an existing ChatPresenter: order, then profile, then
 * current driver. injectMembers pulls one value from each of the three providers and passes it to
 * the matching static setter. ChatPresenter_Factory and DaggerChatComponent call those setters
 * directly with values they obtain themselves, rather than through injectMembers. Each setter
 * plainly overwrites its field, so injecting the same presenter twice swaps in whatever the
 * providers return on the second call.
 */
package com.dorlato.driver.screen.communication.chat;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatPresenter_MembersInjector implements MembersInjector<ChatPresenter> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public ChatPresenter_MembersInjector(Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<ChatPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ChatPresenter_MembersInjector(orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    // The providers are queried in this order; if, for example, the profile provider throws, the
    // order repository is already set and the current-driver repository is not.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation records which field the setter below writes, so that field must keep this name
   * and stay assignable from this package.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.communication.chat.ChatPresenter.orderRepository")
  public static void injectOrderRepository(ChatPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.communication.chat.ChatPresenter.profileRepository")
  public static void injectProfileRepository(ChatPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.communication.chat.ChatPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(ChatPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
