/*
 * Dagger component that injects the trip passengers tab fragment, taking network bindings from
 * NetworkComponent and view and API bindings from its two modules, all under CustomScope.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabFragment
import dagger.Component

@CustomScope
@Component(
    dependencies = [NetworkComponent::class],
    modules = [TripPassengersTabModule::class, GootaxApiModule::class]
)
interface TripPassengersTabComponent {
    fun inject(fragment: TripPassengersTabFragment)
}
