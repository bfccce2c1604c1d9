package com.dorlato.driver.di

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Binds the application Context, which the network and socket modules build their clients from.
 */
@Module
class AppModule(private val context: Context) {
    @Provides
    @Singleton
    fun provideContext(): Context = context
}
