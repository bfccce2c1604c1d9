/*
 * Dagger component that injects ActiveTripFragment, taking shared network bindings from
 * NetworkComponent and the view from ActiveTripModule, all within CustomScope.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripFragment

import dagger.Component

@CustomScope
@Component(dependencies = [NetworkComponent::class], modules = [ActiveTripModule::class, GootaxApiModule::class])
interface ActiveTripComponent {
    fun inject(fragment: ActiveTripFragment)
}
