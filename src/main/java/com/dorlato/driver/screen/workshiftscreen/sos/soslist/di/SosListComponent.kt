/*
 * Dagger component that builds the SOS list fragment's graph from NetworkComponent's exported
 * bindings plus SosListModule and GootaxApiModule, all under CustomScope, and injects it.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListFragment

import dagger.Component

@CustomScope
@Component(
    dependencies = [NetworkComponent::class],
    modules = [SosListModule::class, GootaxApiModule::class]
)
interface SosListComponent {
    fun inject(fragment: SosListFragment?)
}
