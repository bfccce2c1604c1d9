/*
 * Dagger module that gives the graph the chat view passed at construction, so ChatPresenter's
 * constructor can receive it.
 */
package com.dorlato.driver.screen.communication.chat.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.communication.chat.ChatContract

import dagger.Module
import dagger.Provides

@Module
class ChatModule(private val view: ChatContract.IView) {

    /**
     * Scoped, so one component returns this same view.
     */
    @Provides
    @CustomScope
    fun provideView(): ChatContract.IView {
        return view
    }
}
