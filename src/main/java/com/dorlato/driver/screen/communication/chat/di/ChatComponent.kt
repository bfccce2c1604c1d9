/*
 * Dagger component that injects the chat fragment, taking shared bindings from NetworkComponent
 * and the view from ChatModule within the custom scope.
 */
package com.dorlato.driver.screen.communication.chat.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.communication.chat.ChatFragment

import dagger.Component

@CustomScope
@Component(dependencies = [(NetworkComponent::class)], modules = [(ChatModule::class), (GootaxApiModule::class)])
interface ChatComponent {
    fun inject(fragment: ChatFragment?)
}
