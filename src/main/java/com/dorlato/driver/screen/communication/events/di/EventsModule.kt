/*
 * Hands Dagger the view given to its constructor, so every IView request in this scope gets that
 * object.
 */
package com.dorlato.driver.screen.communication.events.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.communication.events.EventsContract
import dagger.Module
import dagger.Provides

@Module
class EventsModule constructor(private val view: EventsContract.IView) {

    @Provides
    @CustomScope
    fun provideView(): EventsContract.IView = view
}
