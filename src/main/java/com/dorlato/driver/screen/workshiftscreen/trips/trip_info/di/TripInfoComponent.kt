/*
 * Dagger component that injects TripInfoFragment under CustomScope, building it from
 * TripInfoModule and GootaxApiModule plus whatever bindings NetworkComponent exposes.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoFragment
import dagger.Component

@CustomScope
@Component(
    modules = [TripInfoModule::class, GootaxApiModule::class],
    dependencies = [NetworkComponent::class]
)
interface TripInfoComponent {
    fun inject(fragment: TripInfoFragment)
}
