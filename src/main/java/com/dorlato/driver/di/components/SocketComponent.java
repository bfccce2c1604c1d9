/*
 * Singleton-scoped Dagger component over AppModule and SocketModule whose one method injects into
 * an existing SocketService instance.
 */
package com.dorlato.driver.di.components;

import com.dorlato.driver.data.network.socket.SocketService;
import com.dorlato.driver.di.AppModule;
import com.dorlato.driver.di.SocketModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, SocketModule.class})
public interface SocketComponent {

    void inject(SocketService socketService);

}
