/*
 * Supplies GootaxApi by having the injected Retrofit instance build an implementation of that
 * interface.
 */
package com.dorlato.driver.di;

import com.dorlato.driver.data.network.GootaxApi;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class GootaxApiModule {

    @Provides
    GootaxApi provideGootaxApi(Retrofit retrofit){
        return retrofit.create(GootaxApi.class);
    }
}
