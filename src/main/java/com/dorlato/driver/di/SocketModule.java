/*
 * Keeps the Context given at construction and provides SocketService by calling
 * SocketService.getInstance with it on each request.
 */
package com.dorlato.driver.di;

import android.content.Context;

import com.dorlato.driver.data.network.socket.SocketService;

import dagger.Module;
import dagger.Provides;

@Module
public class SocketModule {

    private final Context context;

    public SocketModule(Context context) {
        this.context = context;
    }

    @Provides
    SocketService provideSocket() {
        return SocketService.getInstance(context);
    }
}
