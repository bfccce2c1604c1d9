/*
 * Dagger module that supplies the communication view passed at construction as
 * CommunicationContract.IView, one instance per scoped component.
 */
package com.dorlato.driver.screen.communication.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.communication.CommunicationContract

import dagger.Module
import dagger.Provides

@Module
class CommunicationModule(private val view: CommunicationContract.IView) {

    @Provides
    @CustomScope
    fun provide(): CommunicationContract.IView {
        return view
    }
}
