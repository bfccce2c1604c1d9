/*
 * Declares a singleton-scoped Dagger component over AppModule and NetworkModule that exposes only
 * a Retrofit instance.
 */
package com.dorlato.driver.di.components;

import com.dorlato.driver.di.AppModule;
import com.dorlato.driver.di.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface NetworkComponent {
    Retrofit retrofit();
}
