/*
 * Supplies GootaxGeoApi by having the injected Retrofit instance build an implementation of that
 * interface.
 */
package com.dorlato.driver.di;

import com.dorlato.driver.data.network.GootaxGeoApi;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class GootaxGeoApiModule {

    @Provides
    GootaxGeoApi provideGootaxApi(Retrofit retrofit){
        return retrofit.create(GootaxGeoApi.class);
    }
}
