/*
 * Dagger component that injects TripPassengersFragment, taking network bindings from
 * NetworkComponent and its own bindings from TripPassengersModule and GootaxApiModule, all scoped
 * to CustomScope.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersFragment
import dagger.Component

@CustomScope
@Component(dependencies = [NetworkComponent::class], modules = [TripPassengersModule::class,GootaxApiModule::class])
interface TripPassengersComponent {
    fun inject(fragment: TripPassengersFragment)
}
