/*
 * Declares the singleton-scoped Dagger component built from AppModule, which exposes the
 * application Context.
 */
package com.dorlato.driver.di.components

import android.content.Context
import com.dorlato.driver.di.AppModule
import dagger.Component
import javax.inject.Singleton

@Component(modules = arrayOf(AppModule::class))
@Singleton
interface AppComponent {
    fun provideContext(): Context
}
