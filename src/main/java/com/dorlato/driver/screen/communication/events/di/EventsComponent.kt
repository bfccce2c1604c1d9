/*
 * Dagger component that builds on NetworkComponent's bindings and the two listed modules to fill
 * the injectable fields of an EventsFragment, under CustomScope.
 */
package com.dorlato.driver.screen.communication.events.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.communication.events.EventsFragment
import dagger.Component

@CustomScope
@Component(dependencies = [NetworkComponent::class], modules = [EventsModule::class, GootaxApiModule::class])
interface EventsComponent {
    fun inject(fragment: EventsFragment)
}
