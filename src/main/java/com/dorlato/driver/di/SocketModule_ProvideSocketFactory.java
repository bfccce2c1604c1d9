/*
 * Lets a Dagger component obtain a SocketService through a SocketModule. Each get() asks the
 * module again. Any sharing of the service comes from SocketService.getInstance, not from this
 * factory.
 */
package com.dorlato.driver.di;

import com.dorlato.driver.data.network.socket.SocketService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketModule_ProvideSocketFactory implements Factory<SocketService> {
  private final SocketModule module;

  public SocketModule_ProvideSocketFactory(SocketModule module) {
    this.module = module;
  }

  @Override
  public SocketService get() {
    return provideSocket(module);
  }

  public static SocketModule_ProvideSocketFactory create(SocketModule module) {
    return new SocketModule_ProvideSocketFactory(module);
  }

  public static SocketService provideSocket(SocketModule instance) {
    // A null service throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSocket(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
