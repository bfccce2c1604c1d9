/*
 * Dagger component that builds on NetworkComponent's bindings and the two listed modules to fill
 * the injectable fields of a DiagnosticsActivity, under CustomScope.
 */
package com.dorlato.driver.screen.diagnostics.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.diagnostics.DiagnosticsActivity
import dagger.Component

@CustomScope
@Component(dependencies = [NetworkComponent::class], modules = [DiagnosticsModule::class, GootaxApiModule::class])
interface DiagnosticsComponent {
    fun inject(activity: DiagnosticsActivity)
}
