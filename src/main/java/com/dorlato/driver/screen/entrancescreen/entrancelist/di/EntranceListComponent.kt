/*
 * Dagger component for the entrance list, combining EntranceListModule and GootaxApiModule with
 * the bindings NetworkComponent exposes.
 */
package com.dorlato.driver.screen.entrancescreen.entrancelist.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListFragment

import dagger.Component

/**
 * Injects EntranceListFragment; Retrofit comes from NetworkComponent.
 */
@CustomScope
@Component(
    modules = [
        (EntranceListModule::class),
        (GootaxApiModule::class)
    ],
    dependencies = [
        (NetworkComponent::class)
    ]
)
/**
 * Scoped bindings are shared only within one instance of this component.
 */
interface EntranceListComponent {
    /**
     * Call after building the component to fill the fragment's injected members.
     */
    fun inject(f: EntranceListFragment)
}
