/*
 * Fills the socket service and presenter fields of a CommunicationFragment from the two providers
 * given at construction. injectMembers takes one value from each provider on every call, the
 * socket service first. It passes each value to a static setter that writes the field directly, so
 * both fields must be assignable from this package. The static setters can also be called on their
 * own by code that already holds the values.
 */
package com.dorlato.driver.screen.communication;

import com.dorlato.driver.data.network.socket.SocketService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CommunicationFragment_MembersInjector implements MembersInjector<CommunicationFragment> {
  private final Provider<SocketService> socketServiceProvider;

  private final Provider<CommunicationPresenter> presenterProvider;

  public CommunicationFragment_MembersInjector(Provider<SocketService> socketServiceProvider,
      Provider<CommunicationPresenter> presenterProvider) {
    this.socketServiceProvider = socketServiceProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommunicationFragment> create(
      Provider<SocketService> socketServiceProvider,
      Provider<CommunicationPresenter> presenterProvider) {
    return new CommunicationFragment_MembersInjector(socketServiceProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CommunicationFragment instance) {
    // If the socket service provider throws, the presenter is not injected and the fragment is
    // left with its presenter field unset.
    injectSocketService(instance, socketServiceProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.communication.CommunicationFragment.socketService")
  public static void injectSocketService(CommunicationFragment instance,
      SocketService socketService) {
    instance.socketService = socketService;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.communication.CommunicationFragment.presenter")
  public static void injectPresenter(CommunicationFragment instance,
      CommunicationPresenter presenter) {
    instance.presenter = presenter;
  }
}
