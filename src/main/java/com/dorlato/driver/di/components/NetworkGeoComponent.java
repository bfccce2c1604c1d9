/*
 * Singleton-scoped Dagger component combining AppModule with NetworkGeoModule; its single exposed
 * binding is a Retrofit instance.
 */
package com.dorlato.driver.di.components;

import com.dorlato.driver.di.AppModule;
import com.dorlato.driver.di.NetworkGeoModule;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, NetworkGeoModule.class})
public interface NetworkGeoComponent {
    Retrofit retrofit();
}
