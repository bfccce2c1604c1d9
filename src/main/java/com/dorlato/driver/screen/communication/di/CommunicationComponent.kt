/*
 * Dagger component that injects CommunicationFragment. It takes network bindings from
 * NetworkComponent and joins the view binding with the API and socket modules under the custom
 * scope.
 */
package com.dorlato.driver.screen.communication.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.SocketModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.communication.CommunicationFragment

import dagger.Component

@CustomScope
@Component(dependencies = [(NetworkComponent::class)], modules = [(CommunicationModule::class), (GootaxApiModule::class), (SocketModule::class)])
interface CommunicationComponent {
    fun inject(fragment: CommunicationFragment)
}
