/*
 * Dagger component that injects PassengerCreateDialog, taking network bindings from
 * NetworkComponent and the view from PassengerCreateModule, all within CustomScope.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreateDialog

import dagger.Component

@CustomScope
@Component(
        dependencies = [NetworkComponent::class],
        modules = [PassengerCreateModule::class, GootaxApiModule::class]
)
interface PassengerCreateComponent {
    fun inject(dialog: PassengerCreateDialog)
}
